/*
 * Keeps this device's registration with a remote registration service in step with local settings
 * and device data. A call to updateExistingDeviceRegistration, made directly or through a local
 * broadcast the constructor listens for, that finds no stored registration id or record posts a
 * full new registration. The server's reply is stored as the id in shared preferences and as a
 * persisted record, and then a completion broadcast goes out. Later calls rebuild the registration
 * from current settings, compare it field by field with the persisted record, and send only the
 * differing fields as a patch; after a 200 or 201 the full rebuilt registration replaces the
 * persisted record. A static flag stops a second create from starting while one is still waiting
 * for its answer.
 */
package it.zalravex.realmeteo.persistence;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import it.zalravex.realmeteo.R;
import it.zalravex.realmeteo.RealMeteoApplication;
import it.zalravex.realmeteo.datamodel.db.GenericSettings;
import it.zalravex.realmeteo.datamodel.db.LastKnowLocation;
import it.zalravex.realmeteo.datamodel.db.registration.DeviceRegistrationPersistence;
import it.zalravex.realmeteo.datamodel.network.DeviceInfo;
import it.zalravex.realmeteo.datamodel.network.DeviceRegLocationInfo;
import it.zalravex.realmeteo.datamodel.network.DeviceRegistration;
import it.zalravex.realmeteo.gcm.RegistrationIntentService;
import it.zalravex.realmeteo.network.RestManager;
import it.zalravex.realmeteo.network.api.RegistrationDeviceApi;

import java.util.TimeZone;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Reached only through getInstance; the shared state lives in static fields, so the instance
 * itself holds only the receiver registered by its constructor.
 */
public class DeviceRegistrationManager {

	private static final String TAG = DeviceRegistrationManager.class.getSimpleName();

	/**
	 * Built lazily by getInstance; each construction registers one more receiver, so the null
	 * check there keeps it to a single registration.
	 */
	private static DeviceRegistrationManager instance;
	/**
	 * Application context, read once when the class loads; it is used for the service, the
	 * broadcasts and the strings, so nothing here holds on to an activity.
	 */
	private static final Context context = RealMeteoApplication.getAppContext();
	/**
	 * One API object shared by the create request and the patch request.
	 */
	private static final RegistrationDeviceApi registrationDeviceApi = RestManager.getRestManager()
            .getRegistrationDeviceApi();
    /**
     * Set by updateExistingDeviceRegistration just before a create starts, and cleared only when
     * that create fails or returns a status other than 200 or 201; while it is true, calls that
     * find no registration do nothing.
     */
    private static boolean registrationInProgress = false;

	/**
	 * Registers a local receiver so that any broadcast with the action
	 * updateDeviceRegistrationIntent runs updateExistingDeviceRegistration, which either creates a
	 * registration or patches the existing one depending on what is stored.
	 */
	private DeviceRegistrationManager(){
        //Keep listening to any incoming GCM token
        BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Goes through the synchronized method, so a broadcast that arrives while another
                // update is being computed waits until that update is done.
                updateExistingDeviceRegistration();
            }
        };
        LocalBroadcastManager.getInstance(context).registerReceiver(mMessageReceiver,
                new IntentFilter("updateDeviceRegistrationIntent"));
	}

	/**
	 * Builds the instance on the first call; the constructor's receiver is in place only after
	 * this has been called once.
	 */
	public static DeviceRegistrationManager getInstance(){

		if(instance == null){
			instance = new DeviceRegistrationManager();
		}
		return instance;
	}

	/**
	 * Called only from updateExistingDeviceRegistration after it sets registrationInProgress, and
	 * runs while that caller holds the lock. The registration comes from the no-argument builder,
	 * so it carries no id and null unit fields; the server's reply supplies the id.
	 */
	synchronized private void createNewDeviceRegistration(){
        //Get the GCM token
        Intent intent = new Intent(context, RegistrationIntentService.class);
        // startService returns at once, so the service's work is not awaited before the
        // registration below is built and sent.
        context.startService(intent);

		DeviceRegistration deviceRegistration = generateCommonDeviceRegistration()
                .createDeviceRegistration();

		// The request is asynchronous: this method returns and releases the lock before either
		// callback runs, which is why the in-progress flag, not synchronization, stops a second
		// create.
		registrationDeviceApi.registerNewDevice(deviceRegistration, new Callback<DeviceRegistration>() {
			@Override
			public void success(DeviceRegistration deviceRegistrationResponse, Response response) {
				// Only 200 and 201 count as success; any other status that still reaches this
				// callback takes the error branch.
				if (response.getStatus() == 200 || response.getStatus() == 201) {
					//Handle successful response.
					//save in shared prefs the id
                    SharedPreferencesManager.setCurrentRegId(deviceRegistrationResponse.getId());
                    // Persists the server's copy, so later update calls find a record for the
                    // stored id, take the patch branch, and compare against what the server
                    // returned.
                    saveRegistrationInfo(deviceRegistrationResponse);
                    // Sent after the id and the record are stored, so a receiver of
                    // DeviceRegistrationComplete finds both in place.
                    sendRegistrationCompleteBroadcastMessage();
				} else {
					//Handle unsuccessful response.
                    // Cleared as on failure, so a later call can try to register again. The
                    // application context has no window for a dialog, so the notice is a toast.
                    registrationInProgress = false;
                    RealMeteoApplication.showToastMessage(context.getString(R.string.device_registration_error_message),
                            Toast.LENGTH_LONG);
				}
			}

			@Override
			public void failure(RetrofitError error) {
                // The in-progress flag is cleared here and on an unsuccessful status. After a
                // successful create, the stored id and record send later calls down the update
                // branch instead.
                registrationInProgress = false;
				//Notify the user that something went wrong
				Log.d(TAG, "Something went wrong");
				Log.d(TAG, "Notify to user");
                RealMeteoApplication.showToastMessage(context.getString(R.string.device_registration_error_message),
                        Toast.LENGTH_LONG);
			}
		});
	}

	/**
	 * Chooses between create and patch. With a stored id above zero and a persisted record for it,
	 * builds the current registration, copies the saved dates into it, and puts each field that
	 * differs from the record into a sparse patch object. The patch goes out only if at least one
	 * comparison set needUpdate. Example: saved temperature unit "A", current "B": among the
	 * top-level fields compared here, the patch carries only the temperature unit, and needUpdate
	 * becomes true.
	 */
	synchronized public void updateExistingDeviceRegistration(){

        // Zero or a negative value is treated as having no registration yet.
        int currentRegId = SharedPreferencesManager.getCurrentRegId();
		// A stored id with no persisted record also leads to a fresh create, and that create
		// replaces the id if it succeeds.
		if (currentRegId <= 0 || RealmManager.getDeviceRegistrationForPersistence(currentRegId) == null) {
            // Skips the create while an earlier one has neither finished nor failed; the call then
            // returns without doing anything.
            if (!registrationInProgress){
                registrationInProgress = true;
                createNewDeviceRegistration();
            }
		}else{
			//we have a registration already, update it if there is any change respect to the last saved
			DeviceRegistrationPersistence savedDeviceRegistrationPersistence = RealmManager.getDeviceRegistrationForPersistence(currentRegId);
            //create a new object with the current registration id
            DeviceRegistration actualDeviceRegistration = generateCommonDeviceRegistration(currentRegId)
                    .createDeviceRegistration();
            //keep the saved creation and modification dates in the new object
            actualDeviceRegistration.setCreationDate(savedDeviceRegistrationPersistence.getCreationDate());
            // The persisted record's dates are carried over so that the record saved after a
            // successful patch keeps them.
            actualDeviceRegistration.setModificationDate(savedDeviceRegistrationPersistence.getModificationDate());
            actualDeviceRegistration.getDeviceInfo().setCreationDate(savedDeviceRegistrationPersistence
                    .getDeviceInfo().getCreationDate());
            actualDeviceRegistration.getDeviceInfo().setModificationDate(savedDeviceRegistrationPersistence
                    .getDeviceInfo().getModificationDate());

            //check the difference between the newly generated "local" device registration and the one previously saved
            boolean needUpdate = false;
            //this subset will be used to "patch" old data
            DeviceRegistration updatedDeviceRegistration = new DeviceRegistration();
            //IMPORTANT!! -> we need to create these two objs in any case since we may will use them to send the new loc info to server
            //without creating this 2 objs below, I won't be able to update only a given piece of the sub objects
            updatedDeviceRegistration.setDeviceInfo(new DeviceInfo());
            updatedDeviceRegistration.setUserLocation(new DeviceRegLocationInfo());

            //Compare notification enabled option
            if ((actualDeviceRegistration.isNotificationEnabled() != null) &&
                    (actualDeviceRegistration.isNotificationEnabled() != savedDeviceRegistrationPersistence.isNotificationEnabled())) {
                // A null current value is skipped, so the patch never carries a null for this
                // flag.
                updatedDeviceRegistration.setNotificationEnabled(actualDeviceRegistration.isNotificationEnabled());
                needUpdate = true;
            }
            //Compare notification sound enabled option
            if ((actualDeviceRegistration.isNotificationSoundEnabled() != null) &&
                    (actualDeviceRegistration.isNotificationSoundEnabled() !=
                            savedDeviceRegistrationPersistence.isNotificationSoundEnabled())) {
                updatedDeviceRegistration.setNotificationSoundEnabled(actualDeviceRegistration.isNotificationSoundEnabled());
                needUpdate = true;
            }
            //Compare warning alerts enabled option
            if ((actualDeviceRegistration.getWarningsEnabled() != null) &&
                    (savedDeviceRegistrationPersistence.getWarningsEnabled() != null) &&
                    ((actualDeviceRegistration.getWarningsEnabled() != savedDeviceRegistrationPersistence.getWarningsEnabled()) ||
                    isFirstUpdate())) {
                // The flag is also sent when both values are equal but isFirstUpdate returns true.
                // Because && and || stop early, isFirstUpdate is reached only when both sides are
                // non-null and compare equal. Example: both true and the stored first-update flag
                // true: the value is sent once and the flag is cleared; on the next call with
                // equal values nothing is sent.
                updatedDeviceRegistration.setWarningsEnabled(actualDeviceRegistration.getWarningsEnabled());
                needUpdate = true;
            }
            //Compare pressure unit
            if ((actualDeviceRegistration.getPreferredUnitPressure() != null) &&
                    (savedDeviceRegistrationPersistence.getPreferredUnitPressure() != null) &&
                    (!actualDeviceRegistration.getPreferredUnitPressure()
                            .equalsIgnoreCase(savedDeviceRegistrationPersistence.getPreferredUnitPressure()))) {
                // The unit strings are compared ignoring case, so values that differ only in
                // letter case count as equal and are not sent; a null on either side also skips
                // the field.
                updatedDeviceRegistration.setPreferredUnitPressure(actualDeviceRegistration.getPreferredUnitPressure());
                needUpdate = true;
            }
            //Compare temperature unit
            if ((actualDeviceRegistration.getPreferredUnitTemperature() != null) &&
                    (savedDeviceRegistrationPersistence.getPreferredUnitTemperature() != null) &&
                    (!actualDeviceRegistration.getPreferredUnitTemperature()
                            .equalsIgnoreCase(savedDeviceRegistrationPersistence.getPreferredUnitTemperature()))) {
                updatedDeviceRegistration.setPreferredUnitTemperature(actualDeviceRegistration.getPreferredUnitTemperature());
                needUpdate = true;
            }
            //Compare wind unit
            if ((actualDeviceRegistration.getPreferredUnitWind() != null) &&
                    (savedDeviceRegistrationPersistence.getPreferredUnitWind() != null) &&
                    (!actualDeviceRegistration.getPreferredUnitWind()
                            .equalsIgnoreCase(savedDeviceRegistrationPersistence.getPreferredUnitWind()))) {
                updatedDeviceRegistration.setPreferredUnitWind(actualDeviceRegistration.getPreferredUnitWind());
                needUpdate = true;
            }

            //DEVICE INFO SEARCH UPDATED FIELDS, IF ANY
            //device type
            if ((actualDeviceRegistration.getDeviceInfo().getDeviceType() != null) &&
                    (savedDeviceRegistrationPersistence.getDeviceInfo().getDeviceType() != null) &&
                    (!actualDeviceRegistration.getDeviceInfo().getDeviceType()
                            .equalsIgnoreCase(savedDeviceRegistrationPersistence.getDeviceInfo().getDeviceType()))) {
                // Each device-info field below follows the same rule as the units: both sides
                // non-null and different when case is ignored.
                updatedDeviceRegistration.getDeviceInfo().setDeviceType(actualDeviceRegistration.getDeviceInfo().getDeviceType());
                needUpdate = true;
            }
            //device os
            if ((actualDeviceRegistration.getDeviceInfo().getDeviceOS() != null) &&
                    (savedDeviceRegistrationPersistence.getDeviceInfo().getDeviceOS() != null) &&
                    (!actualDeviceRegistration.getDeviceInfo().getDeviceOS()
                            .equalsIgnoreCase(savedDeviceRegistrationPersistence.getDeviceInfo().getDeviceOS()))) {
                updatedDeviceRegistration.getDeviceInfo().setDeviceOS(actualDeviceRegistration.getDeviceInfo().getDeviceOS());
                needUpdate = true;
            }
            //device model
            if ((actualDeviceRegistration.getDeviceInfo().getDeviceModel() != null) &&
                    (savedDeviceRegistrationPersistence.getDeviceInfo().getDeviceModel() != null) &&
                    (!actualDeviceRegistration.getDeviceInfo().getDeviceModel()
                            .equalsIgnoreCase(savedDeviceRegistrationPersistence.getDeviceInfo().getDeviceModel()))) {
                updatedDeviceRegistration.getDeviceInfo().setDeviceModel(actualDeviceRegistration.getDeviceInfo().getDeviceModel());
                needUpdate = true;
            }
            //device os specs
            if ((actualDeviceRegistration.getDeviceInfo().getDeviceOsSpecs() != null) &&
                    (savedDeviceRegistrationPersistence.getDeviceInfo().getDeviceOsSpecs() != null) &&
                    (!actualDeviceRegistration.getDeviceInfo().getDeviceOsSpecs()
                            .equalsIgnoreCase(savedDeviceRegistrationPersistence.getDeviceInfo().getDeviceOsSpecs()))) {
                updatedDeviceRegistration.getDeviceInfo().setDeviceOsSpecs(actualDeviceRegistration.getDeviceInfo().getDeviceOsSpecs());
                needUpdate = true;
            }
            //device os vers
            if ((actualDeviceRegistration.getDeviceInfo().getDeviceOsVersion() != null) &&
                    (savedDeviceRegistrationPersistence.getDeviceInfo().getDeviceOsVersion() != null) &&
                    (!actualDeviceRegistration.getDeviceInfo().getDeviceOsVersion()
                            .equalsIgnoreCase(savedDeviceRegistrationPersistence.getDeviceInfo().getDeviceOsVersion()))) {
                updatedDeviceRegistration.getDeviceInfo().setDeviceOsVersion(actualDeviceRegistration.getDeviceInfo().getDeviceOsVersion());
                needUpdate = true;
            }
            //device token
            if ((actualDeviceRegistration.getDeviceInfo().getDeviceToken() != null) &&
                    (savedDeviceRegistrationPersistence.getDeviceInfo().getDeviceToken() != null) &&
                    (!actualDeviceRegistration.getDeviceInfo().getDeviceToken()
                            .equalsIgnoreCase(savedDeviceRegistrationPersistence.getDeviceInfo().getDeviceToken()))) {
                //the token differs from the saved one: send the new one
                updatedDeviceRegistration.getDeviceInfo().setDeviceToken(actualDeviceRegistration.getDeviceInfo().getDeviceToken());
                // A token that differs from the saved one is always sent, whether or not the
                // earlier token was acknowledged.
                needUpdate = true;
            }
            if ((savedDeviceRegistrationPersistence.getDeviceInfo().getDeviceToken() == null) &&
                    (actualDeviceRegistration.getDeviceInfo().getDeviceToken() != null) &&
                    (!actualDeviceRegistration.getDeviceInfo().getDeviceToken()
                            .equalsIgnoreCase(savedDeviceRegistrationPersistence.getDeviceInfo().getDeviceToken()))) {
                //no token saved yet: send the current one
                updatedDeviceRegistration.getDeviceInfo().setDeviceToken(actualDeviceRegistration.getDeviceInfo().getDeviceToken());
                // equalsIgnoreCase(null) returns false, so the last test is always true here, and
                // the block comes down to: no saved token and a current one present.
                needUpdate = true;
            }
            if (!(SharedPreferencesManager.isGcmTokenSent()) &&
                    (actualDeviceRegistration.getDeviceInfo().getDeviceToken() != null)) {
                //the token has not been sent yet: add whatever is in
                //the actualDeviceRegistration, it will be the most recent available at this point
                updatedDeviceRegistration.getDeviceInfo().setDeviceToken(actualDeviceRegistration.getDeviceInfo().getDeviceToken());
                // Sends the current token whenever the preference says no token was acknowledged,
                // even if it matches the saved one; that preference is set only in the patch
                // success callback.
                needUpdate = true;
            }
            //device vendor
            if ((actualDeviceRegistration.getDeviceInfo().getDeviceVendor() != null) &&
                    (savedDeviceRegistrationPersistence.getDeviceInfo().getDeviceVendor() != null) &&
                    (!actualDeviceRegistration.getDeviceInfo().getDeviceVendor()
                            .equalsIgnoreCase(savedDeviceRegistrationPersistence.getDeviceInfo().getDeviceVendor()))) {
                updatedDeviceRegistration.getDeviceInfo().setDeviceVendor(actualDeviceRegistration.getDeviceInfo().getDeviceVendor());
                needUpdate = true;
            }
            //device locale
            if ((actualDeviceRegistration.getDeviceInfo().getDeviceLocale() != null) &&
                    (savedDeviceRegistrationPersistence.getDeviceInfo().getDeviceLocale() != null) &&
                    (!actualDeviceRegistration.getDeviceInfo().getDeviceLocale()
                            .equalsIgnoreCase(savedDeviceRegistrationPersistence.getDeviceInfo().getDeviceLocale()))) {
                updatedDeviceRegistration.getDeviceInfo().setDeviceLocale(actualDeviceRegistration.getDeviceInfo().getDeviceLocale());
                needUpdate = true;
            }
            //app version
            if ((actualDeviceRegistration.getDeviceInfo().getAppVersion() != null) &&
                    (savedDeviceRegistrationPersistence.getDeviceInfo().getAppVersion() != null) &&
                    (!actualDeviceRegistration.getDeviceInfo().getAppVersion()
                            .equalsIgnoreCase(savedDeviceRegistrationPersistence.getDeviceInfo().getAppVersion()))) {
                updatedDeviceRegistration.getDeviceInfo().setAppVersion(actualDeviceRegistration.getDeviceInfo().getAppVersion());
                needUpdate = true;
            }
            //check now if updatedDeviceRegistration has all the needed pieces of data, otherwise delete it
            if(!updatedDeviceRegistration.getDeviceInfo().areDataConsistent()){
                // Only the device-info part is dropped when areDataConsistent rejects it;
                // needUpdate stays as it was, so the other changed fields are still sent.
                updatedDeviceRegistration.setDeviceInfo(null);
            }

            //LOCATION -> search and update no matter what is the situation
            if(actualDeviceRegistration.getUserLocation() != null) {
                //Compare user location
                if ((actualDeviceRegistration.getUserLocation().getLatitude() != null) &&
                        (actualDeviceRegistration.getUserLocation().getLongitude() != null) &&
                        ((actualDeviceRegistration.getUserLocation().getLatitude().floatValue() != savedDeviceRegistrationPersistence.getLatitude()) ||
                                (actualDeviceRegistration.getUserLocation().getLongitude().floatValue() != savedDeviceRegistrationPersistence.getLongitude()))) {
                    //if ANY of the two coordinates is diff, then we will update BOTH anyway
                    updatedDeviceRegistration.getUserLocation().setLatitude(actualDeviceRegistration.getUserLocation().getLatitude());
                    updatedDeviceRegistration.getUserLocation().setLongitude(actualDeviceRegistration.getUserLocation().getLongitude());
                    // Coordinates are compared as exact float values. Example: saved 45.07, 7.68
                    // and current 45.08, 7.68: the latitude differs, so both coordinates go into
                    // the patch.
                    needUpdate = true;
                }
                //of all the "delta" data in updatedDeviceRegistration, chek for consistency the user location
                if(!updatedDeviceRegistration.getUserLocation().areDataConsistent()){
                    //there is not a clean "patch" structure: in updatedDeviceRegistration remove the user loc.
                    updatedDeviceRegistration.setUserLocation(null);
                }
            }else{
                //"actualDeviceRegistration" has no location: use the last known location, if any
                LastKnowLocation lastKnowLocation = RealmManager.readLastKnowLocation();
                // This branch never sets needUpdate, so a location taken from here is sent only if
                // some other field changed.
                if(lastKnowLocation != null){
                    updatedDeviceRegistration.setUserLocation(new DeviceRegLocationInfo());
                    // Float.valueOf throws NumberFormatException on stored text that is not a
                    // number; the last known location is read again for each coordinate.
                    updatedDeviceRegistration.getUserLocation().setLatitude(Float.valueOf(RealmManager.readLastKnowLocation().getLatitude()));
                    updatedDeviceRegistration.getUserLocation().setLongitude(Float.valueOf(RealmManager.readLastKnowLocation().getLongitude()));
                }else{
                    updatedDeviceRegistration.setUserLocation(null);
                }
            }

            //Update if at least one differs
			if(needUpdate){
				//Send HTTP request for MODIFY the previous data
                updateRegInfoToServer(currentRegId, updatedDeviceRegistration,
                        actualDeviceRegistration, registrationDeviceApi);
			}
		}
	}

    /**
     * Returns the stored first-update flag and clears it in the same call. Example: stored true,
     * so it returns true and stores false; the next call returns false.
     */
    private boolean isFirstUpdate() {
        boolean firstUpdatedForWaningEnabled = SharedPreferencesManager.isFirstUpdatedForWaningEnabled();
        SharedPreferencesManager.setFirstUpdateForWarning(false);
        return firstUpdatedForWaningEnabled;
    }

    /**
     * Extends the no-argument builder with the id, privacy and terms flags set to false, and the
     * three units. Each unit is the entry of a resource string array at the index stored in
     * GenericSettings; for example, a stored pressure index of 1 picks the second entry of the
     * pressure array. readGenericSettings must return a record and each index must lie inside its
     * array, or this line throws.
     */
    private DeviceRegistration.DeviceRegistrationBuilder generateCommonDeviceRegistration(int regId){
        //Get the array of devices settings
        String[] tempArray = RealMeteoApplication.getAppContext().getResources()
                .getStringArray(R.array.temperature_unit_for_server);
        String[] pressureArray = RealMeteoApplication.getAppContext().getResources()
                .getStringArray(R.array.pressure_unit_for_server);
        String[] windArray = RealMeteoApplication.getAppContext().getResources()
                .getStringArray(R.array.wind_unit_for_server);
        //GET THE SELECTED UNITS FORM EDITOR
        GenericSettings genericSettings = RealmManager.readGenericSettings();
        return generateCommonDeviceRegistration()
                .setId(regId)
                .setNotificationEnabled(SharedPreferencesManager.getNotificationEnabled())
                .setNotificationSoundEnabled(SharedPreferencesManager.getNotificationSoundEnabled())
                .setWarningsEnabled(SharedPreferencesManager.isWarningEnabled())
                .setPrivacyPolicy(false)
                .setTermsAndConditions(false)
                .setPreferredUnitPressure(pressureArray[genericSettings.getPressureUnit()])
                .setPreferredUnitWind(windArray[genericSettings.getWindUnit()])
                .setPreferredUnitTemperature(tempArray[genericSettings.getTempUnit()]);
    }

    /**
     * Collects device info, the last known location and the preference flags into a builder with
     * no id and null units. The create path sends this as it is; the update path adds the id and
     * units. The location stays null when no last known location is stored.
     */
    private DeviceRegistration.DeviceRegistrationBuilder generateCommonDeviceRegistration(){
        //DeviceRegistration
        DeviceInfo deviceInfo = DeviceInfo.generateDeviceInfo();
        DeviceRegLocationInfo regLocationInfo = null;
        LastKnowLocation lastKnowLocation = RealmManager.readLastKnowLocation();
        if(lastKnowLocation != null){
            regLocationInfo = new DeviceRegLocationInfo();
            // Float.parseFloat throws for a null or non-numeric string, so a stored location must
            // hold numeric text.
            regLocationInfo.setLatitude(Float.parseFloat(lastKnowLocation.getLatitude()));
            regLocationInfo.setLongitude(Float.parseFloat(lastKnowLocation.getLongitude()));
        }
        // The timezone is set here but never compared in the update path, so a change of timezone
        // on its own triggers no patch.
        return new DeviceRegistration.DeviceRegistrationBuilder()
                .setDeviceInfo(deviceInfo)
                .setNotificationEnabled(SharedPreferencesManager.getNotificationEnabled())
                .setNotificationSoundEnabled(SharedPreferencesManager.getNotificationSoundEnabled())
                .setWarningsEnabled(SharedPreferencesManager.isWarningEnabled())
                .setUserLocation(regLocationInfo)
                .setTimezone(TimeZone.getDefault().getID())
                .setPreferredUnitPressure(null)
                .setPreferredUnitTemperature(null)
                .setPreferredUnitWind(null);
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers in this app that registered there for
     * DeviceRegistrationComplete get it.
     */
    private void sendRegistrationCompleteBroadcastMessage(){
        Log.d(TAG, "Device registration complete, sending broadcasting message");
        Intent intent = new Intent("DeviceRegistrationComplete");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Shared by the create and patch paths; whatever is stored here becomes the baseline for the
     * next comparison.
     */
    private void saveRegistrationInfo(DeviceRegistration deviceRegistration){

        RealmManager.saveDeviceRegistrationForPersistence(deviceRegistration);
    }

    /**
     * Sends the patch for the given id. On 200 or 201 it marks the token as sent and persists the
     * full current registration, not the patch, so the next comparison starts from the values that
     * were just in force. On any other status or on a failure nothing is stored, so the next call
     * finds the same differences and sends them again.
     */
    private void updateRegInfoToServer(int currentRegId, DeviceRegistration updatedDeviceRegistration,
                                       DeviceRegistration actualDeviceRegistration,
                                       RegistrationDeviceApi registrationDeviceApi){
        registrationDeviceApi.updateRegisteredDevice(currentRegId, updatedDeviceRegistration, new Callback<Response>() {
            @Override
            public void success(Response response, Response rawResponse) {
                if (response.getStatus() == 200 || response.getStatus() == 201) {
                    //update the persisted registration with the one which has been correctly updated on Server
                    Log.d(TAG, "Success, everything ok:" + response.getBody());
                    SharedPreferencesManager.setGcmTokenSent(true);
                    saveRegistrationInfo(actualDeviceRegistration);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                //Notify to user that something went wrong
                Log.d(TAG, "Something went ");
                Log.d(TAG, "Notify to user:");
            }
        });
    }
}

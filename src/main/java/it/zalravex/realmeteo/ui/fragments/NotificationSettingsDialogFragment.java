/*
 * Shows a full-screen dialog where the user turns daily weather notifications on or off, sets a
 * morning and an evening time, and picks which locations each of those two periods covers. Views
 * are bound in onCreateView; onStart then fills them from SharedPreferencesManager and wires up
 * the toolbar and the four containers. onClick routes each container to a time picker or a
 * location list for "DAY" or "NIGHT". A picked time is shown at once and sent to the server.
 * Chosen locations are sent together with the time shown for that period, and the server's reply
 * is written back to preferences for the current location and to Realm for saved cities.
 * mCityList, mCheckboxValue and the two counters are shared by the list builder, the checkbox
 * handler and the send step, so showLocationDialog must fill them before its callbacks run.
 */
package it.zalravex.realmeteo.ui.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flurry.android.FlurryAgent;

import io.realm.Realm;

import it.zalravex.realmeteo.R;
import it.zalravex.realmeteo.RealMeteoApplication;
import it.zalravex.realmeteo.datamodel.db.City;
import it.zalravex.realmeteo.datamodel.network.Coordinates;
import it.zalravex.realmeteo.datamodel.network.NotificationRequestModel;
import it.zalravex.realmeteo.datamodel.network.SingleNotificationInstance;
import it.zalravex.realmeteo.network.RestManager;
import it.zalravex.realmeteo.network.api.NotificationApi;
import it.zalravex.realmeteo.persistence.DeviceRegistrationManager;
import it.zalravex.realmeteo.persistence.RealmManager;
import it.zalravex.realmeteo.persistence.SharedPreferencesManager;
import it.zalravex.realmeteo.utils.Constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class NotificationSettingsDialogFragment extends DialogFragment implements View.OnClickListener {

    private static final String TAG = NotificationSettingsDialogFragment.class.getSimpleName();
    /**
     * Milliseconds in one hour (60 * 60 * 1000). getDateInUTC subtracts this while the device zone
     * is in daylight time.
     */
    public static final int HOUR_LENGTH_MILLIS = 3600000;
    /**
     * The eight bound fields are filled by the generated binder during onCreateView and are null
     * before that. Code reading them must run after the view exists, as onStart does.
     */
    @Bind(R.id.fragment_notification_settings_toolbar)
    Toolbar toolbar;
    @Bind(R.id.fragment_notification_settings_daily_switch)
    SwitchCompat dailyNotificationSwitch;
    @Bind(R.id.fragment_notification_settings_morning_hour_container)
    View morningHourContainer;
    @Bind(R.id.fragment_notification_settings_morning_hour_textview)
    TextView morningHourTextview;
    @Bind(R.id.fragment_notification_settings_morning_location_container)
    View morningLocationContainer;
    @Bind(R.id.fragment_notification_settings_afternoon_hour_container)
    View afternoonHourContainer;
    @Bind(R.id.fragment_notification_settings_afternoon_hour_textview)
    TextView afternoonHourTextview;
    @Bind(R.id.fragment_notification_settings_afternoon_location_container)
    View afternoonLocationContainer;

    /**
     * Display names for the location list, one per entry of mCityList. Index 0 is always the
     * current-location label. The array is replaced each time showLocationDialog runs.
     */
    String[] cities;
    /**
     * Checked state of each row in the open location dialog, keyed by row position, which is also
     * the position in mCityList. It starts as a copy of the saved flags, and
     * createAndSendNotifications reads it when OK is pressed.
     */
    private SparseArray<Boolean> mCheckboxValue;
    /**
     * Registration id read once in onCreate and passed as the device id with every notification
     * request this fragment sends.
     */
    private int mDeviceId;
    /**
     * Cities loaded by createInformationHolder. Position 0 is treated as the current location, so
     * a row index in the location dialog is also an index into this list.
     */
    private List<City> mCityList;
    /**
     * Number of locations currently ticked for the morning and the evening period. They are reset
     * and recounted each time the location list is built, changed as boxes are ticked or unticked,
     * and compared against the per-period limit.
     */
    private AtomicInteger daySettedNotifications = new AtomicInteger(0);
    private AtomicInteger nightSettedNotifications = new AtomicInteger(0);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen dialog style. onStart also stretches the window to match its parent.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullscreenDialogFragment);

        // Read only here, so a registration id that changes while the dialog is open is not picked
        // up until the fragment is created again.
        mDeviceId = SharedPreferencesManager.getCurrentRegId();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog d = getDialog();
        // getDialog returns null when the fragment is added as a plain fragment rather than shown
        // as a dialog, so the window is resized only when a dialog exists.
        if (d != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            d.getWindow().setLayout(width, height);
        }
        // These run on every onStart, so coming back to the dialog re-reads the saved switch state
        // and times and sets the listeners again. All three need the fields bound in onCreateView.
        fillUIWithSavedNotificationSettings();
        setupToolbar();
        setupOnclickListeners();
    }

    /**
     * Store in all the text information about the notification settings
     */
    private void fillUIWithSavedNotificationSettings() {
        // The saved state is applied before the listener is attached, so restoring it neither logs
        // an analytics event nor re-registers the device.
        dailyNotificationSwitch.setChecked(SharedPreferencesManager.getNotificationEnabled());
        dailyNotificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                FlurryAgent.logEvent(isChecked ? getActivity().getString(R.string.flurry_event_notification_on) : getActivity().getString(R.string.flurry_event_notification_off));
                setNotificationViewVisibility(isChecked);
                // Only a real change is saved and pushed to the server through the device
                // registration. The enabling and dimming above still runs on every callback.
                if (SharedPreferencesManager.getNotificationEnabled() != isChecked) {
                    SharedPreferencesManager.setNotificationEnabled(isChecked);
                    DeviceRegistrationManager.getInstance().updateExistingDeviceRegistration();
                }
            }
        });

        // Applies the saved state once here, because the listener only reacts to later changes.
        setNotificationViewVisibility(SharedPreferencesManager.getNotificationEnabled());
        morningHourTextview.setText(SharedPreferencesManager.getNotificationDayTime());
        afternoonHourTextview.setText(SharedPreferencesManager.getNotificationNightTime());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_notification_settings, container, false);
        // Binding has to happen here, before onStart, which reads every bound field.
        ButterKnife.bind(this, mainView);
        return mainView;
    }

    private void setupToolbar() {
        toolbar.setTitle(getResources().getString(R.string.daily_notification_text));
        toolbar.setTitleTextAppearance(getActivity(), R.style.Style_Widget_Toolbar_TitleTextAppearence);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NotificationSettingsDialogFragment.this.dismiss();
            }
        });
        // Reads back the action bar just installed. The null check skips the indicator setup when
        // the activity returns none.
        final ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_black);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    private void setupOnclickListeners() {
        // All four containers share this fragment as their listener; onClick tells them apart by
        // view id.
        morningHourContainer.setOnClickListener(this);
        morningLocationContainer.setOnClickListener(this);

        afternoonHourContainer.setOnClickListener(this);
        afternoonLocationContainer.setOnClickListener(this);
    }

    /**
     * Builds the rows of the location list from the cities in Realm and recounts how many rows are
     * already enabled for each period. Row 0 is always labelled as the current location and takes
     * its flags from preferences; rows 1 onward take name and flags from the matching entry of
     * mCityList. It assumes mCityList has at least one entry. Example: for entries [current, city
     * A, city B] where the current location and city B have a morning notification,
     * daySettedNotifications ends at 2.
     */
    private InformationHolder createInformationHolder() {
        mCityList = RealmManager.getAllCities();
        int citiesSize = mCityList.size();
        String[] citiesName = new String[citiesSize];
        boolean[] morningCheckedItem = new boolean[citiesSize];
        boolean[] nightCheckedItem = new boolean[citiesSize];

        // Initialize data related to notification already setted
        daySettedNotifications.set(0);
        nightSettedNotifications.set(0);
        // Current location always exists
        citiesName[0] = getString(R.string.current_location_string);
        morningCheckedItem[0] = SharedPreferencesManager.isCurrentLocationDayNotificationEnabled();
        nightCheckedItem[0] = SharedPreferencesManager.isCurrentLocationNightNotificationEnabled();
        // set(incrementAndGet()) leaves the counter one higher, the same result as calling
        // incrementAndGet alone.
        if (morningCheckedItem[0]) daySettedNotifications.set(daySettedNotifications.incrementAndGet());
        if (nightCheckedItem[0]) nightSettedNotifications.set(nightSettedNotifications.incrementAndGet());

        // Starts at 1 because entry 0 of mCityList is covered by the current-location row filled
        // above.
        for (int i = 1; i < citiesSize; i++) {
            citiesName[i] = mCityList.get(i).getShortCityName();
            morningCheckedItem[i] = mCityList.get(i).isHasMorningNotification();
            nightCheckedItem[i] = mCityList.get(i).isHasNightNotification();

            if (mCityList.get(i).isHasMorningNotification())
                daySettedNotifications.set(daySettedNotifications.incrementAndGet());
            if (mCityList.get(i).isHasNightNotification())
                nightSettedNotifications.set(nightSettedNotifications.incrementAndGet());
        }

        InformationHolder informationHolder = new InformationHolder();
        informationHolder.cityName = citiesName;
        informationHolder.monrningCheckedItem = morningCheckedItem;
        informationHolder.nightCheckedItem = nightCheckedItem;
        return informationHolder;
    }

    @Override
    public void onClick(final View v) {
        // Morning containers map to "DAY" and afternoon ones to "NIGHT". Those two strings are
        // what the picker, the location dialog and the send methods switch on.
        switch (v.getId()) {
            case R.id.fragment_notification_settings_morning_hour_container:
                showTimePickerDialog("DAY");
                break;
            case R.id.fragment_notification_settings_morning_location_container:
                showLocationDialog("DAY");
                break;
            case R.id.fragment_notification_settings_afternoon_hour_container:
                showTimePickerDialog("NIGHT");
                break;
            case R.id.fragment_notification_settings_afternoon_location_container:
                showLocationDialog("NIGHT");
                break;
        }
    }

    /**
     * Change visibility of view based on a boolean variable
     *
     * @param enabled true to set enabled, otherwise false
     */
    private void setNotificationViewVisibility(boolean enabled) {
        // Besides being disabled, the six views are drawn at half opacity so the off state is
        // visible. Both branches touch exactly the same six views.
        if (enabled) {
            morningHourContainer.setEnabled(true);
            morningHourContainer.setAlpha(1.0f);
            morningHourTextview.setEnabled(true);
            morningHourTextview.setAlpha(1.0f);
            morningLocationContainer.setEnabled(true);
            morningLocationContainer.setAlpha(1.0f);
            afternoonHourContainer.setEnabled(true);
            afternoonHourContainer.setAlpha(1.0f);
            afternoonHourTextview.setEnabled(true);
            afternoonHourTextview.setAlpha(1.0f);
            afternoonLocationContainer.setEnabled(true);
            afternoonLocationContainer.setAlpha(1.0f);
        } else {
            morningHourContainer.setEnabled(false);
            morningHourContainer.setAlpha(0.5f);
            morningHourTextview.setEnabled(false);
            morningHourTextview.setAlpha(0.5f);
            morningLocationContainer.setEnabled(false);
            morningLocationContainer.setAlpha(0.5f);
            afternoonHourContainer.setEnabled(false);
            afternoonHourContainer.setAlpha(0.5f);
            afternoonHourTextview.setEnabled(false);
            afternoonHourTextview.setAlpha(0.5f);
            afternoonLocationContainer.setEnabled(false);
            afternoonLocationContainer.setAlpha(0.5f);
        }
    }

    /**
     * Show a TimePickerFragment and send the chosen time for the given period to the server.
     *
     * @param period "DAY" or "NIGHT"
     */
    private void showTimePickerDialog(final String period) {
        // The picker opens at the time currently shown for the period, which is either the saved
        // value or the last time picked in this dialog.
        TimePickerFragment timePickerFragment = TimePickerFragment.newInstance(period, period.equals("DAY") ? morningHourTextview.getText().toString() : afternoonHourTextview.getText().toString());
        timePickerFragment.setOnDismissListener(new TimePickerFragment.OnDismissListener() {
            @Override
            public void onDismiss(int hourOfDay, int minute, boolean timeSetted) {

                NotificationApi notificationApi = RestManager.getRestManager().getNotificationApi();
                // "DAY", in any case, maps to "notificationDay"; every other period maps to
                // "notificationNight". The same mapping is used in createAndSendNotifications.
                String timePeriodForRequest = period.equalsIgnoreCase("DAY") ? "notificationDay" : "notificationNight";

                // Nothing is sent when the picker is dismissed without a time being set.
                if (timeSetted) {
                    switch (period) {
                        case "DAY":
                            sendNotificationForTimeDay(notificationApi, timePeriodForRequest, hourOfDay, minute);
                            break;
                        case "NIGHT":
                            sendNotificationForTimeNight(notificationApi, timePeriodForRequest, hourOfDay, minute);
                            break;
                    }

                }
            }
        });

        // Show time picker dialog
        timePickerFragment.show(getFragmentManager(), "timePickerFragment");
    }

    /**
     * Shows the picked evening time at once and sends it, converted to UTC, for this device. The
     * preference is written only in the success callback, and a failure is only logged.
     */
    private void sendNotificationForTimeNight(NotificationApi notificationApi, String timePeriodForRequest, int hourOfDay, int minute) {
        final String savedNightTime;
        // Zero-padded 24-hour form, the "HH:mm" pattern that getDateInUTC parses. For example,
        // hour 7 and minute 5 give "07:05".
        savedNightTime = String.format(Locale.getDefault(), "%02d:%02d", hourOfDay, minute);
        afternoonHourTextview.setText(savedNightTime);

        NotificationRequestModel.NotificationRequestModelBuilder requestModelBuilder = new NotificationRequestModel.NotificationRequestModelBuilder();
        // This request carries only the time; the location list is sent by
        // createAndSendNotifications.
        notificationApi.sendNotificationsRequest(mDeviceId, timePeriodForRequest,
                requestModelBuilder.setTime(getDateInUTC(savedNightTime)).createNotificationRequestModel(),
                new retrofit.Callback<ArrayList<SingleNotificationInstance>>() {

                    @Override
                    public void success(ArrayList<SingleNotificationInstance> singleNotificationInstances, Response response) {
                        SharedPreferencesManager.setNotificationNightTime(savedNightTime);
                        FlurryAgent.logEvent(RealMeteoApplication.getAppContext().getString(R.string.flurry_event_notification_night_time));
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.d(TAG, "failure() called with: error = [" + error + "]");
                    }
                });
    }

    /**
     * Same flow as sendNotificationForTimeNight, but it updates the morning label and stores the
     * morning time on success.
     */
    private void sendNotificationForTimeDay(NotificationApi notificationApi, final String timePeriodForRequest, int hourOfDay, int minute) {
        final String savedDayHour;
        savedDayHour = String.format(Locale.getDefault(), "%02d:%02d", hourOfDay, minute);
        morningHourTextview.setText(savedDayHour);
        NotificationRequestModel.NotificationRequestModelBuilder notificationRequestModelBuilder = new NotificationRequestModel.NotificationRequestModelBuilder();
        notificationApi.sendNotificationsRequest(mDeviceId, timePeriodForRequest,
                notificationRequestModelBuilder.setTime(getDateInUTC(savedDayHour))
                        .createNotificationRequestModel(), new retrofit.Callback<ArrayList<SingleNotificationInstance>>() {
                    @Override
                    public void success(ArrayList<SingleNotificationInstance> singleNotificationInstances, Response response) {
                        SharedPreferencesManager.setNotificationDayTime(savedDayHour);
                        FlurryAgent.logEvent(RealMeteoApplication.getAppContext().getString(R.string.flurry_event_notification_morning_time));
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.d(TAG, "failure() called with: error = [" + error + "]");
                    }
                });
    }

    /**
     * Show dialog with a list of check box linked to current location or favourite location (user defined)
     * to choose in order to create a day/night based notification system. Maxiumum number of notification
     * that can be created are 10 per period, so up to 10 during the day and 10 during the night.
     *
     * @param period "DAY" or "NIGHT"
     */
    private void showLocationDialog(final String period) {
        // A fresh map for each dialog, so states from an earlier dialog do not carry over.
        mCheckboxValue = new SparseArray<>();
        boolean[] mCheckedItems = null;
        // This call also reloads mCityList and resets both counters, and the handlers below rely
        // on all three.
        InformationHolder mInformationHolder = createInformationHolder();
        cities = mInformationHolder.cityName;
        switch (period) {
            case "DAY":
                mCheckedItems = mInformationHolder.monrningCheckedItem;
                break;
            case "NIGHT":
                mCheckedItems = mInformationHolder.nightCheckedItem;
                break;
        }
        mInformationHolder.period = period;

        // mCheckedItems stays null only for a period other than "DAY" or "NIGHT"; in that case the
        // map stays empty.
        if (mCheckedItems != null) {
            if (mCheckedItems.length > 0) {
                for (int i = 0; i < mCheckedItems.length; i++) {
                    mCheckboxValue.put(i, mCheckedItems[i]);
                }
            }
        }

        // The list dialog uses the Holo dialog theme, wrapped around the activity context.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Dialog));
        AlertDialog alertDialog = builder.setTitle(getString(R.string.locality_text))
                .setMultiChoiceItems(cities, mCheckedItems, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {

                        // Unticking a row frees a slot. A tick is accepted only while the period's
                        // count is below the limit. At the limit, a message dialog is shown and
                        // the location list is closed without sending, because OK was never
                        // pressed.
                        switch (period) {
                            case "DAY":
                                if (!isChecked) {
                                    mCheckboxValue.put(which, false);
                                    daySettedNotifications.set(daySettedNotifications.decrementAndGet());
                                } else {
                                    if (daySettedNotifications.get() < Constants.NUMBER_OF_MAX_NOTIFICATION_FOR_DAY_PERIOD) {
                                        mCheckboxValue.put(which, true);
                                        daySettedNotifications.set(daySettedNotifications.incrementAndGet());
                                    } else if (daySettedNotifications.get() >= Constants.NUMBER_OF_MAX_NOTIFICATION_FOR_DAY_PERIOD) {
                                        new AlertDialog.Builder(getActivity())
                                                .setTitle(R.string.notificatin_limits_reached_title)
                                                .setMessage(R.string.notification_day_limits_reached_dialog)
                                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        daySettedNotifications.set(0);
                                                        for (int i = 0; i < mCheckboxValue.size(); i++) {
                                                            daySettedNotifications.set(mCheckboxValue.get(i) ? daySettedNotifications.incrementAndGet() : daySettedNotifications.decrementAndGet());
                                                        }
                                                        dialog.dismiss();
                                                    }
                                                }).create().show();
                                        // Closes the location list underneath; the limit message
                                        // stays on screen by itself.
                                        dialog.dismiss();
                                    }
                                }
                                break;
                            case "NIGHT":
                                if (!isChecked) {
                                    mCheckboxValue.put(which, false);
                                    nightSettedNotifications.set(nightSettedNotifications.decrementAndGet());
                                } else {
                                    if (nightSettedNotifications.get() < Constants.NUMBER_OF_MAX_NOTIFICATION_FOR_DAY_PERIOD) {
                                        mCheckboxValue.put(which, true);
                                        nightSettedNotifications.set(nightSettedNotifications.incrementAndGet());
                                    } else if (nightSettedNotifications.get() >= Constants.NUMBER_OF_MAX_NOTIFICATION_FOR_DAY_PERIOD) {
                                        new AlertDialog.Builder(getActivity())
                                                .setTitle(R.string.notificatin_limits_reached_title)
                                                .setMessage(R.string.notification_night_limits_reached_dialog)
                                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        nightSettedNotifications.set(0);
                                                        for (int i = 0; i < mCheckboxValue.size(); i++) {
                                                            nightSettedNotifications.set(mCheckboxValue.get(i) ? nightSettedNotifications.incrementAndGet() : nightSettedNotifications.decrementAndGet());
                                                        }
                                                        dialog.dismiss();
                                                    }
                                                }).create().show();
                                        dialog.dismiss();
                                    }
                                }
                                break;
                        }
                    }
                })
                // Set the action buttons
                .setPositiveButton(getString(R.string.ok_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Passes the whole state map, unticked rows included;
                        // createAndSendNotifications keeps only the ticked ones.
                        createAndSendNotifications(mCheckboxValue, period);
                    }
                })
                .setNegativeButton(getString(R.string.cancel_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .create();
        alertDialog.show();
    }

    /**
     * Create the list of SingleNotificationInstance needed to create a JsonArray of it and communicate
     * everything to the RestServer.
     *
     * @param checkBoxValue SparseArray<Boolean> that represents informations about the selected cities
     * @param period        "DAY" or "NIGHT"
     */
    private void createAndSendNotifications(SparseArray<Boolean> checkBoxValue, final String period) {
        // Turns every ticked row into a notification entry and sends the full set for the period
        // in one request, together with the time shown for that period. Rows left out are not
        // sent, and the reply handling below updates the local flags and ids to match the server's
        // answer.
        ArrayList<SingleNotificationInstance> singleNotificationsList = new ArrayList<>();
        for (int i = 0; i < checkBoxValue.size(); i++) {
            // Keys are row positions, put in order 0 to n-1 by showLocationDialog. SparseArray
            // keeps keys sorted, so here position i and key are the same number.
            int key = checkBoxValue.keyAt(i);
            Boolean isChecked = checkBoxValue.get(key);

            if (isChecked) {
                // A new builder for every checked location, so none keeps another's id.
                SingleNotificationInstance.SingleNotificatioInstanceBuilder singleNotificatioInstanceBuilder = new SingleNotificationInstance.SingleNotificatioInstanceBuilder();
                // Row 0 is the current location. It is sent by type only, plus the id stored in
                // preferences when there is one.
                if (i == 0) {
                    singleNotificatioInstanceBuilder.setLocationType("CurrentLocation");
                    switch (period) {
                        case "DAY":
                            // -1 is the value stored for "no notification id", the same value the
                            // reply handling writes when clearing, so an id is attached only for a
                            // notification that already exists.
                            if (SharedPreferencesManager.getCurrentLocationMorningNotificationId() != -1)
                                singleNotificatioInstanceBuilder.setId(SharedPreferencesManager.getCurrentLocationMorningNotificationId());
                            break;
                        case "NIGHT":
                            if (SharedPreferencesManager.getCurrentLocationNightNotificationId() != -1)
                                singleNotificatioInstanceBuilder.setId(SharedPreferencesManager.getCurrentLocationNightNotificationId());
                            break;
                    }
                } else {
                    switch (period) {
                        case "DAY":
                            if (mCityList.get(key).getMorningNotificationId() != -1)
                                singleNotificatioInstanceBuilder.setId(mCityList.get(key).getMorningNotificationId());
                            break;
                        case "NIGHT":
                            if (mCityList.get(key).getNightNotificationId() != -1)
                                singleNotificatioInstanceBuilder.setId(mCityList.get(key).getNightNotificationId());
                            break;
                    }
                    // Saved cities are sent with their short name, coordinates and the station id
                    // of their current weather, and with a null location type. Double.valueOf
                    // throws NumberFormatException if a stored coordinate string is not a number.
                    Coordinates locationCoordinates = new Coordinates();
                    locationCoordinates.latitude = Double.valueOf(mCityList.get(key).getLatitude());
                    locationCoordinates.longitude = Double.valueOf(mCityList.get(key).getLongitude());
                    singleNotificatioInstanceBuilder.setCityName(mCityList.get(key).getShortCityName())
                            .setLocationType(null)
                            .setLocationCoordinates(locationCoordinates)
                            .setStationId(String.valueOf(mCityList.get(key).getActualWeather().getStationId()));
                }
                singleNotificationsList.add(singleNotificatioInstanceBuilder.createSingleNotificatioInstance());
            }

        }
        NotificationRequestModel.NotificationRequestModelBuilder notificationRequestModelBuilder = new NotificationRequestModel.NotificationRequestModelBuilder();

        // The time is read from the label for the period, so it is whatever that label shows when
        // OK is pressed.
        switch (period) {
            case "DAY":
                notificationRequestModelBuilder.setLocationsInfos(singleNotificationsList).setTime(getDateInUTC(morningHourTextview.getText().toString()));
                break;
            case "NIGHT":
                notificationRequestModelBuilder.setLocationsInfos(singleNotificationsList).setTime(getDateInUTC(afternoonHourTextview.getText().toString()));
                break;
        }

        final NotificationApi notificationApi = RestManager.getRestManager().getNotificationApi();
        // Both the request and saveNotificationsSettingsLocally use this value, which is why that
        // method switches on "notificationDay" and "notificationNight" rather than on "DAY" and
        // "NIGHT".
        final String timePeriodForRequest = period.equalsIgnoreCase("DAY") ? "notificationDay" : "notificationNight";
        notificationApi.sendNotificationsRequest(mDeviceId, timePeriodForRequest, notificationRequestModelBuilder.createNotificationRequestModel(),
                new retrofit.Callback<ArrayList<SingleNotificationInstance>>() {
                    @Override
                    public void success(ArrayList<SingleNotificationInstance> singleNotificationInstances, Response response) {
                        // An empty reply clears every location's flag and id for the period.
                        // Otherwise the reply is handed to saveNotificationsSettingsLocally, which
                        // rebuilds the flags from it.
                        Log.d(TAG, "success() called with: response = [" + singleNotificationInstances + "], response2 = [" + response + "]");
                        if (singleNotificationInstances.isEmpty()) {
                            for (final City city : mCityList) {
                                switch (period) {
                                    case "DAY":
                                        // The current location is recognised by this fixed primary
                                        // key, and its state lives in preferences rather than in
                                        // the City record.
                                        if ("CurrentLocationPrimaryKey".equals(city.getCityId())) {
                                            SharedPreferencesManager.setCurrentLocationMorningNotificationId(-1);
                                            SharedPreferencesManager.setCurrentLocationNotificationEnabledDay(false);
                                        } else {
                                            RealmManager.getRealm().executeTransaction(new Realm.Transaction() {
                                                @Override
                                                public void execute(Realm realm) {
                                                    city.setHasMorningNotification(false);
                                                    city.setMorningNotificationId(-1);
                                                    RealmManager.getRealm().copyToRealmOrUpdate(city);
                                                }
                                            });
                                        }
                                        break;
                                    case "NIGHT":
                                        if ("CurrentLocationPrimaryKey".equals(city.getCityId())) {
                                            SharedPreferencesManager.setCurrentLocationNightNotificationId(-1);
                                            SharedPreferencesManager.setCurrentLocationNotificationEnabledNight(false);
                                        } else {
                                            // Each saved city is updated in its own Realm
                                            // transaction, which writes the cleared flag and id
                                            // back through copyToRealmOrUpdate.
                                            RealmManager.getRealm().executeTransaction(new Realm.Transaction() {
                                                @Override
                                                public void execute(Realm realm) {
                                                    city.setHasNightNotification(false);
                                                    city.setNightNotificationId(-1);
                                                    RealmManager.getRealm().copyToRealmOrUpdate(city);
                                                }
                                            });

                                        }
                                        break;
                                }

                            }
                        } else saveNotificationsSettingsLocally(singleNotificationInstances, timePeriodForRequest);
                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }
                });

    }

    /**
     * When the GSON response is ready, the settings are saved locally into the SharedPreferenceManager or
     * the RealmDB. In order to save the settings locally the primary key is used to recognize the city
     * an eventually then apply the correct settings.
     *
     * @param singleNotificationInstances an ArrayList of SingleNotificationInstance item
     * @param period                      "notificationDay" or "notificationNight"
     */
    private void saveNotificationsSettingsLocally(final ArrayList<SingleNotificationInstance> singleNotificationInstances, final String period) {
        // First clears every city's flag and id for the period, so any location missing from the
        // reply ends up switched off. The loop below then turns back on only the locations the
        // reply lists.
        for (final City city : mCityList) {
            RealmManager.getRealm().executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    switch (period) {
                        case "notificationDay":
                            if ("CurrentLocationPrimaryKey".equals(city.getCityId())) {
                                SharedPreferencesManager.setCurrentLocationMorningNotificationId(-1);
                                SharedPreferencesManager.setCurrentLocationNotificationEnabledDay(false);
                            } else {
                                city.setHasMorningNotification(false);
                                city.setMorningNotificationId(-1);
                            }
                            break;
                        case "notificationNight":
                            if ("CurrentLocationPrimaryKey".equals(city.getCityId())) {
                                SharedPreferencesManager.setCurrentLocationNightNotificationId(-1);
                                SharedPreferencesManager.setCurrentLocationNotificationEnabledNight(false);
                            } else {
                                city.setHasNightNotification(false);
                                city.setNightNotificationId(-1);
                            }
                            break;
                    }
                    // Written back inside the same transaction for both branches. For the
                    // current-location entry, the preference changes above are not part of the
                    // transaction.
                    RealmManager.getRealm().copyToRealmOrUpdate(city);
                }
            });
        }

        // Each reply entry is matched to a stored city by key. The current location uses its fixed
        // key; other locations use latitude and longitude converted to strings and joined. For
        // example, 45.4 and 9.19 give "45.49.19".
        for (int i = 0; i < singleNotificationInstances.size(); i++) {
            String notifiedCityId;
            Coordinates locationCoordinates = singleNotificationInstances.get(i).getLocationCoordinates();
            if (locationCoordinates != null) {
                if ("CurrentLocation".equals(singleNotificationInstances.get(i).getLocationType())) {
                    notifiedCityId = "CurrentLocationPrimaryKey";
                } else {
                    notifiedCityId = String.valueOf(locationCoordinates.latitude) + String.valueOf(locationCoordinates.longitude);
                }
            } else {
                if ("CurrentLocation".equals(singleNotificationInstances.get(i).getLocationType()))
                    notifiedCityId = "CurrentLocationPrimaryKey";
                else
                    notifiedCityId = "";
            }


            // The period comes from each entry's notification type, compared without regard to
            // case against "Day" and "Night", not from the period argument.
            if ("CurrentLocation".equals(singleNotificationInstances.get(i).getLocationType())) {
                if (singleNotificationInstances.get(i).getNotificationType().equalsIgnoreCase("Day")) {
                    SharedPreferencesManager.setCurrentLocationMorningNotificationId(singleNotificationInstances.get(i).getId());
                    SharedPreferencesManager.setCurrentLocationNotificationEnabledDay(true);
                }
                if (singleNotificationInstances.get(i).getNotificationType().equalsIgnoreCase("Night")) {
                    SharedPreferencesManager.setCurrentLocationNightNotificationId(singleNotificationInstances.get(i).getId());
                    SharedPreferencesManager.setCurrentLocationNotificationEnabledNight(true);
                }
            } else {
                // Only cities already stored in Realm are updated; a key with no match is skipped.
                if (RealmManager.getCityFromId(notifiedCityId) != null) {
                    City city = RealmManager.getCityFromId(notifiedCityId);
                    if (city != null) {
                        // Uses an explicit begin and commit, unlike the executeTransaction calls
                        // above; the commit covers both the flag changes and copyToRealmOrUpdate.
                        RealmManager.getRealm().beginTransaction();
                        if (singleNotificationInstances.get(i).getNotificationType().equalsIgnoreCase("Day")) {
                            city.setHasMorningNotification(true);
                            city.setMorningNotificationId(singleNotificationInstances.get(i).getId());
                        }
                        if (singleNotificationInstances.get(i).getNotificationType().equalsIgnoreCase("Night")) {
                            city.setHasNightNotification(true);
                            city.setNightNotificationId(singleNotificationInstances.get(i).getId());
                        }
                        RealmManager.getRealm().copyToRealmOrUpdate(city);
                        RealmManager.getRealm().commitTransaction();
                    }
                }
            }
        }
    }

    /**
     * Parse e return a date in UTC timezone
     *
     * @param date a String representing a date
     * @return a String representing the same date with a new timezone, UTC
     */
    public String getDateInUTC(String date) {
        // Converts a local "HH:mm" time to "HH:mm" in UTC. Because only the time is parsed, the
        // date is 1 Jan 1970 and the offset used is the one the zone had on that day, less an hour
        // while today is in daylight time. For example, in a zone at UTC+1, "08:30" becomes "07:30"
        // in winter and "06:30" in summer. On a ParseException the input is returned unchanged.
        try {
            // The two formatters share the "HH:mm" pattern and differ only in time zone: one
            // parses in the device zone, the other prints in UTC.
            SimpleDateFormat formatterUTC = new SimpleDateFormat("HH:mm", Locale.getDefault());
            formatterUTC.setTimeZone(TimeZone.getTimeZone("UTC"));

            SimpleDateFormat formatterCurrentTimezone = new SimpleDateFormat("HH:mm", Locale.getDefault());
            formatterCurrentTimezone.setTimeZone(TimeZone.getDefault());
            Date localTime = formatterCurrentTimezone.parse(date);

            // Subtract 1 hours if the current date uses Daylight Time.
            if (TimeZone.getDefault().inDaylightTime(new Date())) {
                localTime.setTime(localTime.getTime() - HOUR_LENGTH_MILLIS);
            }
            date = formatterUTC.format(localTime);

        } catch (ParseException e) {
            // A parse failure is only printed, so the unconverted string falls through to the
            // return below.
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Holder for one location list. The names and both flag arrays are indexed like mCityList,
     * with index 0 for the current location; showLocationDialog fills in period.
     */
    private class InformationHolder {
        public String[] cityName;
        public boolean[] monrningCheckedItem;
        public boolean[] nightCheckedItem;
        public String period;
    }
}

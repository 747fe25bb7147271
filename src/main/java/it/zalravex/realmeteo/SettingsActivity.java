/*
 * Shows and edits the temperature, wind and pressure units, the notification sound, the warning
 * switch and the permanent notification. onCreate reads the stored settings into genericSettings,
 * keeps a separate copy of its four unit and sound values in oldGenericSettings, then fills the
 * views and attaches listeners. Unit choices and the sound switch write straight into
 * genericSettings inside Realm transactions, while the warning and permanent-notification switches
 * write to shared preferences at once. Leaving by back or by the toolbar arrow runs onBackPressed.
 * It compares the copy with the live object, saves and refreshes only when one of the four values
 * differs, and then asks each of the five widget providers to redraw.
 */
package it.zalravex.realmeteo;

import android.Manifest;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flurry.android.FlurryAgent;

import it.zalravex.realmeteo.datamodel.db.GenericSettings;
import it.zalravex.realmeteo.persistence.DeviceRegistrationManager;
import it.zalravex.realmeteo.persistence.RealmManager;
import it.zalravex.realmeteo.persistence.SharedPreferencesManager;
import it.zalravex.realmeteo.ui.adapter.MainFragmentAdapter;
import it.zalravex.realmeteo.ui.fragments.NotificationSettingsDialogFragment;
import it.zalravex.realmeteo.ui.notification.OngoingNotificationManager;
import it.zalravex.realmeteo.ui.views.WeatherTextView;
import it.zalravex.realmeteo.utils.PermissionManager;
import it.zalravex.realmeteo.widget.biggeneral.RealMeteoBigGeneralWidget;
import it.zalravex.realmeteo.widget.bigweekly.RealMeteoBigWeeklyWidget;
import it.zalravex.realmeteo.widget.doublesmall.RealMeteoDoubleSmallWidget;
import it.zalravex.realmeteo.widget.medium.RealMeteoWidgetMedium;
import it.zalravex.realmeteo.widget.singlesmall.RealmeteoWidgetSingleSmall;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = SettingsActivity.class.getSimpleName();

    /**
     * Request code sent with the phone-state permission request; onRequestPermissionsResult
     * handles only results carrying this code and passes others to the superclass.
     */
    private static final int PERMISSION_REQUEST_READ_STATE_PHONE = 79;

    /**
     * These fields are package-private because SettingsActivity$$ViewBinder assigns them during
     * ButterKnife.bind in onCreate; each is filled from activity_settings before any other use.
     */
    @Bind(R.id.activity_settings_progressbar)
    View                  progressBar;
    @Bind(R.id.settings_toolbar)
    Toolbar               toolbar;
    @Bind(R.id.settings_temperature_container)
    View                  temperatureContainer;
    @Bind(R.id.settings_temperature_textview)
    TextView              temperatureTextView;
    @Bind(R.id.settings_wind_container)
    View                  windContainer;
    @Bind(R.id.settings_wind_textview)
    TextView              windTextView;
    @Bind(R.id.settings_pressure_container)
    View                  pressureContainer;
    @Bind(R.id.settings_pressure_textview)
    TextView              pressureTextView;
    @Bind(R.id.settings_revision_number_container)
    View                  revisionNumberContainer;
    @Bind(R.id.settings_revision_number_textview)
    TextView              revisionNumberTextView;
    @Bind(R.id.settings_notification_detail)
    View                  notificationDetail;
    @Bind(R.id.settings_notification_sound_switch)
    SwitchCompat          notificationSound;
    @Bind(R.id.settings_warning_switch)
    SwitchCompat          warningEnabled;
    @Bind(R.id.settings_notification_permanent)
    SwitchCompat          notificationPermament;
    @Bind(R.id.settings_device_id_number_textview)
    WeatherTextView       deviceId;
    @Bind(R.id.settings_device_id_number)
    View                  deviceIdContainer;

    /**
     * Values as they stood when the screen opened, or as saved before a recreation. It is written
     * only in onCreate, and onBackPressed compares it with genericSettings to decide whether
     * anything must be saved.
     */
    private GenericSettings oldGenericSettings;
    /**
     * The settings object that the unit dialogs and the sound switch change in place. It is handed
     * to RealmManager.saveGenericSettings on back when it differs from the snapshot.
     */
    private GenericSettings genericSettings;

    @Override protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before any content is added, so these calls come ahead
        // of super.onCreate and setContentView; the full-screen flag hides the status bar on this
        // screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Binding needs the views inflated by setContentView, and every bound field is read
        // further down in onCreate.
        ButterKnife.bind(this);

        // The getters are called on this result at once, so readGenericSettings must return a
        // non-null object here.
        genericSettings = RealmManager.readGenericSettings();
        // The four fields are copied one by one into a new object, so later writes to
        // genericSettings leave this snapshot unchanged. A recreated screen takes them from its
        // saved state, since the changes made before are already stored.
        Bundle entry = savedInstanceState != null ? savedInstanceState : new Bundle();
        oldGenericSettings = new GenericSettings();
        oldGenericSettings.setId(genericSettings.getId());
        oldGenericSettings.setNotificationSound(entry.getBoolean("notificationSound", genericSettings.isNotificationSound()));
        oldGenericSettings.setPressureUnit(entry.getInt("pressureUnit", genericSettings.getPressureUnit()));
        oldGenericSettings.setTempUnit(entry.getInt("tempUnit", genericSettings.getTempUnit()));
        oldGenericSettings.setWindUnit(entry.getInt("windUnit", genericSettings.getWindUnit()));

        if (!"production".equals("production")) {
            deviceIdContainer.setVisibility(View.VISIBLE);
            deviceId.setText(String.valueOf(SharedPreferencesManager.getCurrentRegId()));
        }

        // The progress bar starts hidden and is shown again only when onBackPressed begins its
        // save step.
        progressBar.setVisibility(View.GONE);
        revisionNumberContainer.setVisibility(View.VISIBLE);
        // The label is versionName followed by versionCode in brackets, so these values display
        // "3.3 (14)".
        int versionCode = 14;
        String versionName = "3.3";
        revisionNumberTextView.setText(versionName.concat(" (")
                                                  .concat(String.valueOf(versionCode))
                                                  .concat(")"));
        // The sound and warning listeners are attached before the switches receive their stored
        // states below. A switch set to checked therefore fires its listener once with the value
        // already stored; the warning listener compares against shared preferences and does
        // nothing in that case.
        setupOnclickListeners();

        setUpToolbar(toolbar);

        String[] tempArray = getResources().getStringArray(R.array.temperature_unit);
        String[] pressureArray = getResources().getStringArray(R.array.pressure_unit);
        String[] windArray = getResources().getStringArray(R.array.wind_unit);

        // Each stored unit is the position the user picked in the matching string array in
        // createUnitDialog, so it indexes the same array here. For example, a stored tempUnit of 1
        // shows the second entry of temperature_unit; a value outside the array throws
        // ArrayIndexOutOfBoundsException.
        temperatureTextView.setText(tempArray[genericSettings.getTempUnit()]);
        pressureTextView.setText(pressureArray[genericSettings.getPressureUnit()]);
        windTextView.setText(windArray[genericSettings.getWindUnit()]);
        notificationSound.setChecked(genericSettings.isNotificationSound());
        warningEnabled.setChecked(SharedPreferencesManager.isWarningEnabled());

        // This switch gets its state before its listener is attached, so opening the screen
        // neither creates nor removes the notification.
        notificationPermament.setChecked(SharedPreferencesManager.getOngoingNotificationEnabled());
        notificationPermament.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                FlurryAgent.logEvent(isChecked ? getString(R.string.flurry_event_ongoing_notification_on)
                        : getString(R.string.flurry_event_ongoing_notification_off));
                // Turning off acts at once. Turning on needs READ_PHONE_STATE; without it the
                // dialog decides, and the switch stays checked until the user answers.
                if (!isChecked) {
                    deactivateOnGoingNotification();
                } else {
                    if (PermissionManager.isReadPhoneStatePermissionGranted()) {
                        activateOnGoingNotification();
                    } else {
                        requestMissingPermissionDialog();
                    }
                }
            }
        });

    }

    /**
     * Saves the snapshot, not genericSettings, under the keys onCreate reads back, so the
     * comparison on back still sees every change made before the recreation.
     */
    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("notificationSound", oldGenericSettings.isNotificationSound());
        outState.putInt("pressureUnit", oldGenericSettings.getPressureUnit());
        outState.putInt("tempUnit", oldGenericSettings.getTempUnit());
        outState.putInt("windUnit", oldGenericSettings.getWindUnit());
    }

    /**
     * The dialog cannot be dismissed with back or an outside tap, so the user must pick one of its
     * two buttons.
     */
    private void requestMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
        builder.setMessage(R.string.permission_read_state_phone);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.permission_ok_button,
                new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // The system's answer arrives later in onRequestPermissionsResult under
                        // PERMISSION_REQUEST_READ_STATE_PHONE.
                        requestPermissions(
                                new String[] { Manifest.permission.READ_PHONE_STATE },
                                PERMISSION_REQUEST_READ_STATE_PHONE);
                    }
                });
        builder.setNegativeButton(R.string.permission_dialog_explaination_no,
                new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialogInterface, int i) {
                        // Unchecking fires the switch listener again with false, which runs
                        // deactivateOnGoingNotification and stores the setting as off.
                        notificationPermament.setChecked(false);
                        dialogInterface.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Removes the shown notification, then stores the setting as off. activateOnGoingNotification
     * mirrors this, and both run only from the switch listener or the permission result.
     */
    private void deactivateOnGoingNotification() {
        OngoingNotificationManager.getInstance().removeOnGoingNotification();
        Log.d("OngoingNotification", "Deleted ongoing notification from: " + TAG);

        SharedPreferencesManager.setOngoingNotificationEnabled(false);
    }

    private void activateOnGoingNotification() {
        OngoingNotificationManager.getInstance().createOngoingNotification();
        Log.d("OngoingNotification", "Created ongoing notification from: " + TAG);

        SharedPreferencesManager.setOngoingNotificationEnabled(true);
    }

    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_READ_STATE_PHONE) {
            // An empty result array counts as a denial. On a grant the notification is created
            // here, because the switch is already checked and its listener will not fire again.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                activateOnGoingNotification();
                SharedPreferencesManager.setOngoingNotificationEnabled(true);
            } else {
                // As with the dialog's negative button, unchecking triggers the listener, which
                // removes the notification and stores the setting as off.
                notificationPermament.setChecked(false);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Only the four clickable rows go to onClick; each switch uses its own listener.
     */
    private void setupOnclickListeners() {
        temperatureContainer.setOnClickListener(this);
        windContainer.setOnClickListener(this);
        pressureContainer.setOnClickListener(this);
        notificationDetail.setOnClickListener(this);
        notificationSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Realm allows changes to objects it manages only inside a write transaction, so
                // the setter is wrapped in one; the same value is also copied to shared
                // preferences.
                RealmManager.getRealm().beginTransaction();
                genericSettings.setNotificationSound(isChecked);
                RealmManager.getRealm().commitTransaction();
                SharedPreferencesManager.setNotificationSoundEnabled(isChecked);
            }
        });

        warningEnabled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The comparison skips the preference write and the registration update when the
                // switch only shows the value already stored, as happens when onCreate sets it.
                if (SharedPreferencesManager.isWarningEnabled() != isChecked) {
                    SharedPreferencesManager.setWarningEnabled(isChecked);
                    DeviceRegistrationManager.getInstance().updateExistingDeviceRegistration();
                }
            }
        });
    }

    /**
     * Makes the toolbar the support action bar with an up arrow. Tapping the arrow runs
     * onBackPressed, so both ways out go through the same save step.
     */
    private void setUpToolbar(Toolbar toolbar) {
        toolbar.setTitle(R.string.settings_text);
        toolbar.setTitleTextAppearance(this, R.style.Style_Widget_Toolbar_TitleTextAppearence);
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                onBackPressed();
            }
        });

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_black);
        }
    }

    /**
     * Example: the screen opens with tempUnit 0 and the user picks item 1. On back, 0 differs from
     * 1, so the settings are saved, the device registration is updated and the main adapter is
     * refreshed if it exists. Changing a value and then changing it back leaves all four equal, so
     * nothing is saved.
     */
    @Override public void onBackPressed() {
        progressBar.setVisibility(View.VISIBLE);
        if (oldGenericSettings.getTempUnit() != genericSettings.getTempUnit()
                || oldGenericSettings.getPressureUnit() != genericSettings.getPressureUnit()
                || oldGenericSettings.getWindUnit() != genericSettings.getWindUnit() || oldGenericSettings.isNotificationSound()
                != genericSettings.isNotificationSound()) {
            RealmManager.saveGenericSettings(genericSettings);
            DeviceRegistrationManager.getInstance().updateExistingDeviceRegistration();

            // The static adapter reference may be null, and the refresh is then skipped.
            if (MainFragmentAdapter.instance != null) {
                MainFragmentAdapter.instance.refreshEverything();
            }
        }
        // Widgets are told to redraw on every exit, whether or not anything changed, before
        // super.onBackPressed closes the screen.
        updateSingleSmallWidgets();
        updateDoubleSmallWidgets();
        updateMediumWidgets();
        updateBigGeneralWidgets();
        updateBigWeeklyWidgets();

        super.onBackPressed();
    }

    /**
     * Sends the system widget-update broadcast directly to one provider class, carrying the ids of
     * all its placed widgets; getAppWidgetIds gives an empty array when none are placed. The four
     * methods below do the same for the other providers.
     */
    private void updateBigWeeklyWidgets() {
        Intent intent = new Intent(SettingsActivity.this, RealMeteoBigWeeklyWidget.class);
        intent.setAction(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_UPDATE);

        int[] ids = android.appwidget.AppWidgetManager.getInstance(
                RealMeteoApplication.getAppContext()).getAppWidgetIds(
                new ComponentName(RealMeteoApplication.getAppContext(),
                        RealMeteoBigWeeklyWidget.class));
        intent.putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        sendBroadcast(intent);
    }

    private void updateBigGeneralWidgets() {
        Intent intent = new Intent(SettingsActivity.this, RealMeteoBigGeneralWidget.class);
        intent.setAction(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_UPDATE);

        int[] ids = android.appwidget.AppWidgetManager.getInstance(
                RealMeteoApplication.getAppContext()).getAppWidgetIds(
                new ComponentName(RealMeteoApplication.getAppContext(),
                        RealMeteoBigGeneralWidget.class));
        intent.putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        sendBroadcast(intent);
    }

    private void updateMediumWidgets() {
        Intent intent = new Intent(SettingsActivity.this, RealMeteoWidgetMedium.class);
        intent.setAction(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_UPDATE);

        int[] ids = android.appwidget.AppWidgetManager.getInstance(
                RealMeteoApplication.getAppContext()).getAppWidgetIds(
                new ComponentName(RealMeteoApplication.getAppContext(), RealMeteoWidgetMedium.class));
        intent.putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        sendBroadcast(intent);
    }

    private void updateDoubleSmallWidgets() {
        Intent intent = new Intent(SettingsActivity.this, RealMeteoDoubleSmallWidget.class);
        intent.setAction(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_UPDATE);

        int[] ids = android.appwidget.AppWidgetManager.getInstance(
                RealMeteoApplication.getAppContext()).getAppWidgetIds(
                new ComponentName(RealMeteoApplication.getAppContext(),
                        RealMeteoDoubleSmallWidget.class));
        intent.putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        sendBroadcast(intent);
    }

    private void updateSingleSmallWidgets() {
        Intent intent = new Intent(SettingsActivity.this, RealmeteoWidgetSingleSmall.class);
        intent.setAction(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_UPDATE);

        int[] ids = android.appwidget.AppWidgetManager.getInstance(
                RealMeteoApplication.getAppContext()).getAppWidgetIds(
                new ComponentName(RealMeteoApplication.getAppContext(),
                        RealmeteoWidgetSingleSmall.class));
        intent.putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        sendBroadcast(intent);
    }

    /**
     * Only the four rows registered in setupOnclickListeners reach here; any other id falls
     * through with no effect.
     */
    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.settings_temperature_container:
                createUnitDialog(R.array.temperature_unit, temperatureTextView);
                break;
            case R.id.settings_wind_container:
                createUnitDialog(R.array.wind_unit, windTextView);
                break;
            case R.id.settings_pressure_container:
                createUnitDialog(R.array.pressure_unit, pressureTextView);
                break;
            case R.id.settings_notification_detail:
                // Shown through the framework fragment manager under a fixed tag.
                NotificationSettingsDialogFragment notificationSettingsDialogFragment
                        = new NotificationSettingsDialogFragment();
                notificationSettingsDialogFragment.show(getFragmentManager(),
                        "notificationSettingsDialogFragment");
                break;
        }
    }

    /**
     * Lists the units of one array and writes the chosen position to the setting that matches
     * arrayResId, while selection shows the chosen text. Example: picking the third item of
     * pressure_unit displays it and stores pressureUnit 2, which onCreate later uses to pick the
     * same entry. The switch matches on resource ids, so any other array changes only the label.
     */
    private void createUnitDialog(final int arrayResId, final TextView selection) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                SettingsActivity.this);
        final String[] units = getResources().getStringArray(arrayResId);
        alertDialogBuilder.setItems(units, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, final int which) {
                selection.setText(units[which]);
                switch (arrayResId) {
                    case R.array.temperature_unit:
                        RealmManager.getRealm().beginTransaction();
                        genericSettings.setTempUnit(which);
                        RealmManager.getRealm().commitTransaction();
                        break;
                    case R.array.pressure_unit:
                        RealmManager.getRealm().beginTransaction();
                        genericSettings.setPressureUnit(which);
                        RealmManager.getRealm().commitTransaction();
                        break;
                    case R.array.wind_unit:
                        RealmManager.getRealm().beginTransaction();
                        genericSettings.setWindUnit(which);
                        RealmManager.getRealm().commitTransaction();
                        break;
                }
                dialog.dismiss();
            }
        }).create().show();
    }
}

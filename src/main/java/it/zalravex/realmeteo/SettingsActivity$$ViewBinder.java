/*
 * Looks up each view that SettingsActivity marks with @Bind, by its resource id in the given
 * source, and stores it in the matching field of the target. unbind later sets those same sixteen
 * fields back to null. The fields are package-private, so this class, in the same package, can
 * assign them directly.
 */
package it.zalravex.realmeteo;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import it.zalravex.realmeteo.ui.views.WeatherTextView;

public class SettingsActivity$$ViewBinder<T extends SettingsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder and source come from ButterKnife.bind. The quoted field text is used only to name
   * the field in the error raised when a lookup or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an exception rather than returning null when the id is absent, so no
    // field is left silently null after bind.
    view = finder.findRequiredView(source, R.id.activity_settings_progressbar, "field 'progressBar'");
    // progressBar is declared as a plain View, so the found view is stored without a cast, as with
    // each container field below.
    target.progressBar = view;
    view = finder.findRequiredView(source, R.id.settings_toolbar, "field 'toolbar'");
    // castView converts the view to the field's declared type, here Toolbar, and fails with the
    // same field description if the layout holds another kind of view.
    target.toolbar = finder.castView(view, R.id.settings_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.settings_temperature_container, "field 'temperatureContainer'");
    target.temperatureContainer = view;
    view = finder.findRequiredView(source, R.id.settings_temperature_textview, "field 'temperatureTextView'");
    target.temperatureTextView = finder.castView(view, R.id.settings_temperature_textview, "field 'temperatureTextView'");
    view = finder.findRequiredView(source, R.id.settings_wind_container, "field 'windContainer'");
    target.windContainer = view;
    view = finder.findRequiredView(source, R.id.settings_wind_textview, "field 'windTextView'");
    target.windTextView = finder.castView(view, R.id.settings_wind_textview, "field 'windTextView'");
    view = finder.findRequiredView(source, R.id.settings_pressure_container, "field 'pressureContainer'");
    target.pressureContainer = view;
    view = finder.findRequiredView(source, R.id.settings_pressure_textview, "field 'pressureTextView'");
    target.pressureTextView = finder.castView(view, R.id.settings_pressure_textview, "field 'pressureTextView'");
    view = finder.findRequiredView(source, R.id.settings_revision_number_container, "field 'revisionNumberContainer'");
    target.revisionNumberContainer = view;
    view = finder.findRequiredView(source, R.id.settings_revision_number_textview, "field 'revisionNumberTextView'");
    target.revisionNumberTextView = finder.castView(view, R.id.settings_revision_number_textview, "field 'revisionNumberTextView'");
    view = finder.findRequiredView(source, R.id.settings_notification_detail, "field 'notificationDetail'");
    target.notificationDetail = view;
    view = finder.findRequiredView(source, R.id.settings_notification_sound_switch, "field 'notificationSound'");
    target.notificationSound = finder.castView(view, R.id.settings_notification_sound_switch, "field 'notificationSound'");
    view = finder.findRequiredView(source, R.id.settings_warning_switch, "field 'warningEnabled'");
    target.warningEnabled = finder.castView(view, R.id.settings_warning_switch, "field 'warningEnabled'");
    view = finder.findRequiredView(source, R.id.settings_notification_permanent, "field 'notificationPermament'");
    target.notificationPermament = finder.castView(view, R.id.settings_notification_permanent, "field 'notificationPermament'");
    view = finder.findRequiredView(source, R.id.settings_device_id_number_textview, "field 'deviceId'");
    // deviceId needs a WeatherTextView at this id, while its container at the next lookup may be
    // any view.
    target.deviceId = finder.castView(view, R.id.settings_device_id_number_textview, "field 'deviceId'");
    view = finder.findRequiredView(source, R.id.settings_device_id_number, "field 'deviceIdContainer'");
    target.deviceIdContainer = view;
  }

  /**
   * After this call, no bound field may be read until bind runs again.
   */
  @Override public void unbind(T target) {
    target.progressBar = null;
    target.toolbar = null;
    target.temperatureContainer = null;
    target.temperatureTextView = null;
    target.windContainer = null;
    target.windTextView = null;
    target.pressureContainer = null;
    target.pressureTextView = null;
    target.revisionNumberContainer = null;
    target.revisionNumberTextView = null;
    target.notificationDetail = null;
    target.notificationSound = null;
    target.warningEnabled = null;
    target.notificationPermament = null;
    target.deviceId = null;
    target.deviceIdContainer = null;
  }
}

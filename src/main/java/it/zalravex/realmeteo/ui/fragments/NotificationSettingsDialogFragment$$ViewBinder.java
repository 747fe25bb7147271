/*
 * Binds the fragment's eight view fields to views in an inflated layout, and clears them again.
 * bind looks up each required view by its resource id in source through the Finder. It casts the
 * ones declared as Toolbar, SwitchCompat or TextView and assigns the plain container views
 * unchanged. unbind sets every one of those fields back to null. bind has to run before the
 * fragment reads these fields, and after unbind they are null again.
 */
package it.zalravex.realmeteo.ui.fragments;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import it.zalravex.realmeteo.R;

/**
 * A class calling methods to bind a view's field and method to its owning class. This a generated
 * class from ButterKnife.
 */
public class NotificationSettingsDialogFragment$$ViewBinder<T extends NotificationSettingsDialogFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup uses findRequiredView, which fails when the id is not present in source. The
     * quoted text names the field so that failure points at the right one. castView takes its
     * target type from the field being assigned, so a view of the wrong class fails here rather
     * than at first use.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fragment_notification_settings_toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.fragment_notification_settings_toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.fragment_notification_settings_daily_switch, "field 'dailyNotificationSwitch'");
        target.dailyNotificationSwitch = finder.castView(view, R.id.fragment_notification_settings_daily_switch, "field 'dailyNotificationSwitch'");
        view = finder.findRequiredView(source, R.id.fragment_notification_settings_morning_hour_container, "field 'morningHourContainer'");
        // The container fields are declared as plain View, so the found view is stored without a
        // cast. The same holds for the other container assignments below.
        target.morningHourContainer = view;
        view = finder.findRequiredView(source, R.id.fragment_notification_settings_morning_hour_textview, "field 'morningHourTextview'");
        target.morningHourTextview = finder.castView(view, R.id.fragment_notification_settings_morning_hour_textview, "field 'morningHourTextview'");
        view = finder.findRequiredView(source, R.id.fragment_notification_settings_morning_location_container, "field 'morningLocationContainer'");
        target.morningLocationContainer = view;
        view = finder.findRequiredView(source, R.id.fragment_notification_settings_afternoon_hour_container, "field 'afternoonHourContainer'");
        target.afternoonHourContainer = view;
        view = finder.findRequiredView(source, R.id.fragment_notification_settings_afternoon_hour_textview, "field 'afternoonHourTextview'");
        target.afternoonHourTextview = finder.castView(view, R.id.fragment_notification_settings_afternoon_hour_textview, "field 'afternoonHourTextview'");
        view = finder.findRequiredView(source, R.id.fragment_notification_settings_afternoon_location_container, "field 'afternoonLocationContainer'");
        target.afternoonLocationContainer = view;
    }

    /**
     * Drops every reference that bind set, so the fragment no longer holds views from a layout
     * that is going away.
     */
    @Override public void unbind(T target) {
        target.toolbar = null;
        target.dailyNotificationSwitch = null;
        target.morningHourContainer = null;
        target.morningHourTextview = null;
        target.morningLocationContainer = null;
        target.afternoonHourContainer = null;
        target.afternoonHourTextview = null;
        target.afternoonLocationContainer = null;
    }
}

/*
 * Connects the configuration screen's views to its fields. bind finds the city radio group, the
 * confirm button and the background checkbox by id in the given source, and casts each one to its
 * field's type. unbind clears those same three fields.
 */
package it.zalravex.realmeteo.widget.medium;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import it.zalravex.realmeteo.R;

public class RealMeteoWidgetMediumConfigureActivity$$ViewBinder<T extends it.zalravex.realmeteo.widget.medium.RealMeteoWidgetMediumConfigureActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, and the quoted field name is passed along so that a missing
        // view can be named when binding fails.
        view = finder.findRequiredView(source, R.id.setup_widget_medium_city_list, "field 'setupCitiesListContainer'");
        target.setupCitiesListContainer = finder.castView(view, R.id.setup_widget_medium_city_list, "field 'setupCitiesListContainer'");
        view = finder.findRequiredView(source, R.id.setup_widget_medium_confirm_city_btn, "field 'confirmButton'");
        target.confirmButton = finder.castView(view, R.id.setup_widget_medium_confirm_city_btn, "field 'confirmButton'");
        view = finder.findRequiredView(source, R.id.setup_widget_medium_add_background, "field 'backgroundEnabledCheckbox'");
        target.backgroundEnabledCheckbox = finder.castView(view, R.id.setup_widget_medium_add_background, "field 'backgroundEnabledCheckbox'");
    }

    @Override public void unbind(T target) {
        // Nulls every field that bind set, so the activity stops holding its views once it is
        // unbound.
        target.setupCitiesListContainer = null;
        target.confirmButton = null;
        target.backgroundEnabledCheckbox = null;
    }
}

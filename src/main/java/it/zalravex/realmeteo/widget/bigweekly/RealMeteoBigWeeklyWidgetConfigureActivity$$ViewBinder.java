/*
 * Binds the configuration screen's city list, confirm button and background checkbox to the
 * activity's fields by view id, and clears them again. bind looks up each view in source, casts it
 * to the field's type and assigns it, and unbind nulls the same three fields.
 */
package it.zalravex.realmeteo.widget.bigweekly;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import it.zalravex.realmeteo.R;

public class RealMeteoBigWeeklyWidgetConfigureActivity$$ViewBinder<T extends RealMeteoBigWeeklyWidgetConfigureActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the target field in the error ButterKnife raises when the id is absent
    // from source or the view has another type.
    view = finder.findRequiredView(source, R.id.setup_widget_big_weekly_city_list, "field 'setupCitiesListContainer'");
    target.setupCitiesListContainer = (RadioGroup) finder.castView(view, R.id.setup_widget_big_weekly_city_list, "field 'setupCitiesListContainer'");
    view = finder.findRequiredView(source, R.id.setup_widget_big_weekly_confirm_city_btn, "field 'confirmButton'");
    target.confirmButton = (AppCompatButton) finder.castView(view, R.id.setup_widget_big_weekly_confirm_city_btn, "field 'confirmButton'");
    view = finder.findRequiredView(source, R.id.setup_widget_big_weekly_add_background, "field 'backgroundEnabledCheckbox'");
    target.backgroundEnabledCheckbox = (AppCompatCheckBox) finder.castView(view, R.id.setup_widget_big_weekly_add_background, "field 'backgroundEnabledCheckbox'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references lets the views be released with the layout.
    target.setupCitiesListContainer = null;
    target.confirmButton = null;
    target.backgroundEnabledCheckbox = null;
  }
}

/*
 * Fills the configure activity's three view fields. bind looks up the city radio group, the
 * confirm button and the background checkbox by id in source and casts each one to its field type.
 * unbind sets the same fields back to null. findRequiredView fails, citing the quoted field, when
 * an id is missing, so the activity's layout must already be set and must contain all three views.
 */
package it.zalravex.realmeteo.widget.biggeneral;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import it.zalravex.realmeteo.R;

public class RealMeteoBigGeneralWidgetConfigureActivity$$ViewBinder<T extends it.zalravex.realmeteo.widget.biggeneral.RealMeteoBigGeneralWidgetConfigureActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.setup_widget_big_general_city_list, "field 'setupCitiesListContainer'");
    // castView fails with the same field description if the view is not of the field's type.
    target.setupCitiesListContainer = (RadioGroup) finder.castView(view, R.id.setup_widget_big_general_city_list, "field 'setupCitiesListContainer'");
    view = finder.findRequiredView(source, R.id.setup_widget_big_general_confirm_city_btn, "field 'confirmButton'");
    target.confirmButton = (AppCompatButton) finder.castView(view, R.id.setup_widget_big_general_confirm_city_btn, "field 'confirmButton'");
    view = finder.findRequiredView(source, R.id.setup_widget_big_general_add_background, "field 'backgroundEnabledCheckbox'");
    target.backgroundEnabledCheckbox = (AppCompatCheckBox) finder.castView(view, R.id.setup_widget_big_general_add_background, "field 'backgroundEnabledCheckbox'");
  }

  @Override public void unbind(T target) {
    target.setupCitiesListContainer = null;
    target.confirmButton = null;
    target.backgroundEnabledCheckbox = null;
  }
}

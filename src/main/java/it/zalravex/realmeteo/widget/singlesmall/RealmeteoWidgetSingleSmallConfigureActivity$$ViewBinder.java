/*
 * Binds the configure activity's views in the ButterKnife style: bind looks up the city radio
 * group, the confirm button and the background checkbox by id and assigns them to the matching
 * fields. findRequiredView fails when an id is missing from the layout. bind must run before the
 * activity touches these fields.
 */
package it.zalravex.realmeteo.widget.singlesmall;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import it.zalravex.realmeteo.R;

public class RealmeteoWidgetSingleSmallConfigureActivity$$ViewBinder<T extends RealmeteoWidgetSingleSmallConfigureActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.setup_widget_city_list, "field 'setupCitiesListContainer'");
    target.setupCitiesListContainer = finder.castView(view, R.id.setup_widget_city_list, "field 'setupCitiesListContainer'");
    view = finder.findRequiredView(source, R.id.setup_widget_confirm_city_btn, "field 'confirmButton'");
    target.confirmButton = finder.castView(view, R.id.setup_widget_confirm_city_btn, "field 'confirmButton'");
    view = finder.findRequiredView(source, R.id.setup_widget_single_small_add_background, "field 'backgroundEnabledCheckbox'");
    target.backgroundEnabledCheckbox = finder.castView(view, R.id.setup_widget_single_small_add_background, "field 'backgroundEnabledCheckbox'");
  }

  /**
   * Clears the same three fields bind set, so the target keeps no references to the views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.setupCitiesListContainer = null;
    target.confirmButton = null;
    target.backgroundEnabledCheckbox = null;
  }
}

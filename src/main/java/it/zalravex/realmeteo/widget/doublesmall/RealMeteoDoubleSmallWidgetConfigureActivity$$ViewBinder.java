/*
 * Connects the configure activity's three annotated fields to their views in the inflated layout.
 * bind must run after setContentView, since each view is looked up in the content and cast to the
 * field's type. unbind clears the same fields.
 */
package it.zalravex.realmeteo.widget.doublesmall;

import android.view.View;

import butterknife.ButterKnife;

import it.zalravex.realmeteo.R;

public class RealMeteoDoubleSmallWidgetConfigureActivity$$ViewBinder<T extends RealMeteoDoubleSmallWidgetConfigureActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout missing any of the three ids fails here and names the
   * field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.setup_widget_doublesmall_city_list, "field 'setupCitiesListContainer'");
    target.setupCitiesListContainer = finder.castView(view, R.id.setup_widget_doublesmall_city_list, "field 'setupCitiesListContainer'");
    view = finder.findRequiredView(source, R.id.setup_widget_doublesmall_confirm_city_btn, "field 'confirmButton'");
    target.confirmButton = finder.castView(view, R.id.setup_widget_doublesmall_confirm_city_btn, "field 'confirmButton'");
    view = finder.findRequiredView(source, R.id.setup_widget_doublesmall_add_background, "field 'backgroundEnabledCheckbox'");
    target.backgroundEnabledCheckbox = finder.castView(view, R.id.setup_widget_doublesmall_add_background, "field 'backgroundEnabledCheckbox'");
  }

  /**
   * Sets the fields to null so the activity no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.setupCitiesListContainer = null;
    target.confirmButton = null;
    target.backgroundEnabledCheckbox = null;
  }
}

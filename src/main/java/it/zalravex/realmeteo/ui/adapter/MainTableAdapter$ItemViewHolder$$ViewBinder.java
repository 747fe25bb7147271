/*
 * Connects the views of one table row to the fields of MainTableAdapter.ItemViewHolder through
 * ButterKnife. bind looks up each view by its resource id inside the source view, casts it to the
 * field's type and stores it in the matching holder field. unbind clears the same fields
 * afterwards. The holder's constructor starts the binding by calling ButterKnife.bind.
 */
package it.zalravex.realmeteo.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import it.zalravex.realmeteo.R;

public class MainTableAdapter$ItemViewHolder$$ViewBinder<T extends MainTableAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required. If a view is missing from the layout or has the wrong type,
   * ButterKnife raises an error that carries the quoted field name, so binding stops at the first
   * bad view and the fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_weather_table_top_header_text, "field 'topDayOfTheWeek'");
    target.topDayOfTheWeek = finder.castView(view, R.id.main_weather_table_top_header_text, "field 'topDayOfTheWeek'");
    view = finder.findRequiredView(source, R.id.main_weather_table_bottom_header_text, "field 'bottomDayOfTheWeek'");
    target.bottomDayOfTheWeek = finder.castView(view, R.id.main_weather_table_bottom_header_text, "field 'bottomDayOfTheWeek'");
    view = finder.findRequiredView(source, R.id.main_table_item_weather_icon, "field 'weatherIcon'");
    target.weatherIcon = finder.castView(view, R.id.main_table_item_weather_icon, "field 'weatherIcon'");
    view = finder.findRequiredView(source, R.id.max_temp, "field 'maxTempText'");
    target.maxTempText = finder.castView(view, R.id.max_temp, "field 'maxTempText'");
    view = finder.findRequiredView(source, R.id.min_temp, "field 'minTempText'");
    target.minTempText = finder.castView(view, R.id.min_temp, "field 'minTempText'");
    view = finder.findRequiredView(source, R.id.main_table_item_prec_text, "field 'precipitationsText'");
    target.precipitationsText = finder.castView(view, R.id.main_table_item_prec_text, "field 'precipitationsText'");
    view = finder.findRequiredView(source, R.id.main_table_item_wind_text, "field 'windText'");
    target.windText = finder.castView(view, R.id.main_table_item_wind_text, "field 'windText'");
    view = finder.findRequiredView(source, R.id.main_table_item_wind_icon, "field 'windCodeIcon'");
    target.windCodeIcon = finder.castView(view, R.id.main_table_item_wind_icon, "field 'windCodeIcon'");
    view = finder.findRequiredView(source, R.id.chart_view, "field 'chart'");
    target.chart = finder.castView(view, R.id.chart_view, "field 'chart'");
    // The three background views go into plain View fields, so they need no cast; the adapter only
    // changes their layout width.
    view = finder.findRequiredView(source, R.id.chart_first_night_background, "field 'chartFirstNightBackground'");
    target.chartFirstNightBackground = view;
    view = finder.findRequiredView(source, R.id.chart_middle_light_background, "field 'chartMiddleLightBackground'");
    target.chartMiddleLightBackground = view;
    view = finder.findRequiredView(source, R.id.chart_second_night_background, "field 'chartSecondNightBackground'");
    target.chartSecondNightBackground = view;
    view = finder.findRequiredView(source, R.id.main_table_data_presents_img, "field 'blueButton'");
    target.blueButton = finder.castView(view, R.id.main_table_data_presents_img, "field 'blueButton'");
  }

  /**
   * Sets each of the 13 fields bound above back to null, so the holder no longer refers to the
   * row's views.
   */
  @Override public void unbind(T target) {
    target.topDayOfTheWeek = null;
    target.bottomDayOfTheWeek = null;
    target.weatherIcon = null;
    target.maxTempText = null;
    target.minTempText = null;
    target.precipitationsText = null;
    target.windText = null;
    target.windCodeIcon = null;
    target.chart = null;
    target.chartFirstNightBackground = null;
    target.chartMiddleLightBackground = null;
    target.chartSecondNightBackground = null;
    target.blueButton = null;
  }
}

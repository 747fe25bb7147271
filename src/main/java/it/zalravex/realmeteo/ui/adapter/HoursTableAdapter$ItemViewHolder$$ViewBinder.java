/*
 * Copies the hourly row's child views into the fields of a HoursTableAdapter.ItemViewHolder, then
 * clears them again. bind looks up each view by its layout id in the source and gives it the
 * field's type. unbind sets the same fields back to null. Both methods cover the same fourteen
 * fields, so a holder passed to unbind keeps none of the row's views.
 */
package it.zalravex.realmeteo.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;

import it.zalravex.realmeteo.R;
import it.zalravex.realmeteo.ui.views.WeatherTextView;

// Generated code from Butter Knife. Do not modify!
public class HoursTableAdapter$ItemViewHolder$$ViewBinder<T extends HoursTableAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched as required, so a layout without one of these ids makes binding fail
   * rather than leave a field null. The quoted string names the field for that failure. castView
   * then turns the found view into the field's declared type: WeatherTextView, ImageView,
   * LineChart, TextView or ViewGroup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_weather_table_top_header_text, "field 'topDayOfTheWeek'");
    target.topDayOfTheWeek = finder.<WeatherTextView>castView(view, R.id.main_weather_table_top_header_text, "field 'topDayOfTheWeek'");
    view = finder.findRequiredView(source, R.id.main_weather_table_bottom_header_text, "field 'bottomDayOfTheWeek'");
    target.bottomDayOfTheWeek = finder.<WeatherTextView>castView(view, R.id.main_weather_table_bottom_header_text, "field 'bottomDayOfTheWeek'");
    view = finder.findRequiredView(source, R.id.main_table_item_weather_icon, "field 'weatherIcon'");
    target.weatherIcon = finder.<ImageView>castView(view, R.id.main_table_item_weather_icon, "field 'weatherIcon'");
    view = finder.findRequiredView(source, R.id.temp, "field 'tempText'");
    target.tempText = finder.<WeatherTextView>castView(view, R.id.temp, "field 'tempText'");
    view = finder.findRequiredView(source, R.id.main_table_item_hum_icon, "field 'humidityIcon'");
    target.humidityIcon = finder.<ImageView>castView(view, R.id.main_table_item_hum_icon, "field 'humidityIcon'");
    view = finder.findRequiredView(source, R.id.main_table_item_hum_text, "field 'humidityText'");
    target.humidityText = finder.<WeatherTextView>castView(view, R.id.main_table_item_hum_text, "field 'humidityText'");
    view = finder.findRequiredView(source, R.id.hour_table_item_wind_icon, "field 'windIcon'");
    target.windIcon = finder.<ImageView>castView(view, R.id.hour_table_item_wind_icon, "field 'windIcon'");
    view = finder.findRequiredView(source, R.id.hour_table_item_wind_text, "field 'windText'");
    target.windText = finder.<WeatherTextView>castView(view, R.id.hour_table_item_wind_text, "field 'windText'");
    view = finder.findRequiredView(source, R.id.chart_view, "field 'chart'");
    target.chart = finder.<LineChart>castView(view, R.id.chart_view, "field 'chart'");
    // Both chart background fields are declared as plain View, so the found view is assigned
    // directly, with no cast.
    view = finder.findRequiredView(source, R.id.chart_night_background, "field 'chartNightBackground'");
    target.chartNightBackground = view;
    view = finder.findRequiredView(source, R.id.chart_day_background, "field 'chartDayBackground'");
    target.chartDayBackground = view;
    view = finder.findRequiredView(source, R.id.day_name_label, "field 'dayNameLabel'");
    target.dayNameLabel = finder.<TextView>castView(view, R.id.day_name_label, "field 'dayNameLabel'");
    view = finder.findRequiredView(source, R.id.hours_table_divider_first_hour, "field 'hoursBlueDayDivider'");
    target.hoursBlueDayDivider = finder.<ViewGroup>castView(view, R.id.hours_table_divider_first_hour, "field 'hoursBlueDayDivider'");
    view = finder.findRequiredView(source, R.id.hours_table_divider_other, "field 'othersHoursDivider'");
    target.othersHoursDivider = finder.<ViewGroup>castView(view, R.id.hours_table_divider_other, "field 'othersHoursDivider'");
  }

  /**
   * Nulls every field that bind filled, in the same order, so the holder no longer refers to the
   * row's views once it is released.
   */
  @Override public void unbind(T target) {
    target.topDayOfTheWeek = null;
    target.bottomDayOfTheWeek = null;
    target.weatherIcon = null;
    target.tempText = null;
    target.humidityIcon = null;
    target.humidityText = null;
    target.windIcon = null;
    target.windText = null;
    target.chart = null;
    target.chartNightBackground = null;
    target.chartDayBackground = null;
    target.dayNameLabel = null;
    target.hoursBlueDayDivider = null;
    target.othersHoursDivider = null;
  }
}

/*
 * Connects the fields of HoursMainTableFragment to its inflated layout: bind looks up each view by
 * id with findRequiredView, casts it to the field's type and stores it on the target, and unbind
 * sets both fields back to null so the fragment holds no views after its layout is gone.
 */
package it.zalravex.realmeteo.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import it.zalravex.realmeteo.R;
import it.zalravex.realmeteo.ui.views.WeatherTextView;

// Generated code from Butter Knife. Do not modify!
public class HoursMainTableFragment$$ViewBinder<T extends HoursMainTableFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.day_name_label_upper_level, "field 'dayLabelPlaceholder'");
    target.dayLabelPlaceholder = finder.castView(view, R.id.day_name_label_upper_level, "field 'dayLabelPlaceholder'");
    view = finder.findRequiredView(source, R.id.hourly_table_recycler, "field 'hourlyTableRecyclerView'");
    target.hourlyTableRecyclerView = finder.castView(view, R.id.hourly_table_recycler, "field 'hourlyTableRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.dayLabelPlaceholder = null;
    target.hourlyTableRecyclerView = null;
  }
}

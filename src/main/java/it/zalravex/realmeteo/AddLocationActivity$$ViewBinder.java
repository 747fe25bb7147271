/*
 * Binds the four view fields of an AddLocationActivity to the views found by id in a source
 * object, and clears them again on unbind.
 */
package it.zalravex.realmeteo;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import it.zalravex.realmeteo.ui.views.WeatherTextView;

public class AddLocationActivity$$ViewBinder<T extends AddLocationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair finds a view by id with findRequiredView and then casts it to the field's type. The
   * quoted text names the field in the error ButterKnife raises when the view is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add_location_search_edit, "field 'searchEditText'");
    target.searchEditText = finder.castView(view, R.id.add_location_search_edit, "field 'searchEditText'");
    view = finder.findRequiredView(source, R.id.add_location_search_recycler, "field 'searchResultsRecycler'");
    target.searchResultsRecycler = finder.castView(view, R.id.add_location_search_recycler, "field 'searchResultsRecycler'");
    view = finder.findRequiredView(source, R.id.add_location_my_location_value, "field 'geolocalizeString'");
    target.geolocalizeString = finder.castView(view, R.id.add_location_my_location_value, "field 'geolocalizeString'");
    view = finder.findRequiredView(source, R.id.add_city_vwaiting_progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.add_city_vwaiting_progress, "field 'progressBar'");
  }

  /**
   * Nulls every bound field so the target no longer holds references to the views.
   */
  @Override public void unbind(T target) {
    target.searchEditText = null;
    target.searchResultsRecycler = null;
    target.geolocalizeString = null;
    target.progressBar = null;
  }
}

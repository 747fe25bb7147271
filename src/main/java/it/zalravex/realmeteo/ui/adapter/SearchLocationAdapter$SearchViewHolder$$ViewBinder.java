/*
 * Looks up the three views of a search result row by id, casts them and assigns them to the view
 * holder's fields, and sets those fields back to null on unbind.
 */
package it.zalravex.realmeteo.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import it.zalravex.realmeteo.R;
import it.zalravex.realmeteo.ui.views.WeatherTextView;

@SuppressWarnings("ALL")
public class SearchLocationAdapter$SearchViewHolder$$ViewBinder<T extends SearchLocationAdapter.SearchViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails with an exception when the id is missing from the row layout, so
    // each field is set only once its view has been found.
    view = finder.findRequiredView(source, R.id.add_location_row_item, "field 'container'");
    target.container = finder.castView(view, R.id.add_location_row_item, "field 'container'");
    view = finder.findRequiredView(source, R.id.add_location_location_icon, "field 'addLocationIcon'");
    target.addLocationIcon = finder.castView(view, R.id.add_location_location_icon, "field 'addLocationIcon'");
    view = finder.findRequiredView(source, R.id.add_location_my_location, "field 'location'");
    target.location = finder.castView(view, R.id.add_location_my_location, "field 'location'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the holder's references to its views once the binding is released.
    target.container = null;
    target.addLocationIcon = null;
    target.location = null;
  }
}

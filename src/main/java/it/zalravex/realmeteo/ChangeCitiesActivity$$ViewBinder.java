/*
 * Binds the toolbar, the current-location switch and the recycler of a ChangeCitiesActivity to
 * their views by id, and nulls them again on unbind.
 */
package it.zalravex.realmeteo;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

public class ChangeCitiesActivity$$ViewBinder<T extends ChangeCitiesActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up with findRequiredView and cast to its field's type. The quoted text
   * identifies the field if the id is missing from the source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.change_cities_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.change_cities_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.change_cities_current_location_switch, "field 'currentLocationSwitch'");
    target.currentLocationSwitch = finder.castView(view, R.id.change_cities_current_location_switch, "field 'currentLocationSwitch'");
    view = finder.findRequiredView(source, R.id.change_cities_recycler_view, "field 'changeCitiesRecyclerView'");
    target.changeCitiesRecyclerView = finder.castView(view, R.id.change_cities_recycler_view, "field 'changeCitiesRecyclerView'");
  }

  /**
   * Clears all three fields so the target drops its view references.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.currentLocationSwitch = null;
    target.changeCitiesRecyclerView = null;
  }
}

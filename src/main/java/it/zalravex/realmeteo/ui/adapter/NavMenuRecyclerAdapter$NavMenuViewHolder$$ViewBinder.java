/*
 * Connects a NavMenuViewHolder's six view fields to the views of one menu row and releases them
 * again. bind looks up each view by resource id in source, casts it to the field's type and stores
 * it on the target. The quoted field name is passed so the Finder can name the field in its error
 * when a view is absent. unbind sets the same six fields back to null.
 */
package it.zalravex.realmeteo.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import it.zalravex.realmeteo.R;

public class NavMenuRecyclerAdapter$NavMenuViewHolder$$ViewBinder<T extends NavMenuRecyclerAdapter.NavMenuViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls uses the same id: findRequiredView locates the view, and castView converts
   * it to the declared field type, such as LinearLayout or AppCompatButton.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav_menu_row_container, "field 'container'");
    target.container = finder.castView(view, R.id.nav_menu_row_container, "field 'container'");
    view = finder.findRequiredView(source, R.id.nav_item_icon, "field 'itemIcon'");
    target.itemIcon = finder.castView(view, R.id.nav_item_icon, "field 'itemIcon'");
    view = finder.findRequiredView(source, R.id.nav_item_title, "field 'itemTitle'");
    target.itemTitle = finder.castView(view, R.id.nav_item_title, "field 'itemTitle'");
    view = finder.findRequiredView(source, R.id.nav_item_warning_icon, "field 'warningIcon'");
    target.warningIcon = finder.castView(view, R.id.nav_item_warning_icon, "field 'warningIcon'");
    view = finder.findRequiredView(source, R.id.nav_item_button, "field 'itemButton'");
    target.itemButton = finder.castView(view, R.id.nav_item_button, "field 'itemButton'");
    view = finder.findRequiredView(source, R.id.nav_item_right_image, "field 'itemRightImageView'");
    target.itemRightImageView = finder.castView(view, R.id.nav_item_right_image, "field 'itemRightImageView'");
  }

  /**
   * Nulls every field that bind set, so the holder no longer keeps references to the row's views.
   */
  @Override public void unbind(T target) {
    target.container = null;
    target.itemIcon = null;
    target.itemTitle = null;
    target.warningIcon = null;
    target.itemButton = null;
    target.itemRightImageView = null;
  }
}

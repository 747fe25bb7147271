/*
 * Connects a PersonalBackgroundViewHolder to its picture-row layout. bind finds each of the three
 * required views by id in the source, casts it to the target field's type and stores it, and
 * unbind sets the same three fields back to null so the holder drops its view references.
 */
package it.zalravex.realmeteo.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import it.zalravex.realmeteo.R;

public class ThemeRightMenuAdapter$PersonalBackgroundViewHolder$$ViewBinder<T extends it.zalravex.realmeteo.ui.adapter.ThemeRightMenuAdapter.PersonalBackgroundViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name only appears in the error ButterKnife reports when the id is missing.
    view = finder.findRequiredView(source, R.id.theme_menu_picture_item_container, "field 'container'");
    target.container = finder.castView(view, R.id.theme_menu_picture_item_container, "field 'container'");
    view = finder.findRequiredView(source, R.id.theme_menu_picture_item_icon, "field 'iconItem'");
    target.iconItem = finder.castView(view, R.id.theme_menu_picture_item_icon, "field 'iconItem'");
    view = finder.findRequiredView(source, R.id.theme_menu_picture_item_text, "field 'themeName'");
    target.themeName = finder.castView(view, R.id.theme_menu_picture_item_text, "field 'themeName'");
  }

  @Override public void unbind(final T target) {
    target.container = null;
    target.iconItem = null;
    target.themeName = null;
  }
}

/*
 * Connects a ThemeViewHolder to the theme-row layout. bind looks up the container, check box and
 * title by required id and casts each into the matching field, and unbind nulls them.
 */
package it.zalravex.realmeteo.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import it.zalravex.realmeteo.R;

public class ThemeRightMenuAdapter$ThemeViewHolder$$ViewBinder<T extends it.zalravex.realmeteo.ui.adapter.ThemeRightMenuAdapter.ThemeViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.theme_menu_item_container, "field 'container'");
    target.container = finder.castView(view, R.id.theme_menu_item_container, "field 'container'");
    // The value is stored in a CheckBox field, so this id must name a CheckBox in the layout.
    view = finder.findRequiredView(source, R.id.theme_menu_item_check, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.theme_menu_item_check, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.theme_menu_item_text, "field 'themeName'");
    target.themeName = finder.castView(view, R.id.theme_menu_item_text, "field 'themeName'");
  }

  @Override public void unbind(final T target) {
    target.container = null;
    target.checkBox = null;
    target.themeName = null;
  }
}

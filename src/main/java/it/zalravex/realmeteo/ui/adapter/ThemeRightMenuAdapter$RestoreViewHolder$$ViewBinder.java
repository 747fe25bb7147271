/*
 * Connects a RestoreViewHolder to the settings-row layout. bind looks up the container, icon and
 * text by their required ids and casts each to its field's type, and unbind clears all three
 * fields again.
 */
package it.zalravex.realmeteo.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import it.zalravex.realmeteo.R;

public class ThemeRightMenuAdapter$RestoreViewHolder$$ViewBinder<T extends it.zalravex.realmeteo.ui.adapter.ThemeRightMenuAdapter.RestoreViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // These ids differ from the picture row's ids, so each holder must be inflated from its own
    // matching layout.
    view = finder.findRequiredView(source, R.id.theme_menu_settings_item_container, "field 'container'");
    target.container = finder.castView(view, R.id.theme_menu_settings_item_container, "field 'container'");
    view = finder.findRequiredView(source, R.id.theme_menu_settings_item_icon, "field 'iconItem'");
    target.iconItem = finder.castView(view, R.id.theme_menu_settings_item_icon, "field 'iconItem'");
    view = finder.findRequiredView(source, R.id.theme_menu_settings_item_text, "field 'themeName'");
    target.themeName = finder.castView(view, R.id.theme_menu_settings_item_text, "field 'themeName'");
  }

  @Override public void unbind(final T target) {
    target.container = null;
    target.iconItem = null;
    target.themeName = null;
  }
}

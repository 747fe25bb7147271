/*
 * Subheader entry for the menu. Title and icon are forwarded to the wrapped item. The text color
 * required by MenuSubheaderItem is stored here instead.
 */
package it.zalravex.realmeteo.datamodel.navigationmenu;

import android.support.annotation.ColorInt;

import it.zalravex.realmeteo.datamodel.navigationmenu.interfaces.MenuSubheaderItem;
import it.zalravex.realmeteo.datamodel.navigationmenu.interfaces.NavigationMenuItem;

/**
 * Classe che definisce un item di sottointestazione nel Navigation Menu
 */

public class NavigationMenuSubheaderItem implements NavigationMenuItem, MenuSubheaderItem {
    private NavigationMenuItem navigationMenuItem;
    /**
     * Not set by the constructor, so it is 0 until setTextColor runs. NavigationThemeSettingsItem
     * copies this value when it is built, so set the color before wrapping this item there.
     */
    @ColorInt
    private int textColor;

    public NavigationMenuSubheaderItem(NavigationMenuItem navigationMenuItem) {
        this.navigationMenuItem = navigationMenuItem;
    }

    @Override
    public int getTextColor() {
        return textColor;
    }

    @Override
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public int getIconRes() {
        return navigationMenuItem.getIconRes();
    }

    @Override
    public void setIconRes(int iconRes) {
        navigationMenuItem.setIconRes(iconRes);
    }

    @Override
    public String getTitle() {
        return navigationMenuItem.getTitle();
    }

    @Override
    public void setTitle(String title) {
        navigationMenuItem.setTitle(title);
    }
}

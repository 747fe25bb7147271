/*
 * Title entry of the personal menu that wraps a MenuSubheaderItem and adds an activation flag. The
 * text color is copied from the wrapped item when this is constructed and kept here afterwards.
 * Later color changes on either object therefore do not reach the other.
 */
package it.zalravex.realmeteo.datamodel.navigationmenu;

import android.support.annotation.ColorInt;

import it.zalravex.realmeteo.datamodel.navigationmenu.interfaces.MenuSubheaderItem;
import it.zalravex.realmeteo.datamodel.navigationmenu.interfaces.NavigationMenuItem;

/**
 * Classe che definisce l'item di title del personal menu
 */

public class NavigationThemeSettingsItem implements MenuSubheaderItem, NavigationMenuItem {
    private MenuSubheaderItem menuSubheaderItem;
    @ColorInt
    private int textColor;
    private boolean isActivated;

    /**
     * menuSubheaderItem must be non-null, since its text color is read at once.
     */
    public NavigationThemeSettingsItem(MenuSubheaderItem menuSubheaderItem, boolean isActivated) {
        this.menuSubheaderItem = menuSubheaderItem;
        textColor = menuSubheaderItem.getTextColor();
        this.isActivated = isActivated;
    }

    public boolean isActivated() {
        return isActivated;
    }

    public void setActivated(boolean activated) {
        isActivated = activated;
    }

    @Override
    public int getTextColor() {
        return textColor;
    }

    @Override
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * Icon and title calls cast the wrapped item to NavigationMenuSubheaderItem, so any other
     * MenuSubheaderItem implementation throws ClassCastException here and in the three methods
     * below.
     */
    @Override
    public int getIconRes() {
        return ((NavigationMenuSubheaderItem)menuSubheaderItem).getIconRes();
    }

    @Override
    public void setIconRes(int iconRes) {
        ((NavigationMenuSubheaderItem)menuSubheaderItem).setIconRes(iconRes);
    }

    @Override
    public String getTitle() {
        return ((NavigationMenuSubheaderItem)menuSubheaderItem).getTitle();
    }

    @Override
    public void setTitle(String title) {
        ((NavigationMenuSubheaderItem)menuSubheaderItem).setTitle(title);
    }
}

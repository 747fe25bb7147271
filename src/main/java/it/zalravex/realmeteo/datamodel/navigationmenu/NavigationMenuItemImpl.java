/*
 * Plain navigation menu item that stores its icon resource and title in public fields. The getters
 * and setters read and write those same fields, so direct field access and the accessors always
 * agree. It can be the NavigationMenuItem that the wrapper items forward their calls to.
 */
package it.zalravex.realmeteo.datamodel.navigationmenu;

import android.support.annotation.DrawableRes;

import it.zalravex.realmeteo.datamodel.navigationmenu.interfaces.NavigationMenuItem;

/**
 * Classe che definisce un item generico del Navigation Menu
  */

public class NavigationMenuItemImpl implements NavigationMenuItem {
    /**
     * Marked as a drawable resource id, but setIconRes stores any int it receives without a check.
     */
    @DrawableRes
    public int iconRes;
    public String title;

    public NavigationMenuItemImpl(int iconRes, String title) {
        this.iconRes = iconRes;
        this.title = title;
    }

    @Override
    public int getIconRes() {
        return iconRes;
    }

    @Override
    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }
}

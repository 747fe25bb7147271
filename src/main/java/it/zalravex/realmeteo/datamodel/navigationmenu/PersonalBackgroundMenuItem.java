/*
 * Menu item for the personal background. Icon and title are forwarded to the wrapped item. A text
 * color, required by CustomizableText, is given at construction and held in this object.
 */
package it.zalravex.realmeteo.datamodel.navigationmenu;

import android.support.annotation.ColorInt;

import it.zalravex.realmeteo.datamodel.navigationmenu.interfaces.CustomizableText;
import it.zalravex.realmeteo.datamodel.navigationmenu.interfaces.NavigationMenuItem;

/**
 * Classe che definisce l'item per il background personale nel Navigation Menu
 */

public class PersonalBackgroundMenuItem implements NavigationMenuItem, CustomizableText {
    private NavigationMenuItem navigationMenuItem;
    /**
     * Public, and set by setTextColor with no checks. It holds a color int.
     */
    @ColorInt
    public int textColor;

    /**
     * The text color is set from the start, unlike NavigationMenuSubheaderItem, whose color stays
     * 0 until set.
     */
    public PersonalBackgroundMenuItem(NavigationMenuItem navigationMenuItem, int textColor) {
        this.navigationMenuItem = navigationMenuItem;
        this.textColor = textColor;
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

    /**
     * Title changes land on the wrapped item, so any other holder of that item sees the new title.
     */
    @Override
    public void setTitle(String title) {

        navigationMenuItem.setTitle(title);
    }
}

/*
 * Navigation menu item that adds no state of its own: it wraps another NavigationMenuItem and
 * forwards every icon and title read and write to it. Setting a title here therefore changes the
 * wrapped item too, and any other holder of that item sees the change.
 */
package it.zalravex.realmeteo.datamodel.navigationmenu;

import it.zalravex.realmeteo.datamodel.navigationmenu.interfaces.NavigationMenuItem;

/**
 * Classe che definisce un item col il nome delle azioni nel navigation menu
 */

public class NavigationMenuActionItem implements NavigationMenuItem {
    /**
     * Target of every call; it must be non-null before any getter or setter runs.
     */
    private NavigationMenuItem navigationMenuItem;

    public NavigationMenuActionItem(NavigationMenuItem navigationMenuItem) {
        this.navigationMenuItem = navigationMenuItem;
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

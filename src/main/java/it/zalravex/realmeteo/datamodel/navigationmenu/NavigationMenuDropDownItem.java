/*
 * Dropdown entry for the menu. It forwards icon and title to a wrapped item and tracks whether it
 * is expanded and a count of hidden entries.
 */
package it.zalravex.realmeteo.datamodel.navigationmenu;

import it.zalravex.realmeteo.datamodel.navigationmenu.interfaces.NavigationMenuItem;

/**
 * Classe che definisce l'item del dropdown dei settings
 */
public class NavigationMenuDropDownItem implements NavigationMenuItem {
    private NavigationMenuItem navigationMenuItem;
    /**
     * Public and also settable through setIsOpen; there is no getter, so readers use the field
     * directly. Starts closed.
     */
    public boolean isOpen = false;
    /**
     * Public with no accessor; it is 0 until a caller writes it.
     */
    public int hiddenNumberOfObjects;

    public NavigationMenuDropDownItem(NavigationMenuItem navigationMenuItem) {
        this.navigationMenuItem = navigationMenuItem;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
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

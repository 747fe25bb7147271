/*
 * City entry for the navigation menu. Title and icon are forwarded to the wrapped item. The
 * display state (shown, selected, warning), the item code, a sort index and a station id live in
 * this object. Only the wrapped item, the shown flag and the item code come through the
 * constructor; the other fields keep Java defaults until their setters run.
 */
package it.zalravex.realmeteo.datamodel.navigationmenu;

import it.zalravex.realmeteo.datamodel.navigationmenu.interfaces.NavigationMenuItem;

/**
 * Classe che definisce l'item della città nel Navigation Menu (decidere se tenere una variabile per
 * definire la città preferita come preferita o non mostrarla proprio nel menu stesso)
 */

public class NavigationMenuCityItem implements NavigationMenuItem {
    private NavigationMenuItem navigationMenuItem;
    private String itemCode;
    private boolean isShown;
    private boolean isSelected;

    /**
     * Starts false explicitly; isSelected also starts false and sortIndex starts at 0 by default.
     */
    private boolean hasWarning = false;
    private int sortIndex;
    /**
     * Null until setStationId is called.
     */
    private String stationId;

    /**
     * isShown and itemCode are stored as given, with no check on the code.
     */
    public NavigationMenuCityItem(NavigationMenuItem navigationMenuItem, boolean isShown, String itemCode) {
        this.navigationMenuItem = navigationMenuItem;
        this.isShown = isShown;
        this.itemCode = itemCode;
    }

    public boolean isShown() {
        return isShown;
    }

    public void setIsShown(boolean isShown) {
        this.isShown = isShown;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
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

    public boolean hasWarning() {
        return hasWarning;
    }

    public void setHasWarning(boolean hasWarning) {
        this.hasWarning = hasWarning;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }
}

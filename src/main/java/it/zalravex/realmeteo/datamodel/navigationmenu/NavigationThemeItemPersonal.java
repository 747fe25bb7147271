/*
 * Personal theme entry that extends the theme item with an activation flag. It passes the wrapped
 * item to the parent and keeps its own reference to the same object. That reference lets it
 * forward icon calls where the parent returns 0 and ignores the new value. Id, titles, order and
 * selection still come from the parent.
 */
package it.zalravex.realmeteo.datamodel.navigationmenu;

import it.zalravex.realmeteo.datamodel.navigationmenu.interfaces.Identifiable;
import it.zalravex.realmeteo.datamodel.navigationmenu.interfaces.NavigationMenuItem;
import it.zalravex.realmeteo.datamodel.navigationmenu.interfaces.Translatable;

/**
 * Classe che definisce un item col nome del tema in modalità personalizzata
 */

public class NavigationThemeItemPersonal extends NavigationThemeItemMenu implements Identifiable, Translatable {
    /**
     * Same object handed to super, kept here because the parent's field is private.
     */
    private NavigationMenuItem navigationMenuItem;
    /**
     * Set by the constructor and changed only through setActivated.
     */
    private boolean isActivated;

    public NavigationThemeItemPersonal(NavigationMenuItem navigationMenuItem, int id, boolean isActivated) {
        super(navigationMenuItem, id);
        this.navigationMenuItem = navigationMenuItem;
        this.isActivated = isActivated;
    }

    public boolean isActivated() {
        return isActivated;
    }

    public void setActivated(boolean activated) {
        isActivated = activated;
    }

    /**
     * Overrides the parent's fixed 0 so a personal theme can show the wrapped item's icon.
     */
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

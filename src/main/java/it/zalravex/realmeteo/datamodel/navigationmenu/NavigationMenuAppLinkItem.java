/*
 * Menu item for a link to another app. The title is forwarded to the wrapped item, the icon is
 * fixed, and the link Uri is kept in this object.
 */
package it.zalravex.realmeteo.datamodel.navigationmenu;

import android.net.Uri;

import it.zalravex.realmeteo.datamodel.navigationmenu.interfaces.NavigationMenuItem;

/**
 * Classe che definisce un item per i link alle altre app del developer
 */

public class NavigationMenuAppLinkItem implements NavigationMenuItem {
    private NavigationMenuItem navigationMenuItem;
    /**
     * Not set by the constructor, so it stays null until setAppLink is called.
     */
    private Uri appLink;

    public NavigationMenuAppLinkItem(NavigationMenuItem navigationMenuItem) {
        this.navigationMenuItem = navigationMenuItem;
    }

    /**
     * Always 0, whatever the wrapped item's icon is; setIconRes below discards its argument, so
     * the icon cannot be changed.
     */
    @Override
    public int getIconRes() {
        return 0;
    }

    @Override
    public void setIconRes(int iconRes) {
        // NESSUNA AZIONE
    }

    @Override
    public String getTitle() {
        return navigationMenuItem.getTitle();
    }

    @Override
    public void setTitle(String title) {
        navigationMenuItem.setTitle(title);
    }

    public Uri getAppLink() {
        return appLink;
    }

    public void setAppLink(Uri appLink) {
        this.appLink = appLink;
    }
}

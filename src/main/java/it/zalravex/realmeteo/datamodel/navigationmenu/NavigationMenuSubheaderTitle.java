/*
 * Subtitle entry that forwards only its title to the wrapped item and shows no icon of its own.
 */
package it.zalravex.realmeteo.datamodel.navigationmenu;

import it.zalravex.realmeteo.datamodel.navigationmenu.interfaces.NavigationMenuItem;

/**
 * Classe che definisce l'item di sottotitolo
 */
public class NavigationMenuSubheaderTitle implements NavigationMenuItem {
    private NavigationMenuItem navigationMenuItem;

    public NavigationMenuSubheaderTitle(NavigationMenuItem navigationMenuItem) {
        this.navigationMenuItem = navigationMenuItem;
    }

    /**
     * Always 0, whatever the wrapped item holds; setIconRes below ignores its argument, so the
     * icon cannot be changed.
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
}

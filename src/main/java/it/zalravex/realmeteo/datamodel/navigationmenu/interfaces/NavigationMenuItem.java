package it.zalravex.realmeteo.datamodel.navigationmenu.interfaces;

/**
 * Title and icon of a navigation bar entry. The icon is an int resource identifier, and the title
 * is already translated.
 */
public interface NavigationMenuItem {

    /**
     * Titolo tradotto dell'elemento della navigation bar
     *
     * @return titolo traduzione dell'elemento
     */
    String getTitle();

    /**
     * Imposta il titolo dell'elemento della navigation bar
     *
     * @param title titolo dell'elemento
     */
    void setTitle(String title);

    /**
     * Risorsa dell'icona
     *
     * @return identificativo della risorsa dell'icona
     */
    int getIconRes();

    /**
     * Setta la risorsa dell'icona
     *
     * @param iconRes identificativo della risorsa dell'icona
     */
    void setIconRes(int iconRes);
}

package it.zalravex.realmeteo.datamodel.navigationmenu.interfaces;

/**
 * Same text color pair as CustomizableText, declared separately with no shared supertype.
 */
public interface MenuSubheaderItem {
    /**
     * Colore del testo
     *
     * @return colore del testo
     */
    int getTextColor();

    /**
     * Setta il colore del testo
     *
     * @param textColor colore del testo
     */
    void setTextColor(int textColor);
}

package it.zalravex.realmeteo.datamodel.events;

/**
 * Evento che segnala l'editing di un tema personalizzato
 */

public class CustomThemeEvent {
    /**
     * Holds the list position passed in, which is not a theme id.
     */
    public int themeIndex;
    public CustomThemeType themeType;

    /**
     * Tells which of the two editing sources raised the event.
     */
    public enum CustomThemeType {
        PHOTO,
        GALLERY
    }

    public CustomThemeEvent(int position, CustomThemeType themeType) {
        this.themeIndex = position;
        this.themeType = themeType;
    }
}

package it.zalravex.realmeteo.datamodel.events;

/**
 * Event che identifica un cambio di tema
 */

public class ChangedThemeEvent {
    /**
     * Carries only the id of the newly chosen theme, stored as given.
     */
    public int themeId;

    public ChangedThemeEvent(int themId) {
        this.themeId = themId;
    }
}

package it.zalravex.realmeteo.datamodel.events;

/**
 * Event generato quando si conclude la fetch di un'immagine di background per un tema personalizzato
 */

public class NewBackgroundAvailableEvent {
    /**
     * Carries only the source URL; no image data travels with the event.
     */
    public String originalUrl;

    public NewBackgroundAvailableEvent(String originalUrl) {
        this.originalUrl = originalUrl;
    }
}

package it.zalravex.realmeteo.datamodel.events;

/**
 * Evento che segnala l'aggiornamento della UI
 */

public class RefreshUiEvent {
    /**
     * Holds a count of changed items, with no indication of which ones.
     */
    public int numItemChanged;

    public RefreshUiEvent(int numItemChanged) {
        this.numItemChanged = numItemChanged;
    }
}

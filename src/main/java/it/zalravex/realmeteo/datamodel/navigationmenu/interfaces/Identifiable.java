package it.zalravex.realmeteo.datamodel.navigationmenu.interfaces;

/**
 * Gives an object an int identifier that can be read and replaced after creation.
 */
public interface Identifiable {
    /**
     * Identificativo dell'oggetto
     *
     * @return identificativo dell'oggetto
     */
    int getId();

    /**
     * Imposta l'identificativo dell'oggetto
     *
     * @param id identificativo dell'oggetto
     */
    void setId(int id);
}

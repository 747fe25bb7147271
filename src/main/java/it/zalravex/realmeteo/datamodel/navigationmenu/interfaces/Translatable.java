package it.zalravex.realmeteo.datamodel.navigationmenu.interfaces;

/**
 * Holds an Italian and an English title. getTranslatedTitle has no matching setter here, so
 * implementers produce it.
 */
public interface Translatable {
    /**
     * Titolo traduzione in italiano
     *
     * @return titolo traduzione in italiano
     */
    String getTitleIta();

    /**
     * Imposta la traduzione italiana
     *
     * @param titleIta titolo traduzione in italiano
     */
    void setTitleIta(String titleIta);

    /**
     * Titolo traduzione in inglese
     *
     * @return titolo traduzione in inglese
     */
    String getTitleEng();

    /**
     * Imposta la traduzione in inglese
     *
     * @param titleEng titolo traduzione in inglese
     */
    void setTitleEng(String titleEng);

    /**
     * Titolo tradotto dell'elemento della navigation bar
     *
     * @return titolo tradotto
     */
    String getTranslatedTitle();
}

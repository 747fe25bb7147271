/*
 * Theme entry for the navigation menu. It holds a theme id, Italian and English titles, an order,
 * a default flag and a selection flag. The public constructor sets only the wrapped item and the
 * id. The static from factories copy id, titles, order and default flag from a network
 * ThemeDataModel or a stored Theme. getTitle and setTitle forward to the wrapped item, while
 * getTranslatedTitle picks one of the two stored titles by device language.
 */
package it.zalravex.realmeteo.datamodel.navigationmenu;

import it.zalravex.realmeteo.datamodel.db.Theme;
import it.zalravex.realmeteo.datamodel.navigationmenu.interfaces.Identifiable;
import it.zalravex.realmeteo.datamodel.navigationmenu.interfaces.NavigationMenuItem;
import it.zalravex.realmeteo.datamodel.navigationmenu.interfaces.Translatable;
import it.zalravex.realmeteo.datamodel.network.ThemeDataModel;

import java.util.Locale;

public class NavigationThemeItemMenu implements NavigationMenuItem, Identifiable, Translatable {
    private NavigationMenuItem navigationMenuItem;

    private int themeId;
    private String titleIta;
    private String titleEng;
    private int order;
    private boolean isDefault;
    private boolean isSelected;

    public NavigationThemeItemMenu(NavigationMenuItem navigationMenuItem, int id) {
        this.navigationMenuItem = navigationMenuItem;
        themeId = id;
    }

    /**
     * Copies id, both titles, order and default flag from the network model; isSelected stays
     * false.
     */
    private NavigationThemeItemMenu(ThemeDataModel themeDataModel){
        themeId = themeDataModel.getId();
        titleIta = themeDataModel.getThemeTitleIta();
        titleEng = themeDataModel.getThemeTitleEng();
        order = themeDataModel.getOrder();
        isDefault = themeDataModel.isDefault();
    }

    /**
     * Fills the same fields as the ThemeDataModel constructor, read from a stored Theme instead.
     */
    private NavigationThemeItemMenu(Theme theme) {
        themeId = theme.getThemeId();
        titleEng = theme.getThemeTitleEng();
        titleIta = theme.getThemeTitleIta();
        order = theme.getOrder();
        isDefault = theme.isDefault();
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public void setId(int id) {
        this.themeId = id;
    }

    @Override
    public int getId() {
        return themeId;
    }

    /**
     * Always 0, and setIconRes below ignores its argument; NavigationThemeItemPersonal overrides
     * both to forward to its wrapped item.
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

    @Override
    public String getTitleEng() {
        return titleEng;
    }

    @Override
    public void setTitleEng(String titleEng) {
        this.titleEng = titleEng;
    }

    @Override
    public String getTitleIta() {
        return titleIta;
    }

    @Override
    public void setTitleIta(String titleIta) {
        this.titleIta = titleIta;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    /**
     * Chooses by the default locale's language code. "it" gives titleIta; every other code, "en"
     * included, falls through to titleEng, so a device set to French shows the English title. The
     * result is null if the chosen title was never set.
     */
    @Override
    public String getTranslatedTitle() {
        String translatedTitle;
        switch (Locale.getDefault().getLanguage()) {
            case "it":
                translatedTitle = getTitleIta();
                break;
            case "en":
            default:
                translatedTitle = getTitleEng();
                break;
        }

        return translatedTitle;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * The constructors taking a model are private, so these factories are the way to build an item
     * from a ThemeDataModel or a Theme.
     */
    public static NavigationThemeItemMenu from(ThemeDataModel themeDataModel) {
        return new NavigationThemeItemMenu(themeDataModel);
    }

    public static NavigationThemeItemMenu from(Theme theme) {
        return new NavigationThemeItemMenu(theme);
    }
}

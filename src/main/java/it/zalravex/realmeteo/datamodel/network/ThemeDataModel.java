package it.zalravex.realmeteo.datamodel.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One theme of the configuration (an element of ThemeArrayDataModel's "themes"). Its id is the
 * "theme" parameter of the forecast request.
 */
public class ThemeDataModel {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("title_ita")
    private String themeTitleIta;

    @Expose
    @SerializedName("title_eng")
    private String themeTitleEng;

    @Expose
    @SerializedName("order")
    private int order;

    @Expose
    @SerializedName("is_default")
    private boolean isDefault;

    public int getId() {
        return id;
    }

    public String getThemeTitleIta() {
        return themeTitleIta;
    }

    public String getThemeTitleEng() {
        return themeTitleEng;
    }

    public int getOrder() {
        return order;
    }

    public boolean isDefault() {
        return isDefault;
    }
}

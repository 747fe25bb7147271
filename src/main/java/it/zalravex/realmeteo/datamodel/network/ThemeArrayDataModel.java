/*
 * Holds the array read from or written to the JSON key themes as an ArrayList of ThemeDataModel,
 * null until set or deserialized.
 */
package it.zalravex.realmeteo.datamodel.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ThemeArrayDataModel {

    // Vedere ThemeDataModel
    @Expose
    @SerializedName("themes")
    private ArrayList<ThemeDataModel> themes;

    public ArrayList<ThemeDataModel> getThemes() {
        return themes;
    }

    public void setThemes(ArrayList<ThemeDataModel> themes) {
        this.themes = themes;
    }
}

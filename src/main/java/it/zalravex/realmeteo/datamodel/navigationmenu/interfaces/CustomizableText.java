/*
 * Contract for objects whose text colour is read and set as an int.
 */
package it.zalravex.realmeteo.datamodel.navigationmenu.interfaces;

public interface CustomizableText {
    int getTextColor();

    void setTextColor(int textColor);
}

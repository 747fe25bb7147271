/*
 * Event carrying a pager page index together with a navigation menu item position; both are
 * public, set by the constructor and writable afterwards.
 */
package it.zalravex.realmeteo.datamodel.events;

public class SetCurrentViewPagerItem {
    public int currentItem;
    public int navigationMenuItem;

    public SetCurrentViewPagerItem(int currentItem, int navigationMenuItem) {
        this.currentItem = currentItem;
        this.navigationMenuItem = navigationMenuItem;
    }
}

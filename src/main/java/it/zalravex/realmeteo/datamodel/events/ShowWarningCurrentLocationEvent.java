/*
 * Event carrying one flag, set only by the constructor and read through isActivated, since the
 * field is private.
 */
package it.zalravex.realmeteo.datamodel.events;

public class ShowWarningCurrentLocationEvent {
    private boolean activated;

    public ShowWarningCurrentLocationEvent(boolean activated) {
        this.activated = activated;
    }

    public boolean isActivated() {
        return activated;
    }
}

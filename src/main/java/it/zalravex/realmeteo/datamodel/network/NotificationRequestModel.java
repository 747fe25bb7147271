/*
 * Models the JSON body for notification requests: a time string plus a list of per-location
 * entries under the key locations_info. The builder collects both values and hands them to the
 * private constructor. Callers can instead use the no-arg constructor and setters.
 */
package it.zalravex.realmeteo.datamodel.network;

import android.support.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Modella il json che viene inviato al server per le notifiche: orario e lista delle località.
 */

public class NotificationRequestModel {

    @Expose
    private String time;
    @Expose
    @SerializedName("locations_info")
    private List<SingleNotificationInstance> locationsInfos;

    public NotificationRequestModel() {
    }

    /**
     * The list is stored by reference, not copied, so later changes to the caller's list show up
     * here. A null list leaves locationsInfos null, which getLocationsInfos then returns.
     */
    private NotificationRequestModel(String time, @Nullable List<SingleNotificationInstance> locationsInfos) {
        this.time = time;
        if (locationsInfos != null) {
            this.locationsInfos = locationsInfos;
        }
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<SingleNotificationInstance> getLocationsInfos() {
        return locationsInfos;
    }

    public void setLocationsInfos(List<SingleNotificationInstance> locationsInfos) {
        this.locationsInfos = locationsInfos;
    }

    public static class NotificationRequestModelBuilder {

        private List<SingleNotificationInstance> mLocationsInfos;
        private String mTime;

        public NotificationRequestModelBuilder setTime(String time) {
            this.mTime = time;
            return this;
        }

        public NotificationRequestModelBuilder setLocationsInfos(List<SingleNotificationInstance> locationsInfos) {
            this.mLocationsInfos = locationsInfos;
            return this;
        }

        public NotificationRequestModel createNotificationRequestModel() {
            return new NotificationRequestModel(mTime, mLocationsInfos);
        }

    }
}

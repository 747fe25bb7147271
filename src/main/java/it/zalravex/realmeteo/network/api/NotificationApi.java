/*
 * Declares one call that RestManager turns into a client for sending a device's notification
 * choices.
 */
package it.zalravex.realmeteo.network.api;

import it.zalravex.realmeteo.datamodel.network.NotificationRequestModel;
import it.zalravex.realmeteo.datamodel.network.SingleNotificationInstance;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.PUT;
import retrofit.http.Path;

public interface NotificationApi {
    /**
     * Period is a path segment, so its value selects the URL; the reply is read into a list of
     * notifications.
     */
    @PUT("/api/v1/device/{id}/{period}")
    void sendNotificationsRequest(@Path("id") int idDevice, @Path("period") String  period, @Body NotificationRequestModel requestBody, Callback<ArrayList<SingleNotificationInstance>> callback);
}

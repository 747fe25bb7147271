/*
 * Declares device registration calls: creating a device record, then updating it by its numeric
 * id.
 */
package it.zalravex.realmeteo.network.api;

import it.zalravex.realmeteo.datamodel.network.DeviceRegistration;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;

public interface RegistrationDeviceApi {
    /**
     * The server's JSON reply is converted back into a DeviceRegistration.
     */
    @POST("/api/v1/device")
    void registerNewDevice(@Body DeviceRegistration requestBody, Callback<DeviceRegistration> callback);
    /**
     * The reply is passed on as a raw Response, with no conversion.
     */
    @PUT("/api/v1/device/{deviceId}")
    void updateRegisteredDevice(@Path("deviceId") int  idDevice,@Body DeviceRegistration requestBody, Callback<Response> callback);

}

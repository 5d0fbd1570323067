/*
 * Retrofit declarations for four GET calls on one tpns path that differ only in the fixed cmd
 * value and their query parameters. Register and bind return Observables, which send the request
 * when subscribed; unbind and sync return Calls, which the caller must execute or enqueue.
 */
package pushapi;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The TUTK push server's calls: register the phone, bind/unbind a device, sync the mappings. */
public interface TuTkPushApi {
    @GET("tpns?cmd=client&os=android")
    Observable<ResponseBody> registerTuTkPush(@Query("appid") String appId, @Query("udid") String udid, @Query("token") String token);

    @GET("tpns?cmd=mapping&os=android")
    Observable<ResponseBody> bindingTuTkPush(@Query("appid") String appId, @Query("uid") String uid, @Query("udid") String udid);

    @GET("tpns?cmd=rm_mapping&os=android")
    Call<ResponseBody> unBindingTuTkPush(@Query("appid") String appId, @Query("uid") String uid, @Query("udid") String udid);

    @GET("tpns?cmd=mapsync&os=android")
    Call<ResponseBody> syncTuTkPush(@Query("appid") String appId, @Query("udid") String udid, @Query("map") String map);
}

package api;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The import server: a client says it is ready, then uploads the device list (Base64 JSON). */
public interface ImportDeviceApi {
    @FormUrlEncoded
    @POST("client/ready")
    Observable<ResponseBody> sendClientReady(@Field("clientKey") String clientKey);

    @FormUrlEncoded
    @POST("client/devices")
    Observable<ResponseBody> sendDeviceData(@Field("clientKey") String clientKey, @Field("data") String data);
}

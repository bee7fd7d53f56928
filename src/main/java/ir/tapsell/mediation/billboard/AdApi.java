/*
 * Retrofit interface for the ad endpoints. fetchConfigs takes a coroutine Continuation, so Kotlin
 * callers use it as a suspend call that yields the config map for one appId. The two load methods
 * return Call objects, which the caller must execute or enqueue.
 */
package ir.tapsell.mediation.billboard;

import ir.tapsell.mediation.billboard.network.model.AdRequestModel;
import ir.tapsell.mediation.billboard.network.model.AdResponseModel;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AdApi {
    @GET("api/v1/configs/{appId}")
    Object fetchConfigs(@Path("appId") String appId, kotlin.coroutines.Continuation<? super Response<Map<String, Object>>> continuation);

    @POST("api/v1/ad/load/single/gzip")
    Call<AdResponseModel> loadSingle(@Body AdRequestModel adRequestModel);

    /**
     * The count query parameter sets how many responses the list should hold, and it is sent along
     * with the same single request body that loadSingle uses.
     */
    @POST("api/v1/ad/load/multiple")
    Call<List<AdResponseModel>> loadMultiple(@Query("count") int count, @Body AdRequestModel adRequestModel);
}

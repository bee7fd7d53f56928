/*
 * Declares two Retrofit calls: a suspending user-info POST that sends an app-id header, and an
 * SDK-config GET that returns an untyped map.
 */
package ir.tapsell.core;

import ir.tapsell.core.network.model.UserIdRequest;
import ir.tapsell.core.network.model.UserIdResponse;

import java.util.Map;

import kotlin.coroutines.Continuation;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface TapsellApi {
    @POST("api/v1/user/info")
    Object getUserInfo(@Header("app-id") String appId, @Body UserIdRequest userIdRequest, Continuation<? super Response<UserIdResponse>> continuation);

    /**
     * The leading slash makes this path resolve from the host root, while the POST path above
     * resolves relative to the base URL's path.
     */
    @GET("/api/v1/sdk-config/{appId}")
    Call<Map<String, Object>> getSdkConfig(@Path("appId") String appId);
}

/*
 * Retrofit description of the mediation HTTP endpoints: posting reports, fetching the enabled
 * ad-network config, and fetching default or per-zone waterfalls. Each method only builds a Call;
 * nothing is sent until the caller executes or enqueues it.
 */
package ir.tapsell.mediation;

import ir.tapsell.core.utils.common.Time;
import ir.tapsell.mediation.network.model.AdNetworksConfigResponse;
import ir.tapsell.mediation.network.model.WaterfallRequest;
import ir.tapsell.mediation.network.model.WaterfallResponse;
import ir.tapsell.mediation.report.Report;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface MediationApi {
    /**
     * Posts a report batch for appId with the client's time readings as headers; the nullable
     * boxed values let a reading be absent, and Retrofit omits a null header.
     */
    @POST("api/v1/report/{appId}")
    Call<ResponseBody> sendReports(@Header("time") Time time, @Header("ntp-time") Long ntpTime,
            @Header("google-ntp-time") Long googleNtpTime, @Header("timezone") String timezone,
            @Header("auto-timezone") Boolean autoTimezone, @Header("auto-time") Boolean autoTime,
            @Path("appId") String appId, @Body List<Report> reports);

    @GET("api/v1/ad-network-app/enabled/{appId}")
    Call<AdNetworksConfigResponse> getAdNetworksConfig(@Path("appId") String appId);

    /**
     * The answer maps a string key to one WaterfallResponse per entry.
     */
    @POST("api/v1/waterfall/default/{appId}")
    Call<Map<String, WaterfallResponse>> getDefaultWaterfalls(@Path("appId") String appId,
            @Body WaterfallRequest waterfallRequest);

    /**
     * Here the app id travels in the app-id header while zoneId fills the path, unlike the
     * default-waterfall call.
     */
    @POST("api/v1/waterfall/zone/{zoneId}")
    Call<WaterfallResponse> getZoneWaterfall(@Header("app-id") String appId, @Header("request-id") String requestId,
            @Path("zoneId") String zoneId, @Body WaterfallRequest waterfallRequest);
}

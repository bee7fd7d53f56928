/*
 * Retrofit interface for reporting. Two POST endpoints marked @Gzip send lists of Event objects
 * and of UrlCallbackReport objects, and each returns a Call with a raw ResponseBody. fetchUrl is a
 * continuation-based GET marked @NoStandardHeaders.
 */
package ir.tapsell.mediation.billboard;

import ir.tapsell.core.network.Gzip;
import ir.tapsell.core.network.NoStandardHeaders;
import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport;
import ir.tapsell.mediation.billboard.ad.event.Event;

import java.util.List;

import kotlin.Unit;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ReportApi {
    @Gzip
    @POST("api/v1/ad/events/gzip")
    Call<ResponseBody> postEvents(@Body List<Event> list);

    @Gzip
    @POST("api/v1/callback/report/gzip")
    Call<ResponseBody> postCallbackReports(@Body List<UrlCallbackReport> list);

    @NoStandardHeaders
    @GET
    Object fetchUrl(@Url String url, kotlin.coroutines.Continuation<? super Response<Unit>> continuation);
}

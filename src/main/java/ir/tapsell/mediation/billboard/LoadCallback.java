/*
 * Callback with a success path that takes an ad id and a failure path that takes a response
 * string.
 */
package ir.tapsell.mediation.billboard;

public interface LoadCallback {

    void onSuccess(String adId);

    void onFailure(String response);
}

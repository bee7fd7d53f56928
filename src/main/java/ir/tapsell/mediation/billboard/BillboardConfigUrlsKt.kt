/*
 * Reads the event and serve API base URLs from the billboard config, with built-in default URLs
 * passed as fallbacks.
 */
package ir.tapsell.mediation.billboard

internal fun BillboardConfig.getEventApiBaseUrl(): String {
    return getString("eventApiBaseUrl", "https://event.adserver.example/")
}

internal fun BillboardConfig.getServeApiBaseUrl(): String {
    return getString("serveApiBaseUrl", "https://serve.adserver.example/")
}

/*
 * Contract for logging warnings and errors, each filed under a tag string.
 */
package ir.tapsell.mediation.billboard;

public interface BillboardLogger {
    void logWarning(String tag, String message);

    void logError(String tag, String message);
}

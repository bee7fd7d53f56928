/*
 * Callback interface that receives TapsellLogger log items through onLog.
 */
package ir.tapsell.core.internal.log;

public interface LogHandler {
    void onLog(TapsellLogger.LogItem logItem);
}

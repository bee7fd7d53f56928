package ir.tapsell.core;

/**
 * Hands out the shared LogcatHandler, built on first use.
 */
public final class LogcatLogHandlerHolder {
    public static LogcatHandler logcatHandler;

    public static LogcatHandler get() {
        if (logcatHandler == null) {
            logcatHandler = new LogcatHandler(CoreConfigProvider.INSTANCE.get());
        }
        return logcatHandler;
    }
}

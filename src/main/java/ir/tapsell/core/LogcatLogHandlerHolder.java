package ir.tapsell.core;

import ir.tapsell.core.utils.common.di.Provider;

/**
 * The static logcatHandler field stays null until something assigns it.
 */
public final class LogcatLogHandlerHolder implements Provider<LogcatHandler> {
    public static LogcatHandler logcatHandler;
}

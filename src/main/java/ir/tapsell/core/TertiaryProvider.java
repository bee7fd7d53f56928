package ir.tapsell.core;

import ir.tapsell.core.utils.common.di.Provider;

/**
 * The static workManagerInitChecker field stays null until assigned elsewhere.
 */
public final class TertiaryProvider implements Provider<WorkManagerInitChecker> {
    public static WorkManagerInitChecker workManagerInitChecker;
}

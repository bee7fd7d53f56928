/*
 * Holds five log tags that are created once when the class loads. The static getter and the
 * instance getters return those same objects, and INSTANCE exists only to reach the instance
 * getters.
 */
package ir.tapsell.core;

import ir.tapsell.core.internal.log.Tag;

public final class LogTag {

    public static final Tag T_TAPSELL = new Tag("Tapsell");

    public static final Tag T_INIT = new Tag("Initialization");

    public static final Tag T_UTILS = new Tag("Utils");

    public static final Tag T_TASK = new Tag("Task");

    public static final Tag T_CONFIG = new Tag("Config");

    public static final LogTag INSTANCE = new LogTag();

    /**
     * This getter is static, unlike the others, so callers need no LogTag instance.
     */
    public static final Tag T_TAPSELL() {
        return T_TAPSELL;
    }

    /**
     * Every call returns the same tag that was built at class load.
     */
    public final Tag getT_INIT_4__C6Ak() {
        return T_INIT;
    }

    public final Tag getT_UTILS_4__C6Ak() {
        return T_UTILS;
    }

    public final Tag getT_TASK_4__C6Ak$core_release() {
        return T_TASK;
    }

    public final Tag getT_CONFIG_4__C6Ak$core_release() {
        return T_CONFIG;
    }
}

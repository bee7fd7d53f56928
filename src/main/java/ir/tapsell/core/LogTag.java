package ir.tapsell.core;

import ir.tapsell.core.internal.log.Tag;

/**
 * Tags are built once when the class loads; T_TAPSELL is static, while the other getters are
 * instance methods reached through INSTANCE.
 */
public final class LogTag {

    public static final String tapsellTag = Tag.constructor_impl("Tapsell");

    public static final String initTag = Tag.constructor_impl("Initialization");

    public static final String utilsTag = Tag.constructor_impl("Utils");

    public static final String taskTag = Tag.constructor_impl("Task");

    public static final String configTag = Tag.constructor_impl("Config");

    public static final LogTag INSTANCE = new LogTag();

    public static final String T_TAPSELL() {
        return tapsellTag;
    }

    /**
     * Every call returns the same string that was computed at class load.
     */
    public final String getT_INIT_4__C6Ak() {
        return initTag;
    }

    public final String getT_UTILS_4__C6Ak() {
        return utilsTag;
    }

    public final String getT_TASK_4__C6Ak$core_release() {
        return taskTag;
    }

    public final String getT_CONFIG_4__C6Ak$core_release() {
        return configTag;
    }
}

package ir.tapsell.mediation.billboard;

import ir.tapsell.core.internal.log.Tag;

/**
 * Every tag is built once when the class loads, and static initializers run top to bottom; reuse
 * these constants rather than building tags per log call.
 */
public final class LogTags {
    public static final String TAG_BILLBOARD = Tag.constructor_impl("Billboard");
    public static final String TAG_JAVASCRIPT = Tag.constructor_impl("Javascript");

    public static final String TAG_PLAYER = Tag.constructor_impl("Player");

    public static final String TAG_WEBVIEW = Tag.constructor_impl("Webview");

    public static final String TAG_ACTIVITY = Tag.constructor_impl("Activity");

    public static final String TAG_DRAW = Tag.constructor_impl("Draw");

    static {
        Tag.constructor_impl("Trigger");
    }

    public static final String TAG_EVENT = Tag.constructor_impl("Event");

    public static final String TAG_CALLBACK = Tag.constructor_impl("Callback");

    public static final String TAG_ANIMATOR = Tag.constructor_impl("Animator");
}

/*
 * Static log Tag constants, one per area: billboard, javascript, player, webview, activity, draw,
 * event, callback and animator. All of them are built when the class is first loaded.
 */
package ir.tapsell.mediation.billboard;

import ir.tapsell.core.internal.log.Tag;

public final class LogTags {
    /**
     * Each Tag is built from its display string, and those strings appear in log output, so
     * changing them changes what log filters match.
     */
    public static final Tag TAG_BILLBOARD = new Tag("Billboard");
    public static final Tag TAG_JAVASCRIPT = new Tag("Javascript");

    public static final Tag TAG_PLAYER = new Tag("Player");

    public static final Tag TAG_WEBVIEW = new Tag("Webview");

    public static final Tag TAG_ACTIVITY = new Tag("Activity");

    public static final Tag TAG_DRAW = new Tag("Draw");

    static {
        new Tag("Trigger");
    }

    public static final Tag TAG_EVENT = new Tag("Event");

    public static final Tag TAG_CALLBACK = new Tag("Callback");

    public static final Tag TAG_ANIMATOR = new Tag("Animator");
}

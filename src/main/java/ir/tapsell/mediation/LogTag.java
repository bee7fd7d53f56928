/*
 * Holds the Tag objects that label mediation log output, each built once as a static constant from
 * a fixed string. The instance getters return those same static objects, so code going through
 * INSTANCE and code reading the fields directly log under the identical Tag.
 */
package ir.tapsell.mediation;

import ir.tapsell.core.internal.log.Tag;

public final class LogTag {

    /**
     * Single shared object through which the instance getters below are reached; the class itself
     * keeps no per-object state.
     */
    public static final LogTag INSTANCE = new LogTag();

    public static final Tag T_MEDIATOR = new Tag("Mediator");

    public static final Tag T_WATERFALL = new Tag("Waterfall");

    public static final Tag T_REQUEST = new Tag("Request");

    public static final Tag T_SHOW = new Tag("Show");

    public static final Tag T_REPORT = new Tag("Report");

    public static final Tag T_PROXY = new Tag("Proxy");

    public static final Tag T_ADAPTER = new Tag("Adapter");

    public final Tag getT_ADAPTER_4__C6Ak$mediator_androidRelease() {
        return T_ADAPTER;
    }

    public final Tag getT_MEDIATOR_4__C6Ak$mediator_androidRelease() {
        return T_MEDIATOR;
    }

    public final Tag getT_PROXY_4__C6Ak$mediator_androidRelease() {
        return T_PROXY;
    }

    public final Tag getT_REPORT_4__C6Ak$mediator_androidRelease() {
        return T_REPORT;
    }

    public final Tag getT_REQUEST_4__C6Ak$mediator_androidRelease() {
        return T_REQUEST;
    }

    /**
     * Unlike the other getters, this name carries no module suffix, so callers reach it by this
     * exact name.
     */
    public final Tag getT_SHOW_4__C6Ak() {
        return T_SHOW;
    }

    public final Tag getT_WATERFALL_4__C6Ak$mediator_androidRelease() {
        return T_WATERFALL;
    }
}

package ir.tapsell.mediation;

import ir.tapsell.core.internal.log.Tag;

/**
 * Log tags for the mediation parts, each built once when the class loads.
 */
public final class LogTag {

    public static final String adapterTag;

    public static final LogTag INSTANCE = new LogTag();

    public static final String mediatorTag = Tag.constructor_impl("Mediator");

    public static final String waterfallTag = Tag.constructor_impl("Waterfall");

    public static final String requestTag = Tag.constructor_impl("Request");

    public static final String showTag = Tag.constructor_impl("Show");

    public static final String reportTag = Tag.constructor_impl("Report");

    public static final String proxyTag = Tag.constructor_impl("Proxy");

    static {
        // Set in the static block after the field initializers above; class loading finishes both
        // before any getter can run.
        adapterTag = Tag.constructor_impl("Adapter");
    }

    /**
     * Callers link to these getters by their exact names, so renaming one breaks those callers.
     */
    public final String getT_ADAPTER_4__C6Ak$mediator_androidRelease() {
        return adapterTag;
    }

    public final String getT_MEDIATOR_4__C6Ak$mediator_androidRelease() {
        return mediatorTag;
    }

    public final String getT_PROXY_4__C6Ak$mediator_androidRelease() {
        return proxyTag;
    }

    public final String getT_REPORT_4__C6Ak$mediator_androidRelease() {
        return reportTag;
    }

    public final String getT_REQUEST_4__C6Ak$mediator_androidRelease() {
        return requestTag;
    }

    /**
     * Unlike the other getters this one has no module suffix, so callers use the plain name.
     */
    public final String getT_SHOW_4__C6Ak() {
        return showTag;
    }

    public final String getT_WATERFALL_4__C6Ak$mediator_androidRelease() {
        return waterfallTag;
    }
}

package ir.tapsell.mediation.adnetwork.adapter.init;

import ir.tapsell.core.utils.common.Time;

public final class TimedAdapterInitializer extends AdapterInitializer.ResultListener {

    public final AdapterInitializer<?> initializer;

    /**
     * Keeps the initializer; the time value goes to the ResultListener constructor.
     */
    public TimedAdapterInitializer(AdapterInitializer<?> initializer, Time time) {
        super(time);
        this.initializer = initializer;
    }




}

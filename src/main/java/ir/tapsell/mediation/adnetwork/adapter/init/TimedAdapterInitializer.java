package ir.tapsell.mediation.adnetwork.adapter.init;

import ir.tapsell.core.utils.common.Time;

public final class TimedAdapterInitializer extends AdapterInitializer.TimedTask {

    public final AdapterInitializer<AdapterComponent> initializer;

    /**
     * Keeps the initializer; the time value goes to the TimedTask constructor.
     */
    public TimedAdapterInitializer(AdapterInitializer<AdapterComponent> initializer, Time time) {
        super(time);
        this.initializer = initializer;
    }




}

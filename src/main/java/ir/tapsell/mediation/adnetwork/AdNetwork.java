package ir.tapsell.mediation.adnetwork;

import java.util.Arrays;

import ir.tapsell.core.internal.TapsellInternals;
import ir.tapsell.core.internal.init.ComponentDescriptor;
import ir.tapsell.mediation.MediationComponentDescriptor;

/**
 * The ad networks mediation can plug in. Each one names, as a string, the initializer of its
 * adapter (built in its own package) and, where it has one, its GDPR manager.
 */
public enum AdNetwork {
    Legacy(Name.Legacy),
    Tapsell(Name.Tapsell);

    private final Name name;

    AdNetwork(Name name) {
        this.name = name;
    }

    public ComponentDescriptor getDescriptor() {
        switch (this) {
            case Legacy:
                return new MediationComponentDescriptor(name.name(),
                        "ir.tapsell.mediation.adapter.legacy.LegacyInitializer",
                        Arrays.asList(TapsellInternals.CORE, TapsellInternals.MEDIATOR),
                        "ir.tapsell.mediation.adapter.legacy.gdpr.LegacyGdprManager");
            default:
                return new ComponentDescriptor(name.name(),
                        "ir.tapsell.mediation.billboard.BillboardInitializer",
                        Arrays.asList(TapsellInternals.CORE, TapsellInternals.SENTRY, TapsellInternals.MEDIATOR),
                        null);
        }
    }

    /**
     * The names the server sends; a name matching none of them is read as Unknown.
     */
    public enum Name {
        Legacy,
        Tapsell,
        Unknown
    }
}

/*
 * Builds, at class load, one ComponentDescriptor per AdNetwork constant in declaration order, and
 * keeps a set of network names reported through assertActuality.
 */
package ir.tapsell.mediation;

import ir.tapsell.core.internal.init.ComponentDescriptor;
import ir.tapsell.mediation.adnetwork.AdNetwork;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class AdNetworkDescriptors {

    public static final ArrayList<ComponentDescriptor> descriptors;

    public static final LinkedHashSet<AdNetwork.Name> pending;

    static {
        AdNetwork[] adNetworkArrValues = AdNetwork.values();
        // Sized to the constant count, so the list never grows while filling.
        ArrayList<ComponentDescriptor> arrayList = new ArrayList<>(adNetworkArrValues.length);
        for (AdNetwork adNetwork : adNetworkArrValues) {
            arrayList.add(adNetwork.getDescriptor());
        }
        descriptors = arrayList;
        // LinkedHashSet keeps first-insertion order and ignores a name added twice.
        pending = new LinkedHashSet<>();
    }

    /**
     * Records that the network's adapter is present in this build; NetworkAdapterRegistry waits for the
     * enabled ones among these.
     */
    public static void assertActuality(AdNetwork.Name adNetwork) {
        pending.add(adNetwork);
    }
}

// TEMPORARY stand-in, only until the clock/sentry work (branch `clock`) is merged: the clock
// module's component type, which mediation's ComponentHolder names. Delete it at that merge.
package ir.tapsell.clock.di;

import ir.tapsell.core.internal.init.TapsellModuleComponent;

public interface ClockComponent extends TapsellModuleComponent {
}

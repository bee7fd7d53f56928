// TEMPORARY stand-in, only until the clock/sentry work (branch `clock`) is merged: the sentry
// module's component type, which mediation's ComponentHolder names. Delete it at that merge.
package ir.tapsell.sentry.di;

import ir.tapsell.core.internal.init.TapsellModuleComponent;

public interface SentryComponent extends TapsellModuleComponent {
}

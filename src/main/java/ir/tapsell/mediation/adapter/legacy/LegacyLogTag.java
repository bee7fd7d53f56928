/*
 * Shared "Legacy" log tag, used for example when LegacyGdprManager traces consent changes.
 */
package ir.tapsell.mediation.adapter.legacy;

import ir.tapsell.core.internal.log.Tag;

public final class LegacyLogTag {

    public static final Tag TAG = new Tag("Legacy");

}

/*
 * Reads the application key from manifest meta-data, which is fetched once at construction. The
 * key is null when the bundle or the entry is missing.
 */
package ir.tapsell.mediation

import android.os.Bundle
import ir.tapsell.core.utils.ApplicationInfoHelper

internal class ManifestConfig(
    applicationInfoHelper: ApplicationInfoHelper
) {
    private val metaData: Bundle? = applicationInfoHelper.getManifestMetaData()

    val applicationKey: String?
        get() = metaData?.getString("ir.tapsell.mediation.APPLICATION_KEY", null)
}

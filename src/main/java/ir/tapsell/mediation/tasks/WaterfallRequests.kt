package ir.tapsell.mediation.tasks

import ir.tapsell.mediation.MediationRepository
import ir.tapsell.mediation.network.model.ExtraParams
import ir.tapsell.mediation.network.model.WaterfallRequest

/**
 * The body of a waterfall request: the connection and carrier now, the privacy settings, the
 * installed-apps status when it may be sent, and the app's request extras.
 */
internal fun waterfallRequest(repository: MediationRepository, developerParams: Map<String, String>?) =
    WaterfallRequest(
        connectionType = repository.networkInfoHelper.networkType().name,
        carrier = repository.simInfoHelper.telephonyManager?.networkOperatorName,
        extraParams = ExtraParams(repository.appsInstallationStatus, developerParams),
    )

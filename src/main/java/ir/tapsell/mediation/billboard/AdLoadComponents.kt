package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.ad.load.AdHolder

internal class AdLoadComponents(
    val networkCourier: NetworkCourier,
    val adHolder: AdHolder,
)

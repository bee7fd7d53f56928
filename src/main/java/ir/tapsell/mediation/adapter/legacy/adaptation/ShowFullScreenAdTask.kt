/*
 * Shows a stored Tapsell ad when invoked and passes its show callbacks to the adapter state
 * listener on cpuExecutor. The registry's adType decides how closing is reported: interstitials
 * report their close from onClosed with an unknown state, while other types report it from
 * onRewarded as completed or skipped. Rewarded ads also get a reward when completed.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation

import android.app.Activity
import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adapter.legacy.adaptation.FullScreenAdRegistry.FullScreenAdInfo
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.sdk.Tapsell
import ir.tapsell.sdk.TapsellAdShowListener
import ir.tapsell.sdk.TapsellShowOptions

class ShowFullScreenAdTask(
  private val activity: Activity,
  private val info: FullScreenAdInfo,
  private val listener: AdapterAdStateListener.ClosableAdStateListener,
  private val registry: FullScreenAdRegistry,
) : () -> Unit {
  override fun invoke() {
    Tapsell.showAd(
      activity,
      info.zoneId,
      info.adId,
      TapsellShowOptions(),
      object : TapsellAdShowListener() {
        override fun onError(message: String) {
          cpuExecutor {
            listener.onAdFailed(message)
          }
        }

        override fun onOpened() {
          cpuExecutor {
            listener.onAdImpression()
          }
        }

        override fun onAdClicked() {
          cpuExecutor {
            listener.onAdClicked()
          }
        }

        override fun onRewarded(completed: Boolean) {
          cpuExecutor {
            // For example, a rewarded ad with completed true closes as COMPLETED and then calls
            // onRewarded, while completed false closes as SKIPPED and gives no reward.
            if (registry.adType != AdType.INTERSTITIAL) {
              listener.onAdClosed(
                if (completed) AdShowCompletionState.COMPLETED else AdShowCompletionState.SKIPPED,
              )
            }
            // The reward is sent only if the listener implements Rewarded; otherwise nothing is
            // called.
            if (registry.adType == AdType.REWARDED && completed) {
              (listener as? AdapterAdStateListener.Rewarded)?.run { onRewarded() }
            }
          }
        }

        override fun onClosed() {
          cpuExecutor {
            // Rewarded ads report their close through onRewarded
            if (registry.adType == AdType.INTERSTITIAL) {
              listener.onAdClosed(AdShowCompletionState.UNKNOWN)
            }
          }
        }
      },
    )
  }
}

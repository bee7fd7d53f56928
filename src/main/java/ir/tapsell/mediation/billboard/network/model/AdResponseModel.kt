/*
 * Describes the JSON shape of an ad response: an id read from the suggestionId key, the pages to
 * show, a list of reward page strings and optional callbacks. Each page holds its elements, a
 * background color, timing and an optional pause layout.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.billboard.ad.Color.Jsonized
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime

/**
 * Data class for the response of an ad request. Contains the ad's pages, reward pages and callbacks.
 */
@JsonClass(generateAdapter = true)
data class AdResponseModel(
	@Json(name = "suggestionId") val id: String,
	val pages: List<PageModel>,
	val rewardPages: List<String>,
	val callbacks: List<Callback>? = null,
) {

	/**
	 * When the JSON omits them, completeTime falls back to TriggerTime.Exact() and pauseLayout to
	 * null.
	 */
	@JsonClass(generateAdapter = true)
	data class PageModel(
		val tag: String,
		val elements: List<ElementModel>,
		val backgroundColor: Jsonized,
		val dismissTime: TriggerTime?,
		val completeTime: TriggerTime = TriggerTime.Exact(),
		val pauseLayout: PauseLayout? = null
	) {

		@JsonClass(generateAdapter = true)
		data class PauseLayout(
			val appearTime: List<TriggerTime>,
			val dismissTime: List<TriggerTime>,
			val windowDimLevel: Float,
			val elements: List<ElementModel>
		)

	}

}

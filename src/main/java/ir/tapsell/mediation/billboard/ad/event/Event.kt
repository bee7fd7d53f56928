/*
 * Defines the ad events recorded for a suggestion: click, closure, failure and impression. Each
 * carries an ad id, named "suggestionId" in JSON, plus a time and an id; when a caller omits them,
 * time defaults to now() and id to a new IdGenerator value.
 */
package ir.tapsell.mediation.billboard.ad.event

import ir.tapsell.core.utils.common.IdGenerator
import ir.tapsell.core.utils.common.Time
import ir.tapsell.core.utils.common.now
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

sealed class Event private constructor(
  @Json(name = "suggestionId")
  val adId: String,
  val time: Time,
  val id: String
) {
  /**
   * Equality and hashing use only id, so events of different subtypes or times that share an id
   * compare equal.
   */
  override fun equals(other: Any?): Boolean = other is Event && id == other.id
  override fun hashCode(): Int = id.hashCode()

  @JsonClass(generateAdapter = true)
  class Click(
    adId: String,
    time: Time = now(),
    id: String = IdGenerator.generateId(),
    val elementTag: String
  ) : Event(adId, time, id)

  @JsonClass(generateAdapter = true)
  class Closure(
    adId: String,
    time: Time = now(),
    id: String = IdGenerator.generateId(),
    val completionState: List<Boolean>
  ) : Event(adId, time, id)

  @JsonClass(generateAdapter = true)
  class Failure(
    adId: String,
    time: Time = now(),
    id: String = IdGenerator.generateId(),
    val message: String
  ) : Event(adId, time, id)

  @JsonClass(generateAdapter = true)
  class Impression(
    adId: String,
    time: Time = now(),
    id: String = IdGenerator.generateId()
  ) : Event(adId, time, id)
}

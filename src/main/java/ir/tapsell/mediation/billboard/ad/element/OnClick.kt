/*
 * Models what clicking an ad element does: open an external URL, or run one internal action such
 * as dismiss or mute. Each subtype passes its fixed type tag to the superclass and bases equality
 * and hashing on its single payload field, so two External values with the same url are equal.
 */
package ir.tapsell.mediation.billboard.ad.element

import com.squareup.moshi.JsonClass

sealed class OnClick(val type: Type) {
  enum class Type { INTERNAL, EXTERNAL }

  @JsonClass(generateAdapter = true)
  class External(val url: String) : OnClick(Type.EXTERNAL) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true

      if (other !is External) return false

      if (url != other.url) return false

      return true
    }

    override fun hashCode(): Int {
      return url.hashCode()
    }

    override fun toString(): String {
      return "External(url=$url)"
    }
  }

  @JsonClass(generateAdapter = true)
  class Internal(val action: Action) : OnClick(Type.INTERNAL) {
    enum class Action { DISMISS, MUTE, NO_ACTION }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true

      if (other !is Internal) return false

      return action == other.action
    }

    override fun hashCode(): Int {
      return action.hashCode()
    }

    override fun toString(): String {
      return "Internal(action=$action)"
    }
  }
}

package app.home.content

import i7.b_2

/**
 * Only the exact lowercase "top" counts; the default "bottom" and any other value read as not top.
 */
data class BannerPositionConfiguration(
        @field:b_2("is_active")
        val isActive: Boolean = false,
        @field:b_2("position")
        val position: String = "bottom") {
    val isTop: Boolean
        get() = "top" == position
}

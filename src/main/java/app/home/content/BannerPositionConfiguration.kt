/*
 * Gson-mapped banner settings, where the banner counts as top only when position is exactly "top".
 */
package app.home.content

import com.google.gson.annotations.SerializedName
data class BannerPositionConfiguration(
        @field:SerializedName("is_active")
        val isActive: Boolean = false,
        @field:SerializedName("position")
        val position: String = "bottom") {
    val isTop: Boolean
        get() = "top" == position
}

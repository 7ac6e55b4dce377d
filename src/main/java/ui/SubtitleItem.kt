package ui

import androidx.annotation.StringRes

/** A list row showing a subtitle, given as a string resource; [SubtitleViewHolder] binds it. */
data class SubtitleItem(@StringRes val textResId: Int)

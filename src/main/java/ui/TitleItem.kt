package ui

import androidx.annotation.StringRes

/** A list row showing a title, given as a string resource; [TitleViewHolder] binds it. */
data class TitleItem(@StringRes val textResId: Int)

/*
 * Reacts to focus changes on the search field. When the field gains focus or already holds text
 * while the "set filters" hint is showing, it shakes the field once. It then shows the hint only
 * when the field is unfocused and empty, and clears it otherwise.
 */
package app.transactions.ui

import android.animation.LayoutTransition
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import databinding.SearchInputWithFilterBinding
import faq.model.common.uitoolkit.R

internal class SearchFocusListener(private val holder: TransactionSearchItemBinder, private val binding: SearchInputWithFilterBinding) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, isFocused: Boolean) {
        // True when the field has focus or holds text; the name does not describe past focus.
        val previouslyFocused = isFocused || holder.binding.searchInputField.getTextString().isNotEmpty()
        with(binding) {
            // shake the search field once while the filter hint is still shown
            if (previouslyFocused && (textSetFilter.text?.isNotEmpty() == true)) {
                with(searchInputField) {
                    val transition = LayoutTransition().apply {
                        setDuration(200)
                        enableTransitionType(LayoutTransition.CHANGING)
                    }
                    layoutTransition = transition
                    // The field moves 20 px to the right over 150 ms. With REVERSE and a repeat
                    // count of 1 it then moves back, so the shake takes about 300 ms in total and
                    // ends where it began.
                    val animation = TranslateAnimation(0f, 20f, 0f, 0f)
                    animation.duration = 150
                    animation.repeatMode = Animation.REVERSE
                    animation.repeatCount = 1
                    startAnimation(animation)
                }
            }
            // Example: the field loses focus with no text, so previouslyFocused is false and the
            // hint is shown again. If it loses focus while holding "abc", the hint stays cleared.
            textSetFilter.text = if (!previouslyFocused) textSetFilter.context.getString(R.string.Transaction_Search_Set_Filters) else null
        }
    }
}

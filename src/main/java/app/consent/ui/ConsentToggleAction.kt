/*
 * Flips an accordion's expanded state, reports the click with the new direction to the tracking
 * function, then sets the chevron icon to match.
 */
package app.consent.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.analytics2.CustomData
import app.analytics2.InteractionEvent
import com.cydalia.ncc.R
import app.consent6.ConsentSaveFunction

class ConsentToggleAction(
    private val category: String,
    private val buttonLabel: String,
    private val trackInteraction: ConsentSaveFunction,
    private val isExpanded: MutableState<Boolean>,
    private val chevronIcon: MutableIntState
) : (Boolean) -> Unit {
    override fun invoke(expanded: Boolean) {
        // The state is negated from its stored value, so each call toggles it; it must change
        // first because the label and icon below read it.
        isExpanded.value = !isExpanded.value
        // Example: if it was collapsed before the call, this reads true, so "expand" is sent and
        // the up arrow is shown.
        val componentType = if (isExpanded.value) "expand" else "collapse"
        val customData = CustomData().apply {
            putString("wa_consent_name", category)
            putString("wa_consent_collection", "First interaction consents")
            putString("wa_consent_interaction_component_type", componentType)
            putString("wa_consent_interaction_component_label", buttonLabel)
            putString("wa_consent_interaction_uri", "/consents/$category")
            putString("wa_consent_interaction_event", "event")
        }
        trackInteraction.invoke(
            category + "-consent-accordion",
            InteractionEvent.ComponentType.BUTTON,
            buttonLabel,
            componentType,
            customData
        )
        chevronIcon.intValue =
            if (isExpanded.value) R.drawable.ncc_arrow_up else R.drawable.ncc_arrow_down
    }
}

/*
 * Defines the two states: the initial one and a click carrying an InsightsLauncher.
 */
package app.limits

import launcher.InsightsLauncher

sealed interface InsightsEvent {
    
    data object Initial : InsightsEvent
    
    data class Clicked(val launcher: InsightsLauncher) : InsightsEvent
}

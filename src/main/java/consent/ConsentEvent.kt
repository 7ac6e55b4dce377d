/*
 * States the consent view model publishes, from Loading through ShowConsent, ConsentOk, ShowCytezo
 * or Error.
 */
package consent

import consent3.ConsentItem

sealed interface ConsentEvent {
    data object Loading : ConsentEvent
    data class ShowConsent(val consent: ConsentItem) : ConsentEvent
    data object ShowCytezo : ConsentEvent
    data object ConsentLaunched : ConsentEvent
    data object ConsentOk : ConsentEvent
    data object Finish : ConsentEvent
    data object Error : ConsentEvent
}

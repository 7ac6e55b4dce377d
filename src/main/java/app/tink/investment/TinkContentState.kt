/*
 * Describes what the instrument detail screen shows. It is either a loading or empty placeholder,
 * or one held instrument whose values are already formatted as display text, along with the sign
 * of its change.
 */
package app.tink.investment

import app.portfolio2.Instrument

sealed class TinkContentState {
    object Loading : TinkContentState()
    object Empty : TinkContentState()
    data class Content(
        val tinkInstrument: Instrument,
        val marketValue: String?,
        val valuePerPiece: String?,
        val unitsOwned: String,
        val isin: String?,
        val totalChangeSinceStart: String,
        val isTotalChangeSinceStartPositive: Boolean,
        val providerName: String?,
        val lastUpdatedTime: String?,
    ) : TinkContentState()
}

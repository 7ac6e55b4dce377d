/*
 * Unwraps the creditor sectors list from its envelope for use in an Rx map.
 */
package directdebit

import app.agreement.Sector
import app.agreement.SectorsEnvelope
import io.reactivex.rxjava3.functions.Function

internal object SectorPageMapper : Function<SectorsEnvelope, List<Sector>> {
    override fun apply(value: SectorsEnvelope): List<Sector> = value.sectors
}

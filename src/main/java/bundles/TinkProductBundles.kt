package bundles

import android.os.Bundle
import app.meeting.booking2.TelraRixExtras
import nb.features.tink_common.enrol.model.TinkProductSelectionData

/** The Tink products offered for selection ("extra_tink_available_products"), read with the typed getter of API 33. */
fun Bundle.getAvailableTinkProducts(): ArrayList<TinkProductSelectionData>? =
    TelraRixExtras.getAvailableTinkProducts(this)

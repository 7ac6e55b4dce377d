package app.focus

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the personal code setup screen shows, kept across recreation: the [step] it is at, the
 * code typed so far, the error shown and whether an existing code is being confirmed.
 */
@Parcelize
class PersonalCodeViewState(
    var step: Step = Step.PERSONALCODE_SETUP_INIT,
    var code: String? = null,
    var error: String? = null,
    var isExisting: Boolean = false,
) : Parcelable {

    /** The steps of setting up a personal code. */
    enum class Step {
        PERSONALCODE_SETUP_INIT,
        PERSONALCODE_SETUP_INPUT_ERROR,
        PERSONALCODE_SETUP_PROCESSING,
        PERSONALCODE_SETUP_SIGNING
    }
}

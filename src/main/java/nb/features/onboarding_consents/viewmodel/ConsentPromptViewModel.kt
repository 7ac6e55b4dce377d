package nb.features.onboarding_consents.viewmodel

import androidx.lifecycle.ViewModel

/** A consent prompt of the onboarding: the user accepts or declines one consent. */
abstract class ConsentPromptViewModel : ViewModel() {

    /** What the user decided on the prompt, once it is saved. */
    enum class ConsentDecision { ACCEPTED, DECLINED }
}

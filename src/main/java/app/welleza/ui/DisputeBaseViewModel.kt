package app.welleza.ui

import androidx.lifecycle.ViewModel

/**
 * Base for per-step view models sharing one WelleZaViewModel.
 */
abstract class DisputeBaseViewModel(val welleZaViewModel: WelleZaViewModel) :
    ViewModel() {

    /**
     * Each step reports which stage it represents.
     */
    abstract val stage: WelleZaViewModel.DisputeGrounds
}

package app.generalinfo

/**
 * State of the general-information screen's outstanding requests: whether one is pending and how
 * many. [app.welleza.summary.DisputeActionCallback] kind 4 clears both once the screen's requests
 * have finished.
 */
class GeneralInfoFragmentPresenter {
    /** True while a request of the screen is still running. */
    var isPending: Boolean = false

    /** How many requests of the screen are still running. */
    var pendingCount: Int = 0
}

package app.welleza.ui

/** The state of the dispute flow's contact information step. */
class ContactInformationState {

    /** Whether the step's page is still loading its contact details or is ready to be shown. */
    enum class PageState { LOADING, READY }
}

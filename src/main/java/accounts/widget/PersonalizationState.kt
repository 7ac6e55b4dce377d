package accounts.widget

/** Whether the home screen can be personalised, declared in [homepresenter.PersonalizationState]. */
typealias PersonalizationState = homepresenter.PersonalizationState

package app.identity

/**
 * What the settings card of the enrolment screen offers: nothing while unknown, enrolment when the
 * user is not enrolled, a provider action when the provider is not supported, or both.
 */
sealed interface SettingsState {
    data object Unknown : SettingsState
    data object NotEnrolledProviderSupported : SettingsState
    data object EnrolledProviderNotSupported : SettingsState
    data object NotEnrolledProviderNotSupported : SettingsState
}

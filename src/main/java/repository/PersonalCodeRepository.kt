package repository

/**
 * The trusted applications service that enrols this device's personal code (the first service
 * app.enrolment2.PersonalCodeEnrolmentPresenter takes), injected by this name.
 */
typealias PersonalCodeRepository = app.api.service.ApiService

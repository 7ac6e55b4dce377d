package repository

/** The personal-code management repository (GET/POST personal-codes), injected by this name. */
typealias PersonalCodeRepository = app.personalcode.PersonalCodeRepositoryImpl

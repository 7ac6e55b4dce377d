package agreements

import app.agreements2.SyncDataSource

/** The agreement services service: the SyncDataSource that Koin holds (AgreementRepositoryImpl). */
typealias AgreementServicesService = SyncDataSource

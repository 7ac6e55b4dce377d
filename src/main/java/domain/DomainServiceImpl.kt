package domain

import contracts.ServiceContract

/**
 * The [DomainService], also registered on its own (built anew for each lookup) and bound to
 * [ServiceContract] by the domain service module (app.billing.DispatchLambda 3).
 */
class DomainServiceImpl : DomainService, ServiceContract

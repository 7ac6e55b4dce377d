package contracts

/**
 * The contract that the domain service module binds its [domain.DomainServiceImpl] to
 * (app.billing.DispatchLambda 3).
 */
interface ServiceContract

package domain

/**
 * The domain service, a singleton of the domain service module (app.billing.DispatchLambda 3).
 */
interface DomainService

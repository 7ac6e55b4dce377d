package mappers

/**
 * Built anew for each lookup by the result mapping module (app.billing.DispatchLambda 6).
 */
class MappingService

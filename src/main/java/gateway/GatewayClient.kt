package gateway

/**
 * A singleton of the domain service module (app.billing.DispatchLambda 3).
 */
class GatewayClient

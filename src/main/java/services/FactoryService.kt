package services

/**
 * Built anew for each lookup by app.di8.ModuleConfigurer 1 (the payment-token module that
 * app.payment.tokens.ServiceHolder builds).
 */
class FactoryService

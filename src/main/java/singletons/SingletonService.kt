package singletons

/**
 * A singleton of the root scope, created once by app.di8.ModuleConfigurer 1 (the payment-token module that
 * app.payment.tokens.ServiceHolder builds).
 */
class SingletonService

package main

/**
 * A singleton of the payment feature's module (app.billing.DispatchLambda 1, which app.payment.di.DiModule builds).
 */
class MainManager

package main

/**
 * Built anew for each lookup by the payment feature's module (app.billing.DispatchLambda 1, which app.payment.di.DiModule builds).
 */
class MainFactory

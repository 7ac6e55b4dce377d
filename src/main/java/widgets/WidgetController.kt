package widgets

/**
 * Built anew for each lookup by the payment feature's module (app.billing.DispatchLambda 1, which app.payment.di.DiModule builds) and by app.di9.ModuleDefinitions 0.
 */
class WidgetController

package features

/** A feature that reports its [FeatureState]; app.billing.DispatchLambda 2 keeps the enabled ones. */
interface Feature {
    fun state(): FeatureState
}

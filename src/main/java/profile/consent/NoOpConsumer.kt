package profile.consent

/**
 * Does absolutely nothing.
 */
internal object NoOpConsumer : I8.e_2<G8.b_2> {
    /**
     * Every value is ignored, and nothing is stored or thrown.
     */
    override fun accept(it: G8.b_2) {}
}

package app.cards4

// Errors of the token status lookup are dropped on purpose.
public object ErrorIgnoreConsumer : I8.e_2<Throwable> {
    /**
     * Neither logs nor rethrows, so the Google Pay badge simply stays unchanged.
     */
    public override fun accept(it: Throwable) {
    }
}

package app.signing6;

public final class SessionCloseRunnable implements I8.a_2 {
    public final SigningMethodPresenter owner;

    public SessionCloseRunnable(SigningMethodPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The view is looked up when the runnable runs, not at construction.
        this.owner.getView().close();
    }
}

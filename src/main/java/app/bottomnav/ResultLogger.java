package app.bottomnav;

import app.callback.ErrorAction;

public final class ResultLogger implements ErrorAction {
    public ResultLogger() {
    }

    @Override // app.callback.ErrorAction
    public final void onResult(Object error) {
        // Expects a Throwable; any other type throws ClassCastException here.
        Throwable throwable = (Throwable) error;
        int id = AnimatedLottieView.DEFAULT_ID;
    }
}

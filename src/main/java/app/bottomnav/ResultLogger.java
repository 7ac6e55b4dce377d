/*
 * Receives the Throwable of a failed Lottie result; the handler only reads
 * AnimatedLottieView.DEFAULT_ID into a local.
 */
package app.bottomnav;

import com.airbnb.lottie.LottieListener;

public final class ResultLogger implements LottieListener<Throwable> {
    public ResultLogger() {
    }

    @Override // com.airbnb.lottie.LottieListener
    public final void onResult(Throwable throwable) {
        int id = AnimatedLottieView.DEFAULT_ID;
    }
}

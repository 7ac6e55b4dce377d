/*
 * Extends the Lottie animation view with only a context constructor, and adds a public integer
 * constant set to 0 in a static block.
 */
package app.bottomnav;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;

public final class AnimatedLottieView extends LottieAnimationView {
    public static final int DEFAULT_ID;

    static {
        DEFAULT_ID = 0;
    }

    public AnimatedLottieView(Context context) {
        super(context);
    }
}

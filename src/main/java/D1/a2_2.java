package D1;

import androidx.compose.ui.platform.ViewCompositionStrategy;

/**
 * Compose's ViewCompositionStrategy under its minified name: a_2.a disposes of a ComposeView's
 * composition when the lifecycle of its view tree is destroyed, as a fragment's view needs.
 */
public final class a2_2 {

    private a2_2() {
    }

    public static final class a_2 {

        public static final ViewCompositionStrategy a =
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.INSTANCE;

        private a_2() {
        }
    }
}

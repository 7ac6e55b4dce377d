/*
 * Interface for showing a guidance card, with a static helper that fills in default values for
 * arguments selected by a bit mask before it delegates to show.
 */
package app.ui.button;

import compose.theme.Dimens;
import kotlin.jvm.functions.Function0;

public interface GuidanceCardRenderer {

    public final class Defaults {
        public static void showWithDefaults(GuidanceCardRenderer guidanceCardRenderer, androidx.compose.ui.Modifier modifier, String text, ButtonStyle buttonStyle, boolean enabled, int maxLines, float width, Function0 onClick, int defaultsMask) {
            // Only bits 1, 8, 16 and 64 have defaults, and text, buttonStyle and onClick are
            // always passed through; for example, mask 9 sets modifier to Modifier.Companion and
            // enabled to true and keeps the rest.
            if ((defaultsMask & 1) != 0) {
                modifier = androidx.compose.ui.Modifier.Companion;
            }
            if ((defaultsMask & 8) != 0) {
                enabled = true;
            }
            if ((defaultsMask & 16) != 0) {
                maxLines = 0;
            }
            if ((defaultsMask & 64) != 0) {
                width = Dimens.getDefaultWidth();
            }
            guidanceCardRenderer.show(modifier, text, buttonStyle, enabled, maxLines, width, onClick);
        }
    }

    void show(androidx.compose.ui.Modifier modifier, String text, ButtonStyle buttonStyle, boolean enabled, int maxLines, float width, Function0 onClick);
}

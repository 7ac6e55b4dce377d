package app.ui.renderer;

import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * Renders a list of items into a container layout.
 */
public interface ListRenderer {
    void renderList(
            Fragment host,
            String sectionIdentifier,
            LinearLayout container,
            List items,
            boolean useNetwork,
            boolean showLabel,
            boolean useAccessibility);

    /**
     * Fills in default values for the last three flags of {@link ListRenderer#renderList}.
     */
    final class ListRendererDefaults {
        public static void renderWithDefaults(
                ListRenderer renderer,
                Fragment host,
                String sectionIdentifier,
                LinearLayout container,
                List items,
                boolean useNetwork,
                int flags) {
            // Bit 0x10 replaces useNetwork with false; bits 0x80 and 0x100 turn showLabel and
            // useAccessibility off, otherwise both are true.
            boolean useNetworkValue = ((flags & 0x10) != 0) ? false : useNetwork;
            // Example: flags 0x90 gives useNetwork false, showLabel false and useAccessibility
            // true. Flags 0 keeps useNetwork as passed. Other bits are ignored.
            boolean showLabelValue = ((flags & 0x80) == 0);
            boolean useAccessibilityValue = ((flags & 0x100) == 0);
            renderer.renderList(
                    host,
                    sectionIdentifier,
                    container,
                    items,
                    useNetworkValue,
                    showLabelValue,
                    useAccessibilityValue);
        }
    }
}

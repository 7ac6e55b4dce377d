/*
 * Navigator contract that shows a screen from a fragment activity.
 */
package app.flow2;

import androidx.fragment.app.FragmentActivity;

public interface Navigator {

    public final class NavigatorDefaults {
        public static void show$default(Navigator navigator, FragmentActivity fragmentActivity, int mask) {
            // Mask bit 4 decides the animated flag: mask 0 passes true and mask 4 passes false.
            // Other bits are ignored.
            navigator.show(fragmentActivity, (mask & 4) == 0);
        }
    }

    void show(FragmentActivity fragmentActivity, boolean animated);
}

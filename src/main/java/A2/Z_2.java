package A2;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

/**
 * AndroidX's ViewCompat under its minified name: k replaces the label (and command) of an
 * accessibility action, m sets the accessibility delegate, n marks the view as a heading.
 */
public final class Z_2 {

    private Z_2() {
    }

    public static void k(View view, AccessibilityNodeInfoCompat.AccessibilityActionCompat action, CharSequence label,
                         AccessibilityViewCommand command) {
        ViewCompat.replaceAccessibilityAction(view, action, label, command);
    }

    public static void m(View view, AccessibilityDelegateCompat delegate) {
        ViewCompat.setAccessibilityDelegate(view, delegate);
    }

    public static void n(View view, boolean isHeading) {
        ViewCompat.setAccessibilityHeading(view, isHeading);
    }
}

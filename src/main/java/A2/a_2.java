package A2;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * AndroidX's AccessibilityDelegateCompat under its minified name. Subclasses describe the view's
 * node in d; a_5 is the platform delegate that fills in the default description.
 */
public class a_2 extends AccessibilityDelegateCompat {

    public final View.AccessibilityDelegate a_5 = new View.AccessibilityDelegate();

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        d(host, new B2.l_2(info));
    }

    /** Describes the host in info; by default as the platform does. */
    public void d(View host, B2.l_2 info) {
        a_5.onInitializeAccessibilityNodeInfo(host, info.a);
    }
}

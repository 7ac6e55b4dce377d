package B2;

import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * AndroidX's AccessibilityNodeInfoCompat under its minified name: a is the platform node it
 * describes; b adds an action, h removes one, m sets whether the node is clickable, l its class
 * name, q its role description and s its content description.
 */
public final class l_2 {

    public final AccessibilityNodeInfo a;
    public final AccessibilityNodeInfoCompat compat;

    public l_2(AccessibilityNodeInfoCompat compat) {
        this.compat = compat;
        this.a = compat.unwrap();
    }

    public void b(AccessibilityNodeInfoCompat.AccessibilityActionCompat action) {
        compat.addAction(action);
    }

    public void h(AccessibilityNodeInfoCompat.AccessibilityActionCompat action) {
        compat.removeAction(action);
    }

    public void l(CharSequence className) {
        compat.setClassName(className);
    }

    public void m(boolean clickable) {
        compat.setClickable(clickable);
    }

    public void q(CharSequence roleDescription) {
        compat.setRoleDescription(roleDescription);
    }

    public void s(CharSequence contentDescription) {
        compat.setContentDescription(contentDescription);
    }

    /**
     * AccessibilityActionCompat under its minified name: an action with its id and label; g is the
     * click action, h the long-click action.
     */
    public static class a_2 extends AccessibilityNodeInfoCompat.AccessibilityActionCompat {

        public static final AccessibilityNodeInfoCompat.AccessibilityActionCompat g =
                AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK;
        public static final AccessibilityNodeInfoCompat.AccessibilityActionCompat h =
                AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK;

        public a_2(int actionId, CharSequence label) {
            super(actionId, label);
        }
    }
}

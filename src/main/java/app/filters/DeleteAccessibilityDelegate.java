/*
 * Accessibility delegate that makes its host view announce itself as a button, taking the
 * localized role text from the fragment's resources.
 */
package app.filters;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import faq.model.common.uitoolkit.R;
import nb.features.messages.view.CommunicationHistoryFragment;

public final class DeleteAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final CommunicationHistoryFragment fragment;

    public DeleteAccessibilityDelegate(CommunicationHistoryFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        // The base setup runs first, so the role description and class name set below are applied
        // on top of its defaults.
        super.onInitializeAccessibilityNodeInfo(host, info);

        String label = this.fragment.getResources().getString(R.string.Accessibility_Button);

        // The role description uses the localized button label; the class name identifies a button widget.
        info.setRoleDescription(label);
        info.setClassName("android.widget.Button");
    }
}

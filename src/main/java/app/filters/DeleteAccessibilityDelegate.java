package app.filters;

import android.view.View;

import app.ui.accessibility.NodeInfoWrapper;
import app.ui.insets.AccessibilityDelegateBase;
import faq.model.common.uitoolkit.R;
import nb.features.messages.view.CommunicationHistoryFragment;

public final class DeleteAccessibilityDelegate extends AccessibilityDelegateBase {
    public final CommunicationHistoryFragment fragment;

    public DeleteAccessibilityDelegate(CommunicationHistoryFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, NodeInfoWrapper info) {
        // Default node info is filled first, so the role and class set below replace the defaults
        // rather than being overwritten by them.
        defaultDelegate.onInitializeAccessibilityNodeInfo(host, info.nodeInfo);

        String label = this.fragment.getResources().getString(R.string.Accessibility_Button);

        // Both the role description and the class name use the localized button label.
        info.setRoleDescription(label);
        info.setClassName(label);
    }
}

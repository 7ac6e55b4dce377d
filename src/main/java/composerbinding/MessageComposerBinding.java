package composerbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import nb.features.assistant_common.messages.view.AutoCompleteMessageInputView;

/** View binding of layout/message_composer.xml, written by hand (no view-binding generator runs in this build). */
public final class MessageComposerBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button addAttachment;
    public final View anchorView;
    public final TextView charCounterLabel;
    public final AutoCompleteMessageInputView messageInput;
    public final LinearLayout newMessageAttachmentContainer;
    public final Button sendButton;

    public MessageComposerBinding(LinearLayout rootView, Button addAttachment, View anchorView, TextView charCounterLabel, AutoCompleteMessageInputView messageInput, LinearLayout newMessageAttachmentContainer, Button sendButton) {
        this.rootView = rootView;
        this.addAttachment = addAttachment;
        this.anchorView = anchorView;
        this.charCounterLabel = charCounterLabel;
        this.messageInput = messageInput;
        this.newMessageAttachmentContainer = newMessageAttachmentContainer;
        this.sendButton = sendButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MessageComposerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MessageComposerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.message_composer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static MessageComposerBinding bind(View rootView) {
        View addAttachment = ViewBindings.findChildViewById(rootView, R.id.add_attachment);
        if (addAttachment == null) {
            throw missing(rootView, R.id.add_attachment);
        }
        View anchorView = ViewBindings.findChildViewById(rootView, R.id.anchor_view);
        if (anchorView == null) {
            throw missing(rootView, R.id.anchor_view);
        }
        View charCounterLabel = ViewBindings.findChildViewById(rootView, R.id.char_counter_label);
        if (charCounterLabel == null) {
            throw missing(rootView, R.id.char_counter_label);
        }
        View messageInput = ViewBindings.findChildViewById(rootView, R.id.message_input);
        if (messageInput == null) {
            throw missing(rootView, R.id.message_input);
        }
        View newMessageAttachmentContainer = ViewBindings.findChildViewById(rootView, R.id.new_message_attachment_container);
        if (newMessageAttachmentContainer == null) {
            throw missing(rootView, R.id.new_message_attachment_container);
        }
        View sendButton = ViewBindings.findChildViewById(rootView, R.id.send_button);
        if (sendButton == null) {
            throw missing(rootView, R.id.send_button);
        }
        return new MessageComposerBinding((LinearLayout) rootView, (Button) addAttachment, anchorView, (TextView) charCounterLabel,
                (AutoCompleteMessageInputView) messageInput, (LinearLayout) newMessageAttachmentContainer, (Button) sendButton);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}

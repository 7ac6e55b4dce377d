package app.disputes.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccButton;
import com.cydalia.ncc.NccSingleTextItem;

/** View binding of layout/grounds_of_dispute_attachment_input.xml, written by hand (no view-binding generator runs in this build). */
public final class GroundsOfDisputeAttachmentInputBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView attachmentTitle;
    public final TextView attachmentOptional;
    public final NccSingleTextItem attachmentFileName;
    public final NccButton attachmentAddButton;
    public final TextView attachmentError;

    public GroundsOfDisputeAttachmentInputBinding(LinearLayout rootView, TextView attachmentTitle, TextView attachmentOptional,
            NccSingleTextItem attachmentFileName, NccButton attachmentAddButton, TextView attachmentError) {
        this.rootView = rootView;
        this.attachmentTitle = attachmentTitle;
        this.attachmentOptional = attachmentOptional;
        this.attachmentFileName = attachmentFileName;
        this.attachmentAddButton = attachmentAddButton;
        this.attachmentError = attachmentError;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static GroundsOfDisputeAttachmentInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.grounds_of_dispute_attachment_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static GroundsOfDisputeAttachmentInputBinding bind(View rootView) {
        TextView attachmentTitle = ViewBindings.findChildViewById(rootView, R.id.attachment_title);
        if (attachmentTitle == null) {
            throw missing(rootView, R.id.attachment_title);
        }
        TextView attachmentOptional = ViewBindings.findChildViewById(rootView, R.id.attachment_optional);
        if (attachmentOptional == null) {
            throw missing(rootView, R.id.attachment_optional);
        }
        NccSingleTextItem attachmentFileName = ViewBindings.findChildViewById(rootView, R.id.attachment_file_name);
        if (attachmentFileName == null) {
            throw missing(rootView, R.id.attachment_file_name);
        }
        NccButton attachmentAddButton = ViewBindings.findChildViewById(rootView, R.id.attachment_add_button);
        if (attachmentAddButton == null) {
            throw missing(rootView, R.id.attachment_add_button);
        }
        TextView attachmentError = ViewBindings.findChildViewById(rootView, R.id.attachment_error);
        if (attachmentError == null) {
            throw missing(rootView, R.id.attachment_error);
        }
        return new GroundsOfDisputeAttachmentInputBinding((LinearLayout) rootView, attachmentTitle, attachmentOptional,
                attachmentFileName, attachmentAddButton, attachmentError);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}

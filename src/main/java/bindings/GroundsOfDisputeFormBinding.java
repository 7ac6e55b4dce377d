package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/grounds_of_dispute_form_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class GroundsOfDisputeFormBinding implements ViewBinding {
    private final ScrollView rootView;
    public final View continueButton;
    public final ScrollView scrollView;
    public final View headerText;
    public final LinearLayout questionsLayout;

    public GroundsOfDisputeFormBinding(ScrollView rootView, View continueButton, ScrollView scrollView, View headerText, LinearLayout questionsLayout) {
        this.rootView = rootView;
        this.continueButton = continueButton;
        this.scrollView = scrollView;
        this.headerText = headerText;
        this.questionsLayout = questionsLayout;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static GroundsOfDisputeFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GroundsOfDisputeFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.grounds_of_dispute_form_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static GroundsOfDisputeFormBinding bind(View rootView) {
        View continueButton = ViewBindings.findChildViewById(rootView, R.id.continue_button);
        if (continueButton == null) {
            throw missing(rootView, R.id.continue_button);
        }
        ScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scroll_view);
        if (scrollView == null) {
            throw missing(rootView, R.id.scroll_view);
        }
        View headerText = ViewBindings.findChildViewById(rootView, R.id.header_text);
        if (headerText == null) {
            throw missing(rootView, R.id.header_text);
        }
        LinearLayout questionsLayout = ViewBindings.findChildViewById(rootView, R.id.questions_layout);
        if (questionsLayout == null) {
            throw missing(rootView, R.id.questions_layout);
        }
        return new GroundsOfDisputeFormBinding((ScrollView) rootView, continueButton, scrollView, headerText, questionsLayout);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}

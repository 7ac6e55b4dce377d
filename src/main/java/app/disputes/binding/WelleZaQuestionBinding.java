package app.disputes.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccSingleTextItem;

/** View binding of layout/welle_za_question.xml, written by hand (no view-binding generator runs in this build). */
public final class WelleZaQuestionBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ViewPager viewPager;
    public final LinearLayout answersContainer;
    public final TextView questionText;
    public final NccSingleTextItem infoItem;
    public final RecyclerView list;

    public WelleZaQuestionBinding(LinearLayout rootView, ViewPager viewPager, LinearLayout answersContainer, TextView questionText, NccSingleTextItem infoItem, RecyclerView list) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.answersContainer = answersContainer;
        this.questionText = questionText;
        this.infoItem = infoItem;
        this.list = list;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static WelleZaQuestionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WelleZaQuestionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.welle_za_question, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static WelleZaQuestionBinding bind(View rootView) {
        ViewPager viewPager = ViewBindings.findChildViewById(rootView, R.id.view_pager);
        if (viewPager == null) {
            throw missing(rootView, R.id.view_pager);
        }
        LinearLayout answersContainer = ViewBindings.findChildViewById(rootView, R.id.answers_container);
        if (answersContainer == null) {
            throw missing(rootView, R.id.answers_container);
        }
        TextView questionText = ViewBindings.findChildViewById(rootView, R.id.question_text);
        if (questionText == null) {
            throw missing(rootView, R.id.question_text);
        }
        NccSingleTextItem infoItem = ViewBindings.findChildViewById(rootView, R.id.info_item);
        if (infoItem == null) {
            throw missing(rootView, R.id.info_item);
        }
        RecyclerView list = ViewBindings.findChildViewById(rootView, R.id.list);
        if (list == null) {
            throw missing(rootView, R.id.list);
        }
        return new WelleZaQuestionBinding((LinearLayout) rootView, viewPager, answersContainer, questionText, infoItem, list);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}

package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/insights_budget_item.xml, written by hand (no view-binding generator runs in this build). */
public final class PlanningBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final TextView insightsErrorLabel1;
    public final TextView insightsErrorLabel2;
    public final ConstraintLayout insightsPlanningBudgetsHeader;
    public final LinearLayout insightsPlanningBudgetsView;
    public final LinearLayout insightsPlanningContentView;
    public final LinearLayout insightsPlanningError;
    public final View insightsPlanningErrorIcon;
    public final ConstraintLayout insightsPlanningTorlaDexContent;
    public final TextView insightsPlanningTorlaDexHeaderLabel;
    public final ImageView insightsPlanningTorlaDexIcon;
    public final TextView insightsPlanningTorlaDexText;
    public final ShimmerLoadingBinding insightsPlanningWait;

    public PlanningBinding(FrameLayout rootView, TextView insightsErrorLabel1, TextView insightsErrorLabel2, ConstraintLayout insightsPlanningBudgetsHeader, LinearLayout insightsPlanningBudgetsView, LinearLayout insightsPlanningContentView, LinearLayout insightsPlanningError, View insightsPlanningErrorIcon, ConstraintLayout insightsPlanningTorlaDexContent, TextView insightsPlanningTorlaDexHeaderLabel, ImageView insightsPlanningTorlaDexIcon, TextView insightsPlanningTorlaDexText, ShimmerLoadingBinding insightsPlanningWait) {
        this.rootView = rootView;
        this.insightsErrorLabel1 = insightsErrorLabel1;
        this.insightsErrorLabel2 = insightsErrorLabel2;
        this.insightsPlanningBudgetsHeader = insightsPlanningBudgetsHeader;
        this.insightsPlanningBudgetsView = insightsPlanningBudgetsView;
        this.insightsPlanningContentView = insightsPlanningContentView;
        this.insightsPlanningError = insightsPlanningError;
        this.insightsPlanningErrorIcon = insightsPlanningErrorIcon;
        this.insightsPlanningTorlaDexContent = insightsPlanningTorlaDexContent;
        this.insightsPlanningTorlaDexHeaderLabel = insightsPlanningTorlaDexHeaderLabel;
        this.insightsPlanningTorlaDexIcon = insightsPlanningTorlaDexIcon;
        this.insightsPlanningTorlaDexText = insightsPlanningTorlaDexText;
        this.insightsPlanningWait = insightsPlanningWait;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static PlanningBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PlanningBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.insights_budget_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static PlanningBinding bind(View rootView) {
        TextView insightsErrorLabel1 = ViewBindings.findChildViewById(rootView, R.id.insights_error_label_1);
        if (insightsErrorLabel1 == null) {
            throw missing(rootView, R.id.insights_error_label_1);
        }
        TextView insightsErrorLabel2 = ViewBindings.findChildViewById(rootView, R.id.insights_error_label_2);
        if (insightsErrorLabel2 == null) {
            throw missing(rootView, R.id.insights_error_label_2);
        }
        ConstraintLayout insightsPlanningBudgetsHeader = ViewBindings.findChildViewById(rootView, R.id.insights_planning_budgets_header);
        if (insightsPlanningBudgetsHeader == null) {
            throw missing(rootView, R.id.insights_planning_budgets_header);
        }
        LinearLayout insightsPlanningBudgetsView = ViewBindings.findChildViewById(rootView, R.id.insights_planning_budgets_view);
        if (insightsPlanningBudgetsView == null) {
            throw missing(rootView, R.id.insights_planning_budgets_view);
        }
        LinearLayout insightsPlanningContentView = ViewBindings.findChildViewById(rootView, R.id.insights_planning_content_view);
        if (insightsPlanningContentView == null) {
            throw missing(rootView, R.id.insights_planning_content_view);
        }
        LinearLayout insightsPlanningError = ViewBindings.findChildViewById(rootView, R.id.insights_planning_error);
        if (insightsPlanningError == null) {
            throw missing(rootView, R.id.insights_planning_error);
        }
        View insightsPlanningErrorIcon = ViewBindings.findChildViewById(rootView, R.id.insights_planning_error_icon);
        if (insightsPlanningErrorIcon == null) {
            throw missing(rootView, R.id.insights_planning_error_icon);
        }
        ConstraintLayout insightsPlanningTorlaDexContent = ViewBindings.findChildViewById(rootView, R.id.insights_planning_financial_health_content);
        if (insightsPlanningTorlaDexContent == null) {
            throw missing(rootView, R.id.insights_planning_financial_health_content);
        }
        TextView insightsPlanningTorlaDexHeaderLabel = ViewBindings.findChildViewById(rootView, R.id.insights_planning_financial_health_header_label);
        if (insightsPlanningTorlaDexHeaderLabel == null) {
            throw missing(rootView, R.id.insights_planning_financial_health_header_label);
        }
        ImageView insightsPlanningTorlaDexIcon = ViewBindings.findChildViewById(rootView, R.id.insights_planning_financial_health_icon);
        if (insightsPlanningTorlaDexIcon == null) {
            throw missing(rootView, R.id.insights_planning_financial_health_icon);
        }
        TextView insightsPlanningTorlaDexText = ViewBindings.findChildViewById(rootView, R.id.insights_planning_financial_health_text);
        if (insightsPlanningTorlaDexText == null) {
            throw missing(rootView, R.id.insights_planning_financial_health_text);
        }
        View insightsPlanningWaitView = ViewBindings.findChildViewById(rootView, R.id.insights_planning_wait);
        if (insightsPlanningWaitView == null) {
            throw missing(rootView, R.id.insights_planning_wait);
        }
        ShimmerLoadingBinding insightsPlanningWait = ShimmerLoadingBinding.bind(insightsPlanningWaitView);
        return new PlanningBinding((FrameLayout) rootView, insightsErrorLabel1, insightsErrorLabel2, insightsPlanningBudgetsHeader, insightsPlanningBudgetsView, insightsPlanningContentView, insightsPlanningError, insightsPlanningErrorIcon, insightsPlanningTorlaDexContent, insightsPlanningTorlaDexHeaderLabel, insightsPlanningTorlaDexIcon, insightsPlanningTorlaDexText, insightsPlanningWait);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}

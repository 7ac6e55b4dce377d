package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccAccordionView;

/**
 * View binding of layout/insights_planning_fragment.xml (the planning insights screen), written by hand
 * (no view-binding generator runs in this build). PlanningInsightsFragment imports it as PlanningBinding;
 * app.ui.binding.PlanningBinding is the binding of the planning widget's content.
 */
public final class InsightsPlanningFragmentBinding implements ViewBinding {
    private final SwipeRefreshLayout rootView;
    public final NccAccordionView insightsPlanningAccordionBudget;
    public final NccAccordionView insightsPlanningAccordionTorlaDex;
    public final SwipeRefreshLayout refreshPlanning;

    public InsightsPlanningFragmentBinding(SwipeRefreshLayout rootView, NccAccordionView insightsPlanningAccordionBudget, NccAccordionView insightsPlanningAccordionTorlaDex, SwipeRefreshLayout refreshPlanning) {
        this.rootView = rootView;
        this.insightsPlanningAccordionBudget = insightsPlanningAccordionBudget;
        this.insightsPlanningAccordionTorlaDex = insightsPlanningAccordionTorlaDex;
        this.refreshPlanning = refreshPlanning;
    }

    @Override
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    public static InsightsPlanningFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InsightsPlanningFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.insights_planning_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static InsightsPlanningFragmentBinding bind(View rootView) {
        NccAccordionView insightsPlanningAccordionBudget = ViewBindings.findChildViewById(rootView, R.id.insights_planning_accordion_budget);
        if (insightsPlanningAccordionBudget == null) {
            throw missing(rootView, R.id.insights_planning_accordion_budget);
        }
        NccAccordionView insightsPlanningAccordionTorlaDex = ViewBindings.findChildViewById(rootView, R.id.insights_planning_accordion_financial_health);
        if (insightsPlanningAccordionTorlaDex == null) {
            throw missing(rootView, R.id.insights_planning_accordion_financial_health);
        }
        SwipeRefreshLayout refreshPlanning = (SwipeRefreshLayout) rootView;
        return new InsightsPlanningFragmentBinding(refreshPlanning, insightsPlanningAccordionBudget, insightsPlanningAccordionTorlaDex, refreshPlanning);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}

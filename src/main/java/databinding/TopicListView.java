package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import app.ui.binding.ShimmerLoadingBinding;
import com.cydalia.ncc.NccDoubleTextItem;
import com.github.mikephil.charting.charts.LineChart;

/**
 * View binding of layout/insights_overview_content.xml, written by hand (no view-binding generator
 * runs in this build). InsightsOverviewPanel looks the views up and builds it; the fields are
 * named after the view ids.
 */
public final class TopicListView implements ViewBinding {
    private final ConstraintLayout rootView;
    public final LinearLayout chartLegendLabels;
    public final TextView dateInterval;
    public final View divider;
    public final Group insightsOverviewContent;
    public final LineChart insightsOverviewDailyGraph;
    public final Group insightsOverviewError;
    public final View insightsOverviewErrorIcon;
    public final TextView insightsOverviewErrorLabel;
    public final TextView insightsOverviewErrorLabel2;
    public final NccDoubleTextItem insightsOverviewExpenses;
    public final Group insightsOverviewFundsAvailable;
    public final NccDoubleTextItem insightsOverviewIncome;
    public final ShimmerLoadingBinding insightsOverviewWait;
    public final TextView remainingBalance;
    public final TextView remainingLabel;

    public TopicListView(ConstraintLayout rootView, LinearLayout chartLegendLabels, TextView dateInterval, View divider, Group insightsOverviewContent, LineChart insightsOverviewDailyGraph, Group insightsOverviewError, View insightsOverviewErrorIcon, TextView insightsOverviewErrorLabel, TextView insightsOverviewErrorLabel2, NccDoubleTextItem insightsOverviewExpenses, Group insightsOverviewFundsAvailable, NccDoubleTextItem insightsOverviewIncome, ShimmerLoadingBinding insightsOverviewWait, TextView remainingBalance, TextView remainingLabel) {
        this.rootView = rootView;
        this.chartLegendLabels = chartLegendLabels;
        this.dateInterval = dateInterval;
        this.divider = divider;
        this.insightsOverviewContent = insightsOverviewContent;
        this.insightsOverviewDailyGraph = insightsOverviewDailyGraph;
        this.insightsOverviewError = insightsOverviewError;
        this.insightsOverviewErrorIcon = insightsOverviewErrorIcon;
        this.insightsOverviewErrorLabel = insightsOverviewErrorLabel;
        this.insightsOverviewErrorLabel2 = insightsOverviewErrorLabel2;
        this.insightsOverviewExpenses = insightsOverviewExpenses;
        this.insightsOverviewFundsAvailable = insightsOverviewFundsAvailable;
        this.insightsOverviewIncome = insightsOverviewIncome;
        this.insightsOverviewWait = insightsOverviewWait;
        this.remainingBalance = remainingBalance;
        this.remainingLabel = remainingLabel;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

/*
 * Click handler that reports a proposed insight action to the view holder's dismiss handler,
 * naming the action by the kind held inside the proposal's data.
 */
package app.form.click;

import android.view.View;

import app.insights2.ActionableInsight;
import app.insights2.InsightAction;
import app.insights2.InsightProposedAction;
import insights.actionable.InsightDismissHandler;

public final class SecondItemClickListener implements View.OnClickListener {
    public final InsightViewHolder owner;
    public final InsightProposedAction request;
    public final ActionableInsight callback;

    public SecondItemClickListener(InsightViewHolder owner, InsightProposedAction request, ActionableInsight callback) {
        this.owner = owner;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // The handler is looked up on each click, and a null handler drops the click. The kind is
        // read twice from getData(): once for its name and once as the kind itself.
        InsightDismissHandler dismissHandler = this.owner.dismissHandler;
        if (dismissHandler != null) {
            InsightProposedAction insightProposedAction = this.request;
            dismissHandler.invoke(new InsightAction(insightProposedAction.getData().getKind().getName(), this.callback.getId(), insightProposedAction.getData().getKind()));
        }
    }
}

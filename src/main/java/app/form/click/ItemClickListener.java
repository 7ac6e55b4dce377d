/*
 * Click handler for an insight action button. It turns the captured action kind and insight id
 * into an InsightAction and passes it to the view holder's action handler.
 */
package app.form.click;

import android.view.View;

import app.insights2.ActionableInsight;
import app.insights2.InsightAction;
import app.insights2.InsightActionKind;
import insights.actionable.InsightActionHandler;

public final class ItemClickListener implements View.OnClickListener {
    public final InsightViewHolder owner;
    public final InsightActionKind request;
    public final ActionableInsight callback;

    public ItemClickListener(InsightViewHolder owner, InsightActionKind request, ActionableInsight callback) {
        this.owner = owner;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // The handler is read from the owner at click time rather than at construction, so a
        // handler set or cleared later takes effect. When it is null, the click does nothing.
        InsightActionHandler insightActionHandler = this.owner.actionHandler;
        if (insightActionHandler != null) {
            InsightActionKind insightActionKind = this.request;
            insightActionHandler.invoke(new InsightAction(insightActionKind.getName(), this.callback.getId(), insightActionKind));
        }
    }
}

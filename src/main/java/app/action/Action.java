/*
 * Base for actions: subclasses must supply perform, and may narrow acceptsArguments, which accepts
 * everything by default, or override the empty onFinish hook.
 */
package app.action;

import com.urbanairship.actions.DeepLinkAction;

public abstract class Action {
    public boolean acceptsArguments(ActionArguments arguments) {
        return true;
    }

    public abstract ActionResult perform(ActionArguments arguments);

    public void onFinish(ActionArguments arguments) {
    }

    public boolean isDeepLink() {
        return this instanceof DeepLinkAction;
    }
}

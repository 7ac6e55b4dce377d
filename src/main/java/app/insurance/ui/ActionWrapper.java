/*
 * Wraps a Function0 so that invoke runs it and returns Unit. classId picks a switch branch, but
 * every branch runs the action the same way, so any value behaves alike.
 */
package app.insurance.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionWrapper implements Function0 {
    public final int classId;
    public final Function0 action;

    /**
     * classId is stored as given, with no range check.
     */
    public ActionWrapper(int classId, Function0 action) {
        this.classId = classId;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        Function0 action = this.action;
        switch (classId) {
            case 0:
                {
                    action.invoke();
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    action.invoke();
                    return Unit.INSTANCE;
                }
            default:
                {
                    action.invoke();
                    return Unit.INSTANCE;
                }
        }
    }
}

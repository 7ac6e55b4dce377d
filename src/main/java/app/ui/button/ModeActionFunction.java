/*
 * Invokes the captured action once and returns Unit.INSTANCE. Both branches of the switch make the
 * same call, whatever value mode holds.
 */
package app.ui.button;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Mode-based lambda invoking an action.
public final class ModeActionFunction implements Function0 {
  public final int mode;
  public final Function0 action;

  public ModeActionFunction(int mode, Function0 action) {
    this.mode = mode;
    this.action = action;
  }

  @Override
  public Object invoke() {
    switch (mode) {
      case 0:
        action.invoke();
        break;
      default:
        action.invoke();
        break;
    }
    return Unit.INSTANCE;
  }
}

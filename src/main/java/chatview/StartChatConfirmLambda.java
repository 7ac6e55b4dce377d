/*
 * Four-argument callback that unboxes arguments one, three and four as Boolean, casts the second
 * to String, discards all four and returns Unit; arguments of the wrong type throw.
 */
package chatview;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

import nb.features.textchat.starttextchatbutton.view.StartTextChatBaseButton;

public final class StartChatConfirmLambda implements Function4 {
  @Override
  public Object invoke(Object param1, Object param2, Object param3, Object param4) {
    ((Boolean)param1).booleanValue();
    String text = (String) param2;
    ((Boolean)param3).booleanValue();
    ((Boolean)param4).booleanValue();
    int defaultIndex = StartTextChatBaseButton.DEFAULT_INDEX;
    return Unit.INSTANCE;
  }
}

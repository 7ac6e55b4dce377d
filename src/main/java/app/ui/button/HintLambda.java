/*
 * Replays IconLinkKt.IconLinkContent with the captured modifier, two strings, count and flag
 * whenever it is invoked with a Composer, converting the stored changed word first.
 */
package app.ui.button;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.Modifier;
import recompose.ComposeUtils;

// Composable lambda for hint text.
public final class HintLambda implements Function2 {
  public final Modifier state;
  public final String text;
  public final int count;
  public final String hint;
  public final boolean flag;
  /**
   * Changed word from the original call. invoke ORs in 1 and converts it, so 0 becomes 1 and 3
   * stays 3 before ComposeUtils.updateChangedFlags.
   */
  public final int changedBits;

  public HintLambda(Modifier state,
                    String text,
                    int count,
                    String hint,
                    boolean flag,
                    int changedBits) {
    this.state = state;
    this.text = text;
    this.count = count;
    this.hint = hint;
    this.flag = flag;
    this.changedBits = changedBits;
  }

  @Override
  public Object invoke(Object composer, Object changed) {
    Composer c = (Composer) composer;
    ((Integer) changed).intValue();
    int updated = ComposeUtils.updateChangedFlags(changedBits | 1);
    // The composer and flags are the last two arguments of IconLinkContent.
    IconLinkKt.IconLinkContent(state, text, count, hint, flag, c, updated);
    return Unit.INSTANCE;
  }
}

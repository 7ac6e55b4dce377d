/*
 * Captures five strings, an action callback, a one-argument callback and two flag words. On invoke
 * it replays ConfirmDialogKt.ConfirmationDialog with them and the current Composer.
 */
package app.ui.button;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import recompose.ComposeUtils;

// Composable lambda for confirm dialog text.
public final class TextBlockLambda implements Function2 {
  public final String headline;
  public final String body;
  public final String caption;
  public final String footer;
  public final String badge;
  public final Function0 onAction;
  public final Function1 onSelect;
  /**
   * flagsA is converted with its lowest bit set in invoke, and flagsB follows it unchanged as the
   * last argument.
   */
  public final int flagsA;
  public final int flagsB;

  public TextBlockLambda(
      String headline,
      String body,
      String caption,
      String footer,
      String badge,
      Function0 onAction,
      Function1 onSelect,
      int flagsA,
      int flagsB) {
    this.headline = headline;
    this.body = body;
    this.caption = caption;
    this.footer = footer;
    this.badge = badge;
    this.onAction = onAction;
    this.onSelect = onSelect;
    this.flagsA = flagsA;
    this.flagsB = flagsB;
  }

  @Override
  public Object invoke(Object composer, Object changed) {
    Composer c = (Composer) composer;
    ((Integer) changed).intValue();
    int updated = ComposeUtils.updateChangedFlags(flagsA | 1);
    // All five text arguments are String and bind by position, so swapping any two still compiles.
    ConfirmDialogKt.ConfirmationDialog(
        headline, body, caption, footer, badge, onAction, onSelect, c, updated, flagsB);
    return Unit.INSTANCE;
  }
}

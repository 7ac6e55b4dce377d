/*
 * Shows the captured text in one of two ways. Kind 0 calls ConfirmDialogKt.ShowBodyText and any
 * other kind calls LoanTotalsComponents.showPaidAmount, both with the current Composer and a
 * changed word converted from the lowest bit alone.
 */
package app.ui.button;

import androidx.compose.runtime.Composer;
import app.disturbance.LoanTotalsComponents;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import recompose.ComposeUtils;

// Text lambda with a kind selector.
public final class KindTextLambda implements Function2 {
  public final String text;
  public final int kind;

  public KindTextLambda(String text, int unused, int kind) {
    this.text = text;
    this.kind = kind;
  }

  @Override
  public Object invoke(Object composer, Object changed) {
    int selector = kind;
    Composer c = (Composer) composer;
    ((Integer) changed).intValue();
    switch (selector) {
      case 0:
        int updated = ComposeUtils.updateChangedFlags(1);
        ConfirmDialogKt.ShowBodyText(text, c, updated);
        return Unit.INSTANCE;
      default:
        // Reuses the updated local declared in case 0, because switch cases share one scope, and
        // assigns it again here.
        updated = ComposeUtils.updateChangedFlags(1);
        LoanTotalsComponents.showPaidAmount(text, c, updated);
        return Unit.INSTANCE;
    }
  }
}

/*
 * Replays a call to AlertComponentsKt.animatedAlert. The constructor captures the alert's
 * modifier, text, map, timing values and four callbacks, plus three changed-flag words. invoke
 * forwards them all with the current Composer. All fields are final, so repeated invokes repeat
 * the same call.
 */
package app.ui.button;

import androidx.compose.runtime.Composer;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.Modifier;
import recompose.ComposeUtils;
import androidx.compose.ui.text.AnnotatedString;

// Composable lambda for animated alert.
public final class ConfigLambda implements Function2 {
  public final Modifier state;
  public final int index;
  public final AnnotatedString style;
  public final Map attributes;
  public final String tag;
  public final long timeout;
  public final int retries;
  public final boolean active;
  public final boolean visible;
  public final boolean dismissable;
  public final String label;
  public final Function0 onA;
  public final Function0 onB;
  public final Function0 onC;
  public final Function0 onD;
  /**
   * flagsA gets its lowest bit set and is then converted, flagsB is only converted, and flagsC is
   * passed as given.
   */
  public final int flagsA;
  public final int flagsB;
  public final int flagsC;

  public ConfigLambda(
      Modifier state,
      int index,
      AnnotatedString style,
      Map attributes,
      String tag,
      long timeout,
      int retries,
      boolean active,
      boolean visible,
      boolean dismissable,
      String label,
      Function0 onA,
      Function0 onB,
      Function0 onC,
      Function0 onD,
      int flagsA,
      int flagsB,
      int flagsC) {
    this.state = state;
    this.index = index;
    this.style = style;
    this.attributes = attributes;
    this.tag = tag;
    this.timeout = timeout;
    this.retries = retries;
    this.active = active;
    this.visible = visible;
    this.dismissable = dismissable;
    this.label = label;
    this.onA = onA;
    this.onB = onB;
    this.onC = onC;
    this.onD = onD;
    this.flagsA = flagsA;
    this.flagsB = flagsB;
    this.flagsC = flagsC;
  }

  @Override
  public Object invoke(Object composer, Object changed) {
    Composer c = (Composer) composer;
    ((Integer) changed).intValue();
    // For example, flagsA 0 becomes 1 before updateChangedFlags, while flagsA 5 already has the
    // bit and stays 5.
    int updated = ComposeUtils.updateChangedFlags(flagsA | 1);
    int updatedB = ComposeUtils.updateChangedFlags(flagsB);
    // Arguments bind by position only. The three adjacent booleans and the four Function0
    // callbacks can be reordered without a compile error, so their order must match the callee's.
    AlertComponentsKt.animatedAlert(
        state, index, style, attributes, tag, timeout, retries, active, visible, dismissable,
        label, onA, onB, onC, onD, c, updated, updatedB, flagsC);
    return Unit.INSTANCE;
  }
}

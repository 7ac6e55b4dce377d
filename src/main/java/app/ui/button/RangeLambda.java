/*
 * Captures the arguments of one SelectionRowKt.SelectionRow call: a modifier, an id, three groups
 * of String, long and TextStyle, a SelectionRowType, an expanded flag and an action, plus three
 * changed-flag words. Each invoke replays the call with the current Composer. Nothing is mutable,
 * so every invoke repeats the same call.
 */
package app.ui.button;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.Modifier;
import recompose.ComposeUtils;
import androidx.compose.ui.text.TextStyle;

// Composable lambda for selection row.
public final class RangeLambda implements Function2 {
  public final Modifier state;
  public final long id;
  public final String title;
  public final long startTime;
  public final TextStyle range;
  public final String subtitle;
  public final long duration;
  public final TextStyle bounds;
  public final String label;
  public final long timeout;
  public final TextStyle limits;
  public final components.SelectionRowType config;
  public final boolean expanded;
  public final Function0 onAction;
  /**
   * flagsA and flagsB go through ComposeUtils.updateChangedFlags in invoke, flagsA with its lowest
   * bit set first, while flagsC is forwarded as given.
   */
  public final int flagsA;
  public final int flagsB;
  public final int flagsC;

  public RangeLambda(
      Modifier state,
      long id,
      String title,
      long startTime,
      TextStyle range,
      String subtitle,
      long duration,
      TextStyle bounds,
      String label,
      long timeout,
      TextStyle limits,
      components.SelectionRowType config,
      boolean expanded,
      Function0 onAction,
      int flagsA,
      int flagsB,
      int flagsC) {
    this.state = state;
    this.id = id;
    this.title = title;
    this.startTime = startTime;
    this.range = range;
    this.subtitle = subtitle;
    this.duration = duration;
    this.bounds = bounds;
    this.label = label;
    this.timeout = timeout;
    this.limits = limits;
    this.config = config;
    this.expanded = expanded;
    this.onAction = onAction;
    this.flagsA = flagsA;
    this.flagsB = flagsB;
    this.flagsC = flagsC;
  }

  @Override
  public Object invoke(Object composer, Object changed) {
    Composer c = (Composer) composer;
    ((Integer) changed).intValue();
    int updated = ComposeUtils.updateChangedFlags(flagsA | 1);
    int updatedB = ComposeUtils.updateChangedFlags(flagsB);
    // After id, the arguments repeat the String, long, TextStyle pattern three times, so shifting
    // a whole group compiles but pairs each text with the wrong number and style.
    SelectionRowKt.SelectionRow(
        state, id, title, startTime, range, subtitle, duration, bounds, label, timeout, limits,
        config, expanded, onAction, c, updated, updatedB, flagsC);
    return Unit.INSTANCE;
  }
}

/*
 * Replays TextPairRow.composeTextPair with a captured modifier, two String and long pairs and a
 * trailing int. It passes the current Composer and a changed word built from the lowest bit alone.
 */
package app.ui.button;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.Modifier;
import recompose.ComposeUtils;

// Composable lambda for alert duration.
public final class SpanLambda implements Function2 {
  public final Modifier source;
  public final String text;
  public final long startTime;
  public final String label;
  public final long endTime;
  public final int length;

  public SpanLambda(
      Modifier source,
      String text,
      long startTime,
      String label,
      long endTime,
      int unused,
      int length) {
    this.source = source;
    this.text = text;
    this.startTime = startTime;
    this.label = label;
    this.endTime = endTime;
    this.length = length;
  }

  @Override
  public Object invoke(Object composer, Object changed) {
    Composer c = (Composer) composer;
    ((Integer) changed).intValue();
    // No changed word is captured, so 1 is the only input to conversion, and length follows the
    // converted word in the call unchanged.
    int updated = ComposeUtils.updateChangedFlags(1);
    TextPairRow.composeTextPair(source, text, startTime, label, endTime, c, updated, length);
    return Unit.INSTANCE;
  }
}

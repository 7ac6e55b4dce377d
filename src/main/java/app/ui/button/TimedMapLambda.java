/*
 * Replays AlertComponentsKt.readMoreText with a captured AnnotatedString, map, long and callback.
 * It gives the callee the current Composer and the converted changed word.
 */
package app.ui.button;

import androidx.compose.runtime.Composer;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import recompose.ComposeUtils;
import androidx.compose.ui.text.AnnotatedString;

// Composable lambda for read-more text.
public final class TimedMapLambda implements Function2 {
  public final AnnotatedString style;
  public final Map attributes;
  public final long durationMs;
  public final Function0 callback;
  /**
   * Changed word from the original call. invoke ORs in 1 before conversion, so 6 becomes 7 and 7
   * stays 7.
   */
  public final int changedBits;

  public TimedMapLambda(
      AnnotatedString style,
      Map attributes,
      long durationMs,
      Function0 callback,
      int changedBits) {
    this.style = style;
    this.attributes = attributes;
    this.durationMs = durationMs;
    this.callback = callback;
    this.changedBits = changedBits;
  }

  @Override
  public Object invoke(Object composer, Object changed) {
    Composer c = (Composer) composer;
    ((Integer) changed).intValue();
    int updated = ComposeUtils.updateChangedFlags(changedBits | 1);
    AlertComponentsKt.readMoreText(style, attributes, durationMs, callback, c, updated);
    // Unit.INSTANCE is the Kotlin no-value result that Function2 must return.
    return Unit.INSTANCE;
  }
}

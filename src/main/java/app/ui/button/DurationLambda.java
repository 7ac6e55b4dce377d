/*
 * Captures an AnnotatedString, an attribute map, a long duration, a click callback and a
 * visibility flag. Each invoke replays AlertComponentsKt.clickableText with them and the current
 * Composer.
 */
package app.ui.button;

import androidx.compose.runtime.Composer;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import recompose.ComposeUtils;
import androidx.compose.ui.text.AnnotatedString;

// Composable lambda for duration text.
public final class DurationLambda implements Function2 {
  public final AnnotatedString style;
  public final Map attributes;
  public final long durationMs;
  public final Function0 onClick;
  public final boolean visible;
  public final int changedBits;

  public DurationLambda(
      AnnotatedString style,
      Map attributes,
      long durationMs,
      Function0 onClick,
      boolean visible,
      int changedBits) {
    this.style = style;
    this.attributes = attributes;
    this.durationMs = durationMs;
    this.onClick = onClick;
    this.visible = visible;
    this.changedBits = changedBits;
  }

  @Override
  public Object invoke(Object composer, Object changed) {
    Composer c = (Composer) composer;
    ((Integer) changed).intValue();
    // Only the caller's single changed word is converted, with its lowest bit set first, and
    // nothing follows the converted word in the call.
    int updated = ComposeUtils.updateChangedFlags(changedBits | 1);
    AlertComponentsKt.clickableText(style, attributes, durationMs, onClick, visible, c, updated);
    return Unit.INSTANCE;
  }
}

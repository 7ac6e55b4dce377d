/*
 * Replays AlertComponentsKt.messageBlock with a captured modifier, text, AnnotatedString, map,
 * tag, two booleans and three callbacks. No changed word is stored, so invoke converts just 1 and
 * passes it after the Composer.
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

// Composable lambda for alert text block.
public final class TextLambda implements Function2 {
  public final Modifier state;
  public final String text;
  public final AnnotatedString style;
  public final Map attributes;
  public final String tag;
  public final boolean enabled;
  public final boolean selected;
  /**
   * The three callbacks share the Function0 type, so their order here must match the callee's,
   * because swapping them still compiles.
   */
  public final Function0 onPrimary;
  public final Function0 onSecondary;
  public final Function0 onTertiary;

  public TextLambda(
      Modifier state,
      String text,
      AnnotatedString style,
      Map attributes,
      String tag,
      boolean enabled,
      boolean selected,
      Function0 onPrimary,
      Function0 onSecondary,
      Function0 onTertiary,
      int unused) {
    this.state = state;
    this.text = text;
    this.style = style;
    this.attributes = attributes;
    this.tag = tag;
    this.enabled = enabled;
    this.selected = selected;
    this.onPrimary = onPrimary;
    this.onSecondary = onSecondary;
    this.onTertiary = onTertiary;
  }

  @Override
  public Object invoke(Object composer, Object changed) {
    Composer c = (Composer) composer;
    ((Integer) changed).intValue();
    // The constant 1 is the only input here, unlike the lambdas that OR 1 into a captured word.
    int updated = ComposeUtils.updateChangedFlags(1);
    AlertComponentsKt.messageBlock(
        state, text, style, attributes, tag, enabled, selected, onPrimary, onSecondary, onTertiary, c, updated);
    return Unit.INSTANCE;
  }
}

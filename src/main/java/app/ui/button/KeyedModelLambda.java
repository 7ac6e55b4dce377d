/*
 * Captures a modifier, a String key and a LoadingStyle, and replays
 * LoadingOverlayKt.LoadingOverlay with them. The argument layout matches KeyedModelAltLambda,
 * which targets LoadingOverlayContent instead.
 */
package app.ui.button;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.Modifier;
import recompose.ComposeUtils;

// Composable lambda for loading overlay.
public final class KeyedModelLambda implements Function2 {
  public final Modifier state;
  public final String key;
  public final LoadingStyle model;
  public final int flagsA;
  public final int flagsB;

  public KeyedModelLambda(Modifier state, String key, LoadingStyle model, int flagsA, int flagsB) {
    this.state = state;
    this.key = key;
    this.model = model;
    this.flagsA = flagsA;
    this.flagsB = flagsB;
  }

  @Override
  public Object invoke(Object composer, Object changed) {
    Composer c = (Composer) composer;
    ((Integer) changed).intValue();
    // flagsA gains its lowest bit before conversion, so 2 becomes 3, while flagsB follows the
    // composer as given.
    int updated = ComposeUtils.updateChangedFlags(flagsA | 1);
    LoadingOverlayKt.LoadingOverlay(state, key, model, c, updated, flagsB);
    return Unit.INSTANCE;
  }
}

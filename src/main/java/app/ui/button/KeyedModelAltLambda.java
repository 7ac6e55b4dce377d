/*
 * Replays LoadingOverlayKt.LoadingOverlayContent with a captured modifier, String key and
 * LoadingStyle. invoke converts flagsA with its lowest bit set and passes flagsB unchanged after
 * it.
 */
package app.ui.button;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.Modifier;
import recompose.ComposeUtils;

// Composable lambda for loading overlay content.
public final class KeyedModelAltLambda implements Function2 {
  public final Modifier state;
  public final String key;
  public final LoadingStyle model;
  public final int flagsA;
  /**
   * Unlike flagsA, this word never goes through ComposeUtils.updateChangedFlags and reaches the
   * callee exactly as captured.
   */
  public final int flagsB;

  public KeyedModelAltLambda(Modifier state, String key, LoadingStyle model, int flagsA, int flagsB) {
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
    int updated = ComposeUtils.updateChangedFlags(flagsA | 1);
    LoadingOverlayKt.LoadingOverlayContent(state, key, model, c, updated, flagsB);
    return Unit.INSTANCE;
  }
}

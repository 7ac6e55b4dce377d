package app.ui.listeners2;

import androidx.compose.runtime.Composer;

import compose.theme.Dimens;

import app.ui.button.ButtonAlignment;
import app.ui.button.ButtonGroupKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Compose content that draws a left-aligned ButtonGroup whose click callback is bound to the
 * fragment.
 */
public final class ComposeContentLambda implements Function2 {
  public final CrossborderFormFragment fragment;

  public ComposeContentLambda(CrossborderFormFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final Object invoke(Object o, Object changedFlags) {
    Composer composer = (Composer) o;
    // When the low two bits of changedFlags equal 2 and composer.getSkipping() is true, only composer.skipToGroupEnd()
    // runs and ButtonGroup is not called on this pass.
    if ((((Number) changedFlags).intValue() & 3) == 2 && composer.getSkipping()) {
      composer.skipToGroupEnd();
    } else {
      float spacing = Dimens.getSpacing();
      ButtonAlignment alignment = ButtonAlignment.Left;
      // composer.startReplaceGroup here and composer.endReplaceGroup below bracket the callback lookup; keep them paired when
      // editing this block.
      composer.startReplaceGroup(5004770);
      CrossborderFormFragment fragment = this.fragment;
      boolean changed = composer.changedInstance(fragment);
      Object remembered = composer.rememberedValue();
      // Recreate the click callback only when the fragment instance changed
      if (changed || remembered == Composer.Companion.getEmpty()) {
        remembered = new FormButtonCallback(0, fragment);
        composer.updateRememberedValue(remembered);
      }
      Function1 onClick = (Function1) remembered;
      composer.endReplaceGroup();
      ButtonGroupKt.NccButtonGroup(androidx.compose.ui.Modifier.Companion, true, 0.0F, spacing, alignment, onClick, composer, 24624, 5);
    }
    return Unit.INSTANCE;
  }
}

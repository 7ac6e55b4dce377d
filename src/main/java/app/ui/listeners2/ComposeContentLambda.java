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
    // When the low two bits of changedFlags equal 2 and composer.h() is true, only composer.E()
    // runs and ButtonGroup is not called on this pass.
    if ((((Number) changedFlags).intValue() & 3) == 2 && composer.h()) {
      composer.E();
    } else {
      float spacing = Dimens.spacing;
      ButtonAlignment alignment = ButtonAlignment.Left;
      // composer.M here and composer.G below bracket the callback lookup; keep them paired when
      // editing this block.
      composer.M(5004770);
      CrossborderFormFragment fragment = this.fragment;
      boolean changed = composer.y(fragment);
      Object remembered = composer.w();
      // Recreate the click callback only when the fragment instance changed
      if (changed || remembered == Composer.Companion.a) {
        remembered = new FormButtonCallback(0, fragment);
        composer.p(remembered);
      }
      Function1 onClick = (Function1) remembered;
      composer.G();
      ButtonGroupKt.ButtonGroup(null, true, 0.0F, spacing, alignment, onClick, composer, 24624, 5);
    }
    return Unit.INSTANCE;
  }
}

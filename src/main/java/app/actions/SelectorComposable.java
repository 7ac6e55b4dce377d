/*
 * Compose content lambda for the bank details screen. It draws a left-aligned button group with
 * the theme's button group padding, and keeps the group's click handler remembered across
 * recompositions until the fragment instance changes.
 */
package app.actions;

import androidx.compose.runtime.Composer;

import app.ui.button.ButtonAlignment;
import app.ui.button.ButtonGroupKt;
import compose.theme.Dimens;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SelectorComposable implements Function2 {
   public final BankDetailsFragment fragment;

   public SelectorComposable(BankDetailsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      // Skip when nothing changed and the composer allows skipping
      if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         // The padding comes from the theme on every composition, so a theme change takes effect
         // without rebuilding the click handler.
         float padding = Dimens.getButtonGroupPadding();
         ButtonAlignment alignment = ButtonAlignment.Left;
         // The remembered handler lives in its own replace group, and that group must be closed by
         // endReplaceGroup before the button group is emitted.
         composer.startReplaceGroup(5004770);
         BankDetailsFragment fragment = this.fragment;
         // A new ClickHandler is built only when the fragment instance differs from the last
         // composition or nothing has been remembered yet; otherwise the stored one is reused.
         boolean changed = composer.changedInstance(fragment);
         Object remembered = composer.rememberedValue();
         if (changed || remembered == Composer.Companion.getEmpty()) {
            remembered = new ClickHandler(0, fragment);
            composer.updateRememberedValue(remembered);
         }
         Function1 onClick = (Function1) remembered;
         composer.endReplaceGroup();
         ButtonGroupKt.NccButtonGroupWithPadding(null, true, 0.0F, padding, alignment, onClick, composer, 24624, 5);
      }

      return Unit.INSTANCE;
   }
}

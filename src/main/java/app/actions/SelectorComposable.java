package app.actions;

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
      Q0.i_2 composer = (Q0.i_2) composerArg;
      // Skip when nothing changed and the composer allows skipping
      if ((((Number) changedArg).intValue() & 3) == 2 && composer.h()) {
         composer.E();
      } else {
         float padding = Dimens.buttonGroupPadding;
         ButtonAlignment alignment = ButtonAlignment.Left;
         composer.M(5004770);
         BankDetailsFragment fragment = this.fragment;
         boolean changed = composer.y(fragment);
         Object remembered = composer.w();
         if (changed || remembered == Q0.i_2.a_2.a) {
            remembered = new ClickHandler(0, fragment);
            composer.p(remembered);
         }
         Function1 onClick = (Function1) remembered;
         composer.G();
         ButtonGroupKt.ButtonGroupWithPadding(null, true, 0.0F, padding, alignment, onClick, composer, 24624, 5);
      }

      return Unit.INSTANCE;
   }
}

package app.ui.listeners2;

import androidx.compose.runtime.Composer;

import compose.theme.Dimens;

import app.ui.button.ButtonAlignment;
import app.ui.button.ButtonGroupKt;

import databinding.PaymentCrossborderFormPaymentInfoFragmentV2Binding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The button group under the payment information page (the Java form of ComposeState): the click
 * callback captures both the fragment and its binding.
 */
public final class ComposeStateLambda implements Function2 {
  public final PaymentInfoFragment fragment;
  public final PaymentCrossborderFormPaymentInfoFragmentV2Binding summaryBinding;

  public ComposeStateLambda(PaymentInfoFragment fragment, PaymentCrossborderFormPaymentInfoFragmentV2Binding summaryBinding) {
    this.fragment = fragment;
    this.summaryBinding = summaryBinding;
  }

  @Override
  public final Object invoke(Object o, Object changedFlags) {
    Composer composer = (Composer) o;
    // Same skip rule as ComposeContentLambda: when the low two bits are 2 and composer.getSkipping() is
    // true, only composer.skipToGroupEnd() runs.
    if ((((Number) changedFlags).intValue() & 3) == 2 && composer.getSkipping()) {
      composer.skipToGroupEnd();
    } else {
      float spacing = Dimens.getSpacing();
      ButtonAlignment alignment = ButtonAlignment.Left;
      composer.startReplaceGroup(-1633490746);
      PaymentInfoFragment fragment = this.fragment;
      boolean changed = composer.changedInstance(fragment);
      PaymentCrossborderFormPaymentInfoFragmentV2Binding summaryBinding = this.summaryBinding;
      // Uses | rather than || so composer.changedInstance is also called for summaryBinding when the fragment
      // already changed; both calls run on every pass, in this order.
      boolean anyChanged = changed | composer.changedInstance(summaryBinding);
      Object remembered = composer.rememberedValue();
      // Recreate the click callback only when one of its captured values changed
      if (anyChanged || remembered == Composer.Companion.getEmpty()) {
        remembered = new SectionButtonCallback(0, fragment, summaryBinding);
        composer.updateRememberedValue(remembered);
      }
      Function1 onClick = (Function1) remembered;
      composer.endReplaceGroup();
      ButtonGroupKt.NccButtonGroup(androidx.compose.ui.Modifier.Companion, true, 0.0F, spacing, alignment, onClick, composer, 24624, 5);
    }
    return Unit.INSTANCE;
  }
}

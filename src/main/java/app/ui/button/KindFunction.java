/*
 * Picks its result by kind. Kind 0 gives Unit.INSTANCE, kind 1 gives a KeyValueSerializer with
 * StringSerializer.INSTANCE for both arguments, and any other value gives the result of
 * FragmentType.CROSSBORDER_FORM_ACTIVITY.resolve().
 */
package app.ui.button;

import app.buffer.KeyValueSerializer;
import app.buffer.StringSerializer;
import app.ui6.FragmentType;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Kind-based default value providers.
public final class KindFunction implements Function0 {
  public final int kind;

  public KindFunction(int kind) {
    this.kind = kind;
  }

  @Override
  public Object invoke() {
    switch (kind) {
      case 0:
        return Unit.INSTANCE;
      case 1:
        StringSerializer stringSerializer;
        return new KeyValueSerializer<>(stringSerializer = StringSerializer.INSTANCE, stringSerializer);
      default:
        return FragmentType.CROSSBORDER_FORM_ACTIVITY.resolve();
    }
  }
}

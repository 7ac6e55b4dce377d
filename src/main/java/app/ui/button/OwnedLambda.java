/*
 * Runs one of two actions chosen by kind, casting owner and payload to the types that kind needs.
 * Kind 0 answers whether a search field counts as active, and any other kind forwards a list to a
 * panel's listener.
 */
package app.ui.button;

import androidx.compose.runtime.MutableState;
import insights.InsightsTransferPanel;
import insights2.TransferCategoryListener;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import androidx.compose.foundation.text.input.TextFieldState;
import java.util.Collection;

// Owner and payload holder for lambdas.
public final class OwnedLambda implements Function0 {
  public final int kind;
  public final Object owner;
  public final Object payload;

  public OwnedLambda(int kind, Object owner, Object payload) {
    this.kind = kind;
    this.owner = owner;
    this.payload = payload;
  }

  @Override
  public Object invoke() {
    switch (kind) {
      case 0:
        // True when the focus state reports focus or the field holds at least one character, and
        // the boolean is boxed as the Object result.
        return SearchFieldKtKt.isFocused((MutableState) payload)
            || ((TextFieldState) owner).getText().length() > 0;
      default:
        InsightsTransferPanel panel = (InsightsTransferPanel) owner;
        TransferCategoryListener listener = panel.presenter;
        // When no presenter is set, the payload is ignored and only Unit.INSTANCE comes back.
        if (listener != null) {
          // Copies the payload collection into a list before handing it to the listener.
          java.util.List categories = CollectionsKt.toList((Iterable<?>) (Collection<?>) payload);
          listener.invoke(categories);
        }
        return Unit.INSTANCE;
    }
  }
}

package app.ui.button;

import compose.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import recompose.ComposeUtils;

// Composable lambda for status icon.
public final class IndexLambda implements Function2 {
  public final int index;
  public final boolean expanded;

  public IndexLambda(int index, int unused, boolean expanded) {
    this.index = index;
    this.expanded = expanded;
  }

  @Override
  public Object invoke(Object composer, Object changed) {
    Composer c = (Composer) composer;
    ((Integer) changed).intValue();
    int updated = ComposeUtils.updateChangedFlags(1);
    // statusIcon takes the flags before the composer and expanded last, unlike the other calls
    // here. Keep this order.
    AlertComponentsKt.statusIcon(index, updated, c, expanded);
    return Unit.INSTANCE;
  }
}

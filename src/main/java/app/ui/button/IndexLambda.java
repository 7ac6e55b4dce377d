package app.ui.button;

import androidx.compose.runtime.Composer;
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
    // statusIcon is AlertStatusIcon(icon, enabled): the composer and flags follow, then the
    // default mask (none of the defaults is used).
    AlertComponentsKt.statusIcon(index, expanded, c, updated, 0);
    return Unit.INSTANCE;
  }
}

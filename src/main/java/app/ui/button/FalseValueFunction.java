package app.ui.button;

import app.compose.core.StateUtils;
import kotlin.jvm.functions.Function0;

// State holder with a default Boolean value.
public final class FalseValueFunction implements Function0 {
  @Override
  public Object invoke() {
    // Each call creates a separate state holder starting at false.
    return StateUtils.createMutableStateHolder(Boolean.FALSE);
  }
}

/*
 * Each invoke passes the stored boolean to StateUtils.createMutableStateHolder and returns
 * whatever holder that builds.
 */
package app.ui.button;

import app.compose.core.StateUtils;
import kotlin.jvm.functions.Function0;

// State holder with a configurable Boolean value.
public final class BooleanValueFunction implements Function0 {
  public final boolean value;

  public BooleanValueFunction(boolean value) {
    this.value = value;
  }

  @Override
  public Object invoke() {
    return StateUtils.createMutableStateHolder(value);
  }
}

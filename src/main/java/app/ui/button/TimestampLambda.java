/*
 * Replays AlertComponentsKt.infoTitle with a captured name and long timestamp whenever it is
 * invoked with a Composer.
 */
package app.ui.button;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import recompose.ComposeUtils;

// Composable lambda for alert timestamp.
public final class TimestampLambda implements Function2 {
  public final String name;
  public final long timestamp;
  public final int position;

  public TimestampLambda(String name, long timestamp, int position) {
    this.name = name;
    this.timestamp = timestamp;
    this.position = position;
  }

  @Override
  public Object invoke(Object composer, Object changed) {
    Composer c = (Composer) composer;
    ((Integer) changed).intValue();
    // position serves as the changed word. Its lowest bit is set before conversion, so 0 becomes 1
    // and 4 becomes 5.
    int updated = ComposeUtils.updateChangedFlags(position | 1);
    AlertComponentsKt.infoTitle(name, timestamp, c, updated);
    return Unit.INSTANCE;
  }
}

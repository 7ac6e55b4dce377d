/*
 * Pairs a fixed enabled flag with a SnapshotMutableState that StateUtils creates once, in the
 * constructor, from initialValue.
 */
package app.ui.button;

import app.compose.core.StateUtils;
import androidx.compose.runtime.snapshots.SnapshotMutableState;

// Holder with a Compose mutable state and flag.
public final class StateHolder {
  public final boolean enabled;
  public final SnapshotMutableState state;

  public StateHolder(boolean enabled, boolean initialValue) {
    this.enabled = enabled;
    this.state = StateUtils.createMutableStateHolder(initialValue);
  }
}

/*
 * Replays IconLinkKt.IconLink with a captured modifier, title, subtitle, count and enabled flag
 * each time it is invoked with a Composer.
 */
package app.ui.button;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.Modifier;
import recompose.ComposeUtils;

// Composable lambda for title/subtitle block.
public final class SubtitleLambda implements Function2 {
  public final Modifier state;
  public final String title;
  public final String subtitle;
  public final int count;
  public final boolean enabled;
  /**
   * Changed word from the original call. invoke sets its lowest bit and converts it, so 2 becomes
   * 3.
   */
  public final int changedBits;
  /**
   * Passed to IconLink as captured and never run through ComposeUtils.updateChangedFlags.
   */
  public final int flags;

  public SubtitleLambda(Modifier state,
                        String title,
                        String subtitle,
                        int count,
                        boolean enabled,
                        int changedBits,
                        int flags) {
    this.state = state;
    this.title = title;
    this.subtitle = subtitle;
    this.count = count;
    this.enabled = enabled;
    this.changedBits = changedBits;
    this.flags = flags;
  }

  @Override
  public Object invoke(Object composer, Object changed) {
    Composer c = (Composer) composer;
    ((Integer) changed).intValue();
    int updated = ComposeUtils.updateChangedFlags(changedBits | 1);
    // The composer and updated flags sit between enabled and flags (IconLink's default mask),
    // matching IconLink's positional parameters.
    IconLinkKt.IconLink(state, title, subtitle, count, enabled, c, updated, flags);
    return Unit.INSTANCE;
  }
}

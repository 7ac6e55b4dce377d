/*
 * Stores the arguments of one InfoBannerKt.InfoBannerContent call. On invoke it repeats that call
 * with the supplied Composer and a converted changed word, then answers Unit.INSTANCE.
 */
package app.ui.button;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.Modifier;
import recompose.ComposeUtils;
import androidx.compose.ui.text.AnnotatedString;

// Composable lambda for info banner content.
public final class ContentLambda implements Function2 {
  public final Modifier state;
  public final int flags;
  public final int count;
  public final String title;
  public final AnnotatedString style;
  public final String subtitle;
  public final Function0 onClick;
  /**
   * The caller's changed word. invoke sets its lowest bit and runs it through
   * ComposeUtils.updateChangedFlags, so 4 becomes 5.
   */
  public final int changedBits;

  public ContentLambda(
      Modifier state,
      int flags,
      int count,
      String title,
      AnnotatedString style,
      String subtitle,
      Function0 onClick,
      int changedBits) {
    this.state = state;
    this.flags = flags;
    this.count = count;
    this.title = title;
    this.style = style;
    this.subtitle = subtitle;
    this.onClick = onClick;
    this.changedBits = changedBits;
  }

  @Override
  public Object invoke(Object composer, Object changed) {
    Composer c = (Composer) composer;
    ((Integer) changed).intValue();
    int updated = ComposeUtils.updateChangedFlags(changedBits | 1);
    // title and subtitle are both String, so swapping them here would still compile.
    InfoBannerKt.InfoBannerContent(state, flags, count, title, style, subtitle, onClick, c, updated);
    return Unit.INSTANCE;
  }
}

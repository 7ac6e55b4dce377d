/*
 * Replays SearchFieldKtKt.SearchContainer with the captured flags, text field state, title, hint,
 * action and a composable content lambda. It also passes the current Composer and a changed word
 * converted from 1 alone.
 */
package app.ui.button;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.internal.ComposableLambda;
import recompose.ComposeUtils;
import androidx.compose.foundation.text.input.TextFieldState;

// Composable lambda for search field toggle.
public final class ToggleLambda implements Function2 {
  public final boolean enabled;
  public final TextFieldState viewModel;
  public final boolean primary;
  public final String title;
  public final boolean loading;
  public final String hint;
  public final Function0 onAction;
  /**
   * Stored as a ComposableLambda but cast to Function2 when passed on, so the object must
   * implement Function2 for invoke to succeed.
   */
  public final ComposableLambda colors;

  public ToggleLambda(
      boolean enabled,
      TextFieldState viewModel,
      boolean primary,
      String title,
      boolean loading,
      String hint,
      Function0 onAction,
      ComposableLambda colors,
      int unused) {
    this.enabled = enabled;
    this.viewModel = viewModel;
    this.primary = primary;
    this.title = title;
    this.loading = loading;
    this.hint = hint;
    this.onAction = onAction;
    this.colors = colors;
  }

  @Override
  public Object invoke(Object composer, Object changed) {
    Composer c = (Composer) composer;
    ((Integer) changed).intValue();
    int updated = ComposeUtils.updateChangedFlags(1);
    // enabled, primary and loading are booleans bound by position, so swapping them still
    // compiles.
    SearchFieldKtKt.SearchContainer(
        enabled, viewModel, primary, title, loading, hint, onAction, (Function2) colors, c, updated);
    return Unit.INSTANCE;
  }
}

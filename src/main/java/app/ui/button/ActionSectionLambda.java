/*
 * Captures every argument of one SearchTextField call so the call can be replayed later. The
 * constructor stores the arguments in final fields. invoke, given a Composer and an Integer,
 * converts the stored changed words with ComposeUtils.updateChangedFlags and calls
 * SearchFieldKtKt.SearchTextField with the fields in the same order. The captured values never
 * change after construction, so each invoke repeats the same call and only the composer differs.
 */
package app.ui.button;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import recompose.ComposeUtils;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.foundation.layout.PaddingValues;

// Composable lambda for action text block.
public final class ActionSectionLambda implements Function2 {
  public final Modifier state;
  public final long id;
  public final TextFieldState viewModel;
  public final String title;
  public final String subtitle;
  public final String caption;
  public final boolean primary;
  public final boolean enabled;
  public final int level;
  public final boolean compact;
  public final String hint;
  public final boolean loading;
  public final FocusRequester typography;
  public final Function1 onChange;
  public final Function1 onSelect;
  public final String placeholder;
  public final float weight;
  public final PaddingValues modifier;
  public final Function0 onAction;
  /**
   * Held as a ComposableLambda but cast to Function4 when passed on, so the object given here must
   * also implement Function4 or invoke throws ClassCastException.
   */
  public final ComposableLambda colors;
  /**
   * Three changed-flag words captured from the original call: flagsA and flagsB are forwarded
   * after conversion, while flagsC is only converted inside invoke.
   */
  public final int flagsA;
  public final int flagsB;
  public final int flagsC;

  public ActionSectionLambda(
      Modifier state,
      long id,
      TextFieldState viewModel,
      String title,
      String subtitle,
      String caption,
      boolean primary,
      boolean enabled,
      int level,
      boolean compact,
      String hint,
      boolean loading,
      FocusRequester typography,
      Function1 onChange,
      Function1 onSelect,
      String placeholder,
      float weight,
      PaddingValues modifier,
      Function0 onAction,
      ComposableLambda colors,
      int flagsA,
      int flagsB,
      int flagsC) {
    this.state = state;
    this.id = id;
    this.viewModel = viewModel;
    this.title = title;
    this.subtitle = subtitle;
    this.caption = caption;
    this.primary = primary;
    this.enabled = enabled;
    this.level = level;
    this.compact = compact;
    this.hint = hint;
    this.loading = loading;
    this.typography = typography;
    this.onChange = onChange;
    this.onSelect = onSelect;
    this.placeholder = placeholder;
    this.weight = weight;
    this.modifier = modifier;
    this.onAction = onAction;
    this.colors = colors;
    this.flagsA = flagsA;
    this.flagsB = flagsB;
    this.flagsC = flagsC;
  }

  @Override
  public Object invoke(Object composer, Object changed) {
    // The composer arrives as Object because of the Function2 signature, and a non-Composer
    // argument fails this cast with ClassCastException.
    Composer c = (Composer) composer;
    ((Integer) changed).intValue();
    // OR-ing in 1 sets the lowest bit of the first word before conversion, so flagsA 6 becomes 7.
    // The other words are converted without it.
    int updated = ComposeUtils.updateChangedFlags(flagsA | 1);
    int updatedB = ComposeUtils.updateChangedFlags(flagsB);
    int updatedC = ComposeUtils.updateChangedFlags(flagsC);
    // SearchTextField has no default arguments, so only the two changed words close the argument
    // list after the composer; updatedC is not passed. The many adjacent String and boolean
    // arguments bind by position only, so reordering them compiles silently.
    SearchFieldKtKt.SearchTextField(
        state,
        id,
        viewModel,
        title,
        subtitle,
        caption,
        primary,
        enabled,
        level,
        compact,
        hint,
        loading,
        typography,
        onChange,
        onSelect,
        placeholder,
        weight,
        modifier,
        onAction,
        (kotlin.jvm.functions.Function4) colors,
        c,
        updated,
        updatedB);
    // Function2 must return an object, so Unit.INSTANCE is returned as the Kotlin no-value result.
    return Unit.INSTANCE;
  }
}

/*
 * Holds every argument of one SearchFieldKtKt.SearchTextFieldWithDefaults call and replays the
 * call whenever invoked with a Composer. The arguments include the text field state, focus
 * requester, keyboard options and action handler, input transformation, interaction source,
 * callbacks and display flags. Unlike ActionSectionLambda, which targets SearchTextField, this
 * call passes all three converted words and a fourth flag word, flagsD. The fields are final, so
 * each replay uses the values captured at construction.
 */
package app.ui.button;

import androidx.compose.runtime.Composer;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.ui.Modifier;
import recompose.ComposeUtils;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.foundation.text.input.InputTransformation;
import androidx.compose.foundation.text.input.KeyboardActionHandler;
import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.foundation.layout.PaddingValues;

// Composable lambda for search field.
public final class SectionLambda implements Function2 {
  public final Modifier state;
  public final long id;
  public final TextFieldState viewModel;
  public final boolean primary;
  public final int level;
  public final boolean compact;
  public final String heading;
  public final boolean enabled;
  public final String hint;
  public final boolean loading;
  public final String error;
  public final String description;
  public final boolean expanded;
  public final float weight;
  public final PaddingValues modifier;
  public final InputTransformation colors;
  public final MutableInteractionSource shape;
  public final FocusRequester typography;
  public final Function1 onChange;
  public final KeyboardOptions padding;
  public final KeyboardActionHandler elevation;
  public final String placeholder;
  public final Function0 onAction;
  public final Function1 onSelect;
  /**
   * Four flag words: flagsA to flagsC are converted in invoke, flagsA after OR-ing in 1, and
   * flagsD is passed on unchanged as the last argument.
   */
  public final int flagsA;
  public final int flagsB;
  public final int flagsC;
  public final int flagsD;

  public SectionLambda(
      Modifier state,
      long id,
      TextFieldState viewModel,
      boolean primary,
      int level,
      boolean compact,
      String heading,
      boolean enabled,
      String hint,
      boolean loading,
      String error,
      String description,
      boolean expanded,
      float weight,
      PaddingValues modifier,
      InputTransformation colors,
      MutableInteractionSource shape,
      FocusRequester typography,
      Function1 onChange,
      KeyboardOptions padding,
      KeyboardActionHandler elevation,
      String placeholder,
      Function0 onAction,
      Function1 onSelect,
      int flagsA,
      int flagsB,
      int flagsC,
      int flagsD) {
    this.state = state;
    this.id = id;
    this.viewModel = viewModel;
    this.primary = primary;
    this.level = level;
    this.compact = compact;
    this.heading = heading;
    this.enabled = enabled;
    this.hint = hint;
    this.loading = loading;
    this.error = error;
    this.description = description;
    this.expanded = expanded;
    this.weight = weight;
    this.modifier = modifier;
    this.colors = colors;
    this.shape = shape;
    this.typography = typography;
    this.onChange = onChange;
    this.padding = padding;
    this.elevation = elevation;
    this.placeholder = placeholder;
    this.onAction = onAction;
    this.onSelect = onSelect;
    this.flagsA = flagsA;
    this.flagsB = flagsB;
    this.flagsC = flagsC;
    this.flagsD = flagsD;
  }

  @Override
  public Object invoke(Object composer, Object changed) {
    // Both arguments are cast from Object, so anything other than a Composer and an Integer throws
    // ClassCastException.
    Composer c = (Composer) composer;
    ((Integer) changed).intValue();
    // For example, flagsA 8 becomes 9 here, while a value whose lowest bit is already set, such as
    // 9, is unchanged by the OR.
    int updated = ComposeUtils.updateChangedFlags(flagsA | 1);
    int updatedB = ComposeUtils.updateChangedFlags(flagsB);
    int updatedC = ComposeUtils.updateChangedFlags(flagsC);
    // Twenty-four captured values precede the composer and bind by position. The String fields and
    // the booleans can be reordered without a compile error, so keep this order in step with the
    // callee's parameters.
    SearchFieldKtKt.SearchTextFieldWithDefaults(
        state,
        id,
        viewModel,
        primary,
        level,
        compact,
        heading,
        enabled,
        hint,
        loading,
        error,
        description,
        expanded,
        weight,
        modifier,
        colors,
        shape,
        typography,
        onChange,
        padding,
        elevation,
        placeholder,
        onAction,
        onSelect,
        c,
        updated,
        updatedB,
        updatedC,
        flagsD);
    return Unit.INSTANCE;
  }
}

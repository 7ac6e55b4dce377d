/*
 * Holds final references to the views of one layout so callers can reach them directly. The
 * constructor only stores its arguments, and getRoot hands back scrollView as the top view.
 * contentView is itself a RelativeLayoutBinding, so a nested layout's views are reached through it
 * rather than through this class.
 */
package app.disputes.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import app.bindings.RelativeLayoutBinding;

import com.cydalia.ncc.NccButton;

public final class ComposeScrollBinding implements ViewBinding {
  @NonNull public final ScrollView scrollView;

  @NonNull public final ComposeView composeView;

  @NonNull public final LinearLayout actionContainer;

  @NonNull public final NccButton primaryButton;

  @NonNull public final ScrollView secondaryScroll;

  @NonNull public final NccButton secondaryButton;

  @NonNull public final TextView titleText;

  @NonNull public final View divider;

  @NonNull public final TextView subtitleText;

  @NonNull public final RelativeLayoutBinding contentView;

  @NonNull public final View footerDivider;

  @NonNull public final TextView extraText;

  /**
   * Parameter order differs from field declaration order: composeView and actionContainer come
   * last. Arguments of the same type can be swapped without a compile error, such as the two
   * ScrollViews, the two NccButtons or the three TextViews.
   */
  public ComposeScrollBinding(
      @NonNull ScrollView scrollView,
      @NonNull NccButton primaryButton,
      @NonNull ScrollView secondaryScroll,
      @NonNull NccButton secondaryButton,
      @NonNull TextView titleText,
      @NonNull View divider,
      @NonNull TextView subtitleText,
      @NonNull RelativeLayoutBinding contentView,
      @NonNull View footerDivider,
      @NonNull TextView extraText,
      @NonNull ComposeView composeView,
    @NonNull LinearLayout actionContainer) {
    this.scrollView = scrollView;
    this.primaryButton = primaryButton;
    this.secondaryScroll = secondaryScroll;
    this.secondaryButton = secondaryButton;
    this.titleText = titleText;
    this.divider = divider;
    this.subtitleText = subtitleText;
    this.contentView = contentView;
    this.footerDivider = footerDivider;
    this.extraText = extraText;
    this.composeView = composeView;
    this.actionContainer = actionContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // The root is the scrollView argument; secondaryScroll is only a field.
    return scrollView;
  }
}

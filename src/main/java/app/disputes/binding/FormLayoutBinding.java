/*
 * Gives typed, final access to a form layout: five NccInputField entries, a scrolling container, a
 * submit button and a nested PhoneNumbersBinding. rootFrame is the top view that getRoot returns.
 * The constructor only stores its arguments and does no lookup or checking, so correctness rests
 * entirely on the caller's argument order.
 */
package app.disputes.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cydalia.ncc.NccButton;
import com.cydalia.ncc.NccInputField;

import disputebinding.PhoneNumbersBinding;

public final class FormLayoutBinding implements ViewBinding {
  @NonNull public final FrameLayout rootFrame;

  @NonNull public final NccInputField firstField;

  @NonNull public final NccInputField secondField;

  @NonNull public final ScrollView formScroll;

  @NonNull public final NccButton submitButton;

  @NonNull public final NccInputField thirdField;

  /**
   * This is a binding for a separate layout, so its views are reached through it rather than
   * through this class.
   */
  @NonNull public final PhoneNumbersBinding footerBinding;

  @NonNull public final NccInputField fourthField;

  @NonNull public final NccInputField fifthField;

  /**
   * Five parameters share the NccInputField type, so swapped arguments still compile and bind the
   * wrong fields; footerBinding is the nested phone-number rows binding, not a view.
   */
  public FormLayoutBinding(
      @NonNull FrameLayout rootFrame,
      @NonNull NccInputField firstField,
      @NonNull NccInputField secondField,
      @NonNull ScrollView formScroll,
      @NonNull NccButton submitButton,
      @NonNull NccInputField thirdField,
      @NonNull PhoneNumbersBinding footerBinding,
      @NonNull NccInputField fourthField,
      @NonNull NccInputField fifthField) {
    this.rootFrame = rootFrame;
    this.firstField = firstField;
    this.secondField = secondField;
    this.formScroll = formScroll;
    this.submitButton = submitButton;
    this.thirdField = thirdField;
    this.footerBinding = footerBinding;
    this.fourthField = fourthField;
    this.fifthField = fifthField;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // rootFrame, a FrameLayout, is the root even though formScroll holds the scrolling content.
    return rootFrame;
  }
}

package carousel.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cydalia.ncc.NccRoundButton;
import com.cydalia.ncc.internal.CheckableImageView;

/**
 * Holds the views of layout/ncc_round_button.xml that NccRoundButton resolves itself: the round
 * background, the checkable image, the label and the sublabel. The button itself serves as the
 * root view.
 */
public final class CardSettingsComposables implements ViewBinding {

  @NonNull public final NccRoundButton root;
  @NonNull public final FrameLayout roundButtonBackground;
  @NonNull public final CheckableImageView roundButtonImage;
  @NonNull public final TextView roundButtonLabel;
  @NonNull public final TextView roundButtonSublabel;

  public CardSettingsComposables(@NonNull NccRoundButton rootView,
      @NonNull FrameLayout roundButtonBackground, @NonNull CheckableImageView roundButtonImage,
      @NonNull TextView roundButtonLabel, @NonNull TextView roundButtonSublabel) {
    this.root = rootView;
    this.roundButtonBackground = roundButtonBackground;
    this.roundButtonImage = roundButtonImage;
    this.roundButtonLabel = roundButtonLabel;
    this.roundButtonSublabel = roundButtonSublabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}

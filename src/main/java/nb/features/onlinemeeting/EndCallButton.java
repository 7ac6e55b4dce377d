/*
 * Both constructors pass their arguments to the round-button superclass and then put the same
 * white color filter on its image view, so the tint holds whichever constructor builds the view.
 */
package nb.features.onlinemeeting;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import com.cydalia.ncc.R;
import com.cydalia.ncc.NccRoundButton;

/**
 * Round button whose icon is tinted white.
 */
public class EndCallButton extends NccRoundButton {

    public EndCallButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // SRC_IN keeps the icon's alpha shape and paints every visible pixel white.
        getImageView().setColorFilter(context.getColor(
                R.color.ncc_white), PorterDuff.Mode.SRC_IN);
    }

    public EndCallButton(Context context, AttributeSet attrs, int styleRes) {
        super(context, attrs, styleRes);
        getImageView().setColorFilter(context.getColor(
                R.color.ncc_white), PorterDuff.Mode.SRC_IN);
    }
}

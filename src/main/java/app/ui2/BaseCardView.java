/*
 * Abstract card that subclasses fill in. Only the primary label is required; the body label, close
 * button, CTA button and image accessors return null unless overridden. The card also carries a
 * forced height, 0 until set, and a tag string.
 */
package app.ui2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.cydalia.ncc.NccButton;

public abstract class BaseCardView extends CardView {
    public int forcedHeight;
    public String tagText;

    public TextView getBodyLabel() {
        return null;
    }

    public ImageButton getCloseButton() {
        return null;
    }

    public NccButton getCtaButton() {
        return null;
    }

    public int getForcedHeight$ncc_release() {
        return forcedHeight;
    }

    public ImageView getImage() {
        return null;
    }

    public abstract TextView getPrimaryLabel();

    public final String getTagText() {
        return this.tagText;
    }

    public void setForcedHeight$ncc_release(int height) {
        forcedHeight = height;
    }

    /**
     * Overloads View.setTag(Object) for String arguments, so it writes tagText and leaves the
     * view's own tag untouched.
     */
    public final void setTag(String text) {
        tagText = text;
    }

    public BaseCardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}

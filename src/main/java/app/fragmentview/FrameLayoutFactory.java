/*
 * Creates a FrameLayout for a FragmentActivity from Displayable screen data, given a back-press
 * function and a click listener.
 */
package app.fragmentview;

import app.display.Displayable;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface FrameLayoutFactory {
    FrameLayout create(FragmentActivity activity, Displayable screenData, Function0 backPressDispatcher, Function1 clickListener);
}

/*
 * Puts Compose content into an activity's content area. If the first child of android.R.id.content
 * is already a ComposeView, its content is replaced in place. Otherwise a new ComposeView is
 * created, the activity is registered on the decor view as lifecycle, view-model-store and
 * saved-state owner wherever none is set, and the new view becomes the content view.
 */
package app.launcher;

import androidx.compose.runtime.internal.ComposableLambda;

import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;
import androidx.savedstate.ViewTreeSavedStateRegistryOwner;

import kotlin.jvm.functions.Function2;

public final class ComposeActivityHelper {
	/**
	 * -2 for both dimensions is ViewGroup.LayoutParams.WRAP_CONTENT.
	 */
	public static final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-2, -2);

	public static void setComposeContent(ComponentActivity activity, ComposableLambda content) {
		ComposeView view;
		View decorView = activity.getWindow().getDecorView();
		ViewGroup root = (ViewGroup)decorView.findViewById(android.R.id.content);
		View childAt = root.getChildAt(0);
		if (childAt instanceof ComposeView) {
			view = (ComposeView)childAt;
		} else {
			view = null;
		}
		if (view != null) {
			view.setParentCompositionContext(null);
			view.setContent((Function2) content);
			return;
		}
		ComposeView composeView = new ComposeView(activity, null, 0);
		composeView.setParentCompositionContext(null);
		composeView.setContent((Function2) content);
		View decorView2 = activity.getWindow().getDecorView();
		// The owners are set before setContentView, and any owner already present is left as it
		// is.
		if (ViewTreeLifecycleOwner.get(decorView2) == null) {
			ViewTreeLifecycleOwner.set(decorView2, activity);
		}
		if (ViewTreeViewModelStoreOwner.get(decorView2) == null) {
			ViewTreeViewModelStoreOwner.set(decorView2, activity);
		}
		if (ViewTreeSavedStateRegistryOwner.get(decorView2) == null) {
			ViewTreeSavedStateRegistryOwner.set(decorView2, activity);
		}
		activity.setContentView(composeView, layoutParams);
	}
}

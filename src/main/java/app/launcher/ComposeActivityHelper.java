package app.launcher;

import composable.ComposableLambda;

import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.j0_2;
import androidx.lifecycle.k0_2;

public final class ComposeActivityHelper {
	/**
	 * Both dimensions are -2, which is WRAP_CONTENT.
	 */
	public static final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-2, -2);

	public static void setComposeContent(ComponentActivity activity, ComposableLambda content) {
		ComposeView view;
		View decorView = activity.getWindow().getDecorView();
		ViewGroup root = (ViewGroup)decorView.findViewById(android.R.id.content);
		View childAt = root.getChildAt(0);
		// An existing ComposeView in the content root is reused, so its content is replaced rather
		// than a second view added.
		if (childAt instanceof ComposeView) {
			view = (ComposeView)childAt;
		} else {
			view = null;
		}
		if (view != null) {
			view.setParentCompositionContext(null);
			view.setContent(content);
			return;
		}
		ComposeView composeView = new ComposeView(activity, null, 6, 0);
		composeView.setParentCompositionContext(null);
		composeView.setContent(content);
		View decorView2 = activity.getWindow().getDecorView();
		// Each helper attaches the activity to the decor view only when nothing is attached yet,
		// so existing values are kept.
		if (j0_2.a(decorView2) == null) {
			j0_2.b(decorView2, activity);
		}
		if (k0_2.a(decorView2) == null) {
			k0_2.b(decorView2, activity);
		}
		if (androidx.savedstate.a_2.a(decorView2) == null) {
			androidx.savedstate.a_2.b(decorView2, activity);
		}
		activity.setContentView(composeView, layoutParams);
	}
}

/*
 * A CoordinatorLayout behavior for a scrolling view under an AppBarLayout header that holds an
 * embedded scan view and a scanner button. When the coordinator reports the app bar as a
 * dependency, it caches the header's views and a divider height and sets the collapsing toolbar's
 * minimum height to the button's height. On each header move it either shifts the scan view to
 * follow the button or, once collapsed, swaps the scan view for the button. The nested-scroll
 * callbacks set and clear the flag that gates that swap.
 */
package nb.features.payment.scanning.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import nb.features.payment.R;

import app.ui.util.DisplayUtils;

public class EmbeddedScanningViewBehavior extends AppBarLayout.ScrollingViewBehavior {
	public final Resources resources;

	/**
	 * These views and dividerHeight are set only when layoutDependsOn receives an AppBarLayout. Until then the
	 * views are null and dividerHeight is zero, yet onDependentViewChanged reads scannerButton and
	 * scanView without null checks.
	 */
	public View scanView;
	public View scannerButton;
	public View promotionView;

	public int dividerHeight;

	public boolean nestedScrolling;

	public EmbeddedScanningViewBehavior(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		resources = context.getResources();
	}

	@Override
	public final boolean layoutDependsOn(final CoordinatorLayout parent, final View child, final View dependencyView) {
		if (dependencyView instanceof AppBarLayout) {
			final View collapsingToolbar = dependencyView.findViewById(R.Ids.collapsing_toolbar);
			scanView = dependencyView.findViewById(R.Ids.embedded_scan_view);
			scannerButton = dependencyView.findViewById(R.Ids.embedded_scanner_button);
			promotionView = dependencyView.findViewById(R.Ids.embedded_scanner_promotion);

			// Uses the button's height as measured at this moment.
			collapsingToolbar.setMinimumHeight(scannerButton.getHeight());

			dividerHeight = resources.getDimensionPixelSize(R.dimen.payment_form_divider_height);

			return true;
		}

		return false;
	}

	@Override
	public final boolean onDependentViewChanged(final CoordinatorLayout parent, final View child, final View dependency) {
		final int headerOffsetTop = dependency.getTop();
		final int headerHeight = dependency.getHeight();
		final int scanButtonTop = scannerButton.getTop();
		final int scanButtonHeight = scannerButton.getHeight();

		// Once the header has collapsed down to the scanner button, swap the scan view for the button
		if (headerOffsetTop + headerHeight <= scanButtonTop + scanButtonHeight + dividerHeight) {
			// Without an active nested scroll, reaching the collapsed position leaves both
			// visibilities unchanged.
			if (nestedScrolling) {
				if (promotionView != null && promotionView.getVisibility() == View.VISIBLE) {
					// Don't hide
				} else {
					scanView.setVisibility(View.GONE);
					scannerButton.setVisibility(View.VISIBLE);
				}
			}
		} else {
			// Example: button top 150 and header top -100 give a translation of 250.
			scanView.setTranslationY(scannerButton.getTop() - dependency.getTop());
		}

		super.onDependentViewChanged(parent, child, dependency);

		// Returning false tells the coordinator this callback did not change the child's size or
		// position.
		return false;
	}

	@Override
	public final boolean onStartNestedScroll(
			final CoordinatorLayout coordinatorLayout,
			final View child,
			final View directTargetChild,
			final View target,
			final int nestedScrollAxes,
			final int type) {

		// Every nested scroll is accepted, whatever its axes or type, so the flag is set for all
		// of them.
		nestedScrolling = true;

		return true;
	}

	@Override
	public final void onStopNestedScroll(
			final CoordinatorLayout coordinatorLayout,
			final View child,
			final View target,
			final int type) {
		nestedScrolling = false;
	}
}

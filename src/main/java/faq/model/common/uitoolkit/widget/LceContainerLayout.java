/*
 * Shows one child at a time, chosen by the LOADING, CONTENT, ERROR, EMPTY or CANCEL state each
 * child declares through the layout_state XML attribute. Children get the nested LayoutParams when
 * inflated, and showState finds the child with the requested state and makes it the only visible
 * one through StateLayout.showView. Each state change also removes any queued pendingHide
 * callback. In the layout editor, a visibleView attribute is read in the constructor and applied
 * in onFinishInflate, once the children exist.
 */
package faq.model.common.uitoolkit.widget;

import app.ui2.DelayedRunnable;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import faq.model.common.uitoolkit.R;

/**
 * Layout that represents current "state" of some content. For now Loading, Content, Empty, Error
 * and Cancel states.
 */
public class LceContainerLayout extends StateLayout {

    public final static int DEFAULT_FLAGS = 0;

    /**
     * Enumeration of available states. Values are matched against the integer values of the
     * XML attributes.
     */
    public enum ViewState {
        LOADING(0),
        CONTENT(1),
        ERROR(2),
        EMPTY(3),
        CANCEL(4),
        ;
        /**
         * Compared with the integer from layout_state or visibleView; any other integer maps to no
         * constant.
         */
        public final int value;
        ViewState(int value) {
            this.value = value;
        }
    }

    /**
     * Simple holder class to define states layouts.
     */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        /**
         * Null when layout_state is absent or matches no ViewState value.
         */
        public ViewState state;

        public LayoutParams(ViewGroup.LayoutParams params){
            super(params);
            this.state=null;
        }

        public LayoutParams(Context context, AttributeSet attr) {
            super(context, attr);
            this.state =null;
            if (attr!=null) {
                TypedArray arr = context.getTheme().obtainStyledAttributes(
                        attr, R.styleable.LceContainerLayout_LayoutParameters, 0, 0);
                if (arr.hasValue(R.styleable.LceContainerLayout_LayoutParameters_layout_state)) {
                    // Stays null if the loop finds no constant with this value.
                    int stateIntValue = arr.getInt(R.styleable.LceContainerLayout_LayoutParameters_layout_state, 123456);
                    for (ViewState state : ViewState.values()) {
                        if (state.value == stateIntValue) {
                            this.state = state;
                            break;
                        }
                    }
                }
                arr.recycle();
            }
        }

    }

    public LceContainerLayout(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    /**
     * flags is passed on as the default style attribute, with no default style resource.
     */
    public LceContainerLayout(Context context, AttributeSet attr, int flags) {
        super(context, attr, flags, 0);

        currentView = null;

        // show requested state in case of design time
        if(attr != null && isInEditMode()) {
            // Runs only in edit mode, so at runtime the initial visibility is left to StateLayout.
            TypedArray arr = getContext().getTheme().obtainStyledAttributes(
                    attr, R.styleable.LceContainerLayout, 0, 0);
            try {
                if (arr.hasValue(R.styleable.LceContainerLayout_visibleView)) {
                    int stateIntValue = arr.getInt(R.styleable.LceContainerLayout_visibleView, DEFAULT_FLAGS);
                    for(ViewState state : ViewState.values()){
                        if(state.value == stateIntValue){
                            editModeState = state;
                            editModeStatePending = true;
                            // Leaving early still recycles arr, because the return sits inside
                            // try/finally.
                            return;
                        }
                    }
                    // An unmatched value stores null; showState(null) then picks a child whose
                    // state is null, or throws if there is none.
                    editModeState = null;
                    editModeStatePending = true;
                }
            } finally {
                arr.recycle();
            }

        }
    }

    @Override
    public final FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    public final ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        // Layout params from another type carry no state, so such a child only matches
        // showState(null).
        LayoutParams lyParams = new LayoutParams(params);
        lyParams.state = null;
        return lyParams;
    }

    @Override
    public final boolean checkLayoutParams(ViewGroup.LayoutParams lp) {
        // Any other params type is rejected, which makes the layout convert them through
        // generateLayoutParams.
        return lp instanceof LayoutParams;
    }

    public final void showState(ViewState state) {
        // Removing pendingHide from the queue and clearing it means it no longer runs after this
        // call.
        if (pendingHide != null) {
            removeCallbacks(pendingHide);
            pendingHide = null;
        }

        View view = findViewForState(state);
        if (view != null) {
            showView(view);
        } else {
            // A state with no child is treated as a layout error, not ignored.
            throw new RuntimeException("No view with state '" + state + "' in the layout " + this);
        }
    }

    /** showState under the name most callers use. */
    public final void setState(ViewState state) {
        showState(state);
    }

    /** Sets the label of the ERROR-state child when that child is an NccError; otherwise nothing. */
    public final void setErrorLabel(String label) {
        View view = findViewForState(ViewState.ERROR);
        if (view instanceof com.cydalia.ncc.NccError) {
            ((com.cydalia.ncc.NccError) view).setErrorLabel(label);
        }
    }

    /** Kotlin's state property: the same as getViewState, with setState. */
    public final ViewState getState() {
        return getViewState();
    }

    /** The state of the shown child: null when none is shown or it has no state. */
    public final ViewState getViewState() {
        if (currentView != null && currentView.getLayoutParams() instanceof LayoutParams) {
            return ((LayoutParams) currentView.getLayoutParams()).state;
        }
        return null;
    }

    /** Kotlin's viewState property: the same as showState. */
    public final void setViewState(ViewState state) {
        showState(state);
    }

    /**
     * Returns the first child in index order whose state matches, so duplicate states resolve to
     * the lowest index; children with other params types are skipped.
     */
    public final View findViewForState(ViewState state) {
        for(int i = 0; i < getChildCount(); ++i) {
            View view = getChildAt(i);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if(params instanceof LayoutParams) {
                LayoutParams lceParams = (LayoutParams) params;
                if(lceParams.state == state) {
                    return view;
                }
            }
        }
        return null;
    }

    @Override
    public final void onDetachedFromWindow() {
        // Removes the queued pendingHide so it does not run once the view has left the window.
        if (pendingHide != null) {
            removeCallbacks(pendingHide);
            pendingHide = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation finishes, so the edit-mode state is shown here, and
        // only once.
        if (editModeStatePending) {
            editModeStatePending = false;
            showState(editModeState);
        }
    }

    private boolean editModeStatePending;
    private ViewState editModeState;

    /**
     * Public so other code can post a delayed runnable that showState and onDetachedFromWindow
     * cancel.
     */
    public DelayedRunnable pendingHide;
}

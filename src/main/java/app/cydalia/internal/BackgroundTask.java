package app.cydalia.internal;

import androidx.core.widget.NestedScrollView;

import app.support.faq.FaqAnswerViewHolder;
import nb.features.support.databinding.FaqContentFragmentBinding;
import nb.features.support.view.FaqContentFragment;

/**
 * Runs one of three jobs picked by type. Each constructor fixes the type and what target and
 * payload hold. (Types 1 and 2, with their constructors, are library arms: see
 * BackgroundTaskLibraryArms.)
 */
public final class BackgroundTask implements Runnable {
    public final int type;
    public final Object target;
    public final Object payload;

    public BackgroundTask(FaqContentFragment fragment, FaqAnswerViewHolder holder) {
        type   = 0;
        target  = fragment;
        payload = holder;
    }

    BackgroundTask(int type, Object target, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                FaqAnswerViewHolder answer = (FaqAnswerViewHolder) payload;
                FaqContentFragmentBinding binding = ((FaqContentFragment) target).getBinding();
                // Does nothing when the binding or its scroll view is null.
                if (binding != null) {
                    NestedScrollView scrollView = binding.scrollView;
                    if (scrollView != null) {
                        scrollView.smoothScrollTo(0, answer.getFaqQuestionAndAnswerContainer().getTop());
                    }
                }
                break;
            }
            // Type 1 (ML Kit's text-detection latency statistics) and type 2 with any other value
            // (Play services Tasks' callbacks) were merged in by R8: see BackgroundTaskLibraryArms.
        }
    }
}

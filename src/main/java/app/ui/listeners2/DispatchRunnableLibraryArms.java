// Arm of app.ui.listeners2.DispatchRunnable merged in by R8 from Material's SearchView (kind 1: a runnable the view
// posts, calling its own minified method i()), moved out verbatim because it compiles only inside that library.
// Nothing builds DispatchRunnable with kind 1.
package app.ui.listeners2;

import com.google.android.material.search.SearchView;

final class DispatchRunnableLibraryArms {
    private DispatchRunnableLibraryArms() {
    }

    /** DispatchRunnable's kind 1; [target] is the runnable's target. */
    static void kind1(Object target) {
        ((SearchView) target).i();
    }
}

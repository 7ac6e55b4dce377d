// Arm of app.listeners.SearchClickListener merged in by R8 from Material's SearchView internals (kind 0: a click on
// one of SearchView's own buttons calling its minified method k(), with the minified static D), moved out verbatim
// because it compiles only inside that library; nothing builds kind 0.
package app.listeners;

import com.google.android.material.search.SearchView;

final class SearchClickListenerLibraryArms {
    private SearchClickListenerLibraryArms() {
    }

    /** SearchClickListener kind 0, on its target. */
    static void onClick0(Object target) {
                int i = SearchView.D;
                ((SearchView) target).k();
                return;
    }
}

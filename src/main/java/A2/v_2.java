package A2;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.view.MenuProvider;

/**
 * AndroidX's MenuProvider under its minified name: ip fills the menu, Pc updates it before it is
 * shown, Ai handles a selected item. MenuProvider's own methods hand over to them.
 */
public interface v_2 extends MenuProvider {

    void ip(Menu menu, MenuInflater inflater);

    boolean Ai(MenuItem item);

    default void Pc(Menu menu) {
    }

    @Override
    default void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        ip(menu, menuInflater);
    }

    @Override
    default void onPrepareMenu(Menu menu) {
        Pc(menu);
    }

    @Override
    default boolean onMenuItemSelected(MenuItem menuItem) {
        return Ai(menuItem);
    }
}

package A2;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * AndroidX's OnApplyWindowInsetsListener under its minified name: g applies the insets to the view
 * and returns the insets left for its children.
 */
public interface C_2 extends OnApplyWindowInsetsListener {

    WindowInsetsCompat g(View view, WindowInsetsCompat insets);

    @Override
    default WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return g(view, insets);
    }
}

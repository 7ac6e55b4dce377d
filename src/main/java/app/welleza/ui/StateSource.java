package app.welleza.ui;

import androidx.lifecycle.LiveData;

/**
 * Supplies the updates (a Card, or a step state) and the titles LiveData of a dispute question
 * screen, both androidx lifecycle types.
 */
public interface StateSource {

    LiveData<?> getUpdates();

    LiveData<?> getTitles();
}

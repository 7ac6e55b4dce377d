package app.welleza.ui;

import androidx.lifecycle.H_2;
import app.card2.Card;

/**
 * Supplies Card updates and the H_2 holder of titles, both androidx lifecycle types.
 */
public interface StateSource {

    androidx.lifecycle.D_2<Card> getUpdates();

    H_2 getTitles();
}

/*
 * A list of Transfer items with a loaded flag that can be replaced or cleared.
 */
package app.pelrivan;

import app.loan.invoice.Transfer;

import java.util.List;

public interface ItemsStore {

    List<Transfer> getItems();

    boolean isLoaded();

    void setItems(List<? extends Transfer> list);

    void clear();
}

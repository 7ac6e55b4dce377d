/*
 * A concrete SerialCodec that only forwards an Amount and a ListPagingHelper to the superclass
 * constructor.
 */
package model.serial;

import app.logging3.ListPagingHelper;

public final class SerialValueImpl extends SerialCodec {
    public SerialValueImpl(Amount amount, ListPagingHelper listPagingHelper) {
        super(amount, listPagingHelper);
    }
}

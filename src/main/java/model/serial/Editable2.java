/*
 * An encoder that is also a composite encoder, exposing a SerialCodec and a setter for the
 * SerialValue payload.
 */
package model.serial;

import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Encoder;

public interface Editable2 extends Encoder, CompositeEncoder {
    SerialCodec getMeta();

    void setPayload(SerialValue serialValue);
}

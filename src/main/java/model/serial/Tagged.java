/*
 * The decoder counterpart of Editable2: a composite decoder exposing a SerialCodec and the
 * SerialValue payload.
 */
package model.serial;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;

public interface Tagged extends Decoder, CompositeDecoder {
    SerialCodec getMeta();

    SerialValue getPayload();
}

/*
 * A singleton serial text that stands for a null value and is serialized through
 * NullValueSerializer. It renders as the text null, so the toString it inherits from SerialText
 * prints null as well.
 */
package model.serial;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable(with = NullValueSerializer.class)
public final class NullValue extends SerialText {
    public static final NullValue INSTANCE;
    public static final String NAME = "null";

    static {
        // Created once in the static initializer; INSTANCE is the shared value.
        NullValue nullValue = new NullValue();
        INSTANCE = nullValue;
    }

    @Override // model.serial.SerialText
    public boolean isNullable() {
        return false;
    }

    @Override // model.serial.SerialText
    public String render() {
        return NAME;
    }

    public final KSerializer<NullValue> serializer() {
        return NullValueSerializer.key;
    }
}

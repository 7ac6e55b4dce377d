/*
 * The root of the serial value hierarchy, with no members of its own. Companion.serializer returns
 * AccountListError.INSTANCE, the same class named in the annotation.
 */
package model.serial;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable(with = AccountListError.class)
public abstract class SerialValue {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public final KSerializer<SerialValue> serializer() {
            return AccountListError.INSTANCE;
        }
    }
}

/*
 * The base for serial values that render as text. Subclasses say whether they are nullable and how
 * they render. toString delegates to render, so printing shows the rendered text, and Companion
 * hands out SerialTextSerializer.
 */
package model.serial;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable(with = SerialTextSerializer.class)
public abstract class SerialText extends SerialValue {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public final KSerializer<SerialText> serializer() {
            return SerialTextSerializer.INSTANCE;
        }
    }

    public abstract boolean isNullable();

    public abstract String render();

    @Override
    public String toString() {
        return render();
    }
}

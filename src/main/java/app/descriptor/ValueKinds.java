/*
 * Groups the byte, char, long and text kinds under DescriptorKind. Like the other kind groups,
 * each final subclass holds no state and is shared through its INSTANCE field.
 */
package app.descriptor;

public abstract class ValueKinds extends DescriptorKind {
    public static final class ByteKind extends ValueKinds {
        public static final ByteKind INSTANCE = new ByteKind();
    }

    public static final class CharKind extends ValueKinds {
        public static final CharKind INSTANCE = new CharKind();
    }

    public static final class LongKind extends ValueKinds {
        public static final LongKind INSTANCE = new LongKind();
    }

    public static final class TextKind extends ValueKinds {
        public static final TextKind INSTANCE = new TextKind();
    }
}

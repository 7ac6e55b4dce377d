/*
 * Groups the boolean and number kinds under DescriptorKind, each as a final subclass shared
 * through its INSTANCE field.
 */
package app.descriptor;

public abstract class ScalarKinds extends DescriptorKind {
    public static final class BoolKind extends ScalarKinds {
        public static final BoolKind INSTANCE = new BoolKind();
    }

    public static final class NumberKind extends ScalarKinds {
        public static final NumberKind INSTANCE = new NumberKind();
    }
}

/*
 * Groups the composite kinds (enum, list, map, object, optional, record, set, tuple and union) as
 * final subclasses of DescriptorKind, each with one shared INSTANCE. The classes carry no fields,
 * so a kind is told apart by its class or by comparing against INSTANCE. Their implicit
 * constructors stay public, so identity checks hold only if callers use INSTANCE rather than
 * creating new objects.
 */
package app.descriptor;

public abstract class StructureKinds extends DescriptorKind {
    public static final class EnumKind extends StructureKinds {
        public static final EnumKind INSTANCE = new EnumKind();
    }

    public static final class ListKind extends StructureKinds {
        public static final ListKind INSTANCE = new ListKind();
    }

    public static final class MapKind extends StructureKinds {
        public static final MapKind INSTANCE = new MapKind();
    }

    public static final class ObjectKind extends StructureKinds {
        public static final ObjectKind INSTANCE = new ObjectKind();
    }

    public static final class OptionalKind extends StructureKinds {
        public static final OptionalKind INSTANCE = new OptionalKind();
    }

    public static final class RecordKind extends StructureKinds {
        public static final RecordKind INSTANCE = new RecordKind();
    }

    public static final class SetKind extends StructureKinds {
        public static final SetKind INSTANCE = new SetKind();
    }

    public static final class TupleKind extends StructureKinds {
        public static final TupleKind INSTANCE = new TupleKind();
    }

    public static final class UnionKind extends StructureKinds {
        public static final UnionKind INSTANCE = new UnionKind();
    }
}

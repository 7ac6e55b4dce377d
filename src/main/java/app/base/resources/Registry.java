package app.base.resources;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.proto.AtProtobuf;

/**
 * Finishes the field descriptors of the log-event encoders: the field gets its protobuf tag
 * number as a property and is built.
 */
public final class Registry {

    private Registry() {
    }

    /** Tags the field of {@code builder} with protobuf field number {@code tag} and builds it. */
    public static FieldDescriptor register(int tag, FieldDescriptor.Builder builder) {
        return builder.withProperty(AtProtobuf.builder().tag(tag).build()).build();
    }
}

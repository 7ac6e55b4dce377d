package app.trading;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.Protobuf;

import java.lang.annotation.Annotation;

/**
 * The {@link Protobuf} property of an encoder field descriptor for one field tag, with the default
 * int encoding; the library's {@link AtProtobuf} builds the value.
 */
public final class ProtobufTag implements Protobuf {

    private final Protobuf value;

    public ProtobufTag(int tag) {
        this.value = AtProtobuf.builder().tag(tag).build();
    }

    @Override
    public int tag() {
        return value.tag();
    }

    @Override
    public IntEncoding intEncoding() {
        return value.intEncoding();
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return Protobuf.class;
    }

    @Override
    public boolean equals(Object other) {
        return value.equals(other);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value.toString();
    }
}

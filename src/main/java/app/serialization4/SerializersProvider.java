/*
 * Lazily supplies a value chosen by kind. A kind of 0 wraps the Coverage serializer in x9.e_2 and
 * 1 returns Unit. Any other value wraps the Document serializer in x9.e_2 the same way.
 */
package app.serialization4;

import app.content.Document;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SerializersProvider implements Function0 {
    public final int kind;

    public SerializersProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new x9.e_2<>(Coverage.CREATOR.serializer());
            case 1:
                return Unit.INSTANCE;
            default:
                return new x9.e_2<>(Document.DocumentSerializer.INSTANCE);
        }
    }
}

package Hr;

import java.nio.charset.Charset;

/**
 * msgpack's MessagePack constants under their minified name: a is the UTF-8 charset of msgpack
 * strings.
 */
public final class h_2 {

    public static final Charset a = org.msgpack.core.MessagePack.UTF8;

    private h_2() {
    }
}

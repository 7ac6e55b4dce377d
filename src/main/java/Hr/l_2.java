package Hr;

import java.nio.charset.CharacterCodingException;

/**
 * msgpack's MessageStringCodingException under its minified name: string bytes that are not valid
 * UTF-8.
 */
public class l_2 extends org.msgpack.core.MessageStringCodingException {

    public l_2(CharacterCodingException cause) {
        super(cause);
    }
}

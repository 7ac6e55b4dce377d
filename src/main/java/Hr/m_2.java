package Hr;

/**
 * msgpack's MessageTypeCastException under its minified name: a value was read as a type it is not.
 */
public class m_2 extends org.msgpack.core.MessageTypeCastException {

    public m_2() {
        super();
    }

    public m_2(String message) {
        super(message);
    }
}

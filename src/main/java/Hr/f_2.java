package Hr;

/**
 * msgpack's MessageIntegerOverflowException under its minified name: an integer that does not fit
 * the type it is read as.
 */
public class f_2 extends org.msgpack.core.MessageIntegerOverflowException {

    public f_2(long value) {
        super(value);
    }

    public f_2(java.math.BigInteger value) {
        super(value);
    }
}

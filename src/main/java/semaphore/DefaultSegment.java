/*
 * Amount subclass also typed as BeneficiaryScreen, passing both ints unchanged to Amount.
 */
package semaphore;

public final class DefaultSegment extends Amount implements BeneficiaryScreen {
    public DefaultSegment(int i, int i2) {
        super(i, i2);
    }
}

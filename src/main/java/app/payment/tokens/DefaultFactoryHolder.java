/*
 * One shared ConnectionFailedCallback, created when the class initializes.
 */
package app.payment.tokens;

public final class DefaultFactoryHolder {
    public static final ConnectionFailedCallback INSTANCE = new ConnectionFailedCallback();
}

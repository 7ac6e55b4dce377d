/*
 * Holds no state; an instance carries only its class.
 */
package app.payment.list;

public final class EmptyHolder {
    public EmptyHolder() {
    }
}

/*
 * Describes a switch item that can only be read: whether it is enabled, its title string resource,
 * an Integer value and its order.
 */
package app.payments.accounts;

public interface AccountSwitchState {

    boolean isEnabled();

    int getTitleResId();

    Integer getValue();

    int getOrder();
}

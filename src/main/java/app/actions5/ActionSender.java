package app.actions5;

import app.esalary.PayslipLinkRequestCoroutine;
import app.esalary.ProviderListRequestCoroutine;

/**
 * Both calls take a coroutine object last and return an untyped result.
 */
public interface ActionSender {
    Object sendAction(ProviderListRequestCoroutine providerListRequestCoroutine);
    Object sendMessage(String str, PayslipLinkRequestCoroutine payslipLinkRequestCoroutine);
}

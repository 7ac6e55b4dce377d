/*
 * Contract for variant and product based visibility checks, an invalidate call, an observed
 * integer count and a config fetch driven by a proposal load action.
 */
package app.directdebit.api;

import app.limits.ProposalLoadAction;
import app.payments.accounts.Product;
import nb.common.config.AppVariant;

public interface PolicyChecker {
    boolean isAllowed(AppVariant variant);

    void invalidate();

    F8.n_2<Integer> observeCount(boolean observeBouncers);

    Object fetchConfig(ProposalLoadAction proposalLoadAction);

    boolean shouldShow(Product product, AppVariant appVariant);
}

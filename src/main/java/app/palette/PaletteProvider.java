package app.palette;

import F8.n_2;

/**
 * Supplies the e-invoice counts: subscriptions and new proposals.
 */
public interface PaletteProvider {
    n_2<Integer> getSubscriptionCount();

    n_2<Integer> getProposalCount();
}

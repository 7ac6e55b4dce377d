/*
 * Immutable record of four independent fetch-failure flags: account, card, loan and a fourth
 * source. The no-argument constructor sets all four to false. equals, hashCode and toString read
 * every flag, so two records are equal only when all four match.
 */
package products.state;

import app.dialogs.HashCombiner;
import app.insurance.widget.CommonFunctions;

public final class FetchFailures {
    public final boolean accountFetchFailed;
    public final boolean cardFetchFailed;
    public final boolean loanFetchFailed;
    public final boolean tinkFetchFailed;

    /**
     * Default state: no fetch has failed.
     */
    public FetchFailures() {
        this(false, false, false, false);
    }

    public FetchFailures(boolean accountFetchFailed, boolean cardFetchFailed, boolean loanFetchFailed, boolean tinkFetchFailed) {
        this.accountFetchFailed = accountFetchFailed;
        this.cardFetchFailed = cardFetchFailed;
        this.loanFetchFailed = loanFetchFailed;
        this.tinkFetchFailed = tinkFetchFailed;
    }

    @Override
    public String toString() {
        return CommonFunctions.finishWith(")",
                new StringBuilder("FetchFailures(accountFetchFailed=").append(accountFetchFailed).append(", cardFetchFailed=").append(cardFetchFailed)
                .append(", loanFetchFailed=").append(loanFetchFailed).append(", tinkFetchFailed="), tinkFetchFailed);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FetchFailures)) return false;
        FetchFailures other = (FetchFailures) o;
        // Flags are compared in declaration order, and the first mismatch returns false without
        // checking the rest.
        if (accountFetchFailed != other.accountFetchFailed) return false;
        if (cardFetchFailed != other.cardFetchFailed) return false;
        if (loanFetchFailed != other.loanFetchFailed) return false;
        return tinkFetchFailed == other.tinkFetchFailed;
    }

    @Override
    public int hashCode() {
        // The first three flags are folded together through HashCombiner, starting from the
        // account flag times 31. The last flag's hash is added to that result without any
        // multiplier.
        int result = HashCombiner.combine(HashCombiner.combine(Boolean.hashCode(accountFetchFailed) * 31, 31, cardFetchFailed), 31, loanFetchFailed);
        return Boolean.hashCode(tinkFetchFailed) + result;
    }
}

/*
 * A closed set of transaction states: an Idle singleton, plus InProgress and Finished, which each
 * carry a count of found subtransactions. Every subclass has value semantics, so two states are
 * equal only when they have the same class and the same count. toString gives text such as Idle or
 * a class name with its count.
 */
package app.deposit;

import app.obderix.MultiFunction;

public abstract class TransactionState {

    /**
     * Idle is stateless: any Idle instance equals INSTANCE, and its hashCode is a fixed constant,
     * so all equal instances hash alike.
     */
    public static final class Idle extends TransactionState {
        public static final Idle INSTANCE = new Idle();

        @Override // java.lang.Object
        public final boolean equals(Object obj) {
            if (this != obj) {
                return obj instanceof Idle;
            }
            return true;
        }

        @Override // java.lang.Object
        public final int hashCode() {
            return 1250081179;
        }

        @Override // java.lang.Object
        public final String toString() {
            return "Idle";
        }
    }

    public static final class InProgress extends TransactionState {
        /**
         * The number of subtransactions found so far. No range is checked, so zero or negative
         * values are stored as given.
         */
        public final int foundSubtransactions;

        public InProgress(int foundSubtransactions) {
            this.foundSubtransactions = foundSubtransactions;
        }

        @Override // java.lang.Object
        public final boolean equals(Object obj) {
            if (this != obj) {
                // The instanceof check also rejects null and Finished, so InProgress(2) does not
                // equal Finished(2).
                if ((obj instanceof InProgress) && this.foundSubtransactions == ((InProgress) obj).foundSubtransactions) {
                    return true;
                }
                return false;
            }
            return true;
        }

        @Override // java.lang.Object
        public final int hashCode() {
            // Integer.hashCode returns the value itself, so InProgress(5) and Finished(5) both
            // hash to 5 but stay unequal.
            return Integer.hashCode(this.foundSubtransactions);
        }

        @Override // java.lang.Object
        public final String toString() {
            return MultiFunction.appendIntAndString(new StringBuilder("InProgress(foundSubtransactions="), this.foundSubtransactions, ")");
        }
    }

    public static final class Finished extends TransactionState {
        /**
         * The final count of found subtransactions; it is stored unchecked.
         */
        public final int foundSubtransactions;

        public Finished(int foundSubtransactions) {
            this.foundSubtransactions = foundSubtransactions;
        }

        @Override // java.lang.Object
        public final boolean equals(Object obj) {
            if (this != obj) {
                // The same rule as InProgress: a matching class and an equal count are both
                // required.
                if ((obj instanceof Finished) && this.foundSubtransactions == ((Finished) obj).foundSubtransactions) {
                    return true;
                }
                return false;
            }
            return true;
        }

        @Override // java.lang.Object
        public final int hashCode() {
            return Integer.hashCode(this.foundSubtransactions);
        }

        @Override // java.lang.Object
        public final String toString() {
            return MultiFunction.appendIntAndString(new StringBuilder("Finished(foundSubtransactions="), this.foundSubtransactions, ")");
        }
    }
}

/*
 * Abstract result type with one nested subtype, ErrorResult, which carries an int errorMessage and
 * is compared and hashed by that value alone.
 */
package app.savings;

import app.obderix.MultiFunction;

public abstract class Result2 {

    /**
     * Two ErrorResult instances with the same errorMessage are equal and have the same hash.
     */
    public static final class ErrorResult extends Result2 {

        public final int errorMessage;

        public ErrorResult(int errorMessage) {
            this.errorMessage = errorMessage;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ErrorResult)) {
                return false;
            }
            return this.errorMessage == ((ErrorResult) obj).errorMessage;
        }

        @Override
        public final int hashCode() {
            return Integer.hashCode(this.errorMessage);
        }

        @Override
        public final String toString() {
            // The text is headed SnekMessage rather than ErrorResult.
            return MultiFunction.appendIntAndString(new StringBuilder("SnekMessage(errorMessage="), this.errorMessage, ")");
        }
    }
}

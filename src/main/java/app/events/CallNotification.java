/*
 * Two stateless singleton variants of a blocking state for call notifications. The verified
 * variant reports blocking and the unverified one does not. Each has a shared INSTANCE, equality
 * by class alone, a constant hash code and a fixed toString name. Any two objects of the same
 * variant therefore compare equal, whether or not they are INSTANCE.
 */
package app.events;

public interface CallNotification extends BlockingState {
    public static final class VerifiedCallNotification implements CallNotification {
        public static final VerifiedCallNotification INSTANCE = new VerifiedCallNotification();

        @Override
        public final boolean isBlocking() {
            return true;
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // With no fields to compare, any other instance of this class counts as equal, which
            // keeps equals consistent with the constant hashCode.
            if (!(obj instanceof VerifiedCallNotification)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            return 368813035;
        }

        public final String toString() {
            return "VerifiedCallNotification";
        }
    }

    public static final class UnverifiedCallNotification implements CallNotification {
        public static final UnverifiedCallNotification INSTANCE = new UnverifiedCallNotification();

        @Override
        public final boolean isBlocking() {
            return false;
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof UnverifiedCallNotification)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            return 1583642884;
        }

        public final String toString() {
            return "UnverifiedCallNotification";
        }
    }
}

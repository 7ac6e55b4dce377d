/*
 * Value type for the no-results dialog option, carrying whether a chat bot is available. Equality,
 * hash code and text form use only isChatBotAvailable. chatAvailable is set from the same
 * argument, so the two fields always agree.
 */
package app.search;

public final class ShowNoSearchResults implements DialogOption {
    public final boolean isChatBotAvailable;
    /** {@link #isChatBotAvailable}, under the name the search screen reads. */
    public final boolean chatAvailable;

    public ShowNoSearchResults(boolean isChatBotAvailable) {
        this.isChatBotAvailable = isChatBotAvailable;
        this.chatAvailable = isChatBotAvailable;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShowNoSearchResults)) {
            return false;
        }
        // Two instances are equal exactly when their flags match, so all instances built with true
        // are interchangeable.
        return this.isChatBotAvailable == ((ShowNoSearchResults) obj).isChatBotAvailable;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.isChatBotAvailable);
    }

    @Override
    public final String toString() {
        // Produces, for example, ShowNoSearchResults(isChatBotAvailable=true).
        final String s = "ShowNoSearchResults(isChatBotAvailable=";
        final String suffix = ")";
        return s + this.isChatBotAvailable + suffix;
    }

}

/*
 * Immutable value pairing an int answerText with a selected flag; equality, hash and string form
 * all use both fields.
 */
package app.welleza.groundsofdispute;

public final class Answer {
    public final int answerText;
    public final boolean isSelected;

    public Answer(int answerText, boolean isSelected) {
        this.answerText = answerText;
        this.isSelected = isSelected;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Answer)) {
            return false;
        }
        Answer other = (Answer) o;
        if (this.answerText != other.answerText) {
            return false;
        }
        return this.isSelected == other.isSelected;
    }

    @Override
    public final int hashCode() {
        // Computed as 31 * answerText plus the flag's hash. For example, answerText 2 with true
        // gives 62 + 1231 = 1293.
        int result = Integer.hashCode(answerText) * 31;
        return Boolean.hashCode(isSelected) + result;
    }

    @Override
    public final String toString() {
        return "Answer(answerText=" + answerText + ", isSelected=" + isSelected + ")";
    }
}

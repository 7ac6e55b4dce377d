package json2;

/**
 * A class representing a Json null.
 */
public final class NullElement extends JsonElement {
	/**
	 * Shared instance; equals treats every NullElement as equal, so other instances still compare
	 * correctly.
	 */
	public final static NullElement INSTANCE = new NullElement();

	/**
	 * Deprecated. Please use {@link #INSTANCE} instead.
	 */
	@Deprecated
	public NullElement() {
	}

	/**
	 * Returns the hash code for Json null.
	 *
	 * @return the hash code value for this {@code NullElement} instance.
	 */
	@Override
	public final int hashCode() {
		// A class-based hash keeps every instance consistent with equals, which ignores identity.
		return NullElement.class.hashCode();
	}

	/**
	 * All instances of this class are considered equal.
	 *
	 * @return {@code true} if the obj is of type {@link NullElement}
	 */
	@Override
	public final boolean equals(Object other) {
		return other instanceof NullElement;
	}
}

package json2;

import j7.OrderedMap;

/**
 * A class representing an object type in Json. An object consists of name-value pairs where names
 * are strings, and values are any other type of {@link JsonElement}.
 */
public final class ObjectElement extends JsonElement {
	/**
	 * Member map; put never stores a Java null here, substituting NullElement.INSTANCE.
	 */
	public final OrderedMap<String, JsonElement> members = new OrderedMap<>(false);

	/**
	 * Compares the specified object to this one for equality. A Json object is considered equal to
	 * another if it has exactly the same set of members (using {@link Object#equals(Object)}).
	 */
	@Override
	public final boolean equals(Object o) {
		// Equality and hashing both delegate to the member map, so they stay consistent.
		return o == this || o instanceof ObjectElement && ((ObjectElement)o).members.equals(members);
	}

	@Override
	public final int hashCode() {
		return members.hashCode();
	}

	/**
	 * Adds a member, which is a name-value pair, to self. A {@code null} value is stored
	 * as {@link NullElement#INSTANCE}.
	 *
	 * @param key the member name.
	 * @param value the member object.
	 */
	public final void put(String key, JsonElement value) {
		JsonElement resolved;
		// Substituting the singleton means a stored Json null is never returned as a Java null.
		if (value == null) {
			resolved = NullElement.INSTANCE;
		} else {
			resolved = value;
		}
		members.put(key, resolved);
	}

	public final JsonElement get(String key) {
		return members.get(key);
	}
}

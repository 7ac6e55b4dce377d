package json2;

import java.io.IOException;
import java.io.StringWriter;

import com.google.gson.Strictness;

import k7.JsonHolder;
import p7.JsonWriter;

/**
 * A class representing an element of Json.
 */
public abstract class JsonElement {
	/** Deprecated. Please instantiate only concrete subclass. */
	@Deprecated
	public JsonElement() {
	}

	/**
	 * Provides the primitive value as an {@code int} if possible.
	 *
	 * @throws UnsupportedOperationException if the element does not support this conversion
	 */
	public int getAsInt() {
		// Base elements support no conversion; subclasses override, and the message names the
		// concrete class.
		throw new UnsupportedOperationException(getClass().getSimpleName());
	}

	/**
	 * Convenience method to get this element as a {@link ObjectElement}.
	 *
	 * @return a {@link ObjectElement}
	 * @throws IllegalStateException if this element is of another type
	 */
	public final ObjectElement getAsJsonObject() {
		// The type is checked first so callers get IllegalStateException with the element text
		// instead of ClassCastException.
		if (this instanceof ObjectElement) {
			return (ObjectElement)this;
		}
		throw new IllegalStateException("Not a JSON Object: " + this);
	}

	/**
	 * Convenience method to get this element as a {@link PrimitiveElement}.
	 *
	 * @return a {@link PrimitiveElement}
	 * @throws IllegalStateException if this element is of another type
	 */
	public final PrimitiveElement getAsJsonPrimitive() {
		if (this instanceof PrimitiveElement) {
			return (PrimitiveElement)this;
		}
		throw new IllegalStateException("Not a JSON Primitive: " + this);
	}

	/**
	 * Provides the primitive value as a {@code long} if possible.
	 *
	 * @throws UnsupportedOperationException if the element does not support this conversion
	 */
	public long getAsLong() {
		throw new UnsupportedOperationException(getClass().getSimpleName());
	}

	/**
	 * Provides the primitive value as a {@code String} if possible.
	 *
	 * @throws UnsupportedOperationException if the element does not support this conversion
	 */
	public String getAsString() {
		throw new UnsupportedOperationException(getClass().getSimpleName());
	}

	/**
	 * Returns the lenient Json representation for this object.
	 *
	 * @return the Json string corresponding to this object.
	 */
	@Override
	public final String toString() {
		try {
			StringWriter stringWriter = new StringWriter();
			JsonWriter jsonWriter = new JsonWriter(stringWriter);
			// Strictness is set to lenient before writing, so every toString goes through the same
			// lenient output.
			jsonWriter.strictness = Strictness.LENIENT;
			JsonHolder.write(jsonWriter, this);
			return stringWriter.toString();
		} catch (IOException e) {
			// A StringWriter does no real I/O, so an IOException here means a broken invariant,
			// not a recoverable error.
			throw new AssertionError(e);
		}
	}
}

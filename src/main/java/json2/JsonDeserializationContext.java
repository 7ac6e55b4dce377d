package json2;

import java.lang.reflect.Type;

/**
 * Handed to an {@link ElementDeserializer}: deserializes the nested elements of the element it
 * converts, with the converters registered for their types.
 */
public interface JsonDeserializationContext {
	/**
	 * Converts json into a value of typeOfT.
	 *
	 * @throws JsonException if json cannot be read as typeOfT
	 */
	<T> T deserialize(JsonElement json, Type typeOfT) throws JsonException;
}

package json2;

import java.lang.reflect.Type;

/**
 * Converts a parsed element into a value of the requested type; failures surface as JsonException.
 */
public interface ElementDeserializer<T> {
	/**
	 * Converts the given Json data into an object of type T.
	 *
	 * @param json the Json data that is deserialized
	 * @param typeOfT T Type of deserialized value
	 * @param context Context for deserialization
	 * @return an object of type T from the Json.
	 * @throws JsonException if parsing does not succeed
	 */
	T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonException;
}

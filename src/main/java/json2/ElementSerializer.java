package json2;

import java.lang.reflect.Type;

/**
 * Converts a value of type T into an element; the counterpart of ElementDeserializer.
 */
public interface ElementSerializer<T> {
	/**
	 * Converts the given object of the specified type into a {@link JsonElement}.
	 */
	JsonElement serialize(T src, Type typeOfSrc, JsonSerializationContext context);
}

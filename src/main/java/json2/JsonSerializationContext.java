package json2;

import java.lang.reflect.Type;

/**
 * Handed to an {@link ElementSerializer}: serializes the nested values of the value it converts,
 * with the converters registered for their types.
 */
public interface JsonSerializationContext {
	/** Converts src, taken as a value of typeOfSrc, into an element. */
	JsonElement serialize(Object src, Type typeOfSrc);
}

/*
 * Converts LocalDateTime and LocalDate to and from JSON string primitives, picking the branch by
 * the requested type; any other type throws IllegalArgumentException in both directions.
 */
package app.json2;

import json2.ElementDeserializer;
import json2.ElementSerializer;
import json2.JsonDeserializationContext;
import json2.JsonElement;
import json2.JsonException;
import json2.JsonSerializationContext;
import json2.PrimitiveElement;

import java.lang.reflect.Type;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

public class DateTimeTypeAdapter<T> implements ElementSerializer<T>, ElementDeserializer<T> {

    @Override public final T deserialize(JsonElement element, Type type, JsonDeserializationContext context)
            throws JsonException {
        try {
            if (type == LocalDateTime.class) {
                // The string must be an instant with a zone marker such as a trailing Z; it is
                // shifted into the device's default zone, so in a UTC+2 zone a value of 08:00Z
                // becomes local 10:00.
                return (T) LocalDateTime.ofInstant(Instant.parse(element.getAsJsonPrimitive().getAsString()), ZoneId.systemDefault());
            } else if (type == LocalDate.class) {
                return (T) LocalDate.parse(element.getAsJsonPrimitive().getAsString(), DateTimeFormatter.ISO_DATE);
            } else {
                throw new IllegalArgumentException("unknown type: " + type);
            }
        } catch (DateTimeParseException e) {
            // Only parse failures are wrapped as JsonException; the unknown-type
            // IllegalArgumentException passes through unwrapped.
            throw new JsonException(e);
        }
    }

    @Override public final JsonElement serialize(T t, Type type, JsonSerializationContext context) {
        if (type == LocalDateTime.class) {
            LocalDateTime src = (LocalDateTime) t;
            // The reverse of reading: local 10:00 in a UTC+2 zone is written as 08:00 with a Z
            // suffix, which Instant.parse reads back.
            ZonedDateTime zonedDateTime = ZonedDateTime.of(src, ZoneId.systemDefault()).withZoneSameInstant(ZoneOffset.UTC);
            return new PrimitiveElement(zonedDateTime.format(DateTimeFormatter.ISO_DATE_TIME));
        } else if (type == LocalDate.class) {
            return new PrimitiveElement(((LocalDate) t).format(DateTimeFormatter.ISO_DATE));
        } else {
            throw new IllegalArgumentException("unknown type: " + type);
        }
    }
}

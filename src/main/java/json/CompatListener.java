package json;

/**
 * A value that can give itself as a {@link JsonValue}.
 */
public interface CompatListener {

    JsonValue toJsonValue();
}

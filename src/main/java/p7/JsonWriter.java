package p7;

import com.google.gson.Strictness;
import java.io.Writer;

/**
 * Gson's JsonWriter, with the strictness that k7.JsonHolder sets on it before it writes.
 */
public class JsonWriter extends com.google.gson.stream.JsonWriter {

    /** The strictness to write with; null keeps the writer's own. */
    public Strictness strictness;

    public JsonWriter(Writer out) {
        super(out);
    }
}

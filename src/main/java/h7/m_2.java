package h7;

import java.util.ArrayList;

import json2.JsonElement;
import json2.NullElement;

/**
 * A JSON array of json2 elements (Gson's JsonArray under its minified name). {@link #a} holds the
 * elements in order; a {@code null} added is stored as {@link NullElement#INSTANCE}.
 */
public final class m_2 extends JsonElement {
	public final ArrayList<JsonElement> a = new ArrayList<>();

	public final void add(JsonElement element) {
		a.add(element == null ? NullElement.INSTANCE : element);
	}

	public final int size() {
		return a.size();
	}

	public final JsonElement get(int index) {
		return a.get(index);
	}

	@Override
	public final boolean equals(Object o) {
		return o == this || o instanceof m_2 && ((m_2) o).a.equals(a);
	}

	@Override
	public final int hashCode() {
		return a.hashCode();
	}
}

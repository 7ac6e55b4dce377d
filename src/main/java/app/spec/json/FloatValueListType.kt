/*
 * Captures List<FilterValueFloat> as a Gson type token for deserialization.
 */
package app.spec.json

import com.google.gson.reflect.TypeToken
import filter.FilterValueFloat

class FloatValueListType : TypeToken<List<FilterValueFloat>>()

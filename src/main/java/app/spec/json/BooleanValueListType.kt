/*
 * Captures List<FilterValueBoolean> as a Gson type token for deserialization.
 */
package app.spec.json

import com.google.gson.reflect.TypeToken
import filter.FilterValueBoolean

class BooleanValueListType : TypeToken<List<FilterValueBoolean>>()

/*
 * Captures List<FilterValueString> as a Gson type token for deserialization.
 */
package app.spec.json

import com.google.gson.reflect.TypeToken
import filter.FilterValueString

class StringValueListType : TypeToken<List<FilterValueString>>()

/*
 * Captures List<FilterValueInt> as a Gson type token for deserialization.
 */
package app.spec.json

import com.google.gson.reflect.TypeToken
import filter.FilterValueInt

class IntegerValueListType : TypeToken<List<FilterValueInt>>()

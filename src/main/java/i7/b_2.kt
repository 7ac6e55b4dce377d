package i7

/** Gson's JSON field-name annotation, under the name its callers import. */
typealias b_2 = com.google.gson.annotations.SerializedName

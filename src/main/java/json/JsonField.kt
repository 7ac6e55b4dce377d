package json

/** JSON field name of a model property; it is Gson's own annotation, so Gson reads it. */
typealias JsonField = com.google.gson.annotations.SerializedName

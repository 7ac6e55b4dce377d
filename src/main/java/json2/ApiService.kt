package json2

/** The app's JSON converter: Gson itself, so it reads and writes with Gson's own members. */
typealias ApiService = com.google.gson.Gson

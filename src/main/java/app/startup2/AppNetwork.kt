package app.startup2

import android.content.Context

/** The SDK container's network part: the app's context and the store it keeps its state in. */
class AppNetwork(val context: Context, val store: MutableMap<String, String>)

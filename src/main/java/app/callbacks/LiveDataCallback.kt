package app.callbacks

/** The function a LiveData observer hands each new value to. */
typealias LiveDataCallback = (Any?) -> Unit

package app.result10

/** The shared camera surface, under the name DispatchTask imports. */
typealias ListSection = app.camera.CloseableSurface

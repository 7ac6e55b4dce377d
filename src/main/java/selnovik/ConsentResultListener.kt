package selnovik

/** The consent result listener of the insurance screen: see [app.insurance.ui.ConsentResultListener]. */
typealias ConsentResultListener = app.insurance.ui.ConsentResultListener

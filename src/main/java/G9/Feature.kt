package G9

/** The features of the app, which stand in the tree as app.common.features.Feature. */
typealias Feature = app.common.features.Feature

package B9

/** The custom data of an analytics event, which stands in the tree as app.analytics2.CustomData. */
typealias CustomData = app.analytics2.CustomData

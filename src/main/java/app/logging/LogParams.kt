package app.logging

/** The extra values of a logged event, under the name these callers import. */
typealias LogParams = app.analytics2.CustomData

package Sf

/** The filter registrar, under the name its callers import. */
typealias ItemRegistrar = app.flow2.ItemRegistrar

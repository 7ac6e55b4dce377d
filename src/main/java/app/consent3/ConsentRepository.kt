package app.consent3

/**
 * The consent analytics repository contract under the name its implementation uses: it is the
 * ResultProvider that consent screens receive (provideResult / provideResultPair).
 */
typealias ConsentRepository = ResultProvider

package nb.features.exchangerateservice;

/**
 * Declares no fields; the private constructor keeps it from being instantiated.
 */
public final class ExchangeRateServiceResources {
    private ExchangeRateServiceResources() {}
}

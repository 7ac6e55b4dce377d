package app.cache;

/**
 * The cached request of the loans list (the product cards of the loans screen), kept like any
 * {@link CachedValue}: the repository subscribes it to the request, hands it to every caller
 * while the request is pending or done, and asks again once it has expired.
 */
public class CardsSubject extends CachedValue<Object> {

    public CardsSubject() {
    }

    public static CardsSubject create() {
        return new CardsSubject();
    }
}

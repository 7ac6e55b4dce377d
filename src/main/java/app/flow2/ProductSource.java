package app.flow2;

import java.util.List;

/**
 * Implementations decide how and when the product list is loaded.
 */
public interface ProductSource {
    j9.g_2<List<Product>> loadProducts();
}

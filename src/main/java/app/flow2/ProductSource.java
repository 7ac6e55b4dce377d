/*
 * Supplies search options paired with their actions as a coroutine Flow of lists.
 */
package app.flow2;

import java.util.List;

public interface ProductSource {
    kotlinx.coroutines.flow.Flow<List<SearchOptionWithAction>> loadProducts();
}

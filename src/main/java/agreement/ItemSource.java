/*
 * Declares one operation, getItems, which returns an F8.n_2 of EldeRixResponse values.
 */
package agreement;

import auth.agreement.EldeRixResponse;

public interface ItemSource {

    F8.n_2<EldeRixResponse> getItems();

}

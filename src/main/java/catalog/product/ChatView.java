/*
 * Declares a chat view that records where a chat was started and accepts a click listener and a
 * four-argument status-opened listener.
 */
package catalog.product;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

public interface ChatView {

    void setChatStartedFrom(String chatFrom);

    void setChatStatusOpenedListener(
            Function4<? super Boolean, ? super String, ? super Boolean, ? super Boolean, Unit> listener
    );

    void setChatClickListener(Function0<Unit> listener);

}

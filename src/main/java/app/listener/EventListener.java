/*
 * Callback interface for load, selection, message and dismiss events; implementers must supply all
 * four.
 */
package app.listener;

import session.SessionManager;

public interface EventListener {
    void onLoad();

    void onSelect(SessionManager program, boolean isAvatar);

    void onMessage(String token, String IcCredential, String callBack);

    void onDismiss();
}

/*
 * Read-only access to a user id and an authentication token.
 */
package app.identity;

public interface AccountInfo {
    String getUserId();
    String getAuthToken();
}

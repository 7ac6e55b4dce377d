/*
 * Supplies AccessPermissions state through stateFlow, its only method.
 */
package services2;

import F8.n_2;

import app.model2.AccessPermissions;

public interface StateSource {
    n_2<AccessPermissions> stateFlow();
}

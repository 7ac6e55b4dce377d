/*
 * ApiHttpClientFactory subclass that passes its context, app variant, string and state holder
 * unchanged to the parent and adds no behavior of its own.
 */
package app.config.storage;

import android.content.Context;

import app.cache.task.ApiHttpClientFactory;
import app.cache.task.StateHolder;
import nb.common.config.AppVariant;

public final class ConfigStorage extends ApiHttpClientFactory {

    public ConfigStorage(Context context, AppVariant appVariant, String str, StateHolder stateHolder) {
        super(context, appVariant, str, stateHolder);
    }
}

package app.coroutines

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import nb.common.config.AppVariant
import app.remoteconfig.ItemStore

/**
 * Holds the item store and app variant; stringLiveData starts without a value.
 */
class RemoteConfigViewModel(private val remoteConfigManager: ItemStore,
    val variant: AppVariant
) : ViewModel() {

    val stringLiveData = MutableLiveData<String>()

    /** The item store the remote config values are read from. */
    val remoteConfig: ItemStore
        get() = remoteConfigManager
}

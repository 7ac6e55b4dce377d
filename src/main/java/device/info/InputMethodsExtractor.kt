/*
 * Lists every input method the system reports as enabled. It converts each InputMethodInfo into an
 * InputMethodsDataItem and wraps all of them in one InputMethodsData.
 */
package device.info

import android.content.Context
import android.content.pm.ApplicationInfo
import android.provider.Settings
import android.view.inputmethod.InputMethodManager
import app.base.BaseCollector
import app.bridge2.ServiceComponents

internal class InputMethodsExtractor(componentss: ServiceComponents) : BaseCollector(componentss) {

    override fun collect(): InputMethodsData {
        val inputMethodManager =
            components.deviceContext.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Only enabled input methods are returned, so no enabled methods gives an empty result.
        val inputMethodInfoList = inputMethodManager.enabledInputMethodList

        // The default-method setting is read from secure settings again for each item and compared
        // with its id, so a null setting marks no item as default. System status is a bit test:
        // the item is true only when FLAG_SYSTEM is set in the app flags.
        val inputMethodInfoDataList = inputMethodInfoList.map { inputMethodInfo ->
            InputMethodsDataItem(
                inputMethodInfo.id,
                inputMethodInfo.packageName,
                inputMethodInfo.serviceName,
                inputMethodInfo.serviceInfo.permission,
                Settings.Secure.getString(
                    components.deviceContext.context.contentResolver,
                    Settings.Secure.DEFAULT_INPUT_METHOD
                ) == inputMethodInfo.id,
                (inputMethodInfo.serviceInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM,
                inputMethodInfo.serviceInfo.enabled
            )
        }
        return InputMethodsData(
            inputMethodInfoDataList
        )
    }
}

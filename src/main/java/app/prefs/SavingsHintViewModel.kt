/*
 * Computes an integer hint state from the app variant, the forceRefresh flag and, for variant 1
 * only, the cached savings' investment service agreement; it can also store the hide time. The
 * state starts at 0 and is set asynchronously in viewModelScope after each refreshState call.
 */
package app.prefs

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import nb.common.config.AppVariant
import savings.api.SavingsRepository
import java.time.Instant

class SavingsHintViewModel(private val preferences: SharedPreferences, private val variant: AppVariant, private val savingsService: SavingsRepository) : ViewModel() {

    private val state = MutableStateFlow(0)
    val stateFlow = state.asStateFlow()

    fun refreshState(forceRefresh: Boolean, hide: Boolean) {
        if(hide){
            preferences.edit {
                putLong(
                    "atmp_hide_key",
                    Instant.now().toEpochMilli()
                )
            }
        }

        viewModelScope.launch {
            // Only variant 1 checks for an investment service agreement
            if (variant.variantId() != 1) {
                state.value = if (forceRefresh) 2 else 3
                return@launch
            }

            val hasATMPAgreement = try {
                savingsService.observeCachedSavings(false).await().investmentServiceAgreement
            } catch (e: Exception) {
                true
            }

            // A null agreement or a failed fetch counts as present, so forceRefresh gives 2. Only
            // false with forceRefresh gives 4, and without forceRefresh the state is 3.
            state.value = if (hasATMPAgreement != false && forceRefresh) {
                2
            } else if (forceRefresh) {
                4
            } else {
                3
            }
        }
    }
}

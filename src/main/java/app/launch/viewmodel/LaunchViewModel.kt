/*
 * Turns a launch target string into a LaunchState that the screen observes through state.
 * onLaunchTarget handles a finish request at once. For any other target it sets Waiting and asks
 * the consent repository for the enrolment state, and only an enrolment history goes on to
 * resolveLaunchTarget. That method loads calendar periods and the user profile for the targets
 * that need them, and any failure or empty result becomes Error. budgetId and budgetName are
 * assigned from outside and are forwarded only for the budget view target.
 */
package app.launch.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.consent4.ConsentRepository
import app.consent4.EnrolmentState
import app.common.coroutines.await
import app.dispatch6.SummaryRepository
import app.pfm.data.PfmRepository
import app.session2.ServerClock
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nb.common.config.AppVariant
import pfm.data.FinancialPeriod
import pfm.data.PeriodSettings
import java.time.LocalDate

class LaunchViewModel(
    private val refreshPartnerDataUseCase: ConsentRepository,
    private val getCalendarPeriodsUseCase: SummaryRepository,
    variant: AppVariant,
    private val pfmService: PfmRepository,
) : ViewModel() {

    /**
     * Read once when the view model is created and used as the end date of every calendar period
     * query.
     */
    private val today = ServerClock.now(variant).toLocalDate()

    /**
     * Starts as Waiting, and each request replaces the value, so collectors see only the latest
     * outcome.
     */
    val state = MutableStateFlow<LaunchState>(LaunchState.Waiting)

    /**
     * Assign these before onLaunchTarget for the budget view to receive them; they are copied into
     * Launch only for LAUNCH_TARGET_VIEW_BUDGET, and null passes through unchanged.
     */
    var budgetId: String? = null
    var budgetName: String? = null

    /**
     * Runs in viewModelScope, so the work stops when the view model is cleared; calling it again
     * starts another coroutine alongside any still running.
     */
    fun onLaunchTarget(target: String?) {
        viewModelScope.launch {

            // The finish target is checked before the consent lookup, so it never triggers a
            // repository call.
            if (target == "FINISH") {
                state.update {
                    LaunchState.Finish
                }
                return@launch
            }

            state.update {
                LaunchState.Waiting
            }

            // Unavailable or failed enrolment becomes Error and an enrolment history continues,
            // while any other state leaves the flow at Waiting.
            when (val consentState = refreshPartnerDataUseCase.resolveConsentState()) {
                EnrolmentState.EnrolmentUnavailable,
                EnrolmentState.EnrolmentFailed -> state.update { LaunchState.Error }

                is EnrolmentState.EnrolmentHistory -> resolveLaunchTarget(consentState, target)

                else -> Unit
            }
        }
    }

    /**
     * Data-backed targets need both periods and a profile, settings-style targets launch with
     * every field null, and unknown targets finish.
     */
    private suspend fun resolveLaunchTarget(consentHistory: EnrolmentState.EnrolmentHistory, target: String?) {

        val historyStartDate = consentHistory.historyStartDate

        // Without a target or a history start date there is nothing to launch.
        if (target.isNullOrEmpty() || historyStartDate == null) {

            state.update {
                LaunchState.Finish
            }
            return
        }

        when (target) {

            "LAUNCH_TARGET_VIEW_BUDGET" -> {

                val calendarPeriods = loadCalendarPeriods(historyStartDate)

                val profile = loadProfile()

                // An empty period list fails just like null, so a history start date that yields
                // no periods produces Error rather than an empty Launch.
                state.update {
                    if (calendarPeriods.isNullOrEmpty() || profile == null) {
                        LaunchState.Error
                    } else {
                        LaunchState.Launch(
                            periods = calendarPeriods,
                            profile = profile,
                            budgetId = budgetId,
                            budgetName = budgetName
                        )
                    }
                }
            }

            "LAUNCH_TARGET_OVERVIEW",
            "LAUNCH_TARGET_INCOME",
            "LAUNCH_TARGET_EXPENSES" -> {

                // Same loading as the budget view, but both budget fields are always null here,
                // even if budgetId was set.
                val calendarPeriods = loadCalendarPeriods(historyStartDate)

                val profile = loadProfile()

                state.update {
                    if (calendarPeriods.isNullOrEmpty() || profile == null) {
                        LaunchState.Error
                    } else {
                        LaunchState.Launch(
                            periods = calendarPeriods,
                            profile = profile,
                            budgetId = null,
                            budgetName = null
                        )
                    }
                }
            }

            "LAUNCH_TARGET_CREATE_BUDGET",
            "LAUNCH_TARGET_SETTINGS",
            "LAUNCH_TARGET_MONTHLY_SUMMARY", -> {
                // These targets need no loaded data, so they launch at once without calling either
                // repository.
                state.update {
                    LaunchState.Launch(
                        periods = null,
                        profile = null,
                        budgetId = null,
                        budgetName = null
                    )
                }
            }

            else -> {
                // An unrecognised target ends the flow instead of reporting an error.
                state.update {
                    LaunchState.Finish
                }
            }
        }

    }

    /**
     * Any exception from observing or awaiting the profile becomes null, which the caller treats
     * as a failed load.
     */
    private suspend fun loadProfile(): PeriodSettings? =
        coroutineScope {
            runCatching {
                pfmService.observeUserProfile().await()
            }
        }.getOrNull()

    /**
     * Queries from the history start date up to today, passing that start date as the settings
     * argument too; a thrown exception becomes null, which the caller maps to Error.
     */
    private suspend fun loadCalendarPeriods(from: LocalDate): List<FinancialPeriod>? =
        coroutineScope {
            runCatching {
                getCalendarPeriodsUseCase(from, today, settings = from)
            }
        }.getOrNull()

}

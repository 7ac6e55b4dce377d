package app.consent8

import mvp.BasePresenter
import G8.a_2
import app.bank.disconnect.ProvidersView
import app.consent7.FeatureDataSource
import app.tink.TinkRepository
import nb.common.config.AppVariant

/**
 * Fields are public because the mapper and consumer classes read tinkService, variant and the
 * view.
 */
class ConsentPresenter(
    val customerConsentsService: FeatureDataSource,
    val tinkService: TinkRepository,
    val variant: AppVariant
) : BasePresenter<ProvidersView>() {

    val disposables = a_2()

    /** The consent status Tink data is cached under; cleared, the next load fetches it again. */
    val consentState = ConsentState()

    inner class ConsentState {
        fun clearState() = tinkService.clearSession()
    }
}

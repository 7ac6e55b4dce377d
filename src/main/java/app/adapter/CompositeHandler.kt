/*
 * Bundles callbacks for unrelated flows into one class, and each method casts first and second
 * differently: opening a chat option's URL after an error, submitting a card PIN, and the login
 * token step that goes on to verify a personal code. The LoginPresenter2 callbacks work together:
 * onSubscribe and onSuccess add their subscriptions to the presenter's disposables, and onSuccess
 * starts the verify request from the token and the code held in second.
 */
package app.adapter

import android.content.Context
import app.account.CallbackDispatcher
import app.auth.login.LoginPresenter2
import app.auth.login.PersonalCodeVerifyConsumer
import app.card2.CardPinInputData
import app.chat.meeting.TextChatPresenter
import app.crypto.CardPinService
import app.support2.CommonUtils
import auth.trustedapps.model.TokenResponse
import app.remoteconfig.DefaultConfigStore as ConfigStore
import func.throwing.ThrowingConsumer
import func.throwing.ThrowingFunction
import nb.common.networking.rest.ServiceError
import nb.features.textchat.model.ChatResponseOption
import personalcode.PersonalCodeVerifyRequest
import app.rx.observer.ResultObserver

class CompositeHandler(
    val first: Any?,
    val second: Any?
) : ResultObserver,
    ThrowingConsumer<Any?>, 
    ThrowingFunction<Any?, Any?> {

    /**
     * Stores the application context instead of the passed context, together with the config
     * store.
     */
    constructor(context: Context, store: ConfigStore) : this(
        first = context.applicationContext,
        second = store
    )

    override fun accept(value: Any?) {
        value as Throwable
        val view = (first as TextChatPresenter).getView()
        val responseAction = second as ChatResponseOption
        val title = responseAction.url
        val message = responseAction.displayName
        val type = responseAction.additionalData
        type?.elementType
        // Both !! operators throw NullPointerException when the option has no url or no display
        // name.
        view.openUrl(title!!, message!!)
    }

    override fun apply(input: Any?): Any? {
        val pinData = input as CardPinInputData
        val service = first as CardPinService
        val config = service.pinConfig
        val token = second as String
        // The token comes from second and the PIN config from the service. The call's result is
        // returned unchanged.
        return service.api.submitEvryPin(config, token, pinData)
    }

    override fun onSubscribe(disposable: io.reactivex.rxjava3.disposables.Disposable) {
        (first as LoginPresenter2).disposables.add(disposable)
    }

    override fun onError(throwable: Throwable) {
        val serviceError: ServiceError = ServiceError.create(throwable)
        // Errors pass through the enrolment-expiry mapping before they reach the presenter.
        val mappedError = CommonUtils.mapEnrolmentExpired(serviceError).error
        (first as LoginPresenter2).onError2(mappedError)
    }

    override fun onSuccess(response: Any) {
        val tokenResponse = response as TokenResponse
        // A null code fails here, before any request is sent.
        val code = second as String? ?: 
            throw IllegalStateException("Required value was null.")
        val request = PersonalCodeVerifyRequest(tokenResponse.token, code)
        
        val presenter = first as LoginPresenter2
        val service = presenter.personalCodeService
        presenter.disposables.add(
            service.api
                .verifyPersonalCode(service.requestContext, request)
                .subscribe(
                    PersonalCodeVerifyConsumer(presenter),
                    CallbackDispatcher(6, presenter)
                )
        )
    }
}

/*
 * Submits a completed dispute: it loads the dispute id, builds an update request from the values
 * gathered in the shared view model, and sends it. Every path that reaches a response ends by
 * setting the page state back to IDLE, and an error message is posted when the id is missing or
 * the update fails. Many shared values are read with !!, so the action needs every earlier step of
 * the flow to have filled them.
 */
package app.welleza.ui

import cardutils.getTrimmedNumber
import cardutils.getTrimmedSecondaryNumber
import app.contact.ContactInformation
import app.ui.util.ErrorMessages
import app.welleza.groundsofdispute.AmountAndCurrency
import app.welleza.groundsofdispute.DisputeItemType
import helpers.StringHelpers
import app.welleza.AttachmentId
import app.welleza.WelleZaUpdateRequest
import app.welleza.CardType
import app.welleza.DateItemType
import app.welleza.DisputedCard
import app.welleza.GroundsOfDispute
import app.welleza.GroundsOfDisputeDate
import app.welleza.GroundsOfDisputeDescription
import model.GroundsOfDisputeId
import app.welleza.GroundsOfDisputeTextId
import nb.common.networking.rest.ServiceError
import faq.model.common.uitoolkit.R
import app.bridge.toUiTransaction
import app.transactions4.Transaction2

class SubmitDisputeAction(private val viewModel: ContactInfoViewModel) {
    suspend operator fun invoke() {
        with(viewModel) {
            val (disputeId, contactOptionsResponse) = loadDisputeData()
            // With no id, a service error parsed from the contact-options response, when there is
            // one, is passed in to choose the message resource, with the general error as the
            // default.
            if (disputeId == null) {
                val description = contactOptionsResponse?.let {
                    ServiceError.parseResponse<Any>(it.raw().code, it.errorBody(), it.raw().message).error
                }
                errorMessage.postValue(
                    strings.getString(
                        ErrorMessages.getErrorResId(R.string.error_general, strings.context, description)
                    )
                )
                savedState["key_page_state"] = ContactInfoViewModel.PageState.IDLE
                return
            }
            val card = sharedViewModel.selectedCard.value!!

            val disputedCard = DisputedCard(
                cardId = card.id,
                cardCategory = sharedViewModel.transactionType.value!!,
                cardHolderName = card.cardholderName!!,
                accountNumber = when (sharedViewModel.transactionType.value) {
                    // Credit cards send the trimmed secondary number, debit cards the trimmed main
                    // number, and any other type sends no account number.
                    CardType.CREDIT -> card.getTrimmedSecondaryNumber()
                    CardType.DEBIT -> card.getTrimmedNumber()
                    else -> null
                }
            )
            val transactions = sharedViewModel.transactions.value!!
            val contactInformation = sharedViewModel.savedState.get<ContactInformation>("contact_info")!!
            val groundsOfDispute = sharedViewModel.reasonId.value!!
            val evidence = sharedViewModel.items.value!!
            val viewLastTransaction =
                sharedViewModel.savedState.get<Transaction2>("last_own_transaction")

            val requestBody = WelleZaUpdateRequest(
                welleZaId = disputeId,
                card = disputedCard,
                transactions = transactions.map { it.toUiTransaction(variant, strings) },
                contactInformation = run {
                    // Edits a copy, so the shared contact info keeps its separate country codes.
                    // The primary number gets its code prefixed by plain concatenation, so code
                    // "+00" and number "123" become "+00123".
                    contactInformation.copy().apply {
                        phoneNumber = contactInformation.phoneNumberCountryCode + contactInformation.phoneNumber
                        // A blank or missing secondary number becomes null, and otherwise it is
                        // formatted with its own country code.
                        secondaryPhoneNumber = contactInformation.secondaryPhoneNumber
                            ?.takeIf { !it.isBlank() }
                            ?.let {
                                StringHelpers.formatPhoneNumber(
                                    contactInformation.secondaryPhoneNumberCountryCode,
                                    it
                                )
                            }
                        // The codes are cleared because they are now part of the numbers.
                        phoneNumberCountryCode = null
                        secondaryPhoneNumberCountryCode = null
                    }
                },
                groundsOfDispute = GroundsOfDispute(
                    reasonId = GroundsOfDisputeId.valueOf(groundsOfDispute.uppercase()),
                    atmAmount = evidence
                        .find { it.type == DisputeItemType.AMOUNT }
                        ?.let {
                            // Only the first AMOUNT item is used, and it is parsed twice: once for
                            // the amount and once for the currency.
                            AmountAndCurrency.AmountAndCurrencyParser.parse(it.value).amount
                        },
                    atmCurrency = evidence
                        .find { it.type == DisputeItemType.AMOUNT }
                        ?.let {
                            AmountAndCurrency.AmountAndCurrencyParser.parse(it.value).currency
                        },
                    dates = evidence
                        .filter { it.type == DisputeItemType.DATE }
                        .map {
                            // Item ids are uppercased to match enum names, and an id with no
                            // matching constant makes valueOf throw.
                            GroundsOfDisputeDate(
                                id = DateItemType.valueOf(it.id.uppercase()),
                                date = it.parseValueAsDate()
                            )
                        },
                    descriptions = evidence
                        .filter { it.type == DisputeItemType.DESCRIPTION || it.type == DisputeItemType.TIME || it.type == DisputeItemType.UNDEFINEDYESNO }
                        .map {
                            // DESCRIPTION, TIME and UNDEFINEDYESNO items all go in as text, with a
                            // null value sent as an empty string.
                            GroundsOfDisputeDescription(
                                id = GroundsOfDisputeTextId.valueOf(it.id.uppercase()),
                                text = it.value.orEmpty()
                            )
                        },
                    lastOwnTransaction = viewLastTransaction?.toUiTransaction(variant, strings),
                    attachmentIds = evidence
                        .filter { it.type == DisputeItemType.ATTACHMENT && it.hasValidValue() }
                        .map { AttachmentId.valueOf(it.id.uppercase()) }
                )
            )

            // Success means a 2xx HTTP status, and the response body is not read.
            when (apiGateway.updateDispute(disputeId, requestBody).raw().isSuccessful) {
                true -> {
                    // Moves the shared flow on to its submit stage.
                    sharedViewModel.updateStage(WelleZaViewModel.DisputeGrounds.SUBMIT)
                }

                false -> {
                    errorMessage.postValue(strings.getString(R.string.error_general))
                }
            }

            // Reached after both outcomes of the update.
            savedState["key_page_state"] = ContactInfoViewModel.PageState.IDLE
        }
    }
}

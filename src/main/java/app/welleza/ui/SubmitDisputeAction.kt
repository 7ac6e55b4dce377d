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
import nb.common.networking.rest.RestError
import faq.model.common.uitoolkit.R
import shared.toUiTransaction
import app.transactions4.Transaction2

/**
 * Builds the dispute update from the shared flow state and submits it. Both the load-failure and
 * submit paths set "key_page_state" back to IDLE.
 */
class SubmitDisputeAction(private val viewModel: ContactInfoViewModel) {
    suspend operator fun invoke() {
        with(viewModel) {
            val (disputeId, contactOptionsResponse) = loadDisputeData()
            // A null dispute id means loading failed. If a response exists, its error description
            // picks the message, with error_general as the fallback.
            if (disputeId == null) {
                val description = contactOptionsResponse?.let {
                    RestError.create(it.raw().code, it.errorBody(), it.raw().message).description
                }
                errorMessage.k(
                    strings.getString(
                        ErrorMessages.getErrorResId(R.string.error_general, strings.context, description)
                    )
                )
                savedState.c(ContactInfoViewModel.PageState.IDLE, "key_page_state")
                return
            }
            // The `!!` reads expect earlier flow steps to have stored card, card type,
            // transactions, contact info, reason and evidence. A missing one throws
            // NullPointerException before any request is sent.
            val card = sharedViewModel.selectedCard.d()!!

            val disputedCard = DisputedCard(
                id = card.id,
                type = sharedViewModel.selectedCardType.d()!!,
                accountNumber = card.accountNumber!!,
                cardNumber = when (sharedViewModel.selectedCardType.d()) {
                    // Credit cards send the secondary number and debit cards the primary one.
                    // Other card types send no card number.
                    CardType.CREDIT -> card.getTrimmedSecondaryNumber()
                    CardType.DEBIT -> card.getTrimmedNumber()
                    else -> null
                }
            )
            val transactions = sharedViewModel.selectedTransactions.d()!!
            val contactInformation = sharedViewModel.savedState.a<ContactInformation>("contact_info")!!
            val groundsOfDispute = sharedViewModel.reasonForDispute.d()!!
            val evidence = sharedViewModel.evidenceItems.d()!!
            val viewLastTransaction =
                sharedViewModel.savedState.b<Transaction2>(null, "last_own_transaction").d()

            val requestBody = WelleZaUpdateRequest(
                id = disputeId,
                card = disputedCard,
                transactions = transactions.map { it.toUiTransaction(disputeType, strings) },
                contactInformation = run {
                    // Edits a copy so the saved contact info keeps its separate country codes. For
                    // example, "+45" and "12345678" become "+4512345678", and the code fields go
                    // out as null.
                    ContactInformation.copyOf(contactInformation).apply {
                        phoneNumber = contactInformation.countryCode + contactInformation.phoneNumber
                        // A blank secondary number is sent as null instead of being formatted.
                        secondaryPhoneNumber = contactInformation.secondaryPhoneNumber
                            ?.takeIf { !it.isBlank() }
                            ?.let {
                                StringHelpers.formatPhoneNumber(
                                    contactInformation.secondaryCountryCode,
                                    it
                                )
                            }
                        countryCode = null
                        secondaryCountryCode = null
                    }
                },
                groundsOfDispute = GroundsOfDispute(
                    reason = GroundsOfDisputeId.valueOf(groundsOfDispute.uppercase()),
                    amount = evidence
                        .find { it.type == DisputeItemType.AMOUNT }
                        ?.let {
                            // Amount and currency both come from the first AMOUNT item, which is
                            // parsed twice. With no AMOUNT item, both are null.
                            AmountAndCurrency.parse(it.value).amount
                        },
                    currency = evidence
                        .find { it.type == DisputeItemType.AMOUNT }
                        ?.let {
                            AmountAndCurrency.parse(it.value).currency
                        },
                    dates = evidence
                        .filter { it.type == DisputeItemType.DATE }
                        .map {
                            GroundsOfDisputeDate(
                                id = DateItemType.valueOf(it.id.uppercase()),
                                value = it.parseValueAsDate()
                            )
                        },
                    textValues = evidence
                        .filter { it.type == DisputeItemType.DESCRIPTION || it.type == DisputeItemType.TIME || it.type == DisputeItemType.UNDEFINEDYESNO }
                        .map {
                            // Descriptions, times and yes/no answers all go as text values. A null
                            // value is sent as "".
                            GroundsOfDisputeDescription(
                                id = GroundsOfDisputeTextId.valueOf(it.id.uppercase()),
                                value = it.value.orEmpty()
                            )
                        },
                    viewLastTransaction = viewLastTransaction?.toUiTransaction(disputeType, strings),
                    documents = evidence
                        .filter { it.type == DisputeItemType.ATTACHMENT && it.hasValidValue() }
                        .map { AttachmentId.valueOf(it.id.uppercase()) }
                )
            )

            // Only the HTTP status is checked. Any code outside 200–299 shows the general error
            // with no server description.
            when (apiGateway.submit(disputeId, requestBody).raw().isSuccessful) {
                true -> {
                    sharedViewModel.updateStage(WelleZaViewModel.DisputeGrounds.SUBMIT)
                }

                false -> {
                    errorMessage.k(strings.getString(R.string.error_general))
                }
            }

            savedState.c(ContactInfoViewModel.PageState.IDLE, "key_page_state")
        }
    }
}

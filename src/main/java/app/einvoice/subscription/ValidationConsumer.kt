/*
 * Turns a pair of identifier validation results into field errors. Each non-empty list shows its
 * first label on its field, with that field's rules. The generic error is shown only when both
 * lists are empty.
 */
package app.einvoice.subscription

import app.identity.IdentifierValidations
import app.identity.Invoicer
import kotlin.Pair

internal class ValidationConsumer(private val owner: SubscriptionEditPresenter, private val form: Invoicer) : I8.e_2<Pair<IdentifierValidations, IdentifierValidations>> {

    override fun accept(validationsPair: Pair<IdentifierValidations, IdentifierValidations>) {
        // Set once any field error is shown. Example: an empty first list and a second list with
        // two entries show only the second field's first label, and no generic error.
        var valid = false
        val id1Validations = validationsPair.first.validations
        if (!id1Validations.isEmpty()) {
            owner.view.showFirstFieldError(id1Validations[0].label, form.identificationRules1)
            valid = true
        }
        val id2Validations = validationsPair.second.validations
        if (!id2Validations.isEmpty()) {
            owner.view.showSecondFieldError(id2Validations[0].label, form.identificationRules2)
            valid = true
        }
        if (!valid) {
            owner.view.showError()
        }
    }
}

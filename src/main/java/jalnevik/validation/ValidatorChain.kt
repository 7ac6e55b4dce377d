/*
 * Runs a personal-id check and then a phone check against the same JalneVikInfo, and is invalid if
 * either fails.
 */
package jalnevik.validation

import nb.common.config.AppVariant
import validation3.BaseValidator
import validation3.Validator

class ValidatorChain : BaseValidator<JalneVikInfo>() {

    val validators = ArrayList<Validator<JalneVikInfo>>()

    override fun check(jalneVikInfo: JalneVikInfo) {
        // Every validator runs even after one fails, so the callbacks of all failing checks fire
        // in one pass.
        for (validator in validators) {
            if (!validator.validate(jalneVikInfo)) {
                valid = false
            }
        }
    }

    class ValidatorChainBuilder(variant: AppVariant) : BaseValidator.Builder<ValidatorChainBuilder, ValidatorChain, JalneVikInfo>() {

        /**
         * The sub-builders are public so callers can set their callbacks before createValidator
         * builds them in this order.
         */
        val personalIdBuilder = PersonalIdValidator.PersonalIdValidatorBuilder().apply { this.variant = variant }
        val phoneBuilder = PhoneNumberValidator.PhoneNumberValidatorBuilder()

        override fun createValidator(): ValidatorChain {
            return ValidatorChain().also {
                it.validators.addAll(listOf(personalIdBuilder.build(), phoneBuilder.build()))
            }
        }
    }
}

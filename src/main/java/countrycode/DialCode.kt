package countrycode

import nb.common.config.AppVariant

/** International dialling prefix of the variant's country, such as "+46"; see [AppVariant.dialCode]. */
val AppVariant.dialCode: String
    get() = this.dialCode

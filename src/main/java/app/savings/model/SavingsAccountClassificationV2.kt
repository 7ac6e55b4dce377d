package app.savings.model

/**
 * The classification of a savings (custody) account as the savings back end sends it, serialized
 * under "nb.features.savings_common.model.account.SavingsAccountClassificationV2" (see
 * app.authentication.LazyInitializer, kind 2). Its only caller reads [values] to build that
 * serializer; no code names a classification, so no constant is declared here (SavingsAccountV2
 * keeps the classification as the text the back end sends).
 */
enum class SavingsAccountClassificationV2

package app.card2

import androidx.annotation.DrawableRes
import nb.features.cards.R as CardsR

/**
 * A card product as shown to the user: the full card picture ([graphicRes]) and its small
 * thumbnail ([thumbRes]). CardProducts maps product codes to these; [DEFAULT] stands for an
 * unknown product.
 */
enum class CardInfo(@DrawableRes val graphicRes: Int, @DrawableRes val thumbRes: Int) {
    DEFAULT(CardsR.drawable.card_default, CardsR.drawable.card_default_thumb),
    UNKNOWN(CardsR.drawable.card_default, CardsR.drawable.card_default_thumb),
    CREDIT(CardsR.drawable.card_mc_credit, CardsR.drawable.card_mc_thumb),
    KAYTTOLUOTTO(CardsR.drawable.card_default, CardsR.drawable.card_default_thumb),
    DANKORT(CardsR.drawable.card_dankort, CardsR.drawable.card_default_thumb),
    HAEVEKORT(CardsR.drawable.card_haevekort, CardsR.drawable.card_default_thumb),
    MC_DEBIT(CardsR.drawable.card_mc_debit, CardsR.drawable.card_mc_thumb),
    MC_CREDIT(CardsR.drawable.card_mc_credit, CardsR.drawable.card_mc_thumb),
    MC_COMBO(CardsR.drawable.card_mc_credit, CardsR.drawable.card_mc_thumb),
    MC_GOLD_CREDIT(CardsR.drawable.card_mc_gold, CardsR.drawable.card_mc_gold_thumb),
    MC_GOLD_COMBO(CardsR.drawable.card_mc_gold, CardsR.drawable.card_mc_gold_thumb),
    MC_PREMIUM_CREDIT(CardsR.drawable.card_mc_premium, CardsR.drawable.card_mc_premium_thumb),
    MC_PREMIUM_COMBO(CardsR.drawable.card_mc_premium, CardsR.drawable.card_mc_premium_thumb),
    MC_PLATINUM_CREDIT(CardsR.drawable.card_mc_platinum, CardsR.drawable.card_mc_platinum_thumb),
    MC_PLATINUM_COMBO(CardsR.drawable.card_mc_platinum, CardsR.drawable.card_mc_platinum_thumb),
    MC_BLACK_CREDIT(CardsR.drawable.card_mc_black, CardsR.drawable.card_mc_black_thumb),
    MC_BLACK_COMBO(CardsR.drawable.card_mc_black, CardsR.drawable.card_mc_black_thumb),
    MC_FINNAIR_CREDIT(CardsR.drawable.card_mc_finnair, CardsR.drawable.card_mc_thumb),
    MC_FINNAIR_COMBO(CardsR.drawable.card_mc_finnair, CardsR.drawable.card_mc_thumb),
    MC_STOCKMANN_CREDIT(CardsR.drawable.card_mc_stockmann, CardsR.drawable.card_mc_thumb),
    MC_STOCKMANN_COMBO(CardsR.drawable.card_mc_stockmann, CardsR.drawable.card_mc_thumb),
    MC_TUOHI_CREDIT(CardsR.drawable.card_mc_tuohi, CardsR.drawable.card_mc_thumb),
    MC_REGISTERED_CARD(CardsR.drawable.card_mc_credit, CardsR.drawable.card_mc_thumb),
    VISA_DEBIT(CardsR.drawable.card_visa_debit, CardsR.drawable.card_visa_thumb),
    VISA_ELECTRON(CardsR.drawable.card_visa_electron, CardsR.drawable.card_visa_thumb),
    VISA_ELECTRON_BANK_AXEPT(CardsR.drawable.card_visa_electron_bank_axept, CardsR.drawable.card_visa_thumb),
    VISA_BANK_AXEPT(CardsR.drawable.card_visa_axept, CardsR.drawable.card_visa_thumb),
    VISA_DANKORT(CardsR.drawable.card_visa_dankort, CardsR.drawable.card_visa_thumb),
    VISA_CREDIT(CardsR.drawable.card_visa_debit, CardsR.drawable.card_visa_thumb),
    VISA_GOLD_CREDIT(CardsR.drawable.card_visa_gold_credit, CardsR.drawable.card_visa_thumb),
    VISA_PREMIUM_DEBIT(CardsR.drawable.card_visa_premium, CardsR.drawable.card_visa_premium_thumb),
    VISA_PRIVATE_BANKING_DEBIT(CardsR.drawable.card_visa_premium, CardsR.drawable.card_visa_premium_thumb),
    VISA_REGISTERED_CARD(CardsR.drawable.card_visa_debit, CardsR.drawable.card_visa_thumb);

    /**
     * The picture a card header shows for this product.
     */
    @get:DrawableRes
    val icon: Int
        get() = graphicRes
}

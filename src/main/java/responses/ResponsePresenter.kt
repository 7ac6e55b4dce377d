package responses

/**
 * Keeps whether the user's response (to an offer, as OfferWidgetPresenter sends them) has been
 * sent: ResultHandler(6, presenter) sets [responded] once the response request succeeds, so it is
 * not sent twice.
 */
class ResponsePresenter {

    var responded: Boolean = false
}

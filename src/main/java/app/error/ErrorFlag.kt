package app.error

/** Something that records that its work failed (SavingsPromoDispatcher kind 7 sets [failed]). */
interface ErrorFlag {
    var failed: Boolean
}

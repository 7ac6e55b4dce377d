package ordering

import app.directdebit2.DirectDebitAgreement
import java.io.Serializable

class ItemOrderComparator : Comparator<DirectDebitAgreement>, Serializable {

    /**
     * Falls back to id on a subtitle tie, so agreements sharing a subtitle still get a fixed
     * order.
     */
    override fun compare(
        dd1: DirectDebitAgreement,
        dd2: DirectDebitAgreement
    ): Int {
        val nameComparison = dd1.subtitle.compareTo(dd2.subtitle, ignoreCase = true)
        if (nameComparison != 0) {
            // if subtitles are different, sort by subtitle
            return nameComparison
        }

        // if subtitles are same, sort by id
        return dd1.id.compareTo(dd2.id)
    }
}

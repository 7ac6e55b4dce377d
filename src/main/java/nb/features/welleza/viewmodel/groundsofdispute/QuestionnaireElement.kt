/*
 * Parcelable tree node for a dispute questionnaire: each element may hold child elements and a
 * mutable selection flag.
 */
package nb.features.welleza.viewmodel.groundsofdispute

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class QuestionnaireElement(
    val id: String,
    val elementName: String?,
    val header: String?,
    val infoText: String?,
    val items: List<QuestionnaireElement>?,
    var isSelected: Boolean = false
) : Parcelable

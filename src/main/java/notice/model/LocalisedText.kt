/*
 * Carries one text in five languages keyed by language code. perform only checks that each
 * translation is non-null, so empty strings pass.
 */
package notice.model

import app.callbacks4.ActionCallback
import java.util.Objects
import com.google.gson.annotations.SerializedName

class LocalisedText(

    @field:SerializedName("en")
    val english: String,

    @field:SerializedName("fi")
    val finnish: String,

    @field:SerializedName("sv")
    val swedish: String,

    @field:SerializedName("da")
    val danish: String,

    @field:SerializedName("nb")
    val norwegian: String
) : ActionCallback {

    override fun perform() {
        // The declared types are non-null, but Gson can still leave a field null when its key is
        // missing, and these calls throw on that.
        Objects.requireNonNull(english)
        Objects.requireNonNull(finnish)
        Objects.requireNonNull(swedish)
        Objects.requireNonNull(danish)
        Objects.requireNonNull(norwegian)
    }

    override fun equals(other: Any?) = this === other
            || (other is LocalisedText && english == other.english
            && finnish == other.finnish && swedish == other.swedish
            && danish == other.danish && norwegian == other.norwegian)

    /**
     * The hash folds in languages in the order en, fi, sv, da, nb, each step multiplying by 31, so
     * two texts with the same strings swapped between languages usually hash differently.
     */
    override fun hashCode() = 31.let {
        var result = english.hashCode()
        result = it * result + finnish.hashCode()
        result = it * result + swedish.hashCode()
        result = it * result + danish.hashCode()
        result = it * result + norwegian.hashCode()
        result
    }

    override fun toString() = "LocalisedText(en=$english, fi=$finnish, sv=$swedish, da=$danish, nb=$norwegian)"
}

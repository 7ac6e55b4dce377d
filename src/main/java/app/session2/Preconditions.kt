package app.session2

/**
 * Field checks for payloads read from the server. Each check throws when its value is not
 * acceptable: a missing value with NullPointerException, an empty or out-of-range one with
 * IllegalArgumentException, a broken state with IllegalStateException. The message names the
 * check and, when one is given, the field's wire key ("assertNonEmpty: product_id").
 */
object Preconditions {

    /** The failure message of [check] for [field]; just the check's name when no field is given. */
    @JvmStatic
    fun formatMessage(check: String, field: String?): String =
        if (field == null) check else "$check: $field"

    @JvmStatic
    fun failureMessage(check: String, field: String?): String = formatMessage(check, field)

    @JvmStatic
    fun errorMessage(check: String, field: String?): String = formatMessage(check, field)

    @JvmStatic
    fun formatFailure(check: String, field: String?): String = formatMessage(check, field)

    @JvmStatic
    fun assertNotNull(value: Any?, field: String?) {
        if (value == null) throw NullPointerException(formatMessage("assertNotNull", field))
    }

    @JvmStatic
    fun checkNotNull(value: Any?, field: String?) = assertNotNull(value, field)

    @JvmStatic
    fun checkValue(value: Any?, field: String?) = assertNotNull(value, field)

    @JvmStatic
    fun checkField(value: Any?, field: String?) = assertNotNull(value, field)

    @JvmStatic
    fun requireField(value: Any?, field: String?) = assertNotNull(value, field)

    @JvmStatic
    fun assertIntPresent(value: Int?, field: String?) = assertNotNull(value, field)

    /** The value must be set and hold at least one character. */
    @JvmStatic
    fun assertNotEmpty(value: CharSequence?, field: String?) {
        assertNotNull(value, field)
        if (value!!.isEmpty()) throw IllegalArgumentException(formatMessage("assertNonEmpty", field))
    }

    @JvmStatic
    fun assertNonEmpty(value: CharSequence?, field: String?) = assertNotEmpty(value, field)

    @JvmStatic
    fun assertPresent(value: CharSequence?, field: String?) = assertNotEmpty(value, field)

    @JvmStatic
    fun assertStringPresent(value: CharSequence?, field: String?) = assertNotEmpty(value, field)

    /** An absent value passes; a given one must not be empty. */
    @JvmStatic
    fun assertNullOrNotEmpty(value: CharSequence?, field: String?) {
        if (value != null && value.isEmpty()) {
            throw IllegalArgumentException(formatMessage("assertNullOrNonEmpty", field))
        }
    }

    @JvmStatic
    fun assertPositive(value: Int, field: String?) {
        if (value <= 0) throw IllegalArgumentException(formatMessage("assertPositive", field))
    }

    /** An absent integer passes; a given one must not be negative. */
    @JvmStatic
    fun checkInteger(field: String?, value: Int?) {
        if (value != null && value < 0) throw IllegalArgumentException(formatMessage("checkInteger", field))
    }

    @JvmStatic
    fun assertTrue(condition: Boolean) {
        if (!condition) throw IllegalArgumentException("assertThat")
    }

    @JvmStatic
    fun checkArgument(condition: Boolean) = assertTrue(condition)

    @JvmStatic
    fun checkCondition(condition: Boolean) = assertTrue(condition)

    @JvmStatic
    fun validate(condition: Boolean) = assertTrue(condition)

    /** A state check: the code reached a state it must not be in. */
    @JvmStatic
    fun check(condition: Boolean) {
        if (!condition) throw IllegalStateException("check")
    }
}

/** Receiver forms of the checks above, for payload classes that check their own fields. */
fun Any?.assertNotNull(field: String?) = Preconditions.assertNotNull(this, field)

fun Any?.nonNullAnything(field: String?) = Preconditions.assertNotNull(this, field)

fun CharSequence?.isNotEmpty(field: String?) = Preconditions.assertNotEmpty(this, field)

fun failureMessage(check: String, field: String?): String = Preconditions.formatMessage(check, field)

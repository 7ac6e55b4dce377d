/*
 * Wraps MaterialDatePicker.Builder. The constructor sets the starting selection and theme and
 * registers lifecycle callbacks. The setters fill in the calendar bounds and a list of validators,
 * and show() combines them into CalendarConstraints, builds the picker and shows it, so call the
 * setters before show(). The three nested validators are Parcelable so that constraints carrying
 * them can be written to a parcel and restored. Each pairs writeToParcel with a CREATOR that reads
 * the same fields in the same order.
 */
package app.ui6

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import app.common.flow.FlowExtensions
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.cydalia.ncc.R
import java.time.LocalDate

/**
 * Builds and shows a material date picker limited by the configured min, max and
 * non-selectable dates, and passes the picked date to [onSelectedDateListener].
 * The picker is released when an activity of the application stops.
 */
class DatePickerController(
    val requestCode: Int,
    private val activity: FragmentActivity,
    private val initialDate: LocalDate?,
    private val onSelectedDateListener: (Int, LocalDate?) -> Unit
) {

    private val pickerBuilder = MaterialDatePicker.Builder.datePicker()
    /**
     * DateValidatorPointForward from Long.MIN_VALUE lets every date through; show() replaces this
     * validator with the composite of constraintValidators.
     */
    private val pickerConstraintsBuilderBuilder =
        CalendarConstraints.Builder().setValidator(DateValidatorPointForward.from(Long.MIN_VALUE))
    /**
     * Grows with every setter call and is never cleared, so calling setMaxDate twice keeps both
     * validators and the earlier limit rules, while calendarEnd keeps only the last value.
     */
    private val constraintValidators = ArrayList<CalendarConstraints.DateValidator>()
    private val lifecycleCallbacks = DatePickerLifecycleCallbacks(this)

    private var picker: MaterialDatePicker<Long>? = null
    /**
     * Full Long range until setMinDate or setMaxDate narrows it, so the clamp in show() leaves the
     * open date as is when no bounds are set.
     */
    private var calendarStart: Long = Long.MIN_VALUE
    private var calendarEnd: Long = Long.MAX_VALUE

    /** The listener told about the picked date, with [requestCode]. */
    val onDateSelected: (Int, LocalDate?) -> Unit
        get() = onSelectedDateListener

    init {
        // With no initial date the selection starts on today.
        pickerBuilder.setSelection(initialDate?.let {
            FlowExtensions.toMillis(
                it, false
            )
        } ?: FlowExtensions.toMillis(LocalDate.now(), false))
        pickerBuilder.setTheme(R.style.NccDatePickerMaterialCalendarTheme)
        // Registered on the whole application, so a stop of any activity reaches
        // DatePickerLifecycleCallbacks; release() is the only place that unregisters it.
        activity.application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    /**
     * After this runs, activity stops no longer reach this controller, and a second call finds
     * picker already null.
     */
    fun release() {
        picker?.dismiss()
        picker = null
        activity.application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    fun setMaxDate(maxDate: LocalDate) {
        // The validator enforces the limit day by day, while setEnd only bounds the range of
        // months the calendar shows.
        constraintValidators.add(MaxDateValidator(maxDate))
        calendarEnd = FlowExtensions.toMillis(maxDate, true)
        pickerConstraintsBuilderBuilder.setEnd(calendarEnd)
    }

    fun setMinDate(minDate: LocalDate) {
        constraintValidators.add(MinDateValidator(minDate))
        calendarStart = FlowExtensions.toMillis(minDate, true)
        pickerConstraintsBuilderBuilder.setStart(calendarStart)
    }

    fun setNonSelectableDates(nonSelectableDates: ArrayList<LocalDate>) {
        constraintValidators.add(NonSelectableDatesValidator(nonSelectableDates))
    }

    fun show() {
        // Clamps the open date into calendarStart to calendarEnd: with start 1000, end 5000 and an
        // initial date of 7000 ms, maxOf gives 7000 and minOf then gives 5000.
        val openAt: Long = minOf(
            maxOf(FlowExtensions.toMillis(initialDate ?: LocalDate.now(), true), calendarStart),
            calendarEnd
        )
        pickerConstraintsBuilderBuilder.setOpenAt(openAt)
        // Built from all validators added so far. This replaces the point-forward validator set in
        // the field initializer.
        pickerConstraintsBuilderBuilder.setValidator(
            CompositeDateValidator.allOf(constraintValidators))


        pickerBuilder.setCalendarConstraints(pickerConstraintsBuilderBuilder.build())

        // Each show() builds a new picker from the shared builder and overwrites the reference, so
        // release() dismisses only the latest one.
        picker = pickerBuilder.build()
        // requestCode goes back with the date, so one listener can tell several controllers apart.
        picker?.addOnPositiveButtonClickListener { selection ->
            onSelectedDateListener(requestCode, FlowExtensions.fromMillis(selection))
        }


        picker?.show(activity.supportFragmentManager, "Datepickerdialog")
    }

    /**
     * Accepts a date when its millisecond value, converted to LocalDate, is on or before maxDate;
     * maxDate itself passes.
     */
    class MaxDateValidator(private val maxDate: LocalDate) : CalendarConstraints.DateValidator, Parcelable {
        override fun isValid(date: Long): Boolean {
            return FlowExtensions.fromMillis(date) <= maxDate
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Must match createFromParcel, which reads exactly one Serializable back as LocalDate.
            dest.writeSerializable(maxDate)
        }

        class MaxDateValidatorCreator : Parcelable.Creator<MaxDateValidator> {
            override fun createFromParcel(parcel: Parcel): MaxDateValidator {
                return MaxDateValidator(parcel.readSerializable() as LocalDate)
            }

            override fun newArray(size: Int): Array<MaxDateValidator?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR = MaxDateValidatorCreator()
        }
    }

    /**
     * Mirror of MaxDateValidator: accepts dates on or after minDate, minDate included.
     */
    class MinDateValidator(private val minDate: LocalDate) : CalendarConstraints.DateValidator, Parcelable {
        override fun isValid(date: Long): Boolean {
            return FlowExtensions.fromMillis(date) >= minDate
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeSerializable(minDate)
        }

        class MinDateValidatorCreator : Parcelable.Creator<MinDateValidator> {
            override fun createFromParcel(parcel: Parcel): MinDateValidator {
                return MinDateValidator(parcel.readSerializable() as LocalDate)
            }

            override fun newArray(size: Int): Array<MinDateValidator?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR = MinDateValidatorCreator()
        }
    }

    /**
     * Rejects any date equal to a list entry after conversion to LocalDate; an empty list rejects
     * nothing.
     */
    class NonSelectableDatesValidator(private val nonSelectableDates: ArrayList<LocalDate>) :
        CalendarConstraints.DateValidator, Parcelable {
        override fun isValid(date: Long): Boolean {
            return !nonSelectableDates.contains(FlowExtensions.fromMillis(date))
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The count goes first so createFromParcel knows how many Serializable dates follow.
            dest.writeInt(nonSelectableDates.size)
            for (localDate in nonSelectableDates) {
                dest.writeSerializable(localDate)
            }
        }

        class NonSelectableDatesValidatorCreator :
            Parcelable.Creator<NonSelectableDatesValidator> {
            override fun createFromParcel(parcel: Parcel): NonSelectableDatesValidator {
                // Reads the count, then exactly that many dates, in the order writeToParcel wrote
                // them; any other order would shift every later read.
                val size: Int = parcel.readInt()
                val nonSelectableDates = ArrayList<LocalDate>(size)
                for (i in 0 until size) {
                    nonSelectableDates.add((parcel.readSerializable() as LocalDate))
                }
                return NonSelectableDatesValidator(nonSelectableDates)
            }

            override fun newArray(size: Int): Array<NonSelectableDatesValidator?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR = NonSelectableDatesValidatorCreator()
        }
    }
}

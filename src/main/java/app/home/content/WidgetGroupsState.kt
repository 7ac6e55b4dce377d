package app.home.content

import android.os.Parcel
import android.os.Parcelable
import app.personalization.SettingsEntry
import app.quickactions.QuickAction

/**
 * What the home screen's widget groups show: the expanded group ([widgetGroupType], null when none
 * is), the load status and error of each group, and the widget and quick-action entries in use and
 * on offer. It is kept in the SavedStateHandle, so it is Parcelable.
 */
data class WidgetGroupsState(
    val widgetGroupType: ProductType?,
    val statuses: Map<ProductType, Status>,
    val errors: Map<ProductType, String>,
    val noTransactionsLastMonth: Boolean,
    val settingsEntries: List<SettingsEntry>,
    val moreSettingsEntries: List<SettingsEntry>,
    val quickActions: List<QuickAction>,
    val moreQuickActions: List<QuickAction>,
    /** The quick actions as first emitted, before the user reorders them. */
    val originalQuickActions: List<QuickAction> = emptyList()
) : Parcelable {

    /** Whether any group is still loading. */
    val isLoading: Boolean
        get() = statuses.values.any { it == Status.LOADING }

    /** The load state of one widget group. */
    enum class Status {
        LOADING,
        READY,
        EMPTY,
        ERROR
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(widgetGroupType?.ordinal ?: -1)
        dest.writeInt(statuses.size)
        statuses.forEach { (type, status) ->
            dest.writeInt(type.ordinal)
            dest.writeInt(status.ordinal)
        }
        dest.writeInt(errors.size)
        errors.forEach { (type, error) ->
            dest.writeInt(type.ordinal)
            dest.writeString(error)
        }
        dest.writeByte(if (noTransactionsLastMonth) 1 else 0)
        writeEntries(dest, settingsEntries)
        writeEntries(dest, moreSettingsEntries)
        dest.writeList(quickActions)
        dest.writeList(moreQuickActions)
        dest.writeList(originalQuickActions)
    }

    companion object CREATOR : Parcelable.Creator<WidgetGroupsState> {

        override fun createFromParcel(parcel: Parcel): WidgetGroupsState {
            val typeOrdinal = parcel.readInt()
            val statuses = LinkedHashMap<ProductType, Status>()
            repeat(parcel.readInt()) {
                val type = ProductType.entries[parcel.readInt()]
                statuses[type] = Status.entries[parcel.readInt()]
            }
            val errors = LinkedHashMap<ProductType, String>()
            repeat(parcel.readInt()) {
                val type = ProductType.entries[parcel.readInt()]
                errors[type] = parcel.readString().orEmpty()
            }
            val noTransactionsLastMonth = parcel.readByte().toInt() != 0
            val settingsEntries = readEntries(parcel)
            val moreSettingsEntries = readEntries(parcel)
            val quickActions = ArrayList<QuickAction>()
            @Suppress("DEPRECATION")
            parcel.readList(quickActions, QuickAction::class.java.classLoader)
            val moreQuickActions = ArrayList<QuickAction>()
            @Suppress("DEPRECATION")
            parcel.readList(moreQuickActions, QuickAction::class.java.classLoader)
            val originalQuickActions = ArrayList<QuickAction>()
            @Suppress("DEPRECATION")
            parcel.readList(originalQuickActions, QuickAction::class.java.classLoader)
            return WidgetGroupsState(
                widgetGroupType = if (typeOrdinal > -1) ProductType.entries[typeOrdinal] else null,
                statuses = statuses,
                errors = errors,
                noTransactionsLastMonth = noTransactionsLastMonth,
                settingsEntries = settingsEntries,
                moreSettingsEntries = moreSettingsEntries,
                quickActions = quickActions,
                moreQuickActions = moreQuickActions,
                originalQuickActions = originalQuickActions
            )
        }

        override fun newArray(size: Int): Array<WidgetGroupsState?> = arrayOfNulls(size)

        /** SettingsEntry is not Parcelable: each entry goes as its four fields. */
        private fun writeEntries(dest: Parcel, entries: List<SettingsEntry>) {
            dest.writeInt(entries.size)
            entries.forEach {
                dest.writeInt(it.widgetType.ordinal)
                dest.writeString(it.id)
                dest.writeInt(it.order)
                dest.writeByte(if (it.isDisabled) 1 else 0)
            }
        }

        private fun readEntries(parcel: Parcel): List<SettingsEntry> {
            val entries = ArrayList<SettingsEntry>()
            repeat(parcel.readInt()) {
                entries.add(
                    SettingsEntry(
                        SettingsEntry.WidgetType.entries[parcel.readInt()],
                        parcel.readString(),
                        parcel.readInt(),
                        parcel.readByte().toInt() != 0
                    )
                )
            }
            return entries
        }
    }
}

/** The status a group starts with when the home screen (re)builds its groups: loading. */
val ProductType.defaultStatus: WidgetGroupsState.Status
    get() = WidgetGroupsState.Status.LOADING

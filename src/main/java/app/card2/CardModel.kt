package app.card2

import android.os.Parcelable
import faq.model.common.uitoolkit.R
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A geographical zone where a card may be used ("geographical_zones"). Callers iterate EnumSets
 * of these and build drawable names such as map_nordic_baltic from them, so the constant order
 * (countries, then groups, then continents, then the world) is part of the contract. CardMetadata
 * writes them into parcels one by one.
 */
@Parcelize
enum class CardModel(val kind: RegionKind, val titleId: Int) : Parcelable {
    @SerializedName("finland")
    FINLAND(RegionKind.REGION_COUNTRY, R.string.Cards_Household_CardDetails_Area_FINLAND),

    @SerializedName("sweden")
    SWEDEN(RegionKind.REGION_COUNTRY, R.string.Cards_Household_CardDetails_Area_SWEDEN),

    @SerializedName("denmark")
    DENMARK(RegionKind.REGION_COUNTRY, R.string.Cards_Household_CardDetails_Area_DENMARK),

    @SerializedName("norway")
    NORWAY(RegionKind.REGION_COUNTRY, R.string.Cards_Household_CardDetails_Area_NORWAY),

    @SerializedName("nordic")
    NORDIC(RegionKind.REGION_GROUP, R.string.Cards_Household_CardDetails_Area_NORDIC),

    @SerializedName("baltic")
    BALTIC(RegionKind.REGION_GROUP, R.string.Cards_Household_CardDetails_Area_BALTIC),

    @SerializedName("europe")
    EUROPE(RegionKind.REGION_GROUP_CONTINENT, R.string.Cards_Household_CardDetails_Area_EUROPE),

    @SerializedName("africa")
    AFRICA(RegionKind.REGION_GROUP_CONTINENT, R.string.Cards_Household_CardDetails_Area_AFRICA),

    @SerializedName("americas")
    AMERICAS(RegionKind.REGION_GROUP_CONTINENT, R.string.Cards_Household_CardDetails_Area_AMERICAS),

    @SerializedName("asia")
    ASIA(RegionKind.REGION_GROUP_CONTINENT, R.string.Cards_Household_CardDetails_Area_ASIA),

    @SerializedName("oceania")
    OCEANIA(RegionKind.REGION_GROUP_CONTINENT, R.string.Cards_Household_CardDetails_Area_OCEANIA),

    @SerializedName("world")
    WORLD(RegionKind.REGION_WORLD, R.string.Cards_Household_CardDetails_Area_WORLD);

    /**
     * The zones directly inside this one. Of the countries only [homeRegion] is offered: the
     * other Nordic countries are covered through NORDIC as a whole.
     */
    fun childRegionsOf(homeRegion: CardModel): List<CardModel> =
        when (this) {
            NORDIC -> listOf(FINLAND, SWEDEN, DENMARK, NORWAY).filter { it == homeRegion }
            EUROPE -> listOf(NORDIC, BALTIC)
            WORLD -> entries.filter { it.kind == RegionKind.REGION_GROUP_CONTINENT }
            else -> emptyList()
        }

    /** Every zone inside this one, at any depth, as [childRegionsOf] nests them. */
    fun descendants(homeRegion: CardModel): Set<CardModel> =
        childRegionsOf(homeRegion).flatMapTo(LinkedHashSet<CardModel>()) { listOf(it) + it.descendants(homeRegion) }

    /**
     * A list header above the zones of one kind.
     */
    interface Header {
        val text: String
    }

    /**
     * How wide a zone is; the region list shows one header per kind.
     */
    enum class RegionKind(override val text: String) : Header {
        REGION_COUNTRY("Country"),
        REGION_GROUP("Region"),
        REGION_GROUP_CONTINENT("Continent"),
        REGION_WORLD("World")
    }
}

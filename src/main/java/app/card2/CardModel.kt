package app.card2

import i7.b_2

/**
 * A geographical zone where a card may be used ("geographical_zones"). Callers iterate EnumSets
 * of these and build drawable names such as map_nordic_baltic from them, so the constant order
 * (countries, then groups, then continents, then the world) is part of the contract.
 */
enum class CardModel(val kind: RegionKind) {
    @b_2("finland")
    FINLAND(RegionKind.REGION_COUNTRY),

    @b_2("sweden")
    SWEDEN(RegionKind.REGION_COUNTRY),

    @b_2("denmark")
    DENMARK(RegionKind.REGION_COUNTRY),

    @b_2("norway")
    NORWAY(RegionKind.REGION_COUNTRY),

    @b_2("nordic")
    NORDIC(RegionKind.REGION_GROUP),

    @b_2("baltic")
    BALTIC(RegionKind.REGION_GROUP),

    @b_2("europe")
    EUROPE(RegionKind.REGION_GROUP_CONTINENT),

    @b_2("africa")
    AFRICA(RegionKind.REGION_GROUP_CONTINENT),

    @b_2("americas")
    AMERICAS(RegionKind.REGION_GROUP_CONTINENT),

    @b_2("asia")
    ASIA(RegionKind.REGION_GROUP_CONTINENT),

    @b_2("oceania")
    OCEANIA(RegionKind.REGION_GROUP_CONTINENT),

    @b_2("world")
    WORLD(RegionKind.REGION_WORLD);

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

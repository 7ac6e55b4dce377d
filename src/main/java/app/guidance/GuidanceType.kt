package app.guidance

import java.util.Locale

/**
 * The guidance tips of the app.
 *
 * @property isVersioned a versioned tip is shown again only after an app update (see GuidanceVersion).
 */
enum class GuidanceType(val isVersioned: Boolean) {
    HOMESCREEN_GUIDANCE(false),
    INSIGHTS_TAB_GUIDANCE(false),
    INSIGHTS_SETTINGS_GUIDANCE(false),
    INSIGHTS_SHARED_ACCOUNTS_GUIDANCE(false),
    OVERVIEW_EDIT_GUIDANCE(false),
    OVERVIEW_TAB_INSIGHTS_TIP_GUIDANCE(false),
    PROFILE_TAB_GUIDANCE(false),
    PROFILE_TAB_AGREEMENT_SWITCH_GUIDANCE(false),
    QUICK_ACTIONS_EDIT_GUIDANCE(false),
    ENHANCED_WIDGETS_GUIDANCE(true);

    /** The name under which the tip is stored in the set of shown guidances. */
    val key: String get() = name.lowercase(Locale.ROOT)
}

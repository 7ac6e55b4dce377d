package compose.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color

/**
 * The app's colour palette for Compose screens. Plain values are the light-theme colours (a Dark,
 * Light or Inverse suffix picks that variant); the composable functions pick the variant of the
 * current system theme.
 */
object AppColors {
    val accentColor: Color = Color(0xFF0046AD)
    val baseColor: Color = Color(0xFF6FA8FF)
    @get:JvmName("getAccentUpper") val Accent: Color = Color(0xFF0046AD)
    val accent: Color = Color(0xFF0046AD)
    @get:JvmName("getAccentDarkUpper") val AccentDark: Color = Color(0xFF6FA8FF)
    val accentDark: Color = Color(0xFF6FA8FF)
    @get:JvmName("getAccentLightUpper") val AccentLight: Color = Color(0xFF0046AD)
    val accentLight: Color = Color(0xFF0046AD)
    val adviceBackground: Color = Color(0xFFE6F0FA)
    val alertBackground: Color = Color(0xFFFDECEA)
    val alertBackgroundVariant: Color = Color(0xFFFDECEA)
    @get:JvmName("getBackgroundUpper") val Background: Color = Color(0xFFFFFFFF)
    @JvmStatic @get:JvmName("getBackground") val background: Color = Color(0xFFFFFFFF)
    val backgroundColor: Color = Color(0xFFFFFFFF)
    val backgroundDark: Color = Color(0xFF121212)
    @JvmStatic @get:JvmName("getBackgroundInverse") val backgroundInverse: Color = Color(0xFF121212)
    val backgroundLight: Color = Color(0xFFFFFFFF)
    val backgroundPrimary: Color = Color(0xFFFFFFFF)
    val bannerContentDark: Color = Color(0xFFFFFFFF)
    val bannerContentLight: Color = Color(0xFF1A1A1A)
    val border: Color = Color(0xFFDDDDDD)
    val borderColor: Color = Color(0xFFDDDDDD)
    val borderDark: Color = Color(0xFF3A3A3A)
    val borderInverse: Color = Color(0xFF3A3A3A)
    val borderLight: Color = Color(0xFFDDDDDD)
    val borderPressed: Color = Color(0x1F000000)
    val borderPressedInverse: Color = Color(0x1FFFFFFF)
    val brandDark: Color = Color(0xFF6FA8FF)
    val brandLight: Color = Color(0xFF0046AD)
    val buttonBackground: Color = Color(0xFF0046AD)
    val buttonBackgroundInverse: Color = Color(0xFF6FA8FF)
    @JvmStatic @get:JvmName("getButtonContent") val buttonContent: Color = Color(0xFFFFFFFF)
    val buttonDisabled: Color = Color(0xFFBDBDBD)
    val buttonDisabledInverse: Color = Color(0xFF5C5C5C)
    val buttonPressed: Color = Color(0x1F000000)
    val cardBackground: Color = Color(0xFFFFFFFF)
    val cardBackgroundVariant: Color = Color(0xFFF2F2F2)
    val cardDark: Color = Color(0xFF121212)
    val cardLight: Color = Color(0xFFFFFFFF)
    val containerDark: Color = Color(0xFF121212)
    val content: Color = Color(0xFF1A1A1A)
    val cursor: Color = Color(0xFF0046AD)
    val darkColor: Color = Color(0xFFFFFFFF)
    val darkGrey: Color = Color(0xFF4D4D4D)
    val darkSurface: Color = Color(0xFFFFFFFF)
    val defaultIconTint: Color = Color(0xFF1A1A1A)
    @get:JvmName("getDisabledUpper") val Disabled: Color = Color(0xFFBDBDBD)
    val disabled: Color = Color(0xFFBDBDBD)
    val DisabledDark: Color = Color(0xFF5C5C5C)
    @get:JvmName("getDisabledLightUpper") val DisabledLight: Color = Color(0xFFBDBDBD)
    val disabledLight: Color = Color(0xFFBDBDBD)
    val divider: Color = Color(0xFFDDDDDD)
    val dividerVariant: Color = Color(0xFFDDDDDD)
    val error: Color = Color(0xFFC62828)
    val ERROR_BACKGROUND_DARK: Color = Color(0xFFFF8A80)
    val ERROR_BACKGROUND_LIGHT: Color = Color(0xFFC62828)
    val errorBackground: Color = Color(0xFFFDECEA)
    val errorBackgroundDark: Color = Color(0xFF3A1F1F)
    val errorSurface: Color = Color(0xFFFDECEA)
    val errorSurfaceInverse: Color = Color(0xFF3A1F1F)
    val green3: Color = Color(0xFF1E7B34)
    val green6: Color = Color(0xFF1E7B34)
    val grey: Color = Color(0xFF9E9E9E)
    val greyInverse: Color = Color(0xFF8A8A8A)
    val highlightLight: Color = Color(0x1F000000)
    val hint: Color = Color(0xFF6B6B6B)
    val icon: Color = Color(0xFF1A1A1A)
    val iconLight: Color = Color(0xFF1A1A1A)
    val iconPressed: Color = Color(0x1F000000)
    val iconTint: Color = Color(0xFF1A1A1A)
    val indicator: Color = Color(0xFF0046AD)
    val infoBackground: Color = Color(0xFFE6F0FA)
    val infoContent: Color = Color(0xFF0B5CAD)
    val infoSurface: Color = Color(0xFFE6F0FA)
    val infoSurfaceInverse: Color = Color(0xFF1B2A3A)
    val inputText: Color = Color(0xFF1A1A1A)
    val inputTextVariant: Color = Color(0xFF1A1A1A)
    val itemBackground: Color = Color(0xFFF2F2F2)
    val lightColor: Color = Color(0xFFFFFFFF)
    val lightGrey: Color = Color(0xFFF2F2F2)
    val lightSurface: Color = Color(0xFFF2F2F2)
    val link: Color = Color(0xFF0046AD)
    val linkDark: Color = Color(0xFF6FA8FF)
    val linkLight: Color = Color(0xFF0046AD)
    val messageBackground: Color = Color(0xFFE6F0FA)
    val messageBackgroundDark: Color = Color(0xFF1B2A3A)
    val midGrey: Color = Color(0xFF9E9E9E)
    val negative: Color = Color(0xFFC62828)
    val negativeDark: Color = Color(0xFFFF8A80)
    val negativeLight: Color = Color(0xFFC62828)
    val negativeVariant: Color = Color(0xFFC62828)
    val neutral: Color = Color(0xFFF2F2F2)
    val neutralDark: Color = Color(0xFF2A2A2A)
    val neutralLight: Color = Color(0xFFF2F2F2)
    val OnAccent: Color = Color(0xFFFFFFFF)
    val onBackground: Color = Color(0xFF1A1A1A)
    @JvmStatic @get:JvmName("getOnPrimary") val onPrimary: Color = Color(0xFFFFFFFF)
    val onPrimaryDark: Color = Color(0xFF121212)
    val onSurface: Color = Color(0xFF1A1A1A)
    val onSurfaceMuted: Color = Color(0xFF1A1A1A)
    val positive: Color = Color(0xFF1E7B34)
    val positiveDark: Color = Color(0xFF6FCF86)
    val positiveLight: Color = Color(0xFF1E7B34)
    val positiveVariant: Color = Color(0xFF1E7B34)
    val PressedOverlay: Color = Color(0x1F000000)
    val PressedOverlayDark: Color = Color(0x1FFFFFFF)
    val pressedPrimary: Color = Color(0x1F000000)
    val pressedSecondary: Color = Color(0x1F000000)
    @JvmStatic @get:JvmName("getPrimary") val primary: Color = Color(0xFF0046AD)
    val primaryContent: Color = Color(0xFF1A1A1A)
    val primaryDark: Color = Color(0xFF6FA8FF)
    val primaryLight: Color = Color(0xFF0046AD)
    val primaryText: Color = Color(0xFF1A1A1A)

    /** Text colours of the main content area. */
    val mainContentTypography: ContentTypography = ContentTypography(primary = primaryText)
    val primaryTextDark: Color = Color(0xFFFFFFFF)
    val readMoreLink: Color = Color(0xFF0046AD)
    val readMoreLinkVariant: Color = Color(0xFF0046AD)
    val rippleColor: Color = Color(0x1F000000)
    val rippleDark: Color = Color(0x1FFFFFFF)
    val rippleLight: Color = Color(0x1F000000)
    val secondary: Color = Color(0xFF4D4D4D)
    val secondaryText: Color = Color(0xFF6B6B6B)
    val secondaryTextVariant: Color = Color(0xFF6B6B6B)
    val selectedTabDark: Color = Color(0xFF6FA8FF)
    val selectedTabLight: Color = Color(0xFF0046AD)
    val sheetBackground: Color = Color(0xFFFFFFFF)
    /** Sky-blue tints: [SkyTint.medium] for an idle control, [SkyTint.mediumLight] while it is pressed. */
    val skyTint: SkyTint = SkyTint(medium = Color(0xFF2E7DD7), mediumLight = Color(0xFF8CBDF0))
    val stateBackground: Color = Color(0xFFF2F2F2)
    val statusActiveDark: Color = Color(0xFF6FCF86)
    val statusActiveLight: Color = Color(0xFF1E7B34)
    val statusContent: Color = Color(0xFF1A1A1A)
    val statusInactiveDark: Color = Color(0xFF8A8A8A)
    val statusInactiveLight: Color = Color(0xFF9E9E9E)
    val statusText: Color = Color(0xFF1A1A1A)
    val statusTextDark: Color = Color(0xFFFFFFFF)
    val statusTextLight: Color = Color(0xFF1A1A1A)
    val statusUnavailableDark: Color = Color(0xFF8A8A8A)
    val statusUnavailableLight: Color = Color(0xFF9E9E9E)
    val subtitleColor: Color = Color(0xFF6B6B6B)
    val surface: Color = Color(0xFFFFFFFF)
    val surfaceDark: Color = Color(0xFF121212)
    val surfaceLight: Color = Color(0xFFFFFFFF)
    val surfaceVariant: Color = Color(0xFFF2F2F2)
    val surfaceVariantDark: Color = Color(0xFF1E1E1E)
    val tabRowLight: Color = Color(0xFFF2F2F2)
    val tertiary: Color = Color(0xFF0046AD)
    val TEXT: Color = Color(0xFF1A1A1A)
    val text: Color = Color(0xFF1A1A1A)
    val textColor: Color = Color(0xFF1A1A1A)
    val textDark: Color = Color(0xFFFFFFFF)
    val textDefault: Color = Color(0xFF1A1A1A)
    val textDefaultInverse: Color = Color(0xFFFFFFFF)
    val textLight: Color = Color(0xFF1A1A1A)
    val textPrimary: Color = Color(0xFF1A1A1A)
    val textPrimaryDark: Color = Color(0xFFFFFFFF)
    val textPrimaryInverse: Color = Color(0xFFFFFFFF)
    val textSecondary: Color = Color(0xFF6B6B6B)
    val textSecondaryInverse: Color = Color(0xFFB3B3B3)
    val title: Color = Color(0xFF1A1A1A)
    val titleColor: Color = Color(0xFF1A1A1A)
    val unitsDark: Color = Color(0xFFB3B3B3)
    val unitsLight: Color = Color(0xFF6B6B6B)
    val warning: Color = Color(0xFFB26A00)
    val warningDark: Color = Color(0xFFFFC266)
    val WHITE: Color = Color(0xFFFFFFFF)

    /** [light] in the light theme, [dark] in the dark theme. */
    @Composable
    fun adaptive(light: Color, dark: Color): Color = if (isSystemInDarkTheme()) dark else light

    @Composable
    fun accent(): Color = adaptive(Color(0xFF0046AD), Color(0xFF6FA8FF))

    @Composable
    fun accentColor(): Color = adaptive(Color(0xFF0046AD), Color(0xFF6FA8FF))

    @Composable
    fun actionText(): Color = adaptive(Color(0xFF1A1A1A), Color(0xFFFFFFFF))

    @Composable
    fun actionTextColor(): Color = adaptive(Color(0xFF1A1A1A), Color(0xFFFFFFFF))

    @Composable
    fun alert(): Color = adaptive(Color(0xFFC62828), Color(0xFFFF8A80))

    @Composable
    fun alertColor(): Color = adaptive(Color(0xFFC62828), Color(0xFFFF8A80))

    @Composable
    fun alertTextColor(): Color = adaptive(Color(0xFFC62828), Color(0xFFFF8A80))

    @Composable
    fun background(): Color = adaptive(Color(0xFFFFFFFF), Color(0xFF121212))

    @Composable
    fun backgroundColor(): Color = adaptive(Color(0xFFFFFFFF), Color(0xFF121212))

    @Composable
    fun backgroundPrimary(): Color = adaptive(Color(0xFFFFFFFF), Color(0xFF121212))

    @Composable
    fun backgroundSecondary(): Color = adaptive(Color(0xFFFFFFFF), Color(0xFF121212))

    @Composable
    fun bodyText(): Color = adaptive(Color(0xFF1A1A1A), Color(0xFFFFFFFF))

    @Composable
    fun cardBackground(): Color = adaptive(Color(0xFFFFFFFF), Color(0xFF121212))

    @Composable
    fun contentColor(): Color = adaptive(Color(0xFF1A1A1A), Color(0xFFFFFFFF))

    @Composable
    fun current(): Color = adaptive(Color(0xFF1A1A1A), Color(0xFFFFFFFF))

    @Composable
    fun disabledContent(): Color = adaptive(Color(0xFFBDBDBD), Color(0xFF5C5C5C))

    @Composable
    fun errorColor(): Color = adaptive(Color(0xFFC62828), Color(0xFFFF8A80))

    @Composable
    fun headerBackgroundColor(): Color = adaptive(Color(0xFFFFFFFF), Color(0xFF121212))

    @Composable
    fun helperTextColor(): Color = adaptive(Color(0xFF6B6B6B), Color(0xFFB3B3B3))

    @Composable
    fun home(): Color = adaptive(Color(0xFFFFFFFF), Color(0xFF121212))

    @Composable
    fun iconColor(): Color = adaptive(Color(0xFF1A1A1A), Color(0xFFFFFFFF))

    @Composable
    fun iconPrimary(): Color = adaptive(Color(0xFFFFFFFF), Color(0xFF121212))

    /** Card and sheet surface of the light theme (the dark one is [secondarySurface]). */
    @JvmStatic @get:JvmName("getPrimarySurface") val primarySurface: Color = Color(0xFFFFFFFF)
    /** Card and sheet surface of the dark theme. */
    @JvmStatic @get:JvmName("getSecondarySurface") val secondarySurface: Color = Color(0xFF1E1E1E)
    @JvmStatic @get:JvmName("getSecondaryBackground") val secondaryBackground: Color = Color(0xFFF5F5F5)
    @JvmStatic @get:JvmName("getSecondaryBackgroundInverse") val secondaryBackgroundInverse: Color = Color(0xFF1E1E1E)

    /** [iconTint] for Java callers that hand over the [Composer]. */
    @JvmStatic @JvmName("iconTint")
    fun iconTint(composer: Composer): Color =
        app.util.ComposeUtils.selectThemeColorInverse(Color(0xFF1A1A1A), Color(0xFFFFFFFF), composer)

    /** [background] for Java callers that hand over the [Composer]. */
    @JvmStatic @JvmName("background")
    fun background(composer: Composer): Color =
        app.util.ComposeUtils.selectThemeColorInverse(background, backgroundDark, composer)

    /** The brand colour of the theme that [composer] runs: [primary] by day, [primaryDark] at night. */
    @JvmStatic @JvmName("primary")
    fun primary(composer: Composer): Color =
        app.util.ComposeUtils.selectThemeColorInverse(primary, primaryDark, composer)

    /** [textPrimary] for Java callers that hand over the [Composer]. */
    @JvmStatic @JvmName("textPrimary")
    fun textPrimary(composer: Composer): Color =
        app.util.ComposeUtils.selectThemeColorInverse(Color(0xFF1A1A1A), Color(0xFFFFFFFF), composer)

    /** [textSecondary] for Java callers that hand over the [Composer]. */
    @JvmStatic @JvmName("textSecondary")
    fun textSecondary(composer: Composer): Color =
        app.util.ComposeUtils.selectThemeColorInverse(Color(0xFF6B6B6B), Color(0xFFB3B3B3), composer)

    /** [textColor] for Java callers that hand over the [Composer]. */
    @JvmStatic @JvmName("textColor")
    fun textColor(composer: Composer): Color =
        app.util.ComposeUtils.selectThemeColorInverse(Color(0xFF1A1A1A), Color(0xFFFFFFFF), composer)

    /** [backgroundColor] for Java callers that hand over the [Composer]. */
    @JvmStatic @JvmName("backgroundColor")
    fun backgroundColor(composer: Composer): Color =
        app.util.ComposeUtils.selectThemeColorInverse(Color(0xFFFFFFFF), Color(0xFF121212), composer)

    @Composable
    fun iconTint(): Color = adaptive(Color(0xFF1A1A1A), Color(0xFFFFFFFF))

    @Composable
    fun infoBackground(): Color = adaptive(Color(0xFFE6F0FA), Color(0xFF1B2A3A))

    @Composable
    fun infoForeground(): Color = adaptive(Color(0xFF0B5CAD), Color(0xFF8CC4FF))

    @Composable
    fun labelColor(): Color = adaptive(Color(0xFF6B6B6B), Color(0xFFB3B3B3))

    @Composable
    fun messageTextColor(): Color = adaptive(Color(0xFF1A1A1A), Color(0xFFFFFFFF))

    @Composable
    fun primaryText(): Color = adaptive(Color(0xFF1A1A1A), Color(0xFFFFFFFF))

    @Composable
    fun primaryTextColor(): Color = adaptive(Color(0xFF1A1A1A), Color(0xFFFFFFFF))

    @Composable
    fun screenBackground(): Color = adaptive(Color(0xFFFFFFFF), Color(0xFF121212))

    @Composable
    fun secondaryText(): Color = adaptive(Color(0xFF6B6B6B), Color(0xFFB3B3B3))

    @Composable
    fun secondaryTextColor(): Color = adaptive(Color(0xFF6B6B6B), Color(0xFFB3B3B3))

    @Composable
    fun statusIcon(): Color = adaptive(Color(0xFF1A1A1A), Color(0xFFFFFFFF))

    @Composable
    fun supportingTextColor(): Color = adaptive(Color(0xFF6B6B6B), Color(0xFFB3B3B3))

    @Composable
    fun surface(): Color = adaptive(Color(0xFFFFFFFF), Color(0xFF121212))

    @Composable
    fun surfaceColor(): Color = adaptive(Color(0xFFFFFFFF), Color(0xFF121212))

    @Composable
    fun text(): Color = adaptive(Color(0xFF1A1A1A), Color(0xFFFFFFFF))

    @Composable
    fun textColor(): Color = adaptive(Color(0xFF1A1A1A), Color(0xFFFFFFFF))

    @Composable
    fun textPrimary(): Color = adaptive(Color(0xFF1A1A1A), Color(0xFFFFFFFF))

    @Composable
    fun textSecondary(): Color = adaptive(Color(0xFF6B6B6B), Color(0xFFB3B3B3))

    @Composable
    fun titleText(): Color = adaptive(Color(0xFF1A1A1A), Color(0xFFFFFFFF))

    @Composable
    fun titleTextColor(): Color = adaptive(Color(0xFF1A1A1A), Color(0xFFFFFFFF))

    @Composable
    fun track(): Color = adaptive(Color(0xFFDDDDDD), Color(0xFF3A3A3A))

    /** A pair of sky-blue tints, see [skyTint]. */
    class SkyTint(val medium: Color, val mediumLight: Color)

    /** Text colours of one content area, see [mainContentTypography]. */
    class ContentTypography(val primary: Color)

    // Packed colours (Color.value as a long) for compose code written against the compiled form,
    // such as the selection checkbox: checked in the accent colour (light and dark theme), grey
    // when disabled, and the disabled content alpha (38 %).
    @JvmField val containerColor: Long = Color(0xFF0046AD).value.toLong()
    @JvmField val contentColor: Long = Color(0xFF6FA8FF).value.toLong()
    @JvmField val disabledColor: Long = Color(0xFFBDBDBD).value.toLong()
    @JvmField val alpha: Int = 97
}

package compose.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Dimensions shared by the Compose screens: spacing and paddings in dp, text sizes in sp.
 */
object Dimens {
    val actionSpacing: Dp = 16.dp
    val actionTextSize: TextUnit = 14.sp
    val actionTopPadding: Dp = 16.dp
    val advantageIconSize: Dp = 40.dp
    val amountFontSize: TextUnit = 24.sp
    val amountTextSize: TextUnit = 24.sp
    val badgeFontSize: TextUnit = 12.sp
    val badgeSpacing: Dp = 4.dp
    val balanceBottomPadding: Dp = 16.dp
    val bannerFontSize: TextUnit = 14.sp
    val bannerHorizontalPadding: Dp = 16.dp
    val bannerPadding: Dp = 16.dp
    val bannerVerticalPadding: Dp = 16.dp
    val baseSpacing: Dp = 16.dp
    val bodyFontSize: TextUnit = 16.sp
    val bodyTextSize: TextUnit = 16.sp
    val borderWidth: Dp = 1.dp
    val bottomPadding: Dp = 16.dp
    val bottomSpacing: Dp = 16.dp
    val ButtonBorderWidth: Dp = 1.dp
    val ButtonCornerRadius: Dp = 8.dp
    val buttonFontSize: TextUnit = 16.sp
    val ButtonGroupEndPadding: Dp = 16.dp
    @JvmStatic @get:JvmName("getButtonGroupPadding")
    val buttonGroupPadding: Dp = 16.dp
    @get:JvmName("getButtonGroupPaddingUpper")
    val ButtonGroupPadding: Dp = 16.dp
    val buttonGroupSpacing: Dp = 16.dp
    val ButtonGroupStartPadding: Dp = 16.dp
    val buttonHeight: Dp = 48.dp
    val ButtonHorizontalPadding: Dp = 16.dp
    val ButtonMinHeight: Dp = 48.dp
    val ButtonMinWidth: Dp = 64.dp
    val buttonPadding: Dp = 16.dp
    val buttonSize: Dp = 48.dp
    @JvmStatic @get:JvmName("getButtonSpacing")
    val buttonSpacing: Dp = 16.dp
    val buttonTopPadding: Dp = 16.dp
    val buttonVerticalPadding: Dp = 16.dp
    @get:JvmName("getButtonVerticalPaddingUpper")
    val ButtonVerticalPadding: Dp = 16.dp
    val c: Dp = 16.dp
    val captionTextSize: TextUnit = 12.sp
    @JvmStatic @get:JvmName("getCardCornerRadius")
    val cardCornerRadius: Dp = 8.dp
    @JvmStatic @get:JvmName("getCardPadding")
    val cardPadding: Dp = 16.dp
    val cardSpacing: Dp = 16.dp
    val chartEndPadding: Dp = 16.dp
    @JvmStatic @get:JvmName("getCloseIconInset")
    val closeIconInset: Dp = 4.dp
    @JvmStatic @get:JvmName("getClosePadding")
    val closePadding: Dp = 8.dp
    val confirmationPadding: Dp = 16.dp
    val contentPadding: Dp = 16.dp
    val contentPaddingHorizontal: Dp = 16.dp
    val contentPaddingVertical: Dp = 16.dp
    val contentSpacing: Dp = 16.dp
    val contentVerticalPadding: Dp = 16.dp
    val cornerPadding: Dp = 12.dp
    @JvmStatic @get:JvmName("getCornerRadius")
    val cornerRadius: Dp = 8.dp
    val currencyCodeFontSize: TextUnit = 14.sp
    val currencyCodePaddingBottom: Dp = 16.dp
    val currencyCodePaddingStart: Dp = 16.dp
    val defaultPadding: Dp = 16.dp
    @JvmStatic @get:JvmName("getDefaultSpacing")
    val defaultSpacing: Dp = 16.dp
    @JvmStatic @get:JvmName("getDefaultWidth")
    val defaultWidth: Dp = 280.dp
    val descriptionPadding: Dp = 16.dp
    val descriptionSpacing: Dp = 16.dp
    val descriptionTextSize: TextUnit = 14.sp
    val dividerInset: Dp = 16.dp
    val edgePadding: Dp = 16.dp
    val elementSpacing: Dp = 16.dp
    val emptyDividerInset: Dp = 16.dp
    val emptyListPadding: Dp = 16.dp
    @JvmStatic @get:JvmName("getEndPadding")
    val endPadding: Dp = 16.dp
    val extraSmall: Dp = 4.dp
    val fontSize: TextUnit = 16.sp
    val fontSizeSmall: TextUnit = 12.sp
    val footerPadding: Dp = 16.dp
    val headerBottomPadding: Dp = 16.dp
    val headerGap: Dp = 8.dp
    val headerSpacing: Dp = 16.dp
    val headerTextSize: TextUnit = 18.sp
    val headingFontSize: TextUnit = 20.sp
    val headlineFontSize: TextUnit = 24.sp
    val headlineTextSize: TextUnit = 24.sp
    val heightSpacing12: Dp = 12.dp
    val heightSpacing6: Dp = 24.dp
    val heightSpacing8: Dp = 8.dp
    val horizontal: Dp = 16.dp
    val horizontalPadding: Dp = 16.dp
    val horizontalSpacing: Dp = 16.dp
    val iconEnd: Dp = 8.dp
    @JvmStatic @get:JvmName("getIconEndPadding")
    val iconEndPadding: Dp = 8.dp
    val IconFontSize: TextUnit = 24.sp
    val iconHorizontalPadding: Dp = 8.dp
    @JvmStatic @get:JvmName("getIconPadding")
    val iconPadding: Dp = 8.dp
    @JvmStatic @get:JvmName("getIconSize")
    val iconSize: Dp = 24.dp
    val iconSizeLarge: Dp = 40.dp
    val iconSizeMedium: Dp = 32.dp
    val iconSpacing: Dp = 8.dp
    val iconStartPadding: Dp = 16.dp
    val iconTextSpacing: Dp = 4.dp
    val iconVerticalPadding: Dp = 8.dp
    val illustrationHeight: Dp = 120.dp
    val illustrationSize: Dp = 120.dp
    val imageBottomSpacing: Dp = 16.dp
    val imageSize: Dp = 64.dp
    val imageTopPadding: Dp = 16.dp
    @JvmStatic @get:JvmName("getInfoIconSize")
    val infoIconSize: Dp = 20.dp
    val infoTextSize: TextUnit = 14.sp
    val inlineIconHeight: TextUnit = 16.sp
    val innerPadding: Dp = 16.dp
    val itemGap: Dp = 8.dp
    val itemPadding: Dp = 16.dp
    @JvmStatic @get:JvmName("getItemSpacing")
    val itemSpacing: Dp = 8.dp
    val itemVerticalPadding: Dp = 12.dp
    val labelBottomPadding: Dp = 16.dp
    val labelFontSize: TextUnit = 14.sp
    val labelSpacing: Dp = 4.dp
    val labelTextSize: TextUnit = 14.sp
    val labelTopPadding: Dp = 16.dp
    val LandscapeButtonSpacing: Dp = 16.dp
    val large: Dp = 24.dp
    val lineHeight: TextUnit = 20.sp
    val lineSpacing: Dp = 4.dp
    @JvmStatic @get:JvmName("getLinkIconSpacing")
    val linkIconSpacing: Dp = 8.dp
    val linkTextSize: TextUnit = 14.sp
    val m: Dp = 16.dp
    val medium: Dp = 16.dp
    val mediumSpacing: Dp = 16.dp
    val messageFontSize: TextUnit = 14.sp
    val minCardHeight: Dp = 72.dp
    val minClickableHeight: Dp = 48.dp
    val minItemHeight: Dp = 56.dp
    val minTouchSize: Dp = 48.dp
    val o: Dp = 8.dp
    @JvmStatic @get:JvmName("getOkIconSize")
    val okIconSize: Dp = 24.dp
    val optionGap: Dp = 8.dp
    val optionRowPadding: Dp = 16.dp
    val p: Dp = 8.dp
    @JvmStatic @get:JvmName("getPadding")
    val padding: Dp = 16.dp
    val paddingBottom: Dp = 16.dp
    val paddingHorizontal: Dp = 16.dp
    val paddingIcon: Dp = 16.dp
    val paddingLarge: Dp = 24.dp
    val paddingMedium: Dp = 16.dp
    val paddingRegular: Dp = 16.dp
    val paddingSmall: Dp = 8.dp
    val paddingStart: Dp = 16.dp
    val paddingTop: Dp = 16.dp
    val paddingVertical: Dp = 16.dp
    val panelPadding: Dp = 16.dp
    val paragraphSpacing: Dp = 12.dp
    val placeholderIconPadding: Dp = 8.dp
    val placeholderPadding: Dp = 16.dp
    val PortraitButtonSpacing: Dp = 16.dp
    val pp: Dp = 16.dp
    val radius: Dp = 8.dp
    val regular: Dp = 16.dp
    val rowPadding: Dp = 16.dp
    val rowVerticalPadding: Dp = 12.dp
    val s4: Dp = 16.dp
    val s5: Dp = 20.dp
    val s6: Dp = 24.dp
    val screenHorizontalPadding: Dp = 16.dp
    val screenPadding: Dp = 16.dp
    val screenVerticalPadding: Dp = 16.dp
    val resultContentBottomPadding: Dp = 16.dp
    val resultContentTopPadding: Dp = 16.dp
    val searchBottomPadding: Dp = 16.dp
    val searchFieldPadding: Dp = 16.dp
    val searchTopPadding: Dp = 16.dp
    val sectionGap: Dp = 8.dp
    val sectionSpacing: Dp = 24.dp
    @JvmStatic @get:JvmName("getSectionTopSpacing")
    val sectionTopSpacing: Dp = 24.dp
    val sheetHorizontalPadding: Dp = 16.dp
    val sheetPadding: Dp = 16.dp
    val sidePadding: Dp = 16.dp
    val sizeSmall: Dp = 8.dp
    val skeletonLineHeight: Dp = 16.dp
    val skeletonLineSpacing: Dp = 8.dp
    val skeletonTitleHeight: Dp = 24.dp
    val skeletonVerticalPadding: Dp = 16.dp
    val small: Dp = 8.dp
    val smallSpacing: Dp = 8.dp
    val smallTextSize: TextUnit = 12.sp
    val SpaceLarge: Dp = 24.dp
    val SpaceMedium: Dp = 16.dp
    val SpaceSmall: Dp = 8.dp
    val SpaceXLarge: Dp = 32.dp
    val SpaceXSmall: Dp = 4.dp
    val SpaceXXLarge: Dp = 48.dp
    @JvmStatic @get:JvmName("getSpacing")
    val spacing: Dp = 16.dp
    val spacing1: Dp = 4.dp
    val spacing2: Dp = 8.dp
    val spacing3: Dp = 12.dp
    val spacing4: Dp = 16.dp
    val spacingBottom: Dp = 16.dp
    val spacingExtraLarge: Dp = 32.dp
    val spacingHorizontal: Dp = 16.dp
    val spacingL: Dp = 24.dp
    val spacingLarge: Dp = 24.dp
    val spacingM: Dp = 16.dp
    val spacingMedium: Dp = 16.dp
    val spacingS: Dp = 8.dp
    @get:JvmName("getSpacingSmallUpper")
    val SpacingSmall: Dp = 8.dp
    val spacingSmall: Dp = 8.dp
    val spacingStart: Dp = 8.dp
    val spacingTop: Dp = 16.dp
    val spacingVertical: Dp = 16.dp
    val spacingXs: Dp = 4.dp
    val statusEndPadding: Dp = 16.dp
    val statusIconSize: Dp = 16.dp
    val subtitleTextSize: TextUnit = 16.sp
    val tabPadding: Dp = 16.dp
    val termsTextSize: TextUnit = 12.sp
    val textBottomPadding: Dp = 16.dp
    val textPadding: Dp = 8.dp
    val textSize: TextUnit = 16.sp
    val textSizeBody: TextUnit = 16.sp
    val textSizeCaption: TextUnit = 12.sp
    val textSizeLabel: TextUnit = 14.sp
    val textSizeMedium: TextUnit = 16.sp
    val textSizeSmall: TextUnit = 12.sp
    val textSizeTitle: TextUnit = 20.sp
    val textSizeValue: TextUnit = 16.sp
    val textSpacing: Dp = 4.dp
    val textVerticalPadding: Dp = 4.dp
    val titleBottomPadding: Dp = 16.dp
    @JvmStatic @get:JvmName("getTitleEndPadding")
    val titleEndPadding: Dp = 16.dp
    val titleFontSize: TextUnit = 20.sp
    @get:JvmName("getTitleFontSizeUpper")
    val TitleFontSize: TextUnit = 20.sp
    val titleHorizontalPadding: Dp = 16.dp
    val titlePadding: Dp = 16.dp
    val titleTextSize: TextUnit = 20.sp
    val titleTextSize20: TextUnit = 20.sp
    val titleTopPadding: Dp = 16.dp
    val topPadding: Dp = 16.dp
    @JvmStatic @get:JvmName("getTopSpacing")
    val topSpacing: Dp = 16.dp
    val totalsHorizontalPadding: Dp = 16.dp
    val totalsVerticalPadding: Dp = 16.dp
    @JvmStatic @get:JvmName("getValue")
    val value: Dp = 16.dp
    val vertical: Dp = 12.dp
    val verticalPadding: Dp = 16.dp
    val verticalSpacing: Dp = 16.dp
    val widgetCornerRadius: Dp = 8.dp
    val widgetMinHeight: Dp = 96.dp
    val widgetSpacing: Dp = 16.dp
    val widgetStartPadding: Dp = 16.dp
    val widthSpacing32: Dp = 32.dp
    val xpp: Dp = 40.dp
}

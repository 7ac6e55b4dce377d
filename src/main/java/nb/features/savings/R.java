package nb.features.savings;

/**
 * Resource ids used by the savings feature, grouped by resource type; values must match the
 * compiled resource table.
 */
public final class R {
    private R() {}

    /**
     * Read from com.cydalia.nb.R: aapt v1 numbers the attrs itself (attr must be its first type).
     */
    public static final class attr extends com.cydalia.nb.R.attr {
        
        public static int buttonTextColor = com.cydalia.nb.R.attr.buttonTextColor;
        
        public static int icon = com.cydalia.nb.R.attr.icon;
        
        public static int savingsActionChipStyle = com.cydalia.nb.R.attr.savingsActionChipStyle;
        
        public static int savingsChoiceChipStyle = com.cydalia.nb.R.attr.savingsChoiceChipStyle;
        
        public static int savings_green = com.cydalia.nb.R.attr.savings_green;
        
        public static int savings_red = com.cydalia.nb.R.attr.savings_red;
        
        public static int showAllMessage = com.cydalia.nb.R.attr.showAllMessage;
        
        public static int subtitle = com.cydalia.nb.R.attr.subtitle;
        
        public static int text = com.cydalia.nb.R.attr.text;
        
        public static int textColor = com.cydalia.nb.R.attr.textColor;
        
        public static int title = com.cydalia.nb.R.attr.title;
    }

    public static final class color extends com.cydalia.nb.R.color {
        
        public static int savings_background = 2131100846;
        
        public static int savings_background_pressed = 2131100847;
        
        public static int savings_dark_gray = 2131100851;
        
        public static int savings_green = 2131100852;
        
        public static int savings_red = 2131100853;
    }

    public static final class dimen extends com.cydalia.nb.R.dimen {
        
        public static int savings_widget_icon_size = 2131166242;
    }

    /**
     * Values skip entries, for example 2131231644 to 2131231646, so ids cannot be derived by
     * offset.
     */
    public static final class drawable extends com.cydalia.nb.R.drawable {
        
        public static int savings_agreements_icon = 2131231642;
        
        public static int savings_ask = 2131231643;
        
        public static int savings_biggest_return_icon = 2131231644;
        
        public static int savings_exclamation_icon = 2131231646;
        
        public static int savings_lin_icon = 2131231742;
        
        public static int savings_monthly_savings = 2131231743;
        
        public static int savings_nlp_no_icon = 2131231745;
        
        public static int savings_nora_face_icon = 2131231746;
        
        public static int savings_nora_panel_icon = 2131231747;
        
        public static int savings_nora_thc_icon = 2131231748;
        
        public static int savings_nora_widget_icon = 2131231749;
        
        public static int savings_cydalia_investor_icon = 2131231750;
        
        public static int savings_portfolio_design = 2131231752;
        
        public static int savings_purse_icon = 2131231753;
        
        public static int savings_safe_icon = 2131231754;
        
        public static int savings_saving_goal = 2131231755;
        
        public static int savings_search = 2131231756;
        
        public static int savings_switch_account_error_icon = 2131231757;
        
        public static int savings_thc_piggy_view = 2131231758;
        
        public static int savings_tink_add = 2131231759;
        
        public static int savings_tink_agreement_sigining = 2131231760;
        
        public static int savings_tink_empty_icon = 2131231761;
        
        public static int savings_transfer = 2131231762;
    }

    public static final class id extends com.cydalia.nb.R.id {
        
        public static int compose_view = 2131362517;
        
        public static int investment_product_scrollview = 2131363272;
        
        public static int tink_investment = 2131364494;
    }

    public static final class layout extends com.cydalia.nb.R.layout {
        
        public static int savings_composable_thc_base_fragment = 2131559009;
        
        public static int savings_promo_banner_fragment = 2131559011;
    }

    public static final class string extends com.cydalia.nb.R.string {
        
        public static int savings_isa_banner_non_saver_prompt = 2132033770;
        
        public static int savings_isa_banner_saver_prompt = 2132033771;
        
        public static int savings_isa_banner_title = 2132033772;
    }

    public static final class style extends com.cydalia.nb.R.style {
        
        public static int SavingsAppTheme = 2132083200;
        
        public static int SavingsAppTheme_Dark = 2132083201;
        
        public static int SavingsCheckBoxStyle = 2132083202;
        
        public static int SavingsLoadingIndicator = 2132083203;
        
        public static int SavingsOfferBannerText = 2132083204;
    }

    /**
     * Read from com.cydalia.nb.R: aapt v1 numbers the attrs itself (attr must be its first type), so the
     * arrays and their indexes follow its table.
     */
    public static final class styleable extends com.cydalia.nb.R.styleable {
        
        public static int[] SavingsAllocationPieChart = com.cydalia.nb.R.styleable.SavingsAllocationPieChart;
        
        public static int SavingsAllocationPieChart_title = com.cydalia.nb.R.styleable.SavingsAllocationPieChart_title;
        
        public static int[] SavingsAllocationSummaryView = com.cydalia.nb.R.styleable.SavingsAllocationSummaryView;
        
        public static int SavingsAllocationSummaryView_showAllMessage = com.cydalia.nb.R.styleable.SavingsAllocationSummaryView_showAllMessage;
        
        public static int SavingsAllocationSummaryView_title = com.cydalia.nb.R.styleable.SavingsAllocationSummaryView_title;
        
        public static int[] SavingsCardButton = com.cydalia.nb.R.styleable.SavingsCardButton;
        
        public static int SavingsCardButton_icon = com.cydalia.nb.R.styleable.SavingsCardButton_icon;
        
        public static int SavingsCardButton_text = com.cydalia.nb.R.styleable.SavingsCardButton_text;
        
        public static int[] SavingsShowLessMoreView = com.cydalia.nb.R.styleable.SavingsShowLessMoreView;
        
        public static int SavingsShowLessMoreView_buttonTextColor = com.cydalia.nb.R.styleable.SavingsShowLessMoreView_buttonTextColor;
        
        public static int SavingsShowLessMoreView_text = com.cydalia.nb.R.styleable.SavingsShowLessMoreView_text;
        
        public static int SavingsShowLessMoreView_textColor = com.cydalia.nb.R.styleable.SavingsShowLessMoreView_textColor;
        
        public static int[] SearchMostBoughtView = com.cydalia.nb.R.styleable.SearchMostBoughtView;
        
        public static int SearchMostBoughtView_subtitle = com.cydalia.nb.R.styleable.SearchMostBoughtView_subtitle;
        
        public static int SearchMostBoughtView_title = com.cydalia.nb.R.styleable.SearchMostBoughtView_title;
    }

    // The types this class lists nothing of: all from the app R.
    public static class anim extends com.cydalia.nb.R.anim {}
    public static class animator extends com.cydalia.nb.R.animator {}
    public static class array extends com.cydalia.nb.R.array {}
    public static class bool extends com.cydalia.nb.R.bool {}
    public static class integer extends com.cydalia.nb.R.integer {}
    public static class interpolator extends com.cydalia.nb.R.interpolator {}
    public static class menu extends com.cydalia.nb.R.menu {}
    public static class mipmap extends com.cydalia.nb.R.mipmap {}
    public static class plurals extends com.cydalia.nb.R.plurals {}
    public static class raw extends com.cydalia.nb.R.raw {}
    public static class xml extends com.cydalia.nb.R.xml {}
}

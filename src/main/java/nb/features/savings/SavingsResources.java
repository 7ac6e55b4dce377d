package nb.features.savings;

/**
 * Resource ids used by the savings feature, grouped by resource type; values must match the
 * compiled resource table.
 */
public final class SavingsResources {
    private SavingsResources() {}

    /**
     * Attr names can repeat in other types: savings_green is 2130969806 here but 2131100852 under
     * color.
     */
    public static final class attr {
        
        public static int buttonTextColor = 2130968749;
        
        public static int icon = 2130969237;
        
        public static int savingsActionChipStyle = 2130969804;
        
        public static int savingsChoiceChipStyle = 2130969805;
        
        public static int savings_green = 2130969806;
        
        public static int savings_red = 2130969807;
        
        public static int showAllMessage = 2130969869;
        
        public static int subtitle = 2130969951;
        
        public static int text = 2130970001;
        
        public static int textColor = 2130970048;
        
        public static int title = 2130970104;
    }

    public static final class color {
        
        public static int savings_background = 2131100846;
        
        public static int savings_background_pressed = 2131100847;
        
        public static int savings_dark_gray = 2131100851;
        
        public static int savings_green = 2131100852;
        
        public static int savings_red = 2131100853;
    }

    public static final class dimen {
        
        public static int savings_widget_icon_size = 2131166242;
    }

    /**
     * Values skip entries, for example 2131231644 to 2131231646, so ids cannot be derived by
     * offset.
     */
    public static final class drawable {
        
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

    public static final class id {
        
        public static int compose_view = 2131362517;
        
        public static int investment_product_scrollview = 2131363272;
        
        public static int tink_investment = 2131364494;
    }

    public static final class layout {
        
        public static int savings_composable_thc_base_fragment = 2131559009;
        
        public static int savings_promo_banner_fragment = 2131559011;
    }

    public static final class string {
        
        public static int savings_isa_banner_non_saver_prompt = 2132033770;
        
        public static int savings_isa_banner_saver_prompt = 2132033771;
        
        public static int savings_isa_banner_title = 2132033772;
    }

    public static final class style {
        
        public static int SavingsAppTheme = 2132083200;
        
        public static int SavingsAppTheme_Dark = 2132083201;
        
        public static int SavingsCheckBoxStyle = 2132083202;
        
        public static int SavingsLoadingIndicator = 2132083203;
        
        public static int SavingsOfferBannerText = 2132083204;
    }

    /**
     * Each int[] lists attr ids in ascending order, and each index constant gives the position of
     * its attr in that array. For example, SavingsShowLessMoreView_textColor = 2 points at
     * 2130970048, which is attr.textColor.
     */
    public static final class styleable {
        
        /**
         * A single-entry array: index 0 is attr.title, 2130970104.
         */
        public static int[] SavingsAllocationPieChart = {
            2130970104
        };
        
        public static int SavingsAllocationPieChart_title = 0;
        
        public static int[] SavingsAllocationSummaryView = {
            2130969869, 2130970104
        };
        
        public static int SavingsAllocationSummaryView_showAllMessage = 0;
        
        public static int SavingsAllocationSummaryView_title = 1;
        
        public static int[] SavingsCardButton = {
            2130969237, 2130970001
        };
        
        public static int SavingsCardButton_icon = 0;
        
        public static int SavingsCardButton_text = 1;
        
        /**
         * Reordering these entries means renumbering all three index constants below; otherwise
         * buttonTextColor at index 0 would read a different attribute.
         */
        public static int[] SavingsShowLessMoreView = {
            2130968749, 2130970001, 2130970048
        };
        
        public static int SavingsShowLessMoreView_buttonTextColor = 0;
        
        public static int SavingsShowLessMoreView_text = 1;
        
        public static int SavingsShowLessMoreView_textColor = 2;
        
        /**
         * Reuses attr.subtitle and attr.title; subtitle sorts first (2130969951 before
         * 2130970104), so it takes index 0.
         */
        public static int[] SearchMostBoughtView = {
            2130969951, 2130970104
        };
        
        public static int SearchMostBoughtView_subtitle = 0;
        
        public static int SearchMostBoughtView_title = 1;
    }
}

package nb.features.loans;

public final class R {
    private R() {
    }

    public static final class layout extends com.cydalia.nb.R.layout {
        public static int loans_two_row_product_inner = 0x7f0d012b;
        public static int loan_details_widget = 0x7f0d0121;
        public static int loan_following_payment_details = 0x7f0d0123;
        public static int loan_following_payment_widget = 0x7f0d0124;
        public static int loan_payback_plan = 0x7f0d0129;
        public static int loan_pay_plan_details = 0x7f0d0128;
        public static int loan_payment_legend = 0x7f0d012a;
        public static int loan_conversion_banner = 0x7f0d0120;
        public static int loan_notification_list_fragment = 0x7f0d0127;
        public static int loan_invoice_header_content = 0x7f0d0126;
        public static int pay_plan_details_header_content = 0x7f0d01e8;
        public static int loans_two_row_product_with_bg = 0x7f0d012c;
        public static int loan_following_payment = 0x7f0d0122;
        public static int loan_invoice_details_fragment = 0x7f0d0125;
    }
    public static final class dimen extends com.cydalia.nb.R.dimen {
        public static int loan_barchart_border_size = 0x7f0700e2;
        public static int loans_barchart_height = 0x7f0700e4;
        public static int loan_bullet_size = 0x7f0700e3;
    }
    public static final class drawable extends com.cydalia.nb.R.drawable {
        public static int thc_accounts_housingloan = 0x7f080450;
        public static int loan_bullet = 0x7f08024d;
        public static int thc_accounts_studyloan = 0x7f080452;
        public static int apply = 0x7f0800bd;
        public static int ic_liquidity_management = 0x7f080210;
    }
    /**
     * loan_color_1 to loan_color_9 take consecutive values ordered by suffix, though declared out
     * of order; index by name, not by position in this class.
     */
    public static final class color extends com.cydalia.nb.R.color {
        public static int loan_color_5 = 0x7f0600ad;
        public static int loan_color_2 = 0x7f0600aa;
        public static int loan_color_4 = 0x7f0600ac;
        public static int loan_color_9 = 0x7f0600b1;
        public static int loan_color_6 = 0x7f0600ae;
        public static int loan_color_3 = 0x7f0600ab;
        public static int loan_color_7 = 0x7f0600af;
        public static int loan_color_1 = 0x7f0600a9;
        public static int loan_color_8 = 0x7f0600b0;
    }
    /**
     * Several names here also exist as layouts above with different values, for example
     * loan_details_widget; pass a layout constant only where a layout is expected.
     */
    public static final class LoanIds {
        /**
         * wait_line_one stands alone; no other wait_line ids are declared.
         */
        public static int wait_line_one = 0x7f0a0b54;
        /**
         * The drawable loan_bullet and the id loan_bullet share a name but not a value.
         */
        public static int loan_bullet = 0x7f0a0619;
        public static int details = 0x7f0a03a2;
        public static int payback_plan_linear = 0x7f0a07cb;
        public static int product_scrollview = 0x7f0a085b;
        public static int payback_plan_info = 0x7f0a07ca;
        public static int secondary_label = 0x7f0a0953;
        public static int separator = 0x7f0a0972;
        public static int loan_transactions_link = 0x7f0a062c;
        public static int details_compose = 0x7f0a03a3;
        public static int content = 0x7f0a030e;
        public static int settings = 0x7f0a0974;
        public static int loan_notification_list_fragment = 0x7f0a0623;
        public static int notification_recyclerview = 0x7f0a0752;
        public static int secondary_value = 0x7f0a0959;
        public static int payback_plan_wait_animation = 0x7f0a07cf;
        public static int details_recyclerview = 0x7f0a03a5;
        public static int payback_plan_load_error = 0x7f0a07cc;
        public static int loan_notifications_load_error = 0x7f0a0624;
        public static int next_payment = 0x7f0a0735;
        public static int notification_wait_animation = 0x7f0a0754;
        public static int barchart = 0x7f0a012e;
        /**
         * error, details_errorview, payback_plan_load_error and loan_notifications_load_error are
         * separate ids, one per error view.
         */
        public static int error = 0x7f0a0441;
        public static int loan_pay_plan_details_scrollview = 0x7f0a0625;
        /**
         * legend1 to legend6 are consecutive ids in suffix order; there are six legend slots but
         * nine loan colors.
         */
        public static int legend1 = 0x7f0a05f4;
        public static int legend2 = 0x7f0a05f5;
        public static int legend3 = 0x7f0a05f6;
        public static int legend4 = 0x7f0a05f7;
        public static int legend5 = 0x7f0a05f8;
        public static int legend6 = 0x7f0a05f9;
        public static int payback_plan_recyclerview = 0x7f0a07cd;
        public static int loan_details_widget = 0x7f0a061a;
        public static int loading_view = 0x7f0a0614;
        public static int loan_following_payment_details_linear_layout = 0x7f0a061b;
        public static int strut = 0x7f0a09fc;
        public static int details_errorview = 0x7f0a03a4;
        public static int loan_following_payment_details_nested_scrollview = 0x7f0a061c;
        public static int status = 0x7f0a09f1;
        public static int balance = 0x7f0a010a;
        public static int due_date = 0x7f0a03dc;
        public static int pay_plan_recyclerview = 0x7f0a07c9;
        public static int pay_plan_details_header_content_layout = 0x7f0a07c8;
        /**
         * Same value as SavingsIds.primary_label; keep the two equal.
         */
        public static int primary_label = 0x7f0a084d;
        public static int primary_value_balance = 0x7f0a0853;
        public static int loan_following_payment_widget = 0x7f0a061d;
        public static int loan_invoice_header_content_linear_layout = 0x7f0a0622;
        public static int loan_payment_legend_layout = 0x7f0a0627;
        public static int disclaimer = 0x7f0a03c0;
        /**
         * Shared with the insurance and messages title ids.
         */
        public static int title = 0x7f0a0ab6;
        public static int loan_instalment_visualisation_layout = 0x7f0a0620;
        public static int amount = 0x7f0a00ca;
        public static int loan_payback_plan_coordinator = 0x7f0a0626;
        public static int loan_invoice_details_fragment_coordinator = 0x7f0a0621;
        public static int loan_repayments_link = 0x7f0a0628;
        public static int payback_plan_scrollview = 0x7f0a07ce;
        public static int details_waitanimation = 0x7f0a03a6;
    }

    // The types this class lists nothing of: all from the app R.
    public static class anim extends com.cydalia.nb.R.anim {}
    public static class animator extends com.cydalia.nb.R.animator {}
    public static class array extends com.cydalia.nb.R.array {}
    public static class attr extends com.cydalia.nb.R.attr {}
    public static class bool extends com.cydalia.nb.R.bool {}
    public static class id extends com.cydalia.nb.R.id {}
    public static class integer extends com.cydalia.nb.R.integer {}
    public static class interpolator extends com.cydalia.nb.R.interpolator {}
    public static class menu extends com.cydalia.nb.R.menu {}
    public static class mipmap extends com.cydalia.nb.R.mipmap {}
    public static class plurals extends com.cydalia.nb.R.plurals {}
    public static class raw extends com.cydalia.nb.R.raw {}
    public static class string extends com.cydalia.nb.R.string {}
    public static class style extends com.cydalia.nb.R.style {}
    public static class xml extends com.cydalia.nb.R.xml {}
    public static class styleable extends com.cydalia.nb.R.styleable {}
}

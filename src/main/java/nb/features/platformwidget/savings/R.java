package nb.features.platformwidget.savings;

public final class R {
    private R() {}

    public static final class color extends com.cydalia.nb.R.color {
        public static int savings_dark_gray = 2131100851;
        public static int savings_widget_background = 2131100854;
        public static int savings_widget_divider = 2131100855;
        public static int savings_widget_graph_negative_day = 2131100856;
        public static int savings_widget_graph_negative_night = 2131100857;
        public static int savings_widget_graph_positive_day = 2131100858;
        public static int savings_widget_graph_positive_night = 2131100859;
        public static int savings_widget_loss_text = 2131100860;
        public static int savings_widget_primary_font = 2131100861;
        public static int savings_widget_profit_text = 2131100862;
        public static int savings_widget_subheader_font = 2131100863;
    }

    public static final class dimen extends com.cydalia.nb.R.dimen {
        public static int savings_watchlist_widget_flag_size = 2131166235;
        public static int savings_watchlist_widget_graph_height = 2131166236;
        public static int savings_watchlist_widget_graph_line_width = 2131166237;
        public static int savings_watchlist_widget_graph_padding = 2131166238;
        public static int savings_watchlist_widget_graph_width = 2131166239;
        public static int savings_watchlist_widget_min_height = 2131166240;
        public static int savings_watchlist_widget_min_width = 2131166241;
    }

    public static final class drawable extends com.cydalia.nb.R.drawable {
        public static int savings_empty_monthly_savings_bg = 2131231645;
        public static int savings_flag_ae = 2131231647;
        public static int savings_flag_af = 2131231648;
        public static int savings_flag_am = 2131231649;
        public static int savings_flag_aq = 2131231650;
        public static int savings_flag_ar = 2131231651;
        public static int savings_flag_au = 2131231652;
        public static int savings_flag_bd = 2131231653;
        public static int savings_flag_be = 2131231654;
        public static int savings_flag_bo = 2131231655;
        public static int savings_flag_br = 2131231656;
        public static int savings_flag_ca = 2131231657;
        public static int savings_flag_cg = 2131231658;
        public static int savings_flag_ch = 2131231659;
        public static int savings_flag_ci = 2131231660;
        public static int savings_flag_cl = 2131231661;
        public static int savings_flag_cn = 2131231662;
        public static int savings_flag_co = 2131231663;
        public static int savings_flag_cu = 2131231664;
        public static int savings_flag_cz = 2131231665;
        public static int savings_flag_de = 2131231666;
        public static int savings_flag_dk = 2131231667;
        public static int savings_flag_ec = 2131231668;
        public static int savings_flag_ee = 2131231669;
        public static int savings_flag_eg = 2131231670;
        public static int savings_flag_es = 2131231671;
        public static int savings_flag_et = 2131231672;
        public static int savings_flag_fi = 2131231673;
        public static int savings_flag_fr = 2131231674;
        public static int savings_flag_gb = 2131231675;
        public static int savings_flag_gh = 2131231676;
        public static int savings_flag_gl = 2131231677;
        public static int savings_flag_gn = 2131231678;
        public static int savings_flag_gr = 2131231679;
        public static int savings_flag_hk = 2131231680;
        public static int savings_flag_hu = 2131231681;
        public static int savings_flag_id = 2131231682;
        public static int savings_flag_ie = 2131231683;
        public static int savings_flag_il = 2131231684;
        public static int savings_flag_in = 2131231685;
        public static int savings_flag_iq = 2131231686;
        public static int savings_flag_ir = 2131231687;
        public static int savings_flag_is = 2131231688;
        public static int savings_flag_it = 2131231689;
        public static int savings_flag_jm = 2131231690;
        public static int savings_flag_jp = 2131231691;
        public static int savings_flag_ke = 2131231692;
        public static int savings_flag_ki = 2131231693;
        public static int savings_flag_kp = 2131231694;
        public static int savings_flag_kr = 2131231695;
        public static int savings_flag_kw = 2131231696;
        public static int savings_flag_kz = 2131231697;
        public static int savings_flag_lu = 2131231698;
        public static int savings_flag_ly = 2131231699;
        public static int savings_flag_ma = 2131231700;
        public static int savings_flag_missing = 2131231701;
        public static int savings_flag_mn = 2131231702;
        public static int savings_flag_mu = 2131231703;
        public static int savings_flag_mx = 2131231704;
        public static int savings_flag_my = 2131231705;
        public static int savings_flag_na = 2131231706;
        public static int savings_flag_ng = 2131231707;
        public static int savings_flag_nl = 2131231708;
        public static int savings_flag_no = 2131231709;
        public static int savings_flag_nz = 2131231710;
        public static int savings_flag_om = 2131231711;
        public static int savings_flag_pa = 2131231712;
        public static int savings_flag_ph = 2131231713;
        public static int savings_flag_pk = 2131231714;
        public static int savings_flag_pl = 2131231715;
        public static int savings_flag_ps = 2131231716;
        public static int savings_flag_pt = 2131231717;
        public static int savings_flag_py = 2131231718;
        public static int savings_flag_rs = 2131231719;
        public static int savings_flag_rw = 2131231720;
        public static int savings_flag_sa = 2131231721;
        public static int savings_flag_sd = 2131231722;
        public static int savings_flag_se = 2131231723;
        public static int savings_flag_sg = 2131231724;
        public static int savings_flag_so = 2131231725;
        public static int savings_flag_th = 2131231726;
        public static int savings_flag_tl = 2131231727;
        public static int savings_flag_tr = 2131231728;
        public static int savings_flag_tw = 2131231729;
        public static int savings_flag_ua = 2131231730;
        public static int savings_flag_ug = 2131231731;
        public static int savings_flag_us = 2131231732;
        public static int savings_flag_uy = 2131231733;
        public static int savings_flag_va = 2131231734;
        public static int savings_flag_ve = 2131231735;
        public static int savings_flag_vn = 2131231736;
        public static int savings_flag_xk = 2131231737;
        public static int savings_flag_za = 2131231738;
        public static int savings_flag_zw = 2131231739;
        public static int savings_cydalia_pulse_icon = 2131231751;
        public static int savings_watchlist_loading = 2131231763;
        public static int savings_widget_clickable_item_bg = 2131231764;
        public static int savings_widget_configuration_back_arrow = 2131231765;
        public static int savings_widget_empty_state_icon = 2131231766;
        public static int savings_widget_error_state_icon = 2131231767;
        public static int savings_widget_exclamation_icon = 2131231768;
        public static int savings_widget_padlock_icon = 2131231769;
        public static int savings_widget_watchlist_preview = 2131231770;
        public static int savings_widget_watchlist_selected_icon = 2131231771;
    }

    public static final class id extends com.cydalia.nb.R.id {
        public static int savings_watchlist_daily_profit = 2131364095;
        public static int savings_watchlist_instrument = 2131364096;
        public static int savings_watchlist_instrument_flag = 2131364097;
        public static int savings_watchlist_instrument_graph = 2131364098;
        public static int savings_watchlist_instrument_graph_error = 2131364099;
        public static int savings_watchlist_instrument_row = 2131364100;
        public static int watchlist_content = 2131364699;
        public static int watchlist_image = 2131364700;
        public static int watchlist_listview = 2131364701;
        public static int watchlist_loading = 2131364702;
        public static int watchlist_name = 2131364703;
        public static int watchlist_prompt = 2131364704;
        public static int watchlist_title = 2131364705;
    }

    public static final class layout extends com.cydalia.nb.R.layout {
        public static int savings_watchlist_widget_layout = 2131559013;
        public static int savings_watchlist_widget_row = 2131559014;
    }

    public static final class string extends com.cydalia.nb.R.string {
        public static int savings_widget_configuration = 2132033778;
        public static int savings_widget_configuration_loading = 2132033779;
        public static int savings_widget_configuration_watchlist_confirm = 2132033780;
        public static int savings_widget_configuration_watchlist_empty_prompt = 2132033781;
        public static int savings_widget_configuration_watchlist_empty_title = 2132033782;
        public static int savings_widget_configuration_watchlist_select = 2132033783;
        public static int savings_widget_configuration_watchlist_title = 2132033784;
        public static int savings_widget_watchlist_error_prompt = 2132033785;
        public static int savings_widget_watchlist_error_title = 2132033786;
        public static int savings_widget_watchlist_failed_to_load_graph = 2132033787;
        public static int savings_widget_watchlist_follow_list = 2132033788;
        public static int savings_widget_watchlist_no_content_prompt = 2132033789;
        public static int savings_widget_watchlist_no_content_title = 2132033790;
        public static int savings_widget_watchlist_no_products_on_list = 2132033791;
        public static int savings_widget_watchlist_unauthorized_prompt = 2132033792;
        public static int savings_widget_watchlist_unauthorized_title = 2132033793;
    }

    public static final class xml extends com.cydalia.nb.R.xml {
        public static int savings_watchlist_info = 2132213763;
    }

    // The types this class lists nothing of: all from the app R.
    public static class anim extends com.cydalia.nb.R.anim {}
    public static class animator extends com.cydalia.nb.R.animator {}
    public static class array extends com.cydalia.nb.R.array {}
    public static class attr extends com.cydalia.nb.R.attr {}
    public static class bool extends com.cydalia.nb.R.bool {}
    public static class integer extends com.cydalia.nb.R.integer {}
    public static class interpolator extends com.cydalia.nb.R.interpolator {}
    public static class menu extends com.cydalia.nb.R.menu {}
    public static class mipmap extends com.cydalia.nb.R.mipmap {}
    public static class plurals extends com.cydalia.nb.R.plurals {}
    public static class raw extends com.cydalia.nb.R.raw {}
    public static class style extends com.cydalia.nb.R.style {}
    public static class styleable extends com.cydalia.nb.R.styleable {}
}

package nb.features.currency_common;

public final class R {
    private R() {}

    /**
     * Each field name is flag_ plus a lowercase three-letter code, such as flag_usd. In name order
     * the values rise by exactly one, from 2131231126 to 2131231181.
     */
    public static final class drawable extends com.cydalia.nb.R.drawable {
        /**
         * These fields are static but not final, so they are not compile-time constants. They
         * cannot serve as switch case labels, and an assignment anywhere changes the value for
         * every reader.
         */
        public static int flag_aed = 2131231126;
        public static int flag_ars = 2131231127;
        public static int flag_aud = 2131231128;
        public static int flag_bdt = 2131231129;
        public static int flag_bgn = 2131231130;
        public static int flag_bhd = 2131231131;
        public static int flag_brl = 2131231132;
        public static int flag_cad = 2131231133;
        public static int flag_chf = 2131231134;
        public static int flag_clp = 2131231135;
        public static int flag_cnh = 2131231136;
        public static int flag_cny = 2131231137;
        public static int flag_czk = 2131231138;
        public static int flag_dkk = 2131231139;
        public static int flag_dzd = 2131231140;
        public static int flag_egp = 2131231141;
        public static int flag_eur = 2131231142;
        public static int flag_gbp = 2131231143;
        public static int flag_hkd = 2131231144;
        public static int flag_hrk = 2131231145;
        public static int flag_huf = 2131231146;
        public static int flag_idr = 2131231147;
        public static int flag_ils = 2131231148;
        public static int flag_inr = 2131231149;
        public static int flag_iqd = 2131231150;
        public static int flag_isk = 2131231151;
        public static int flag_jpy = 2131231152;
        public static int flag_kes = 2131231153;
        public static int flag_krw = 2131231154;
        public static int flag_kwd = 2131231155;
        public static int flag_kzt = 2131231156;
        public static int flag_lkr = 2131231157;
        public static int flag_mad = 2131231158;
        /**
         * flag_missing is not a three-letter code. It sorts between flag_mad and flag_mxn, so its
         * value falls inside the same run.
         */
        public static int flag_missing = 2131231159;
        public static int flag_mxn = 2131231160;
        public static int flag_myr = 2131231161;
        public static int flag_nok = 2131231162;
        public static int flag_nzd = 2131231163;
        public static int flag_php = 2131231164;
        public static int flag_pkr = 2131231165;
        public static int flag_pln = 2131231166;
        public static int flag_qar = 2131231167;
        public static int flag_ron = 2131231168;
        public static int flag_rsd = 2131231169;
        public static int flag_rub = 2131231170;
        public static int flag_sar = 2131231171;
        public static int flag_sek = 2131231172;
        public static int flag_sgd = 2131231173;
        public static int flag_thb = 2131231174;
        public static int flag_tnd = 2131231175;
        public static int flag_try = 2131231176;
        public static int flag_twd = 2131231177;
        public static int flag_tzs = 2131231178;
        public static int flag_usd = 2131231179;
        public static int flag_vef = 2131231180;
        public static int flag_zar = 2131231181;
    }

    // The types this class lists nothing of: all from the app R.
    public static class anim extends com.cydalia.nb.R.anim {}
    public static class animator extends com.cydalia.nb.R.animator {}
    public static class array extends com.cydalia.nb.R.array {}
    public static class attr extends com.cydalia.nb.R.attr {}
    public static class bool extends com.cydalia.nb.R.bool {}
    public static class color extends com.cydalia.nb.R.color {}
    public static class dimen extends com.cydalia.nb.R.dimen {}
    public static class id extends com.cydalia.nb.R.id {}
    public static class integer extends com.cydalia.nb.R.integer {}
    public static class interpolator extends com.cydalia.nb.R.interpolator {}
    public static class layout extends com.cydalia.nb.R.layout {}
    public static class menu extends com.cydalia.nb.R.menu {}
    public static class mipmap extends com.cydalia.nb.R.mipmap {}
    public static class plurals extends com.cydalia.nb.R.plurals {}
    public static class raw extends com.cydalia.nb.R.raw {}
    public static class string extends com.cydalia.nb.R.string {}
    public static class style extends com.cydalia.nb.R.style {}
    public static class xml extends com.cydalia.nb.R.xml {}
    public static class styleable extends com.cydalia.nb.R.styleable {}
}

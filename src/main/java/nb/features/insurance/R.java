package nb.features.insurance;

public final class R {
    private R() {
    }

    public static final class layout extends com.cydalia.nb.R.layout {
        public static int selnovik_header = 0x7f0d02ab;
        public static int selnovik_fragment = 0x7f0d02aa;
    }
    public static final class drawable extends com.cydalia.nb.R.drawable {
        /**
         * Each drawable value is unique here; insurance, insurances and insurances_empty are three
         * separate drawables.
         */
        public static int boat = 0x7f0800d5;
        public static int thc_selnovik_insurance = 0x7f080461;
        public static int additional_info = 0x7f0800b7;
        public static int security = 0x7f080435;
        public static int animal = 0x7f0800bc;
        public static int insurances = 0x7f080244;
        public static int books = 0x7f0800d8;
        public static int housing = 0x7f0801de;
        public static int travel_credit = 0x7f0804fe;
        public static int car_loan = 0x7f0800f7;
        public static int insurances_empty = 0x7f080245;
        public static int insurance = 0x7f080242;
        public static int consent_signature = 0x7f080163;
        public static int broken_leg = 0x7f0800e2;
        public static int authentification_fail = 0x7f0800cb;
        public static int phone = 0x7f080362;
    }
    /**
     * title shares its value with the loans and messages title ids; keep them equal.
     */
    public static final class InsuranceFeatureIds {
        public static int compose_selnovik_insurance_card = 0x7f0a02c8;
        public static int compose_selnovik_insurance_item = 0x7f0a02c9;
        public static int compose = 0x7f0a0288;
        public static int title = 0x7f0a0ab6;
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
    public static class menu extends com.cydalia.nb.R.menu {}
    public static class mipmap extends com.cydalia.nb.R.mipmap {}
    public static class plurals extends com.cydalia.nb.R.plurals {}
    public static class raw extends com.cydalia.nb.R.raw {}
    public static class string extends com.cydalia.nb.R.string {}
    public static class style extends com.cydalia.nb.R.style {}
    public static class xml extends com.cydalia.nb.R.xml {}
    public static class styleable extends com.cydalia.nb.R.styleable {}
}

package nb.features.legal;

public final class R {
    private R() {
    }

    public static final class layout extends com.cydalia.nb.R.layout {
        public static int consent_terms_layout = 0x7f0d0081;
        public static int legal_submenu = 0x7f0d011e;
    }
    /**
     * Raw file resources; each name maps to its own value, none shared.
     */
    public static final class raw extends com.cydalia.nb.R.raw {
        public static int safemobilebanking = 0x7f130019;
        public static int accesscodes = 0x7f130003;
        public static int open_source_licenses = 0x7f130016;
        public static int termsandconditions = 0x7f13001c;
        public static int aboutcustodyaccounts = 0x7f130002;
        public static int minhverdag = 0x7f13000f;
        public static int righttowithdrawal = 0x7f130018;
    }
    public static final class drawable extends com.cydalia.nb.R.drawable {
        public static int acceptance_criteria = 0x7f0800a6;
        public static int legal_ic_orders = 0x7f080247;
    }
    /**
     * Width and height are separate dimensions; changing one does not resize the other axis.
     */
    public static final class dimen extends com.cydalia.nb.R.dimen {
        public static int consent_terms_image_width = 0x7f070075;
        public static int consent_terms_image_height = 0x7f070074;
    }
    /**
     * None of these view ids repeat values shown in the other holders.
     */
    public static final class LegalIds {
        public static int consent_terms_image = 0x7f0a02f9;
        public static int consent_terms_description = 0x7f0a02f7;
        public static int consent_terms_title = 0x7f0a02fa;
        public static int consent_terms_details_web_view = 0x7f0a02f8;
        public static int legal_submenu_list = 0x7f0a05f3;
        public static int buttons_layout = 0x7f0a01af;
        public static int accept_button = 0x7f0a0012;
        public static int logout_button = 0x7f0a063e;
    }

    // The types this class lists nothing of: all from the app R.
    public static class anim extends com.cydalia.nb.R.anim {}
    public static class animator extends com.cydalia.nb.R.animator {}
    public static class array extends com.cydalia.nb.R.array {}
    public static class attr extends com.cydalia.nb.R.attr {}
    public static class bool extends com.cydalia.nb.R.bool {}
    public static class color extends com.cydalia.nb.R.color {}
    public static class id extends com.cydalia.nb.R.id {}
    public static class integer extends com.cydalia.nb.R.integer {}
    public static class interpolator extends com.cydalia.nb.R.interpolator {}
    public static class menu extends com.cydalia.nb.R.menu {}
    public static class mipmap extends com.cydalia.nb.R.mipmap {}
    public static class plurals extends com.cydalia.nb.R.plurals {}
    public static class string extends com.cydalia.nb.R.string {}
    public static class style extends com.cydalia.nb.R.style {}
    public static class xml extends com.cydalia.nb.R.xml {}
    public static class styleable extends com.cydalia.nb.R.styleable {}
}

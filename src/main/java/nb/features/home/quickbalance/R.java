package nb.features.home.quickbalance;

public final class R {
    private R() {
    }

    public static final class layout extends com.cydalia.nb.R.layout {
        public static int quicktransfer_bottom_sheet_fragment = 0x7f0d024d;
        public static int quicktransfer_title = 0x7f0d024e;
    }
    public static final class drawable extends com.cydalia.nb.R.drawable {
        public static int quicktransfer_bottom_sheet_bg = 0x7f080381;
    }
    /**
     * The two style values differ, so the dialog theme and the sheet style are separate resources.
     */
    public static final class style extends com.cydalia.nb.R.style {
        public static int QuickTransferBottomSheetStyle = 0x7f1501ea;
        public static int QuickTransferBottomSheetDialogTheme = 0x7f1501e9;
    }
    /**
     * Ids only; layout values live in the layout class above.
     */
    public static final class QuickBalanceIds {
        public static int free_withdrawal_info_text = 0x7f0a04cb;
        /**
         * Must stay equal to the container id declared in the insurance, savings and messages
         * holders.
         */
        public static int container = 0x7f0a030d;
        public static int confirm_button = 0x7f0a02d9;
        public static int quicktransfer_error = 0x7f0a088c;
        public static int from_account = 0x7f0a04cd;
        public static int selection_to_account_title = 0x7f0a0966;
        public static int bottom_info = 0x7f0a0168;
        public static int loading_screen = 0x7f0a0610;
        public static int input_separator = 0x7f0a0554;
        public static int to_account = 0x7f0a0abb;
        public static int amount_input = 0x7f0a00cd;
        public static int accounts_list = 0x7f0a0065;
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
    public static class xml extends com.cydalia.nb.R.xml {}
    public static class styleable extends com.cydalia.nb.R.styleable {}
}

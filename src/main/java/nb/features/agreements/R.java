package nb.features.agreements;

public final class R {
  private R() {}

  public static final class dimen extends com.cydalia.nb.R.dimen {
    public static int background_corner_radius = 2131165269;
  }

  public static final class drawable extends com.cydalia.nb.R.drawable {
    public static int upgrade_agreement = 2131232033;
    public static int upgrade_agreement_container_background = 2131232034;
    public static int upgrade_agreement_success = 2131232035;
  }

  public static final class id extends com.cydalia.nb.R.id {
    public static int agreement_upgrade_error_container = 2131361984;
    public static int upgrade_agreement_body_text1 = 2131364637;
    public static int upgrade_agreement_body_text2 = 2131364638;
    public static int upgrade_agreement_checkbox = 2131364639;
    public static int upgrade_agreement_container = 2131364640;
    public static int upgrade_agreement_content = 2131364641;
    public static int upgrade_agreement_content_image = 2131364642;
    public static int upgrade_agreement_electronic_identification_link = 2131364643;
    public static int upgrade_agreement_error = 2131364644;
    public static int upgrade_agreement_error_text = 2131364645;
    public static int upgrade_agreement_mobile_bank_rules_link = 2131364646;
    public static int upgrade_agreement_negative_button = 2131364647;
    public static int upgrade_agreement_online_agreement_terms_link = 2131364648;
    public static int upgrade_agreement_positive_button = 2131364649;
  }

  public static final class layout extends com.cydalia.nb.R.layout {
    public static int upgrade_agreement_error = 2131559095;
    public static int upgrade_agreement_fragment = 2131559096;
  }

    // The types this class lists nothing of: all from the app R.
    public static class anim extends com.cydalia.nb.R.anim {}
    public static class animator extends com.cydalia.nb.R.animator {}
    public static class array extends com.cydalia.nb.R.array {}
    public static class attr extends com.cydalia.nb.R.attr {}
    public static class bool extends com.cydalia.nb.R.bool {}
    public static class color extends com.cydalia.nb.R.color {}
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

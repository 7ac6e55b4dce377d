package app.dradario;

import kotlin.jvm.functions.Function2;

/**
 * Setters through which a configure block fills the dialog's title, subtitle, action, background
 * and padding.
 */
public interface ContentSlots {
    void setActionContent(Function2<? super Q0.i_2, ? super Integer, String> function2);

    void setBackground(Y0.b_2 background);

    void setContentPadding(int i);

    void setSubtitleContent(Function2<? super Q0.i_2, ? super Integer, String> function2);

    void setTitleContent(Function2<? super Q0.i_2, ? super Integer, String> function2);
}

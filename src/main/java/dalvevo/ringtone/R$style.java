/*
 * Maps nine style names to int resource ids; the values run without a gap from 2131034112
 * (large_text) to 2131034120 (ProgressBar_Mini).
 */
package dalvevo.ringtone;

public final class R$style {
    public static final int Dialog = 2131034119;
    public static final int ProgressBar_Mini = 2131034120;
    public static final int Transparent = 2131034116;
    public static final int label_text = 2131034115;
    public static final int large_text = 2131034112;
    public static final int notitle_withBackground = 2131034117;
    public static final int selected_text = 2131034118;
    public static final int small_text = 2131034114;
    public static final int summaryText = 2131034113;
}

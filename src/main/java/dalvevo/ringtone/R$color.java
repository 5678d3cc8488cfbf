/*
 * Maps colour names to int resource ids. The values run without a gap from 2130968576
 * (transparence) to 2130968608 (selected_colors), thirty-three in all, one per constant.
 */
package dalvevo.ringtone;

public final class R$color {
    public static final int black = 2130968577;
    public static final int blue = 2130968584;
    public static final int blue_btn_l = 2130968604;
    public static final int blue_btn_p = 2130968605;
    /**
     * The listing is by name, so color10 and color11 come before color2, but the values follow the
     * digit: color1 is 2130968591 and color10 is 2130968600, nine higher.
     */
    public static final int color1 = 2130968591;
    public static final int color10 = 2130968600;
    public static final int color11 = 2130968601;
    public static final int color2 = 2130968592;
    public static final int color3 = 2130968593;
    public static final int color4 = 2130968594;
    public static final int color5 = 2130968595;
    public static final int color6 = 2130968596;
    public static final int color7 = 2130968597;
    public static final int color8 = 2130968598;
    public static final int color9 = 2130968599;
    public static final int font_black = 2130968589;
    public static final int font_orange = 2130968588;
    public static final int font_sum = 2130968590;
    public static final int gray = 2130968583;
    public static final int green = 2130968579;
    public static final int green_btn_n = 2130968606;
    public static final int orange = 2130968586;
    public static final int purple = 2130968582;
    public static final int red = 2130968580;
    public static final int selected_colors = 2130968608;
    public static final int silver = 2130968587;
    public static final int silver_background = 2130968585;
    public static final int transparence = 2130968576;
    public static final int wheat = 2130968578;
    public static final int white = 2130968581;
    public static final int yellow_btn_n = 2130968607;
    /**
     * bg_white and bg_gray sit after yellow_btn_n in the listing, yet they hold 2130968602 and
     * 2130968603, between color11 and blue_btn_l.
     */
    public static final int bg_white = 2130968602;
    public static final int bg_gray = 2130968603;
}

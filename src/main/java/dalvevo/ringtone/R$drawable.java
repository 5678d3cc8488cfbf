/*
 * Maps drawable names to int resource ids held as public static final constants. Each line is one
 * above the line before it, from alarm_logo at 2130837504 to silver at 2130837664, so the 161
 * values are distinct and unbroken. Because they are compile-time constants, code can use them as
 * switch labels, and code built against them keeps the old number until it is rebuilt. The names
 * group by prefixes such as android_ad_, btn_, ring_, selector_ and umeng_analyse_, but a lookup
 * goes by the number alone.
 */
package dalvevo.ringtone;

public final class R$drawable {
    /**
     * This is the lowest value in the class; any later entry equals 2130837504 plus its distance
     * from here, so ic_launcher, forty-four entries down, is 2130837548.
     */
    public static final int alarm_logo = 2130837504;
    /**
     * android_ad_back, android_ad_back_f and android_ad_back_n are three separate ids, 2130837505
     * to 2130837507, and each suffix names its own resource.
     */
    public static final int android_ad_back = 2130837505;
    public static final int android_ad_back_f = 2130837506;
    public static final int android_ad_back_n = 2130837507;
    public static final int android_ad_bg = 2130837508;
    public static final int android_ad_bt = 2130837509;
    public static final int android_ad_bt_f = 2130837510;
    public static final int android_ad_bt_n = 2130837511;
    public static final int android_ad_dismiss = 2130837512;
    public static final int android_ad_dlg_btn = 2130837513;
    public static final int android_ad_dlg_btn_n = 2130837514;
    public static final int android_ad_dlg_btn_p = 2130837515;
    public static final int android_ad_downloading = 2130837516;
    public static final int android_ad_free = 2130837517;
    public static final int android_ad_hide = 2130837518;
    public static final int android_ad_image_normal = 2130837519;
    public static final int android_ad_image_selected = 2130837520;
    public static final int android_ad_image_tip = 2130837521;
    public static final int android_ad_red_point = 2130837522;
    public static final int android_ad_src_loading = 2130837523;
    public static final int android_ad_time_tips = 2130837524;
    public static final int android_ad_titlebar_bg = 2130837525;
    /**
     * btn_blue, btn_blue_n and btn_blue_p hold 2130837526 to 2130837528. The same colour word also
     * appears as blue_btn_l and blue_btn_p in R$color, but those are a different set with
     * different values.
     */
    public static final int btn_blue = 2130837526;
    public static final int btn_blue_n = 2130837527;
    public static final int btn_blue_p = 2130837528;
    public static final int btn_green = 2130837529;
    public static final int btn_green_n = 2130837530;
    public static final int btn_green_p = 2130837531;
    public static final int btn_org_n = 2130837532;
    public static final int btn_org_p = 2130837533;
    public static final int btn_yellow = 2130837534;
    public static final int call_logo = 2130837535;
    public static final int checkbox_selector_signed = 2130837536;
    /**
     * dialog_bg_bottom, dialog_bg_center, dialog_bg_nt and dialog_bg_top are four ids, 2130837537
     * to 2130837540, ordered by name, not by any top-to-bottom position.
     */
    public static final int dialog_bg_bottom = 2130837537;
    public static final int dialog_bg_center = 2130837538;
    public static final int dialog_bg_nt = 2130837539;
    public static final int dialog_bg_top = 2130837540;
    public static final int dialog_btn_normal_default = 2130837541;
    public static final int dialog_btn_normal_pressed = 2130837542;
    public static final int dialog_btn_selector = 2130837543;
    public static final int dialog_icon = 2130837544;
    public static final int dkeyr_ed_bg = 2130837545;
    public static final int dkeyr_title_gray_bg = 2130837546;
    public static final int getqrcode = 2130837547;
    public static final int ic_launcher = 2130837548;
    public static final int item_arrow_right = 2130837549;
    public static final int item_border = 2130837550;
    public static final int item_checkbox_off = 2130837551;
    public static final int item_checkbox_on = 2130837552;
    public static final int item_horizontal_line = 2130837553;
    public static final int item_selector_checkbox = 2130837554;
    public static final int item_selector_single = 2130837555;
    public static final int item_single_off = 2130837556;
    public static final int item_single_on = 2130837557;
    public static final int msg_logo = 2130837558;
    /**
     * old_umeng_analyse_write_feedback_normal (2130837559) and umeng_analyse_write_feedback_normal
     * (2130837658) are separate constants with separate values, so swapping the names changes
     * which image is read.
     */
    public static final int old_umeng_analyse_write_feedback_normal = 2130837559;
    public static final int old_umeng_analyse_write_feedback_pressed = 2130837560;
    public static final int ring_alarm = 2130837561;
    public static final int ring_album_loading = 2130837562;
    public static final int ring_background = 2130837563;
    public static final int ring_bg = 2130837564;
    public static final int ring_bg2 = 2130837565;
    public static final int ring_bottom_gray_bg = 2130837566;
    public static final int ring_btn_bg_p = 2130837567;
    public static final int ring_btn_blue_n = 2130837568;
    public static final int ring_btn_blue_p = 2130837569;
    public static final int ring_btn_gray_n = 2130837570;
    public static final int ring_btn_gray_p = 2130837571;
    public static final int ring_btn_green = 2130837572;
    public static final int ring_btn_green_p = 2130837573;
    public static final int ring_btn_orange = 2130837574;
    public static final int ring_btn_org_p = 2130837575;
    public static final int ring_btn_red_n = 2130837576;
    public static final int ring_btn_red_p = 2130837577;
    public static final int ring_btn_search_n = 2130837578;
    public static final int ring_btn_search_p = 2130837579;
    public static final int ring_btn_white = 2130837580;
    public static final int ring_btn_white_bg = 2130837581;
    public static final int ring_call = 2130837582;
    /**
     * ring_catecover_0 to ring_catecover_8 are nine consecutive values, 2130837583 to 2130837591,
     * so suffix n maps to 2130837583 + n. That offset holds only for the values shown here.
     */
    public static final int ring_catecover_0 = 2130837583;
    public static final int ring_catecover_1 = 2130837584;
    public static final int ring_catecover_2 = 2130837585;
    public static final int ring_catecover_3 = 2130837586;
    public static final int ring_catecover_4 = 2130837587;
    public static final int ring_catecover_5 = 2130837588;
    public static final int ring_catecover_6 = 2130837589;
    public static final int ring_catecover_7 = 2130837590;
    public static final int ring_catecover_8 = 2130837591;
    public static final int ring_ed_layout_bg = 2130837592;
    public static final int ring_gray_bg = 2130837593;
    public static final int ring_loading = 2130837594;
    public static final int ring_notification = 2130837595;
    public static final int ring_other_bg = 2130837596;
    public static final int ring_photobg = 2130837597;
    public static final int ring_photobg_f = 2130837598;
    public static final int ring_photobg_n = 2130837599;
    /**
     * ring_play, ring_play0 to ring_play3 and ring_playing are six distinct ids, 2130837600 to
     * 2130837605. ring_play and ring_play0 differ by one and are not interchangeable.
     */
    public static final int ring_play = 2130837600;
    public static final int ring_play0 = 2130837601;
    public static final int ring_play1 = 2130837602;
    public static final int ring_play2 = 2130837603;
    public static final int ring_play3 = 2130837604;
    public static final int ring_playing = 2130837605;
    public static final int ring_settings_image_bg = 2130837606;
    public static final int ring_show_n = 2130837607;
    public static final int ring_show_p = 2130837608;
    public static final int ring_stop = 2130837609;
    /**
     * The five ring_tab*_img ids run from 2130837610 to 2130837614. Their digit suffixes share no
     * value with the txt_Title0 to txt_Title4 ids in R$id, which lie in a different range.
     */
    public static final int ring_tab0_img = 2130837610;
    public static final int ring_tab1_img = 2130837611;
    public static final int ring_tab2_img = 2130837612;
    public static final int ring_tab3_img = 2130837613;
    public static final int ring_tab4_img = 2130837614;
    public static final int ring_tab_bg = 2130837615;
    public static final int ring_tab_bg_p = 2130837616;
    public static final int ring_tab_top_bg = 2130837617;
    public static final int ring_tab_top_image_select = 2130837618;
    public static final int ring_title_top_bg = 2130837619;
    public static final int ring_up_n = 2130837620;
    public static final int ring_up_p = 2130837621;
    public static final int seekbar_progress_drawable = 2130837622;
    /**
     * The nine selector_btn_ ids sit together at 2130837623 to 2130837631, apart from the btn_ and
     * ring_btn_ ids with the same colour words, so each name is its own resource.
     */
    public static final int selector_btn_blue = 2130837623;
    public static final int selector_btn_gray = 2130837624;
    public static final int selector_btn_green = 2130837625;
    public static final int selector_btn_orange = 2130837626;
    public static final int selector_btn_red = 2130837627;
    public static final int selector_btn_search = 2130837628;
    public static final int selector_btn_show = 2130837629;
    public static final int selector_btn_up = 2130837630;
    public static final int selector_btn_white = 2130837631;
    public static final int selector_item_gray_bg = 2130837632;
    public static final int selector_item_white_bg = 2130837633;
    public static final int selector_other_item_bg = 2130837634;
    public static final int selector_photobg = 2130837635;
    public static final int setring_bg = 2130837636;
    public static final int signed = 2130837637;
    public static final int tab_item_bg = 2130837638;
    /**
     * The umeng_analyse_ ids form one block of twenty-two values, 2130837639 to 2130837660, after
     * setring_bg, signed and tab_item_bg.
     */
    public static final int umeng_analyse_blank_selector = 2130837639;
    public static final int umeng_analyse_bottom_banner = 2130837640;
    public static final int umeng_analyse_dev_bubble = 2130837641;
    public static final int umeng_analyse_feedback_bar_bg = 2130837642;
    public static final int umeng_analyse_feedback_list_item = 2130837643;
    public static final int umeng_analyse_feedback_list_item_pressed = 2130837644;
    public static final int umeng_analyse_feedback_list_item_selector = 2130837645;
    public static final int umeng_analyse_feedback_statusbar_icon = 2130837646;
    public static final int umeng_analyse_gradient_green = 2130837647;
    public static final int umeng_analyse_gradient_orange = 2130837648;
    public static final int umeng_analyse_gray_frame = 2130837649;
    public static final int umeng_analyse_point_new = 2130837650;
    public static final int umeng_analyse_point_normal = 2130837651;
    public static final int umeng_analyse_see_list_normal = 2130837652;
    public static final int umeng_analyse_see_list_pressed = 2130837653;
    public static final int umeng_analyse_see_list_selector = 2130837654;
    public static final int umeng_analyse_submit_selector = 2130837655;
    public static final int umeng_analyse_top_banner = 2130837656;
    public static final int umeng_analyse_user_bubble = 2130837657;
    public static final int umeng_analyse_write_feedback_normal = 2130837658;
    public static final int umeng_analyse_write_feedback_pressed = 2130837659;
    public static final int umeng_analyse_write_feedback_selector = 2130837660;
    /**
     * unsigned (2130837661) and signed (2130837637) are two separate ids, not one id with a flag.
     */
    public static final int unsigned = 2130837661;
    public static final int weixinlogo = 2130837662;
    public static final int welcome = 2130837663;
    /**
     * silver is listed last, out of name order, and takes the highest value, 2130837664. R$color
     * also has a silver, at 2130968587, so the class named in a reference decides which one is
     * meant.
     */
    public static final int silver = 2130837664;
}

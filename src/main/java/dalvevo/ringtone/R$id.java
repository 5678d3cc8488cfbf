/*
 * Maps view id names to int constants held as public static final fields. All but one value lie
 * between 2131230720 (btn_left) and 2131230872 (txt_tips). The listing mostly follows the names,
 * so the values jump around. SecondaryProgress, at 16842752, is far below that range and is the
 * one value outside it. The values are compile-time constants, so they work as switch labels and
 * are copied into the code that reads them.
 */
package dalvevo.ringtone;

public final class R$id {
    public static final int SecondaryProgress = 16842752;
    /**
     * ScrollView (2131230852) and scrollView (2131230783) differ only in case. Java treats them as
     * two constants with two values, so a slip in case silently picks the other view.
     */
    public static final int ScrollView = 2131230852;
    public static final int adlayout = 2131230730;
    public static final int android_ad_imgIcon = 2131230776;
    public static final int android_ad_txtMemo = 2131230778;
    public static final int android_ad_txtName = 2131230777;
    public static final int arrows = 2131230811;
    public static final int baseLayout = 2131230760;
    /**
     * btn0, btn1 and btn2 hold 2131230766 to 2131230768 in digit order, and dlg_image_tips0 to
     * dlg_image_tips2 follow the same pattern at 2131230771 to 2131230773.
     */
    public static final int btn0 = 2131230766;
    public static final int btn1 = 2131230767;
    public static final int btn2 = 2131230768;
    public static final int btn_action = 2131230806;
    public static final int btn_attention = 2131230748;
    public static final int btn_clear = 2131230753;
    public static final int btn_dlg_download = 2131230762;
    /**
     * btn_left, at 2131230720, is the smallest id in the main range, while btn_right is
     * 2131230750, so left and right are not neighbours in value.
     */
    public static final int btn_left = 2131230720;
    public static final int btn_ok = 2131230752;
    public static final int btn_others = 2131230759;
    public static final int btn_refresh = 2131230863;
    public static final int btn_right = 2131230750;
    public static final int checkBox1 = 2131230816;
    public static final int content = 2131230781;
    public static final int contentPanel = 2131230782;
    public static final int dismiss = 2131230779;
    public static final int dlg_image_tips0 = 2131230771;
    public static final int dlg_image_tips1 = 2131230772;
    public static final int dlg_image_tips2 = 2131230773;
    public static final int dlg_parent = 2131230761;
    public static final int ed = 2131230755;
    public static final int error_ll = 2131230862;
    public static final int fail_layout = 2131230866;
    /**
     * feedback_age_spinner (2131230858) and umeng_analyse_feedback_age_spinner (2131230849) are
     * separate ids. The same split holds for content, gender_spinner, submit and umeng_title, each
     * pair with two values.
     */
    public static final int feedback_age_spinner = 2131230858;
    public static final int feedback_content = 2131230857;
    public static final int feedback_gender_spinner = 2131230859;
    public static final int feedback_submit = 2131230860;
    public static final int feedback_title = 2131230856;
    public static final int feedback_umeng_title = 2131230855;
    public static final int footer = 2131230785;
    public static final int gridview = 2131230868;
    public static final int icon = 2131230774;
    public static final int image = 2131230769;
    public static final int imageView1 = 2131230817;
    public static final int image_cover = 2131230789;
    public static final int image_tips = 2131230803;
    /**
     * image_tips0 (2131230743) and image_tips1 (2131230745) are two apart, with seekBar02 at
     * 2131230744 between them, so a shared name with a digit does not mean the values are
     * adjacent.
     */
    public static final int image_tips0 = 2131230743;
    public static final int image_tips1 = 2131230745;
    /**
     * The digits 0 to 4 recur across rl_title, txt_Title and image_title, and for each digit the
     * values rise in that order: for example rl_title1 is 2131230726, txt_Title1 is 2131230727 and
     * image_title1 is 2131230728.
     */
    public static final int image_title0 = 2131230725;
    public static final int image_title1 = 2131230728;
    public static final int image_title2 = 2131230733;
    public static final int image_title3 = 2131230736;
    public static final int image_title4 = 2131230739;
    public static final int item = 2131230795;
    public static final int layout = 2131230741;
    public static final int linearLayout1 = 2131230812;
    public static final int linearLayout2 = 2131230815;
    public static final int listview = 2131230751;
    public static final int listview_item_loading_result = 2131230865;
    public static final int ll_ringinfo = 2131230797;
    public static final int ll_title = 2131230770;
    public static final int ll_top = 2131230754;
    public static final int logo = 2131230746;
    public static final int message = 2131230784;
    public static final int mul_bottom = 2131230869;
    public static final int multiple_checkbox = 2131230801;
    public static final int name = 2131230798;
    public static final int negativeText = 2131230788;
    public static final int neutralText = 2131230787;
    public static final int num = 2131230799;
    public static final int pic = 2131230796;
    public static final int pinyin = 2131230794;
    public static final int pinyinRl = 2131230793;
    public static final int positiveText = 2131230786;
    /**
     * progressBar (2131230864) and umeng_analyse_progress_bar (2131230824) are different ids, as
     * are rootId (2131230853) and umeng_analyse_rootId (2131230845).
     */
    public static final int progressBar = 2131230864;
    public static final int random_rings = 2131230758;
    public static final int rl_center = 2131230763;
    public static final int rl_download_tips = 2131230765;
    public static final int rl_item = 2131230802;
    public static final int rl_title0 = 2131230723;
    public static final int rl_title1 = 2131230726;
    public static final int rl_title2 = 2131230731;
    public static final int rl_title3 = 2131230734;
    public static final int rl_title4 = 2131230737;
    public static final int rootId = 2131230853;
    public static final int scrImage = 2131230764;
    public static final int scrollView = 2131230783;
    public static final int scrollview_settings = 2131230740;
    public static final int search = 2131230756;
    public static final int search_ll = 2131230757;
    /**
     * seekBar01 and seekBar02 number from 01, unlike btn0 or txt_Title0, and hold 2131230742 and
     * 2131230744.
     */
    public static final int seekBar01 = 2131230742;
    public static final int seekBar02 = 2131230744;
    public static final int text = 2131230775;
    public static final int textView1 = 2131230813;
    public static final int textView2 = 2131230814;
    public static final int tips = 2131230810;
    public static final int title = 2131230747;
    /**
     * The capital T in txt_Title0 to txt_Title4 sets them apart from txt_title (2131230790), which
     * is a single separate id.
     */
    public static final int txt_Title0 = 2131230724;
    public static final int txt_Title1 = 2131230727;
    public static final int txt_Title2 = 2131230732;
    public static final int txt_Title3 = 2131230735;
    public static final int txt_Title4 = 2131230738;
    public static final int txt_alarm_logo = 2131230809;
    public static final int txt_all_none = 2131230871;
    public static final int txt_call_logo = 2131230807;
    public static final int txt_center = 2131230721;
    public static final int txt_clear = 2131230800;
    public static final int txt_count = 2131230805;
    public static final int txt_delete = 2131230870;
    public static final int txt_memo = 2131230791;
    public static final int txt_msg_logo = 2131230808;
    public static final int txt_name = 2131230792;
    public static final int txt_right = 2131230722;
    public static final int txt_ring_title = 2131230749;
    public static final int txt_size = 2131230804;
    public static final int txt_time = 2131230780;
    public static final int txt_tips = 2131230872;
    public static final int txt_title = 2131230790;
    /**
     * umengBannerTop (2131230854) has no underscore and lies outside the umeng_analyse_ block,
     * which fills 2131230818 to 2131230851 with thirty-four entries.
     */
    public static final int umengBannerTop = 2131230854;
    public static final int umeng_analyse_app = 2131230818;
    public static final int umeng_analyse_appIcon = 2131230819;
    public static final int umeng_analyse_atomLinearLayout = 2131230825;
    public static final int umeng_analyse_atom_left_margin = 2131230826;
    public static final int umeng_analyse_atom_right_margin = 2131230830;
    public static final int umeng_analyse_atomtxt = 2131230828;
    public static final int umeng_analyse_bottom_sub = 2131230832;
    public static final int umeng_analyse_btnSendFb = 2131230834;
    public static final int umeng_analyse_bubble = 2131230827;
    public static final int umeng_analyse_description = 2131230823;
    public static final int umeng_analyse_dev_reply = 2131230839;
    public static final int umeng_analyse_editTxtFb = 2131230833;
    public static final int umeng_analyse_exitBtn = 2131230843;
    public static final int umeng_analyse_feedback_age_spinner = 2131230849;
    public static final int umeng_analyse_feedback_content = 2131230848;
    public static final int umeng_analyse_feedback_conversation_title = 2131230831;
    public static final int umeng_analyse_feedback_gender_spinner = 2131230850;
    public static final int umeng_analyse_feedback_see_list_btn = 2131230847;
    public static final int umeng_analyse_feedback_submit = 2131230851;
    public static final int umeng_analyse_feedback_umeng_title = 2131230846;
    public static final int umeng_analyse_feedbackpreview = 2131230838;
    public static final int umeng_analyse_imgBtn_submitFb = 2131230836;
    public static final int umeng_analyse_new_dev_reply_box = 2131230842;
    public static final int umeng_analyse_new_reply_alert_title = 2131230841;
    public static final int umeng_analyse_new_reply_notifier = 2131230837;
    public static final int umeng_analyse_notification = 2131230821;
    public static final int umeng_analyse_progress_bar = 2131230824;
    public static final int umeng_analyse_progress_text = 2131230820;
    public static final int umeng_analyse_rootId = 2131230845;
    public static final int umeng_analyse_see_detail_btn = 2131230844;
    public static final int umeng_analyse_stateOrTime = 2131230829;
    public static final int umeng_analyse_state_or_date = 2131230840;
    public static final int umeng_analyse_title = 2131230822;
    public static final int umeng_analyse_um_feedbacklist_title = 2131230835;
    public static final int viewLoading = 2131230867;
    public static final int viewpagerLayout = 2131230729;
    /**
     * webview, at 2131230861, ends the list by name but not by value; the largest value is
     * txt_tips at 2131230872.
     */
    public static final int webview = 2131230861;
}

/*
 * Maps layout names to int resource ids as public compile-time constants: fifty-six values running
 * without a gap from 2130903040 (activity_album) to 2130903095 (view_title_layout). Up to main, at
 * 2130903073, the lines follow name and value together. After it they follow neither, so a name's
 * place in the list says nothing about its value.
 */
package dalvevo.ringtone;

public final class R$layout {
    public static final int activity_album = 2130903040;
    public static final int activity_cate = 2130903041;
    public static final int activity_local = 2130903042;
    public static final int activity_main = 2130903043;
    public static final int activity_online = 2130903044;
    public static final int activity_otherset = 2130903045;
    public static final int activity_pset = 2130903046;
    public static final int activity_search = 2130903047;
    public static final int activity_settings = 2130903048;
    public static final int activity_welcome = 2130903049;
    public static final int android_ad_dlg_confirm = 2130903050;
    /**
     * android_ad_exit_scr_dialog_layout_ and android_ad_new_exit_scr_dialog_layout_ each come as a
     * landscape and portrait pair, at 2130903051 and 2130903052 and at 2130903054 and 2130903055,
     * with android_ad_image between the two pairs.
     */
    public static final int android_ad_exit_scr_dialog_layout_landscape = 2130903051;
    public static final int android_ad_exit_scr_dialog_layout_portrait = 2130903052;
    public static final int android_ad_image = 2130903053;
    public static final int android_ad_new_exit_scr_dialog_layout_landscape = 2130903054;
    public static final int android_ad_new_exit_scr_dialog_layout_portrait = 2130903055;
    public static final int android_ad_notify = 2130903056;
    public static final int android_ad_recommend_item = 2130903057;
    public static final int android_ad_scr_dialog_layout = 2130903058;
    public static final int customdialog = 2130903059;
    public static final int item_adapter_album = 2130903060;
    public static final int item_adapter_cate = 2130903061;
    public static final int item_adapter_contacts = 2130903062;
    public static final int item_adapter_local = 2130903063;
    public static final int item_adapter_ringtone = 2130903064;
    public static final int item_adapter_setringtone = 2130903065;
    public static final int item_checkbox = 2130903066;
    public static final int item_divider = 2130903067;
    public static final int item_group = 2130903068;
    public static final int item_label = 2130903069;
    public static final int item_single = 2130903070;
    public static final int item_single_text = 2130903071;
    public static final int item_text = 2130903072;
    public static final int main = 2130903073;
    /**
     * umeng_analyse_send_feedback (2130903082) and umeng_feedback (2130903083) are neighbours in
     * value but separate layouts.
     */
    public static final int umeng_analyse_send_feedback = 2130903082;
    public static final int view_fail_layout = 2130903086;
    public static final int view_local_frame = 2130903092;
    public static final int view_tabs_item = 2130903094;
    /**
     * view_gridview_frame, at 2130903088, is listed after view_tabs_item at 2130903094, so even
     * the view_ names here are not in value order.
     */
    public static final int view_gridview_frame = 2130903088;
    public static final int view_listview_frame = 2130903089;
    public static final int view_listview_layout = 2130903090;
    public static final int view_loading_layout = 2130903091;
    public static final int view_local_nodata_tips = 2130903093;
    public static final int view_title_layout = 2130903095;
    public static final int view_cailing = 2130903085;
    public static final int umeng_feedback = 2130903083;
    public static final int view_ad_layout = 2130903084;
    public static final int view_footer_loading_bar = 2130903087;
    /**
     * The eight umeng_analyse_ entries from here on fill 2130903074 to 2130903081 with no gap,
     * starting one above main's 2130903073. In listing order, though, they run 074, 076, 081, 075,
     * 080, 078, 077, 079.
     */
    public static final int umeng_analyse_download_notification = 2130903074;
    public static final int umeng_analyse_feedback_conversation = 2130903076;
    public static final int umeng_analyse_new_reply_alert_dialog = 2130903081;
    public static final int umeng_analyse_feedback_atom = 2130903075;
    public static final int umeng_analyse_feedback_list_item = 2130903080;
    public static final int umeng_analyse_feedback_conversations = 2130903078;
    public static final int umeng_analyse_feedback_conversation_item = 2130903077;
    public static final int umeng_analyse_feedback_conversations_item = 2130903079;
}

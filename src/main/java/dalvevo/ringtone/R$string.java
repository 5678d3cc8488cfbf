/*
 * Maps string names to int resource ids as public compile-time constants. The forty-one values run
 * from 2131099648 (hello) to 2131099688 (UMDialog_InstallAPK) with no gap.
 */
package dalvevo.ringtone;

public final class R$string {
    /**
     * Names starting with UM are listed first because capital letters sort before lowercase. Yet
     * their values, 2131099656 and up, are all above the lowercase ones, which end at 2131099655.
     */
    public static final int UMAppUpdate = 2131099684;
    public static final int UMBreak_Network = 2131099679;
    public static final int UMContentTooLong = 2131099657;
    public static final int UMDeleteFeedback = 2131099673;
    public static final int UMDeleteMsg = 2131099675;
    public static final int UMDeleteThread = 2131099671;
    public static final int UMDialog_InstallAPK = 2131099688;
    public static final int UMEmptyFbNotAllowed = 2131099656;
    public static final int UMFbList_ListItem_State_Fail = 2131099660;
    /**
     * UMFbList_ListItem_State_ReSend and UMFb_Atom_State_Resend differ in the case of the S in
     * ReSend as well as in prefix; they are separate strings, 2131099658 and 2131099662.
     */
    public static final int UMFbList_ListItem_State_ReSend = 2131099658;
    public static final int UMFbList_ListItem_State_Sending = 2131099659;
    public static final int UMFb_Atom_State_Resend = 2131099662;
    public static final int UMFb_Atom_State_Sending = 2131099661;
    public static final int UMFeedbackContent = 2131099667;
    public static final int UMFeedbackConversationTitle = 2131099665;
    public static final int UMFeedbackListTitle = 2131099664;
    public static final int UMFeedbackSummit = 2131099668;
    public static final int UMFeedbackTitle = 2131099666;
    public static final int UMFeedbackUmengTitle = 2131099663;
    public static final int UMGprsCondition = 2131099682;
    public static final int UMNewReplyAlertTitle = 2131099670;
    public static final int UMNewReplyFlick = 2131099676;
    public static final int UMNewReplyHint = 2131099678;
    public static final int UMNewReplyTitle = 2131099677;
    public static final int UMNewVersion = 2131099681;
    public static final int UMNotNow = 2131099686;
    public static final int UMResendFeedback = 2131099674;
    public static final int UMToast_IsUpdating = 2131099687;
    public static final int UMUpdateNow = 2131099683;
    public static final int UMUpdateTitle = 2131099680;
    public static final int UMUpdatingNow = 2131099685;
    public static final int UMViewFeedback = 2131099672;
    public static final int UMViewThread = 2131099669;
    public static final int alert_ok_button = 2131099652;
    public static final int alert_title_failure = 2131099651;
    /**
     * app_name (2131099649) and name (2131099650) are separate strings, so reading name where
     * app_name is wanted gets a different resource.
     */
    public static final int app_name = 2131099649;
    public static final int hello = 2131099648;
    public static final int name = 2131099650;
    public static final int no_sdcard = 2131099654;
    public static final int sdcard_readonly = 2131099653;
    public static final int sdcard_shared = 2131099655;
}

/*
 * Two int resource ids, for the arrays UMageList and UMgenderList, held as public compile-time
 * constants.
 */
package dalvevo.ringtone;

public final class R$array {
    public static final int UMageList = 2131165184;
    public static final int UMgenderList = 2131165185;
}

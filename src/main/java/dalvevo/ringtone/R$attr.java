/*
 * Holds no constants, so no attribute resource id can be read through this class.
 */
package dalvevo.ringtone;

public final class R$attr {
}

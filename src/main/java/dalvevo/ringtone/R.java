package dalvevo.ringtone;

public final class R {
}

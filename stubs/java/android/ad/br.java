// Stand-in for the ad/update SDK's exit-prompt callback (0..3: the user's choice).
package android.ad;

public interface br {
	void a(int which);
}

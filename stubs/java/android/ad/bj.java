// Stand-in for the ad/update SDK's update-check callback (0 new version, 1 none, 2 no network, 3 failed).
package android.ad;

public interface bj {
	void a(int status);
}

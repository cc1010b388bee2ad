// Stand-in for the B4A runtime's FirebaseAnalyticsWrapper (anywheresoftware.b4a.objects.FirebaseAnalyticsWrapper); nothing is sent anywhere.
package anywheresoftware.b4a.objects;

public class FirebaseAnalyticsWrapper {
    /** No analytics service is present here: nothing to set up. */
    public void Initialize() {
    }
}

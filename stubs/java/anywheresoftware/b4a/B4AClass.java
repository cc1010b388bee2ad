// Stand-in for the B4A runtime's B4AClass (anywheresoftware.b4a.B4AClass).
package anywheresoftware.b4a;

public interface B4AClass {
    abstract class ImplB4AClass implements B4AClass {
        public BA ba;

        public BA getActivityBA() {
            BA.SharedProcessBA sp = ba.sharedProcessBA;
            if (sp != null && sp.activityBA != null && sp.activityBA.get() != null)
                return sp.activityBA.get();
            return ba;
        }
    }
}

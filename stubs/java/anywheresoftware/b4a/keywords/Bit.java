// Stand-in for the B4A runtime's Bit keyword (anywheresoftware.b4a.keywords.Bit).
package anywheresoftware.b4a.keywords;

public class Bit {
    public static int Or(int N1, int N2) {
        return N1 | N2;
    }

    public static String ToHexString(int N) {
        return Integer.toHexString(N);
    }
}

/*
 * Holds the name of the app's own C2D_MESSAGE permission as a string constant.
 */
package ir.talrolor.newchat;

public final class Manifest { 
    public static final class permission {
        public static final String C2D_MESSAGE = "ir.talrolor.newchat.permission.C2D_MESSAGE";
    }
}

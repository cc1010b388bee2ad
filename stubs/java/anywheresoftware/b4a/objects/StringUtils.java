// Stand-in for the B4A runtime's StringUtils (anywheresoftware.b4a.objects.StringUtils).
package anywheresoftware.b4a.objects;

import android.util.Base64;

import java.io.IOException;

public class StringUtils {
    public String EncodeBase64(byte[] Data) {
        return Base64.encodeToString(Data, Base64.NO_WRAP);
    }

    public byte[] DecodeBase64(String Data) throws IOException {
        return Base64.decode(Data, Base64.DEFAULT);
    }
}

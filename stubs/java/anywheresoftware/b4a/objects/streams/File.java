// Stand-in for the B4A runtime's File (anywheresoftware.b4a.objects.streams.File).
package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class File {
    // Marker "folder" for the app's assets; Exists and ReadBytes read it through the AssetManager.
    private static final String ASSETS = "AssetsDir";

    public static String getDirAssets() {
        return ASSETS;
    }

    public static String getDirInternal() {
        return BA.applicationContext.getFilesDir().toString();
    }

    public static String getDirInternalCache() {
        return BA.applicationContext.getCacheDir().toString();
    }

    @SuppressWarnings("deprecation")
    public static String getDirRootExternal() {
        return android.os.Environment.getExternalStorageDirectory().toString();
    }

    public static String Combine(String Dir, String FileName) {
        return new java.io.File(Dir, FileName).toString();
    }

    public static boolean Exists(String Dir, String FileName) throws IOException {
        if (ASSETS.equals(Dir)) {
            try (InputStream in = BA.applicationContext.getAssets().open(FileName.toLowerCase(BA.cul))) {
                return true;
            } catch (FileNotFoundException e) {
                return false;
            }
        }
        return new java.io.File(Dir, FileName).exists();
    }

    public static boolean Delete(String Dir, String FileName) {
        return new java.io.File(Dir, FileName).delete();
    }

    public static void MakeDir(String Parent, String Dir) {
        new java.io.File(Parent, Dir).mkdirs();
    }

    public static long Size(String Dir, String FileName) {
        return new java.io.File(Dir, FileName).length();
    }

    public static byte[] ReadBytes(String Dir, String FileName) throws IOException {
        InputStream in = ASSETS.equals(Dir) ? BA.applicationContext.getAssets().open(FileName.toLowerCase(BA.cul))
                : new java.io.FileInputStream(new java.io.File(Dir, FileName));
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0)
                out.write(buf, 0, n);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    public static OutputStreamWrapper OpenOutput(String Dir, String FileName, boolean Append) throws FileNotFoundException {
        OutputStreamWrapper w = new OutputStreamWrapper();
        w.setObject(new FileOutputStream(new java.io.File(Dir, FileName), Append));
        return w;
    }

    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
        public void InitializeFromBytesArray(byte[] Buffer, int StartOffset, int MaxCount) {
            setObject(new ByteArrayInputStream(Buffer, StartOffset, MaxCount));
        }
    }

    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
        public void WriteBytes(byte[] Buffer, int StartOffset, int Length) throws IOException {
            getObject().write(Buffer, StartOffset, Length);
        }

        public void Close() throws IOException {
            getObject().close();
        }
    }
}

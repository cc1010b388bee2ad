// Stand-in for the B4A image picker library (ir.hitex.image.picker.Hitex_ImagePicker).
package ir.hitex.image.picker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Opens the system's image picker (ACTION_GET_CONTENT for image/*) for a result and raises
 * <event>_onimageresult(List of file paths) on the module, also while its activity is still paused.
 */
public class Hitex_ImagePicker {
    private BA ba;
    private String eventName;

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    /**
     * Starts the picker. Only count is used: more than one allows picking several images. The other
     * flags (their meaning is not known from the callers) are accepted and ignored.
     */
    public void Start(boolean flag1, boolean flag2, boolean flag3, int count, boolean flag5, int flag6) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        if (count > 1)
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        ba.startActivityForResult(new BA.IOnActivityResult() {
            @Override
            public void ResultArrived(int resultCode, Intent data) {
                deliver(resultCode, data, count);
            }
        }, intent);
    }

    /** A cancelled or failed pick gives an empty list. Content URIs are copied to files in the cache folder. */
    private void deliver(int resultCode, Intent data, int count) {
        ArrayList<Uri> uris = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null)
                for (int i = 0; i < clip.getItemCount(); i++)
                    uris.add(clip.getItemAt(i).getUri());
            else if (data.getData() != null)
                uris.add(data.getData());
        }
        List paths = new List();
        paths.Initialize();
        for (Uri u : uris) {
            if (paths.getSize() >= Math.max(1, count))
                break;
            try {
                paths.Add(toPath(u));
            } catch (Exception e) {
                BA.LogError("ImagePicker: " + e);
            }
        }
        ba.raiseEvent2(this, true, eventName + "_onimageresult", false, paths);
    }

    private String toPath(Uri uri) throws Exception {
        if ("file".equals(uri.getScheme()))
            return uri.getPath();
        File dir = new File(BA.applicationContext.getCacheDir(), "imagepicker");
        dir.mkdirs();
        File out = new File(dir, System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + ".img");
        try (InputStream in = BA.applicationContext.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null)
                throw new java.io.FileNotFoundException(uri.toString());
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; )
                os.write(buf, 0, n);
        }
        return out.getAbsolutePath();
    }
}

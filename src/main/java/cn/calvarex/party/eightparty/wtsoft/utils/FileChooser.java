/*
 * open stores the chooser in a static slot and starts the system chooser for any type.
 * handleResult takes the slot and copies the one returned URI into a new cache folder under the
 * file's display name. It then passes that path, or "", to onOver once. A second open before the
 * result arrives replaces the first, whose callback is never called.
 */
package cn.calvarex.party.eightparty.wtsoft.utils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets the user pick one file with the system's chooser. The activity forwards its results to
 * handleResult, which copies the file into the app's cache under its own name and hands that path
 * to the callback ("" when nothing was picked or it could not be read).
 */
public class FileChooser {

    /**
     * Differs from the other helpers' request codes, so handleResult ignores their results.
     */
    private static final int REQUEST_CODE = 0x7072;

    /**
     * The chooser waiting for its result.
     */
    private static FileChooser pending;

    private Callback callback;

    public interface Callback {
        void onOver(String filePath);
    }

    public static FileChooser get() {
        return new FileChooser();
    }

    public FileChooser callback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public void open(Activity activity) {
        pending = this;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(Intent.createChooser(intent, "选择文件"), REQUEST_CODE);
    }

    public static void handleResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        FileChooser chooser = pending;
        // Cleared before the callback, so an open made from inside onOver is not wiped out.
        pending = null;
        String path = "";
        // A cancel, a missing intent or a missing URI gives "". Multi-select is never asked for,
        // so only getData is read.
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            path = copyToCache(activity, data.getData());
        }
        if (chooser.callback != null) {
            chooser.callback.onOver(path);
        }
    }

    private static String copyToCache(Activity activity, Uri uri) {
        String name = null;
        // Asks the provider for the user-visible name, such as report.pdf. A null cursor or an
        // empty result leaves name null.
        Cursor cursor = activity.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME},
                null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        if (name == null) {
            // Falls back to the last path part of the URI's last segment: primary:Download/a.txt
            // gives a.txt, and no segment gives "file".
            name = uri.getLastPathSegment() != null ? new File(uri.getLastPathSegment()).getName() : "file";
        }
        // A folder for each call keeps the original file name without clashing with an earlier
        // pick of the same name.
        File dir = new File(activity.getCacheDir(), "chooser_" + System.currentTimeMillis());
        dir.mkdirs();
        File file = new File(dir, name);
        try {
            InputStream in = activity.getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
            // An absolute path on success. Any open, read or write failure goes to the catch and
            // yields "".
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}

/*
 * get, size and callback set up a picker; show stores it in a static slot and opens the system
 * picker. handleResult, called from the activity's onActivityResult, takes that slot. It collects
 * URIs from ClipData on multi-select or from getData on a single pick, copies up to size of them,
 * and calls onPickerOver once. Only one picker waits at a time: a second show replaces the first,
 * whose callback is then never called.
 */
package cn.calvarex.party.eightparty.wtsoft.photopicker.dialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import cn.calvarex.party.eightparty.wtsoft.photopicker.interfaces.PhotoPickerCallback;
import cn.calvarex.party.eightparty.wtsoft.photopicker.model.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick up to size() photos with the system's picker. The activity forwards its
 * results to handleResult, which copies each picked photo into the app's cache and hands the
 * files to the callback (an empty list when nothing was picked).
 */
public class PhotoPicker {

    /**
     * Differs from the codes FileChooser, ScanUtils and PermissionUtil use, so each handleResult
     * ignores the others' results.
     */
    private static final int REQUEST_CODE = 0x7071;

    /**
     * The picker waiting for its result.
     */
    private static PhotoPicker pending;

    /**
     * A size of 0 or less yields an empty list, because the copy loop breaks before its first
     * copy.
     */
    private int size = 1;
    private PhotoPickerCallback callback;
    private Activity activity;

    public static PhotoPicker get() {
        return new PhotoPicker();
    }

    public PhotoPicker size(int size) {
        this.size = size;
        return this;
    }

    public PhotoPicker callback(PhotoPickerCallback callback) {
        this.callback = callback;
        return this;
    }

    public void show(Activity activity) {
        this.activity = activity;
        pending = this;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Multi-select is asked for only when more than one photo is allowed. Any extra picks are
        // trimmed in handleResult.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, size > 1);
        activity.startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_CODE);
    }

    public static void handleResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        PhotoPicker picker = pending;
        // Cleared before the callback, so a show made from inside onPickerOver is not wiped out.
        pending = null;
        List<Uri> uris = new ArrayList<>();
        // On a cancel or a missing intent, uris stays empty and the callback still runs with an
        // empty list.
        if (resultCode == Activity.RESULT_OK && data != null) {
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        List<Photo> photos = new ArrayList<>();
        for (Uri uri : uris) {
            // Only successful copies count. With size 3 and five picks where the second fails to
            // copy, URIs 1, 3 and 4 are kept.
            if (photos.size() >= picker.size) {
                break;
            }
            // The index is the current count, which keeps names apart when copies fall in the same
            // millisecond.
            File file = picker.copyToCache(uri, photos.size());
            if (file != null) {
                photos.add(new Photo(file.getAbsolutePath()));
            }
        }
        if (picker.callback != null) {
            picker.callback.onPickerOver(photos);
        }
    }

    private File copyToCache(Uri uri, int index) {
        // The name always ends in .jpg, whatever the picked image's real type.
        File file = new File(activity.getCacheDir(), "photo_" + System.currentTimeMillis() + "_" + index + ".jpg");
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
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

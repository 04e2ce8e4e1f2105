/*
 * Turns text into a black-on-white QR code bitmap with ZXing and can write that bitmap to a PNG
 * file, reporting the outcome through a callback. saveQRCode builds on generateQRCode, so text
 * that cannot be encoded produces no file and the callback gets null. Both methods run on the
 * calling thread.
 */
package cn.calvarex.party.eightparty.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class StringToQRCode {

    /**
     * This is the requested side length, but the bitmap takes the matrix size that ZXing returns.
     */
    private static final int SIZE = 500;

    public interface SaveCallback {
        /**
         * @param file the saved PNG, or null when it could not be made or written
         */
        void callback(File file);
    }

    /**
     * A black-on-white QR code of the text (UTF-8), SIZE pixels square; null when it cannot be
     * encoded.
     */
    public static Bitmap generateQRCode(String content) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // The quiet border is one module wide instead of ZXing's default of four, so more of
            // the image goes to the code itself.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are laid out row by row, so cell (3, 2) of a 500-wide matrix lands at
                    // index 2 * 500 + 3 = 1003.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the QR code of the text as a PNG named fileName in dirPath (made if missing).
     */
    public static void saveQRCode(String content, String dirPath, String fileName, SaveCallback callback) {
        File file = null;
        Bitmap bitmap = generateQRCode(content);
        if (bitmap != null) {
            File dir = new File(dirPath);
            // The result of mkdirs is not checked, so a folder that cannot be made shows up as an
            // IOException when the stream opens.
            dir.mkdirs();
            File target = new File(dir, fileName);
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(target);
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    // file is set only on a successful compress, so a failed write leaves the
                    // callback with null.
                    file = target;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        if (callback != null) {
            callback.callback(file);
        }
    }
}

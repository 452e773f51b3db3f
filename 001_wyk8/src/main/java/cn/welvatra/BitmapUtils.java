/*
 * Decodes images from streams at a reduced size. computeOptions reads the bounds and picks a
 * sample size from the target width and height in ImageConfig, and it writes the original size
 * back into that config. decodeScaled then decodes with those options and resizes the result to
 * the exact target through scaleBitmap.
 */
package cn.welvatra;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;

import java.io.InputStream;
import java.util.regex.Pattern;

public class BitmapUtils {
    private static final Pattern SIZE_PATTERN = Pattern.compile("_(\\d+)_(\\d+)");

    /**
     * A target of zero scales both axes by the other side, which keeps the aspect ratio; e.g. a
     * 200x100 bitmap with destW 0 and destH 50 scales by 0.5 to 100x50. With both sides set, each
     * axis scales on its own and the ratio may change.
     */
    public static Bitmap scaleBitmap(Bitmap bm, int destW, int destH) {
        float scaleW = destW / (float) bm.getWidth();
        float scaleH = destH / (float) bm.getHeight();
        float scale = Math.min(scaleW, scaleH);
        Matrix m = new Matrix();
        if (scaleW == 0) m.postScale(scaleH, scaleH);
        else if (scaleH == 0) m.postScale(scaleW, scaleW);
        else m.postScale(scaleW, scaleH);
        Bitmap trimBmp = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
        if (!bm.isRecycled() && bm != trimBmp) {
        }
        return trimBmp;
    }

    public static Bitmap decodeScaled(InputStream inputStream, ImageConfig config, BitmapFactory.Options options) {
        Bitmap bmp;
        if (config.shouldSkipDecode()) {
            bmp = null;
        } else {
            bmp = null;
            try {
                // An OutOfMemoryError during decode is caught and leaves bmp null, so the caller
                // gets null instead of a crash.
                bmp = BitmapFactory.decodeStream(inputStream, null, options);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                System.gc();
            }
            if (null == bmp) {
                LogUtils.error("scaleBitmap", "bitmap is null");
                bmp = null;
            } else if ((config.width > 0 || config.height > 0)
                    && (bmp.getWidth() != config.width || bmp.getHeight() != config.height)) {
                // Reached only when a target is set and the decoded size differs from it, since
                // sampling alone only gets near the target.
                bmp = scaleBitmap(bmp, config.width, config.height);
            }
        }
        return bmp;
    }

    /**
     * 根据ImageConfig计算inSampleSize的值
     */
    public static BitmapFactory.Options computeOptions(InputStream is, ImageConfig mImageConfig) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        // A config sampleSize of zero or more is used directly, and no bounds pass is made.
        if (mImageConfig.sampleSize > -1) {
            options.inSampleSize = mImageConfig.sampleSize;
        } else {

            if (mImageConfig.width > 0 || mImageConfig.height > 0) {
                // The first pass decodes only the bounds into outWidth and outHeight, without
                // allocating pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(is, new Rect(), options);

                int widthInSampleSize = 0;
                int heightInSampleSize = 0;
                if (mImageConfig.width > 0) {
                    if (options.outWidth > mImageConfig.width) {
                        widthInSampleSize = (int) Math.ceil((float) options.outWidth / mImageConfig.width);
                    }
                }
                if (mImageConfig.height > 0) {
                    if (options.outHeight > mImageConfig.height) {
                        heightInSampleSize = (int) Math.ceil((float) options.outHeight / mImageConfig.height);
                    }
                }
                // Takes the larger shrink factor so both sides fit; e.g. 1000x600 into 300x300
                // gives ceil(3.33)=4 and ceil(2)=2, so 4. A side already within its target
                // contributes 0.
                options.inSampleSize = Math.max(widthInSampleSize, heightInSampleSize);
                // Odd factors above 2 are lowered by one, e.g. 3 becomes 2 and 5 becomes 4, while
                // 1 is kept.
                if (options.inSampleSize % 2 != 0) {
                    if (options.inSampleSize > 2) {
                        options.inSampleSize -= 1;
                    }
                }
                mImageConfig.originalHeight = options.outHeight;
                mImageConfig.originalWidth = options.outWidth;
            } else {
                // With no target size, sample size 0 is stored in both options and config, so a
                // later call with the same config takes the sampleSize branch.
                options.inSampleSize = 0;
                mImageConfig.sampleSize = 0;
            }

            // Clears the bounds-only flag so the options can be used for a real decode.
            options.inJustDecodeBounds = false;
        }
        return options;
    }

    /**
     * 是否是gif图片
     *
     * @param url 图片地址
     */
    public static boolean isGif(String url) {
        // Only the suffix is checked, ignoring case, so a URL with a query string after ".gif"
        // returns false.
        if (url == null || url.length() == 0) return false;
        String u = url.toLowerCase();

        return u.endsWith(".gif");
    }
}

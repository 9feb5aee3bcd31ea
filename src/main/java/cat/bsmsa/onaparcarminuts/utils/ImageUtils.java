/*
 * Converts Bitmaps to and from Base64 text and builds derived images: a circular crop, a centered
 * crop with rounded top corners, a tinted drawable and rendered text. Encoding goes
 * bitmapToBase64, then bitmapToByteArray (JPEG at a size-dependent quality), then imageToBase64,
 * and base64ToBitmap reverses it, reporting every decode failure as the nested
 * OutOfMemoryException. No state is shared; each call builds its own Paint, Canvas and output
 * bitmap.
 */
package cat.bsmsa.onaparcarminuts.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.io.ByteArrayOutputStream;

public class ImageUtils {
    private static final String TAG = ImageUtils.class.getSimpleName();

    /**
     * Compared with Bitmap.getByteCount, the uncompressed in-memory size, not the size of the JPEG
     * that compress produces.
     */
    public static final float MAX_BYTES_IMAGE = 4 * 1024 * 1024;
    public static final int MIN_QUALITY = 10;

    public static String bitmapToBase64(Bitmap bitmap) {
        return imageToBase64(bitmapToByteArray(bitmap));
    }

    private static String imageToBase64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Compresses the image as JPEG, lowering the quality for images larger than MAX_BYTES_IMAGE
     */
    private static byte[] bitmapToByteArray(Bitmap image) {
        try {
            int quality = 100;
            // Quality scales with how far the bitmap exceeds the threshold: a 2048x2048 ARGB_8888
            // bitmap holds 16777216 bytes, so percent = 4194304*100/16777216 = 25 and quality is
            // 25; a 100 MiB bitmap gives 4, which is raised to MIN_QUALITY.
            if (image.getByteCount() > MAX_BYTES_IMAGE) {
                float percent = (MAX_BYTES_IMAGE * 100) / (float) image.getByteCount();
                quality = (int) percent;

                if (quality < ImageUtils.MIN_QUALITY)
                    quality = ImageUtils.MIN_QUALITY;
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
            return byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            Log.e(TAG,"method: bitmapToByteArray", e);
            return null;
        }
    }

    public static Bitmap base64ToBitmap(String text) throws OutOfMemoryException {
        try {
            if (StringUtils.isEmpty(text)) {
                return null;
            }
            byte[] byteArray = Base64.decode(text, Base64.NO_WRAP);
            // BitmapFactory.decodeByteArray returns null for bytes that are not a decodable image,
            // so null can come back without an exception; every exception, including malformed
            // Base64, surfaces as OutOfMemoryException.
            return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        } catch (Exception e) {
            throw new OutOfMemoryException("Error on decode image");
        }
    }

    public static Bitmap getCircularBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        try {
            int squareBitmapWidth = Math.min(bitmap.getWidth(), bitmap.getHeight());
            Bitmap output = Bitmap.createBitmap(squareBitmapWidth, squareBitmapWidth, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            final Paint paint = new Paint();
            paint.setAntiAlias(true);

            final Rect rect = new Rect(0, 0, squareBitmapWidth, squareBitmapWidth);

            // The oval is the mask: with SRC_IN the later bitmap draw keeps only the pixels inside
            // it, leaving the corners transparent.
            canvas.drawOval(new RectF(rect), paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // The square side is the shorter edge and negative offsets center the source: a
            // 300x200 bitmap gives a 200x200 output drawn at x = -50, y = 0, trimming 50 pixels
            // from each side.
            canvas.drawBitmap(bitmap, (squareBitmapWidth - bitmap.getWidth()) / 2, (squareBitmapWidth - bitmap.getHeight()) / 2, paint);
            // On success the input is recycled, so callers must switch to the returned bitmap;
            // after an exception the input itself is returned instead.
            bitmap.recycle();
            return output;
        } catch (Exception e) {
            Log.e(TAG,"error: " + e.getMessage(),e);
            return bitmap;
        }
    }

    /**
     * Extrae una porcion de la imagen queriendo las esquinas superiores
     */
    public static Bitmap getRoundedTopCorners(Bitmap bitmap, float roundPx, int width, int height) {
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();

        // A width x height window centered in the source: a 400x300 bitmap with width 200 and
        // height 100 gives (100, 100, 300, 200), which is then scaled into rectF.
        final Rect rect = new Rect((bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, (bitmap.getWidth() - width) / 2 + width, (bitmap.getHeight() - height) / 2 + height);
        final RectF rectF = new RectF(0, 0, width, height);

        // prepare canvas for transfer
        paint.setAntiAlias(true);
        // The rounded rectangle, squared off at the bottom, acts as a mask, and the SRC_IN draw
        // below keeps only the bitmap pixels that fall inside it.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        canvas.drawRect(0, height / 2f, width, height, paint);

        // draw bitmap
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rectF, paint);

        return output;
    }

    /**
     * Change image color
     */
    public static Drawable tint(Context context, ImageView imageView, Drawable drawable, int color) {
        // Here color is a color resource id, resolved to a color value by ContextCompat.getColor
        // before delegating.
        return tint(imageView, drawable, ContextCompat.getColor(context, color));
    }

    /**
     * Change image color
     */
    public static Drawable tint(ImageView imageView, Drawable drawable, int color) {
        try {
            // Only the BitmapDrawable branch returns a new object, a wrapped and tinted drawable;
            // vector drawables and every other type are tinted through the ImageView's color
            // filter (SRC_IN or MULTIPLY) and come back unchanged. Exceptions are dropped and the
            // current drawable is returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && drawable instanceof VectorDrawable) {
                imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                return drawable;
            } else if (drawable instanceof BitmapDrawable) {
                drawable = DrawableCompat.wrap(drawable);
                DrawableCompat.setTint(drawable, color);
                DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_IN);
                return drawable;
            }
            imageView.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        }catch (Exception d){
            //empty
        }
        return drawable;
    }

    public static Bitmap textAsBitmap(String text, float textSize, int textColor) {

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.LEFT);
        // Drawing at y = -ascent puts the top of the glyphs at row 0, and height = -ascent +
        // descent fits exactly one line.
        float baseline = -paint.ascent(); // ascent() is negative
        int width = (int) (paint.measureText(text) + 0.0f);
        int height = (int) (baseline + paint.descent() + 0.0f);
        // Empty text measures 0 pixels wide, which Bitmap.createBitmap rejects, so text must be
        // non-empty.
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawText(text, 0, baseline, paint);

        return image;
    }

    /**
     * Thrown by base64ToBitmap for any decode failure, not only for memory exhaustion.
     */
    public static class OutOfMemoryException extends Exception {
        public OutOfMemoryException(String message) {
            super(message);
        }
    }
}

/*
 * Callback receiving a produced bitmap.
 */
package transform;

import android.graphics.Bitmap;

public interface BitmapSink {
    void onBitmap(Bitmap bitmap);
}

/*
 * Resizes bitmaps for list rows. getSampleSize reports the longer side a bitmap would have once
 * fitted into a box. createScaledBitmap returns a bitmap whose longer side matches a wanted size,
 * and skips the resize when the change lies within the lowerLimit..upperLimit percentage band. It
 * can first shrink the bitmap by an integer sampleSize step. The three public fields are read on
 * every createScaledBitmap call, so they must be set before it.
 */
package com.brarerex.singdownloader;

import android.graphics.Bitmap;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

/** Scales the list images and icons. */
public class clsbitmapprocessor {
    /** A bitmap whose size is within lowerLimit..upperLimit percent of the wanted size is kept as it is. */
    public int lowerLimit = 0;
    public int upperLimit = 0;
    /** When above 1, a bitmap that many times larger than wanted is first reduced by this step, unfiltered. */
    public int sampleSize = 1;

    public String _initialize(BA _ba) throws Exception {
        return "";
    }

    /** The longer side, in pixels, that the bitmap has once it fits a view of that width and height. */
    public int getSampleSize(CanvasWrapper.BitmapWrapper _bmp, int _width, int _height) {
        Bitmap _b = _bmp.getObject();
        // The smaller ratio wins so both sides fit: a 400 x 200 bitmap in 200 x 25 gives min(0.5,
        // 0.125) = 0.125, so the result is round(400 * 0.125) = 50.
        double _scale = Math.min((double) _width / _b.getWidth(), (double) _height / _b.getHeight());
        return (int) Math.round(Math.max(_b.getWidth(), _b.getHeight()) * _scale);
    }

    /** The bitmap with its longer side at _size, or three times that when _large (the large icon). */
    public CanvasWrapper.BitmapWrapper createScaledBitmap(CanvasWrapper.BitmapWrapper _bmp, int _size, boolean _filter,
            boolean _large, boolean _recycle) {
        Bitmap _b = _bmp.getObject();
        int _longer = Math.max(_b.getWidth(), _b.getHeight());
        int _wanted = _large ? _size * 3 : _size;
        // Signed percentage change of the longer side: a 48 px bitmap wanted at 50 gives about
        // +4.2, inside a -25..25 band, so it is returned unscaled; with both limits at 0 only an
        // exact match is kept.
        double _change = 100.0 * (_wanted - _longer) / _longer;
        CanvasWrapper.BitmapWrapper _result = new CanvasWrapper.BitmapWrapper();
        if (_change >= lowerLimit && _change <= upperLimit) {
            _result.setObject(_b);
            return _result;
        }
        Bitmap _step = _b;
        // The pre-shrink runs only when the source is at least sampleSize times the target; the
        // final size below is still computed from _b, so this pass never changes the output
        // dimensions.
        if (sampleSize > 1 && _longer >= _wanted * sampleSize)
            _step = Bitmap.createScaledBitmap(_b, _b.getWidth() / sampleSize, _b.getHeight() / sampleSize, false);
        double _scale = (double) _wanted / _longer;
        // Math.max(1, ...) keeps a very thin bitmap from rounding a side to zero, which
        // Bitmap.createScaledBitmap rejects.
        _result.setObject(Bitmap.createScaledBitmap(_step, Math.max(1, (int) Math.round(_b.getWidth() * _scale)),
                Math.max(1, (int) Math.round(_b.getHeight() * _scale)), _filter));
        // Only the source is recycled, and never on the early return above; after passing true, a
        // caller must not draw _bmp again.
        if (_recycle)
            _b.recycle();
        return _result;
    }
}

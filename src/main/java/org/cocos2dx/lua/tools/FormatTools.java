package org.cocos2dx.lua.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class FormatTools {
    /**
     * Null when the bytes hold no picture that can be decoded.
     */
    public static Bitmap bytes2Bitmap(byte[] bytes) {
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}

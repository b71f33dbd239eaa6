/*
 * A single static check on image paths, used to tell GIFs apart: photo.GIF?w=2 counts as a GIF,
 * but photo.gif.png does not.
 */
package com.valbevan.valbevan.utils;

import java.util.Locale;

public class ImageUtils {

    /**
     * True when a file path or URL names a .gif, ignoring case and any query string.
     */
    public static boolean isGifFormat(String path) {
        if (path == null) return false;
        int query = path.indexOf('?');
        return (query == -1 ? path : path.substring(0, query)).toLowerCase(Locale.ROOT).endsWith(".gif");
    }
}

/*
 * Keeps one static string-to-string table. The static initializer creates the single instance, and
 * getInstance returns it. clearImageCache empties the table, clearImageCacheIndex removes one key,
 * and both then request garbage collection and return true.
 */
package com.ft.itv.TankGame.engine.Dangbei;

import java.util.Enumeration;
import java.util.Hashtable;

public class ImageManager {

    private static ImageManager im;

    private static Hashtable<String, String> imageCache;

    /**
     * Building the instance replaces the static table, so only the one instance is created,
     * through the static initializer.
     */
    private ImageManager() {
        imageCache = new Hashtable<String, String>();
    }

    public static ImageManager getInstance() {
        if (im == null) {
            im = new ImageManager();
        }
        return im;
    }

    public static boolean clearImageCache() {
        Enumeration<String> vector = imageCache.keys();
        while (vector.hasMoreElements()) {
            String nameTem = vector.nextElement();
            imageCache.remove(nameTem);
        }
        System.gc();
        return true;
    }

    /**
     * Scans every key and removes the match, printing a message only when it is found. A null name
     * matches nothing.
     */
    public static boolean clearImageCacheIndex(String name) {
        Enumeration<String> vector = imageCache.keys();
        String nameTem = "";
        while (vector.hasMoreElements()) {
            nameTem = vector.nextElement();
            if (nameTem.equals(name)) {
                imageCache.remove(name);
                System.out.println(name + " is removed!");
            }
        }
        System.gc();
        return true;
    }

    static {
        im = new ImageManager();
    }
}

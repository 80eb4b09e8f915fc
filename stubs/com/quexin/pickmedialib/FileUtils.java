// Stands in for the media picker library's FileUtils.
package com.quexin.pickmedialib;

import java.io.File;

public class FileUtils {

    /** True when the folder exists afterwards. */
    public static boolean mkdirs(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}

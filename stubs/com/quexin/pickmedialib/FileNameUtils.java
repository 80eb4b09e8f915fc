// Stands in for the media picker library's FileNameUtils.
package com.quexin.pickmedialib;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class FileNameUtils {

    private static final AtomicInteger COUNTER = new AtomicInteger();

    /** A new name on each call: the time, then a counter for calls within the same millisecond. */
    public static String generateName() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date())
                + "_" + COUNTER.incrementAndGet();
    }
}

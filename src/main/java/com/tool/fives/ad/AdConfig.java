/*
 * Global ad settings; when adDisabled is true, BaseAdActivity skips every ad.
 */
package com.tool.fives.ad;

public class AdConfig {
    public static String umengAppKey = "";
    public static boolean adDisabled = false;
}

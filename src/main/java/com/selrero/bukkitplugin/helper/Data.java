/*
 * Keeps the plugin's fixed chat texts, colored with § codes, and hands them out through static
 * getters.
 */
package com.selrero.bukkitplugin.helper;

public class Data {

    private static final String PREFIX = "§3WorkWith§bLunar";
    /**
     * This is prepended to the three refusal messages below, so editing it changes them all;
     * PREFIX is the bare name without the separator.
     */
    private static final String CHATPREFIX = "§8│ §3WorkWith§bLunar §8» §7";
    private static final String NO_PERMISSION = CHATPREFIX + "You need a higher rank, to work with this command.";
    private static final String PLUGIN_DEACTIVATED = CHATPREFIX + "Because the Plugin Part is deactivated, you can't use this command.";
    private static final String NO_CONSOLE = CHATPREFIX + "This is an ingame-only command.";

    public static String getPrefix() {
        return PREFIX;
    }

    public static String getChatprefix() {
        return CHATPREFIX;
    }

    public static String getNoPermission() {
        return NO_PERMISSION;
    }

    public static String getPluginDeactivated() {
        return PLUGIN_DEACTIVATED;
    }

    public static String getNoConsole() {
        return NO_CONSOLE;
    }
}

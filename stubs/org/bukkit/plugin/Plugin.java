// Stand-in for the Bukkit server API: only the members that WorkWithLunar calls.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;

public interface Plugin {

    File getDataFolder();

    /** The named file from the plug-in's class path, or null. */
    InputStream getResource(String filename);
}

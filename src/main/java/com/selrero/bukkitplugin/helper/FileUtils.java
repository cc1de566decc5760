/*
 * Copies a bundled resource into the plugin's data folder on first request and returns that File;
 * an existing copy is left untouched.
 */
package com.selrero.bukkitplugin.helper;

import com.google.common.io.ByteStreams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.bukkit.plugin.Plugin;

public class FileUtils {

    public static FileUtils fileUtils = new FileUtils();

    public File loadFile(Plugin p, String file) {
        File folder = p.getDataFolder();
        if (!folder.exists()) {
            folder.mkdir();
        }
        File resourceFile = new File(folder, file);
        try {
            if (!resourceFile.exists()) {
                resourceFile.createNewFile();
                try (InputStream in = p.getResource(file);
                     OutputStream out = new FileOutputStream(resourceFile)) {
                    ByteStreams.copy(in, out);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resourceFile;
    }

}

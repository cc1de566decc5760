package com.selrero.bukkitplugin;

import com.selrero.bukkitapi.SelreRoAPI;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's main class, named in plugin.yml. The SelreRoAPI and WorkWithLunar are created here
 * before anything reads their getInstance.
 */
public class WorkWithLunarPlugin extends JavaPlugin {

    @Override
    public void onEnable() {
        new SelreRoAPI(this);
        new WorkWithLunar(this).onEnable();
    }

    @Override
    public void onDisable() {
        WorkWithLunar.getInstance().onDisable();
    }

}

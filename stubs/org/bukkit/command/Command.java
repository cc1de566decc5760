// Stand-in for the Bukkit server API: only the members that WorkWithLunar calls.
package org.bukkit.command;

import java.util.List;

public abstract class Command {

    /** A registered command takes its aliases from plugin.yml only, so this changes nothing. */
    public Command setAliases(List<String> aliases) {
        return this;
    }
}

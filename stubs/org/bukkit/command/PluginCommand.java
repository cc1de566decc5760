// Stand-in for the Bukkit server API: only the members that WorkWithLunar calls.
package org.bukkit.command;

public final class PluginCommand extends Command {

    private final String name;
    private CommandExecutor executor;

    public PluginCommand(String name) {
        this.name = name;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /** As on a server, a command whose executor returns false is answered with its usage, "/" and its name. */
    public boolean execute(CommandSender sender, String label, String[] args) {
        boolean success = executor.onCommand(sender, this, label, args);
        if (!success) {
            sender.sendMessage("/" + name);
        }
        return success;
    }
}

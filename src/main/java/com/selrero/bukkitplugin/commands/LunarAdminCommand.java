/*
 * Parses /lunaradmin arguments and turns them into client checks, titles and waypoint changes for
 * players running the client. Each call first requires the plugin to be enabled and the
 * lunar.admin permission, then branches on the first argument. Each named branch checks its own
 * lunar.admin.<sub> permission. Titles are built once with LCTitleBuilder and sent through
 * SelreRoAPI, and waypoint subcommands delegate to the shared WaypointManager reached through
 * WorkWithLunar.getInstance().
 */
package com.selrero.bukkitplugin.commands;

import com.selrero.bukkitapi.SelreRoAPI;
import com.selrero.bukkitapi.nethandler.client.LCPacketTitle;
import com.selrero.bukkitapi.object.LCTitleBuilder;
import com.selrero.bukkitplugin.WorkWithLunar;
import com.selrero.bukkitplugin.helper.Data;

import java.time.Duration;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /lunaradmin (alias la). A subcommand that is carried out returns true; any other path
 * returns false, which Bukkit treats as a usage failure.
 */
public class LunarAdminCommand implements CommandExecutor {

    /**
     * Captured when the command object is created, so WorkWithLunar must be constructed before
     * this class is.
     */
    private final WorkWithLunar lunar = WorkWithLunar.getInstance();

    /**
     * Checks run in a fixed order: plugin enabled, base permission, argument count, then the
     * subcommand. The first failure sends a message and returns false.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(!this.lunar.usePlugin) {
            sender.sendMessage(Data.getPluginDeactivated());
            return false;
        }
        if (!sender.hasPermission("lunar.admin")) {
            sender.sendMessage(Data.getNoPermission());
            return false;
        }

        if (args.length < 1) {
            getUsage(sender, label);
            return false;
        }

        // Lower-casing makes subcommands case-insensitive, e.g. CHECK and check take the same
        // branch.
        switch (args[0].toLowerCase()) {

            case "check":
                if (!sender.hasPermission("lunar.admin.check")) {
                    sender.sendMessage(Data.getNoPermission());
                    return false;
                }
                // Without a player name the sender checks itself, which requires a player. Console
                // gets the no-console message and a false result.
                if (args.length < 2) {
                    if (isPlayer(sender)) {
                        if (SelreRoAPI.getInstance().isRunningSelreRo((Player) sender)) {
                            sender.sendMessage(Data.getChatprefix() + "You're currently running the SelreRo.");
                        } else {
                            sender.sendMessage(Data.getChatprefix() + "You're not running the Lunar Client.");
                        }
                    } else {
                        sender.sendMessage(Data.getNoConsole());
                    }
                    return isPlayer(sender);
                }
                String name = args[1];
                // Bukkit.getPlayer finds only online players, so an offline name lands in the null
                // branch.
                Player target = Bukkit.getPlayer(name);
                if (target == null) {
                    sender.sendMessage(Data.getChatprefix() + "The player " + name + " is not online.");
                    return false;
                }
                if (SelreRoAPI.getInstance().isRunningSelreRo(target)) {
                    sender.sendMessage(Data.getChatprefix() + "The Player " + target.getName() + " is currently running the SelreRo.");
                } else {
                    sender.sendMessage(Data.getChatprefix() + "The Player " + target.getName() + " is not running the SelreRo.");
                }
                return true;

            case "players":
                if (!sender.hasPermission("lunar.admin.players")) {
                    sender.sendMessage(Data.getNoPermission());
                    return false;
                }
                sender.sendMessage("§bPlayers that are running the Lunar Client:");
                // Lists only players the API currently reports as running the client; an empty set
                // prints just the header.
                SelreRoAPI.getInstance().getPlayersRunningSelreRo().forEach(online -> {
                    sender.sendMessage("§8- §3" + online.getName());
                });
                return true;

            case "title":
                if (!sender.hasPermission("lunar.admin.title")) {
                    sender.sendMessage(Data.getNoPermission());
                    return false;
                }
                // The layout is title <seconds> <target> [message...], so the seconds and the
                // target are required and the message may be empty.
                if (args.length < 3) {
                    getUsage(sender, label);
                    return false;
                }
                name = args[2];
                target = null;
                // @me needs a player sender on the client. @a leaves target null and is handled
                // only in the send branch below. Any other name must be an online player running
                // the client.
                if (name.equalsIgnoreCase("@me")) {
                    if (!isPlayer(sender)) {
                        sender.sendMessage(Data.getNoConsole());
                        return false;
                    }
                    if (!SelreRoAPI.getInstance().isRunningSelreRo((Player) sender)) {
                        sender.sendMessage(Data.getChatprefix() + "You are not using the Lunar Client.");
                        return false;
                    }
                    target = (Player) sender;
                } else {
                    if (!name.equalsIgnoreCase("@a")) {
                        target = Bukkit.getPlayer(name);
                        if (target == null) {
                            sender.sendMessage(Data.getChatprefix() + "The player " + name + " is not online.");
                            return false;
                        }
                        if (!SelreRoAPI.getInstance().isRunningSelreRo(target)) {
                            sender.sendMessage(Data.getChatprefix() + "That player is not running the Lunar Client.");
                            return false;
                        }
                    }
                }
                String msg = "";
                // Joins the remaining words, each followed by a space, e.g. Hello world becomes
                // "Hello world ".
                for (int i = 3; i < args.length; i++) {
                    msg = msg + args[i] + " ";
                }

                try {
                    // The seconds argument is parsed here, so a non-number such as "five" throws
                    // before anything is sent and is caught below. Example: /la title 5 @a &aHi
                    // builds one packet with the colour-translated text, shown for five seconds,
                    // and sends it to every client player.
                    LCPacketTitle packet = LCTitleBuilder.of(ChatColor.translateAlternateColorCodes('&', msg))
                            .displayFor(Duration.ofSeconds(Integer.parseInt(args[1]))).build();

                    if (name.equalsIgnoreCase("@a")) {
                        for (Player all : SelreRoAPI.getInstance().getPlayersRunningSelreRo()) {
                            SelreRoAPI.getInstance().sendPacket(all, packet);
                        }
                        sender.sendMessage(Data.getChatprefix() + "You sent every Lunar Player on your Server a Title.");
                        return true;
                    }
                    // Reached only for @me or a named player, where target was set and verified
                    // above.
                    SelreRoAPI.getInstance().sendPacket(target, packet);
                    sender.sendMessage(Data.getChatprefix() + "You sent " + target.getName() + " a Title.");
                    return true;
                } catch (NumberFormatException exception) {
                    sender.sendMessage(Data.getChatprefix() + "You have to use a number as scale or seconds.");
                }
                return false;

            case "waypoint":
                if (!sender.hasPermission("lunar.admin.waypoint")) {
                    sender.sendMessage(Data.getNoPermission());
                    return false;
                }
                // At least one word after waypoint is needed to pick create, delete or list.
                if (args.length <= 1) {
                    sender.sendMessage(Data.getChatprefix() + "To less arguments.");
                    return false;
                }
                switch (args[1].toLowerCase()) {

                    case "create":
                        // create needs six words after waypoint: create, forced, red, green, blue
                        // and at least one name word. This count is checked before the console
                        // check, so console sending too few words gets the usage line instead.
                        if (args.length < 7) {
                            sender.sendMessage(Data.getChatprefix() + "You need to use §b/" + label + " waypoint create <forced> <red> <green> <blue> <Name>§7.");
                            return false;
                        }
                        if (!(sender instanceof Player)) {
                            sender.sendMessage(Data.getNoConsole());
                            return false;
                        }
                        Player player = (Player) sender;
                        boolean forced;
                        String forcedString = args[2];
                        // Only true or false, in any case, is accepted; anything else stops with a
                        // message rather than falling back to a default.
                        if (forcedString.equalsIgnoreCase("true")) {
                            forced = true;
                        } else if (forcedString.equalsIgnoreCase("false")) {
                            forced = false;
                        } else {
                            sender.sendMessage(Data.getChatprefix() + "Use a boolean §8(true / false) §7instead of " + forcedString + ".");
                            return false;
                        }
                        // Words from index 6 onward form the name, each followed by a space, so
                        // "Home" is stored as "Home ". delete builds its name the same way, so the
                        // two match.
                        StringBuilder waypointName = new StringBuilder();
                        //wp <forced> <red> <green> <blue> <name>
                        for (int i = 6; i < args.length; i++) {
                            waypointName.append(args[i]).append(" ");
                        }
                        // Checked here to tell the sender, because createWaypoint itself silently
                        // ignores duplicates.
                        if (WorkWithLunar.getInstance().waypointManager.waypointExists(waypointName.toString())) {
                            sender.sendMessage(Data.getChatprefix() + "The waypoint §b" + waypointName.toString() + "§7 already exists.");
                            return false;
                        }
                        try {
                            int red = Integer.parseInt(args[3]);
                            int green = Integer.parseInt(args[4]);
                            int blue = Integer.parseInt(args[5]);

                            // Out-of-range values are clamped rather than rejected, e.g. 300
                            // becomes 255 and -5 becomes 0, so each channel fits the eight bits
                            // getIntFromColor packs.
                            if (red > 255) red = 255;
                            if (red < 0) red = 0;

                            if (green > 255) green = 255;
                            if (green < 0) green = 0;

                            if (blue > 255) blue = 255;
                            if (blue < 0) blue = 0;

                            // The waypoint is placed at the sender's current location.
                            WorkWithLunar.getInstance().waypointManager.createWaypoint(waypointName.toString(), player.getLocation(), red, green, blue, forced);
                            player.sendMessage(Data.getChatprefix() + "You created the waypoint called §b" + waypointName.toString() + "§7.");
                        } catch (NumberFormatException e) {
                            player.sendMessage(Data.getChatprefix() + "Red, green, blue has to be a number.");
                            return false;
                        }
                        return true;

                    case "delete":
                        if (args.length < 3) {
                            sender.sendMessage(Data.getChatprefix() + "You need to use §b/" + label + " waypoint delete <Name>§7.");
                            return false;
                        }
                        StringBuilder deleteName = new StringBuilder();
                        // Joins words from index 2 with trailing spaces, matching how create
                        // stored the name.
                        for (int i = 2; i < args.length; i++) {
                            deleteName.append(args[i]).append(" ");
                        }
                        if (!WorkWithLunar.getInstance().waypointManager.waypointExists(deleteName.toString())) {
                            sender.sendMessage(Data.getChatprefix() + "The Waypoint §b" + deleteName.toString() + " §7doesn't exist.");
                            return false;
                        }
                        WorkWithLunar.getInstance().waypointManager.deleteWaypoint(deleteName.toString());
                        sender.sendMessage(Data.getChatprefix() + "You deleted the Waypoint §b" + deleteName.toString() + "§7.");
                        return true;

                    case "list":
                        // An empty list still counts as a successful command and returns true.
                        if (WorkWithLunar.getInstance().waypointManager.getWaypoints().isEmpty()) {
                            sender.sendMessage(Data.getChatprefix() + "There are no waypoints yet.");
                            return true;
                        }
                        sender.sendMessage("§bCreated Waypoints:");
                        WorkWithLunar.getInstance().waypointManager.getWaypoints().forEach(wp -> sender.sendMessage("§8- §3" + wp.getName() + " §8X §b" + wp.getX() + " §8Y §b" + wp.getY() + " §8Z §b" + wp.getZ() + " §8Forced §b" + wp.isForced()));
                        return true;

                }
                // An unknown waypoint subcommand returns false without a message.
                return false;

            default:
                // Unknown subcommands show the usage, then fall through to return false.
                getUsage(sender, label);
                break;
        }

        return false;
    }

    /**
     * Prints the help block using the label the sender typed, so it shows /la when the command was
     * invoked through the alias.
     */
    private void getUsage(CommandSender sender, String label) {
        sender.sendMessage("§8§m--------------------------------");
        sender.sendMessage(" ");
        sender.sendMessage("              " + Data.getPrefix());
        sender.sendMessage(" ");
        sender.sendMessage("§b/" + label + " title <seconds> <@me, @a, Player> <Message>");
        sender.sendMessage("§b/" + label + " waypoint create <forced> <red> <green> <blue> <Name>");
        sender.sendMessage("§b/" + label + " waypoint delete <Name>");
        sender.sendMessage("§b/" + label + " waypoint list");
        sender.sendMessage("§b/" + label + " check [Player]");
        sender.sendMessage("§b/" + label + " players");
        sender.sendMessage(" ");
        sender.sendMessage("§8§m--------------------------------");
    }

    private boolean isPlayer(CommandSender sender) {
        return sender instanceof Player;
    }

}

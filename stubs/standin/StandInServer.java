// Stand-in for a Minecraft server: loads the plug-in named by plugin.yml and drives it from console
// lines. It plays the server's part for the Bukkit API stand-in and no more.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRegisterChannelEvent;
import org.bukkit.event.player.PlayerUnregisterChannelEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, BukkitScheduler, Messenger {

    private static final long TICK_NANOS = TimeUnit.MILLISECONDS.toNanos(50);

    private final File root;
    private final PrintStream out;
    private final Map<String, OnlinePlayer> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final Set<Map.Entry<Plugin, String>> outgoing = new HashSet<>();
    private final World world = () -> "world";
    private final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            out.println(message);
        }

        public boolean hasPermission(String name) {
            return true;
        }

        public String getName() {
            return "CONSOLE";
        }
    };
    private long tick;

    private record Task(long due, Runnable task) implements BukkitTask {
    }

    /** The plug-in's data folder is plugins/<name>/ under root. */
    public StandInServer(File root, PrintStream out) {
        this.root = root;
        this.out = out;
    }

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        new StandInServer(new File("."), out).run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }

    /** Enables the plug-in, runs the lines, events and due tasks on this thread, then disables it. */
    @SuppressWarnings("unchecked")
    public void run(BufferedReader in) throws Exception {
        Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        Map<String, PluginCommand> declared = new HashMap<>();
        ((Map<String, Map<String, Object>>) description.get("commands")).forEach((name, properties) -> {
            PluginCommand command = new PluginCommand(name);
            declared.put(name, command);
            commands.put(name, command);
            if (properties != null && properties.get("aliases") instanceof List<?> aliases) {
                aliases.forEach(alias -> commands.put(alias.toString().toLowerCase(), command));
            }
        });
        File plugins = new File(root, "plugins");
        plugins.mkdir();
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(plugins, (String) description.get("name")), declared);
        Bukkit.setServer(this);
        plugin.onEnable();

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        AtomicBoolean ended = new AtomicBoolean();
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            ended.set(true);
        });
        reader.setDaemon(true);
        reader.start();
        long nextTick = System.nanoTime() + TICK_NANOS;
        while (true) {
            String line = lines.poll(nextTick - System.nanoTime(), TimeUnit.NANOSECONDS);
            if ("stop".equals(line)) {
                break;
            }
            if (line != null && !line.isBlank()) {
                try {
                    handle(line);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            if (System.nanoTime() >= nextTick) {
                nextTick += TICK_NANOS;
                tick++;
                List<Task> due = tasks.stream().filter(task -> task.due() <= tick).toList();
                tasks.removeAll(due);
                due.forEach(task -> task.task().run());
            }
            if (ended.get() && lines.isEmpty() && tasks.isEmpty()) {
                break;
            }
        }
        plugin.onDisable();
    }

    private void handle(String line) {
        String[] words = line.split(" ");
        OnlinePlayer player = words.length > 1 ? players.get(words[1].toLowerCase()) : null;
        switch (words[0]) {
            case "join" -> players.put(words[1].toLowerCase(), new OnlinePlayer(words[1], words.length > 2 && words[2].equals("op")));
            case "tp" -> player.location = new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
            case "register" -> {
                if (player.channels.add(words[2])) {
                    callEvent(new PlayerRegisterChannelEvent(player, words[2]));
                }
            }
            case "unregister" -> {
                if (player.channels.remove(words[2])) {
                    callEvent(new PlayerUnregisterChannelEvent(player));
                }
            }
            case "quit" -> {
                callEvent(new PlayerQuitEvent(player));
                players.remove(words[1].toLowerCase());
            }
            case "as" -> dispatch(player, line.split(" ", 3)[2]);
            default -> dispatch(console, line);
        }
    }

    /** The first word is a command's name or alias from plugin.yml, typed as the label. */
    private void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command");
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    @Override
    public Player getPlayer(String name) {
        // Only an exact name, case ignored, is found; Bukkit's getPlayer also accepts the start of
        // a name, so "al" would find Alex there but not here.
        return players.get(name.toLowerCase());
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        // Returns the live values of the player map, where Bukkit gives an unmodifiable view.
        return players.values();
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public Messenger getMessenger() {
        return this;
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are scanned; Bukkit also registers @EventHandler methods that are
        // not public, which this server never calls.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.add(Map.entry(listener, method));
            }
        }
    }

    @Override
    public void callEvent(Event event) {
        for (Map.Entry<Listener, Method> handler : handlers) {
            if (handler.getValue().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.getValue().invoke(handler.getKey(), event);
                } catch (ReflectiveOperationException e) {
                    // A handler that throws ends this call and the handlers after it are skipped,
                    // while Bukkit logs the error and goes on with the next handler.
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        // The plugin argument is ignored, while Bukkit refuses a task from a null or disabled
        // plug-in.
        Task scheduled = new Task(tick + delay, task);
        tasks.add(scheduled);
        return scheduled;
    }

    @Override
    public void registerOutgoingPluginChannel(Plugin plugin, String channel) {
        outgoing.add(Map.entry(plugin, channel));
    }

    @Override
    public boolean isOutgoingChannelRegistered(Plugin plugin, String channel) {
        return outgoing.contains(Map.entry(plugin, channel));
    }

    /** An op holds every permission, another player none. */
    private class OnlinePlayer implements Player {

        private final String name;
        private final boolean op;
        private final Set<String> channels = new LinkedHashSet<>();
        private Location location = new Location(world, 0, 64, 0);

        OnlinePlayer(String name, boolean op) {
            this.name = name;
            this.op = op;
        }

        @Override
        public void sendMessage(String message) {
            out.println("[" + name + "] " + message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return op;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public Location getLocation() {
            return location;
        }

        @Override
        public Set<String> getListeningPluginChannels() {
            return channels;
        }

        @Override
        public void sendPluginMessage(Plugin source, String channel, byte[] message) {
            if (!isOutgoingChannelRegistered(source, channel)) {
                throw new IllegalArgumentException("The plug-in has not registered the outgoing channel " + channel);
            }
            if (channels.contains(channel)) {
                // A player removed by quit keeps its channels and still prints here, whereas
                // Bukkit sends nothing to a player whose connection is gone.
                out.println("[" + name + " <- " + channel + "] " + HexFormat.of().formatHex(message));
            }
        }
    }
}

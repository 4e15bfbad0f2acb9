// Stand-in for a Minecraft server and for the Bukkit API's Server: loads each jar in plugins/, then
// plays players from the lines typed on standard input, one action a line (see README.md).
package org.bukkit;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final World world = new World("world");
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final Set<String> defaultPermissions = new HashSet<>();
    private final Map<String, Player> players = new HashMap<>();
    private final CommandSender console = new CommandSender() {
        public void sendMessage(String message) { System.out.println("[console] " + message); }
        public boolean hasPermission(String permission) { return true; }
    };

    /**
     * Only the one world named world exists in this stub; any other name gives null, where a real
     * server looks among all its loaded worlds.
     */
    public World getWorld(String name) { return world.getName().equals(name) ? world : null; }
    public PluginManager getPluginManager() { return pluginManager; }
    public BukkitScheduler getScheduler() { return scheduler; }
    public Command getPluginCommand(String name) { return commands.get(name); }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        Server server = new Server();
        Bukkit.server = server;
        server.loadPlugins(Path.of("plugins"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // The first round has no line: it runs the tasks that the plug-ins scheduled while enabling.
        for (String line = ""; line != null && !line.equals("stop"); line = in.readLine()) {
            try {
                if (!line.isBlank()) server.run(line);
                // The scheduler is driven once after each typed line in this stub, not by game
                // ticks as on a real server.
                server.scheduler.runPendingTasks();
            } catch (Exception e) {
                e.printStackTrace(System.out);
            }
        }
        server.plugins.forEach(JavaPlugin::onDisable);
    }

    /** Reads each jar's plugin.yml (name, main, commands with their usage, permissions), then enables it. */
    @SuppressWarnings("unchecked")
    private void loadPlugins(Path folder) throws Exception {
        if (!Files.isDirectory(folder)) return;
        try (DirectoryStream<Path> jars = Files.newDirectoryStream(folder, "*.jar")) {
            for (Path jar : jars) {
                ClassLoader loader = new URLClassLoader(new URL[]{jar.toUri().toURL()}, Server.class.getClassLoader());
                Map<String, Object> description;
                try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
                    description = new Yaml().load(in);
                }
                ((Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of()))
                        .forEach((name, properties) -> commands.put(name, new Command((String) properties.get("usage"))));
                ((Map<String, Map<String, Object>>) description.getOrDefault("permissions", Map.of())).forEach((name, properties) -> {
                    // Only a default of true grants a permission to every player here; Bukkit also
                    // accepts op and not op, which this stub ignores.
                    if (Boolean.TRUE.equals(properties.get("default"))) defaultPermissions.add(name);
                });
                String name = (String) description.get("name");
                JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
                plugin.init(this, folder.resolve(name));
                plugins.add(plugin);
                plugin.onEnable();
                System.out.println(name + " is enabled");
            }
        }
    }

    private void run(String line) {
        String[] words = line.split(" ");
        Player player = players.get(words[0]);
        CommandSender sender = words[0].equals("console") ? console : player;
        if (words[0].equals("join")) {
            Set<String> permissions = new HashSet<>(defaultPermissions);
            permissions.addAll(Arrays.asList(words).subList(2, words.length));
            players.put(words[1], new Player(words[1], permissions));
            System.out.println(words[1] + " joined the game");
        } else if (words[0].equals("entities")) {
            for (Entity entity : world.getEntities()) {
                Location at = entity.getLocation();
                System.out.println(entity.getType() + " " + at.getX() + " " + at.getY() + " " + at.getZ() + " " + entity.getCustomName());
            }
        } else if (sender != null && words.length > 1 && words[1].startsWith("/")) {
            String label = words[1].substring(1);
            Command command = commands.get(label);
            if (command == null) sender.sendMessage("Unknown command");
            else command.execute(sender, label, Arrays.copyOfRange(words, 2, words.length));
        } else if (player != null && words.length > 1) {
            act(player, words, line);
        } else {
            System.out.println("Unknown action: " + line);
        }
    }

    private void act(Player player, String[] words, String line) {
        Block block = words.length > 4 && !words[1].equals("chat") ? world.getBlockAt(Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4])) : null;
        switch (words[1]) {
            case "chat" -> {
                String text = line.split(" ", 3)[2];
                // The chat event runs on the main loop in this stub, while Bukkit normally fires
                // AsyncPlayerChatEvent on another thread.
                if (!call(new AsyncPlayerChatEvent(player, text))) System.out.println("<" + player.getName() + "> " + text);
            }
            case "left" -> call(new PlayerInteractEvent(player, Action.LEFT_CLICK_BLOCK, block));
            case "right" -> call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block));
            case "break" -> {
                if (!call(new BlockBreakEvent(player, block))) block.setState(new BlockState());
            }
            case "place", "sign" -> {
                BlockState before = block.getState();
                block.setState(words[1].equals("sign") ? new Sign(line.split(" ", 6)[5].split("\\|")) : new BlockState());
                if (call(new BlockPlaceEvent(player, block))) block.setState(before);
                else if (block.getState() instanceof Sign sign) System.out.println(String.join("|", sign.getLines()));
            }
            case "inventory" -> System.out.println(player.getName() + " holds " + player.getInventory());
            default -> System.out.println("Unknown action: " + line);
        }
    }

    /** Returns whether a handler cancelled the event, and prints (cancelled) when one did. */
    private boolean call(Event event) {
        pluginManager.callEvent(event);
        if (event.isCancelled()) System.out.println("(cancelled)");
        return event.isCancelled();
    }
}

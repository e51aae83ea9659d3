// Stand-in server: the host's part of a Minecraft server and nothing more (the server itself is not
// rebuilt here). It loads plugin.yml from the classpath, enables the plugin with data folder
// plugins/<name>/, lets one player in with the permission nodes given as arguments, and reads
// console lines from standard input: "/label args" typed by the player, "console /label args",
// "click N", "right N", "drag N", "close", and "stop" (or the end of input).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.sun.net.httpserver.HttpServer;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {

    /** Arguments: [--mlb-data FILE] [permission node ...] */
    public static void main(String[] args) throws Exception {
        run(args, new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
        System.exit(0);
    }

    @SuppressWarnings("unchecked")
    public static void run(String[] args, BufferedReader in) throws Exception {
        List<String> permissions = new ArrayList<>(Arrays.asList(args));
        HttpServer feed = null;
        int data = permissions.indexOf("--mlb-data");
        if (data >= 0) {
            try (Reader reader = Files.newBufferedReader(new File(permissions.get(data + 1)).toPath(), StandardCharsets.UTF_8)) {
                feed = MlbFeed.start(new Yaml().load(reader));
            }
            permissions.subList(data, data + 2).clear();
        }

        Server server = new Server();
        Bukkit.setServer(server);
        Map<String, Object> description = new Yaml().load(StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml"));
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(server, name, new File("plugins", name), new ArrayList<>(((Map<String, Object>) description.get("commands")).keySet()));
        plugin.onEnable();

        StandInPlayer player = new StandInPlayer(permissions);
        say("Player joined with permissions " + permissions);
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            handle(line.trim(), plugin, player);
            server.getScheduler().runUntilIdle();
        }
        plugin.onDisable();
        if (feed != null) {
            feed.stop(0);
        }
    }

    private static void handle(String line, JavaPlugin plugin, StandInPlayer player) {
        String[] words = line.split(" +");
        if (line.startsWith("/")) {
            command(plugin, player, line);
        } else if (line.startsWith("console /")) {
            command(plugin, CONSOLE, line.substring(8));
        } else if (words[0].equals("close")) {
            player.closeInventory();
        } else if (words.length == 2 && words[1].matches("\\d+") && Arrays.asList("click", "right", "drag").contains(words[0])) {
            if (player.open == null) {
                say("[" + line + "] no inventory is open");
                return;
            }
            int slot = Integer.parseInt(words[1]);
            InventoryInteractEvent event = words[0].equals("drag") ? new InventoryDragEvent(player, player.open)
                    : new InventoryClickEvent(player, player.open, slot, words[0].equals("click") ? ClickType.LEFT : ClickType.RIGHT);
            Bukkit.getServer().getPluginManager().callEvent(event);
            // Nothing moves when the event is not cancelled, whereas a real server would then move
            // the items.
            say("[" + line + "] " + (event.isCancelled() ? "cancelled" : "not cancelled"));
        } else if (!line.isEmpty()) {
            say("Unknown line: " + line);
        }
    }

    private static void command(JavaPlugin plugin, CommandSender sender, String text) {
        String[] words = text.substring(1).split(" +");
        // Only command names from plugin.yml are found here, not their aliases as Bukkit would.
        PluginCommand command = plugin.getCommand(words[0]);
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command.");
            return;
        }
        // The executor's return value is ignored and the command's plugin.yml permission is not
        // checked, whereas Bukkit sends the usage message when onCommand returns false and refuses
        // a sender lacking that permission.
        command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    private static synchronized void say(String text) {
        System.out.println(ChatColor.stripColor(text));
    }

    private static final CommandSender CONSOLE = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            say("[console] " + message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };

    private static final class StandInPlayer implements Player {
        private final UUID uuid = UUID.randomUUID();
        private final List<String> permissions;
        private volatile Inventory open;

        StandInPlayer(List<String> permissions) {
            this.permissions = permissions;
        }

        @Override
        public UUID getUniqueId() {
            return uuid;
        }

        @Override
        public void sendMessage(String message) {
            say("[chat] " + message);
        }

        @Override
        public boolean hasPermission(String name) {
            // Only nodes given as arguments count here, while Bukkit also grants a node the player
            // has not set when its registered default, for example from plugin.yml, is true.
            return permissions.contains(name);
        }

        @Override
        public synchronized void openInventory(Inventory inventory) {
            closeInventory();
            open = inventory;
            say("[open] " + inventory.getTitle());
            for (int slot = 0; slot < inventory.getSize(); slot++) {
                ItemStack item = inventory.getItem(slot);
                if (item != null) {
                    StringBuilder text = new StringBuilder("  " + slot + " " + item.getType() + " " + item.getItemMeta().getDisplayName());
                    for (String lore : item.getItemMeta().getLore()) {
                        text.append(" | ").append(lore);
                    }
                    say(text.toString());
                }
            }
        }

        @Override
        public synchronized void closeInventory() {
            if (open != null) {
                Bukkit.getServer().getPluginManager().callEvent(new InventoryCloseEvent(this, open));
                say("[close] " + open.getTitle());
                open = null;
            }
        }
    }
}

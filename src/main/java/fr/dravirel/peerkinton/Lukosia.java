/*
 * Plugin entry point that wires everything up on enable. It keeps a static reference to itself and
 * writes the default config if none exists. It then binds the link, home and createhome commands
 * to their executors, registers the player event listener and finally loads the saved homes.
 */
package fr.dravirel.peerkinton;

import fr.dravirel.peerkinton.commands.CommandCreateHome;
import fr.dravirel.peerkinton.commands.CommandHome;
import fr.dravirel.peerkinton.commands.CommandLink;
import fr.dravirel.peerkinton.home.HomeManager;

import java.util.Objects;

import org.bukkit.plugin.java.JavaPlugin;

public final class Lukosia extends JavaPlugin {
    private static Lukosia instance;

    @Override
    public void onEnable() {
        // Set before anything else so getInstance returns this plugin for everything called
        // afterwards.
        instance = this;
        saveDefaultConfig();
        // getCommand returns null for a name the plugin does not declare, so requireNonNull aborts
        // enabling with this message instead of a later NullPointerException.
        Objects.requireNonNull(this.getCommand("link"), "La commande /link n'a pas été trouvé").setExecutor(new CommandLink());
        Objects.requireNonNull(this.getCommand("home"), "La commande /home n'a pas été trouvé").setExecutor(new CommandHome());
        Objects.requireNonNull(this.getCommand("createhome"), "La commande /createhome n'a pas été trouvé").setExecutor(new CommandCreateHome());
        getServer().getPluginManager().registerEvents(new PlayerEvents(), this);
        HomeManager.loadHomes();
    }

    @Override
    public void onDisable() {

    }

    public static Lukosia getInstance() {
        return instance;
    }
}

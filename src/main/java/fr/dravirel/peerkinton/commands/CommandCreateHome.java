/*
 * Starts home creation for a player. After checking that the sender is a player with
 * createhome.use who is not already creating a home, it registers a creation state through
 * HomeManager and hands over a wooden axe; the interaction and chat listeners then use both for
 * point selection, name and price.
 */
package fr.dravirel.peerkinton.commands;

import fr.dravirel.peerkinton.home.HomeManager;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CommandCreateHome implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("Cette commande doit être exécutée par un joueur.");
            return true;
        }

        Player player = (Player) sender;

        // Vérifier la permission
        if (!player.hasPermission("createhome.use")) {
            player.sendMessage("§cVous n'avez pas la permission d'utiliser cette commande.");
            return true;
        }

        // Vérifier si le joueur est déjà dans un processus de création
        if (HomeManager.isCreatingHome(player)) {
            player.sendMessage("§cVous êtes déjà en train de créer une maison.");
            return true;
        }

        // Commencer la création de la maison
        HomeManager.startCreation(player);

        // Donner la hache en bois
        player.getInventory().addItem(new ItemStack(Material.WOODEN_AXE));

        player.sendMessage("§aSélectionnez les points A et B avec la hache en bois.");
        // Returning true on every path stops Bukkit from also printing the command's usage text.
        return true;
    }
}

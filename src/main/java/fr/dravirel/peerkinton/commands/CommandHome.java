/*
 * Handles /home <id> as a purchase. The sender must be a player with home.use, give exactly one
 * argument and have an account linked through /link. The argument is then parsed as an integer and
 * passed to HomePurchaseManager.purchaseHome; each failed check sends its own message and stops.
 */
package fr.dravirel.peerkinton.commands;

import fr.dravirel.peerkinton.UserManager;
import fr.dravirel.peerkinton.home.HomePurchaseManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandHome implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("Cette commande doit être exécutée par un joueur.");
            return true;
        }

        Player player = (Player) sender;

        // Vérifier la permission
        if (!player.hasPermission("home.use")) {
            player.sendMessage("§cVous n'avez pas la permission d'utiliser cette commande.");
            return true;
        }

        // Vérifier les arguments
        if (args.length != 1) {
            player.sendMessage("§cUtilisation : /home <id>");
            return true;
        }

        // The link check comes before parsing, so an unlinked player typing /home abc gets the
        // link message, not the number error.
        if (!UserManager.isLinked(player)) {
            player.sendMessage("§cVous devez lier votre compte en utilisant /link avant d'acheter une maison.");
            return true;
        }

        int houseId;
        try {
            houseId = Integer.parseInt(args[0]);
        } catch (NumberFormatException e) {
            player.sendMessage("§cL'ID de la maison doit être un nombre.");
            return true;
        }

        // Procéder à l'achat
        HomePurchaseManager.purchaseHome(player, houseId);

        // Always true, so Bukkit never adds the usage text after these custom messages.
        return true;
    }
}

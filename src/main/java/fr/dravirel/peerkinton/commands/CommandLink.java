/*
 * Links the player's account to a numeric id: a single argument is parsed, checked with
 * UserManager.idExists and passed to UserManager.link, with a message for each outcome.
 */
package fr.dravirel.peerkinton.commands;

import fr.dravirel.peerkinton.UserManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class CommandLink implements CommandExecutor {

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (sender instanceof Player player) {
            if (args.length == 0) {
                player.sendMessage("§cUtilisation: /link <id>");
                // Returning false makes Bukkit also show the command's configured usage after this
                // message.
                return false;
            }
            // With two or more arguments nothing is sent, and only Bukkit's usage appears through
            // the final false.
            if (args.length == 1) {
                try {
                    int id = Integer.parseInt(args[0]);
                    if (UserManager.idExists(id)) {
                        UserManager.link(player, id);
                        player.sendMessage("§aVotre compte a bien été lié !");
                        return true;
                    } else {
                        player.sendMessage("§cL'ID est incorrect !");
                        return false;
                    }
                } catch (NumberFormatException e) {
                    player.sendMessage("§cL'ID doit être un nombre !");
                    return false;
                }
            }
        }
        // Also reached by non-player senders, who get no message.
        return false;
    }
}

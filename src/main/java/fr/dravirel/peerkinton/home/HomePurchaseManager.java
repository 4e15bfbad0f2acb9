/*
 * Runs a home purchase by checking, in order, that the home exists, that it has no owner and that
 * the player can afford it. Each failed check sends a message and stops. A successful purchase
 * debits the balance and records the new owner in memory and in the database.
 */
package fr.dravirel.peerkinton.home;

import fr.dravirel.peerkinton.UserManager;

import org.bukkit.entity.Player;

public class HomePurchaseManager {

    public static void purchaseHome(Player player, int houseId) {
        Home home = HomeManager.getHomeById(houseId);

        if (home == null) {
            player.sendMessage("§cCette maison n'existe pas.");
            return;
        }

        if (home.getOwnerUUID() != null) {
            player.sendMessage("§cCette maison a déjà été achetée.");
            return;
        }

        double balance = UserManager.getBalance(player);
        double price = home.getPrice();

        // An equal balance passes: with a balance of 500 and a price of 500, the new balance is 0.
        if (balance < price) {
            player.sendMessage("§cVous n'avez pas assez de fonds pour acheter cette maison.");
            return;
        }

        UserManager.updateBalance(player, balance - price);
        home.setOwnerUUID(player.getUniqueId());
        home.updateOwnerInDatabase();

        player.sendMessage("§aFélicitations ! Vous avez acheté la maison ID: §f" + houseId);
    }
}

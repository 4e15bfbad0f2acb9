package fr.dravirel.peerkinton;

import fr.dravirel.peerkinton.home.Home;
import fr.dravirel.peerkinton.home.HomeCreationState;
import fr.dravirel.peerkinton.home.HomeManager;
import fr.dravirel.peerkinton.home.HomePurchaseManager;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerEvents implements Listener {

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();

        // Vérifier si le joueur est en création de maison
        if (!HomeManager.isCreatingHome(player)) {
            return;
        }

        // Vérifier si le joueur interagit avec une hache en bois
        ItemStack item = player.getInventory().getItemInMainHand();
        if (item.getType() != Material.WOODEN_AXE) {
            return;
        }

        // Gérer la sélection de points A et B
        Action action = event.getAction();
        Block clickedBlock = event.getClickedBlock();
        if (clickedBlock == null) return;

        HomeCreationState state = HomeManager.getCreationState(player);

        if (action == Action.LEFT_CLICK_BLOCK) {
            // Clic gauche : Définir Point A
            state.setPointA(clickedBlock.getLocation());
            player.sendMessage("§aPoint A défini.");
            event.setCancelled(true); // Empêche le casse de bloc avec la hache
        } else if (action == Action.RIGHT_CLICK_BLOCK) {
            // Clic droit : Définir Point B
            state.setPointB(clickedBlock.getLocation());
            player.sendMessage("§aPoint B défini.");
            event.setCancelled(true); // Empêche le placement de bloc avec la hache
        }

        // Vérifier si les points A et B sont définis
        if (state.getPointA() != null && state.getPointB() != null && state.getStep() == 1) {
            state.nextStep(); // Passer à l'étape du nom de la maison
            player.sendMessage("§aVeuillez entrer le nom de la maison dans le chat.");
        }
    }

    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();

        // Vérifier si le joueur est en création de maison
        if (!HomeManager.isCreatingHome(player)) {
            return;
        }

        HomeCreationState state = HomeManager.getCreationState(player);

        // Annuler l'événement de chat pour ne pas l'afficher dans le chat
        event.setCancelled(true);

        String message = event.getMessage();

        switch (state.getStep()) {
            case 2:
                // Définir le nom de la maison
                state.setName(message);
                state.nextStep(); // Passer à l'étape du prix
                player.sendMessage("§aVeuillez entrer le prix de la maison dans le chat.");
                break;

            case 3:
                // Définir le prix de la maison
                try {
                    double price = Double.parseDouble(message);
                    if (price < 0) {
                        player.sendMessage("§cLe prix doit être un nombre positif.");
                        return;
                    }
                    state.setPrice(price);
                    state.nextStep(); // Passer à la création finale
                    // L'événement de chat est asynchrone : la création se termine sur le thread principal
                    Bukkit.getScheduler().runTask(Lukosia.getInstance(), () -> finalizeHomeCreation(player, state));
                } catch (NumberFormatException e) {
                    player.sendMessage("§cVeuillez entrer un nombre valide pour le prix.");
                }
                break;
        }
    }

    private void finalizeHomeCreation(Player player, HomeCreationState state) {
        int id = generateUniqueId();
        Home home = new Home(
                id,
                null,
                state.getName(),
                state.getPrice(),
                state.getPointA(),
                state.getPointB()
        );

        // Sauvegarder la maison dans la base de données
        home.saveToDatabase();

        // Afficher le texte flottant dans le monde
        home.spawnFloatingText();

        // Ajouter la maison au gestionnaire
        HomeManager.addHome(home);

        HomeManager.stopCreation(player);

        player.sendMessage("§aMaison créée avec succès ! ID: §f" + id);
        player.getInventory().remove(new ItemStack(Material.WOODEN_AXE)); // Retirer la hache en bois
    }

    private int generateUniqueId() {
        int id = 0;
        try {
            do {
                id = 1000 + (int) (Math.random() * 9000);
            } while (Home.existsInDatabase(id));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        Player player = event.getPlayer();
        Location blockLocation = event.getBlock().getLocation();

        // Vérifier si la position cassée est dans une maison
        Home home = HomeManager.getHomeByLocation(blockLocation);
        if (home == null) return;

        // Vérifier si la position est dans une maison achetée
        if (home.getOwnerUUID() != null && !home.getOwnerUUID().equals(player.getUniqueId())) {
            player.sendMessage("§cVous ne pouvez pas modifier cette maison.");
            event.setCancelled(true);
        } else if (home.getOwnerUUID() == null) {
            player.sendMessage("§cCette maison n'a pas encore été achetée.");
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        Player player = event.getPlayer();
        Location blockLocation = event.getBlock().getLocation();

        // Vérifier si la position placée est dans une maison
        Home home = HomeManager.getHomeByLocation(blockLocation);
        if (home == null) return;
        // Vérifier si la position est dans une maison achetée
        if (home.getOwnerUUID() != null && !home.getOwnerUUID().equals(player.getUniqueId())) {
            player.sendMessage("§cVous ne pouvez pas modifier cette maison.");
            event.setCancelled(true);
        }else if (home.getOwnerUUID() == null) {
            player.sendMessage("§cCette maison n'a pas encore été achetée.");
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onSignBreak(BlockBreakEvent e) {
        if (!(e.getBlock().getState() instanceof Sign sign))
            return;
        if (!sign.getLine(0).contains("§aMaison -"))
            return;
        if (!e.getPlayer().hasPermission("lukosia.home.sign"))
            e.setCancelled(true);
    }

    @EventHandler
    public void onSignPlaced(BlockPlaceEvent e) {
        if (!(e.getBlock().getState() instanceof Sign sign))
            return;
        if (!"home".equalsIgnoreCase(sign.getLine(0)))
            return;
            if (!e.getPlayer().hasPermission("lukosia.home.sign"))
                return;
                if (sign.getLine(1).equalsIgnoreCase("")) {
                    sign.setLine(1, "§cVeuillez mettre un id");
                    return;
                }
                    try {
                        int id = Integer.parseInt(sign.getLine(1));
                        Home home = HomeManager.getHomeById(id);
                        if (home == null) {
                            sign.setLine(1, "§cMaison inexistante");
                            return;
                        }
                        sign.setLine(0, "§aMaison - " + id);
                        sign.setLine(1, "§e" + home.getName());
                        if (home.getOwnerUUID() == null) {
                            sign.setLine(2, "§eAchetable");
                            sign.setLine(3, "§e" + home.getPrice());
                        }else {
                            sign.setLine(2, "§e" + home.getOwnerUUID());
                        }
                    } catch (NumberFormatException ex) {
                        sign.setLine(1, "§cMaison inexistante");
                   }
    }

    @EventHandler
    public void onRightClickAtSign(PlayerInteractEvent e) {
        if (e.getAction() != Action.RIGHT_CLICK_BLOCK)
            return;
        if (!(e.getClickedBlock().getState() instanceof Sign sign))
            return;
        if (!sign.getLine(0).contains("§aMaison -"))
            return;


        try {
            int id = Integer.parseInt(sign.getLine(0).replace("§aMaison - ", ""));
            Home home = HomeManager.getHomeById(id);
            if (home == null) {
                e.getPlayer().sendMessage("§cMaison inexistante");
                return;
            }
            if (home.getOwnerUUID() == null) {
                HomePurchaseManager.purchaseHome(e.getPlayer(), id);
            }else {
                e.getPlayer().sendMessage("§cCette maison appartient à " + home.getOwnerUUID());
            }
        } catch (NumberFormatException ex) {
            e.getPlayer().sendMessage("§cMaison inexistante");
        }
    }
}

// Stand-in for the Bukkit API: a list of items, the first of which is in the main hand.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

public class PlayerInventory {
    private final List<ItemStack> items = new ArrayList<>();

    public ItemStack getItemInMainHand() {
        return items.isEmpty() ? new ItemStack(Material.AIR) : items.get(0);
    }

    public void addItem(ItemStack... stacks) { items.addAll(List.of(stacks)); }
    public void remove(ItemStack stack) { items.removeIf(item -> item.getType() == stack.getType()); }

    @Override
    public String toString() { return items.toString(); }
}

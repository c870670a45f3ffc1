// Stand-in for Bukkit: the slots of a chest or a player, counting items as the game does.
package org.bukkit.inventory;

import java.util.HashMap;

public class Inventory {

    private final ItemStack[] items;
    private final InventoryHolder holder;

    public Inventory(int size, InventoryHolder holder) {
        this.items = new ItemStack[size];
        this.holder = holder;
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    public ItemStack[] getContents() {
        return items.clone();
    }

    /**
     * A null item throws here, where Bukkit returns false.
     */
    public boolean containsAtLeast(ItemStack item, int amount) {
        for (ItemStack stack : items) {
            amount -= item.isSimilar(stack) ? stack.getAmount() : 0;
        }
        return amount <= 0;
    }

    /**
     * Returns nothing, unlike Bukkit, which returns the stacks it could not remove.
     */
    public void removeItem(ItemStack... stacks) {
        for (ItemStack stack : stacks) {
            int left = stack.getAmount();
            for (int slot = 0; slot < items.length && left > 0; slot++) {
                if (stack.isSimilar(items[slot])) {
                    int taken = Math.min(left, items[slot].getAmount());
                    left -= taken;
                    items[slot].setAmount(items[slot].getAmount() - taken);
                    items[slot] = items[slot].getAmount() == 0 ? null : items[slot];
                }
            }
        }
    }

    /** Fills similar stacks, then empty slots; returns what finds no room. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int index = 0; index < stacks.length; index++) {
            ItemStack stack = stacks[index];
            int left = stack.getAmount();
            for (boolean emptySlots : new boolean[] {false, true}) {
                for (int slot = 0; slot < items.length && left > 0; slot++) {
                    if (emptySlots && items[slot] == null) {
                        items[slot] = stack.clone();
                        items[slot].setAmount(0);
                    }
                    if (stack.isSimilar(items[slot])) {
                        // Only the item's maximum bounds a slot; Bukkit also caps by the
                        // inventory's maximum stack size.
                        int put = Math.min(left, stack.getMaxStackSize() - items[slot].getAmount());
                        left -= put;
                        items[slot].setAmount(items[slot].getAmount() + put);
                    }
                }
            }
            if (left > 0) {
                leftover.put(index, stack.clone());
                leftover.get(index).setAmount(left);
            }
        }
        return leftover;
    }
}

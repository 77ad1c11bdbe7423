// Stand-in for Baubles: a player's seven bauble slots (amulet, two rings, belt, head, body, charm).
package baubles.api.cap;

import java.util.Arrays;

import net.minecraft.item.ItemStack;

public class BaublesContainer {
    private final ItemStack[] stacks = new ItemStack[7];

    public BaublesContainer() {
        Arrays.fill(stacks, ItemStack.EMPTY);
    }

    public int getSlots() {
        return stacks.length;
    }

    public ItemStack getStackInSlot(int slot) {
        return stacks[slot];
    }

    public void setStackInSlot(int slot, ItemStack stack) {
        stacks[slot] = stack;
    }
}

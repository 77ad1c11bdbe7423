// Stand-in for Minecraft 1.12.2's Item, with the two methods the game calls under their run-time
// names: func_77653_i (display name) and func_77624_a (tooltip).
package net.minecraft.item;

import java.util.List;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.world.World;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Item extends IForgeRegistryEntry.Impl<Item> {

    public String func_77653_i(ItemStack stack) {
        // Minecraft returns the translated name.
        return getRegistryName();
    }

    public void func_77624_a(ItemStack stack, World world, List<String> tooltip, ITooltipFlag flag) {
    }
}

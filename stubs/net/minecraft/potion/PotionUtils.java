// Stand-in for Minecraft 1.12.2's PotionUtils: the effects a potion stack carries, kept beside the
// stack instead of in its NBT.
package net.minecraft.potion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.item.ItemStack;

public final class PotionUtils {
    private static final Map<ItemStack, List<PotionEffect>> EFFECTS = new WeakHashMap<ItemStack, List<PotionEffect>>();

    private PotionUtils() {
    }

    public static List<PotionEffect> getEffectsFromStack(ItemStack stack) {
        List<PotionEffect> effects = EFFECTS.get(stack);
        return effects == null ? new ArrayList<PotionEffect>() : new ArrayList<PotionEffect>(effects);
    }

    public static ItemStack appendEffects(ItemStack stack, Collection<PotionEffect> effects) {
        List<PotionEffect> carried = getEffectsFromStack(stack);
        carried.addAll(effects);
        EFFECTS.put(stack, carried);
        return stack;
    }
}

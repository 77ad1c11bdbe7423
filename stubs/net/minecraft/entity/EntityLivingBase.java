// Stand-in for Minecraft 1.12.2's EntityLivingBase: the two held stacks and the active effects.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;

public class EntityLivingBase extends Entity {
    private final Map<Potion, PotionEffect> activePotions = new LinkedHashMap<Potion, PotionEffect>();
    private ItemStack mainHand = ItemStack.EMPTY;
    private ItemStack offHand = ItemStack.EMPTY;

    public EntityLivingBase(World world) {
        super(world);
    }

    public ItemStack getHeldItemMainhand() {
        return mainHand;
    }

    public ItemStack getHeldItemOffhand() {
        return offHand;
    }

    public void setHeldItem(EnumHand hand, ItemStack stack) {
        if (hand == EnumHand.MAIN_HAND) {
            mainHand = stack;
        } else {
            offHand = stack;
        }
    }

    public void addPotionEffect(PotionEffect effect) {
        // Replaces outright; Minecraft combines it with an existing effect of that potion.
        activePotions.put(effect.getPotion(), effect);
    }

    // A copy, so that callers may remove effects while going through it.
    public Collection<PotionEffect> getActivePotionEffects() {
        // Minecraft returns the map's live values view, not a copy.
        return new ArrayList<PotionEffect>(activePotions.values());
    }

    public void removePotionEffect(Potion potion) {
        activePotions.remove(potion);
    }
}

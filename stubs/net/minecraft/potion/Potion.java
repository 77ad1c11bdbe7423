// Stand-in for Minecraft 1.12.2's Potion: a registry entry and the two calls the game makes to
// apply it, which do nothing for a plain effect.
package net.minecraft.potion;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Potion extends IForgeRegistryEntry.Impl<Potion> {

    public void performEffect(EntityLivingBase entity, int amplifier) {
    }

    public void affectEntity(Entity source, Entity indirectSource, EntityLivingBase entity, int amplifier, double health) {
    }
}

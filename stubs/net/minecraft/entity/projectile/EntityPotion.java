// Stand-in for Minecraft 1.12.2's EntityPotion: a thrown splash potion and its stack.
package net.minecraft.entity.projectile;

import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class EntityPotion extends EntityThrowable {
    private final ItemStack potion;

    public EntityPotion(World world, double x, double y, double z, ItemStack potion) {
        super(world, x, y, z);
        this.potion = potion;
    }

    public ItemStack getPotion() {
        return potion;
    }
}

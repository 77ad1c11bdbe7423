// Stand-in for Minecraft 1.12.2's EntityThrowable: a thrown entity at a position.
package net.minecraft.entity.projectile;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class EntityThrowable extends Entity {

    public EntityThrowable(World world, double x, double y, double z) {
        super(world);
        posX = x;
        posY = y;
        posZ = z;
    }
}

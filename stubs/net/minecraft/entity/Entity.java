// Stand-in for Minecraft 1.12.2's Entity: its world, position and dead flag.
package net.minecraft.entity;

import net.minecraft.world.World;

public class Entity {
    public World world;
    public double posX;
    public double posY;
    public double posZ;
    public boolean isDead;

    /**
     * Only stores the world, unlike Minecraft's constructor, which also assigns an entity id.
     */
    public Entity(World world) {
        this.world = world;
    }

    public World getEntityWorld() {
        return world;
    }

    public double getDistanceSq(Entity other) {
        double dx = posX - other.posX;
        double dy = posY - other.posY;
        double dz = posZ - other.posZ;
        return dx * dx + dy * dy + dz * dz;
    }

    public void setDead() {
        isDead = true;
    }
}

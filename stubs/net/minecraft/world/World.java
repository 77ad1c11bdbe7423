// Stand-in for Minecraft 1.12.2's World: only the list of players in it.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;

public class World {
    public final List<EntityPlayer> playerEntities = new ArrayList<EntityPlayer>();
}

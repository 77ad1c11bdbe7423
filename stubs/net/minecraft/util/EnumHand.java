// Stand-in for Minecraft 1.12.2: the two hands an entity holds items in.
package net.minecraft.util;

public enum EnumHand {
    MAIN_HAND,
    OFF_HAND
}

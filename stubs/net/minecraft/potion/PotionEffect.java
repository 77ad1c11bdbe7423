// Stand-in for Minecraft 1.12.2's PotionEffect: an active or carried effect of one potion.
package net.minecraft.potion;

public class PotionEffect {
    private final Potion potion;

    public PotionEffect(Potion potion) {
        this.potion = potion;
    }

    public Potion getPotion() {
        return potion;
    }
}

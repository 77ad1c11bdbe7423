// Stand-in for Bountiful Baubles: removes the active effects that a bauble grants immunity to.
package cursedflames.bountifulbaubles.baubleeffect;

import java.util.List;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.potion.PotionEffect;

public final class PotionNegation {

    private PotionNegation() {
    }

    public static void negatePotion(EntityLivingBase entity, List<String> potions) {
        for (PotionEffect effect : entity.getActivePotionEffects()) {
            if (potions.contains(effect.getPotion().getRegistryName())) {
                entity.removePotionEffect(effect.getPotion());
            }
        }
    }
}

// Stand-in for Potion Core's base potion: an instant use applies the effect once.
package com.tmtravlr.potioncore.potion;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.potion.Potion;

public class PotionCorePotion extends Potion {

    @Override
    public void affectEntity(Entity source, Entity indirectSource, EntityLivingBase entity, int amplifier, double health) {
        performEffect(entity, amplifier);
    }
}

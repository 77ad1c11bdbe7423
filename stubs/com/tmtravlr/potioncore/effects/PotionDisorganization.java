// Stand-in for Potion Core's Disorganization: swaps the held items, in place of the real
// inventory shuffle.
package com.tmtravlr.potioncore.effects;

import com.tmtravlr.potioncore.potion.PotionCorePotion;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;

public class PotionDisorganization extends PotionCorePotion {

    public PotionDisorganization() {
        setRegistryName("potioncore:disorganization");
    }

    @Override
    public void performEffect(EntityLivingBase entity, int amplifier) {
        ItemStack main = entity.getHeldItemMainhand();
        entity.setHeldItem(EnumHand.MAIN_HAND, entity.getHeldItemOffhand());
        entity.setHeldItem(EnumHand.OFF_HAND, main);
    }
}

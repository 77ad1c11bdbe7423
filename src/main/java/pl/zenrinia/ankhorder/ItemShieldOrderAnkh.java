/*
 * Defines the shield as a Bountiful Baubles Ankh Shield whose immunity list adds three Potion Core
 * effects. Each worn tick refreshes the DisorganizationGuard timestamp and strips every listed
 * effect. Equipping marks the wearer and unequipping clears the mark.
 */
package pl.zenrinia.ankhorder;

import cursedflames.bountifulbaubles.baubleeffect.PotionNegation;
import cursedflames.bountifulbaubles.item.ItemShieldAnkh;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public final class ItemShieldOrderAnkh extends ItemShieldAnkh {

    // Base Ankh Shield immunities plus Potion Core's Disorganization, Perplexity and Spin.
    private static final List<String> ORDER_IMMUNITIES;

    static {
        // Copies the base class's list when the class loads, so later changes to that list are not
        // seen here.
        List<String> immunities = new ArrayList<>(ItemShieldAnkh.potions);
        immunities.add("potioncore:disorganization");
        immunities.add("potioncore:perplexity");
        immunities.add("potioncore:spin");
        ORDER_IMMUNITIES = Collections.unmodifiableList(immunities);
    }

    public ItemShieldOrderAnkh() {
        super("ankhorder:shieldOrderAnkh");
    }

    public List<String> getCureEffects() {
        return ORDER_IMMUNITIES;
    }

    public void onWornTick(ItemStack stack, EntityLivingBase entity) {
        DisorganizationGuard.markProtected(entity);

        // Negates the extended immunity list instead of calling super.
        PotionNegation.negatePotion(entity, ORDER_IMMUNITIES);
    }

    @Override
    public void onEquipped(ItemStack stack, EntityLivingBase entity) {
        super.onEquipped(stack, entity);
        DisorganizationGuard.markProtected(entity);
    }

    @Override
    public void onUnequipped(ItemStack stack, EntityLivingBase entity) {
        super.onUnequipped(stack, entity);
        // Removing the timestamp ends protection as soon as the slot and hand checks stop finding
        // the item, with no grace period.
        DisorganizationGuard.clearProtected(entity);
    }

    public String func_77653_i(ItemStack stack) {
        return "Ankh Shield of Order";
    }

    public void func_77624_a(ItemStack stack, World world, List<String> tooltip, ITooltipFlag flag) {
        tooltip.add("Grants Ankh Shield protection plus immunity to Disorganization, Perplexity and Spin.");
        tooltip.add("Functions as an upgraded Ankh Shield.");
        tooltip.add("Blocks dangerous Potion Core control and inventory effects.");
    }
}

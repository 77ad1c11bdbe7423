// Stand-in for Bountiful Baubles' Ankh Shield: its immunity list, its id and its equip hooks.
package cursedflames.bountifulbaubles.item;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class ItemShieldAnkh extends Item {
    // The base Ankh Shield immunities.
    public static List<String> potions = new ArrayList<>(Arrays.asList(
        "minecraft:wither", "minecraft:poison", "minecraft:blindness", "minecraft:nausea",
        "minecraft:weakness", "minecraft:slowness", "minecraft:mining_fatigue", "minecraft:levitation"));

    public ItemShieldAnkh(String id) {
        setRegistryName(id);
    }

    // Called as super by the shield; the base shield needs nothing done here.
    public void onEquipped(ItemStack stack, EntityLivingBase entity) {
    }

    public void onUnequipped(ItemStack stack, EntityLivingBase entity) {
    }
}

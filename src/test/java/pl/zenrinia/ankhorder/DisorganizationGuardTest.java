/*
 * Pins down when DisorganizationGuard counts an entity as protected. The shield counts in a
 * player's Baubles slot or in either hand of any living entity. An empty hand, a different item
 * with the base Ankh Shield's id, or a null entity does not count. It also checks that
 * shouldBlockInstantPotion ignores other potions and does not block Disorganization for a player
 * without the shield.
 */
package pl.zenrinia.ankhorder;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import baubles.api.BaublesApi;
import com.tmtravlr.potioncore.effects.PotionDisorganization;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;

import org.junit.Test;

public class DisorganizationGuardTest {
    private final World world = new World();
    private final EntityPlayer player = new EntityPlayer(world);
    private final ItemStack shield = new ItemStack(AnkhOrder.SHIELD_ORDER_ANKH);

    @Test
    public void shieldInABaublesSlotProtectsAPlayer() {
        assertFalse(DisorganizationGuard.isProtected(player));
        // Slot 6 is the last of the stub container's seven, so the search must cover every slot,
        // not just the first.
        BaublesApi.getBaublesHandler(player).setStackInSlot(6, shield);
        assertTrue(DisorganizationGuard.isProtected(player));
    }

    @Test
    public void shieldInEitherHandProtects() {
        player.setHeldItem(EnumHand.OFF_HAND, shield);
        assertTrue(DisorganizationGuard.isProtected(player));
        // No Baubles handler takes a non-player, so only its hands count.
        EntityLivingBase mob = new EntityLivingBase(world);
        mob.setHeldItem(EnumHand.MAIN_HAND, shield);
        assertTrue(DisorganizationGuard.isProtected(mob));
    }

    @Test
    public void nothingElseProtects() {
        player.setHeldItem(EnumHand.MAIN_HAND, ItemStack.EMPTY);
        // Same registry name as the base Ankh Shield but a different item: only the Order shield
        // itself may protect.
        player.setHeldItem(EnumHand.OFF_HAND, new ItemStack(new Item().setRegistryName("bountifulbaubles:shieldankh")));
        assertFalse(DisorganizationGuard.isProtected(player));
        assertFalse(DisorganizationGuard.isProtected(null));
    }

    @Test
    public void instantPotionIsBlockedOnlyForDisorganizationOnAProtectedEntity() {
        BaublesApi.getBaublesHandler(player).setStackInSlot(0, shield);
        assertFalse(DisorganizationGuard.shouldBlockInstantPotion(new Potion().setRegistryName("potioncore:spin"), player));
        // A fresh player with no shield anywhere, so even Disorganization must not be blocked.
        assertFalse(DisorganizationGuard.shouldBlockInstantPotion(new PotionDisorganization(), new EntityPlayer(world)));
    }
}

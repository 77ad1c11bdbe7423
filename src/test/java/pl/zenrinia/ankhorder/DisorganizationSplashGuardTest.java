/*
 * Fires ProjectileImpactEvent.Throwable for a splash potion landing at chosen coordinates. It
 * checks that DisorganizationSplashGuard cancels the event and kills the potion only when the
 * potion carries Disorganization and lands near a player wearing the shield. The wearer stands at
 * the origin with the shield in Baubles slot 0 and is listed in the world's players.
 */
package pl.zenrinia.ankhorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import baubles.api.BaublesApi;
import com.tmtravlr.potioncore.effects.PotionDisorganization;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntityPotion;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.potion.PotionUtils;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.ProjectileImpactEvent;

import org.junit.Test;

public class DisorganizationSplashGuardTest {
    // Like a server world, it declares a List field of its own beside the players.
    private final World world = new World() {
        final List<Object> pendingTicks = new ArrayList<>();
    };
    private final EntityPlayer wearer = new EntityPlayer(world);

    public DisorganizationSplashGuardTest() {
        BaublesApi.getBaublesHandler(wearer).setStackInSlot(0, new ItemStack(AnkhOrder.SHIELD_ORDER_ANKH));
        world.playerEntities.add(wearer);
    }

    private boolean impactCancelled(Potion effect, double dx, double dy, double dz) {
        // The stack carries its effects through the PotionUtils side table, keyed by this exact
        // stack object.
        ItemStack stack = new ItemStack(new Item().setRegistryName("minecraft:splash_potion"));
        PotionUtils.appendEffects(stack, Collections.singletonList(new PotionEffect(effect)));
        EntityPotion potion = new EntityPotion(world, dx, dy, dz, stack);
        ProjectileImpactEvent.Throwable event = new ProjectileImpactEvent.Throwable(potion);
        DisorganizationSplashGuard.onProjectileImpact(event);
        // Cancelling and killing the potion must always go together, whichever way the event ends.
        assertEquals(event.isCanceled(), potion.isDead);
        return event.isCanceled();
    }

    @Test
    public void disorganizationSplashNearAWearerIsCancelledAndKilled() {
        // Squared distance 2²+2²+2² = 12, about 3.46 blocks from the wearer, is inside the guard's
        // range.
        assertTrue(impactCancelled(new PotionDisorganization(), 2, 2, 2));
    }

    @Test
    public void otherSplashesGoAhead() {
        // Squared distance 3²+3² = 18, about 4.24 blocks, is outside the range, so the cutoff lies
        // between these two distances.
        assertFalse(impactCancelled(new PotionDisorganization(), 3, 3, 0));
        // Within range but carrying poison, so the guard has to look at the effect and not only at
        // the distance.
        assertFalse(impactCancelled(new Potion().setRegistryName("minecraft:poison"), 1, 0, 0));
        BaublesApi.getBaublesHandler(wearer).setStackInSlot(0, ItemStack.EMPTY);
        // Within range and carrying Disorganization, but slot 0 is now empty, so the player no
        // longer counts as a wearer.
        assertFalse(impactCancelled(new PotionDisorganization(), 1, 0, 0));
    }
}

/*
 * Loads Potion Core's Disorganization through a LaunchClassLoader that has the coremod's
 * transformers registered, then checks the patched effect. Neither affectEntity nor performEffect
 * may move the wearer's sword, while another player's sword must still leave the main hand. A
 * second test checks that the transformer returns the very same array for a class it doesn't patch
 * and passes null through.
 */
package pl.zenrinia.ankhorder.core;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import baubles.api.BaublesApi;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.LaunchClassLoader;
import net.minecraft.potion.Potion;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;
import pl.zenrinia.ankhorder.AnkhOrder;

import org.junit.Test;

public class DisorganizationTransformerTest {
    private final World world = new World();
    private final ItemStack sword = new ItemStack(new Item().setRegistryName("minecraft:diamond_sword"));

    @Test
    public void patchedDisorganizationSparesOnlyTheWearer() throws Exception {
        LaunchClassLoader loader = new LaunchClassLoader(getClass().getClassLoader());
        for (String transformer : new AnkhOrderLoadingPlugin().getASMTransformerClass()) {
            loader.registerTransformer(transformer);
        }
        // Loaded by name through this loader; a direct reference would give the unpatched class
        // from the parent loader.
        Potion disorganization = (Potion) loader.loadClass("com.tmtravlr.potioncore.effects.PotionDisorganization").newInstance();
        EntityPlayer wearer = new EntityPlayer(world);
        EntityPlayer other = new EntityPlayer(world);
        BaublesApi.getBaublesHandler(wearer).setStackInSlot(0, new ItemStack(AnkhOrder.SHIELD_ORDER_ANKH));
        wearer.setHeldItem(EnumHand.MAIN_HAND, sword);
        other.setHeldItem(EnumHand.MAIN_HAND, sword);

        disorganization.affectEntity(null, null, wearer, 0, 1.0D);
        // The wearer's off hand is empty, so an unpatched hand swap would leave EMPTY here instead
        // of the sword.
        assertSame(sword, wearer.getHeldItemMainhand());
        disorganization.performEffect(wearer, 0);
        assertSame(sword, wearer.getHeldItemMainhand());
        disorganization.affectEntity(null, null, other, 0, 1.0D);
        // The other player also has an empty off hand, so the swap moves the sword away and leaves
        // the main hand EMPTY.
        assertSame(ItemStack.EMPTY, other.getHeldItemMainhand());
    }

    @Test
    public void otherClassesPassUnchanged() {
        byte[] bytes = {(byte) 0xCA, (byte) 0xFE};
        DisorganizationTransformer transformer = new DisorganizationTransformer();
        // Same array back means unchanged, which LaunchClassLoader takes as its cue to load from
        // the parent.
        assertSame(bytes, transformer.transform("net.minecraft.potion.Potion", "net.minecraft.potion.Potion", bytes));
        assertNull(transformer.transform("com.tmtravlr.potioncore.potion.PotionCorePotion", "com.tmtravlr.potioncore.potion.PotionCorePotion", null));
    }
}

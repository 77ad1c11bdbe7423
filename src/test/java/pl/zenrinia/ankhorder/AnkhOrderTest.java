/*
 * Checks the Ankh Shield of Order against the stubbed game classes. registerItems must hand
 * exactly the shield to the registry under its id. A worn tick must strip every effect on the cure
 * list and leave the entity protected. The cure list must be read-only and must hold the base Ankh
 * Shield list without changing it. Unequipping must end protection, and the name and tooltip must
 * come out through Item's run-time methods. The item is the shared AnkhOrder.SHIELD_ORDER_ANKH,
 * while the stack and entity are fresh for each test.
 */
package pl.zenrinia.ankhorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cursedflames.bountifulbaubles.item.ItemShieldAnkh;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.world.World;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.registries.IForgeRegistry;

import org.junit.Test;

public class AnkhOrderTest {
    private final ItemShieldOrderAnkh shield = AnkhOrder.SHIELD_ORDER_ANKH;
    private final ItemStack stack = new ItemStack(shield);
    private final EntityLivingBase entity = new EntityLivingBase(new World());

    @Test
    public void registerItemsRegistersTheShieldUnderItsId() {
        final List<Item> registered = new ArrayList<>();
        // A registry that only records what it is given, so the assertions see exactly which items
        // registerItems passed, and in what order.
        AnkhOrder.registerItems(new RegistryEvent.Register<>(new IForgeRegistry<Item>() {
            @Override
            public void register(Item item) {
                registered.add(item);
            }
        }));
        assertEquals(Arrays.<Item>asList(shield), registered);
        assertEquals("ankhorder:shieldOrderAnkh", registered.get(0).getRegistryName());
    }

    @Test
    public void wornTickProtectsAndStripsEveryCureEffectButNoOther() {
        // Of these five, only speed may survive, so the other four must all be on the shield's
        // cure list; speed is the control that proves nothing else is touched.
        for (String id : new String[]{"minecraft:wither", "potioncore:disorganization", "potioncore:perplexity", "potioncore:spin", "minecraft:speed"}) {
            entity.addPotionEffect(new PotionEffect(new Potion().setRegistryName(id)));
        }
        // The entity is not a player and holds nothing, so the protection asserted below can only
        // come from the shield's own hook, not from its hands or bauble slots.
        shield.onWornTick(stack, entity);
        assertEquals(1, entity.getActivePotionEffects().size());
        assertEquals("minecraft:speed", entity.getActivePotionEffects().iterator().next().getPotion().getRegistryName());
        assertTrue(DisorganizationGuard.isProtected(entity));
    }

    @Test
    public void cureEffectsAreReadOnlyAndLeaveTheBaseListAlone() {
        assertTrue(shield.getCureEffects().containsAll(ItemShieldAnkh.potions));
        // Disorganization belongs on the shield's own list, not on the shared static list of the
        // base Ankh Shield.
        assertFalse(ItemShieldAnkh.potions.contains("potioncore:disorganization"));
        try {
            // Writing through the returned list must throw; reaching fail would mean any caller
            // could change the shield's cures.
            shield.getCureEffects().add("minecraft:speed");
            fail("the cure list is writable");
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void unequippingEndsProtectionAtOnce() {
        shield.onEquipped(stack, entity);
        assertTrue(DisorganizationGuard.isProtected(entity));
        shield.onUnequipped(stack, entity);
        assertFalse(DisorganizationGuard.isProtected(entity));
    }

    @Test
    public void gameReadsNameAndTooltipThroughItem() {
        Item item = shield;
        List<String> tooltip = new ArrayList<>();
        // Called through an Item reference and by the run-time names, as the game calls them, so
        // this fails if the shield overrides a differently named method.
        item.func_77624_a(stack, null, tooltip, null);
        assertEquals("Ankh Shield of Order", item.func_77653_i(stack));
        assertEquals(3, tooltip.size());
    }
}

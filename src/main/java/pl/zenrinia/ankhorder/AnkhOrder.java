/*
 * Declares a Forge mod for Minecraft 1.12.2 that requires Bountiful Baubles, Baubles and Potion
 * Core, and registers its one shield item when the item registry event fires.
 */
package pl.zenrinia.ankhorder;

import net.minecraft.item.Item;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Mod(modid = AnkhOrder.MODID, name = AnkhOrder.NAME, version = AnkhOrder.VERSION, acceptedMinecraftVersions = "[1.12.2]", dependencies = "required-after:bountifulbaubles;required-after:baubles;required-after:potioncore")
@Mod.EventBusSubscriber(modid = AnkhOrder.MODID)
public final class AnkhOrder {
    public static final String MODID = "ankhorder";
    public static final String NAME = "Ankh Shield of Order";
    public static final String VERSION = "1.0.11";
    /**
     * Built once at class load, so the registry event and every other user share this same item
     * instance.
     */
    public static final ItemShieldOrderAnkh SHIELD_ORDER_ANKH = new ItemShieldOrderAnkh();

    @SubscribeEvent
    public static void registerItems(RegistryEvent.Register<Item> event) {
        event.getRegistry().register(SHIELD_ORDER_ANKH);
    }
}

// Example run: does the part of Forge, launchwrapper, Baubles and Minecraft that loads and calls the
// mod, through the mod's own classes, and prints what each feature does. Not part of the mod's jar.
package example;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import baubles.api.BaublesApi;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntityPotion;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.LaunchClassLoader;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.potion.PotionUtils;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.IForgeRegistry;
import pl.zenrinia.ankhorder.AnkhOrder;
import pl.zenrinia.ankhorder.DisorganizationSplashGuard;
import pl.zenrinia.ankhorder.ItemShieldOrderAnkh;
import pl.zenrinia.ankhorder.core.AnkhOrderLoadingPlugin;

public final class AnkhOrderExample {

    private AnkhOrderExample() {
    }

    public static void main(String[] args) throws Exception {
        // 1. Coremod: the manifest's FMLCorePlugin hands its transformers to launchwrapper.
        LaunchClassLoader loader = new LaunchClassLoader(AnkhOrderExample.class.getClassLoader());
        for (String transformer : new AnkhOrderLoadingPlugin().getASMTransformerClass()) {
            loader.registerTransformer(transformer);
        }
        Potion disorganization = (Potion) loader.loadClass("com.tmtravlr.potioncore.effects.PotionDisorganization").newInstance();

        // 2. Forge reads @Mod and fires the item registry event.
        Mod mod = AnkhOrder.class.getAnnotation(Mod.class);
        System.out.println("Loaded mod " + mod.modid() + " (" + mod.name() + ") " + mod.version());
        final List<Item> items = new ArrayList<>();
        // Calls the handler directly, with a registry that only collects items; Forge instead
        // posts the event on its bus to each subscribed handler.
        AnkhOrder.registerItems(new RegistryEvent.Register<>(new IForgeRegistry<Item>() {
            @Override
            public void register(Item item) {
                items.add(item);
            }
        }));
        ItemShieldOrderAnkh shield = (ItemShieldOrderAnkh) items.get(0);
        System.out.println("Registered item " + shield.getRegistryName());

        // 3. Baubles: the wearer puts the shield in a slot, then gets a worn tick.
        World world = new World();
        EntityPlayer wearer = player(world, 0);
        EntityPlayer other = player(world, 50);
        ItemStack shieldStack = new ItemStack(shield);
        BaublesApi.getBaublesHandler(wearer).setStackInSlot(0, shieldStack);
        shield.onEquipped(shieldStack, wearer);
        wearer.addPotionEffect(new PotionEffect(disorganization));
        wearer.addPotionEffect(new PotionEffect(new Potion().setRegistryName("minecraft:wither")));
        wearer.addPotionEffect(new PotionEffect(new Potion().setRegistryName("minecraft:speed")));
        shield.onWornTick(shieldStack, wearer);
        List<String> left = new ArrayList<>();
        for (PotionEffect effect : wearer.getActivePotionEffects()) {
            left.add(effect.getPotion().getRegistryName());
        }
        System.out.println("Effects left on the wearer after a worn tick: " + left);

        // 4. Potion Core applies the patched Disorganization to both players.
        System.out.println("Disorganization on the wearer swaps hands: " + swaps(disorganization, wearer));
        System.out.println("Disorganization on the other player swaps hands: " + swaps(disorganization, other));

        // 5. Minecraft posts the impacts of two Disorganization splash potions.
        splash(world, disorganization, 2, "2 blocks from the wearer");
        splash(world, disorganization, 10, "10 blocks from the wearer");

        // 6. Baubles: the shield comes out of its slot.
        BaublesApi.getBaublesHandler(wearer).setStackInSlot(0, ItemStack.EMPTY);
        shield.onUnequipped(shieldStack, wearer);
        System.out.println("After unequipping, Disorganization on the wearer swaps hands: " + swaps(disorganization, wearer));

        // 7. The game reads the name and tooltip through Item.
        Item item = shield;
        List<String> tooltip = new ArrayList<>();
        item.func_77624_a(shieldStack, world, tooltip, null);
        System.out.println("Display name: " + item.func_77653_i(shieldStack));
        for (String line : tooltip) {
            System.out.println("Tooltip: " + line);
        }
    }

    private static EntityPlayer player(World world, double x) {
        EntityPlayer player = new EntityPlayer(world);
        player.posX = x;
        player.setHeldItem(EnumHand.MAIN_HAND, new ItemStack(new Item().setRegistryName("minecraft:diamond_sword")));
        player.setHeldItem(EnumHand.OFF_HAND, new ItemStack(new Item().setRegistryName("minecraft:torch")));
        world.playerEntities.add(player);
        return player;
    }

    private static boolean swaps(Potion disorganization, EntityLivingBase entity) {
        ItemStack main = entity.getHeldItemMainhand();
        disorganization.affectEntity(null, null, entity, 0, 1.0D);
        return entity.getHeldItemMainhand() != main;
    }

    private static void splash(World world, Potion disorganization, double x, String where) {
        ItemStack stack = new ItemStack(new Item().setRegistryName("minecraft:splash_potion"));
        PotionUtils.appendEffects(stack, Collections.singletonList(new PotionEffect(disorganization)));
        EntityPotion potion = new EntityPotion(world, x, 0, 0, stack);
        ProjectileImpactEvent.Throwable event = new ProjectileImpactEvent.Throwable(potion);
        // Called directly here; in the game, Forge posts this event on its bus when the thrown
        // potion hits.
        DisorganizationSplashGuard.onProjectileImpact(event);
        System.out.println("Splash " + where + ": cancelled " + event.isCanceled() + ", potion dead " + potion.isDead);
    }
}

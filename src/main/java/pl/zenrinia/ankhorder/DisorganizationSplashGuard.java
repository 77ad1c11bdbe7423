/*
 * Cancels the impact of a thrown potion that carries Disorganization when a protected player is
 * near it. onProjectileImpact keeps only the vanilla potion entity, reads its item stack, lists
 * the stack's effects and checks each one for Disorganization. It then walks the world's player
 * list, and for the first player that DisorganizationGuard reports as protected and that stands
 * within 4 blocks, it cancels the event and removes the projectile. The helpers reach game methods
 * and fields by reflection: they try known names first and then fall back to matching by signature
 * or type. Any unexpected error is caught and logged, so the handler never throws out to the event
 * bus.
 */
package pl.zenrinia.ankhorder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Locale;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.projectile.EntityThrowable;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Mod.EventBusSubscriber(modid = AnkhOrder.MODID)
public final class DisorganizationSplashGuard {

    private static final String ENTITY_POTION = "net.minecraft.entity.projectile.EntityPotion";
    private static final String DISORGANIZATION_CLASS = "com.tmtravlr.potioncore.effects.PotionDisorganization";

    private DisorganizationSplashGuard() {
    }

    @SubscribeEvent
    public static void onProjectileImpact(ProjectileImpactEvent.Throwable event) {
        if (event == null) {
            return;
        }

        EntityThrowable projectile;

        try {
            projectile = event.getThrowable();
        } catch (Throwable ignored) {
            return;
        }

        if (projectile == null) {
            return;
        }

        // An exact class-name match, so subclasses of the potion entity pass through untouched.
        if (!ENTITY_POTION.equals(projectile.getClass().getName())) {
            return;
        }

        try {
            // The two names are tried first; if neither exists, the first public no-arg method
            // that returns ItemStack is used.
            Object stack = invokeNoArgReturning(projectile, new String[]{"getPotion", "func_184544_n"}, "net.minecraft.item.ItemStack");
            if (stack == null) {
                return;
            }

            List<?> effects = getPotionEffects(stack);
            if (effects == null || effects.isEmpty()) {
                return;
            }

            if (!containsDisorganization(effects)) {
                return;
            }

            Object world = getWorld(projectile);
            if (world == null) {
                return;
            }

            List<?> players = getPlayerList(world);
            if (players == null || players.isEmpty()) {
                return;
            }

            for (Object playerObject : players) {
                if (!(playerObject instanceof EntityLivingBase)) {
                    continue;
                }

                EntityLivingBase player = (EntityLivingBase) playerObject;

                // Cancelling stops the whole splash, so unprotected players standing near a
                // protected one are spared as well.
                if (!DisorganizationGuard.isProtected(player)) {
                    continue;
                }

                double distanceSq = getDistanceSq(projectile, player);
                // A negative value means the positions could not be read, so that player is
                // skipped.
                if (distanceSq < 0.0D) {
                    continue;
                }

                // 16 is a squared distance, so the cutoff is 4 blocks. A player at offset (3, 2,
                // 0) gives 9 + 4 + 0 = 13 and is covered; one at (4, 1, 0) gives 17 and is not.
                if (distanceSq < 16.0D) {
                    event.setCanceled(true);
                    // Removing the projectile as well keeps the cancelled potion from lingering in
                    // the world.
                    killEntity(projectile);
                    System.out.println("[AnkhOrder] Blocked Disorganization splash before inventory shuffle.");
                    return;
                }
            }
        } catch (Throwable error) {
            // The event is left as it was, so the splash goes ahead normally.
            System.err.println("[AnkhOrder] Disorganization splash guard failed safely: " + error);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<?> getPotionEffects(Object stack) throws Exception {
        Class<?> potionUtils = Class.forName("net.minecraft.potion.PotionUtils");

        for (String name : new String[]{"getEffectsFromStack", "func_185189_a"}) {
            for (Method method : potionUtils.getMethods()) {
                if (!name.equals(method.getName())) {
                    continue;
                }

                if (!Modifier.isStatic(method.getModifiers())) {
                    continue;
                }

                if (method.getParameterTypes().length != 1) {
                    continue;
                }

                Object result = method.invoke(null, stack);
                if (result instanceof List) {
                    return (List<?>) result;
                }
            }
        }

        for (Method method : potionUtils.getMethods()) {
            if (!Modifier.isStatic(method.getModifiers())) {
                continue;
            }

            if (method.getParameterTypes().length != 1) {
                continue;
            }

            if (!List.class.isAssignableFrom(method.getReturnType())) {
                continue;
            }

            if (!method.getParameterTypes()[0].isAssignableFrom(stack.getClass())) {
                continue;
            }

            Object result = method.invoke(null, stack);
            if (result instanceof List) {
                return (List<?>) result;
            }
        }

        return null;
    }

    /**
     * Each effect's potion matches by exact class, by a lowercased class name containing
     * disorganization, or by registry name. An error on one effect only skips that effect.
     */
    private static boolean containsDisorganization(List<?> effects) {
        for (Object effect : effects) {
            if (effect == null) {
                continue;
            }

            try {
                Object potion = invokeNoArgReturning(effect, new String[]{"getPotion", "func_188419_a"}, "net.minecraft.potion.Potion");

                if (potion == null) {
                    continue;
                }

                String className = potion.getClass().getName();

                if (DISORGANIZATION_CLASS.equals(className) || className.toLowerCase(Locale.ROOT).contains("disorganization")) {
                    return true;
                }

                try {
                    Object registryName = potion.getClass().getMethod("getRegistryName").invoke(potion);
                    if (registryName != null && "potioncore:disorganization".equals(registryName.toString())) {
                        return true;
                    }
                } catch (Throwable ignored) {
                }
            } catch (Throwable ignored) {
            }
        }

        return false;
    }

    /**
     * Prefers the accessor method. Otherwise it reads the world field by name, or the first field
     * of type World.
     */
    private static Object getWorld(Object entity) {
        try {
            Object world = invokeNoArg(entity, new String[]{"getEntityWorld", "func_130014_f_"});
            if (world != null) {
                return world;
            }
        } catch (Throwable ignored) {
        }

        return readField(entity, new String[]{"world", "field_70170_p"}, "net.minecraft.world.World");
    }

    @SuppressWarnings("unchecked")
    private static List<?> getPlayerList(Object world) {
        // Returns null when the field is missing or is not a List, which makes the caller skip the
        // splash.
        Object value = readField(world, new String[]{"playerEntities", "field_73010_i"}, "java.util.List");
        return value instanceof List ? (List<?>) value : null;
    }

    /**
     * Uses the first getDistanceSq overload on a that accepts b and returns a number. Otherwise it
     * computes the squared distance from the position fields, and returns -1 when any coordinate
     * is unreadable. Example: positions (0,0,0) and (1,2,2) give 1 + 4 + 4 = 9.
     */
    private static double getDistanceSq(Object a, Object b) {
        for (String name : new String[]{"getDistanceSq", "func_70068_e"}) {
            for (Method method : a.getClass().getMethods()) {
                if (!name.equals(method.getName())) {
                    continue;
                }

                if (method.getParameterTypes().length != 1) {
                    continue;
                }

                if (!method.getParameterTypes()[0].isAssignableFrom(b.getClass())) {
                    continue;
                }

                try {
                    Object result = method.invoke(a, b);
                    if (result instanceof Number) {
                        return ((Number) result).doubleValue();
                    }
                } catch (Throwable ignored) {
                }
            }
        }

        Double ax = readDouble(a, new String[]{"posX", "field_70165_t"});
        Double ay = readDouble(a, new String[]{"posY", "field_70163_u"});
        Double az = readDouble(a, new String[]{"posZ", "field_70161_v"});
        Double bx = readDouble(b, new String[]{"posX", "field_70165_t"});
        Double by = readDouble(b, new String[]{"posY", "field_70163_u"});
        Double bz = readDouble(b, new String[]{"posZ", "field_70161_v"});

        if (ax == null || ay == null || az == null || bx == null || by == null || bz == null) {
            return -1.0D;
        }

        double dx = ax - bx;
        double dy = ay - by;
        double dz = az - bz;

        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * Tries the removal methods by name. Only if both fail does it set the dead flag field
     * directly.
     */
    private static void killEntity(Object entity) {
        for (String name : new String[]{"setDead", "func_70106_y"}) {
            try {
                Method method = entity.getClass().getMethod(name);
                method.invoke(entity);
                return;
            } catch (Throwable ignored) {
            }
        }

        setBooleanField(entity, new String[]{"isDead", "field_70128_L"}, true);
    }

    /**
     * Unlike invokeNoArg, falls back to the first public no-arg method whose return type has the
     * given class name, in getMethods order. Exceptions from the invoked method propagate to the
     * caller.
     */
    private static Object invokeNoArgReturning(Object object, String[] names, String returnClassName) throws Exception {
        for (String name : names) {
            try {
                Method method = object.getClass().getMethod(name);

                if (method.getParameterTypes().length != 0) {
                    continue;
                }

                return method.invoke(object);
            } catch (NoSuchMethodException ignored) {
            }
        }

        for (Method method : object.getClass().getMethods()) {
            if (method.getParameterTypes().length != 0) {
                continue;
            }

            if (returnClassName.equals(method.getReturnType().getName())) {
                return method.invoke(object);
            }
        }

        return null;
    }

    /**
     * Returns null when neither name exists. Unlike invokeNoArgReturning, there is no fallback by
     * return type.
     */
    private static Object invokeNoArg(Object object, String[] names) throws Exception {
        for (String name : names) {
            try {
                Method method = object.getClass().getMethod(name);

                if (method.getParameterTypes().length != 0) {
                    continue;
                }

                return method.invoke(object);
            } catch (NoSuchMethodException ignored) {
            }
        }

        return null;
    }

    /**
     * Named fields at any class level win over a type match, so a subclass's own field of that type
     * is not taken first. Each walk goes up to Object. Returns null for a null target or when nothing
     * matches.
     */
    private static Object readField(Object target, String[] names, String typeName) {
        if (target == null) {
            return null;
        }

        Class<?> type = target.getClass();

        while (type != null) {
            for (String name : names) {
                try {
                    Field field = type.getDeclaredField(name);
                    field.setAccessible(true);
                    return field.get(target);
                } catch (Throwable ignored) {
                }
            }

            type = type.getSuperclass();
        }

        type = target.getClass();

        while (type != null) {
            for (Field field : type.getDeclaredFields()) {
                // Compares against the declared type's binary name, so a primitive field reads as
                // "double" and the player list as "java.util.List".
                if (!typeName.equals(field.getType().getName())) {
                    continue;
                }

                try {
                    field.setAccessible(true);
                    return field.get(target);
                } catch (Throwable ignored) {
                }
            }

            type = type.getSuperclass();
        }

        return null;
    }

    /**
     * Returns null for a missing field or a non-numeric value, so callers can tell an unreadable
     * coordinate apart from zero.
     */
    private static Double readDouble(Object target, String[] names) {
        Object value = readField(target, names, "double");

        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }

        return null;
    }

    /**
     * Walks up the class hierarchy and sets the first named field it finds. If no field is found
     * or none can be set, nothing happens.
     */
    private static void setBooleanField(Object target, String[] names, boolean value) {
        if (target == null) {
            return;
        }

        Class<?> type = target.getClass();

        while (type != null) {
            for (String name : names) {
                try {
                    Field field = type.getDeclaredField(name);
                    field.setAccessible(true);
                    field.setBoolean(target, value);
                    return;
                } catch (Throwable ignored) {
                }
            }

            type = type.getSuperclass();
        }
    }
}

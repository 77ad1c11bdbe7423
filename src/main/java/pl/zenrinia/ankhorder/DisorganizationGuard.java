/*
 * Decides whether a living entity counts as protected from the Disorganization effect by the
 * shield item. isProtected looks through the entity's Baubles slots, then its main and off hand,
 * and finally checks a timestamp map that the item refreshes through markProtected and empties
 * through clearProtected. shouldBlockInstantPotion pairs a potion identity test with isProtected
 * and logs the outcome. Every game lookup goes through reflection with more than one candidate
 * name, and each failure is swallowed so that check simply yields false.
 */
package pl.zenrinia.ankhorder;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.entity.EntityLivingBase;

public final class DisorganizationGuard {

    // After the shield was last seen on an entity, keep it protected for a short grace period.
    private static final long PROTECTION_GRACE_MS = 1500L;
    /**
     * Values are the wall-clock milliseconds of the last sighting. Weak keys let entities that are
     * no longer referenced elsewhere drop out. The synchronized wrapper lets calls from different
     * threads update the map.
     */
    private static final Map<EntityLivingBase, Long> PROTECTED = Collections.synchronizedMap(new WeakHashMap<>());

    private DisorganizationGuard() {
    }

    public static void markProtected(EntityLivingBase entity) {
        if (entity != null) {
            // Overwrites any earlier timestamp, so a call on every tick keeps pushing the grace
            // window forward.
            PROTECTED.put(entity, System.currentTimeMillis());
        }
    }

    public static void clearProtected(EntityLivingBase entity) {
        if (entity != null) {
            PROTECTED.remove(entity);
        }
    }

    /**
     * Returns true at the first of the three checks that finds the shield. Exceptions inside the
     * first two checks are swallowed, so the next check still runs.
     */
    public static boolean isProtected(EntityLivingBase entity) {
        if (entity == null) {
            return false;
        }

        // 1. Primary path: direct Baubles API check.
        try {
            Class<?> baublesApiClass = Class.forName("baubles.api.BaublesApi");
            Method getHandler = null;

            // Takes the first public getBaublesHandler with one parameter that the entity can be
            // passed as, without naming the parameter type at compile time.
            for (Method candidate : baublesApiClass.getMethods()) {
                if ("getBaublesHandler".equals(candidate.getName())
                    && candidate.getParameterTypes().length == 1
                    && candidate.getParameterTypes()[0].isAssignableFrom(entity.getClass())) {
                    getHandler = candidate;
                    break;
                }
            }

            if (getHandler != null) {
                Object handler = getHandler.invoke(null, entity);

                if (handler != null) {
                    Method getSlots = handler.getClass().getMethod("getSlots");
                    Method getStackInSlot = handler.getClass().getMethod("getStackInSlot", int.class);
                    int slots = ((Number) getSlots.invoke(handler)).intValue();

                    // Scans the slots in order; the first stack that matches the shield ends the
                    // search.
                    for (int slot = 0; slot < slots; slot++) {
                        Object stack = getStackInSlot.invoke(handler, slot);
                        if (isOurShieldStack(stack)) {
                            return true;
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
        }

        // 2. Fallback path: hand item inspection.
        try {
            // Each list holds two names for the same accessor. A name that does not exist raises
            // NoSuchMethodException and is skipped.
            String[] mainHandNames = new String[]{"getHeldItemMainhand", "func_184614_ca"};
            String[] offHandNames = new String[]{"getHeldItemOffhand", "func_184592_cb"};

            for (String name : mainHandNames) {
                try {
                    Object stack = entity.getClass().getMethod(name).invoke(entity);
                    if (isOurShieldStack(stack)) {
                        return true;
                    }
                } catch (NoSuchMethodException ignored) {
                }
            }

            for (String name : offHandNames) {
                try {
                    Object stack = entity.getClass().getMethod(name).invoke(entity);
                    if (isOurShieldStack(stack)) {
                        return true;
                    }
                } catch (NoSuchMethodException ignored) {
                }
            }
        } catch (Throwable ignored) {
        }

        // 3. Grace path: if it was recently detected while worn/held, keep it protected briefly.
        Long last = PROTECTED.get(entity);
        // Example: marked at 10000 ms and checked at 11500 ms gives 1500 <= 1500, so the entity is
        // still protected; at 11501 ms it is not.
        return last != null && System.currentTimeMillis() - last <= PROTECTION_GRACE_MS;
    }

    /**
     * Returns false unless the potion is Disorganization and the entity is protected. Both
     * outcomes print a log line naming the current thread.
     */
    public static boolean shouldBlockInstantPotion(Object potion, EntityLivingBase entity) {
        if (potion == null || entity == null) {
            return false;
        }

        if (!isDisorganizationPotion(potion)) {
            return false;
        }

        boolean protectedNow = isProtected(entity);

        if (protectedNow) {
            System.out.println("[AnkhOrder] Blocked Potion Core Disorganization in affectEntity on thread: " + Thread.currentThread().getName());
        } else {
            System.out.println("[AnkhOrder] Disorganization reached affectEntity but shield was NOT detected on thread: " + Thread.currentThread().getName());
        }

        return protectedNow;
    }

    /**
     * The registry name is tried first. If that method is missing, throws, or yields another name,
     * the class name decides, and the last test accepts any class name containing disorganization
     * in any case.
     */
    private static boolean isDisorganizationPotion(Object potion) {
        try {
            Method getRegistryName = findNoArgMethod(potion.getClass(), "getRegistryName");
            if (getRegistryName != null) {
                Object registryName = getRegistryName.invoke(potion);
                if (registryName != null && "potioncore:disorganization".equalsIgnoreCase(String.valueOf(registryName))) {
                    return true;
                }
            }
        } catch (Throwable ignored) {
        }

        String className = potion.getClass().getName();

        return className.endsWith(".PotionDisorganization")
            || className.endsWith("$PotionDisorganization")
            || className.toLowerCase().contains("disorganization");
    }

    /**
     * Rejects an empty stack, then takes the stack's item and accepts it if either its registry
     * name or its unlocalized name passes matchesShieldId. A reflective failure in one step only
     * moves on to the next step.
     */
    private static boolean isOurShieldStack(Object stackObject) {
        if (stackObject == null) {
            return false;
        }

        try {
            Method isEmpty = findNoArgMethod(stackObject.getClass(), "isEmpty", "func_190926_b");
            if (isEmpty != null) {
                Object empty = isEmpty.invoke(stackObject);
                // If isEmpty is missing or throws, the stack is not rejected here and the item
                // checks decide.
                if (Boolean.TRUE.equals(empty)) {
                    return false;
                }
            }
        } catch (Throwable ignored) {
        }

        Object itemObject = null;

        try {
            Method getItem = findNoArgMethod(stackObject.getClass(), "getItem", "func_77973_b");
            if (getItem != null) {
                itemObject = getItem.invoke(stackObject);
            }
        } catch (Throwable ignored) {
        }

        if (itemObject == null) {
            return false;
        }

        try {
            Method getRegistryName = findNoArgMethod(itemObject.getClass(), "getRegistryName");
            if (getRegistryName != null) {
                Object registryName = getRegistryName.invoke(itemObject);
                if (registryName != null && matchesShieldId(String.valueOf(registryName))) {
                    return true;
                }
            }
        } catch (Throwable ignored) {
        }

        try {
            Method getUnlocalizedName = findNoArgMethod(itemObject.getClass(), "getUnlocalizedName", "func_77658_a");
            if (getUnlocalizedName != null) {
                Object name = getUnlocalizedName.invoke(itemObject);
                if (name != null && matchesShieldId(String.valueOf(name))) {
                    return true;
                }
            }
        } catch (Throwable ignored) {
        }

        return false;
    }

    private static boolean matchesShieldId(String value) {
        if (value == null) {
            return false;
        }

        String lower = value.toLowerCase();
        // Example: "ankhorder:shieldOrderAnkh" lowercases to "ankhorder:shieldorderankh" and
        // passes the first test. "othermod:shield_order_ankh" passes only through the suffix test.
        return (lower.contains("ankhorder") && lower.contains("shieldorderankh")) || lower.endsWith(":shield_order_ankh");
    }

    /**
     * For each name in turn, walks from the start class up through its superclasses looking for a
     * declared no-arg method, which also finds non-public ones. Only after that does it try the
     * public lookup, which also covers interface methods. Returns null when no name matches.
     */
    private static Method findNoArgMethod(Class<?> start, String... names) {
        for (String name : names) {
            Class<?> current = start;

            while (current != null) {
                try {
                    Method method = current.getDeclaredMethod(name);
                    method.setAccessible(true);
                    return method;
                } catch (Throwable ignored) {
                    current = current.getSuperclass();
                }
            }

            try {
                Method method = start.getMethod(name);
                method.setAccessible(true);
                return method;
            } catch (Throwable ignored) {
            }
        }

        return null;
    }
}

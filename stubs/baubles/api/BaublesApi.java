// Stand-in for Baubles: each player's bauble slots, kept here instead of in a capability.
package baubles.api;

import java.util.Map;
import java.util.WeakHashMap;

import baubles.api.cap.BaublesContainer;
import net.minecraft.entity.player.EntityPlayer;

public final class BaublesApi {
    private static final Map<EntityPlayer, BaublesContainer> HANDLERS = new WeakHashMap<>();

    private BaublesApi() {
    }

    public static BaublesContainer getBaublesHandler(EntityPlayer player) {
        BaublesContainer handler = HANDLERS.get(player);
        if (handler == null) {
            handler = new BaublesContainer();
            HANDLERS.put(player, handler);
        }
        return handler;
    }
}

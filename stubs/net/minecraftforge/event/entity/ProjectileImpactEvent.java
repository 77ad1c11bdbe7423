// Stand-in for Forge 1.12.2: the cancelable event fired when a projectile hits something.
package net.minecraftforge.event.entity;

import net.minecraft.entity.projectile.EntityThrowable;

public class ProjectileImpactEvent {
    private boolean canceled;

    public void setCanceled(boolean cancel) {
        canceled = cancel;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public static class Throwable extends ProjectileImpactEvent {
        private final EntityThrowable throwable;

        /**
         * Takes no hit result, unlike Forge's, which also carries what the projectile struck.
         */
        public Throwable(EntityThrowable throwable) {
            this.throwable = throwable;
        }

        public EntityThrowable getThrowable() {
            return throwable;
        }
    }
}

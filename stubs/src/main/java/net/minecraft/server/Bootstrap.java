// Stand-in for Minecraft's net.minecraft.server.Bootstrap (plain: makes the vanilla registries' entries exist, as the game does before it loads mods).
package net.minecraft.server;

public class Bootstrap {
    private static volatile boolean f_135867_;

    public static void m_135870_() {
        if (f_135867_) {
            return;
        }
        f_135867_ = true;
        // Only these classes are loaded; Minecraft's bootstrap also runs its registries' bootstrap
        // and redirects standard output.
        for (Class<?> holder : new Class<?>[] {
                net.minecraft.sounds.SoundEvents.class,
                net.minecraft.world.level.material.Fluids.class,
                net.minecraft.world.effect.MobEffects.class,
                net.minecraft.world.level.block.Blocks.class,
                net.minecraft.world.entity.EntityType.class,
                net.minecraft.world.item.Items.class,
                net.minecraft.core.particles.ParticleTypes.class,
                net.minecraft.world.entity.ai.attributes.Attributes.class}) {
            try {
                Class.forName(holder.getName(), true, holder.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

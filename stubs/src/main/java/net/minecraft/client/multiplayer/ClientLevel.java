// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel (plain: the client's level, a Level on the client side holding the
// entities it is given; its particles go to the client's particle engine, its effects are those registered for its dimension).
package net.minecraft.client.multiplayer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final ClientPacketListener f_104561_;

    public ClientLevel(ClientPacketListener connection, ResourceKey<Level> dimension, RegistryAccess registryAccess) {
        super(dimension, registryAccess, true);
        this.f_104561_ = connection;
    }

    /** The effects registered for this level's dimension (the overworld's when none is). */
    public DimensionSpecialEffects m_104583_() {
        DimensionSpecialEffects effects = DimensionSpecialEffects.m_108876_(this.m_46472_().m_135782_());
        return effects != null ? effects : DimensionSpecialEffects.m_108876_(Level.f_46428_.m_135782_());
    }

    public Iterable<Entity> m_104735_() {
        return this.entitiesInLevel();
    }

    @Override
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        this.addParticle(particle, particle.m_6012_().m_123742_(), x, y, z, dx, dy, dz);
    }

    /** What the level renderer does with a particle: made by the particle engine if the camera is within 32 blocks, or always when forced. */
    private void addParticle(ParticleOptions particle, boolean force, double x, double y, double z, double dx, double dy, double dz) {
        Minecraft minecraft = Minecraft.m_91087_();
        Camera camera = minecraft.f_91063_.m_109153_();
        // The player's particle setting is not read here; in Minecraft, Minimal or Decreased drop
        // some particles unless forced.
        if (!force && camera.m_90593_() && camera.m_90583_().m_82531_(x, y, z) > 1024.0D) {
            return;
        }
        minecraft.f_91061_.m_107370_(particle, x, y, z, dx, dy, dz);
    }
}

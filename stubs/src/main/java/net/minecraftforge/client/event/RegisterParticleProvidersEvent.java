// Stand-in for Forge's net.minecraftforge.client.event.RegisterParticleProvidersEvent (plain: keeps the particle providers registered).
package net.minecraftforge.client.event;

import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class RegisterParticleProvidersEvent extends Event implements IModBusEvent {
    /**
     * Forge's constructor takes the particle engine to register with; this one takes no argument.
     */
    public RegisterParticleProvidersEvent() {
    }

    public <T extends ParticleOptions> void registerSpecial(ParticleType<T> type, ParticleProvider<T> provider) {
        ParticleEngine.m_107378_(type, provider);
    }
}

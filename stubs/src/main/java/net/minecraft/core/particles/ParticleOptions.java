// Stand-in for Minecraft's net.minecraft.core.particles.ParticleOptions (what a spawned particle carries).
package net.minecraft.core.particles;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.FriendlyByteBuf;

/**
 * This stub has no write methods, unlike Minecraft's.
 */
public interface ParticleOptions {
    /** getType() */
    ParticleType<?> m_6012_();

    interface Deserializer<T extends ParticleOptions> {
        /** fromCommand(ParticleType, StringReader) */
        T m_5739_(ParticleType<T> type, StringReader reader) throws CommandSyntaxException;

        /** fromNetwork(ParticleType, FriendlyByteBuf) */
        T m_6507_(ParticleType<T> type, FriendlyByteBuf buffer);
    }
}

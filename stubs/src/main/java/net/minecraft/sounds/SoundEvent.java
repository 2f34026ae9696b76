// Stand-in for Minecraft's net.minecraft.sounds.SoundEvent (a sound's id and range; nothing is played).
package net.minecraft.sounds;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    private final ResourceLocation location;
    private final float range;
    private final boolean newSystem;

    private SoundEvent(ResourceLocation location, float range, boolean newSystem) {
        this.location = location;
        this.range = range;
        this.newSystem = newSystem;
    }

    /** createVariableRangeEvent(ResourceLocation) */
    public static SoundEvent m_262824_(ResourceLocation location) {
        return new SoundEvent(location, 16.0F, false);
    }

    /** createFixedRangeEvent(ResourceLocation, float) */
    public static SoundEvent m_262856_(ResourceLocation location, float range) {
        return new SoundEvent(location, range, true);
    }

    /** create(ResourceLocation, Optional) */
    public static SoundEvent m_263223_(ResourceLocation location, Optional<Float> range) {
        return range.map(r -> m_262856_(location, r)).orElseGet(() -> m_262824_(location));
    }

    /** getLocation() */
    public ResourceLocation m_11660_() {
        return location;
    }

    /** getRange(float) */
    public float m_215668_(float volume) {
        if (newSystem) {
            return range;
        }
        return volume > 1.0F ? 16.0F * volume : 16.0F;
    }

    @Override
    public String toString() {
        return "SoundEvent[" + location + "]";
    }
}

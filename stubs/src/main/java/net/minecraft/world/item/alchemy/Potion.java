// Stand-in for Minecraft's net.minecraft.world.item.alchemy.Potion (plain: a named set of effects).
package net.minecraft.world.item.alchemy;

import javax.annotation.Nullable;
import net.minecraft.world.effect.MobEffectInstance;

public class Potion {
    @Nullable
    private final String name;

    public Potion(MobEffectInstance... effects) {
        this(null, effects);
    }

    /**
     * Vanilla keeps these effects; this stub discards them.
     */
    public Potion(@Nullable String name, MobEffectInstance... effects) {
        this.name = name;
    }

    public static Potion m_43489_(String name) {
        return Potions.byName(name);
    }
}

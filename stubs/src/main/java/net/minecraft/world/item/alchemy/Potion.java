// Stand-in for Minecraft's net.minecraft.world.item.alchemy.Potion (plain: a named set of effects).
package net.minecraft.world.item.alchemy;

import com.google.common.collect.ImmutableList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.world.effect.MobEffectInstance;

public class Potion {
    @Nullable
    private final String name;
    private final ImmutableList<MobEffectInstance> effects;

    public Potion(MobEffectInstance... effects) {
        this(null, effects);
    }

    public Potion(@Nullable String name, MobEffectInstance... effects) {
        this.name = name;
        this.effects = ImmutableList.copyOf(effects);
    }

    public static Potion m_43489_(String name) {
        return Potions.byName(name);
    }

    public String m_43492_(String prefix) {
        return prefix + (this.name == null ? "empty" : this.name);
    }

    public List<MobEffectInstance> m_43488_() {
        return this.effects;
    }
}

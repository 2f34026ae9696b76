// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.abilities.AbilityAttributeModifier (plain: an attribute modifier that remembers the ability it comes from).
package xyz.pixelatedw.mineminenomi.api.abilities;

import java.util.UUID;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class AbilityAttributeModifier extends AttributeModifier
{
    @Nullable
    private final Supplier<? extends AbilityCore<?>> core;

    public AbilityAttributeModifier(UUID id, @Nullable Supplier<? extends AbilityCore<?>> core, String name, double amount, Operation operation)
    {
        super(id, name, amount, operation);
        this.core = core;
    }

    public AbilityAttributeModifier(UUID id, @Nullable AbilityCore<?> core, String name, double amount, Operation operation)
    {
        this(id, core == null ? null : () -> core, name, amount, operation);
    }

    /**
     * The ability this modifier comes from, or null.
     */
    @Nullable
    public AbilityCore<?> getAbilityCore()
    {
        return this.core == null ? null : this.core.get();
    }
}

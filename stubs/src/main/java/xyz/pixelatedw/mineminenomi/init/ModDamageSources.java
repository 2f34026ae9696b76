// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.init.ModDamageSources (plain: makes the base mod's damage sources).
package xyz.pixelatedw.mineminenomi.init;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.damagesources.AbilityDamageSource;

public class ModDamageSources {
    public static final ResourceKey<DamageType> ABILITY = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("mineminenomi", "ability"));
    private static final ModDamageSources INSTANCE = new ModDamageSources();

    private final Holder<DamageType> abilityType = Holder.Reference.m_255112_(ABILITY, new DamageType("ability", 0.1F));

    public static ModDamageSources getInstance() {
        return INSTANCE;
    }

    /** Damage dealt by an ability: {@code direct} is what hit, {@code cause} who used it. */
    public AbilityDamageSource ability(Entity direct, Entity cause, AbilityCore<?> core) {
        return new AbilityDamageSource(this.abilityType, direct, cause, core);
    }
}

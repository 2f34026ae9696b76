/*
 * Holds the static checks and effects the bake-danuki abilities share: whether an entity owns the
 * fruit or is in one of its two forms, two ways to end forms, whether an entity may be copied, and
 * a leaf-particle puff. The form checks go through the two MissingMorphs entries. The copy check
 * combines m_6084_ with the bake_uncopied entity tag, and BakeSight applies it before recording a
 * face.
 */
package com.garrezo.inomissing.abilities.inuinubakedanuki;

import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.init.MissingParticles;

import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;

/** Shared helpers for the bake-danuki fruit. */
public final class BakeHelper
{
    /**
     * Use gate built from both bake morphs, for abilities that need the user in either the heavy
     * or the walk form.
     */
    public static final Ability.ICanUseEvent EITHER_POINT = MorphGates.requiring(MissingMorphs.INU_INU_BAKE_DANUKI_HEAVY, MissingMorphs.INU_INU_BAKE_DANUKI_WALK);
    /** Entity types that can't be copied. A data tag, so a datapack can add more. */
    public static final TagKey<EntityType<?>> UNCOPIED = TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("inomissing", "bake_uncopied"));

    private BakeHelper()
    {
    }

    /**
     * Matches the fruit by the bake-danuki item's registry id rather than by a morph, so it holds
     * whether or not a form is active.
     */
    public static boolean hasFruit(LivingEntity entity)
    {
        return AkumaDevilFruits.hasFruit(entity, MissingItems.INU_INU_NO_MI_MODEL_BAKE_DANUKI.getId());
    }

    public static boolean isHeavy(LivingEntity entity)
    {
        return MissingMorphs.INU_INU_BAKE_DANUKI_HEAVY.get().isActive(entity);
    }

    public static boolean isWalk(LivingEntity entity)
    {
        return MissingMorphs.INU_INU_BAKE_DANUKI_WALK.get().isActive(entity);
    }

    public static boolean inForm(LivingEntity entity)
    {
        return isHeavy(entity) || isWalk(entity);
    }

    /** Stops every equipped continuous morph ability that is running. */
    public static void endForms(LivingEntity entity)
    {
        // Broader than endPoints: it takes any equipped ability that has both the MORPH and
        // CONTINUOUS components, so forms from other sources end too. Abilities that are not
        // running are skipped, and without the ability capability nothing happens.
        AbilityCapability.get(entity).ifPresent(abilityData ->
        {
            Set<IAbility> abilities = abilityData.getEquippedAbilitiesWith(ModAbilityComponents.MORPH.get(), ModAbilityComponents.CONTINUOUS.get());
            for (IAbility ability : abilities)
                ability.getComponent(ModAbilityComponents.CONTINUOUS.get()).ifPresent(continuousComponent ->
                {
                    if (continuousComponent.isContinuous())
                        continuousComponent.stopContinuity(entity);
                });
        });
    }

    /** End the form, big or small, but leave the ones that aren't the forms. */
    public static void endPoints(LivingEntity entity)
    {
        AbilityCapability.get(entity).ifPresent(abilityData ->
        {
            for (IAbility ability : abilityData.getEquippedAbilities())
            {
                // Filters by class, so subclasses of the two point abilities end as well, while
                // any other morph ability keeps running.
                if (!(ability instanceof BakeHeavyPointAbility) && !(ability instanceof BakeWalkPointAbility))
                    continue;

                ability.getComponent(ModAbilityComponents.CONTINUOUS.get()).ifPresent(continuousComponent ->
                {
                    if (continuousComponent.isContinuous())
                        continuousComponent.stopContinuity(entity);
                });
            }
        });
    }

    public static boolean copiable(LivingEntity entity)
    {
        // Both must hold: m_6084_ is true and the entity's type is not in UNCOPIED.
        return entity.m_6084_() && !entity.m_6095_().m_204039_(UNCOPIED);
    }

    public static void leafPuff(ServerLevel level, double x, double y, double z, float size)
    {
        // Ten particles spread by 0.3 times size on each axis at speed 0.03; size 2 gives a spread
        // of 0.6 per axis.
        ParticleBursts.burst(level, MissingParticles.BAKE_LEAF, x, y, z, 10, 0.3 * size, 0.3 * size, 0.3 * size, 0.03);
        level.m_6263_(null, x, y, z, SoundEvents.f_144073_, SoundSource.PLAYERS, 1.0F, 1.2F);
    }

    public static void leafPuff(ServerLevel level, LivingEntity entity)
    {
        // Places the puff at m_20186_ plus half of m_20206_, and the size is m_20205_ but never
        // below 1, so a value of 0.6 still gives a size-1 puff and a value of 3 gives size 3.
        leafPuff(level, entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.5, entity.m_20189_(), Math.max(1.0F, entity.m_20205_()));
    }
}

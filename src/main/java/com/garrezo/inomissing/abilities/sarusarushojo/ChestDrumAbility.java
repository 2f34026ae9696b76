/*
 * A roaring area strike built on WindUpStrikeAbility. The constructor passes TICKS, STRIKE_TICK
 * and COOLDOWN to the base class, which drives the onStart, strike and onEnd hooks and asks inForm
 * whether the user still qualifies. Use is gated on the shojo walk morph. onStart plays the
 * chest-drum animation and a low-pitched sound. strike plays a second sound, sends out a ring of
 * particles whose speed scales with the size-adjusted radius, then applies two effects and a shove
 * to every living entity that AkumaAim.around returns. onEnd stops the animation.
 */
package com.garrezo.inomissing.abilities.sarusarushojo;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;
import com.garrezo.inomissing.util.WindUpStrikeAbility;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Saru Saru no Mi: Shojo — Chest Drum. The ape pounds its chest, roars, and in
 * one wind-up-and-strike every nearby enemy is shoved back, slowed and weakened
 * for a while. Needs the walk form.
 */
public class ChestDrumAbility extends WindUpStrikeAbility {

    /**
     * Used three ways: as the tooltip range, as the area given to AkumaAim.around, and as the base
     * value that SizeRule.reach scales for the particle ring.
     */
    private static final float RADIUS = 8F;
    /**
     * Total wind-up length in ticks. It is passed to the base class and is also the animation
     * length.
     */
    public static final int TICKS = 24;
    /**
     * The strike lands on tick 14 of the 24, which leaves 10 ticks of animation after the hit.
     */
    public static final int STRIKE_TICK = 14;
    /**
     * Both effects last 100 ticks, which is 5 seconds at the standard 20 ticks per second.
     */
    private static final int EFFECT_TICKS = 100;
    /**
     * The same value feeds the base class and the tooltip, so the two cannot drift apart.
     */
    private static final float COOLDOWN = 360.0F;

    /**
     * The mob goal fires between 0 and 6 blocks. That is inside RADIUS (8), so a target that
     * triggers it is within the hit area.
     */
    public static final RegistryObject<AbilityCore<ChestDrumAbility>> INSTANCE = MissingRegistry.registerAbility("shojo_chest_drum", "Chest Drum",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, ChestDrumAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            ImmutablePair.of("The shojo beats its chest and roars, every enemy nearby is pushed back, slowed and weakened for a while.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/shojo_chest_drum.png"))
                    // Mobs use it when their target is within 6 blocks.
                    .addGoalWrapper(new AbilityCore.IAbilityGoalFactory[]{ (entity, core) -> new OneShotGoals.Area<>
                            (entity, core).setMinDistance(0F).setMaxDistance(6F) })
                    .build("inomissing"));

    /**
     * Drives the chest-drum animation. It is registered in the constructor so the ability tracks
     * it.
     */
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public ChestDrumAbility(AbilityCore<ChestDrumAbility> core) {
        super(core, TICKS, STRIKE_TICK, COOLDOWN);
        // continuousComponent comes from WindUpStrikeAbility. It is registered here alongside the
        // animation.
        addComponents(this.animationComponent, this.continuousComponent);
        // A can-use check that needs the SARU_SHOJO_WALK morph. inForm below is a separate
        // per-tick check.
        addCanUseCheck(MorphGates.requiring(MissingMorphs.SARU_SHOJO_WALK));
    }

    @Override
    protected void onStart(LivingEntity entity) {
        // The animation runs for TICKS, the same as the whole wind-up, so it covers both the pound
        // and the follow-through.
        this.animationComponent.start(entity, MissingAnimations.SARU_CHEST_DRUM, TICKS);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12208_.m_203334_(), SoundSource.PLAYERS, 2F, 0.5F);
    }

    @Override
    protected void onEnd(LivingEntity entity) {
        this.animationComponent.stop(entity);
    }

    @Override
    protected boolean inForm(LivingEntity entity) {
        // Accepts only walk form, matching the can-use gate. The base class consults this while
        // the wind-up runs.
        return SaruHelper.isWalk(entity);
    }

    @Override
    protected void strike(LivingEntity entity, ServerLevel level) {
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12363_, SoundSource.PLAYERS, 2F, 0.8F);
        // Example: if SizeRule.reach returns 8 and m_20205_() is 0.6, the radius is 8 + 0.3 = 8.3.
        // This value only sets the particle speed (0.12 × 8.3 ≈ 1.0), not the hit area.
        double radius = SizeRule.reach(entity, INSTANCE.get(), RADIUS) + entity.m_20205_() / 2D;
        // 36 steps of 2π/36 place one particle every 10 degrees around the user.
        for (int i = 0; i < 36; i++) {
            double a = (Math.PI * 2D) * i / 36D;
            // Each call passes a count of 0 with the flat unit direction (cos a, 0, sin a) and a
            // speed of 0.12 × radius, so bigger users throw a faster ring.
            level.m_8767_(ParticleTypes.f_123796_, entity.m_20185_(), entity.m_20227_(0.5D),
                    entity.m_20189_(), 0, Math.cos(a), 0D, Math.sin(a), 0.12D * radius);
        }
        // The hit query takes the raw RADIUS together with the ability core. It does not use the
        // scaled radius computed above.
        for (LivingEntity hit : AkumaAim.around(entity, RADIUS, INSTANCE.get())) {
            // Slowness and weakness, then they're pushed back out of the impact.
            hit.m_147207_(new MobEffectInstance(MobEffects.f_19597_, EFFECT_TICKS, 1, false, true), entity);
            hit.m_147207_(new MobEffectInstance(MobEffects.f_19613_, EFFECT_TICKS, 0, false, true), entity);
            // Each hit entity is shoved with the fixed arguments 1D and 0.3D, after both effects
            // are on it.
            AkumaMotion.shoveAway(entity, hit, 1D, 0.3D);
        }
    }
}

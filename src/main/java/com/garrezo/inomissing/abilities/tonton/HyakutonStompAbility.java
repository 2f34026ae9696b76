/*
 * Casts a ground stomp through GestureCastAbility, which is given the animation, a 10-tick cast
 * and key tick 5 where cast runs. A can-use check blocks use unless m_20096_() holds for the user,
 * and GreyedSlots greys the slot on the same condition. On cast, stamp collects targets within a
 * radius of 5, or 8 when awakened. Each target that passes the fight, ground and m_142582_ checks,
 * and that the damage actually hurts, is then shoved and slowed. Particles, two sounds and the
 * cooldown follow after every target is handled.
 */
package com.garrezo.inomissing.abilities.tonton;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Ground stomp: the user becomes 100 tonnes heavy and stomps, creating a shockwave that damages and slows
 * nearby enemies standing on the ground, launching them into the air. A {@link GestureCastAbility} that
 * requires touching the ground. The shockwave radius widens with awakening. The stomp impact uses
 * {@link TonParticles}.
 */
public class HyakutonStompAbility extends GestureCastAbility
{

    /**
     * Passed through AkumaAbilityHelper.scaledDamage both in the tooltip and in stamp, so both
     * show and deal the same scaled value.
     */
    private static final float DAMAGE = 14F;
    private static final float RADIUS = 5F; // shockwave radius; awakening widens it
    private static final float WIDE = 8F; // awakened shockwave radius
    private static final int SLOW_TICKS = 80; // 4s slow
    /**
     * The cooldown starts only at the end of stamp, not when casting begins.
     */
    private static final float COOLDOWN = 240F;
    private static final int STOMP_TICKS = 10; // crush down -> burst
    private static final int KEY_TICK = 5;     // the shockwave fires here

    /**
     * The tooltip shows the radius of 5 or 8 to match the user's awakening. The mob goal's max
     * distance is fixed at RADIUS (5), so mobs only trigger it from within 5 blocks even when
     * awakened.
     */
    public static final RegistryObject<AbilityCore<HyakutonStompAbility>> INSTANCE =
            MissingRegistry.registerAbility("hyakuton_stomp", "Hyakuton Stomp", (id, name) -> {
                Component[] components = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("While on the ground, the user becomes 100 tonnes heavy and stomps, creating a shockwave that damages all nearby enemies standing on the ground, launching them into the air and slowing them.", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, HyakutonStompAbility::new)
                        .addDescriptionLine(components)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), ChargeComponent.getTooltip(KEY_TICK), DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                Awakened.either(RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                                        RangeComponent.getTooltip(WIDE, RangeComponent.RangeType.AOE)),
                                AkumaSourceTooltip.iconless())
                        .addGoalWrapper((mob, core) -> new OneShotGoals.Area<>(mob, core).setMinDistance(0F).setMaxDistance(RADIUS))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/hyakuton_stomp.png"))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.BLUNT, SourceType.PHYSICAL, SourceType.INDIRECT)
                        .build("inomissing");
            });

    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent;

    public HyakutonStompAbility(AbilityCore<HyakutonStompAbility> core)
    {
        // GestureCastAbility provides animationComponent, castComponent and cooldownComponent; all
        // but the cooldown are registered here together with the range and damage components.
        super(core, MissingAnimations.TON_HYAKUTON_STOMP, STOMP_TICKS, KEY_TICK);
        this.dealDamageComponent = new DealDamageComponent(this);
        this.addComponents(this.rangeComponent, this.dealDamageComponent, this.animationComponent, this.castComponent);
        // One check object serves both as the use condition and as the slot-greying rule, so the
        // two cannot disagree.
        Ability.ICanUseEvent mustBeOnGround = (entity, abl) -> entity.m_20096_()
                ? Result.success()
                : Result.fail(Component.m_237115_("ability.inomissing.needs_feet_on_ground"));
        this.addCanUseCheck(mustBeOnGround);
        GreyedSlots.unless(this, mustBeOnGround);
    }

    @Override
    protected void cast(LivingEntity entity, IAbility ability)
    {
        this.stamp(entity);
    }

    private void stamp(LivingEntity entity)
    {
        // Outside a ServerLevel, or when m_6084_() is false for the user, the method returns
        // before any damage, particles, sound or cooldown.
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        if (!entity.m_6084_()) return;
        // Awakened.pick picks 5 unawakened or 8 awakened as the area radius.
        for (LivingEntity target : this.rangeComponent.getTargetsInArea(entity, Awakened.pick(entity, RADIUS, WIDE)))
        {
            if (!AkumaAim.mayFight(entity, target, this.getCore())) continue;
            if (!target.m_20096_()) continue; // only those on the ground
            if (!entity.m_142582_(target)) continue;
            // Targets the damage did not hurt are skipped, so only damaged targets are shoved and
            // slowed.
            if (!this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE))) continue;
            Vec3 d = target.m_20182_().m_82546_(entity.m_20182_()).m_82542_(1, 0, 1);
            // If d.m_82556_() is at or below 1.0E-4, as for a target at the user's own spot, the
            // user's m_20154_() vector is used instead, so the shove always has a direction.
            AkumaMotion.shoveAlong(target, d.m_82556_() > 1.0E-4D ? d : entity.m_20154_(), 0.35D, 0.6D);
            // Amplifier 1 for 80 ticks, given with the user as source.
            target.m_147207_(new MobEffectInstance(MobEffects.f_19597_, SLOW_TICKS, 1, false, false, true), entity);
        }
        // The shockwave particles and stomp sounds.
        TonParticles.impact(entity, INSTANCE.get(), TonParticles.Shock.STOMP, Awakened.pick(entity, RADIUS, WIDE), 1, Awakened.pick(entity, RADIUS / 2, WIDE / 2), 0F);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.4F, 0.6F);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 1.2F, 0.5F);
        // Started after every successful cast, whether or not anything was hit.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

}

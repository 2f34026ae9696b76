/*
 * Implements a wind-up kick through hooks overridden from the wind-up strike base. onStart plays
 * the kick animation, windUp calls BackKick.turnBack, strike hurts every living entity in a cone
 * behind the user and pushes away each one that was actually hurt, and onEnd stops the animation.
 * The cone test and the push both use AlpacaHelper.behind, so targets are thrown along the same
 * direction they were picked from. The static behind query is public, so other code can reuse the
 * same cone.
 */
package com.garrezo.inomissing.abilities.ushiushialpaca;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.BackKick;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.WindUpStrikeAbility;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class WoollyKickAbility extends WindUpStrikeAbility {

    /**
     * Scaled by AkumaAbilityHelper.scaledDamage in both the tooltip and strike, so the shown and
     * dealt values come from the same call.
     */
    public static final float DAMAGE = 14f;
    /**
     * Used both as the search radius for targets and as the value shown for the reach stat.
     */
    public static final double REACH = 2.0;
    /**
     * Horizontal push multiplier: with a behind vector of (0, 0, 1), a kicked target gets a
     * velocity of (0, 0.45, 1.6).
     */
    private static final double KNOCKBACK = 1.6;
    private static final float COOLDOWN = 200f;
    /**
     * Length of the kick animation started in onStart.
     */
    public static final int KICK_TICKS = 14;
    /**
     * Strike tick passed to the base along with the damage and cooldown.
     */
    public static final int STRIKE_AT = 7;
    /**
     * Lowest allowed dot product between the flattened direction to a target and the behind
     * vector. If that vector has unit length, this is the cosine of about 69.5 degrees, a cone
     * roughly 139 degrees wide. A target straight behind scores 1 and is kept; one directly to the
     * side scores 0 and is dropped.
     */
    private static final double BACK_CONE = 0.35;
    private static final Component STAT_REACH = MissingRegistry.stat("woolly_kick_reach", "Kick Reach (behind)");

    /**
     * Mobs use a close-melee goal with an activation distance of 3, kept off the global cooldown,
     * and the reach stat line shows REACH with a " blocks" unit.
     */
    public static final RegistryObject<AbilityCore<WoollyKickAbility>> INSTANCE = MissingRegistry.registerAbility("woolly_kick",
            "Woolly Kick", (name, displayName) -> {
                Component[] components = AbilityHelper.registerDescriptionText("inomissing", name, ImmutablePair.of(
                        "While in an alpaca form, the user kicks with the hind legs behind them "
                                + "like a real alpaca, so the user has to show their back to the enemy. "
                                + "Enemies behind get hurt and thrown away",
                        null));
                return new AbilityCore.Builder<>(name, displayName, AbilityCategory.DEVIL_FRUITS, WoollyKickAbility::new)
                        .addDescriptionLine(components)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                (entity, ability) -> new AbilityStat.Builder(STAT_REACH, (float) REACH).withUnit(Component.m_237113_(" blocks")).build().getStatDescription(),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/woolly_kick.png"))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.PHYSICAL)
                        .addGoalWrapper((mob, core) -> OneShotGoals
                                .offGlobalCooldown(new OneShotGoals.CloseMelee<>(mob, core)
                                        .setActivationDistance(3f)))
                        .build("inomissing");
            });

    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public WoollyKickAbility(AbilityCore<WoollyKickAbility> core) {
        super(core, DAMAGE, STRIKE_AT, COOLDOWN);
        // continuousComponent comes from the base class and is registered together with this
        // class's own two components.
        this.addComponents(dealDamageComponent, animationComponent, continuousComponent);
        this.addCanUseCheck(AlpacaHelper.EITHER_POINT);
    }

    @Override
    protected boolean inForm(LivingEntity entity) {
        // Uses the same form check as the volley and wool abilities.
        return AlpacaHelper.inForm(entity);
    }

    @Override
    protected void onStart(LivingEntity entity) {
        // The animation starts only when this check is false, so onStart does nothing on the other
        // side.
        if (!entity.m_9236_().m_5776_())
            animationComponent.start(entity, MissingAnimations.ALPACA_KICK, KICK_TICKS);
    }

    @Override
    protected boolean windUp(LivingEntity entity, ServerLevel level) {
        // Turns the user through BackKick.turnBack and always reports true.
        BackKick.turnBack(entity);
        return true;
    }

    @Override
    protected void onEnd(LivingEntity entity) {
        // Stops the animation with no side check, unlike onStart.
        animationComponent.stop(entity);
    }

    /*
     * Entities in a cone behind "entity"
     */
    public static List<LivingEntity> behind(LivingEntity entity, AbilityCore<?> core) {
        // The direction is read once per call, so every candidate is measured against the same
        // vector.
        Vec3 behind = AlpacaHelper.behind(entity);
        return AkumaAim.around(entity, REACH, core).stream()
                .filter(t -> {
                    // Zeroing the vertical part through the (1, 0, 1) scale makes the cone purely
                    // horizontal, so a target above or below the user is judged only by its
                    // horizontal bearing.
                    Vec3 toT = t.m_20182_().m_82546_(entity.m_20182_()).m_82542_(1.0, 0.0, 1.0);
                    // A squared length below 1e-4 means a horizontal offset under 0.01, so the
                    // target stands almost on the user's column. It is kept outright, because
                    // normalizing a near-zero vector gives no usable direction.
                    return toT.m_82556_() < 1e-4 || toT.m_82541_().m_82526_(behind) >= BACK_CONE;
                })
                .toList();
    }

    @Override
    protected void strike(LivingEntity entity, ServerLevel level) {
        // Computed once and reused for the particle position and for every push.
        Vec3 behind = AlpacaHelper.behind(entity);

        // Swish of the kick
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11974_,
                SoundSource.PLAYERS, 1.0f, 0.8f);

        // A swing of tufts where it swept, behind the body at mid-height
        Vec3 sweep = entity.m_20182_().m_82549_(behind.m_82490_(entity.m_20205_()));
        // Six particles at a point offset behind the user, raised by 0.3 of the m_20206_ value,
        // with spreads of 0.3, 0.2 and 0.3 and a speed of 0.02.
        ParticleBursts.burst(level, MissingParticles.ALPACA_WOOL, sweep.f_82479_,
                sweep.f_82480_ + entity.m_20206_() * 0.3, sweep.f_82481_, 6, 0.3, 0.2, 0.3, 0.02);

        // Hurt and throw away every enemy behind
        for (LivingEntity t : behind(entity, getCore())) {
            // Only targets for which hurtBurst returns true are pushed and get the impact sound; a
            // hit that returns false leaves the target where it is.
            if (AkumaAbilityHelper.hurtBurst(dealDamageComponent, entity, t, AkumaAbilityHelper.scaledDamage(DAMAGE))) {
                // Throw the kicked one away with an impact sound
                AbilityHelper.setDeltaMovement(t, behind.f_82479_ * KNOCKBACK, 0.45, behind.f_82481_ * KNOCKBACK);
                level.m_5594_(null, t.m_20183_(), SoundEvents.f_12314_,
                        SoundSource.PLAYERS, 1.0f, 0.9f);
            }
        }
    }
}

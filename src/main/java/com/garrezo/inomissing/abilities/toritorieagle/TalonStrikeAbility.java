/*
 * Supplies the tuning values and hooks for a dive attack run by DiveStrikeAbility. The getters
 * return the reach, speed, duration, strike distance, damage and cooldown. The hooks pick a
 * target, filter who may be hit, and add a sound at the dive's start and effects on impact.
 * findQuarry and mayStrike share the same AkumaAim.mayFight test, so a target the search picks
 * also passes the hit filter. EagleHelper.isDiving reads this ability's diving state.
 */
package com.garrezo.inomissing.abilities.toritorieagle;

import com.garrezo.akumalib.api.abilities.DiveStrikeAbility;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.core.particles.ParticleTypes;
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

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.RepeaterAbilityWrapperGoal;

/**
 * Eagle dive attack: while airborne, dives at the target and strikes it with the talons,
 * pushing it back and slowing it, built on {@link DiveStrikeAbility}.
 */
public class TalonStrikeAbility extends DiveStrikeAbility {

    /**
     * Used both as the dive reach and as the sight range in findQuarry, so the target search never
     * looks farther than the dive may go.
     */
    private static final float REACH = 24f;
    /**
     * Base damage; the tooltip shows it through scaledDamage, so the number shown there may not be
     * 18.
     */
    private static final float DAMAGE = 18f;
    private static final double DIVE_SPEED = 1.5;
    private static final int DIVE_TICKS = 36;
    private static final double STRIKE_REACH = 1.8;
    /**
     * 30 ticks is 1.5 seconds at 20 ticks per second, which matches the hard-coded 1.5 in the
     * tooltip stat; change both together.
     */
    private static final int DAZED_TICKS = 30;
    /**
     * 200 ticks, 10 seconds.
     */
    private static final float COOLDOWN = 200f;
    private static final Component STAT_DAZED_TIME =
            Component.m_237115_(MissingRegistry.registerAbilityName("stat.name.dazed_time", "Dazed Lasts"));

    public static final RegistryObject<AbilityCore<TalonStrikeAbility>> INSTANCE =
            MissingRegistry.registerAbility("talon_strike", "Talon Strike", (id, name) -> {
                final var description = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("While in the air, the user dives at the target and strikes it with their talons with "
                                + "all their weight, pushing it back and slowing it", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, TalonStrikeAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                AkumaSourceTooltip.iconless(),
                                (entity, ability) -> new AbilityStat.Builder(STAT_DAZED_TIME, 1.5f).withUnit(Component.m_237113_("s"))
                                        .build().getStatDescription())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/talon_strike.png"))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.PHYSICAL)
                        .addGoalWrapper(RepeaterAbilityWrapperGoal::new)
                        .build("inomissing");
            });

    public TalonStrikeAbility(final AbilityCore<TalonStrikeAbility> core) {
        super(core);
        // Needs an Eagle form and open air below.
        this.addCanUseCheck(EagleHelper.EITHER_POINT);
        this.addCanUseCheck(EagleHelper.AIRBORNE);
    }

    @Override
    protected float diveReach() {
        return REACH;
    }

    @Override
    protected double diveSpeed() {
        return DIVE_SPEED;
    }

    @Override
    protected int diveTicks() {
        return DIVE_TICKS;
    }

    @Override
    protected double strikeReach() {
        return STRIKE_REACH;
    }

    @Override
    protected float diveDamage() {
        return DAMAGE;
    }

    @Override
    protected float diveCooldown() {
        return COOLDOWN;
    }

    @Override
    protected boolean mayStrike(final LivingEntity user, final LivingEntity victim) {
        return AkumaAim.mayFight(user, victim, INSTANCE.get());
    }

    @Override
    protected LivingEntity findQuarry(final LivingEntity user) {
        // Targets the first fightable entity in sight within reach.
        return AkumaTargeting.firstInSight(user, REACH, candidate -> AkumaAim.mayFight(user, candidate, INSTANCE.get()));
    }

    /**
     * With a null player the sound is sent to everyone nearby, the user included, from the user's
     * block position.
     */
    @Override
    protected void onDiveStart(final LivingEntity user) {
        user.m_9236_().m_5594_(null, user.m_20183_(), SoundEvents.f_12232_, SoundSource.PLAYERS, 1.4f, 0.8f);
    }

    @Override
    protected void onStrike(final ServerLevel level, final LivingEntity user, final LivingEntity victim) {
        // The push direction is the user-to-victim offset with its vertical part zeroed. With the
        // user at (0, 70, 0) and the victim at (3, 64, 4) this gives (3, 0, 4), length squared 25,
        // normalized to (0.6, 0, 0.8).
        final Vec3 flat = victim.m_20182_().m_82546_(user.m_20182_()).m_82542_(1.0, 0.0, 1.0);
        // A victim almost straight below the user, less than 0.01 blocks off horizontally, leaves
        // no direction to push along. In that case the shove is skipped and only the effect
        // applies.
        if (flat.m_82556_() > 1.0e-4) {
            AkumaMotion.shoveAlong(victim, flat.m_82541_(), 0.9, 0.15);
        }
        // The same effect as Screech's first one, here at amplifier 2 for DAZED_TICKS.
        victim.m_147207_(new MobEffectInstance(MobEffects.f_19597_, DAZED_TICKS, 2), user);

        // Three particles centered 0.6 of the victim's height up, spread 0.4 sideways and 0.3
        // vertically.
        level.m_8767_(ParticleTypes.f_123766_,
                victim.m_20185_(), victim.m_20186_() + victim.m_20206_() * 0.6, victim.m_20189_(), 3, 0.4, 0.3, 0.4, 0.0);
        // A null player again, so every nearby player hears the impact at the victim's position.
        level.m_5594_(null, victim.m_20183_(), SoundEvents.f_12314_, SoundSource.PLAYERS, 1.4f, 0.7f);
    }
}

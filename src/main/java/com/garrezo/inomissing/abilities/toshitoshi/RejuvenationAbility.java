package com.garrezo.inomissing.abilities.toshitoshi;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.SizeGrabs;
import com.garrezo.inomissing.abilities.inuinudalmatian.DalmatianHelper;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.Ageing;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Rejuvenation: the user points at an ally within reach, or works on
 * themselves when nobody is there. It heals, gives back the years taken by
 * ageing and clears slowness, weakness and poison. Used on the user it costs
 * conviction.
 */
public class RejuvenationAbility extends GestureCastAbility
{
    /** The gesture length, in ticks. */
    private static final int POSE_TICKS = 12;
    /** The tick of the gesture at which it takes effect. */
    private static final float KEY_TICK = 6.0F;
    /** How close the ally has to be. */
    public static final float REACH = 4.0F;
    /** The health given back. */
    public static final float HEAL = 8.0F;
    /** What it costs the user in conviction when there is nobody else to heal. */
    public static final float SELF_COST = 20.0F;

    /**
     * The cooldown in ticks, twenty seconds at twenty ticks a second: 400.
     */
    private static final float COOLDOWN = 20.0F * 20.0F;

    /** The effects it clears: slowness, weakness and poison. */
    private static final List<MobEffect> CLEARED = List.of(
            MobEffects.f_19597_, MobEffects.f_19613_, MobEffects.f_19614_);

    /**
     * The description text says another player has to crouch; ally keeps that rule by only
     * accepting a sneaking player, so the two must change together.
     */
    public static final RegistryObject<AbilityCore<RejuvenationAbility>> INSTANCE = MissingRegistry.registerAbility("rejuvenation", "Rejuvenation",
            (id, name) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", id,
                        ImmutablePair.of("The user takes years off an ally in front of them, or off themselves if nobody is there. It heals them and takes away old age, slowness, weakness and poison. Another player has to crouch to take it, and on the user it costs conviction.", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, RejuvenationAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(RejuvenationAbility.COOLDOWN),
                                ToshiHelper.castLine(RejuvenationAbility.KEY_TICK),
                                DistortionFutureAbility.stat(MissingRegistry.stat("toshi_rejuvenation_heal", "Health Given Back"),
                                        (int) RejuvenationAbility.HEAL, "", false),
                                DistortionFutureAbility.stat(MissingRegistry.stat("toshi_rejuvenation_reach", "Ally Reach"),
                                        (int) RejuvenationAbility.REACH, "blocks", false),
                                DistortionFutureAbility.stat(MissingRegistry.stat("toshi_rejuvenation_cost", "Conviction on Self"),
                                        (int) RejuvenationAbility.SELF_COST, "", false),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/rejuvenation.png"))
                        .addGoalWrapper(Hurt::new)
                        .build("inomissing");
            });

    public RejuvenationAbility(AbilityCore<RejuvenationAbility> core)
    {
        // The effect lands at KEY_TICK 6 of the 12-tick gesture, so the target is picked again at
        // that tick and may differ from the one seen when the check passed.
        super(core, MissingAnimations.TOSHI_REJUVENATION, RejuvenationAbility.POSE_TICKS, RejuvenationAbility.KEY_TICK);
        this.addComponents(this.animationComponent, this.castComponent);
        // The use check only asks for conviction when nobody is in reach; if an ally steps away
        // before the key tick, cast falls back to the user and pays then.
        this.addCanUseCheck(this::believes);
    }

    /** It works on an ally, or on the user when nobody is there. */
    private Result believes(LivingEntity entity, IAbility ability)
    {
        // The client has no say in targets or conviction, so it always passes and the server
        // decides.
        if (entity.m_9236_().m_5776_())
            return Result.success();

        LivingEntity ally = RejuvenationAbility.ally(entity);
        if (ally != null)
            return Result.success();

        /*
         * On the user it costs conviction, so there has to be enough of it.
         */
        ConvictionAbility conviction = ToshiHelper.conviction(entity);
        // With no conviction ability found, self use is free and always allowed.
        if (conviction != null && !conviction.has(entity, RejuvenationAbility.SELF_COST))
            return Result.fail(ToshiTexts.NO_CONVICTION);
        return Result.success();
    }

    /**
     * The first ally in sight within reach: a crouching player who is neither a
     * spectator nor an enemy, or a creature the caster counts as an ally.
     */
    @Nullable
    static LivingEntity ally(LivingEntity caster)
    {
        // Only the first match in sight counts; an entity that fails the filter does not stop a
        // later one from being picked.
        return SizeGrabs.firstInSight(caster, RejuvenationAbility.REACH, INSTANCE.get(), entity -> {
            // The caster never counts as its own ally, which is what makes the self fallback
            // reachable, and dead entities are skipped.
            if (entity == caster || !entity.m_6084_())
                return false;

            // A player must crouch to accept, must not be a spectator and must not be an enemy;
            // the ally rule for creatures never applies to players.
            if (entity instanceof Player player)
                return player.m_6144_() && !player.m_5833_()
                        && !AkumaTargeting.isEnemy(caster, player);

            return DalmatianHelper.isAlly(caster, entity);
        });
    }

    /**
     * Whether an entity has anything for this to fix.
     */
    static boolean needs(LivingEntity entity)
    {
        // True if any one holds: missing health, ageing on it, or any of the three cleared effects
        // active.
        return entity.m_21223_() < entity.m_21233_()
                || Ageing.isAged(entity)
                || CLEARED.stream().anyMatch(entity::m_21023_);
    }

    @Override
    protected void cast(LivingEntity entity, IAbility ability)
    {
        if (!(entity.m_9236_() instanceof ServerLevel serverLevel))
            return;

        // Picked again here, not carried over from the use check, so the target is whoever is in
        // reach at the key tick.
        LivingEntity target = RejuvenationAbility.ally(entity);
        boolean onSelf = target == null;
        if (onSelf)
            target = entity;

        /*
         * On the user it is paid for in conviction first; short of that,
         * nothing happens and only a short cooldown starts.
         */
        if (onSelf)
        {
            ConvictionAbility conviction = ToshiHelper.conviction(entity);
            // Paying fails when conviction is short; then nothing is healed and only a 10-tick
            // cooldown starts instead of the full 400, so a retry comes soon.
            if (conviction != null && !conviction.pay(entity, RejuvenationAbility.SELF_COST))
            {
                this.cooldownComponent.startCooldown(entity, 10.0F);
                return;
            }
        }

        // Years are given back before healing so the heal applies to the restored entity.
        if (Ageing.isAged(target))
            Ageing.giveBack(target);

        // Heal is a flat 8 health and is not scaled; it stops at the target's maximum.
        target.m_5634_(RejuvenationAbility.HEAL);

        for (MobEffect effect : RejuvenationAbility.CLEARED)
            target.m_21195_(effect);

        // Particle spread scales with the target's width and height so a larger body gets a wider
        // cloud.
        ToshiHelper.glow(serverLevel,
                target.m_20182_().m_82520_(0.0D, target.m_20206_() * 0.5D, 0.0D),
                30, target.m_20205_() * 0.6D);
        ToshiHelper.sparkle(serverLevel,
                target.m_20182_().m_82520_(0.0D, target.m_20206_() * 0.7D, 0.0D),
                6, target.m_20205_() * 0.5D, 0.5F * target.m_20206_() / 1.8F);
        serverLevel.m_8767_(ParticleTypes.f_123748_,
                target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.6D, target.m_20189_(),
                8, target.m_20205_() * 0.4D, target.m_20206_() * 0.3D, target.m_20205_() * 0.4D,
                0.0D);

        serverLevel.m_5594_(null, target.m_20183_(), SoundEvents.f_276532_,
                SoundSource.PLAYERS, 1.0F, 1.6F);

        // The full cooldown always starts on a completed cast, even if the target needed nothing.
        this.cooldownComponent.startCooldown(entity, RejuvenationAbility.COOLDOWN);
    }

    /**
     * Lets a mob use it when below half health or aged.
     */
    public static class Hurt extends AbilityWrapperGoal<Mob, RejuvenationAbility>
    {
        public Hurt(Mob entity, AbilityCore<RejuvenationAbility> ability)
        {
            super(entity, ability);
        }

        @Override
        public boolean canUseWrapper()
        {
            // Below half health, e.g. under 10 of 20, or while aged; the goal never checks whether
            // an ally is near.
            return this.entity.m_21223_() < this.entity.m_21233_() * 0.5F || Ageing.isAged(this.entity);
        }

        @Override
        public boolean canContinueToUseWrapper()
        {
            // The goal ends as soon as the one-shot rule says so, since the cast runs through the
            // gesture, not the goal ticks.
            return !OneShotGoals.endsNow(this);
        }

        @Override
        public void startWrapper() { }

        @Override
        public void tickWrapper() { }

        @Override
        public void stopWrapper() { }
    }
}

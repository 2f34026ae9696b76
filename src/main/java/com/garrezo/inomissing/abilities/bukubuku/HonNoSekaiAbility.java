/*
 * Lets a user pick a target in sight, run a short cast, and then hold that target under an
 * illusion effect for a limited time. A use picks the target and starts the cast. The cast's start
 * event throws the book, and its end event checks the target again and starts the continuous hold.
 * Each tick of the hold reapplies the effect on a fixed beat, and the end event removes it, clears
 * the target and starts the full cooldown. The fields target and shut pass state between these
 * events: struck sets shut, and the next onTick acts on it.
 */
package com.garrezo.inomissing.abilities.bukubuku;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.Quarry;
import com.garrezo.inomissing.entities.BukuBookEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.NpcTargets;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/**
 * Hon no Sekai: the user opens a book over an enemy. While it stays open the enemy sees only pages and a creature stands still. A hit on
 * the user by an attacker, or another use of the ability, closes it.
 */
public class HonNoSekaiAbility extends Ability
{
    /**
     * Base search range, scaled by AkumaTargeting.sizedRange; it is also the distance at which AI
     * users start the ability.
     */
    private static final float REACH = 16.0F;
    /**
     * Base distance past which the cast or hold drops its target; lost() scales it for the user
     * and squares it.
     */
    private static final double LOST = 24.0;
    private static final int HOLD = 200;
    private static final float COOLDOWN = 400.0F;
    /**
     * The tick event reapplies the illusion only when entity.f_19797_ is a multiple of 5, and each
     * application lasts 10 ticks, so one always overlaps the next.
     */
    private static final int BEAT = 5;
    private static final int CAST_TICKS = 8;
    /**
     * The cast pose runs 10 ticks, while the cast itself charges for 8.
     */
    private static final int POSE_TICKS = 10;

    public static final RegistryObject<AbilityCore<HonNoSekaiAbility>> INSTANCE = MissingRegistry.registerAbility("buku_sekai", "Hon no Sekai",
            (id, name) ->
            {
                Component[] text = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("A book opens over the enemy the user looks at. As long as the user keeps it open the enemy sees only "
                                + "pages. A creature forgets its target and stands still", null),
                        Pair.of("The book closes when the user is hit or uses the ability again", null));
                // The advanced tooltip is built from the same constants the code uses, so changing
                // a constant also changes what players read.
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, HonNoSekaiAbility::new)
                        .addDescriptionLine(text)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                ChargeComponent.getTooltip(CAST_TICKS),
                                CooldownComponent.getTooltip(COOLDOWN),
                                ContinuousComponent.getTooltip((float) HOLD),
                                RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/buku_sekai.png"))
                        .addGoalWrapper((mob, instance) -> new OneShotGoals.CloseMelee<>(mob, instance).setActivationDistance(REACH))
                        .build("inomissing");
            });

    /**
     * Every stop this class triggers goes through stopContinuity, so onEnd is the one place that
     * cleans up the effect, target, animation and cooldown.
     */
    private final ContinuousComponent continuousComponent = (ContinuousComponent) new ContinuousComponent(this, true).addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    /**
     * struck only raises a flag, and the hold actually stops on the next onTick.
     */
    private final DamageTakenComponent damageTakenComponent = (DamageTakenComponent) new DamageTakenComponent(this)
            .addOnDamageEvent(this::struck);
    /**
     * The start event throws the book as the cast begins, and the end event turns a finished cast
     * into the hold.
     */
    private final ChargeComponent castComponent = (ChargeComponent) new ChargeComponent(this, false).addStartEvent(this::onThrown)
            .addEndEvent(this::onCast);
    private final AnimationComponent animationComponent = (AnimationComponent) new AnimationComponent(this);

    /**
     * Set on use and read by onThrown, onCast, onTick and holds. It is cleared when the cast fails
     * or the hold ends.
     */
    @Nullable
    private LivingEntity target;
    /**
     * Raised by a qualifying hit during the hold. onEnd leaves it raised, so onCast must reset it.
     */
    private boolean shut;

    public HonNoSekaiAbility(AbilityCore<HonNoSekaiAbility> core)
    {
        super(core);
        this.addComponents(this.continuousComponent, this.damageTakenComponent, this.animationComponent, this.castComponent);
        this.addUseEvent(this::onUseEvent);
    }

    /** True while the user keeps the book open over [target] with this ability. */
    public static boolean holds(LivingEntity user, LivingEntity target)
    {
        // Finds this ability equipped on the user and compares targets by identity. If the user
        // has no capability or the ability isn't equipped, the Optional is empty and the result is
        // false.
        return AbilityCapability.get(user).map(p -> (HonNoSekaiAbility) p.getEquippedAbility((AbilityCore) INSTANCE.get()))
                .map(ability -> ability.continuousComponent.isContinuous() && ability.target == target).orElse(false);
    }

    private float struck(LivingEntity entity, IAbility ability, DamageSource source, float amount)
    {
        // Counts only a positive amount whose source has a non-null m_7639_() while the hold runs.
        // The amount is returned unchanged, so the hit still deals its damage.
        if (amount > 0 && source.m_7639_() != null && this.continuousComponent.isContinuous())
            this.shut = true;
        return amount;
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        // A second use during the hold ends it at once; no new cast starts.
        if (this.continuousComponent.isContinuous())
        {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        // A press during the charge does nothing, so the target picked on the first press stays.
        if (entity.m_9236_().m_5776_() || this.castComponent.isCharging())
            return;
        LivingEntity found = NpcTargets.inSight(entity, AkumaTargeting.sizedRange(entity, REACH),
                c -> AkumaAim.mayFight(entity, c, INSTANCE.get()));
        if (found == null)
        {
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.nobody_to_touch"));
            // Finding no target costs only a 10-tick cooldown, not the full 400.
            this.cooldownComponent.startCooldown(entity, 10.0F);
            return;
        }
        // Stored before charging so onThrown, which runs as the cast starts, can aim the book at
        // it.
        this.target = found;
        this.castComponent.startCharging(entity, CAST_TICKS);
    }

    /** Plays the cast pose and sends the book toward the target when the cast starts. */
    private void onThrown(LivingEntity entity, IAbility ability)
    {
        this.animationComponent.start(entity, MissingAnimations.BUKU_SEKAI_CAST, POSE_TICKS);
        if (entity.m_9236_() instanceof ServerLevel level && this.target != null)
            level.m_7967_(BukuBookEntity.sight((EntityType) MissingProjectiles.BUKU_BOOK.get(), level, entity, this.target));
    }

    private void onCast(LivingEntity entity, IAbility ability)
    {
        LivingEntity prey = this.target;
        // If the user fails these checks, the cast ends with nothing else done: no message and no
        // cooldown.
        if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_() || entity.m_213877_())
            return;
        // The target may have died or moved during the cast. For example, if SizeRule.reach gives
        // 24, the limit is 576, so a target 25 blocks away (625) fails.
        if (prey == null || !prey.m_6084_() || prey.m_9236_() != level || prey.m_20280_(entity) > lost(entity))
        {
            this.target = null;
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.nobody_to_touch"));
            this.cooldownComponent.startCooldown(entity, 10.0F);
            return;
        }

        // Clears a flag left by an earlier hold; otherwise the new hold would stop on its first
        // tick.
        this.shut = false;
        level.m_5594_(null, prey.m_20183_(), SoundEvents.f_11713_, SoundSource.PLAYERS, 1.8F, 0.8F);
        this.continuousComponent.startContinuity(entity, HOLD);
        this.animationComponent.start(entity, MissingAnimations.BUKU_SEKAI_HOLD, HOLD);
        // Applies the effect right away so the target is affected before the first beat.
        hold(prey);
    }

    private void hold(LivingEntity prey)
    {
        // Lasts 10 ticks with amplifier 0, so it fades soon after the beat stops.
        prey.m_7292_(new MobEffectInstance((MobEffect) MissingEffects.BUKU_ILLUSION.get(), 10, 0, false, false, true));
        // Only a Mob gets Quarry.blind and the m_21573_().m_26573_() call; a player gets only the
        // effect.
        if (prey instanceof Mob mob)
        {
            Quarry.blind(mob, 10);
            mob.m_21573_().m_26573_();
        }
    }

    private static double lost(LivingEntity user)
    {
        double reach = SizeRule.reach(user, INSTANCE.get(), LOST);
        // Squared so it can be compared directly with m_20280_ without a square root.
        return reach * reach;
    }

    private void onTick(LivingEntity entity, IAbility ability)
    {
        if (entity.m_9236_().m_5776_())
            return;
        LivingEntity prey = this.target;
        // One check covers every early end: a hit, a lost, dead or distant target, or another
        // level.
        if (this.shut || prey == null || !prey.m_6084_() || prey.m_9236_() != entity.m_9236_() || prey.m_20280_(entity) > lost(entity))
        {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        if (entity.f_19797_ % BEAT == 0)
            hold(prey);
    }

    private void onEnd(LivingEntity entity, IAbility ability)
    {
        // The effect is removed and the sound played only when a target remains.
        if (this.target != null && !entity.m_9236_().m_5776_())
        {
            this.target.m_21195_((MobEffect) MissingEffects.BUKU_ILLUSION.get());
            entity.m_9236_().m_5594_(null, this.target.m_20183_(), SoundEvents.f_11714_, SoundSource.PLAYERS, 1.6F, 0.9F);
        }
        this.target = null;
        this.animationComponent.stop(entity);
        // Every end of the hold, early or not, starts the full 400 cooldown.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}

/*
 * Runs a two-stage fire ability: a first use starts a timed hold, during which each tick refreshes
 * a flame effect on the user and, every BEAT of hold time, hurts and ignites enemies near the
 * dragon's body. A second use during the hold switches the tick handler into a lunge, and so does
 * a mob that has held for NPC_LUNGE_AFTER while it has a target. onUseEvent, startLunge, onTick
 * and onEnd share the lunge counter, the lunged flag and the struck set. onEnd resets all three
 * and starts the cooldown, whichever way the hold ended. The hold also stops early if the user
 * leaves the dragon form, has no body chain or is in water.
 */
package com.garrezo.inomissing.abilities.uouoseiryu;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.BodyChain;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.IPlayerAbilities;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class KaenDaikoAbility extends Ability {
    public static final float HOLD = 400;
    private static final int BEAT = 20, FIRE_SECONDS = 5;
    private static final float DAMAGE = 4, COOLDOWN = 600;
    private static final double TOUCH = 2.4;

    /**
     * The lunge moves the user SPEED blocks for each of these ticks: 1.7 × 16 gives the 27.2-block
     * line range shown in the tooltip.
     */
    public static final int LUNGE_TICKS = 16;
    private static final double SPEED = 1.7;
    private static final double REACH = 5.25;
    private static final float LUNGE_DAMAGE = 40;
    private static final int LUNGE_FIRE_SECONDS = 6;
    /**
     * Compared with the hold's elapsed time in onTick, so with the 400 hold a mob that has a
     * target lunges once it is a quarter of the way in.
     */
    private static final int NPC_LUNGE_AFTER = 100;

    // Use once to start the hold, use again during it to lunge.
    public static final RegistryObject<AbilityCore<KaenDaikoAbility>> INSTANCE = MissingRegistry.registerAbility(
            "seiryu_kaen_daiko", "Kaen Daiko", (abilityId, registryName) -> new AbilityCore.Builder<>(abilityId,
                    registryName, AbilityCategory.DEVIL_FRUITS, KaenDaikoAbility::new)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", abilityId,
                                    ImmutablePair.of("While in the dragon form, a giant dragon of fire wraps the user. Melee blows "
                                            + "without Haki can't touch the user and burn the one who strikes, enemies against "
                                            + "the body burn too", null),
                                    ImmutablePair.of("Use it again while it burns for Kaen Hakke, the user lunges forward jaws first, "
                                            + "biting and burning every enemy on the way, then the fire goes out", null),
                                    ImmutablePair.of("Water puts it out", null)))
                            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                                    ContinuousComponent.getTooltip(HOLD),
                                    DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE),
                                            AkumaAbilityHelper.scaledDamage(LUNGE_DAMAGE)),
                                    RangeComponent.getTooltip((float) (SPEED * LUNGE_TICKS), RangeComponent.RangeType.LINE),
                                    AkumaSourceTooltip.iconless())
                            .setIcon(new ResourceLocation("inomissing", "textures/abilities/seiryu_kaen_daiko.png"))
                            .setSourceHakiNature(SourceHakiNature.SPECIAL)
                            .setSourceElement(SourceElement.FIRE)
                            .setSourceType(SourceType.INDIRECT)
                            // Mobs start the hold when their target is close.
                            .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core)
                                    .setActivationDistance(1.5f * 12))
                            .build("inomissing"));

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onTick).addEndEvent(this::onEnd);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    /**
     * UUIDs already bitten by the current lunge; cleared when a lunge starts and when the hold
     * ends, so each target is hit at most once per lunge.
     */
    private final Set<UUID> struck = new HashSet<>();
    /**
     * Lunge ticks left; above zero means onTick runs lungeTick instead of the burning body.
     */
    private int lunge;
    // Set once a lunge starts: allows a single lunge per hold and is checked
    // again when the hold ends.
    private boolean lunged;

    public KaenDaikoAbility(AbilityCore<KaenDaikoAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.dealDamageComponent);
        // Dragon form only, and not while wet.
        this.addCanUseCheck(SeiryuHelper.DRAGON);
        this.addCanUseCheck(SeiryuHelper::dry);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A second use during the hold starts the lunge.
        if (this.continuousComponent.isContinuous()) {
            this.startLunge(entity);
            return;
        }
        // Cleared before the hold starts so a new hold never inherits a lunge from the last one.
        this.lunge = 0;
        this.lunged = false;
        this.continuousComponent.startContinuity(entity, HOLD);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11705_, SoundSource.PLAYERS, 2.0F,
                0.4F);
    }

    /**
     * Ignored once a lunge has run in this hold; later uses, and the mob check that fires every
     * tick, then do nothing.
     */
    private void startLunge(LivingEntity entity) {
        if (this.lunged) {
            return;
        }

        this.lunged = true;
        // Gives each lunge a fresh list of bitten targets.
        this.struck.clear();
        this.lunge = LUNGE_TICKS;
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11894_, SoundSource.PLAYERS, 1.5F,
                1.2F);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Damage, movement and effects happen only on the server level; on any other level the
        // tick does nothing.
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        BodyChain body = SeiryuBody.of(entity);
        // Leaving the dragon form or touching water puts the fire out.
        if (!SeiryuHelper.isDragon(entity) || body == null || entity.m_20072_()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // While lunging, the body no longer burns on the beat and the weaker flame effect is not
        // applied.
        if (this.lunge > 0) {
            this.lungeTick(entity, level);
            return;
        }

        // Refreshed every tick while the hold lasts.
        entity.m_7292_(new MobEffectInstance(MissingEffects.SEIRYU_FLAMES.get(), 10, 0, false, false, false));

        // Elapsed hold time drives both the mob lunge timing and the beat below.
        int time = (int) this.continuousComponent.getContinueTime();
        // Mobs lunge at their target once they have held long enough.
        if (entity instanceof Mob mob && time >= NPC_LUNGE_AFTER && mob.m_5448_() != null) {
            // Runs on every qualifying tick, but only the first call starts a lunge because
            // startLunge checks lunged.
            this.startLunge(entity);
        }

        // Burns only when the elapsed time is a multiple of 20: at 0, 20, 40 and so on, not in
        // between.
        if (time % BEAT != 0) {
            return;
        }

        // Every other body segment, plus the user's own box, burns what it
        // touches, each target at most once per beat.
        Set<LivingEntity> hit = new HashSet<>();
        // Steps by two through the 27 pieces, 0, 2, …, 26, so 14 boxes are checked each beat.
        for (int piece = 0; piece < SeiryuBody.PIECES; piece += 2) {
            // Each box has the segment size scaled to the entity's body and is widened by TOUCH,
            // 2.4 blocks on every side.
            AABB box = SeiryuBody.segmentBox(body.at(piece, 1.0f),
                    (float) (SeiryuBody.SEGMENT_SIZE * SeiryuBody.scale(entity))).m_82400_(TOUCH);
            for (LivingEntity target : AkumaAim.within(entity, box, INSTANCE.get())) {
                this.burn(entity, target, hit);
            }
        }

        // The user's own bounding box, widened the same way, also burns; the shared hit set keeps
        // a target found in several boxes from being hurt twice.
        for (LivingEntity target : AkumaAim.within(entity, entity.m_20191_().m_82400_(TOUCH), INSTANCE.get())) {
            this.burn(entity, target, hit);
        }
    }

    private void burn(LivingEntity entity, LivingEntity target, Set<LivingEntity> hit) {
        // The add fails for a target already burned this beat, so it is skipped.
        if (!hit.add(target)) {
            return;
        }

        // Fire is set only when the hurt succeeds, so a blocked or ignored hit does not ignite.
        if (this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE))) {
            target.m_20254_(FIRE_SECONDS);
        }
    }

    private void lungeTick(LivingEntity entity, ServerLevel level) {
        // Stronger flames for the length of the lunge.
        entity.m_7292_(new MobEffectInstance(MissingEffects.SEIRYU_FLAMES.get(), 6, 1, false, false, false));

        Vec3 mouth = SeiryuHelper.mouth(entity);
        // The mob's current target, or null for players and for mobs without one.
        LivingEntity mob = entity instanceof Mob m ? m.m_5448_() : null;
        // A mob flies at its target; anything else follows its look.
        Vec3 dir = (mob != null ? mob.m_20191_().m_82399_().m_82546_(mouth).m_82541_() : entity.m_20154_())
                .m_82490_(SPEED);
        // Set anew every tick of the lunge, so the path follows a moving target or a turning look.
        AbilityHelper.setDeltaMovement(entity, dir.f_82479_, dir.f_82480_, dir.f_82481_);
        ParticleBursts.burst(level, MissingParticles.SEIRYU_FLAME, mouth.f_82479_, mouth.f_82480_, mouth.f_82481_, 4,
                1.0D, 1.0D, 1.0D, 0.02D);

        // The user's box stretched by one tick of movement and then widened by 5.25 blocks catches
        // everything about to be passed.
        AABB along = entity.m_20191_().m_82369_(dir).m_82400_(REACH);
        for (LivingEntity target : AkumaAim.within(entity, along, INSTANCE.get())) {
            // The UUID is recorded before the hurt is tried, so a target whose hit fails is not
            // tried again in this lunge.
            if (this.struck.add(target.m_20148_())
                    && AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target,
                            AkumaAbilityHelper.scaledDamage(LUNGE_DAMAGE))) {
                target.m_20254_(LUNGE_FIRE_SECONDS);
                AkumaMotion.shoveAlong(target, dir, 1.0D, 0.8D);
                level.m_5594_(null, target.m_20183_(), SoundEvents.f_11865_,
                        SoundSource.PLAYERS, 1.5F, 0.6F);
            }
        }

        // After the 16th lunge tick the hold stops, and the fire ends with it.
        if (--this.lunge <= 0) {
            this.continuousComponent.stopContinuity(entity);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // A flying player stops dead once a lunge ends.
        if (this.lunged && entity instanceof Player player
                && ((IPlayerAbilities) player.m_150110_()).hasCustomFlight()) {
            AbilityHelper.setDeltaMovement(entity, 0.0D, 0.0D, 0.0D);
        }
        // Reset here as well as at the next use, so the state is clear however the hold stopped.
        this.lunge = 0;
        this.lunged = false;
        this.struck.clear();
        entity.m_21195_(MissingEffects.SEIRYU_FLAMES.get());
        // The 600 cooldown starts on every end: a timed-out hold, water, a form change or a
        // finished lunge.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}

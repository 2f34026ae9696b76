/*
 * Runs a timed leap that hardens the user and flings them along their look direction, ending on
 * the first mob it damages, on landing, or when the user leaves heavy point form. Using the
 * ability claims the shared TEKKAI slot, starts a MAX_TICKS continuity and animation, and sets the
 * launch velocity on the server. After that, onTick runs each tick to watch the landing and hunt
 * for a target. Every way the continuity stops goes through the end event, which starts the
 * cooldown and plays the closing animation. The airborne flag is per-use state that onUseEvent
 * resets and onTick sets.
 */
package com.garrezo.inomissing.abilities.nekonekosabertiger;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.BeastFx;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SixPowersTechniques;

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
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.abilities.rokushiki.TekkaiAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.AbilityDamageSource;
import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;

/**
 * Hardens head &amp; teeth, then leaps face-first: first mob met is hit, pierced, and
 * shoved back.
 */
public class TekkaiKibasenAbility extends Ability {

    private static final float DAMAGE = 20.0f;
    /** Armor-piercing share of the hit. */
    private static final float PIERCING = 0.50f;
    public static final float HARDENED = 0.5f;
    /**
     * Scales each component of the unit look vector, and LEAP_LIFT is added to the vertical one.
     * Looking level north, (0,0,-1) becomes (0, 0.25, -2.0); looking straight up gives an upward
     * speed of 2.25.
     */
    private static final double LEAP_SPEED = 2.0;
    private static final double LEAP_LIFT = 0.25;
    /** Continuity ticks after which landing ends a leap that went airborne. */
    private static final int MIN_TICKS = 4;
    /**
     * Used as the continuity length, the leap animation length, and the extra time added to the
     * TEKKAI claim, so that claim lasts 260 + 24 = 284.
     */
    public static final int MAX_TICKS = 24;
    private static final float COOLDOWN = 260.0f;

    /**
     * Mobs get a jump goal wrapper for this ability. Players unlock it only after the Six Powers
     * Tekkai, and only while they have the fruit.
     */
    public static final RegistryObject<AbilityCore<TekkaiKibasenAbility>> INSTANCE = MissingRegistry.registerAbility(
            "tekkai_kibasen", "Tekkai: Kibasen",
            (id, name) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", id,
                        new Pair[] {
                                ImmutablePair.of("The user hardens their body and fangs and leaps face first where they are looking, "
                                        + "the first enemy they meet is hit through part of its armor and sent back. "
                                        + "The user takes half the damage during the leap.", null)
                        });
                return new AbilityCore.Builder<TekkaiKibasenAbility>(id, name, AbilityCategory.DEVIL_FRUITS,
                        TekkaiKibasenAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[] {
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                AkumaSourceTooltip.pierces(true, false),
                                AkumaSourceTooltip.iconless()
                        })
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/tekkai_kibasen.png"))
                        .setUnlockCheck(SixPowersTechniques.afterSixPowers(SaberHelper::hasFruit, TekkaiAbility.INSTANCE))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.PHYSICAL)
                        .addGoalWrapper(OneShotGoals.Jump::new)
                        .build("inomissing");
            });

    /**
     * Landing, a hit, losing heavy form and timing out all end through stopContinuity or expiry,
     * so this end event is the single place the cooldown starts. The leap animation is stopped
     * before the 3-tick end animation starts.
     */
    private final ContinuousComponent continuousComponent = (new ContinuousComponent(this)).addTickEvent(this::onTick)
            .addEndEvent((entity, ability) -> {
                this.cooldownComponent.startCooldown(entity, COOLDOWN);
                this.animationComponent.stop(entity);
                this.animationComponent.start(entity, MissingAnimations.TEKKAI_KIBASEN_END, 3);
            });
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * Records whether this leap has left the ground yet, which picks MIN_TICKS or GRACE_TICKS as
     * the landing threshold in onTick.
     */
    private boolean airborne;
    /** Continuity ticks after which landing ends a leap that never left the ground. */
    private static final int GRACE_TICKS = 12;
    /**
     * Checks in order: heavy point form, the TEKKAI slot not held by another technique, knowing
     * Six Powers Tekkai, and being allowed momentum abilities.
     */
    public TekkaiKibasenAbility(AbilityCore<TekkaiKibasenAbility> core) {
        super(core);
        this.addComponents(new AbilityComponent[] { this.animationComponent, this.continuousComponent, this.dealDamageComponent });
        this.addCanUseCheck(SaberHelper.HEAVY_POINT);
        this.addCanUseCheck(SaberEvents.TEKKAI::free);
        this.addCanUseCheck(com.garrezo.inomissing.util.SixPowersTechniques
                .knowsSixPowers(xyz.pixelatedw.mineminenomi.abilities.rokushiki.TekkaiAbility.INSTANCE));
        this.addCanUseCheck(xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions::canUseMomentumAbilities);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * True while this ability is running for the entity.
     */
    public static boolean isFlying(LivingEntity entity) {
        return com.garrezo.akumalib.util.Techniques.isRunning(entity, INSTANCE.get());
    }


    /**
     * A second use during an active leap is ignored, so the slot, velocity and animation are not
     * restarted mid-leap.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (this.continuousComponent.isContinuous()) {
            return;
        }

        this.airborne = false;
        SaberEvents.TEKKAI.spend(entity, this, COOLDOWN + MAX_TICKS);
        this.continuousComponent.startContinuity(entity, MAX_TICKS);
        this.animationComponent.start(entity, MissingAnimations.TEKKAI_KIBASEN, MAX_TICKS);

        // The client stops here, so only the server sets the launch velocity and plays the sound.
        // Continuity and animation still start on both sides.
        if (entity.m_9236_().m_5776_()) return;

        Vec3 look = entity.m_20154_();
        AbilityHelper.setDeltaMovement(entity, look.f_82479_ * LEAP_SPEED,
                look.f_82480_ * LEAP_SPEED + LEAP_LIFT, look.f_82481_ * LEAP_SPEED);

        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11669_, SoundSource.PLAYERS, 0.8f, 1.4f);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Targeting and landing logic run only on the server and only for a living user.
        if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_()) {
            return;
        }

        // Leaving heavy point form cancels the leap, and the cooldown still starts.
        if (!SaberHelper.isHeavy(entity)) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // Fall distance is cleared on every tick of the leap, so the landing deals no fall damage.
        entity.f_19789_ = 0.0f;
        if (!entity.m_20096_()) {
            this.airborne = true;
        }
        // If the user left the ground, a landing ends the leap once 4 ticks have passed. A hop
        // that lands at tick 3 keeps going, while one landing at tick 5 ends it. If the user never
        // left the ground, for example because a ceiling blocked the jump, the leap ends at tick
        // 12.
        if (entity.m_20096_() && (this.airborne ? this.continuousComponent.getContinueTime() >= MIN_TICKS
                : this.continuousComponent.getContinueTime() >= GRACE_TICKS)) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // Candidates are tried in the order alongLook returns them. If one is not hurt, the loop
        // moves to the next, so the leap stops only on a successful hit.
        for (LivingEntity mob : (List<LivingEntity>) (List) AkumaAim.alongLook(entity, 2.0, 0.5, INSTANCE.get())) {
            // A new damage source is built for each candidate, so the piercing share is added to
            // the source actually used for that hit.
            AbilityDamageSource damageSource = this.dealDamageComponent.getDamageSource(entity);
            IDamageSourceHandler.getHandler(damageSource).addAbilityPiercing(PIERCING, this.getCore());
            if (!this.dealDamageComponent.hurtTarget(entity, mob, AkumaAbilityHelper.scaledDamage(DAMAGE), damageSource)) {
                continue;
            }

            AkumaMotion.shoveAlong(mob, AkumaAim.facing(entity), 1.0, 0.4);
            // Cancels the user's horizontal motion and any rise, keeping only downward speed, so
            // the user stops at the target instead of flying past it.
            AbilityHelper.setDeltaMovement(entity, 0.0, Math.min(0.0, entity.m_20184_().f_82480_), 0.0);
            BeastFx.glint(level, mob.m_20185_(), mob.m_20227_(0.6), mob.m_20189_(),
                    BeastFx.STEEL, 4, 0.45f);
            level.m_5594_(null, mob.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 0.9f, 1.1f);
            this.continuousComponent.stopContinuity(entity);
            return;
        }
    }
}

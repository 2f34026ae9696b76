/*
 * Defines a spring-and-pin ability that runs as one continuous period of SPRING_TICKS + PIN_TICKS
 * ticks. A use picks the first allowed target in sight within REACH on the non-client side. The
 * ticks then push the user toward that target after SPRING_AT and look for contact through
 * WolfHelper.met; on contact, pin() damages the target, applies MOVEMENT_BLOCKED and records when
 * the hold began. While a target is pinned, each tick holds both bodies still until the target
 * dies, leaves reach or PIN_TICKS pass. Every end, early or not, runs onEnd, which releases any
 * remaining block, clears both entity fields and starts the cooldown.
 */
package com.garrezo.inomissing.abilities.inuinudalmatian;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.akumalib.util.TimeMarks;
import com.garrezo.inomissing.abilities.inuinuwolf.WolfHelper;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.MovementBlocks;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * The user springs at a target in sight, hits it and pins it to the ground: the target's movement is
 * blocked via {@link ModEffects#MOVEMENT_BLOCKED} while both are held in place.
 */
public class TobikakariAbility extends Ability {

    /**
     * Sight range used to pick the target and value shown in the reach tooltip; cast to int, it
     * also gives the AI activation distance of 8.
     */
    private static final float REACH = 8.0F;
    private static final double SPRING_SPEED = 1.15D;
    private static final double SPRING_LIFT = 0.35D;
    /**
     * Contact radius passed to WolfHelper.met while the spring is looking for a hit.
     */
    private static final double MEET_REACH = 1.2D;
    /**
     * The whole run is SPRING_TICKS + PIN_TICKS = 44 ticks; contact is checked up to phase 14, so
     * a pin that starts then still has its 30 hold ticks inside the run.
     */
    public static final int SPRING_TICKS = 14;
    public static final int SPRING_AT = 3;
    /** 1.5 s. */
    public static final int PIN_TICKS = 30;
    private static final float DAMAGE = 8.0F;
    private static final float COOLDOWN = 240.0F;

    private static final Component STAT_PIN = MissingRegistry.stat("tackle_pin", "Pinned Down");
    private static final Component STAT_REACH = MissingRegistry.stat("tackle_reach", "Spring Reach");

    public static final RegistryObject<AbilityCore<TobikakariAbility>> INSTANCE = MissingRegistry.registerAbility("tobikakari",
            "Tobikakari",
            (id, name) -> {
                Component[] descText = AbilityHelper.registerDescriptionText("inomissing", id,
                        ImmutablePair.of("The user jumps on the target and knocks it down, holding it on the ground with their paws so it cant move for a moment", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, TobikakariAbility::new)
                        .addDescriptionLine(descText)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                (e, a) -> new AbilityStat.Builder(STAT_REACH, REACH)
                                        .withUnit(Component.m_237113_(" blocks")).build().getStatDescription(),
                                (e, a) -> new AbilityStat.Builder(STAT_PIN, PIN_TICKS / 20.0F)
                                        .withUnit(Component.m_237113_("s")).build().getStatDescription(),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/tobikakari.png"))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.PHYSICAL)
                        .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance((int) REACH))
                        .build("inomissing");
            });

    private final ContinuousComponent continuousComponent;
    private final DealDamageComponent dealDamageComponent;
    /**
     * Set only in the non-client branch of onUseEvent and may be null when nothing was in sight;
     * cleared in onEnd.
     */
    @Nullable
    private LivingEntity aimed;
    /**
     * A non-null value marks the hold phase; onTick branches on it.
     */
    @Nullable
    private LivingEntity pinned;
    private final TimeMarks marks = new TimeMarks();
    /**
     * Continuity phase at which the pin began; the hold length is measured from it.
     */
    private int pinnedSince;
    /**
     * Value of the target's f_19797_ counter at which its MOVEMENT_BLOCKED runs out, so onEnd can
     * work out how much of the block remains.
     */
    private int heldUntil;

    public TobikakariAbility(AbilityCore<TobikakariAbility> core) {
        super(core);
        this.continuousComponent = new ContinuousComponent(this)
                .addTickEvent(this::onTick)
                .addEndEvent(this::onEnd);
        this.dealDamageComponent = new DealDamageComponent(this);
        this.addComponents(this.continuousComponent, this.dealDamageComponent);

        this.addCanUseCheck(DalmatianHelper.EITHER_POINT);
        this.addCanUseCheck(AbilityUseConditions::canUseMomentumAbilities);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Lets other code ask whether this technique is running for an entity, by passing this core to
     * Techniques.isRunning.
     */
    public static boolean isTackling(LivingEntity entity) {
        return Techniques.isRunning(entity, INSTANCE.get());
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (this.continuousComponent.isContinuous()) {
            // Second press ends it early.
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        // Clearing pinned makes the first ticks of the new run take the spring branch.
        this.pinned = null;
        this.marks.reset();
        // The full spring-plus-pin time is reserved up front; onTick cuts the run short when the
        // spring misses or the hold ends.
        this.continuousComponent.startContinuity(entity, SPRING_TICKS + PIN_TICKS);
        // The target choice and sound below are skipped when m_5776_ is true, so aimed is never
        // set on that side.
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        // Takes the first entity within REACH that AkumaAim.mayFight allows for this core; the
        // result may be null.
        this.aimed = AkumaTargeting.firstInSight(entity, REACH,
                target -> AkumaAim.mayFight(entity, target, INSTANCE.get()));
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12619_,
                SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // Ends the run, and so runs onEnd, when m_6084_ fails for the user or it no longer passes
        // isDalmatian.
        if (!entity.m_6084_() || !DalmatianHelper.isDalmatian(entity)) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        this.marks.at(this.continuousComponent.getContinueTime());
        // The same continuity time that was fed to the marks, truncated to int; it drives both the
        // spring window and the hold length.
        int phase = (int) this.continuousComponent.getContinueTime();

        // No fall damage from the spring.
        entity.f_19789_ = 0.0F;

        if (this.marks.passed(SPRING_AT)) {
            // aimed is passed on as it is, so it may be null here.
            DalmatianHelper.springAt(entity, this.aimed, SPRING_SPEED, SPRING_LIFT);
        }

        if (this.pinned == null) {
            // Still springing: look for contact after SPRING_AT, give up once the spring is over or the user lands.
            if (phase < SPRING_AT) return;
            // met receives the aimed target and this core, and whatever it returns becomes the
            // pinned entity.
            LivingEntity hit = WolfHelper.met(entity, MEET_REACH, this.aimed, INSTANCE.get());
            if (hit != null) {
                this.pin(entity, level, hit, phase);
            } else if (phase >= SPRING_TICKS || (phase > 6 && entity.m_20096_())) {
                this.continuousComponent.stopContinuity(entity);
            }
            return;
        }

        // Holding the target: ends when it dies, the pin time runs out or it gets out of reach.
        LivingEntity target = this.pinned;
        // Example: pinned at phase 9, the hold ends at phase 39 unless the target dies first or
        // its distance exceeds SizeRule.reach with a base of 3.0.
        if (!target.m_6084_() || phase - this.pinnedSince >= PIN_TICKS
                || target.m_20270_(entity) > SizeRule.reach(entity, INSTANCE.get(), 3.0D)) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        // Keep both in place; they may only fall.
        AbilityHelper.setDeltaMovement(entity, 0.0D, Math.min(0.0D, entity.m_20184_().f_82480_), 0.0D);
        AbilityHelper.setDeltaMovement(target, 0.0D, Math.min(0.0D, target.m_20184_().f_82480_), 0.0D);
    }

    private void pin(LivingEntity entity, ServerLevel level, LivingEntity hit, int phase) {
        // Setting pinned first makes the next tick run the hold branch instead of looking for
        // contact again.
        this.pinned = hit;
        this.pinnedSince = phase;
        this.dealDamageComponent.hurtTarget(entity, hit, AkumaAbilityHelper.scaledDamage(DAMAGE));
        // The block lasts PIN_TICKS, the same length as the hold measured from pinnedSince, and it
        // is applied with the user as its source.
        hit.m_147207_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), PIN_TICKS, 0, false, false, true), entity);
        // Recorded on the target's own counter because onEnd compares against that same counter to
        // find the unused part.
        this.heldUntil = hit.f_19797_ + PIN_TICKS;
        // Zeroes the user's horizontal speed on the contact tick so the spring's push stops at the
        // target.
        AbilityHelper.setDeltaMovement(entity, 0.0D, Math.min(0.0D, entity.m_20184_().f_82480_), 0.0D);
        level.m_8767_(ParticleTypes.f_123797_, hit.m_20185_(), hit.m_20227_(0.5D), hit.m_20189_(), 14, 0.35D, 0.3D, 0.35D, 0.25D);
        level.m_5594_(null, hit.m_20183_(), SoundEvents.f_12314_, SoundSource.PLAYERS, 1.0F, 0.8F);
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // Only a live target is released; a dead one, or a run that never pinned anything, goes
        // straight to clearing. Example: heldUntil is the counter plus 30, so ending 12 counter
        // ticks after the pin passes 18 to release.
        if (this.pinned != null && this.pinned.m_6084_()) {
            // Lift the rest of the movement block from a target that is still alive.
            MovementBlocks.release(this.pinned, this.heldUntil - this.pinned.f_19797_);
        }
        this.pinned = null;
        this.aimed = null;
        // The cooldown starts on every end path, including a missed spring, a second press and the
        // user dying.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}

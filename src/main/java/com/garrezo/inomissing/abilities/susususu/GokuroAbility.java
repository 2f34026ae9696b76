/*
 * Runs a two-form soot crow attack whose selected form is fixed into a running field at use. The
 * straight form starts a short continuous phase at once, and each tick pushes a front from the
 * eyes toward the first block hit, hurting living entities the newly covered band touches. The
 * spot form first charges while a swarm entity forms above the user and the target point is fixed,
 * then a continuous phase brings the swarm down and pulses area damage at fixed beats. Using it
 * again while continuous ends it early, and the end handler fades the swarm and starts the
 * cooldown for the form that ran.
 */
package com.garrezo.inomissing.abilities.susususu;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.SizeTooltips;
import com.garrezo.akumalib.util.TimeMarks;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.entities.SootSwarmEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

// Sends a stream of soot crows along a line (Hijona Kokuu)
// or a swirling swarm that keeps falling on a spot the whole time (Gokuro); hit enemies are slowed
public class GokuroAbility extends Ability {

    /**
     * Each form has its own id, display name and icon, picked by the current mode in the name,
     * icon and tooltip methods.
     */
    private static final SwarmMode HIJONA = SwarmMode.of("hijona_kokuu", "Hijona Kokuu");
    private static final SwarmMode GOKURO = SwarmMode.of("gokuro", "Gokuro");

    // Hijona Kokuu: a line of crows over 16 blocks
    private static final float H_DAMAGE = 16f;
    private static final double H_REACH = 16.0;
    private static final double H_WIDTH = 1.2;
    /**
     * Ticks for the front to travel the whole line; hijonaTick divides the continue time by this
     * to get progress.
     */
    private static final int H_TICKS = 10;
    private static final float H_COOLDOWN = 240f;

    // Gokuro: a ~6-block swarm pinned on a spot
    private static final float DAMAGE = 4f;
    private static final double RADIUS = 6.0;
    private static final double REACH = 20.0;
    /**
     * HOLD includes the gather time, so the held phase lasts HOLD minus GATHER, 90 ticks, and with
     * PULSE at 10 the beat loop checks beats 10, 20 up to 90, nine in all.
     */
    private static final int HOLD = 100;
    private static final int PULSE = 10;
    private static final int GATHER = 10;
    private static final int DESCENT = 8;
    private static final float COOLDOWN = 480f;

    /**
     * Tooltip label for the Gokuro pulse damage; a PULSE of 10 ticks is half a second at the
     * game's 20 ticks per second.
     */
    private static final Component STAT_PULSE = MissingRegistry.stat("susu_pulse_damage", "Damage Every 0.5 s");

    public static final RegistryObject<AbilityCore<GokuroAbility>> INSTANCE = MissingRegistry.registerAbility(
            "gokuro",
            "Gokuro",
            (id, name) -> {
                var desc = AbilityHelper.registerDescriptionText("inomissing", id, new Pair[] {
                        ImmutablePair.of("Hijona Kokuu, the user shoots a dense murder of soot crows in a straight line.", null),
                        ImmutablePair.of("Gokuro, soot crows swirl over the user then keep falling on the place the user looks at, use the ability again to stop it.", null),
                        ImmutablePair.of("The enemies hit are hurt and slowed a lot.", null)});
                // Registers the core with physical and indirect sources; AI users get a
                // projectile-style goal wrapper that uses the ability between 4 and 20 blocks from
                // the target.
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, GokuroAbility::new)
                        .addDescriptionLine(desc)
                        .setIcon(HIJONA.icon())
                        .setSourceType(SourceType.PHYSICAL, SourceType.INDIRECT)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .addGoalWrapper((mob, core) -> new ProjectileAbilityWrapperGoal<>(mob, core)
                                .setMinDistance(4f)
                                .setMaxDistance(20f))
                        .build("inomissing");
            }
    );

    private final ContinuousComponent continuousComponent;
    private final ChargeComponent castComponent;
    private final AltModeComponent<Mode> modeComponent;
    private final AnimationComponent animationComponent;

    // Entities already hit by the current Hijona stream, so each one is hit once as the front sweeps
    private final Set<UUID> hit = new HashSet<>();
    /**
     * Beat tracker for Gokuro pulses, reset at every start so beats count from the start of each
     * held phase.
     */
    private final TimeMarks marks = new TimeMarks();
    /**
     * Form captured at use; the start, tick and end handlers read this rather than the mode
     * selector, because non-player users flip the selector right after casting.
     */
    private Mode running = Mode.HIJONA;
    private Vec3 from = Vec3.f_82478_;
    private Vec3 to = Vec3.f_82478_;
    /**
     * Fraction of the from-to line already swept, from 0 to 1; hijonaTick only acts when progress
     * passes it.
     */
    private double swept;

    // The Gokuro swarm hovering over the chosen spot until released
    @Nullable
    private SootSwarmEntity swarm;
    /**
     * Target point fixed during gathering: the ground found under the aimed hit, or the hit itself
     * when none is found.
     */
    private Vec3 place = Vec3.f_82478_;

    public GokuroAbility(AbilityCore<GokuroAbility> core) {
        super(core);
        // Hijona uses only the continuous component; Gokuro runs the charge component first and
        // its end event starts continuity, so both forms share onStart, onTick and onEnd.
        this.continuousComponent = new ContinuousComponent(this, true)
                .addStartEvent(this::onStart)
                .addTickEvent(this::onTick)
                .addEndEvent(this::onEnd);
        this.castComponent = new ChargeComponent(this, false)
                .addStartEvent(this::onGather)
                .addEndEvent(this::onGathered);
        this.modeComponent = new AltModeComponent<>(this, Mode.class, Mode.HIJONA)
                .addChangeModeEvent(this::canChangeMode);
        this.animationComponent = new AnimationComponent(this);
        this.addComponents(this.continuousComponent, this.castComponent, this.modeComponent, this.animationComponent);
        this.addUseEvent(this::onUse);
    }

    public Mode mode() {
        return modeComponent.getCurrentMode();
    }

    public Component getDisplayName() {
        return mode() == Mode.HIJONA ? HIJONA.displayName() : GOKURO.displayName();
    }

    @Override
    public net.minecraft.resources.ResourceLocation getIcon(net.minecraft.world.entity.LivingEntity entity) {
        return mode() == Mode.HIJONA ? HIJONA.icon() : GOKURO.icon();
    }

    /**
     * Builds one tooltip page per mode; the Gokuro page shows the gather time and a duration of
     * HOLD minus GATHER ticks, while the Hijona page shows the scaled line damage and line range.
     */
    public void appendDescription(net.minecraft.world.entity.player.Player player, AbilityTooltip tooltip) {
        ModeTooltips.pages(this, player, tooltip, this.modeComponent,
                m -> m == Mode.HIJONA ? HIJONA.displayName() : GOKURO.displayName(),
                m -> m == Mode.HIJONA ? ModeTooltips.text("inomissing", "gokuro", 0, 2)
                        : ModeTooltips.text("inomissing", "gokuro", 1, 2),
                m -> m == Mode.HIJONA
                        ? new AbilityDescriptionLine.IDescriptionLine[] { CooldownComponent.getTooltip(H_COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(H_DAMAGE)),
                                RangeComponent.getTooltip((float) H_REACH, RangeComponent.RangeType.LINE),
                                SusuHelper.slownessTooltip(), AkumaSourceTooltip.iconless() }
                        : new AbilityDescriptionLine.IDescriptionLine[] { CooldownComponent.getTooltip(COOLDOWN),
                                ChargeComponent.getTooltip(GATHER), SusuHelper.duration(HOLD - GATHER),
                                SizeTooltips.damageLine(STAT_PULSE, DAMAGE),
                                RangeComponent.getTooltip((float) RADIUS, RangeComponent.RangeType.AOE),
                                SusuHelper.slownessTooltip(), AkumaSourceTooltip.iconless() });
    }

    /**
     * A second use while continuous stops the phase, which runs onEnd; a use during gathering is
     * ignored so a charge is never restarted.
     */
    private void onUse(LivingEntity entity, IAbility ability) {
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        if (this.castComponent.isCharging()) return;

        this.running = this.mode();
        if (this.running == Mode.HIJONA) {
            // Continuity lasts H_TICKS plus one tick; any tick after the full sweep returns early
            // in hijonaTick because progress is capped at 1.
            this.continuousComponent.startContinuity(entity, H_TICKS + 1f);
        } else {
            // Cast animation while the swarm gathers
            this.castComponent.startCharging(entity, GATHER);
            this.animationComponent.start(entity, MissingAnimations.SUSU_GOKURO_CAST, GATHER);
        }

        // Non-player users alternate forms by switching the selector after each cast, while
        // running keeps the form just started.
        if (!(entity instanceof Player)) {
            this.modeComponent.setMode(entity, this.running == Mode.HIJONA ? Mode.GOKURO : Mode.HIJONA);
        }
    }

    /**
     * Runs as the charge begins. The aim ray reaches SizeRule.aim of REACH blocks and stops at
     * block colliders or any fluid, and the ground search under that point uses a distance of 10.
     */
    private void onGather(LivingEntity entity, IAbility ability) {
        this.running = Mode.GOKURO;
        // Pin the swarm on the targeted spot, on the ground beneath it when there is one
        Vec3 eye = entity.m_146892_();
        Vec3 look = eye.m_82549_(entity.m_20154_().m_82490_(SizeRule.aim(entity, REACH)));
        Vec3 hit = entity.m_9236_().m_45547_(new ClipContext(eye, look, ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY, entity)).m_82450_();
        Vec3 ground = AkumaAim.groundUnder(entity, hit, 10.0);
        this.place = ground != null ? ground : hit;
        // The swarm is spawned only on the server, three blocks above the user's head, and stored
        // so onStart and onEnd can move and fade it.
        if (entity.m_9236_() instanceof ServerLevel level) {
            this.swarm = SootSwarmEntity.make(level, entity, this,
                    entity.m_20182_().m_82520_(0, entity.m_20206_() + 3.0, 0), 40, 2.5f, 120);
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12230_, SoundSource.PLAYERS, 2f, 0.7f);
        }
    }

    /**
     * Charge end; on the server it starts the held phase of HOLD minus GATHER ticks.
     */
    private void onGathered(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel)) return;
        // Held swarm over the spot; damage pulses come from onTick
        this.continuousComponent.startContinuity(entity, HOLD - GATHER);
    }

    /**
     * Runs at the start of either continuous phase, clearing beat marks and the hit set left by
     * the previous use.
     */
    private void onStart(LivingEntity entity, IAbility ability) {
        this.marks.reset();
        this.hit.clear();

        // Animations start only on the server side; the Hijona one lasts two ticks past the sweep.
        if (!entity.m_9236_().m_5776_()) {
            this.animationComponent.start(entity, this.running == Mode.HIJONA
                    ? MissingAnimations.SUSU_HIJONA_KOKUU : MissingAnimations.SUSU_GOKURO_HOLD,
                    this.running == Mode.HIJONA ? H_TICKS + 2 : HOLD - GATHER);
        }

        if (this.running == Mode.HIJONA) {
            // The line runs from the eyes to the first block collider along the view, ignoring
            // fluids, up to the scaled H_REACH; a wall 5 blocks away makes a 5-block line that the
            // front still crosses in H_TICKS.
            this.swept = 0;
            this.from = entity.m_146892_();
            Vec3 view = entity.m_20154_();
            Vec3 reach = this.from.m_82549_(view.m_82490_(SizeRule.aim(entity, H_REACH)));
            HitResult block = entity.m_9236_().m_45547_(new ClipContext(this.from, reach, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));
            this.to = block.m_82450_();
            // The crow entity spawned here is a visual that flies to the line's end; damage comes
            // from hijonaTick, and it is not kept in the swarm field.
            if (entity.m_9236_() instanceof ServerLevel level) {
                // Crows burst out of the hand and fly to the end of the line
                SootSwarmEntity.make(level, entity, this, SusuHelper.hand(entity, 1.35), 30, 1f, 18)
                        .fly(this.to, 10).dive(1f);
                level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12230_, SoundSource.PLAYERS, 1.6f, 1.1f);
            }
            return;
        }

        // Widen the gathered swarm and bring it down onto the spot
        if (this.swarm != null)
            this.swarm.spread((float) SizeRule.reach(entity, INSTANCE.get(), RADIUS)).dive(0.6f).fly(this.place.m_82520_(0, 1.5, 0), DESCENT);
    }

    /**
     * Server side only. Dispatches on the running form; for Gokuro it feeds the elapsed continue
     * time to the marks and pulses for each beat that TimeMarks reports as passed.
     */
    private void onTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        float t = this.continuousComponent.getContinueTime();

        if (this.running == Mode.HIJONA) {
            hijonaTick(entity, level, t);
            return;
        }

        // One damage pulse per beat
        this.marks.at(t);
        // Beats run from PULSE to the held length in steps of PULSE, so with 10 and 90 there are
        // nine candidates.
        for (int beat = PULSE; beat <= HOLD - GATHER; beat += PULSE)
            if (marks.passed(beat)) pulse(entity, level);
    }

    // Damages everything in the column around the spot
    private void pulse(LivingEntity entity, ServerLevel level) {
        // Both sizes go through SizeRule, with the vertical half-height half the radius, so the
        // search box around the spot is a flat slab: with an unscaled 6 it spans 12 wide and 6
        // high.
        double radius = SizeRule.reach(entity, INSTANCE.get(), RADIUS);
        double col = SizeRule.reach(entity, INSTANCE.get(), RADIUS / 2);

        // The box is then cut down to a cylinder by horizontal distance, allowing half the
        // entity's width: a target 0.6 wide counts up to 6.3 blocks out when the radius is 6.
        AbilityContext.fixed(() -> level.m_6443_(LivingEntity.class,
                new AABB(this.place, this.place).m_82377_(radius, col, radius),
                e -> e.m_20182_().m_82546_(this.place).m_165924_() <= radius + e.m_20205_() * 0.5))
                .forEach(l -> SusuHelper.swarmHit(entity, l, INSTANCE.get(), DAMAGE));

        // Pitch varies randomly between 0.8 and 1.2 on each pulse.
        level.m_6263_(null, this.place.f_82479_, this.place.f_82480_, this.place.f_82481_,
                SoundEvents.f_12228_, SoundSource.PLAYERS, 1.2f, 0.8f + level.f_46441_.m_188501_() * 0.4f);
    }

    // Advance the swept front this tick and hit anyone the new band covers, once
    private void hijonaTick(LivingEntity entity, ServerLevel level, float t) {
        // Example: on tick 3 after tick 2, progress is 0.3 and swept is 0.2, so the band covers
        // 3.2 to 4.8 blocks of a 16-block line.
        double progress = Math.min(1.0, t / H_TICKS);
        // Ticks that add nothing, including every tick after progress reaches 1, return here.
        if (progress <= this.swept) return;
        Vec3 a = this.from.m_165921_(this.to, this.swept);
        Vec3 b = this.from.m_165921_(this.to, progress);
        this.swept = progress;

        double width = SizeRule.reach(entity, INSTANCE.get(), H_WIDTH);
        // The query box covers the band widened by the scaled width; an entity counts if it is not
        // yet in the hit set and its widened box holds the band's start or the segment from a to b
        // enters it.
        level.m_6443_(LivingEntity.class, new AABB(a, b).m_82400_(width),
                e -> !this.hit.contains(e.m_20148_())
                        && (e.m_20191_().m_82400_(width).m_82390_(a)
                        || e.m_20191_().m_82400_(width).m_82371_(a, b).isPresent()))
                .forEach(l -> {
                    // Only entities the hit helper reports as hit are recorded, so one it rejects
                    // can still be hit by a later band that reaches it.
                    if (SusuHelper.swarmHit(entity, l, INSTANCE.get(), H_DAMAGE)) this.hit.add(l.m_20148_());
                });
    }

    /**
     * Runs when the phase times out or is stopped by a second use. The held swarm gets 2 more
     * ticks to fade, the field is cleared so a later Hijona use never touches it, and the cooldown
     * length follows the form that ran.
     */
    private void onEnd(LivingEntity entity, IAbility ability) {
        if (this.running == Mode.GOKURO) this.animationComponent.stop(entity);
        // Let the held swarm fade out
        if (this.swarm != null && this.swarm.m_6084_()) this.swarm.lastFor(2);
        this.swarm = null;
        this.cooldownComponent.startCooldown(entity, this.running == Mode.HIJONA ? H_COOLDOWN : COOLDOWN);
    }

    /**
     * A player's mode is locked while the ability runs or gathers, so the running form and the
     * selected form stay the same.
     */
    private boolean canChangeMode(LivingEntity entity, IAbility ability, Mode newMode) {
        // Non-player users may always switch, which onUse relies on to alternate forms.
        return !(entity instanceof Player) || !this.continuousComponent.isContinuous() && !this.castComponent.isCharging();
    }

    /**
     * Selector values; HIJONA is the default set in the constructor.
     */
    public enum Mode {
        HIJONA,
        GOKURO
    }
}

/*
 * Runs a two-mode soot-crow technique, either chasing one gazed target or whirling around the user
 * and then diving on a point. Using it starts a continuous run; onStart latches the current mode
 * into running and spawns a SootSwarmEntity. onTick feeds the run's elapsed time to TimeMarks, and
 * each effect is gated on a mark in ticks. onEnd releases the swarm, clears the target and starts
 * the cooldown of the mode that ran. The fields target, swarm, landing, running and marks carry
 * state from one callback to the next within a run.
 */
package com.garrezo.inomissing.abilities.susususu;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.SizeTooltips;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.akumalib.util.TimeMarks;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.entities.SootSwarmEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.List;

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
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

public class KarasuRenkonAbility extends Ability {
    /**
     * These are display and icon descriptors, distinct from the Mode enum values of the same
     * names.
     */
    private static final SwarmMode RENKON = SwarmMode.of("karasu_renkon", "Karasu Renkon");
    private static final SwarmMode RAKURO = SwarmMode.of("rakuro", "Rakuro");
    /**
     * Rakuro timing in ticks: the whirl lasts WHIRL ticks and the dive lands DIVE ticks later, so
     * the dive hit falls at 30. AROUND is the whirl hit radius, and LANDING is the base radius
     * handed to SizeRule.reach for the dive.
     */
    private static final float WHIRL_DAMAGE = 6F;
    private static final float DIVE_DAMAGE = 18F;
    private static final double AROUND = 3D;
    private static final double LANDING = 1.5D;
    private static final int WHIRL = 24;
    private static final int DIVE = 6;
    private static final float RAKURO_COOLDOWN = 320F;
    private static final Component STAT_WHIRL = MissingRegistry.stat("susu_whirl_damage", "Whirl Damage");
    private static final Component STAT_DIVE = MissingRegistry.stat("susu_dive_damage", "Dive Damage");

    /**
     * Renkon timing: the swarm takes ARRIVE ticks to reach the target, then each of the PECKS
     * pecks falls PECK_TICKS apart. That puts the marks at 8, 13, 18 and so on up to 43. The
     * unscaled total is 3 × 8 = 24.
     */
    private static final float PECK = 3F;
    private static final int PECKS = 8;
    private static final int PECK_TICKS = 5;
    private static final int ARRIVE = 8;
    private static final float REACH = 24F;
    private static final double LEASH = 32D;
    private static final float COOLDOWN = 300F;

    private static final Component STAT_PECKS = MissingRegistry.stat("susu_pecks", "Pecks");
    private static final Component STAT_PECK = MissingRegistry.stat("susu_peck", "Peck Damage");
    private static final Component STAT_TOTAL = MissingRegistry.stat("susu_total_damage", "Total Damage");

    /**
     * The AI goal wrapper keeps non-player users from using the ability on targets closer than 2
     * blocks or farther than REACH.
     */
    public static final RegistryObject<AbilityCore<KarasuRenkonAbility>> INSTANCE = MissingRegistry.registerAbility(
            "karasu_renkon", "Karasu Renkon", (id, name) -> {
                Component[] components = AbilityHelper.registerDescriptionText("inomissing", id,
                        ImmutablePair.of(
                                "Karasu Renkon, the user sends a murder of soot crows on the target they look at, the crows cover it and peck it again and again.",
                                null),
                        ImmutablePair.of(
                                "Rakuro, soot crows whirl around the user hurting the enemies close to them, then they dive beak first on the target the user looks at. Every hit of Rakuro slows a lot.",
                                null));
                return new AbilityCore.Builder<KarasuRenkonAbility>(id, name, AbilityCategory.DEVIL_FRUITS, KarasuRenkonAbility::new)
                        .addDescriptionLine(components)
                        .setIcon(RENKON.icon())
                        .setSourceType(SourceType.PHYSICAL, SourceType.INDIRECT)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .addGoalWrapper(
                                (AbilityCore.IAbilityGoalFactory) ((attacher, core) -> new ProjectileAbilityWrapperGoal(attacher, core)
                                        .setMinDistance(2F)
                                        .setMaxDistance(REACH)))
                        .build("inomissing");
            });

    private final ContinuousComponent continuousComponent;
    private final AltModeComponent<Mode> modeComponent;
    private final AnimationComponent animationComponent;


    /**
     * appendDescription uses the ordinal as the text index, so RENKON is 0 and RAKURO is 1. This
     * matches the order of the two description lines registered above.
     */
    public enum Mode {
        RENKON,
        RAKURO
    }

    /**
     * Builds one tooltip page per mode, with each page's stats taken straight from that mode's
     * constants.
     */
    public void appendDescription(Player player, AbilityTooltip tooltip) {
        ModeTooltips.pages(this, player, tooltip, this.modeComponent,
                mode -> mode == Mode.RENKON ? RENKON.displayName() : RAKURO.displayName(),
                mode -> ModeTooltips.text("inomissing", "karasu_renkon", new int[]{mode.ordinal()}),
                mode -> mode == Mode.RENKON ? new AbilityDescriptionLine.IDescriptionLine[]{
                        CooldownComponent.getTooltip(COOLDOWN),
                        (e, a) -> new AbilityStat.Builder(STAT_PECKS, PECKS).build().getStatDescription(),
                        SizeTooltips.damageLine(STAT_PECK, PECK),
                        SizeTooltips.damageLine(STAT_TOTAL, PECK * PECKS),
                        RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                        AkumaSourceTooltip.iconless()
                } : new AbilityDescriptionLine.IDescriptionLine[]{
                        CooldownComponent.getTooltip(RAKURO_COOLDOWN),
                        SizeTooltips.damageLine(STAT_WHIRL, WHIRL_DAMAGE),
                        SizeTooltips.damageLine(STAT_DIVE, DIVE_DAMAGE),
                        RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                        SusuHelper.slownessTooltip(),
                        AkumaSourceTooltip.iconless()
                });
    }

    /**
     * This is the dive point picked at the WHIRL mark and read by the dive hit at WHIRL + DIVE.
     */
    private Vec3 landing = Vec3.f_82478_;
    /**
     * Set only by a Renkon use that found a gazed entity; onEnd clears it.
     */
    @Nullable
    private LivingEntity target;
    @Nullable
    private SootSwarmEntity swarm;
    /**
     * Records the continuous time each tick so the passed checks can test the tick marks.
     */
    private final TimeMarks marks = new TimeMarks();

    public KarasuRenkonAbility(AbilityCore<KarasuRenkonAbility> core) {
        super(core);

        this.continuousComponent = new ContinuousComponent(this, true)
                .addStartEvent(this::onStart)
                .addTickEvent(this::onTick)
                .addEndEvent(this::onEnd);
        // A player's mode change is refused while the ability is continuous. This keeps running and the
        // shown mode the same during a run.
        this.modeComponent = new AltModeComponent<>(this, Mode.class, Mode.RENKON)
                .addChangeModeEvent((entity, ability, mode) -> !this.continuousComponent.isContinuous()
                        || !(entity instanceof Player));
        this.animationComponent = new AnimationComponent(this);

        this.addComponents(this.continuousComponent, this.modeComponent, this.animationComponent);
        this.addUseEvent(this::onUse);
    }

    public Mode mode() {
        return this.modeComponent.getCurrentMode();
    }

    /**
     * Latched in onStart, so tick and end logic follow the mode the run began with. npcSwitch
     * changes the current mode of a non-player while the run is still going.
     */
    private Mode running = Mode.RENKON;

    public Component getDisplayName() {
        return this.mode() == Mode.RENKON ? RENKON.displayName() : RAKURO.displayName();
    }

    @Override
    public ResourceLocation getIcon(LivingEntity entity) {
        return this.mode() == Mode.RENKON ? RENKON.icon() : RAKURO.icon();
    }

    /**
     * Runs only on the server. Rakuro needs no target at use time, while Renkon must have a gazed
     * entity in reach.
     */
    private void onUse(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_())
            return;
        if (this.mode() == Mode.RAKURO) {
            // The 32-tick run outlasts the dive mark at 30, so the dive hit lands before the run
            // ends.
            this.continuousComponent.startContinuity(entity, 32F);
            this.npcSwitch(entity);
            return;
        }
        LivingEntity gazed = AkumaAim.inSight(entity, REACH, (AbilityCore<?>) INSTANCE.get());
        // A miss costs only a 10-tick cooldown and a sound, and no run starts.
        if (gazed == null) {
            this.cooldownComponent.startCooldown(entity, 10F);
            entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12230_, SoundSource.PLAYERS, 0.5F, 1.8F);
            return;
        }
        this.target = gazed;
        // 5 × 8 + 8 + 2 = 50 ticks, which leaves room after the last peck mark at 43.
        this.continuousComponent.startContinuity(entity, PECK_TICKS * PECKS + ARRIVE + 2);
        this.npcSwitch(entity);
    }

    // Non-player users alternate between the two modes after each use.
    private void npcSwitch(LivingEntity entity) {
        if (!(entity instanceof Player))
            this.modeComponent.setMode(entity, this.running == Mode.RENKON ? Mode.RAKURO : Mode.RENKON);
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        this.running = this.mode();
        this.marks.reset();
        // The animation length matches each mode's timing: 24 + 6 + 3 = 33 for Rakuro and 50 for
        // Renkon.
        if (!entity.m_9236_().m_5776_())
            this.animationComponent.start(entity,
                    this.running == Mode.RAKURO
                            ? MissingAnimations.SUSU_RAKURO
                            : MissingAnimations.SUSU_KARASU_RENKON,
                    this.running == Mode.RAKURO ? WHIRL + DIVE + 3 : PECK_TICKS * PECKS + ARRIVE + 2);
        if (this.running == Mode.RAKURO) {
            if (entity.m_9236_() instanceof ServerLevel level) {
                // The Rakuro swarm starts at the user's mid-height, stays anchored to the user,
                // and lives 40 ticks.
                this.swarm = SootSwarmEntity.make(level, entity, this,
                        entity.m_20182_().m_82520_(0D, entity.m_20206_() * 0.5D, 0D), 26, 3F,
                        WHIRL + DIVE + 10)
                        .anchor(entity);
                level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12230_, SoundSource.PLAYERS, 1.6F, 0.9F);
            }
            return;
        }
        // The Renkon swarm leaves from the hand and flies to the target's mid-body over ARRIVE
        // ticks. Without a target no swarm is made.
        if (entity.m_9236_() instanceof ServerLevel level && this.target != null) {
            this.swarm = SootSwarmEntity.make(level, entity, this, SusuHelper.hand(entity, 1.25D), 24, 0.9F,
                    PECK_TICKS * PECKS + ARRIVE + 12)
                    .fly(this.target.m_20182_().m_82520_(0D, this.target.m_20206_() * 0.5D, 0D), ARRIVE)
                    .dive(1.0F);
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12232_, SoundSource.PLAYERS, 1.6F, 1.3F);
        }
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;
        // This must run before any passed check so the marks reflect this tick's elapsed time.
        this.marks.at(this.continuousComponent.getContinueTime());
        if (this.running == Mode.RAKURO) {
            this.rakuroTick(entity, level);
            return;
        }
        LivingEntity victim = this.target;
        // The run stops once the victim is gone, dead, in another level or past the leash.
        // m_20280_ is a squared distance, so it is compared with leash × leash. Stopping still
        // goes through onEnd and its full cooldown.
        double leash = AkumaTargeting.feetReach(entity, this, LEASH);
        if (victim == null || !victim.m_6084_() || victim.m_9236_() != level
                || victim.m_20280_(entity) > leash * leash) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        // After arrival the swarm clings to the victim, spread by its width; a 0.6-wide victim
        // gives 0.6 + 0.3 = 0.9.
        if (this.marks.passed(ARRIVE) && this.swarm != null)
            this.swarm.anchor(victim).spread(0.6F + victim.m_20205_() * 0.5F).dive(0F);
        // Each peck checks its own mark, and a peck is skipped if mayFight refuses the victim at
        // that moment.
        for (int peck = 0; peck < PECKS; peck++) {
            if (!this.marks.passed(ARRIVE + peck * PECK_TICKS) || !AkumaAim.mayFight(entity, victim, (AbilityCore<?>) INSTANCE.get()))
                continue;
            // The sound plays only when hurtBurst reports a hit. Its pitch ranges from 1.4 up to
            // 1.7.
            if (AkumaAbilityHelper.hurtBurst(victim,
                    TechniqueSource.of(entity, (AbilityCore<?>) INSTANCE.get()), 
                    AkumaSize.damage(entity, this, AkumaAbilityHelper.scaledDamage(PECK))))
                level.m_5594_(null, victim.m_20183_(), SoundEvents.f_12228_, SoundSource.PLAYERS, 0.8F,
                        1.4F + level.f_46441_.m_188501_() * 0.3F);
        }
    }

    private void rakuroTick(LivingEntity entity, ServerLevel level) {
        // WHIRL / 2 uses integer division, so the whirl hits start at mark 12.
        if (this.marks.passed((float) (WHIRL / 2))) {
            AkumaAim.around(entity, AROUND, (AbilityCore<?>) INSTANCE.get())
                    .forEach(victim ->
                            SusuHelper.swarmHit(entity, victim, (AbilityCore<?>) INSTANCE.get(), WHIRL_DAMAGE));
        }
        // The landing is the gazed entity's mid-body if there is one. Otherwise it is where the
        // look ray stops.
        if (this.marks.passed((float) WHIRL)) {
            LivingEntity gazed = AkumaAim.inSight(entity, REACH, (AbilityCore<?>) INSTANCE.get());
            if (gazed != null)
                this.landing = gazed.m_20182_().m_82520_(0D, gazed.m_20206_() * 0.5D, 0D);
            else {
                Vec3 eye = entity.m_146892_();
                // The ray runs from the eyes along the look vector for SizeRule.aim of REACH and
                // stops at block colliders but not fluids. m_82450_ gives the hit point, or the
                // ray's end when nothing is hit.
                this.landing = level.m_45547_(
                        new ClipContext(eye, eye.m_82549_(entity.m_20154_().m_82490_(SizeRule.aim(entity, REACH))),
                                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
                        .m_82450_();
            }
            // Flying over 6 ticks equals DIVE, so the swarm reaches the landing on the tick the
            // dive damage applies.
            if (this.swarm != null)
                this.swarm.spread(0.8F).dive(1.0F).fly(this.landing, 6);
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12232_, SoundSource.PLAYERS, 1.6F, 1.2F);
        }
        if (this.marks.passed((float) (WHIRL + DIVE))) {
            double reach = SizeRule.reach(entity, (AbilityCore<?>) INSTANCE.get(), LANDING);
            // The cube around the landing, widened by reach + 1, only narrows the query. The
            // filter then keeps entities whose box grown by reach contains the landing point. With
            // reach 1.5 the query cube spans 2.5 each way.
            List<LivingEntity> struck = level.m_6443_(LivingEntity.class,
                    new AABB(this.landing, this.landing).m_82400_(reach + 1D),
                    candidate -> candidate.m_20191_().m_82400_(reach).m_82390_(this.landing));
            struck.forEach(victim -> 
                    SusuHelper.swarmHit(entity, victim, (AbilityCore<?>) INSTANCE.get(), DIVE_DAMAGE));
            if (this.swarm != null)
                this.swarm.spread(1.2F).dive(0F);
            level.m_6263_(null, this.landing.f_82479_, this.landing.f_82480_, this.landing.f_82481_,
                    SoundEvents.f_12228_, SoundSource.PLAYERS, 1.4F, 1.0F);
        }
    }

    /**
     * Runs both when the run times out and when onTick stops it early.
     */
    private void onEnd(LivingEntity entity, IAbility ability) {
        // The Rakuro animation is not stopped and runs out its own 33 ticks.
        if (this.running == Mode.RENKON)
            this.animationComponent.stop(entity);
        // A living swarm is detached and given 4 more ticks, so it fades instead of following the
        // user.
        if (this.swarm != null && this.swarm.m_6084_())
            this.swarm.anchor(null).lastFor(4);
        this.swarm = null;
        this.target = null;
        // Uses running rather than mode(), so a non-player that already switched mode still pays
        // the cooldown of the mode it used.
        this.cooldownComponent.startCooldown(entity,
                this.running == Mode.RAKURO ? RAKURO_COOLDOWN : COOLDOWN);
    }
}

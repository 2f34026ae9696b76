/*
 * Implements a two-mode root ability in which a single continuity drives either a grip or a
 * travelling wave. Jukon spawns a MoriRootEntity on each nearby foe and keeps the ability running
 * while any root still holds someone; a second use while holding switches the roots to Kyusui
 * draining. Jukai records a flat direction and start point, then each tick runWave lays down
 * stretches of the wave, damages foes inside each stretch and spawns short tripping roots on them.
 * Both modes share the roots list, which onEnd discards before starting the cooldown for the mode
 * in casting.
 */
package com.garrezo.inomissing.abilities.morimori;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.akumalib.util.TimeMarks;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.entities.MoriRootEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.NpcTargets;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

/**
 * Jukon, a Mori Mori ability with two modes.
 *
 * <ul>
 *   <li>{@code Jukon}: roots come out of the ground around the point the user is looking
 *       at, gripping up to {@value #MAX_TARGETS} foes, which are held in place but can
 *       still strike.</li>
 *   <li>Using the ability again while foes are held starts <b>Kyusui</b>, draining every
 *       bound foe.</li>
 *   <li>{@code Jukai}: a wave of roots runs forward through the ground, striking and
 *       tangling everyone it passes.</li>
 * </ul>
 */
public class JukonAbility extends Ability
{
    // Jukon
    private static final float REACH = 16.0F;          // how far the user can aim
    /**
     * Used both as the half-size of the search box and as the true spherical radius, so a
     * candidate in a box corner is still rejected.
     */
    private static final float RADIUS = 5.0F;          // area scanned around the aim point
    private static final int MAX_TARGETS = 6;
    private static final float SEIZE_DAMAGE = 24.0F;
    private static final float COOLDOWN = 280.0F;
    /**
     * Upper bound in ticks for a Jukon continuity; onTick can end it sooner once no root holds
     * anyone.
     */
    private static final int HOLD = 109;
    /**
     * Passed through SizeRule.reach with the caster, so the depth actually checked below a foe
     * follows that helper rather than this raw value.
     */
    private static final double GROUND_REACH = 2.5;    // foes this far above the ground can be reached

    /**
     * The three description pairs are indexed 0 to 2 in registration order, and appendDescription
     * picks them by those indexes, so reordering them changes which page shows which text.
     */
    public static final RegistryObject<AbilityCore<JukonAbility>> INSTANCE = MissingRegistry.registerAbility("jukon", "Jukon", (abilityKey, abilityName) ->
    {
        Component[] description = AbilityHelper.registerDescriptionText("inomissing", abilityKey,
                Pair.of("Roots come out of the ground where the user is looking and grab up to " + MAX_TARGETS + " enemies. They are stuck in place but can still attack.", null),
                Pair.of("Use the ability again for Kyusui, the roots drain the enemies every second, healing the user and weakening them.", null),
                Pair.of("Jukai sends a wave of roots forward through the ground, it hits every enemy on its way and tangles them for a moment.", null));
        return new AbilityCore.Builder<>(abilityKey, abilityName, AbilityCategory.DEVIL_FRUITS, JukonAbility::new)
                .addDescriptionLine(description)
                .setIcon(Mode.JUKON.icon)
                .setSourceType(SourceType.BLUNT, SourceType.INDIRECT)
                .setSourceHakiNature(SourceHakiNature.SPECIAL)
                .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<JukonAbility>(mob, core).setActivationDistance(REACH))
                .build("inomissing");
    });

    /**
     * Used only in tooltips; the drain stat is shown with a fixed value of 5 rather than one read
     * from Kyusui.
     */
    private static final Component STAT_TARGETS = MissingRegistry.stat("mori_jukon_targets", "Max Targets");
    private static final Component STAT_DRAIN = MissingRegistry.stat("mori_kyusui_drain", "Kyusui Drain per Second");

    // Jukai
    private static final float WAVE_LENGTH = 18.0F;    // blocks the wave travels
    private static final double WAVE_HALF_WIDTH = 1.5; // half the width of the wave
    private static final float WAVE_DAMAGE = 32.0F;
    private static final int TRIP_TICKS = 40;          // how long each struck foe stays tangled
    private static final float WAVE_COOLDOWN = 300.0F;

    /**
     * Distance covered by one frame of the wave before scaling, so with scale 1 an 18-block wave
     * splits into 12 stretches.
     */
    private static final double WAVE_STEP = 1.5;
    private static final int ANIMATION_TICKS = 10;
    private static final int WAVE_POSE = 16;
    /**
     * Continuity length for Jukai: ceil(18 / 1.5) = 12 frames, plus 9, plus the 40 trip ticks,
     * giving 61 ticks.
     */
    private static final int WAVE_HOLD = (int) Math.ceil(WAVE_LENGTH / WAVE_STEP) + 9 + TRIP_TICKS;

    private static final Component STAT_LENGTH = MissingRegistry.stat("mori_jukai_length", "Wave Length");
    private static final Component STAT_TRIP = MissingRegistry.stat("mori_jukai_trip", "Tangled");

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this).addTickEvent(this::onTick).addEndEvent(this::onEnd);
    private final AltModeComponent<Mode> modeComponent = new AltModeComponent<>(this, Mode.class, Mode.JUKON).addChangeModeEvent(this::canChangeMode);

    /**
     * Holds Jukon grip roots and Jukai trip roots alike; onTick reads it to decide when to stop
     * and onEnd discards what is left in it.
     */
    private final List<MoriRootEntity> roots = new ArrayList<>();
    private final Kyusui kyusui = new Kyusui();

    /**
     * Start point and unit horizontal direction of the current wave, set by startWave and read by
     * every runStretch call.
     */
    private Vec3 waveFrom = Vec3.f_82478_;
    private Vec3 waveAlong = Vec3.f_82478_;
    private float waveLength;
    /**
     * Foes already struck by the current wave, so one creature is hit at most once even when it
     * stands in two overlapping stretches.
     */
    private final Set<LivingEntity> waveHit = new HashSet<>();
    private final TimeMarks marks = new TimeMarks();

    /**
     * Mode the running continuity was started in; onUseEvent, onTick and onEnd branch on it rather
     * than on the mode component.
     */
    private Mode casting = Mode.JUKON;
    /**
     * Counter that cycles non-player casters through the modes in enum order.
     */
    private int npcCasts;

    public JukonAbility(AbilityCore<JukonAbility> core)
    {
        super(core);
        this.addComponents(this.animationComponent, this.continuousComponent, this.modeComponent);
        this.addCanUseCheck(MoriHelper::notAsSapling);
        this.addUseEvent(this::onUseEvent);
        // Initial display matches the mode component's default of JUKON.
        this.show(Mode.JUKON);
    }

    private void show(Mode mode)
    {
        this.setDisplayName(mode.displayName);
        this.setDisplayIcon(mode.icon);
    }

    public Mode getMode()
    {
        return this.modeComponent.getCurrentMode();
    }

    public void setMode(LivingEntity entity, Mode mode)
    {
        this.modeComponent.setMode(entity, mode);
    }

    /**
     * Where the roots come out: the foe the user is facing, or the spot they are aiming
     * at.
     */
    private static Vec3 centre(LivingEntity entity)
    {
        // A foe in line of sight within REACH wins over the plain aim point, so the roots centre
        // on that creature's feet.
        LivingEntity seen = NpcTargets.inSight(entity, REACH, candidate -> AkumaAim.mayFight(entity, candidate, INSTANCE.get()));
        return seen != null ? seen.m_20182_() : AkumaTargeting.aimPoint(entity, REACH);
    }

    /**
     * Every creature in {@link #RADIUS} blocks of the aim point, nearest first, up to
     * {@link #MAX_TARGETS}. Only foes close enough to the ground can be seized.
     */
    private static List<LivingEntity> targets(LivingEntity entity)
    {
        Vec3 centre = centre(entity);
        // Builds a cube of half-size RADIUS around the centre; the filter below narrows it to a
        // sphere.
        AABB area = new AABB(centre, centre).m_82400_(RADIUS);
        // Candidates must be allowed foes, within 5 blocks (squared distance at most 25) and near
        // the ground; they are sorted nearest first and cut to the first 6.
        return entity.m_9236_().<LivingEntity>m_6443_(LivingEntity.class, area, candidate ->
                AkumaAim.mayFight(entity, candidate, INSTANCE.get())
                        && candidate.m_20182_().m_82557_(centre) <= RADIUS * RADIUS
                        && nearGround(candidate, SizeRule.reach(entity, INSTANCE.get(), GROUND_REACH))).stream()
                        .sorted(Comparator.comparingDouble(target -> target.m_20182_().m_82557_(centre)))
                        .limit(MAX_TARGETS).toList();
    }

    /** Whether the ground is within {@code reach} blocks below the creature. */
    private static boolean nearGround(LivingEntity entity, double reach)
    {
        // A creature standing on the ground passes at once without any block checks.
        if (entity.m_20096_())
            return true;
        Level level = entity.m_9236_();
        // Samples straight down in half-block steps up to reach, so a reach of 2.5 checks 0.5,
        // 1.0, 1.5, 2.0 and 2.5 blocks below; any block with a non-empty collision shape counts as
        // ground.
        for (double offset = 0.5; offset <= reach; offset += 0.5)
        {
            BlockPos pos = BlockPos.m_274561_(entity.m_20185_(), entity.m_20186_() - offset, entity.m_20189_());
            if (!level.m_8055_(pos).m_60812_(level, pos).m_83281_())
                return true;
        }
        return false;
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        // While a cast is running, a second use does not recast; on the server it only starts
        // Kyusui, and only for Jukon when it is not already draining and at least one foe is still
        // held.
        if (this.continuousComponent.isContinuous())
        {
            if (!entity.m_9236_().m_5776_() && this.casting == Mode.JUKON && !this.kyusui.isDraining() && !this.held().isEmpty())
            {
                this.kyusui.start(this.continuousComponent.getContinueTime());
                this.roots.forEach(root -> root.setDraining(true));
            }
        }
        else if (entity.m_9236_() instanceof ServerLevel level)
        {
            // Players keep the mode they chose, while other casters alternate: the first cast uses
            // JUKON, the second JUKAI, the third JUKON again.
            if (!(entity instanceof Player))
                this.setMode(entity, Mode.values()[this.npcCasts++ % Mode.values().length]);
            this.cast(level, entity, this.getMode());
        }
    }

    public void cast(ServerLevel level, LivingEntity entity, Mode mode)
    {
        // Resets the state of any earlier cast before branching, so a wave never inherits roots or
        // drain progress from a previous Jukon.
        this.roots.clear();
        this.kyusui.stop();
        this.casting = mode;

        if (this.casting == Mode.JUKAI)
        {
            this.startWave(level, entity);
            return;
        }

        for (LivingEntity target : targets(entity))
        {
            MoriRootEntity root = new MoriRootEntity(MissingProjectiles.MORI_ROOT.get(), level, target, entity, this.getCore(),
                    SEIZE_DAMAGE, growth(entity, target));
            // Only a root the level accepted is tracked and shown, so roots that fail to spawn
            // leave no effect.
            if (level.m_7967_(root))
            {
                // Pull the target off whatever it is riding.
                target.m_8127_();
                this.roots.add(root);
                burst(level, target);
            }
        }
        // With nothing seized, the cast ends here with a message and a 10-tick cooldown; no
        // continuity starts, so onTick and onEnd play no part in it.
        if (this.roots.isEmpty())
        {
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.needs_target"));
            this.cooldownComponent.startCooldown(entity, 10);
            return;
        }
        this.animationComponent.start(entity, MissingAnimations.MORI_JUKON, ANIMATION_TICKS);
        this.continuousComponent.startContinuity(entity, HOLD);
    }

    /**
     * Ratio of the caster's standing height to the target's, never below 1; passed to
     * the root as its growth factor.
     */
    private static float growth(LivingEntity caster, LivingEntity target)
    {
        // Example: a 1.8-tall caster against a 0.9-tall target gives 2.0, while against a 2.5-tall
        // target the ratio is 0.72 and is raised to 1. A zero target height is treated as 0.1 to
        // avoid dividing by zero.
        float targetHeight = target.m_6972_(Pose.STANDING).f_20378_;
        return Math.max(1.0F, caster.m_6972_(Pose.STANDING).f_20378_ / Math.max(0.1F, targetHeight));
    }

    private static void burst(ServerLevel level, LivingEntity entity)
    {
        // Twelve block particles spread over half the creature's width at its feet, followed by a
        // low-pitched sound at its position.
        level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_152549_.m_49966_()),
                entity.m_20185_(), entity.m_20186_() + 0.1, entity.m_20189_(), 12,
                entity.m_20205_() * 0.5, 0.1, entity.m_20205_() * 0.5, 0.05D);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_144206_, SoundSource.PLAYERS, 1.4F, 0.6F);
    }

    // -------------------------------------------------------------------------------
    // Jukai — a wave of roots along the look direction
    // -------------------------------------------------------------------------------

    private void startWave(ServerLevel level, LivingEntity entity)
    {
        // The wave runs where the caster faces — or, for a mob, toward its target.
        Vec3 look = entity instanceof Mob mob && mob.m_5448_() != null
                ? mob.m_5448_().m_20182_().m_82546_(entity.m_20182_())
                : entity.m_20154_();
        // Only the horizontal part of the direction is kept, so the wave follows the ground plane
        // even when aiming up or down.
        Vec3 flat = new Vec3(look.f_82479_, 0.0, look.f_82481_);
        // When that horizontal part is nearly zero (squared length under 0.0001, as when looking
        // straight up or down), the direction falls back to the caster's yaw.
        this.waveAlong = flat.m_82556_() < 0.0001D ? Vec3.m_82498_(0.0F, entity.m_146908_()) : flat.m_82541_();
        this.waveFrom = entity.m_20182_();
        // The wave length is fixed at cast time; runWave and runStretch clamp every stretch to
        // this value.
        this.waveLength = (float) SizeRule.reach(entity, INSTANCE.get(), WAVE_LENGTH);
        this.marks.reset();
        this.waveHit.clear();
        this.animationComponent.start(entity, MissingAnimations.MORI_JUKAI, WAVE_POSE);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_144209_, SoundSource.PLAYERS, 2.0F, 0.5F);
        this.continuousComponent.startContinuity(entity, WAVE_HOLD);
    }

    /**
     * Returns true once the wave has finished, which is when continue time has reached the last
     * frame index. Example with scale 1 and length 18: frames 0 to 11 exist, stretches is 12, and
     * the wave counts as done from tick 11.
     */
    private boolean runWave(ServerLevel level, LivingEntity entity)
    {
        // Size factor applied to the step, width and height of every stretch, so a scaled caster
        // gets proportionally bigger frames.
        double scale = SizeRule.reach(entity, INSTANCE.get(), 1.0);
        this.marks.at(this.continuousComponent.getContinueTime());
        int stretches = 0;
        // Walks every frame that starts before the wave's end; TimeMarks decides which frames run
        // on this tick, while stretches still counts them all so the finish test stays right.
        for (int frame = 0; frame * WAVE_STEP * scale < this.waveLength; ++frame)
        {
            stretches = frame + 1;
            if (this.marks.passed(frame))
                this.runStretch(level, entity, frame * WAVE_STEP * scale, scale);
        }
        return this.continuousComponent.getContinueTime() >= stretches - 1;
    }

    private void runStretch(ServerLevel level, LivingEntity entity, double from, double scale)
    {
        // Clamping to waveLength makes the last stretch shorter when the length is not a multiple
        // of the step.
        double to = Math.min(this.waveLength, from + WAVE_STEP * scale);
        double cross = WAVE_HALF_WIDTH * scale;
        // The horizontal direction turned a quarter turn, used to place particles and to measure a
        // foe's sideways distance from the wave's centre line.
        Vec3 across = new Vec3(-this.waveAlong.f_82481_, 0.0, this.waveAlong.f_82479_);
        // Particle rows every 0.75 blocks, before scaling, so a full 1.5-block stretch draws two
        // rows.
        for (double travelled = from; travelled < to; travelled += WAVE_STEP * 0.5)
        {
            Vec3 base = this.waveFrom.m_82549_(this.waveAlong.m_82490_(travelled));
            // Steps by cross, so it draws three lanes: the left edge, the centre and the right
            // edge.
            for (double side = -cross; side <= cross; side += cross)
            {
                Vec3 point = base.m_82549_(across.m_82490_(side));
                level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_152549_.m_49966_()),
                        point.f_82479_, point.f_82480_ + 0.2, point.f_82481_, 4, 0.3, 0.2, 0.3, 0.1D);
            }
            ParticleBursts.burst(level, MissingParticles.MORI_BARK, base.f_82479_, base.f_82480_ + 0.4, base.f_82481_, 3, cross * 0.5, 0.3, cross * 0.5, 0.05D);
        }

        Vec3 nearEdge = this.waveFrom.m_82549_(this.waveAlong.m_82490_(from));
        Vec3 farEdge = this.waveFrom.m_82549_(this.waveAlong.m_82490_(to));
        level.m_5594_(null, BlockPos.m_274446_(farEdge), SoundEvents.f_144206_, SoundSource.PLAYERS, 1.2F, 0.5F);

        // A coarse box around the stretch, padded by one block sideways and 3 times scale
        // vertically; the exact test follows below.
        AABB area = new AABB(nearEdge, farEdge).m_82377_(cross + 1.0, 3.0 * scale, cross + 1.0);
        for (LivingEntity target : AbilityContext.fixed(() -> level.m_6443_(
                LivingEntity.class, area, candidate -> !this.waveHit.contains(candidate)
                        && AkumaAim.mayFight(entity, candidate, INSTANCE.get())
                        && nearGround(candidate, 2.5 * scale))))
        {
            Vec3 delta = target.m_20182_().m_82546_(this.waveFrom);
            double along = delta.m_82526_(this.waveAlong);
            // Keeps only foes whose position along the wave lies within the stretch plus 0.5
            // blocks either way, and whose sideways distance is at most cross plus half their
            // width. Example: cross 1.5 and width 0.6 allow up to 1.8 blocks.
            if (along < from - 0.5 || along > to + 0.5 || Math.abs(delta.m_82526_(across)) > cross + target.m_20205_() * 0.5)
                continue;
            // Marked before damage is dealt, so a foe is not retried in later stretches even when
            // the hit fails.
            this.waveHit.add(target);
            if (AkumaAbilityHelper.hurtBurst(target, ModDamageSources.getInstance().ability(entity, entity, this.getCore()), AkumaSize.damage(entity, this, AkumaAbilityHelper.scaledDamage(WAVE_DAMAGE)))
                    && target.m_6084_())
            {
                // The trip root deals no damage of its own and holds for TRIP_TICKS (2 seconds);
                // it is spawned only when the hit landed and the foe survived.
                MoriRootEntity trip = new MoriRootEntity(MissingProjectiles.MORI_ROOT.get(), level, target, entity,
                        this.getCore(), 0.0F, growth(entity, target)).holding(TRIP_TICKS);
                if (level.m_7967_(trip))
                {
                    target.m_8127_();
                    this.roots.add(trip);
                }
                burst(level, target);
            }
        }
    }

    /** The living foes currently gripped by a living root. */
    private List<LivingEntity> held()
    {
        // Builds a fresh list on each call, so callers always see the current prisoners and never
        // a stored copy.
        List<LivingEntity> prisoners = new ArrayList<>();
        for (MoriRootEntity root : this.roots)
        {
            // Roots that are dead, or that have not seized anyone, contribute no prisoner.
            LivingEntity gripped = root.m_6084_() && root.hasSeized() ? root.getTarget() : null;
            if (gripped != null && gripped.m_6084_())
                prisoners.add(gripped);
        }
        return prisoners;
    }

    private void onTick(LivingEntity entity, IAbility ability)
    {
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;

        // Ends once the wave has run its course and no root holds anyone any more.
        boolean waveRunning = this.casting == Mode.JUKAI && !this.runWave(level, entity);
        // Jukon ends as soon as every root has let go. Jukai keeps going while the wave runs and
        // then as long as any trip root still holds.
        if (!waveRunning && this.roots.stream().noneMatch(MoriRootEntity::holdsAnyone))
        {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // The wave was advanced above; draining applies only to Jukon.
        if (this.casting == Mode.JUKAI)
            return;

        // Kyusui: NPCs start it on their own once something is held.
        if (!(entity instanceof Player) && !this.kyusui.isDraining() && !this.held().isEmpty())
        {
            // Kyusui starts from the current continue time, the same way a player's second use
            // starts it.
            this.kyusui.start(this.continuousComponent.getContinueTime());
            this.roots.forEach(root -> root.setDraining(true));
        }
        if (this.kyusui.isDraining())
            this.kyusui.tick(this.continuousComponent.getContinueTime(), entity, this.getCore(), this.held());
    }

    private void onEnd(LivingEntity entity, IAbility ability)
    {
        // Roots already removed from the world are skipped; the rest are discarded so no grip
        // outlives the ability.
        for (MoriRootEntity root : this.roots)
            if (!root.m_213877_())
                root.m_146870_();
        this.roots.clear();
        this.waveHit.clear();
        this.kyusui.stop();
        // The cooldown follows the mode that was cast: 300 for Jukai and 280 for Jukon.
        this.cooldownComponent.startCooldown(entity, this.casting == Mode.JUKAI ? WAVE_COOLDOWN : COOLDOWN);
    }

    private boolean canChangeMode(LivingEntity entity, IAbility ability, Mode mode)
    {
        // Switching is refused while a cast runs, which keeps casting and the selected mode from
        // drifting apart mid-effect.
        if (this.continuousComponent.isContinuous())
            return false;
        this.show(mode);
        return true;
    }

    public enum Mode
    {
        JUKON("jukon", "Jukon"),
        JUKAI("jukai", "Jukai");

        public final Component displayName;
        public final ResourceLocation icon;

        Mode(String key, String englishName)
        {
            // The key builds both the translation key "jukon.mode.<key>" and the icon path, so a
            // new mode needs a matching texture file name.
            this.displayName = Component.m_237115_(MissingRegistry.registerAbilityName("jukon.mode." + key, englishName));
            this.icon = new ResourceLocation("inomissing", "textures/abilities/" + key + ".png");
        }
    }

    @Override
    public void appendDescription(Player entity, AbilityTooltip tooltip)
    {
        ModeTooltips.pages(this, entity, tooltip, this.modeComponent,
                mode -> mode.displayName,
                mode -> mode == Mode.JUKON
                        ? ModeTooltips.text("inomissing", "jukon", 0, 1)
                        : ModeTooltips.text("inomissing", "jukon", 2),
                mode -> mode == Mode.JUKON
                        ? new AbilityDescriptionLine.IDescriptionLine[] {
                        CooldownComponent.getTooltip(COOLDOWN),
                        MoriHelper.duration(HOLD),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(SEIZE_DAMAGE)),
                        RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                        (playerEntity, ability) -> new AbilityStat.Builder(STAT_TARGETS, MAX_TARGETS).build().getStatDescription(),
                        (playerEntity, ability) -> new AbilityStat.Builder(STAT_DRAIN, 5.0F).build().getStatDescription(),
                        AkumaSourceTooltip.iconless()}
                        : new AbilityDescriptionLine.IDescriptionLine[] {
                        CooldownComponent.getTooltip(WAVE_COOLDOWN),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(WAVE_DAMAGE)),
                        (playerEntity, ability) -> new AbilityStat.Builder(STAT_LENGTH, WAVE_LENGTH).withUnit(Component.m_237113_("blocks")).build().getStatDescription(),
                        (playerEntity, ability) -> new AbilityStat.Builder(STAT_TRIP, TRIP_TICKS / 20.0F).withUnit(Component.m_237113_("s")).build().getStatDescription(),
                        AkumaSourceTooltip.iconless()});
    }
}

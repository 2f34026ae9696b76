package com.garrezo.inomissing.abilities.morimori;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.akumalib.util.SizeTooltips;
import com.garrezo.akumalib.util.TimeMarks;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;
import com.garrezo.inomissing.util.Ways;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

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
import xyz.pixelatedw.mineminenomi.api.abilities.components.MorphComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Edayari / Eda Shigure, two modes of one ability.
 *
 * Edayari fans {@value #BRANCHES} branches out along the look line, hurts every
 * enemy they cross and holds the impaled ones in place; using the ability again
 * during the hold starts {@code Kyusui}, which drains the impaled enemies. Eda
 * Shigure instead thrusts a branch {@value #THRUSTS} times along the look line,
 * hitting every enemy on it each time. A mode switch is refused while a hold runs.
 */
public class EdayariAbility extends Ability {

    /** Length of a branch line, before size scaling. */
    public static final float REACH = 12.0F;

    /** Half-thickness of a branch line, before size scaling. */
    private static final double WIDTH = 0.5D;

    private static final float DAMAGE = 28.0F;

    /** Hold duration, in ticks, when the fan impaled something. */
    public static final int HOLD = 60;

    /** Hold duration, in ticks, when the fan hit nothing. */
    private static final int MISS = 8;

    private static final float COOLDOWN = 160.0F;

    /** How far a pinned body may drift from its pin before it is put back. */
    private static final double SLACK = 0.3D;

    // ========================= Edayari — the fan ============================

    /** Branches one shot fans out in front of the caster. */
    private static final int BRANCHES = 5;

    /** Total spread of the fan, degrees, left to right of the look line. */
    private static final float FAN = 40.0F;

    private static final Component STAT_BRANCHES = MissingRegistry.stat("mori_edayari_branches", "Branches");

    // ============================ Eda Shigure ===============================

    /** Ticks between thrusts. */
    public static final int THRUST = 4;

    /** Thrusts in a full Shigure. */
    private static final int THRUSTS = 8;

    /** Length of the held Edayari pose animation, in ticks. */
    private static final int HELD_POSE = 100;

    /** Length of the Eda Shigure animation, in ticks. */
    private static final int SHIGURE_POSE = 32;

    /** Damage of one thrust (x {@value #THRUSTS} = the listed total). */
    private static final float THRUST_DAMAGE = 5.0F;

    private static final float SHIGURE_COOLDOWN = 320.0F;

    private static final Component STAT_THRUSTS = MissingRegistry.stat("mori_shigure_thrusts", "Thrusts");
    private static final Component STAT_TOTAL = MissingRegistry.stat("mori_shigure_total", "Total Damage");

    public static final RegistryObject<AbilityCore<EdayariAbility>> INSTANCE = MissingRegistry.registerAbility("edayari", "Edayari", (abilityId, name) ->
    {
        // Lines 0 and 1 describe Edayari and Kyusui, line 2 Eda Shigure.
        Component[] description = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                Pair.of("The user's fingers extend into long branches that spread out in a fan and pierce every enemy on them. They are stuck in place but can still attack.", null),
                Pair.of("Use the ability again for Kyusui, the branches drain the enemies every second, healing the user and weakening them.", null),
                Pair.of("Eda Shigure thrusts the branch again and again where the user looks, hitting every enemy on the line each time.", null));

        return new AbilityCore.Builder<EdayariAbility>(abilityId, name, AbilityCategory.DEVIL_FRUITS, EdayariAbility::new)
                .addDescriptionLine(description)
                .setIcon(Mode.EDAYARI.icon)
                .setSourceHakiNature(SourceHakiNature.HARDENING)
                .setSourceType(SourceType.PHYSICAL)
                .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(REACH))
                .build("inomissing");
    });

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final MorphComponent morphComponent = new MorphComponent(this);
    /**
     * The tick and end events branch on the mode latched at cast, not on the mode currently
     * selected.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this).addTickEvent(this::onTick).addEndEvent(this::onEnd);

    /**
     * Each pinned body maps to the position it is held at. The map is filled only by an Edayari
     * cast and cleared at every new cast and at the end of a hold.
     */
    private final Map<LivingEntity, Vec3> impaled = new LinkedHashMap<>();
    private final Kyusui kyusui = new Kyusui();

    private final AltModeComponent<Mode> modeComponent = new AltModeComponent<Mode>(this, Mode.class, Mode.EDAYARI)
            .addChangeModeEvent((entity, ability, mode) -> this.canChangeMode(entity, ability, mode));

    /** The mode latched at cast, read by the tick and end events. */
    private Mode casting = Mode.EDAYARI;

    /**
     * Counts NPC casts, so successive NPC casts pick successive modes.
     */
    private int npcCasts;

    private final TimeMarks marks = new TimeMarks();

    public EdayariAbility(AbilityCore<EdayariAbility> core)
    {
        super(core);

        this.addComponents(this.animationComponent, this.morphComponent, this.continuousComponent, this.modeComponent);
        this.addCanUseCheck(MoriHelper::notAsSapling);
        this.addUseEvent(this::onUseEvent);
        this.show(Mode.EDAYARI);
    }

    @Override
    public void appendDescription(Player player, AbilityTooltip tooltip)
    {
        ModeTooltips.pages(this, player, tooltip, this.modeComponent,
                mode -> mode.displayName,
                // Edayari shows description lines 0 and 1, Eda Shigure line 2.
                mode -> mode == Mode.EDAYARI
                        ? ModeTooltips.text("inomissing", "edayari", 0, 1)
                        : ModeTooltips.text("inomissing", "edayari", 2),
                mode -> mode == Mode.EDAYARI
                        ? new AbilityDescriptionLine.IDescriptionLine[]
                                {
                                        CooldownComponent.getTooltip(COOLDOWN),
                                        MoriHelper.duration(HOLD),
                                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                        RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                        (e, a) -> new AbilityStat.Builder(STAT_BRANCHES, BRANCHES).build().getStatDescription(),
                                        AkumaSourceTooltip.iconless()
                                }
                        : new AbilityDescriptionLine.IDescriptionLine[]
                                {
                                        CooldownComponent.getTooltip(SHIGURE_COOLDOWN),
                                        (e, a) -> new AbilityStat.Builder(STAT_THRUSTS, THRUSTS).build().getStatDescription(),
                                        SizeTooltips.damageLine(STAT_TOTAL, THRUST_DAMAGE * THRUSTS),
                                        RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                        AkumaSourceTooltip.iconless()
                                });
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
     * Whether {@code entity} has this ability equipped, holding it, with Eda Shigure
     * as the selected mode.
     */
    public static boolean isShigure(LivingEntity entity)
    {
        // Holds only when the ability is equipped, its hold is running and Eda Shigure is the
        // selected mode. An entity without ability data gives false.
        EdayariAbility ability = AbilityCapability.get(entity).map(data -> (EdayariAbility) data.getEquippedAbility(INSTANCE.get())).orElse(null);
        return ability != null && ability.continuousComponent.isContinuous() && ability.getMode() == Mode.EDA_SHIGURE;
    }

    // ====================================================================
    // Geometry
    // ====================================================================

    /** Look vector, but a mob with a target aims at the centre of the target. */
    private static Vec3 along(LivingEntity entity, Vec3 origin)
    {
        // A mob with a target aims from the given origin to the centre of the target's box,
        // normalised. Everything else uses its look vector.
        if (entity instanceof Mob mob && mob.m_5448_() != null)
            return mob.m_5448_().m_20191_().m_82399_().m_82546_(origin).m_82541_();

        return entity.m_20154_();
    }

    /** End of a branch line: its full reach, or the first block in the way. */
    private static Vec3 tip(LivingEntity entity, Vec3 origin, Vec3 direction)
    {
        // Reach is scaled by the caster's size before the clip. Only block colliders stop the
        // line, and fluids are ignored.
        Vec3 to = origin.m_82549_(direction.m_82490_(SizeRule.reach(entity, INSTANCE.get(), REACH)));
        BlockHitResult result = entity.m_9236_().m_45547_(new ClipContext(origin, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));
        return result.m_6662_() == HitResult.Type.MISS ? to : result.m_82450_();
    }

    /** Every attackable body the line crosses, nearest first. */
    private static List<LivingEntity> onLine(LivingEntity entity, Vec3 from, Vec3 to)
    {
        double reach = SizeRule.reach(entity, INSTANCE.get(), WIDTH);
        // The search box is grown by the scaled half-width plus one, so bodies whose centre lies
        // outside the segment's box are still tested. Each candidate's own box is grown by the
        // half-width before the crossing test.
        List<LivingEntity> candidates = entity.m_9236_().m_6443_(LivingEntity.class, new AABB(from, to).m_82400_(reach + 1.0D),
                e -> AkumaAim.mayFight(entity, e, INSTANCE.get()) && Ways.crosses(e.m_20191_().m_82400_(reach), from, to));
        // Sorted by squared distance from the line's start.
        return candidates.stream().sorted(Comparator.comparingDouble(e -> e.m_20238_(from))).toList();
    }

    // ====================================================================
    // Use / tick / end
    // ====================================================================

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        // Using the ability again during a hold starts Kyusui if anything is impaled.
        if (this.continuousComponent.isContinuous())
        {
            if (!entity.m_9236_().m_5776_() && !this.kyusui.isDraining() && !this.impaled.isEmpty())
                this.kyusui.start(this.continuousComponent.getContinueTime());
            return;
        }

        // Clears what the last hold left before the new cast, even if onEnd did not run.
        this.impaled.clear();
        this.kyusui.stop();

        // NPCs cycle through the modes on each cast: EDAYARI, EDA_SHIGURE, EDAYARI, and so on.
        // Players keep the mode they chose.
        if (!(entity instanceof Player) && !entity.m_9236_().m_5776_())
            this.setMode(entity, Mode.values()[this.npcCasts++ % Mode.values().length]);

        this.cast(entity, this.getMode());
    }

    public void cast(LivingEntity entity, Mode mode)
    {
        // The mode is latched here so the tick and end events follow the cast even if the selected
        // mode changes later.
        this.casting = mode;

        if (this.casting == Mode.EDA_SHIGURE)
        {
            // Eda Shigure: morph, play the pose and hold while the thrusts run.
            this.marks.reset();
            // The branch morph is skipped while the caster is a golem.
            if (MoriHelper.golem(entity) == null)
                this.morphComponent.startMorph(entity, MissingMorphs.MORI_BRANCH.get());

            if (!entity.m_9236_().m_5776_())
                this.animationComponent.start(entity, MissingAnimations.MORI_EDA_SHIGURE, SHIGURE_POSE);

            // The hold is longer than the last thrust, which lands at 28 ticks ((THRUSTS - 1) x
            // THRUST). The tick stops the hold once that thrust fires, so this length is only a
            // ceiling.
            this.continuousComponent.startContinuity(entity, 52.0F);
            return;
        }

        // The fan's hits, pins and effects run on the server only. The client returns before any
        // of the hold is started.
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;

        // Edayari: every branch of the fan collects what its line crosses, then all are hit once.
        Vec3 eye = entity.m_146892_();
        Vec3 along = along(entity, eye);
        // A set, so a body crossed by several branches is collected once and hit once. Insertion
        // order keeps the hits in branch order, nearest first within each branch.
        Set<LivingEntity> ledger = new LinkedHashSet<>();

        for (int branch = 0; branch < BRANCHES; branch++)
        {
            // Spreads the branches evenly across the fan: branch 0 sits at -FAN/2 and the last at
            // +FAN/2. With 5 branches and 40 degrees the offsets are -20, -10, 0, 10 and 20.
            // BRANCHES must stay above 1, or the division by BRANCHES - 1 is by zero.
            float offset = (branch / (float) (BRANCHES - 1) - 0.5F) * FAN;
            // The offset is in degrees and the rotation takes radians (0.017453292 is pi/180). The
            // rotation turns the look line about the vertical axis only, so the fan spreads
            // sideways and keeps the look line's pitch.
            Vec3 to = tip(entity, eye, along.m_82524_(offset * 0.017453292F));

            ledger.addAll(onLine(entity, eye, to));
            ParticleBursts.burst(level, MissingParticles.MORI_BARK, to.f_82479_, to.f_82480_, to.f_82481_, 6, 0.2D, 0.2D, 0.2D, 0.05D);
        }

        for (LivingEntity target : ledger)
        {
            // Only a target that took the hit and is still alive gets pinned. A blocked or lethal
            // hit leaves it out of the hold, and an empty hold then gets the short MISS duration.
            if (AkumaAbilityHelper.hurtBurst(target, ModDamageSources.getInstance().ability(entity, entity, this.getCore()),
                    AkumaSize.damage(entity, this, AkumaAbilityHelper.scaledDamage(DAMAGE))) && target.m_6084_())
            {
                target.m_8127_(); // dismount so the pin holds
                // The pin point is the position after the hit and the dismount, and the tick puts
                // the body back there.
                this.impaled.put(target, target.m_20182_());
            }

            level.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.6D, target.m_20189_(), 8, 0.2D, 0.2D, 0.2D, 0.1D);
        }

        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12520_, SoundSource.PLAYERS, 1.2F, 0.6F);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12630_, SoundSource.PLAYERS, 1.0F, 0.7F);

        entity.m_21011_(InteractionHand.MAIN_HAND, true);

        // With nothing impaled the hold lasts MISS (8) ticks instead of HOLD (60).
        int duration = this.impaled.isEmpty() ? MISS : HOLD; // a total miss ends quickly
        if (MoriHelper.golem(entity) == null)
            this.morphComponent.startMorph(entity, MissingMorphs.MORI_BRANCH.get());
        this.animationComponent.start(entity, MissingAnimations.MORI_EDAYARI, HELD_POSE);
        this.continuousComponent.startContinuity(entity, duration);
    }

    /** One Shigure thrust: the branch drives toward the look line again, hitting everyone along it. */
    private void thrust(ServerLevel level, LivingEntity entity)
    {
        Vec3 eye = entity.m_146892_();
        Vec3 to = tip(entity, eye, along(entity, eye));

        for (LivingEntity target : onLine(entity, eye, to))
        {
            AkumaAbilityHelper.hurtBurst(target, ModDamageSources.getInstance().ability(entity, entity, this.getCore()),
                    AkumaSize.damage(entity, this, AkumaAbilityHelper.scaledDamage(THRUST_DAMAGE)));

            level.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.6D, target.m_20189_(), 4, 0.2D, 0.2D, 0.2D, 0.1D);
        }

        ParticleBursts.burst(level, MissingParticles.MORI_BARK, to.f_82479_, to.f_82480_, to.f_82481_, 4, 0.2D, 0.2D, 0.2D, 0.05D);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12520_, SoundSource.PLAYERS, 0.8F, 0.8F + level.f_46441_.m_188501_() * 0.3F);

        entity.m_21011_(InteractionHand.MAIN_HAND, true);
    }

    private void onTick(LivingEntity entity, IAbility ability)
    {
        if (this.casting == Mode.EDA_SHIGURE)
        {
            if (!(entity.m_9236_() instanceof ServerLevel level))
                return;

            // The marks follow the continue time. A thrust fires once when its mark, thrust x
            // THRUST (0, 4, ... 28), is passed. marks is reset at cast so a new Shigure starts
            // again from thrust 0.
            this.marks.at(this.continuousComponent.getContinueTime());

            for (int thrust = 0; thrust < THRUSTS; thrust++)
            {
                if (this.marks.passed(thrust * THRUST))
                {
                    this.thrust(level, entity);

                    // Ending the hold here runs onEnd, which drops the morph and the pose and
                    // starts the Shigure cooldown.
                    if (thrust == THRUSTS - 1)
                        this.continuousComponent.stopContinuity(entity); // the last thrust ends the hold
                }
            }
            return;
        }

        if (entity.m_9236_().m_5776_() || this.impaled.isEmpty())
            return;

        // Dead bodies and bodies moved to another dimension are dropped from the pin map before
        // any of them is drained or put back.
        this.impaled.keySet().removeIf(e -> !e.m_6084_() || e.m_9236_() != entity.m_9236_());
        if (this.impaled.isEmpty())
        {
            this.continuousComponent.stopContinuity(entity); // nothing left pinned
            return;
        }

        // NPCs drain automatically on the hold; a player starts it with another use.
        if (!(entity instanceof Player) && !this.kyusui.isDraining())
            this.kyusui.start(this.continuousComponent.getContinueTime());

        // Keep the caster and the impaled bodies still, and put back any that drifted off their pin.
        entity.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 2, 0, false, false, false));
        for (Map.Entry<LivingEntity, Vec3> pin : this.impaled.entrySet())
        {
            LivingEntity target = pin.getKey();
            Vec3 point = pin.getValue();

            // A 2-tick effect that is renewed every tick, so it lapses on its own once the hold
            // ends.
            target.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 2, 0, false, false, false));

            // Squared distances are compared to skip a square root. With SLACK 0.3, a body more
            // than 0.3 blocks off its pin, a squared distance over 0.09, is put back and its
            // motion zeroed.
            if (target.m_20182_().m_82557_(point) > SLACK * SLACK)
            {
                target.m_6021_(point.f_82479_, point.f_82480_, point.f_82481_);
                target.m_20256_(Vec3.f_82478_);
            }
        }

        // Kyusui receives the set of pinned bodies that was pruned above in this same tick.
        this.kyusui.tick(this.continuousComponent.getContinueTime(), entity, this.getCore(), this.impaled.keySet());
    }

    private void onEnd(LivingEntity entity, IAbility ability)
    {
        this.impaled.clear();
        this.kyusui.stop();

        if (this.morphComponent.isMorphed())
            this.morphComponent.stopMorph(entity);
        this.animationComponent.stop(entity);

        // The cooldown follows the latched mode: 320 for Eda Shigure, 160 for Edayari.
        this.cooldownComponent.startCooldown(entity, this.casting == Mode.EDA_SHIGURE ? SHIGURE_COOLDOWN : COOLDOWN);
    }

    // ====================================================================
    // Mode switch — refused while a hold runs.
    // ====================================================================

    private boolean canChangeMode(LivingEntity entity, IAbility ability, Mode mode)
    {
        // A refused change also leaves the display name and icon as they are.
        if (this.continuousComponent.isContinuous())
            return false;

        this.show(mode);
        return true;
    }

    // Each mode registers its own display name and icon.
    public enum Mode
    {
        EDAYARI("edayari", "Edayari"),
        EDA_SHIGURE("eda_shigure", "Eda Shigure");

        public final Component displayName;
        public final ResourceLocation icon;

        Mode(String key, String name)
        {
            this.displayName = Component.m_237115_(MissingRegistry.registerAbilityName("edayari.mode." + key, name));
            this.icon = new ResourceLocation("inomissing", "textures/abilities/" + key + ".png");
        }
    }
}

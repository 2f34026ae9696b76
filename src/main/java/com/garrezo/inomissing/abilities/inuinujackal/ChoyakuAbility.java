/*
 * Implements a forward leap usable in either jackal form. On use it checks that the user is on the
 * ground, then runs a continuous phase of at most 200 ticks. On each server tick, onTick feeds the
 * elapsed time to a TimeMarks instance, launches the user once the CROUCH mark is passed, records
 * the tick the user is back on the ground, and stops the phase LANDING ticks later. Ending the
 * phase, either by that stop or by the 200-tick cap, fires onEnd, which starts the full cooldown.
 * The landed and marks fields carry state across ticks and are reset on every fresh use.
 */
package com.garrezo.inomissing.abilities.inuinujackal;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.SparedFalls;
import com.garrezo.akumalib.util.TimeMarks;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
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
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Choyaku. Leap very high where the user looks and land unhurt. The
 * height depends on the form: the walk form reaches {@link #WALK_HEIGHT}
 * blocks, the others {@link #HEAVY_HEIGHT}. The leap happens
 * {@link #CROUCH} ticks after use.
 */
public class ChoyakuAbility extends Ability
{
    /**
     * Launch velocity pairs. The WALK values apply when JackalHelper.isWalk returns true and the
     * HEAVY values apply otherwise. WALK_HEIGHT and HEAVY_HEIGHT feed only the tooltip and play no
     * part in computing the launch.
     */
    private static final double WALK_UP = 1.4;
    private static final double WALK_FORWARD = 2.0;
    private static final double HEAVY_UP = 1.15;
    private static final double HEAVY_FORWARD = 1.5;
    private static final int WALK_HEIGHT = 10;
    private static final int HEAVY_HEIGHT = 7;
    /**
     * Passed to SparedFalls.spare at launch; per the class description, the user then lands
     * unhurt.
     */
    private static final int SPARED = 200;
    private static final float COOLDOWN = 8.0F * 20.0F;
    public static final int CROUCH = 6;
    private static final int LANDING = 5;
    /**
     * Upper bound on the continuous phase, so the leap still ends and goes on cooldown even if no
     * landing is ever recorded.
     */
    private static final int LONGEST = 200;
    private static final Component STAT_HEIGHT = Component.m_237115_(MissingRegistry.registerAbilityName("stat.name.leap_height", "Leap Height"));
    public static final RegistryObject<AbilityCore<ChoyakuAbility>> INSTANCE = MissingRegistry.registerAbility(
            "choyaku", "Choyaku",
            (name, c) -> new AbilityCore.Builder<>(name, c, AbilityCategory.DEVIL_FRUITS, ChoyakuAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", name,
                            ImmutablePair.of("While in a jackal form, the user leaps very high where they look and lands without getting hurt. The whole jackal goes higher", null)))
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            (e, a) -> new AbilityStat.Builder(STAT_HEIGHT, HEAVY_HEIGHT, WALK_HEIGHT).withUnit(Component.m_237113_("blocks")).build().getStatDescription()
                    )
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/choyaku.png"))
                    .addGoalWrapper(OneShotGoals.Jump::new)
                    .build("inomissing")
    );

    private final ContinuousComponent continuousComponent = (ContinuousComponent) new ContinuousComponent(this)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);

    /** Tick the leap landed on, or -1 before landing. */
    private int landed = -1;
    /**
     * Tracks which time marks have been crossed. It is reset on each use so that a new leap can
     * launch again.
     */
    private final TimeMarks marks = new TimeMarks();

    public ChoyakuAbility(AbilityCore<ChoyakuAbility> core)
    {
        super(core);
        this.addComponents(this.continuousComponent);
        this.addCanUseCheck(JackalHelper.EITHER_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        // A second use while the leap is running does nothing, and the whole use path runs only on
        // the server.
        if (this.continuousComponent.isContinuous() || !(entity.m_9236_() instanceof ServerLevel))
        {
            return;
        }

        if (!AkumaAbilityHelper.ensureOnGroundOrNotify(entity))
        {
            // Using it while airborne gives a short 10-tick cooldown instead of the full one.
            // Continuity never starts on this path, so onEnd does not run.
            this.cooldownComponent.startCooldown(entity, 10);
            return;
        }

        this.landed = -1;
        this.marks.reset();
        this.continuousComponent.startContinuity(entity, LONGEST);
    }

    private void onTick(LivingEntity entity, IAbility ability)
    {
        if (!(entity.m_9236_() instanceof ServerLevel level))
        {
            return;
        }

        // The marks must receive every tick's time before passed is queried, so that crossing
        // CROUCH is detected on the tick it happens.
        this.marks.at(this.continuousComponent.getContinueTime());
        int time = (int) this.continuousComponent.getContinueTime();

        if (this.marks.passed(CROUCH))
        {
            this.bound(entity, level);
        }
        else if (time > 8 && this.landed < 0 && entity.m_20096_())
        {
            // A landing can only be recorded once time is past 8, which is after the launch at
            // CROUCH 6, so standing on the ground at takeoff does not count. Once set, landed is
            // not overwritten.
            this.landed = time;
        }
        else if (this.landed >= 0 && time >= this.landed + LANDING)
        {
            // Example: a landing recorded on tick 30 ends the phase on tick 35. Only one branch of
            // the chain runs per tick, and the launch branch is checked first.
            this.continuousComponent.stopContinuity(entity);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability)
    {
        // Runs on any end of the continuous phase, whether from the landing stop or the LONGEST
        // cap, using COOLDOWN = 8 * 20 = 160 ticks.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    private void bound(LivingEntity entity, ServerLevel level)
    {
        boolean heavy = JackalHelper.isWalk(entity);
        // Keeps only the horizontal part of the look direction and normalises it, so looking up or
        // down does not change how far forward the user goes.
        Vec3 look = entity.m_20154_().m_82542_(1.0, 0.0, 1.0).m_82541_();
        double forward = heavy ? WALK_FORWARD : HEAVY_FORWARD;
        // Example: in walk form, looking due east gives a velocity of (2.0, 1.4, 0); in any other
        // form it gives (1.5, 1.15, 0).
        AbilityHelper.setDeltaMovement(entity, look.f_82479_ * forward, heavy ? WALK_UP : HEAVY_UP, look.f_82481_ * forward);
        SparedFalls.spare(entity, SPARED);

        level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, entity.m_20075_()), entity.m_20185_(), entity.m_20186_() + 0.1, entity.m_20189_(), 16, 0.4, 0.05, 0.4, 0.1);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_144167_, SoundSource.PLAYERS, 1.2F, 0.8F);
    }
}

/*
 * Runs a timed dream as a continuous ability lasting TICKS + WAVE = 416 ticks of continue time.
 * onUseEvent toggles it: the first use starts it, and a second use sets interrupted and stops it.
 * onTick follows the continue time through TimeMarks. At tick 16 it sends the wave, which puts
 * fightable targets to sleep, eats memories from up to four and draws streams. At tick 34 it
 * swells and floats the user, but only if NemuHelper reports dream parts. onEnd always removes the
 * morph and modifiers; interrupted picks between waking the sleepers with a scaled cooldown and
 * ending the dream normally with the full cooldown.
 */
package com.garrezo.inomissing.abilities.nemunemu;

import com.garrezo.akumalib.init.AkumaAttributes;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.TimeMarks;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;
import com.garrezo.inomissing.util.TimedStats;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.MorphComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/** <b>Yume no Sekai</b>.
 *
 *  <p>A white wave puts every enemy in range to sleep. The user eats a memory of each of them, up to
 *  four, then swells up and floats while the dream lasts. With nobody around there is nothing to eat.</p>
 *
 *  <p>A second use ends the dream early: the sleepers wake, the memories stay, and the cooldown is
 *  scaled to the time spent.</p> */
public class YumeNoSekaiAbility extends Ability
{

    /**
     * Full cooldown; interruptedCooldown scales it by the share of the 416 ticks that passed.
     */
    private static final float COOLDOWN = 2400;
    /**
     * Base area radius; SizeRule.reach adjusts it for the user, and the wave speed scales with the
     * ratio of the two.
     */
    public static final float RANGE = 12F;
    /**
     * 120 ticks, shown as 6 s; each target sleeps this long plus the ticks the wave needs to reach
     * it.
     */
    public static final int SLEEP_TICKS = 6 * 20;
    /** how long the swell and the float last. */
    public static final int TICKS = 400;
    /**
     * Caps how many targets dream and also sets how many streams each target in range gets.
     */
    public static final int PARTS = 4;
    /**
     * Applied with MULTIPLY_TOTAL, so size is multiplied by 1 + 0.25 = 1.25.
     */
    public static final double SWELL = 0.25D;
    private static final int GESTURE = 40;
    /**
     * Continue-time tick at which the wave fires; it is also added to TICKS so the dream keeps its
     * full length after the lead-in.
     */
    public static final int WAVE = 16;
    /**
     * Wave speed at base range; wave() scales it by reach / RANGE.
     */
    private static final double WAVE_SPEED = 1.5D;
    /**
     * Offset after the wave, so the swell check falls at tick 16 + 18 = 34.
     */
    public static final int SWELL_AT = 18;
    /**
     * Upward velocity added once, on the tick the swell starts.
     */
    private static final double LIFT = 0.45D;
    /** gravity multiplier while floating, leaving a quarter of the usual gravity. */
    private static final double FLOAT = -0.75D;
    /** ids of the swell and float modifiers. */
    private static final UUID SWELL_ID = UUID.fromString("2e7c4b1a-93d5-4f60-8a2b-c1d7e5f30a94");
    private static final UUID FLOAT_ID = UUID.fromString("9a4d2f6e-0b83-4c17-b5e2-7f1a3c8d6e05");
    /**
     * The tooltip figures below are literals except Sleep and Dream, which are the tick constants
     * divided by 20.
     */
    private static final Component STAT_SLEEP = MissingRegistry.stat("nemu_dream_sleep_time", "Sleep");
    private static final Component STAT_DAMAGE = MissingRegistry.stat("nemu_dream_damage", "Damage a Memory");
    private static final Component STAT_RESISTANCE = MissingRegistry.stat("nemu_dream_resistance", "Resistance a Memory");
    private static final Component STAT_TIME = MissingRegistry.stat("nemu_dream_time", "Dream");

    /**
     * A mob only uses this when at least two targets are within RANGE of it.
     */
    public static final RegistryObject<AbilityCore<YumeNoSekaiAbility>> INSTANCE = MissingRegistry.registerAbility("nemu_yume_no_sekai", "Yume no Sekai", (id, name) ->
            new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, YumeNoSekaiAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            ImmutablePair.of("The user sends a white wave and every enemy around falls asleep. The user eats a memory of each of them, up to four, swells up and floats while getting stronger for a while. With nobody around there is nothing to eat", null),
                            ImmutablePair.of("Each hit the user gets gives back a part of the memories to everyone", null),
                            ImmutablePair.of("Using it again ends the dream, the sleepers wake, the memories stay, and the cooldown is only for the time spent", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE),
                            AkumaSourceTooltip.iconless(),
                            (e, a) -> new AbilityStat.Builder(STAT_SLEEP, SLEEP_TICKS / 20).withUnit(Component.m_237113_("s")).build().getStatDescription(),
                            (e, a) -> new AbilityStat.Builder(STAT_DAMAGE, (int) Math.round(10D)).withUnit(Component.m_237113_("%")).withBuff(true).build().getStatDescription(),
                            (e, a) -> new AbilityStat.Builder(STAT_RESISTANCE, (int) Math.round(5D)).withUnit(Component.m_237113_("%")).withBuff(true).build().getStatDescription(),
                            (e, a) -> new AbilityStat.Builder(STAT_TIME, TICKS / 20).withUnit(Component.m_237113_("s")).withBuff(true).build().getStatDescription())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/nemu_yume_no_sekai.png"))
                    .addGoalWrapper(((mob, core) -> new OneShotGoals.Area<>(mob, core).setMinDistance(0).setMaxDistance(RANGE).setMinTargetsRequired(2)))
                    .build("inomissing"));

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final MorphComponent morphComponent = new MorphComponent(this);
    /**
     * Reset in onStart and fed the continue time each tick, so every fresh dream passes the wave
     * and swell marks again.
     */
    private final TimeMarks marks = new TimeMarks();

    /** true when the dream is ended by a second use. */
    private boolean interrupted;

    /**
     * These three handlers carry the whole dream; the use event only starts or stops the
     * component.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);

    public YumeNoSekaiAbility(AbilityCore<YumeNoSekaiAbility> core)
    {
        super(core);
        this.addComponents(this.animationComponent, this.rangeComponent, this.morphComponent, this.continuousComponent);
        this.addUseEvent(this::onUseEvent);
    }

    /** @return whether the entity is swollen by the dream. */
    public static boolean swollen(LivingEntity entity)
    {
        // True while a SIZE modifier under SWELL_ID has a nonzero amount; shrink removes that
        // modifier, so this is false after any end.
        return TimedStats.amount(entity, AkumaAttributes.SIZE.get(), SWELL_ID) != 0;
    }

    /** Ends the entity's dream if it is running, otherwise just takes the swell and the float off. */
    static void wakeUp(LivingEntity target)
    {
        // Finds the target's equipped copy of this ability. Stopping its continuity runs onEnd,
        // and interrupted is only set by a second use, so this path ends through
        // NemuHelper.endDream with the full cooldown, not through wakeDreamers.
        YumeNoSekaiAbility active = AbilityCapability.get(target)
                .map(d -> (YumeNoSekaiAbility) d.getEquippedAbility(INSTANCE.get())).orElse(null);
        if (active != null && active.continuousComponent.isContinuous())
            active.continuousComponent.stopContinuity(target);
        else
            YumeNoSekaiAbility.shrink(target);
    }

    /** Resets the fall distance and takes the swell and the float back off. */
    private static void shrink(LivingEntity entity)
    {
        entity.f_19789_ = 0;
        TimedStats.take(entity, AkumaAttributes.SIZE.get(), SWELL_ID);
        TimedStats.take(entity, ForgeMod.ENTITY_GRAVITY.get(), FLOAT_ID);
    }

    private void onUseEvent(LivingEntity entity, IAbility iAbility)
    {
        // Toggle: a running dream is cut short, otherwise a new one starts.
        if (this.continuousComponent.isContinuous())
        {
            this.interrupted = true;
            this.continuousComponent.stopContinuity(entity);
        }
        else
        {
            this.interrupted = false;
            // 400 + 16 = 416 ticks.
            this.continuousComponent.startContinuity(entity, TICKS + WAVE);
        }
    }

    private void onStart(LivingEntity entity, IAbility iAbility)
    {
        // Also restarts the 40-tick gesture on every fresh dream.
        this.marks.reset();
        this.animationComponent.start(entity, MissingAnimations.NEMU_YUME_NO_SEKAI, GESTURE);
    }

    private void onTick(LivingEntity entity, IAbility iAbility)
    {
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;

        // The mark is updated before the passed checks, so each check compares against this tick's
        // continue time.
        this.marks.at(this.continuousComponent.getContinueTime());
        int elapsed = (int) this.continuousComponent.getContinueTime();

        if (this.marks.passed(WAVE))
        {
            // the wave, sent once
            this.wave(level, entity);
        }
        else if (this.marks.passed(WAVE + SWELL_AT))
        {
            // swell and float begin shortly after the wave, only if something was eaten
            if (NemuHelper.dreamParts(entity) <= 0)
                return;
            this.morphComponent.startMorph(entity, MissingMorphs.NEMU_SWOLLEN.get());
            // Both modifiers are also removed by shrink in onEnd, so ending the dream takes them
            // off even before the duration passed here runs out.
            TimedStats.give(entity, AkumaAttributes.SIZE.get(), SWELL_ID, "Yume no Sekai", SWELL, AttributeModifier.Operation.MULTIPLY_TOTAL, TICKS);
            TimedStats.give(entity, ForgeMod.ENTITY_GRAVITY.get(), FLOAT_ID, "Yume no Sekai", FLOAT, AttributeModifier.Operation.MULTIPLY_TOTAL, TICKS);
            entity.m_20256_(entity.m_20184_().m_82520_(0, LIFT, 0));
            entity.f_19864_ = true;
        }
    }

    /** The wave: every enemy in range falls asleep, and a memory is eaten from up to {@link #PARTS}
     *  of them. */
    private void wave(ServerLevel level, LivingEntity entity)
    {
        List<LivingEntity> inRange = new ArrayList<>();
        // The area's radius is the size-adjusted reach; only targets AkumaAim allows the user to
        // fight are kept.
        for (LivingEntity t : this.rangeComponent.getTargetsInArea(entity, (float) SizeRule.reach(entity, INSTANCE.get(), RANGE)))
        {
            if (AkumaAim.mayFight(entity, t, INSTANCE.get()))
                inRange.add(t);
        }

        // a larger reach carries the wave further and faster
        double room = SizeRule.reach(entity, INSTANCE.get(), RANGE);
        // Example: a reach of 24 gives 1.5 × 24 / 12 = 3, so the wave moves at twice the base
        // speed.
        float speed = (float) (WAVE_SPEED * room / RANGE);

        NemuHelper.puff(level, MissingParticles.NEMU_FLASH, entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.55D, 0),
                Vec3.f_82478_, (float) (RANGE * room / RANGE), 3);
        NemuHelper.wave(level, entity, (float) room, speed, true);

        // eat a memory from up to PARTS of the targets
        int dreamers = Math.min(PARTS, inRange.size());
        // With nobody in range, dream is never called.
        if (dreamers > 0)
            NemuHelper.dream(entity, inRange, dreamers, TICKS);

        for (LivingEntity target : inRange)
        {
            // farther targets are reached later by the wave
            int reach = (int) (target.m_20270_(entity) / speed);
            NemuHelper.sleep(target, entity, SLEEP_TICKS + reach);
            for (int s = 0; s < PARTS; s++)
            {
                // Streams are queued at reach + 6, 8, 10 and 12 ticks, for example 12, 14, 16 and
                // 18 for reach 6. Every target in range gets them, even those past the first PARTS
                // that dream.
                AkumaTickQueue.runIn(reach + 6 + s * 2, () ->
                {
                    if (!entity.m_6084_() || !target.m_6084_())
                        return;
                    // a stream from the target to the user
                    NemuHelper.stream(level, target.m_20182_().m_82520_(0, target.m_20205_() + 0.4D, 0),
                            entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.6D, 0));
                });
            }
        }

        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11736_, SoundSource.PLAYERS, 2F, 0.6F);
    }

    /** @return the cooldown owed once the dream is cut short, scaled by the share of the dream that passed. */
    public static float interruptedCooldown(float ticksDreamed)
    {
        // Clamped to 0 to 1 of the full cooldown. Example: 104 ticks dreamed gives 104 / 416 =
        // 0.25, so 600; 416 or more gives 2400.
        return YumeNoSekaiAbility.COOLDOWN * Math.min(1F, Math.max(0F, ticksDreamed / (TICKS + WAVE)));
    }

    private void onEnd(LivingEntity entity, IAbility iAbility)
    {
        // Full cooldown unless the dream was interrupted.
        float wait = YumeNoSekaiAbility.COOLDOWN;
        // The morph, modifiers and dream state are only handled on the side where m_5776_ is
        // false.
        if (!entity.m_9236_().m_5776_())
        {
            this.morphComponent.stopMorph(entity);
            YumeNoSekaiAbility.shrink(entity);
            if (this.interrupted)
            {
                NemuHelper.wakeDreamers(entity);
                // The continue time at the moment of the stop sets the scaled cooldown.
                wait = interruptedCooldown(this.continuousComponent.getContinueTime());
            }
            else
            {
                NemuHelper.endDream(entity);
            }
        }
        // Runs on both sides, so the next start always begins with interrupted false.
        this.interrupted = false;
        this.cooldownComponent.startCooldown(entity, wait);
    }

}

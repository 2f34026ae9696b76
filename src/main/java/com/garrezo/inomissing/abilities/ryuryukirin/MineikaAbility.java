/*
 * Defines a targeted ability that, after a wind-up, blocks the movement of the one entity the user
 * looks at. mayStart picks the target with AkumaAim.inSight, stores it in held and reports whether
 * one was found. strike later reads held, returns early for a missing or dead target, and applies
 * the movement-blocked effect for holdTicks. It then zeroes the target's horizontal and upward
 * motion and plays particles and a sound. holdTicks chooses a base duration from whether the
 * target sleeps and whether it is a player, then passes it through NemuHelper.sleepTicks.
 */
package com.garrezo.inomissing.abilities.ryuryukirin;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.abilities.nemunemu.NemuHelper;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.WindUpStrikeAbility;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Ryu Ryu no Mi's Kirin lock.
 * <p>The entity the user looks at, up to 24 blocks away, is blocked from moving;
 * a sleeping target is held longer than an awake one.
 */
public class MineikaAbility extends WindUpStrikeAbility
{
    /**
     * Sight distance for picking the target; it is also shown in the tooltip and used as the mob
     * goal's maximum distance.
     */
    public static final float REACH = 24;
    /**
     * The wind-up lasts 12 ticks and the strike falls at tick 5.
     */
    public static final int TICKS = 12;
    public static final int STRIKE_TICK = 5;
    /** 6 seconds against a sleeper. */
    public static final int SLEEPER_TICKS = 120;
    /** 3 seconds against a sleeping player. */
    public static final int PLAYER_TICKS = 60;
    /** 2 seconds against anyone awake. */
    public static final int AWAKE_TICKS = 40;
    /**
     * 360 ticks, which is 18 seconds.
     */
    private static final float COOLDOWN = 360;
    private static final Component STAT_HOLD = MissingRegistry.stat("kirin_paralysis_time", "Paralysis of a Sleeper");
    private static final Component STAT_AWAKE = MissingRegistry.stat("kirin_paralysis_awake_time", "Paralysis Awake");
    /**
     * The tooltip shows SLEEPER_TICKS / 20 = 6 and AWAKE_TICKS / 20 = 2 by integer division, so a
     * tick count that is not a multiple of 20 would be truncated. These are base values taken
     * before NemuHelper.sleepTicks, and the player duration is not listed.
     */
    public static final RegistryObject<AbilityCore<MineikaAbility>> INSTANCE =
            MissingRegistry.registerAbility("kirin_minei_ka", "Min'ei-ka",
                    (name, id) -> new AbilityCore.Builder<>(name, id, AbilityCategory.DEVIL_FRUITS, MineikaAbility::new)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", name,
                                    Pair.of("The enemy the user looks at falls into a sleep paralysis, its body " +
                                            "can't move, even once awake. Longer on a sleeper", null)))
                            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                    CooldownComponent.getTooltip(COOLDOWN),
                                    RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                    AkumaSourceTooltip.iconless(),
                                    (entity, ability) -> new AbilityStat.Builder(STAT_HOLD, SLEEPER_TICKS / 20).withUnit(Component.m_237113_("s")).build().getStatDescription(),
                                    (entity, ability) -> new AbilityStat.Builder(STAT_AWAKE, AWAKE_TICKS / 20).withUnit(Component.m_237113_("s")).build().getStatDescription())
                            .setIcon(new ResourceLocation("inomissing", "textures/abilities/kirin_minei_ka.png"))
                            .addGoalWrapper((mob, core) -> new OneShotGoals.Area<MineikaAbility>(mob, core)
                                    .setMinDistance(3).setMaxDistance(REACH))
                            .build("inomissing"));

    /**
     * State shared between mayStart and strike. It is not cleared after a strike; each later
     * mayStart overwrites it.
     */
    @Nullable private LivingEntity held;

    public MineikaAbility(AbilityCore<MineikaAbility> core)
    {
        super(core, TICKS, STRIKE_TICK, COOLDOWN);
        this.addComponents(this.continuousComponent);
        this.addCanUseCheck(KirinHelper.ANY_FORM);
    }

    @Override
    protected boolean inForm(LivingEntity entity) { return KirinHelper.isHeavy(entity) || KirinHelper.isBeast(entity); }

    @Override
    protected boolean mayStart(LivingEntity entity)
    {
        // A null result from inSight means nothing is in view, and the ability does not start.
        this.held = AkumaAim.inSight(entity, REACH, INSTANCE.get());
        return this.held != null;
    }

    /** Held time for a target, passed through NemuHelper.sleepTicks. */
    public static int holdTicks(LivingEntity target)
    {
        int base;
        // Worked cases: a sleeping player gets 60, a sleeping non-player gets 120, and any awake
        // target, player or not, gets 40.
        if (KirinHelper.sleeper(target)) base = (target instanceof Player) ? PLAYER_TICKS : SLEEPER_TICKS;
        else base = AWAKE_TICKS;
        return NemuHelper.sleepTicks(target, base);
    }

    @Override
    protected void strike(LivingEntity entity, ServerLevel level)
    {
        // Reads the target chosen at start, so looking away during the wind-up does not change it.
        LivingEntity target = this.held;
        // The target may have died between start and strike.
        if (target == null || !target.m_6084_()) return;
        int ticks = holdTicks(target);
        // Amplifier 0, with the ambient flag and particles off and the icon shown; the user is
        // passed as the source of the effect.
        target.m_147207_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), ticks,
                0, false, false, true), entity);
        // Stop horizontal motion and any upward motion.
        target.m_20334_(0, Math.min(0, target.m_20184_().f_82480_), 0);
        target.f_19864_ = true;
        KirinHelper.dreamPuff(level, target, 10);
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_276532_, SoundSource.PLAYERS, 1.5F, 0.4F);
    }
}

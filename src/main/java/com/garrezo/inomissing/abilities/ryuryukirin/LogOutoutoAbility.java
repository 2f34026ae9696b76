/*
 * Defines an area ability that, after a wind-up, puts nearby enemies to sleep. The constructor
 * hands the total ticks, the strike tick and the cooldown to WindUpStrikeAbility, registers the
 * continuous and range components, and allows use only in a Kirin form. strike does the work on
 * the server level. It draws a particle ring at a size-scaled radius, plays a sound, and calls
 * KirinHelper.sleep on each target in range that AkumaAim.mayFight allows. sleepLines builds the
 * two tooltip stats for the sleep durations.
 */
package com.garrezo.inomissing.abilities.ryuryukirin;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;
import com.garrezo.inomissing.util.WindUpStrikeAbility;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Ryu Ryu no Mi's Kirin sweep.
 * <p>Puts every enemy in an area around the user to sleep.
 */
public class LogOutoutoAbility extends WindUpStrikeAbility
{
    /**
     * Radius in blocks, used for the tooltip, the mob goal's maximum distance and the target
     * query; only the particle ring uses the size-scaled value.
     */
    public static final float RANGE = 6;
    /**
     * The wind-up lasts 16 ticks and the strike falls at tick 8, half way through.
     */
    public static final int TICKS = 16;
    public static final int STRIKE_TICK = 8;
    /**
     * 400 ticks, which is 20 seconds at the 20 ticks per second that the stat lines in this
     * package divide by.
     */
    private static final float COOLDOWN = 400;
    /**
     * Labels read only by sleepLines.
     */
    private static final Component STAT_SLEEP = MissingRegistry.stat("kirin_sleep_time", "Sleep");
    private static final Component STAT_PLAYER = MissingRegistry.stat("kirin_player_sleep_time",
            "Sleep of a Player");
    public static final RegistryObject<AbilityCore<LogOutoutoAbility>> INSTANCE =
            MissingRegistry.registerAbility("kirin_log_outouto", "Log Outouto",
                    (name, id) -> new AbilityCore.Builder<>(name, id, AbilityCategory.DEVIL_FRUITS, LogOutoutoAbility::new)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", name,
                                    Pair.of("The user sweeps round in a circle and the enemies around fall asleep. " +
                                            "A blow does not wake them, bosses sleep half as long", null)))
                            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                    CooldownComponent.getTooltip(COOLDOWN),
                                    RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE),
                                    AkumaSourceTooltip.iconless())
                            .addAdvancedDescriptionLine(sleepLines())
                            .setIcon(new ResourceLocation("inomissing", "textures/abilities/kirin_log_outouto.png"))
                            .addGoalWrapper((mob, core) -> new OneShotGoals.Area<LogOutoutoAbility>(mob, core)
                                    .setMinDistance(0).setMaxDistance(RANGE))
                            .build("inomissing"));

    /**
     * The single RangeComponent; it is registered in the constructor and queried in strike.
     */
    private final RangeComponent rangeComponent = new RangeComponent(this);

    public LogOutoutoAbility(AbilityCore<LogOutoutoAbility> core)
    {
        super(core, TICKS, STRIKE_TICK, COOLDOWN);
        this.addComponents(this.continuousComponent, this.rangeComponent);
        // This check accepts any Kirin form, while inForm below narrows the form to heavy or
        // beast.
        this.addCanUseCheck(KirinHelper.ANY_FORM);
    }

    /** The two reported sleep durations. */
    static AbilityDescriptionLine.IDescriptionLine[] sleepLines()
    {
        // The 8 and 3 second figures are typed in here and are not read from KirinHelper.sleep, so
        // any change to the sleep durations has to be copied here by hand.
        return new AbilityDescriptionLine.IDescriptionLine[] { (entity, ability) ->
                new AbilityStat.Builder(STAT_SLEEP, 8).withUnit(Component.m_237113_("s")).build().getStatDescription()
                , (entity, ability) ->
                new AbilityStat.Builder(STAT_PLAYER, 3).withUnit(Component.m_237113_("s")).build().getStatDescription()
                };
    }

    @Override
    protected boolean inForm(LivingEntity entity) { return KirinHelper.isHeavy(entity) || KirinHelper.isBeast(entity); }

    @Override
    protected void onStart(LivingEntity entity) { entity.m_21011_(InteractionHand.MAIN_HAND, true); }

    @Override
    protected void strike(LivingEntity entity, ServerLevel level)
    {
        // SizeRule scales RANGE to the user's size; this value only places the ring, and targeting
        // below still uses the unscaled RANGE.
        double reach = SizeRule.reach(entity, INSTANCE.get(), RANGE);
        // A ring of dream particles around the user.
        SimpleParticleData halo =
                new SimpleParticleData(MissingParticles.KIRIN_DREAM.get());
        // The 32 points are spaced 2π/32 apart; for example, i = 8 gives angle π/2, so cos is 0
        // and sin is 1, and the whole offset lands on the sin term.
        for (int i = 0; i < 32; i++)
        {
            double angle = 2 * Math.PI * i / 32;
            level.m_8767_(halo, entity.m_20185_() + Math.cos(angle) * reach, entity.m_20186_() + 0.8,
                    entity.m_20189_() + Math.sin(angle) * reach, 1, 0.1, 0.2, 0.1, 0.0);
        }
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_276532_, SoundSource.PLAYERS, 2.0F, 0.6F);
        // The area query uses the fixed RANGE, and mayFight filters out any target this user may
        // not fight before sleep is applied.
        for (LivingEntity target : this.rangeComponent.getTargetsInArea(entity, RANGE))
        {
            if (!AkumaAim.mayFight(entity, target, INSTANCE.get())) continue;
            // The user is passed in as the cause of the sleep.
            KirinHelper.sleep(level, target, entity);
        }
    }
}

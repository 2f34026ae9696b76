package com.garrezo.inomissing.abilities.umaumazebra;

import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.util.BackKick;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.WindUpStrikeAbility;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Ushirogeri: the user turns its back and kicks with its hooves, hitting
 * every enemy behind it.
 *
 * <p>Usable in either zebra point form ({@link ZebraHelper#EITHER_POINT}).
 * In walk point the kick reaches {@link #WALK_REACH} blocks, in heavy
 * point {@link #REACH} blocks; both deal {@link #DAMAGE} through the
 * shared ability-damage helper. The wind-up turns the user around, and
 * the kick lands on {@link #STRIKE_TICK} of a {@link #TICKS}-tick cast.
 */
public class UshirogeriAbility extends WindUpStrikeAbility {

    /**
     * Reach in blocks while heavy point is active; it is also the distance at which mobs start the
     * kick, so changing it changes AI behaviour too.
     */
    private static final float REACH = 3.0F;
    /**
     * Walk point gets the longer reach, 4.5 against 3.0 blocks; strike picks it whenever walk
     * point is active.
     */
    private static final float WALK_REACH = 4.5F;
    /**
     * Public because raw and progress scale the animation by it; changing it stretches the whole
     * cast and the client animation together.
     */
    public static final int TICKS = 10;
    /**
     * The kick lands on tick 4 of 10, after the turn-around wind-up, so it must stay below TICKS
     * or the hit never happens.
     */
    private static final int STRIKE_TICK = 4;
    /**
     * Same damage in both forms; the tooltip shows it through scaledDamage while strike passes the
     * unscaled value.
     */
    private static final float DAMAGE = 20.0F;
    private static final float COOLDOWN = 180.0F;

    public static final RegistryObject<AbilityCore<UshirogeriAbility>> INSTANCE =
            MissingRegistry.registerAbility("ushirogeri", "Ushirogeri",
                    (id, name) -> {
                        var description = AbilityHelper.registerDescriptionText("inomissing", id,
                                Pair.of("The user bucks and kicks behind them with their hooves, "
                                        + "throwing back every enemy there", null));
                        return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, UshirogeriAbility::new)
                                .addDescriptionLine(description)
                                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                        CooldownComponent.getTooltip(COOLDOWN),
                                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                        RangeComponent.getTooltip(REACH, WALK_REACH, RangeComponent.RangeType.AOE),
                                        AkumaSourceTooltip.iconless())
                                .setIcon(ZebraHelper.icon("ushirogeri"))
                                .setSourceHakiNature(SourceHakiNature.HARDENING)
                                .setSourceType(SourceType.PHYSICAL)
                                // Mobs only use it at close range, outside the global cooldown
                                .addGoalWrapper((mob, abilityCore) ->
                                        OneShotGoals.offGlobalCooldown(new OneShotGoals.CloseMelee<>(mob, abilityCore)
                                                .setActivationDistance(REACH)))
                                .build("inomissing");
                    });

    /**
     * Shared with BackKick.strike so every hit goes through this ability's damage component.
     */
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public UshirogeriAbility(AbilityCore<UshirogeriAbility> core) {
        super(core, TICKS, STRIKE_TICK, COOLDOWN);

        // continuousComponent is inherited from WindUpStrikeAbility and drives the tick count
        // given to super.
        this.addComponents(continuousComponent, dealDamageComponent);
        // Gate: one of the two point forms must be active
        this.addCanUseCheck(ZebraHelper.EITHER_POINT);
    }

    @Override
    protected boolean inForm(LivingEntity entity) {
        // Either form counts; this must agree with the EITHER_POINT can-use gate or a cast could
        // start and then be treated as out of form.
        return ZebraHelper.isHeavy(entity) || ZebraHelper.isWalk(entity);
    }

    @Override
    protected void onStart(LivingEntity entity) {
        // The hooves kick back
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11972_,
                SoundSource.PLAYERS, 1.2F, 1.1F);
    }

    @Override
    protected boolean windUp(LivingEntity entity, ServerLevel level) {
        // Turn around so the kick goes behind the user
        BackKick.turnBack(entity);
        // Always true, so the wind-up never cancels the cast once it has started.
        return true;
    }

    @Override
    protected void strike(LivingEntity entity, ServerLevel level) {
        // Walk is checked first, so if both morphs reported active the longer walk reach would
        // win.
        BackKick.strike(entity, level, INSTANCE.get(), dealDamageComponent,
                ZebraHelper.isWalk(entity) ? WALK_REACH : REACH, DAMAGE);
    }

    /**
     * Raw cast fraction over TICKS, smoothed by partialTick for rendering between ticks.
     */
    public static float raw(LivingEntity entity, float partialTick) {
        return AbilityProgress.fraction(entity, INSTANCE.get(), TICKS, partialTick);
    }

    public static float progress(LivingEntity entity, float partialTick) {
        // Shapes the fraction into a rise-then-fall curve with 0.4 as the curve parameter.
        return AbilityProgress.riseFall(raw(entity, partialTick), 0.4F);
    }
}

/*
 * Takes along the ally looked at and holds them beside the user for a limited time, supplying the
 * hold time, cooldown, target choice, hold point and per-stage behaviour to the CarryAbility base.
 * The stoodUp field is shared between onSeized, which clears it, and onCarryTick, which sets it
 * and then checks it, so a seize must come before the ticks of that hold. onCarryEnd relocates the
 * ally through NukeHelper.putOut only when the NUKE_TAKEN effect kept up by onCarryTick is gone.
 */
package com.garrezo.inomissing.abilities.nukenuke;

import com.garrezo.akumalib.api.abilities.CarryAbility;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.MissingRegistry;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Take Along: seize the ally looked at and hold them at the user's side, so
 * that the ally passes through blocks with the user. Once the ally has stood
 * up, crouching again releases them.
 */
public class TakeAlongAbility extends CarryAbility
{
    /**
     * Used both by findTarget and by the range tooltip, so the two stay in step.
     */
    private static final float REACH = 4.0f;         // blocks
    /**
     * Returned by getHoldTime and shown in the continuous tooltip.
     */
    private static final float HOLD_TIME = 200.0f;   // ticks, ten seconds
    private static final float COOLDOWN = 240.0f;    // twelve seconds
    /**
     * Ends with a dot so carrierLine and carriedLine can append "taking" or "taken", giving keys
     * such as ability.inomissing.take_along.taking.
     */
    private static final String KEY = "ability.inomissing.take_along.";

    public static final RegistryObject<AbilityCore<TakeAlongAbility>> INSTANCE = MissingRegistry.registerAbility("take_along", "Take Along", (id, name) ->
    {
        // The two lines become the ability's description text under the "inomissing" namespace.
        Component[] description = AbilityHelper.registerDescriptionText("inomissing", id,
                ImmutablePair.of("The user takes the ally looked at along, held at the user's side the ally passes through blocks with the user", null),
                ImmutablePair.of("A player must be crouching to be taken along, and is released by crouching again. When released, the ally is put in the nearest free place", null));
        return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, TakeAlongAbility::new)
                .addDescriptionLine(description)
                .addAdvancedDescriptionLine(     // ability info / stats
                    AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        ContinuousComponent.getTooltip(HOLD_TIME),
                        RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                        AkumaSourceTooltip.iconless())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/take_along.png"))
                .build("inomissing");
    });

    // whether the ally has stood up since the hold began
    private boolean stoodUp;

    public TakeAlongAbility(AbilityCore<TakeAlongAbility> core)
    {
        super(core);
    }

    protected float getHoldTime()
    {
        return HOLD_TIME;
    }

    protected float getCooldown()
    {
        return COOLDOWN;
    }

    protected CarryAbility.Escape getEscape()
    {
        return CarryAbility.Escape.none();
    }

    /** The ally within reach and in line of sight. */
    @Nullable
    protected LivingEntity findTarget(LivingEntity entity)
    {
        // Only entities accepted by NukeHelper.takes qualify; the result is null when none is
        // found within the sized range.
        return AkumaTargeting.firstInSight(entity, AkumaTargeting.sizedRange(entity, REACH),
                other -> NukeHelper.takes(entity, other));
    }

    /** At the user's side, just past both bodies. */
    protected Vec3 holdPoint(LivingEntity entity, LivingEntity target)
    {
        // Any vertical part of facing is dropped below, so a steep look shortens side and pulls
        // the hold point closer.
        var facing = AkumaAim.facing(entity);
        // Rotates facing a quarter turn in the horizontal plane, e.g. facing (0, 0, 1) gives side
        // (1, 0, 0).
        var side = new Vec3(facing.f_82481_, 0, -facing.f_82479_);
        // Half of each width plus a gap, e.g. two bodies of width 0.6 give 0.3 + 0.3 + 0.25 = 0.85
        // blocks.
        var offset = (entity.m_20205_() + target.m_20205_()) * 0.5 + 0.25;
        return entity.m_20182_().m_82549_(side.m_82490_(offset));
    }

    /** Dismounts the ally and plays the seize effects. */
    protected void onSeized(LivingEntity entity, LivingEntity target)
    {
        // Cleared on every seize, so each new hold again waits for the ally to reach the state
        // that sets it.
        this.stoodUp = false;
        target.m_8127_();
        // The ripple and sound are only played when the user's level is a ServerLevel.
        if (entity.m_9236_() instanceof ServerLevel level)
        {
            NukeHelper.ripple(level, target.m_20182_());
            level.m_5594_(null, target.m_20183_(), SoundEvents.f_12052_, SoundSource.PLAYERS, 0.8F, 1.6F);
        }
    }

    /**
     * Keeps the taken effect on the ally. Once the ally has stood, crouching
     * again lets them go.
     */
    protected void onCarryTick(LivingEntity entity, LivingEntity target, int elapsed)
    {
        // A 5-tick effect renewed each tick, with ambient and visible off and the icon shown; it
        // lapses within a few ticks once renewal stops.
        target.m_147207_(new MobEffectInstance(MissingEffects.NUKE_TAKEN.get(), 5, 0, false, false, true), entity);

        // While m_6144_ is false, the tick only marks stoodUp and returns.
        if (!target.m_6144_())
        {
            this.stoodUp = true;
            return;
        }
        // A target for which m_6144_ is already true at the seize is not released until a tick
        // where it is false has set stoodUp.
        if (this.stoodUp)
        {
            this.release(entity);
        }
    }

    protected void onCarryEnd(LivingEntity entity, @Nullable LivingEntity target, CarryAbility.End end)
    {
        // No relocation happens when the target is null or still has the effect.
        if (target != null && !target.m_21195_(MissingEffects.NUKE_TAKEN.get()))
        {
            NukeHelper.putOut(target);
        }
    }

    protected Component carrierLine(LivingEntity entity, LivingEntity target, int remaining)
    {
        // The target's name and the remaining count fill the translation's two arguments.
        return Component.m_237110_(KEY + "taking", target.m_5446_(), remaining);
    }

    protected Component carriedLine(LivingEntity entity, LivingEntity carrier, int remaining)
    {
        return Component.m_237110_(KEY + "taken", remaining);
    }
}

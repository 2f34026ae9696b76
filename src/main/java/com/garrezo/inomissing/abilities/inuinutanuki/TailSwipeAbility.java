package com.garrezo.inomissing.abilities.inuinutanuki;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.RingSweepAbility;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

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
 * Tail Swipe — Inu Inu no Mi tanuki attack. The user spins and sweeps their big
 * tanuki tail around them in a ring, hitting every nearby enemy and pushing them
 * away. Built on the shared {@link RingSweepAbility} ring-sweep; the walk point
 * uses a smaller reach and lower damage than the heavy point.
 */
public class TailSwipeAbility extends RingSweepAbility
{
    /**
     * Heavy point values; strike() picks the walk values when the user is in the walk point.
     */
    private static final float DAMAGE = 8F;
    private static final float WALK_DAMAGE = 6F;
    private static final float REACH = 2.6F;
    // The walk point gets a smaller, closer sweep than the heavy.
    private static final float WALK_REACH = 2.0F;
    public static final int TURN_TICKS = 8;
    private static final int STRIKE_TICK = 3;
    private static final float COOLDOWN = 160F;

    public static final RegistryObject<AbilityCore<TailSwipeAbility>> INSTANCE = MissingRegistry.registerAbility("tail_swipe", "Tail Swipe", (abilityId, properties) ->
            new AbilityCore.Builder<>(abilityId, properties, AbilityCategory.DEVIL_FRUITS, TailSwipeAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", abilityId,
                            ImmutablePair.of("The user spins and sweeps their tail around them, hitting all nearby enemies and pushing them away", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(WALK_DAMAGE), AkumaAbilityHelper.scaledDamage(DAMAGE)),
                            RangeComponent.getTooltip(2F, REACH, RangeComponent.RangeType.AOE),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/tail_swipe.png"))
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .setSourceType(SourceType.PHYSICAL)
                    .addGoalWrapper((entity, core) -> new OneShotGoals.Area<>(entity, core).setMinDistance(0F).setMaxDistance(3F))
                    .build("inomissing"));

    public TailSwipeAbility(AbilityCore<TailSwipeAbility> core)
    {
        // The base class receives the heavy DAMAGE; the damage actually dealt is chosen per strike
        // in strike().
        super(core, DAMAGE, STRIKE_TICK, COOLDOWN);
        // Both the heavy and walk points can sweep — whichever form you're in.
        this.addCanUseCheck(TanukiHelper.EITHER_POINT);
    }

    @Override
    protected boolean inForm(LivingEntity entity)
    {
        // Any tanuki form counts, so the sweep continues if the user switches between points
        // mid-spin.
        return TanukiHelper.isTanuki(entity);
    }

    @Override
    protected void onStart(LivingEntity entity)
    {
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1F, 1.2F);
    }

    @Override
    protected void strike(LivingEntity entity, ServerLevel level)
    {
        boolean walk = TanukiHelper.isWalk(entity);
        // Reach is read at strike time, not at start, so the current form at STRIKE_TICK decides
        // reach and damage.
        double reach = walk ? WALK_REACH : REACH;
        float damage = walk ? WALK_DAMAGE : DAMAGE;

        // Spin ring + a softer spin sweep in the walk form — smaller and closer.
        ring(level, entity, SizeRule.reach(entity, INSTANCE.get(), reach) + entity.m_20205_() / 2.0D, 12, walk ? 0.3D : 0.7D);
        // Targets come from the unscaled reach, while the ring uses the scaled reach, so the two
        // can differ for resized users.
        sweep(entity, AkumaAim.around(entity, reach, INSTANCE.get()), AkumaAbilityHelper.scaledDamage(damage), walk ? 0.3D : 0.4D, 0.25D);
    }
}

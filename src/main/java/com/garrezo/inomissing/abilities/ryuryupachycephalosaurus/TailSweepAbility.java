/*
 * Tail sweep built on RingSweepAbility. The constructor passes the turn length, strike tick and
 * cooldown to the base, and the overrides supply the form check, a start sound and the strike. The
 * strike reads the form once, then uses one reach for the ring call, the sand puff size and the
 * target search. Every living entity found is swept, with damage and shove strength chosen by
 * form.
 */
package com.garrezo.inomissing.abilities.ryuryupachycephalosaurus;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.util.BeastFx;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.RingSweepAbility;
import com.garrezo.inomissing.util.SizeRule;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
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
 * Spinning tail sweep that hits and pushes away all nearby enemies;
 * stronger and wider in the walk form.
 */
public class TailSweepAbility extends RingSweepAbility {
    /**
     * Damage before scaling: 14.0 normally, 18.0 in the walk form.
     */
    private static final float DAMAGE = 14.0F, WALK_DAMAGE = 18.0F;
    /**
     * Hit radius around the user. The same value also sizes the effects in strike.
     */
    private static final float REACH = 3.0F, WALK_REACH = 4.5F;
    /**
     * An eight-tick turn with the strike on tick 3, both passed to the base constructor along with
     * the cooldown.
     */
    public static final int TURN_TICKS = 8;
    private static final int STRIKE_TICK = 3;
    private static final float COOLDOWN = 200.0F;

    /**
     * Mobs use the sweep through an area goal from 0 to 4 blocks. That covers the 3.0 reach but
     * only part of the 4.5 walk reach.
     */
    public static final RegistryObject<AbilityCore<TailSweepAbility>> INSTANCE = MissingRegistry.registerAbility("tail_sweep", "Tail Sweep",
            (registryName, displayName) -> new AbilityCore.Builder<>(registryName, displayName, AbilityCategory.DEVIL_FRUITS, TailSweepAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", registryName,
                            new Pair[]{ImmutablePair.of("The user spins and sweeps their tail around them, hitting all nearby enemies and pushing them away. Stronger and wider in the full pachycephalosaurus form.", null)}))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE), AkumaAbilityHelper.scaledDamage(WALK_DAMAGE)),
                            RangeComponent.getTooltip(REACH, WALK_REACH, RangeComponent.RangeType.AOE),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/tail_sweep.png"))
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .setSourceType(SourceType.PHYSICAL)
                    .addGoalWrapper((mob, ability) -> new OneShotGoals.Area<>(mob, ability).setMinDistance(0.0F).setMaxDistance(4.0F))
                    .build("inomissing"));

    public TailSweepAbility(AbilityCore<TailSweepAbility> core) {
        super(core, TURN_TICKS, STRIKE_TICK, COOLDOWN);
        this.addCanUseCheck(PachyHelper.EITHER_POINT);
    }

    @Override
    protected boolean inForm(LivingEntity entity) {
        // Any pachycephalosaurus form counts here, unlike Skull Smash, which needs the walk form.
        return PachyHelper.isPachy(entity);
    }

    @Override
    protected void onStart(LivingEntity entity) {
        // Plays a sound at the user's block position when the sweep starts, at volume 1.2 and
        // lowered pitch 0.7.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.2F, 0.7F);
    }

    @Override
    protected void strike(LivingEntity entity, ServerLevel level) {
        // The form is read once per strike so damage, reach and shove all match. The walk form
        // sweeps with scaled 18.0 damage and a 0.9 shove, otherwise 14.0 and 0.7, with 0.3 as the
        // last sweep argument in both.
        boolean walk = PachyHelper.isWalk(entity);
        double reach = walk ? WALK_REACH: REACH;
        // The ring call gets the same reach as the target search below.
        ring(level, entity, reach, 16, 0.7);
        // Sand puff at the user's feet, raised by 0.1, with its size taken from SizeRule.reach for
        // this reach and then halved.
        BeastFx.puff(level, entity.m_20185_(), entity.m_20186_() + 0.1, entity.m_20189_(), BeastFx.SAND, 10, SizeRule.reach(entity, INSTANCE.get(), reach) * 0.5, 0.6F);
        // everything within reach around the user
        List<LivingEntity> around = AkumaAim.around(entity, reach, INSTANCE.get());
        // the walk form hits harder and shoves farther
        sweep(entity, around, AkumaAbilityHelper.scaledDamage(walk ? WALK_DAMAGE : DAMAGE), walk ? 0.9 : 0.7, 0.3);
    }
}

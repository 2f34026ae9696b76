/*
 * Defines a tail sweep around the user, built on RingSweepAbility with a 10-tick turn that strikes
 * on tick 4 and a 300-tick cooldown. At the strike it draws a ring of dust at REACH, sweeps damage
 * over the entities AkumaAim.around finds, then breaks blocks in a cylinder around the user. The
 * block pass takes its radius from SizeRule and scales the cylinder's height by the same ratio, so
 * a larger reach clears a taller and wider band; each block in it goes to Smash.through with
 * MAX_HARDNESS as the limit.
 */
package com.garrezo.inomissing.abilities.ryuryuspinosaurus;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.Smash;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.RingSweepAbility;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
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

public class PaddleTailAbility extends RingSweepAbility {

    private static final float DAMAGE = 22.0f;

    /**
     * Radius of the damage sweep and the dust ring; block breaking uses the separate BREAK_REACH.
     */
    private static final float REACH = 6.0f;

    private static final double BREAK_REACH = 4.5;

    /**
     * Passed to Smash.through as its hardness limit for every block inside the cylinder.
     */
    private static final float MAX_HARDNESS = 2.0f;

    public static final int TURN_TICKS = 10;

    private static final int STRIKE_TICK = 4;

    /**
     * 15 * 20 = 300 ticks.
     */
    private static final float COOLDOWN = 15.0f * 20;

    public static final RegistryObject<AbilityCore<PaddleTailAbility>> INSTANCE = MissingRegistry.registerAbility(
            "paddle_tail", "Paddle Tail", (registryName, displayName) -> {
                return new AbilityCore.Builder<>(registryName, displayName,
                        AbilityCategory.DEVIL_FRUITS, PaddleTailAbility::new)
                        .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", registryName,
                                Pair.of("While in the full spinosaurus form, the user spins and sweeps their "
                                        + "huge tail around them, hitting all nearby enemies, pushing them away "
                                        + "and breaking blocks no harder than stone",
                                        null)))
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                RangeComponent.getTooltip(REACH, RangeComponent.RangeType.AOE),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/paddle_tail.png"))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.PHYSICAL)
                        .build("inomissing");
            });

    public PaddleTailAbility(AbilityCore<PaddleTailAbility> core) {
        // Only the turn length, strike tick and cooldown go to the base; no components are added
        // in this class.
        super(core, TURN_TICKS, STRIKE_TICK, COOLDOWN);
        // Same walk gate as Jaw Crush; inForm supplies the matching check through isWalk.
        this.addCanUseCheck(SpinoHelper.WALK_POINT);
    }

    @Override
    protected boolean inForm(LivingEntity user) {
        return SpinoHelper.isWalk(user);
    }

    @Override
    protected void onStart(LivingEntity user) {
        user.m_9236_().m_5594_(null, user.m_20183_(), SoundEvents.f_12317_,
                SoundSource.PLAYERS, 1.4f, 0.5f);
    }

    @Override
    protected void strike(LivingEntity user, ServerLevel level) {
        // The 20 and 1.0 are passed unchanged to RingSweepAbility.ring with the spino dust
        // particle.
        this.ring(level, user, REACH, 20, 1.0, MissingParticles.SPINO_DUST);
        // The sweep radius REACH is 6 while the base break radius is 4.5, so entities can be hit
        // farther out than blocks are broken.
        this.sweep(user, AkumaAim.around(user, REACH, INSTANCE.get()),
                AkumaAbilityHelper.scaledDamage(DAMAGE), 0.75, 0.4);
        smash(user, level);
    }

    private void smash(LivingEntity user, ServerLevel level) {
        // SizeRule gives this user's break radius, starting from BREAK_REACH; scale is its ratio
        // to the base, so at 4.5 the scale is 1 and the box spans 0.6 to 2.4 above the user's
        // feet.
        double reach = SizeRule.reach(user, INSTANCE.get(), BREAK_REACH);
        double scale = reach / BREAK_REACH;
        // The candidate box is a square of side 2 * reach, 9 by 9 blocks at reach 4.5, trimmed to
        // a circle below.
        BlockPos.m_121921_(new AABB(
                user.m_20185_() - reach,
                user.m_20186_() + 0.6 * scale,
                user.m_20189_() - reach,
                user.m_20185_() + reach,
                user.m_20186_() + 2.4 * scale,
                user.m_20189_() + reach)).forEach(pos -> {
            // Offsets are measured from each block's centre, hence the 0.5.
            double dx = pos.m_123341_() + 0.5 - user.m_20185_();
            double dz = pos.m_123343_() + 0.5 - user.m_20189_();
            // Only break blocks inside the horizontal circle around the user
            if (dx * dx + dz * dz > reach * reach) {
                // At reach 4.5, so 20.25 squared, a block centred 3.5 out on both axes gives 24.5
                // and is skipped, while 3.5 and 2.5 gives 18.5 and is kept.
                return;
            }

            // A fixed copy of the position is passed, because the box iteration hands out one
            // reused mutable position.
            Smash.through(user, level, pos.m_7949_(), MAX_HARDNESS);
        });
    }
}

/*
 * Sweeps the user's necks through the half circle in front of them, hurting and shoving each
 * living target there and breaking weak blocks in the same area. The registration wires up the
 * tooltip, icon, damage type and a close-range AI goal. The wind-up base class is given the
 * length, strike tick and cooldown; onStart poses the user and plays a sound, and strike later
 * does the hits and block breaking on the server level. The reach comes from the number of heads
 * through reach(int), is adjusted by SizeRule and grows by half the user's width. Block breaking
 * never reaches farther than the hits.
 */
package com.garrezo.inomissing.abilities.hebihebiorochi;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.akumalib.util.Smash;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;
import com.garrezo.inomissing.util.WindUpStrikeAbility;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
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
 * Sweep of the necks in front of the user while in Guard Point: hits and shoves
 * everything in the half circle ahead and breaks weak blocks there. The reach
 * shrinks with fewer heads.
 */
public class ThrashAbility extends WindUpStrikeAbility {

    private static final float DAMAGE = 24.0F;
    private static final float REACH = 9.0F;
    private static final float LAST_REACH = 5.0F;
    private static final double LOW = 0.6;
    private static final double HIGH = 4.4;
    private static final double BREAK_REACH = 6.0;
    private static final float MAX_HARDNESS = 2.0F;
    public static final int TICKS = 12;
    private static final int STRIKE_TICK = 6;
    private static final float COOLDOWN = 320.0F;

    /**
     * The tooltip shows the range from LAST_REACH to REACH, the reach with one head and with
     * eight. AI users try the ability once a target is within 8 blocks, outside the global
     * cooldown.
     */
    public static final RegistryObject<AbilityCore<ThrashAbility>> INSTANCE = MissingRegistry.registerAbility("thrash",
            "Thrash", (entry, id) -> new AbilityCore.Builder<>(entry, id, AbilityCategory.DEVIL_FRUITS,
                    ThrashAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", entry,
                            Pair.of("While in the full Orochi form, the user sweeps their necks in front of them, hitting all "
                                    + "enemies there, sending them flying and breaking weak blocks. With fewer heads, the sweep "
                                    + "reaches less far", null)))
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                            RangeComponent.getTooltip(LAST_REACH, REACH, RangeComponent.RangeType.AOE),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/thrash.png"))
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .setSourceType(SourceType.PHYSICAL)
                    .addGoalWrapper((mob, core) -> OneShotGoals.offGlobalCooldown(
                            new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(8.0F)))
                    .build("inomissing"));

    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public ThrashAbility(AbilityCore<ThrashAbility> core) {
        super(core, TICKS, STRIKE_TICK, COOLDOWN);
        // The can-use check keeps the ability to Guard Point, the same state that inForm tests.
        this.addComponents(this.continuousComponent, this.dealDamageComponent);
        this.addCanUseCheck(OrochiHelper.GUARD_POINT);
    }

    @Override
    protected boolean inForm(LivingEntity entity) {
        return OrochiHelper.isGuard(entity);
    }

    @Override
    protected void onStart(LivingEntity entity) {
        // The pose and sound run only on the server side, so they are not repeated by the client.
        if (!entity.m_9236_().m_5776_()) {
            OrochiHelper.pose(entity, 7, TICKS);
            entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.6F, 0.4F);
        }
    }

    @Override
    protected void strike(LivingEntity entity, ServerLevel level) {
        Vec3 facing = AkumaAim.facing(entity);
        // If the aim has almost no length, the sweep uses +X so the direction is never a zero
        // vector.
        Vec3 forward = facing.m_82556_() > 1.0E-4 ? facing.m_82541_() : new Vec3(1.0, 0.0, 0.0);
        double reach = SizeRule.reach(entity, INSTANCE.get(), reach(OrochiHelper.heads(entity)))
                + entity.m_20205_() / 2.0;
        // The scale is at least 1, so the height of the sweep only grows with size and never drops
        // below HIGH.
        double scale = Math.max(1.0F, SizeScale.outsideForm(entity));
        double top = HIGH * scale;

        // The box is only a coarse first pass that is a square around the user; the checks in the
        // loop cut it down to the front half circle.
        List<LivingEntity> struck = level.m_6443_(LivingEntity.class,
                entity.m_20191_().m_82377_(reach, top, reach),
                target -> AkumaAim.canStrike(entity, target, INSTANCE.get()));
        for (LivingEntity target : struck) {
            Vec3 to = target.m_20182_().m_82546_(entity.m_20182_());
            Vec3 flat = to.m_82542_(1.0, 0.0, 1.0);
            // A dot product of zero or less means the target is behind the user or exactly beside
            // them, so it is skipped.
            if (flat.m_82526_(forward) <= 0.0) {
                continue;
            }
            // Half the target's width is added, so a large body counts as soon as its edge is
            // within reach.
            if (flat.m_82553_() > reach + target.m_20205_() / 2.0) {
                continue;
            }
            // Targets whose feet are higher than top are skipped, and so are targets whose hitbox
            // lies wholly below the user's feet.
            if (to.f_82480_ > top || target.m_20191_().f_82292_ < entity.m_20186_()) {
                continue;
            }
            if (this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE))) {
                // The shove goes straight away from the user on the flat plane. A target standing
                // right above the user gets pushed forward instead.
                AkumaMotion.shoveAlong(target, flat.m_82556_() > 1.0E-4 ? flat.m_82541_() : forward, 1.0, 0.45);
            }
        }

        // Clamped to the hit reach so that blocks are never broken beyond where enemies can be
        // hit.
        double smashReach = Math.min(reach,
                SizeRule.reach(entity, INSTANCE.get(), BREAK_REACH) + entity.m_20205_() / 2.0);
        smash(entity, level, forward, smashReach, scale);
        // Ten particles are centred 60% of the reach ahead at head height, spread over 40% of the
        // reach.
        level.m_8767_(ParticleTypes.f_123766_, entity.m_20185_() + forward.f_82479_ * reach * 0.6,
                entity.m_20186_() + 1.5, entity.m_20189_() + forward.f_82481_ * reach * 0.6,
                10, reach * 0.4, 0.8, reach * 0.4, 0.0);
    }

    /**
     * Straight line from 5 at one head to 9 at eight: three heads give 5 + 4*2/7 ≈ 6.14.
     */
    public static float reach(int heads) {
        return LAST_REACH + (REACH - LAST_REACH) * (heads - 1) / 7.0F;
    }

    private void smash(LivingEntity entity, ServerLevel level, Vec3 forward, double reach, double scale) {
        // The bottom of the box sits LOW*scale above the feet, so the floor blocks under the user
        // stay outside it; the top matches the hit height.
        AABB box = new AABB(entity.m_20185_() - reach, entity.m_20186_() + LOW * scale, entity.m_20189_() - reach,
                entity.m_20185_() + reach, entity.m_20186_() + HIGH * scale, entity.m_20189_() + reach);
        BlockPos.m_121921_(box).forEach(pos -> {
            double dx = pos.m_123341_() + 0.5 - entity.m_20185_();
            double dz = pos.m_123343_() + 0.5 - entity.m_20189_();
            // The distance is measured from each block's centre, which cuts the square box down to
            // a circle.
            if (dx * dx + dz * dz > reach * reach) {
                return;
            }
            if (dx * forward.f_82479_ + dz * forward.f_82481_ <= 0.0) {
                return;
            }
            // The position from betweenClosed is a reused mutable one, so an immutable copy is
            // passed on.
            Smash.through(entity, level, pos.m_7949_(), MAX_HARDNESS);
        });
    }

}

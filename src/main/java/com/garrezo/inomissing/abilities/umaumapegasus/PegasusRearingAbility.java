/*
 * Slams the front hooves down in either Pegasus form, damaging enemies in a wedge ahead of the
 * user and throwing them up. The constructor gives WindUpStrikeAbility the 14-tick use, the strike
 * tick 8 and the 240-tick cooldown. onStart plays the sound and, in Assault Point only, the slam
 * animation. strike sizes the area with SizeRule and spawns dust at the impact point. It then
 * boxes candidates around the user, trims them by flat distance and by a 70-degree half-angle
 * cone, and hurts each one, shoving those it hurt outward and upward.
 */
package com.garrezo.inomissing.abilities.umaumapegasus;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.ZoanMounts;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;
import com.garrezo.inomissing.util.WindUpStrikeAbility;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/**
 * PEGASUS REARING — usable in either point.
 *
 * <p>Built on {@link WindUpStrikeAbility}. An AOE slam that hits and throws up enemies in a
 * cone in front of the user.</p>
 *
 * <p>"The user rears up and crashes their front hooves down, the shock throws up every enemy in front"</p>
 */
public class PegasusRearingAbility extends WindUpStrikeAbility {

    private static final float DAMAGE = 18.0f;          // Softer than the hoof kick
    public static final int TICKS = 14;                 // Longer use than the hoof kick (the "rear" charges)
    /**
     * The strike comes at tick 8 of 14, about 57% of the way through, the fraction that progress
     * passes as 0.5714286.
     */
    private static final int STRIKE_TICK = 8;           // The "crash"
    private static final float REACH = 4.0f;            // AOE radius
    private static final float FLY_REACH = 5.5f;        // Wider reach while flying
    /**
     * Angles above 70 degrees from the facing are skipped, so the wedge is 140 degrees wide.
     */
    private static final double CONE = 70.0;            // Half-angle of the frontal cone, in degrees
    private static final double PUSH = 0.25;            // Horizontal shove
    private static final double LIFT = 0.85;            // Upward throw
    private static final float COOLDOWN = 240.0f;       // 12 s

    public static final RegistryObject<AbilityCore<PegasusRearingAbility>> INSTANCE = MissingRegistry.registerAbility("pegasus_rearing",
            "Rearing", (abilityId, name) -> {
        Component[] descriptionText = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                ImmutablePair.of("The user rears up and crashes their front hooves down, the shock throws up every enemy in front", null));
        return new AbilityCore.Builder<>(abilityId, name, AbilityCategory.DEVIL_FRUITS, (core) -> new PegasusRearingAbility(core))
                .addDescriptionLine(descriptionText)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                        RangeComponent.getTooltip(REACH, FLY_REACH, RangeComponent.RangeType.AOE),
                        AkumaSourceTooltip.iconless())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/pegasus_rearing.png"))
                .setSourceHakiNature(SourceHakiNature.HARDENING)
                .setSourceType(SourceType.PHYSICAL)
                // Close-melee goal within the ground reach.
                .addGoalWrapper((entity, core) -> new OneShotGoals.CloseMelee<>(entity, core)
                        .setActivationDistance(REACH))
                .build("inomissing");
    });

    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public PegasusRearingAbility(AbilityCore<PegasusRearingAbility> core) {
        super(core, TICKS, STRIKE_TICK, COOLDOWN);
        this.addComponents(this.continuousComponent, this.dealDamageComponent, this.animationComponent);
        // Use is gated on either Pegasus morph, matching inForm.
        this.addCanUseCheck(PegasusHelper.EITHER_POINT);
    }

    @Override
    protected boolean inForm(LivingEntity entity) {
        return PegasusHelper.isFly(entity) || PegasusHelper.isAssault(entity);
    }

    @Override
    protected void onStart(LivingEntity entity) {
        if (PegasusHelper.isAssault(entity)) {
            this.animationComponent.start(entity, ModAnimations.WEAPON_SLAM, TICKS);
        }

        // Fly Point gets only this sound, at volume 1.4 and pitch 0.8.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11972_, SoundSource.PLAYERS, 1.4F, 0.8F);
    }

    @Override
    protected void strike(LivingEntity entity, ServerLevel serverLevel) {
        // Reach is 5.5 in Fly Point and 4.0 otherwise, scaled by SizeRule. Half the user's width
        // is then added so the range counts from the body's edge. For a user 1.4 wide and an
        // unchanged 4.0 reach, base is 4.7.
        double special = SizeRule.reach(entity, INSTANCE.get(), PegasusHelper.isFly(entity) ? FLY_REACH : REACH);
        double base = special + (entity.m_20205_() / 2.0);
        Vec3 facing = AkumaAim.facing(entity);

        // The crash — dust rolling out in front of the front legs.
        Vec3 impact = entity.m_20182_().m_82549_(facing.m_82490_((entity.m_20205_() / 2.0) + 0.8));
        // The dust takes the block under the impact point, which lies half the user's width plus
        // 0.8 ahead. When that block is air, a fixed block's default state is used instead. With
        // base 4.7, the 40 particles spread 1.88 blocks each way horizontally.
        BlockState ground = serverLevel.m_8055_(BlockPos.m_274446_(impact).m_7495_());
        serverLevel.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_,
                        ground.m_60795_() ? Blocks.f_50493_.m_49966_() : ground),
                impact.f_82479_, impact.f_82480_ + 0.2, impact.f_82481_, 40, base * 0.4, 0.2, base * 0.4, 0.15);
        // A single extra particle at the impact, with no spread or speed.
        serverLevel.m_8767_(ParticleTypes.f_123813_, impact.f_82479_, impact.f_82480_ + 0.3, impact.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
        serverLevel.m_5594_(null, entity.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0F, 1.3F);

        // Damage is DAMAGE after scaledDamage, the same value the tooltip shows.
        float damage = AkumaAbilityHelper.scaledDamage(DAMAGE);
        double halfRange = base;
        // The vertical half-size starts at 1.5 and is scaled by SizeRule like the reach.
        double halfHeight = SizeRule.reach(entity, INSTANCE.get(), 1.5);
        // Box around the user; the distance and cone checks below trim it.
        AABB volume = entity.m_20191_().m_82377_(halfRange, halfHeight, halfRange);

        // The query keeps only candidates that ZoanMounts.mayStrike accepts, run through
        // AbilityContext.fixed.
        for (LivingEntity enemy : AbilityContext.fixed(() -> serverLevel.m_6443_(LivingEntity.class, volume,
                candidate -> ZoanMounts.mayStrike(entity, candidate, INSTANCE.get())))) {
            Vec3 toEnemy = enemy.m_20182_().m_82546_(entity.m_20182_()).m_82542_(1.0, 0.0, 1.0);
            double distance = toEnemy.m_82553_();
            // The box corners reach farther than halfRange, so this check drops targets there. The
            // enemy's half width is added, so with base 4.7 an enemy 0.6 wide is still hit at 5.0
            // blocks.
            if (distance > halfRange + enemy.m_20205_() / 2.0) continue;
            // Targets closer than 0.5 blocks skip the cone check. Measured flat (Y zeroed).
            if (distance > 0.5) {
                double dot = toEnemy.m_82541_().m_82526_(facing);
                // The dot product is clamped to [-1, 1] because rounding can push it just outside
                // that range, and Math.acos would then return NaN. A NaN angle fails the > CONE
                // test, so the enemy would be hit whatever its direction.
                if (Math.toDegrees(Math.acos(Math.max(-1.0, Math.min(1.0, dot)))) > CONE) continue;
            }
            // Only enemies the damage component reports as hurt are shoved.
            if (!this.dealDamageComponent.hurtTarget(entity, enemy, damage)) continue;

            // Shove outward; very close targets are pushed along the facing so no vector is zero.
            AkumaMotion.shoveAlong(enemy, distance > 0.5 ? toEnemy : facing, PUSH, LIFT);
        }
    }

    /** Rise‑and‑fall animation progress over the {@link #TICKS}‑long use. */
    public static float progress(LivingEntity entity, float partialTick) {
        // 0.5714286 is STRIKE_TICK / TICKS (8 / 14), the point in the 14-tick use where the crash
        // lands.
        return AbilityProgress.riseFall(AbilityProgress.fraction(entity, INSTANCE.get(), TICKS, partialTick), 0.5714286F);
    }
}

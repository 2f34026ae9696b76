/*
 * Casts a drawbridge in front of the user while the Big Father check passes. It spawns a falling
 * bridge entity just ahead of the user, plays a sound, and queues a check eight ticks later that
 * hurts and shoves living targets inside a strip along the user's facing. The strip's length,
 * width and height all scale with the fortress size read at cast time. The start point and
 * direction are also fixed then, so the hit lands where the bridge was aimed even if the user
 * moves or turns during the delay. The cooldown starts at cast, not when the bridge lands.
 */
package com.garrezo.inomissing.abilities.shiroshiro;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.entities.ShiroFallingEntity;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Drawbridge — as Big Father, a drawbridge slams down in front of the user. Enemies
 * under it take damage scaled by the fortress size and are thrown away from the user.
 */
public class DrawbridgeAbility extends Ability {

    /**
     * Base damage, passed through scaledDamage for the tooltip and through both scaledDamage and
     * AkumaSize.damage when a target is hit.
     */
    private static final float DAMAGE = 14f;

    /**
     * 20 * 6 = 120, used both for the cooldown tooltip and for startCooldown at cast.
     */
    private static final float COOLDOWN = 20f * 6;

    /**
     * Strip length and half-width at fortress size 1; both are multiplied by the size, so at size
     * 2 the strip reaches 10 ahead and 3 to each side.
     */
    private static final double LENGTH = 5.0D;
    private static final double HALF = 1.5D;

    /**
     * Registers the core with a blunt, indirect source type and an AI goal wrapper that lets mobs
     * use it on targets up to 20 away.
     */
    public static final RegistryObject<AbilityCore<DrawbridgeAbility>> INSTANCE = MissingRegistry
            .registerAbility("shiro_drawbridge",
                    "Drawbridge",
                    (abilityId, name) -> new AbilityCore.Builder<DrawbridgeAbility>(abilityId, name, AbilityCategory.DEVIL_FRUITS, DrawbridgeAbility::new)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", abilityId,
                                    ImmutablePair.of("As Big Father, a drawbridge slams down in front of the user, enemies under it are hurt and thrown away", null)
                            ))
                            .addAdvancedDescriptionLine(
                                    AbilityDescriptionLine.NEW_LINE,
                                    CooldownComponent.getTooltip(COOLDOWN),
                                    DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                    RangeComponent.getTooltip(Math.round(15.865000486373901), RangeComponent.RangeType.LINE),
                                    AkumaSourceTooltip.iconless()
                            )
                            .setIcon(new net.minecraft.resources.ResourceLocation("inomissing", "textures/abilities/shiro_drawbridge.png"))
                            .setSourceType(SourceType.BLUNT, SourceType.INDIRECT)
                            .setSourceHakiNature(SourceHakiNature.SPECIAL)
                            .addGoalWrapper((entity, core) -> new ProjectileAbilityWrapperGoal(entity, core).setMaxDistance(20F))
                            .build("inomissing"));

    public DrawbridgeAbility(AbilityCore<DrawbridgeAbility> core) {
        super(core);
        // Use is refused unless the Big Father check passes, and the slot is greyed out under the
        // same condition.
        addCanUseCheck(ShiroHelper.AS_BIG_FATHER);
        GreyedSlots.unless(this, ShiroHelper.AS_BIG_FATHER);
        addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // All work, the cooldown included, runs only on a server level; elsewhere the use does
        // nothing.
        if (entity.m_9236_() instanceof ServerLevel serverLevel) {
            float size = ShiroHelper.fortressSize(entity, INSTANCE.get());
            float yaw = entity.m_146908_();
            Vec3 forward = Vec3.m_82498_(0.0F, yaw);
            // The start sits just past the user's front edge, at half the user's width plus 0.3
            // along the facing; a user 0.6 wide gives 0.3 + 0.3 = 0.6.
            Vec3 start = entity.m_20182_().m_82549_(forward.m_82490_(entity.m_20205_() * 0.5D + 0.3D));

            ShiroFallingEntity bridge = new ShiroFallingEntity(
                    MissingProjectiles.SHIRO_DRAWBRIDGE.get(), serverLevel,
                    start.f_82479_, start.f_82480_, start.f_82481_, yaw, size);
            serverLevel.m_7967_(bridge);

            serverLevel.m_6263_(null, start.f_82479_, start.f_82480_, start.f_82481_, SoundEvents.f_11745_, SoundSource.PLAYERS, 1.6F, 0.5F);

            // Scaled once here, so the queued task below uses the size read at cast time even if
            // it changes during the delay.
            double length = LENGTH * size;
            double half = HALF * size;
            // The bridge lands a few ticks after it spawns
            AkumaTickQueue.runIn(8, () -> {
                // Landing sound and particles center on the middle of the strip, half its length
                // past the start.
                Vec3 center = start.m_82549_(forward.m_82490_(length * 0.5D));
                serverLevel.m_6263_(null, center.f_82479_, center.f_82480_, center.f_82481_, SoundEvents.f_12601_, SoundSource.PLAYERS, 1.6F, 0.6F);
                serverLevel.m_8767_(ParticleTypes.f_123796_, center.f_82479_, center.f_82480_ + 0.2D, center.f_82481_, 20, half * 0.5D, 0.1D, length * 0.3D, 0.02D);

                // Coarse search: the user's box grown by length + 1 on every side reaches past the
                // strip's far end, which lies half the user's width + 0.3 + length from the user.
                // Each candidate must also be alive and pass mayFight.
                List<LivingEntity> inBounds = serverLevel.m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(length + 1.0D),
                        candidate -> candidate.m_6084_() && AkumaAim.mayFight(entity, candidate, INSTANCE.get()));
                for (LivingEntity hit : inBounds) {
                    Vec3 relative = hit.m_20182_().m_82546_(start);
                    // ahead is the target's distance from the start along the facing and side its
                    // unsigned distance across it. Both are measured flat, since forward was built
                    // with zero pitch.
                    double ahead = relative.f_82479_ * forward.f_82479_ + relative.f_82481_ * forward.f_82481_;
                    double side = Math.abs(relative.f_82479_ * forward.f_82481_ - relative.f_82481_ * forward.f_82479_);
                    // Targets behind the start or past the far end are skipped. The side limit
                    // adds the target's half-width so partial overlap counts: at size 1 a target
                    // 0.6 wide at ahead 3 and side 1.7 is hit, since 1.7 ≤ 1.5 + 0.3.
                    if (ahead < 0 || ahead > length || side > half + hit.m_20205_() * 0.5D) continue;
                    // The height window runs from 1 below the start to twice the size above it, so
                    // at size 1 a target more than 2 above the start is missed.
                    if (relative.f_82480_ < -1.0D || relative.f_82480_ > 2.0D * size) continue;

                    // The shove only follows when hurtBurst reports that the hit went through.
                    if (AkumaAbilityHelper.hurtBurst(hit, TechniqueSource.of(entity, INSTANCE.get()), AkumaSize.damage(entity, this, AkumaAbilityHelper.scaledDamage(DAMAGE)))) {
                        // Thrown along the user's facing, away from the user
                        AkumaMotion.shoveAlong(hit, forward, 1.2D, 0.4D);
                    }
                }
            });

            this.cooldownComponent.startCooldown(entity, COOLDOWN);
        }
    }
}

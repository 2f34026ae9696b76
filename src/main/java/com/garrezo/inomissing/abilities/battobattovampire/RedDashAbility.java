/*
 * Implements a teleporting slash. The server picks a heading from the user's look, flattened on
 * the ground when aiming down, and measures a size-scaled reach. It ray-casts for the first wall,
 * then steps back from it until AkumaRoom.fits and AkumaProtection both accept a spot. Every
 * fightable entity whose widened hitbox meets the chest-height path is hurt, blood marks the path,
 * and the user is moved to the landing spot. Mobs drive it through the OneShotGoals.Dash wrapper.
 */
package com.garrezo.inomissing.abilities.battobattovampire;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaRoom;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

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

public class RedDashAbility extends Ability {

    /** How far the dash goes by day. */
    private static final double REACH = 8.0;
    /**
     * Dash length used when VampireHelper.isNight is true. The range tooltip shows it next to
     * REACH.
     */
    private static final double NIGHT_REACH = 12.0;
    private static final float DAMAGE = 9.0f;
    /**
     * Base extra width added to each target's hitbox before it is tested against the path. Like
     * the reach, it passes through SizeRule.reach.
     */
    private static final double WIDE = 0.7;
    private static final float COOLDOWN = 160.0f;

    public static final RegistryObject<AbilityCore<RedDashAbility>> INSTANCE = MissingRegistry.registerAbility(
            "red_dash", "Red Dash", (abilityName, id) -> {
                Component[] description = AbilityHelper.registerDescriptionText(
                        "inomissing", abilityName,
                        Pair.of("The user disappears in a red burst and reappears further where they are looking, slashing all the enemies on their way", null),
                        Pair.of("At night or in the dark, the dash goes further", null));

                // The damage tooltip uses AkumaAbilityHelper.scaledDamage(DAMAGE), the same base
                // that onUseEvent later passes through AkumaSize.damage.
                return new AbilityCore.Builder<RedDashAbility>(abilityName, id, AbilityCategory.DEVIL_FRUITS, RedDashAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                RangeComponent.getTooltip((float) REACH, (float) NIGHT_REACH, RangeComponent.RangeType.LINE),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/red_dash.png"))
                        .setSourceType(SourceType.SLASH)
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .addGoalWrapper(OneShotGoals.Dash::new)
                        .build("inomissing");
            });

    public RedDashAbility(AbilityCore<RedDashAbility> core) {
        super(core);

        this.addCanUseCheck(VampireHelper.EITHER_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        Level level = entity.m_9236_();

        if (level instanceof ServerLevel serverLevel) {
            Vec3 start = entity.m_20182_();
            Vec3 look = entity.m_20154_();

            // On the ground, aiming down would drag the dash into the floor; keep a flat
            // heading then so it stays a dash. In the air it goes exactly where the eyes point.
            Vec3 flat = new Vec3(look.f_82479_, 0.0, look.f_82481_);
            // The squared-length guard avoids normalizing a near-zero vector. Looking straight
            // down, with look (0, -1, 0), the flat vector is zero, so the raw look is kept and the
            // dash heads downward.
            Vec3 heading = entity.m_20096_() && look.f_82480_ < 0.0 && flat.m_82556_() > 0.0001
                    ? flat.m_82541_()
                    : look;

            double reach = SizeRule.reach(entity, INSTANCE.get(),
                    VampireHelper.isNight(entity) ? NIGHT_REACH : REACH);
            double wide = SizeRule.reach(entity, INSTANCE.get(), WIDE);

            // Stop at the first wall on the way...
            Vec3 eye = entity.m_146892_();
            // The ray starts at the eye, hits only block colliders and ignores fluids.
            HitResult wall = serverLevel.m_45547_(new ClipContext(eye, eye.m_82549_(heading.m_82490_(reach)),
                    ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));
            // When a wall is hit, the gap is its distance from the eye minus 0.6, floored at 0.
            // For example, a hit 5.0 away gives 4.4.
            double wallGap = wall.m_6662_() == HitResult.Type.MISS
                    ? reach
                    : Math.max(0.0, wall.m_82450_().m_82554_(eye) - 0.6);

            // ...then land at the furthest spot on the path where the user fits and abilities
            // are allowed, stepping back half a block at a time; otherwise stay in place.
            Vec3 end = start;
            // Candidates are tried from the wall gap downward in 0.5 steps while at least 1.0
            // remains. A gap of 4.4 tries 4.4, 3.9, 3.4, 2.9, 2.4, 1.9 and 1.4. A gap below 1.0
            // tries nothing, so end stays start.
            for (double distance = wallGap; distance >= 1.0; distance -= 0.5) {
                Vec3 candidate = start.m_82549_(heading.m_82490_(distance));

                if (AkumaRoom.fits(serverLevel, entity, candidate)
                        && AkumaProtection.canUseAbilityAt(serverLevel, BlockPos.m_274446_(candidate), INSTANCE.get())) {
                    end = candidate;
                    break;
                }
            }

            // Slash everyone along the path at chest height, with each hitbox widened by the
            // size-scaled width.
            Vec3 chest = new Vec3(0.0, entity.m_20206_() * 0.5, 0.0);
            // Copied into a final local because end is reassigned above and a lambda can only
            // capture effectively final variables.
            final Vec3 landing = end;
            // Targets are first gathered from the start-to-end box grown by 1.5, and only those
            // are tested exactly. The exact test clips each target's box, grown by wide, against
            // the segment shifted up to chest height.
            List<LivingEntity> hit = serverLevel.m_6443_(LivingEntity.class,
                    new AABB(start, end).m_82400_(1.5),
                    target -> target.m_20191_().m_82400_(wide)
                            .m_82371_(start.m_82549_(chest), landing.m_82549_(chest)).isPresent()
                            && AkumaAim.mayFight(entity, target, INSTANCE.get()));
            for (LivingEntity target : hit) {
                // Blood is spawned only for targets where hurtBurst reports success.
                if (AkumaAbilityHelper.hurtBurst(target, TechniqueSource.of(entity, INSTANCE.get()),
                        AkumaSize.damage(entity, this, AkumaAbilityHelper.scaledDamage(DAMAGE)))) {
                    VampireHelper.blood(serverLevel, target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.6, 0.0), 8, 0.25);
                }
            }

            // Leave a trail of blood along the path.
            double length = end.m_82554_(start);
            // Blood bursts are placed every 0.4 blocks along the heading from the start. A 4.0
            // path gives about 11 bursts, and a zero-length path still gives one at the start.
            for (double along = 0.0; along <= length; along += 0.4) {
                VampireHelper.blood(serverLevel, start.m_82549_(heading.m_82490_(along)).m_82549_(chest), 3, 0.2);
            }
            // The sound is played before the teleport, so it sounds at the starting position.
            serverLevel.m_5594_(null, entity.m_20183_(), SoundEvents.f_12232_, SoundSource.PLAYERS, 1.4F, 1.4F);

            // Move the user to the landing spot and clear the fall distance.
            if (end != start) {
                entity.m_6021_(end.f_82479_, end.f_82480_, end.f_82481_);

                entity.f_19789_ = 0.0f;
            }

            // The cooldown starts even when no landing spot was found and the user stayed in
            // place.
            this.cooldownComponent.startCooldown(entity, COOLDOWN);
        }
    }
}

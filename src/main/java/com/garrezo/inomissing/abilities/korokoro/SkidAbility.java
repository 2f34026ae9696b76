/*
 * Performs a one-shot, server-only area attack for a wheeled user. Every fightable entity within a
 * circle around the user takes fixed damage and is pushed straight away from them. Particles and a
 * sound mark the area, horizontal motion is zeroed, and the user turns 180 degrees. Players turn
 * through six server tasks queued one tick apart, while other entities turn instantly. There is no
 * continuous phase, so the cooldown starts on the same tick as the hits.
 */
package com.garrezo.inomissing.abilities.korokoro;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.EnumSet;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.RelativeMovement;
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

/**
 * Skid — a stationary half-turn on the wheels that hits every enemy around
 * the user and throws them back.
 */
public class SkidAbility extends Ability {
    private static final float DAMAGE = 9f;
    /**
     * Serves as the horizontal widening of the search box, as the circular distance limit (plus
     * 0.5), and as the scale of the particle ring.
     */
    private static final float RADIUS = 3.2f;
    private static final float COOLDOWN_TICKS = 160;
    /**
     * Each player step adds 180 / TURN_STEPS = 30 degrees of yaw, one step per tick.
     */
    private static final int TURN_STEPS = 6;

    public static final RegistryObject<AbilityCore<SkidAbility>> INSTANCE = MissingRegistry.registerAbility("skid",
            "Skid",
            (id, name) -> new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS,
                    SkidAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id, ImmutablePair.of("On their wheels, the user skids into a sliding half-turn that mows down the enemies around them and throws them back", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN_TICKS),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                            RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/skid.png"))
                    .setSourceType(SourceType.BLUNT, SourceType.PHYSICAL)
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .addGoalWrapper(((mobEntity, ability) -> new OneShotGoals.Area<>(mobEntity, ability).setMinDistance(0f).setMaxDistance(3.5f)))
                    .build("inomissing"));

    public SkidAbility(AbilityCore<SkidAbility> core) {
        super(core);
        this.addCanUseCheck(KoroHelper::onWheels);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Everything here, the cooldown included, runs only on the server; a client-side use does
     * nothing in this method.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_() instanceof ServerLevel level) {
            // The query box reaches RADIUS along each horizontal axis, so its corners lie outside
            // the circle. The filter keeps only entities whose squared distance is at most (3.2 +
            // 0.5)² = 13.69, that is, within 3.7 blocks.
            Vec3 center = entity.m_20182_();
            // Hit every enemy around the user.
            for (LivingEntity target : level.m_6443_(LivingEntity.class, entity.m_20191_().m_82377_(RADIUS, 0.5d, RADIUS),
                    e -> e.m_20280_(entity) <= (RADIUS + 0.5d) * (RADIUS + 0.5d) && AkumaAim.mayFight(entity, e, INSTANCE.get()))) {
                if (AkumaSize.hurt(entity, this, target, TechniqueSource.of(entity, INSTANCE.get()), AkumaAbilityHelper.scaledDamage(DAMAGE))) {
                    // The push points from the user's position at use time to the target, so each
                    // target is thrown straight outward.
                    AkumaMotion.shoveAlong(target, target.m_20182_().m_82546_(center), 0.7d, 0.3d);
                }
            }
            // Ring of sparks around the user.
            for (int i = 0; i < 24; i++) {
                // The 24 points are spaced 2π/24 apart, which is 15 degrees, on a circle of radius
                // 0.8 × 3.2 = 2.56 around the user's feet.
                double angle = 2d * Math.PI * i / 24d;
                KoroHelper.sparks(level, center.m_82520_(Math.cos(angle) * RADIUS * 0.8d, 0d, Math.sin(angle) * RADIUS * 0.8d), 2, 0.1d);
            }
            // The cloud sits 0.8 above the feet and spreads 0.4 × RADIUS = 1.28 on both horizontal
            // axes.
            level.m_8767_(ParticleTypes.f_123766_, center.f_82479_, center.f_82480_ + 0.8d, center.f_82481_, 6, RADIUS * 0.4d, 0.1d, RADIUS * 0.4d, 0d);
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.6f, 0.6f);
            // Stop horizontal motion before turning.
            AbilityHelper.setDeltaMovement(entity, 0d, entity.m_20184_().f_82480_, 0d);
            // The turn comes after the motion is zeroed, so the user stays in place while
            // rotating. The hits above were resolved before any turning.
            this.turn(level, entity);
            // The cooldown starts now, not once the player's delayed turn finishes.
            this.cooldownComponent.startCooldown(entity, COOLDOWN_TICKS);
        }
    }

    /**
     * Turns the user half a circle: players are yawed a little each tick over
     * a few ticks, other entities turn at once.
     */
    private void turn(ServerLevel level, LivingEntity entity) {
        if (entity instanceof ServerPlayer player) {
            MinecraftServer server = level.m_7654_();
            for (int step = 1; step <= TURN_STEPS; step++) {
                // Each task is queued for the tick step ticks ahead, so the six steps land on the
                // next six ticks. Each task reads the player's yaw when it runs, so the 180
                // degrees add up from wherever the player faces at that time.
                server.m_6937_(new TickTask(server.m_129921_() + step, () -> {
                    // A task runs up to six ticks later, when the player may no longer qualify, so
                    // it checks again before moving them.
                    if (player.m_6084_() && !player.m_9232_()) {
                        // The arguments are the absolute position and rotation, so the player stays
                        // put and turns one step; the relative flags only shape the packet.
                        player.f_8906_.m_9780_(player.m_20185_(), player.m_20186_(), player.m_20189_(),
                                player.m_146908_() + 180f / TURN_STEPS, player.m_146909_(),
                                EnumSet.allOf(RelativeMovement.class));
                    }
                }));
            }
        } else {
            // Non-players turn in a single step. The second call passes the new yaw on to a second
            // rotation so the two agree.
            entity.m_146922_(entity.m_146908_() + 180f);
            entity.m_5618_(entity.m_146908_());
        }
    }
}

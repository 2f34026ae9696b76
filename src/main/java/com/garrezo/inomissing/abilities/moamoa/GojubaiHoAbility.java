/*
 * Fires a volley of enlarged cannonball projectiles as a gesture cast. The constructor hands the
 * pose animation and its timing to the superclass and registers its animation and cast components.
 * The cast hook forwards to thrown, which spawns the fan on the server, then plays one sound and
 * starts the cooldown.
 */
package com.garrezo.inomissing.abilities.moamoa;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.inomissing.entities.projectiles.MoaShotProjectile;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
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
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/** Gojubai Ho — fires a fan of five enlarged cannonballs (7° apart) that burst where they land. */
public class GojubaiHoAbility extends GestureCastAbility {
    private static final int BALLS = 5;
    private static final float FAN = 7.0F;
    private static final float DAMAGE = 8.0F;
    private static final float BLAST = 5.0F;
    private static final double BLAST_RADIUS = 2.5D;
    private static final float SPEED = 1.5F;
    /** Projectile lifetime in ticks. */
    private static final int LIFE = 40;
    private static final float SIZE = 2.5F;
    private static final float COOLDOWN = 280.0F;
    private static final int CAST_TICKS = 6;
    private static final int POSE_TICKS = 10;
    /** Per-ball damage noted on the ability page. */
    private static final Component STAT_EACH = MissingRegistry.stat("moa_ball_damage", "Damage per Cannonball");

    /**
     * The tooltip shows the whole volley's damage, DAMAGE × BALLS = 8 × 5 = 40 before scaling,
     * next to the per-ball figure; the listed 60-block range equals SPEED × LIFE = 1.5 × 40.
     */
    public static final RegistryObject<AbilityCore<GojubaiHoAbility>> INSTANCE = MissingRegistry.registerAbility("gojubai_ho", "Gojubai Ho", (id, name) -> new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, GojubaiHoAbility::new)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                    ImmutablePair.of("The user throws a handful of small things and enlarges them fifty times, firing 5 cannonballs that burst where they land.", null)))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), ChargeComponent.getTooltip(CAST_TICKS), RangeComponent.getTooltip(60.0F, RangeComponent.RangeType.LINE),
                    DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE * BALLS)), MoaHelper.damageLine(STAT_EACH, DAMAGE), MoaHelper.damageLine(MoaHelper.STAT_BURST_DAMAGE, BLAST), AkumaSourceTooltip.iconless())
            .setIcon(new ResourceLocation("inomissing", "textures/abilities/gojubai_ho.png"))
            .setSourceHakiNature(SourceHakiNature.IMBUING)
            .setSourceType(SourceType.PROJECTILE)
            .addGoalWrapper((mob, core) -> new ProjectileAbilityWrapperGoal<>(mob, core).setMaxDistance(20.0F))
            .build("inomissing"));

    /**
     * @param core the ability core
     */
    public GojubaiHoAbility(AbilityCore<GojubaiHoAbility> core) {
        // POSE_TICKS (10) sets how long the animation runs and CAST_TICKS (6) sets the cast
        // timing; the superclass owns both components registered on the next line.
        super(core, MissingAnimations.MOA_GOJUBAI_HO, POSE_TICKS, CAST_TICKS);
        this.addComponents(this.animationComponent, this.castComponent);
    }

    @Override
    protected void cast(LivingEntity entity, IAbility ability) {
        this.thrown(entity);
    }

    private void thrown(LivingEntity entity) {
        // Spawning needs a server level and a living user; otherwise nothing is fired, but the
        // cooldown below still starts.
        if (entity.m_9236_() instanceof ServerLevel level && entity.m_6084_()) {
            for (int i = 0; i < BALLS; i++) {
                // Offsets are centred on the user's yaw: with 5 balls and 7° spacing, (i − 2) × 7
                // gives −14, −7, 0, 7 and 14 degrees, so the middle ball flies straight ahead.
                float yawOffset = (i - (BALLS - 1) / 2.0F) * FAN;
                // Each ball carries its own hit damage, size, lifetime and burst values, so the
                // burst on landing is handled by the projectile and not by this ability.
                MoaShotProjectile projectile = new MoaShotProjectile(MissingProjectiles.MOA_BALL.get(), level, entity, this, DAMAGE, SIZE, LIFE, BLAST, BLAST_RADIUS);
                projectile.setGravity(0.02F);
                // Only the yaw is fanned; every ball shares the user's pitch, speed 1.5 and
                // inaccuracy 0.5, and gravity was set just above so the arc is low.
                projectile.m_37251_(entity, entity.m_146909_(), entity.m_146908_() + yawOffset, 0.0F, SPEED, 0.5F);
                level.m_7967_(projectile);
                // The growth cloud is deferred by one tick so it appears where the projectile has
                // moved to; its radius is 1.6 plus up to 0.2 of random spread.
                AkumaTickQueue.runIn(1, () -> MoaParticles.grow(level, projectile.m_20182_(), 1.6D + level.m_213780_().m_188500_() * 0.2D, AkumaSpawnSize.get(projectile)));
            }
            // One launch sound plays per volley, not per ball.
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11928_, SoundSource.PLAYERS, 1.0F, 0.6F);
        }
        // This sits outside the server check, so the cooldown starts even when no ball was
        // spawned.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}

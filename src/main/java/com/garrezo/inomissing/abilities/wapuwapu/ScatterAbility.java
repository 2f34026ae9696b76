/*
 * Sends enemies and moving projectiles near the user to random spots a few blocks away. On cast,
 * act gathers living targets and in-flight projectiles around the user's middle and filters out
 * pets, crouching allies, non-player bosses and protected targets. If nothing is found, the user
 * gets a message and a short cooldown. Otherwise each target gets its own spot from place(), which
 * samples headings pointing away from the user and distances scaled by the user's size. Living
 * things are grounded and checked for landing room; projectiles only need room. Anything without a
 * spot stays where it is.
 */
package com.garrezo.inomissing.abilities.wapuwapu;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.akumalib.util.StrongBodies;
import com.garrezo.inomissing.entities.FuwaLionEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

// SCATTER — every enemy and projectile around the user is warped a few blocks away,
// each one to a different random spot.
public class ScatterAbility extends GestureCastAbility {

    // Radius around the user that is affected.
    private static final double RADIUS = 6.0;
    // How far away things are sent.
    private static final double NEAREST = 4.0;
    /**
     * With NEAREST this bounds the send distance to 4 to 8 blocks before size scaling.
     */
    private static final double FARTHEST = 8.0;
    /**
     * Number of random spots place() samples per target before giving up.
     */
    private static final int TRIES = 12;
    /**
     * Passed to the base class and to the charge tooltip.
     */
    private static final int KEY_TICK = 4;

    private static final int POSE_TICKS = 10;
    private static final float COOLDOWN = 400F;
    /**
     * The stat line shows the unscaled range, "4 to 8 blocks".
     */
    private static final Component STAT_DISTANCE = MissingRegistry.stat("wapu_scatter_distance", "Sent");
    /**
     * The mob goal wrappers use the area goal with a 0 to 6 block window and the anti-projectile
     * goal, matching the two kinds of target act moves.
     */
    public static final RegistryObject<AbilityCore<ScatterAbility>> INSTANCE = MissingRegistry.registerAbility("wapu_scatter", "Scatter", (id, name) ->
            new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, ScatterAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            Pair.of("Every enemy and projectile around the user is warped a few blocks away from them, each one somewhere else", null),
                            Pair.of("Their own pets and crouching allies stay. Bosses are too strong for it", null)))
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            ChargeComponent.getTooltip(KEY_TICK),
                            (entity, ability) -> new AbilityStat.Builder(STAT_DISTANCE, (int) NEAREST, (int) FARTHEST)
                                    .withUnit(Component.m_237113_(" blocks")).build().getStatDescription(),
                            RangeComponent.getTooltip((float) RADIUS, RangeComponent.RangeType.AOE),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/wapu_scatter.png"))
                    .addGoalWrapper(
                            (mob, core) -> new OneShotGoals.Area<>(mob, core)
                                    .setMinDistance(0f).setMaxDistance((float) RADIUS),
                            OneShotGoals.AntiProjectile::new)
                    .build("inomissing"));

    public ScatterAbility(AbilityCore<ScatterAbility> core) {
        // The base class gets the pose and key tick; the cast override below is where the work
        // happens.
        super(core, MissingAnimations.WAPU_SCATTER, POSE_TICKS, KEY_TICK);
        this.addComponents(this.animationComponent, this.castComponent);
    }

    @Override
    protected void cast(LivingEntity entity, IAbility ability) {
        this.act(entity);
    }

    private void act(LivingEntity entity) {
        // Runs only on the server and only while the user is alive, so a dead user neither
        // scatters nor spends cooldown.
        if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_())
            return;

        // The box is only a coarse prefilter; the two queries below narrow it with round distance
        // checks from the center.
        AABB search = entity.m_20191_().m_82400_(RADIUS);
        // Scales the sending distance with the user's size.
        double reach = SizeRule.reach(entity, INSTANCE.get(), 1.0);
        // Center at half the user's height, so targets above or below are measured from the user's
        // middle.
        Vec3 center = entity.m_20182_().m_82520_(0.0, entity.m_20206_() * 0.5, 0.0);

        // The distance is measured from each target's box center, plus half its width. A mob 2
        // blocks wide therefore still counts when its center is up to 7 blocks away.
        List<LivingEntity> bodies = level.m_6443_(LivingEntity.class, search,
            (target) -> target.m_6084_()
                && target.m_20191_().m_82399_().m_82554_(center) <= RADIUS + target.m_20205_() * 0.5
                && AkumaAim.mayFight(entity, target, INSTANCE.get())
                // The user's own pets and crouching allies stay.
                && !WapuHelper.comes(entity, target, INSTANCE.get())
                // Strong bodies (bosses) are not moved, players always are.
                && (target instanceof Player || !StrongBodies.is(target))
                && AkumaProtection.canUseAbilityAt(target, INSTANCE.get()));

        // Projectiles are measured from their position with no width allowance. The user's own
        // shots are excluded. A squared speed above 0.01 means more than 0.1 blocks per tick.
        List<Projectile> shots = level.m_6443_(Projectile.class, search,
            (projectile) -> projectile.m_6084_()
                && projectile.m_19749_() != entity
                && projectile.m_20182_().m_82554_(center) <= RADIUS
                // Only projectiles still in flight.
                && !projectile.m_20096_() && projectile.m_20184_().m_82556_() > 0.01);

        // When there is nothing to move, the 10-tick cooldown replaces the full 400.
        if (bodies.isEmpty() && shots.isEmpty()) {
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.wapu.nothing_near"));
            this.cooldownComponent.startCooldown(entity, 10F);
            return;
        }

        // One burst of particles at the user for the whole cast.
        WapuParticles.scatter(level, entity);

        for (LivingEntity who : bodies) {
            // Each target draws its own random spot, so two targets rarely land together.
            Vec3 place = place(level, entity, who, true, reach);
            // When place() returns null, that target is left where it is.
            if (place != null) {
                WapuHelper.warp(who, place);
                // Players are moved client-side too.
                if (who instanceof Player player) player.f_19864_ = true;
            }
        }

        for (Projectile shot : shots) {
            Vec3 place = place(level, entity, shot, false, reach);
            if (place != null) {
                // Particles where the projectile leaves and where it arrives.
                WapuParticles.shot(level, shot.m_20182_(), SizeScale.get(entity));
                // Only the position changes; nothing here touches the projectile's motion, so it
                // flies on from the new spot.
                shot.m_6034_(place.f_82479_, place.f_82480_, place.f_82481_);
                WapuParticles.shot(level, place, SizeScale.get(entity));
            }
        }

        // The full cooldown applies even if some or all targets found no spot.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * Picks a random spot a few blocks from the thing, roughly away from the user. Living things
     * are put on the ground; projectiles only need room. Returns null if none of the tries fits.
     */
    @Nullable
    private static Vec3 place(ServerLevel level, LivingEntity entity, Entity thing, boolean ground, double scale) {
        RandomSource rng = level.m_213780_();
        // Direction from the user to the thing; random if they stand on the same spot.
        Vec3 drift = thing.m_20182_().m_82546_(entity.m_20182_());
        // A horizontal offset whose squared length is under 1E-4 (closer than 0.01 blocks) gives
        // no usable direction, so a random full-circle bearing is drawn. Otherwise atan2(z, x)
        // gives the heading from the user to the thing.
        double bearing = drift.m_165925_() < 1E-4 ? rng.m_188500_() * Math.PI * 2.0 : Math.atan2(drift.f_82481_, drift.f_82479_);

        // A failed try just moves on to the next one; after 12 failures the method gives up.
        for (int i = 0; i < TRIES; i++) {
            // Within a quarter turn either side of that direction.
            double course = bearing + (rng.m_188500_() - 0.5) * Math.PI;
            // With a random draw of 0.5 and scale 1, the radius is (4 + 0.5 * 4) * 1 = 6 blocks.
            // At scale 2 it is 12.
            double radius = (NEAREST + rng.m_188500_() * (FARTHEST - NEAREST)) * scale;
            // The offset starts from the thing, not the user, and keeps its height; only grounded
            // spots get a new y below.
            Vec3 at = thing.m_20182_().m_82520_(Math.cos(course) * radius, 0.0, Math.sin(course) * radius);

            if (ground) {
                // The two search bounds grow with size: scale 1 gives 2 and 6, and scale 1.5 gives
                // 3 and 9. NaN means no ground was found within them.
                double y = FuwaLionEntity.groundAt(level, at.f_82479_, at.f_82480_, at.f_82481_,
                    (int) Math.ceil(2.0 * scale), (int) Math.ceil(6.0 * scale));
                if (Double.isNaN(y))
                    continue;
                at = new Vec3(at.f_82479_, y, at.f_82481_);
            }

            // A spot whose block position fails this level check is dropped before any landing
            // test.
            if (!level.m_46749_(BlockPos.m_274446_(at)))
                continue;

            // Living things must pass the full landing check for this ability; projectiles only
            // need to fit.
            if (ground ? WapuHelper.canLand(thing, at, INSTANCE.get()) : WapuHelper.fits(thing, at))
                return at;
        }

        return null;
    }
}

/*
 * Runs a toggled lightning dome fixed where the user stood when it was raised. The use event
 * either lowers a running dome or, on the server, records the centre, sizes the wall from the
 * user's reach, spawns the dome entity and starts the continuous phase. Each tick it does three
 * things: it lands any pending gauntlet slam, shoves enemies inside the wall outward while picking
 * the nearest one for the next slam, and turns back hostile shots that are about to cross the wall
 * inward. While it runs, the ability reports both gauntlets as held, so the shared hand budget
 * blocks other kote techniques; the end event removes the dome, clears the shared state and starts
 * the cooldown.
 */
package com.garrezo.inomissing.abilities.kotekote;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.Shots;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.entities.KoteDomeEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Raises a lightning dome on the spot that turns back shots from outside, throws
 * enemies out and crashes a gauntlet on the nearest enemy every second. It takes
 * both gauntlets while the dome stands.
 */
public class GrandeAbility extends Ability implements KoteHelper.Holding {

    /**
     * Base wall radius, before it is scaled by the user's reach.
     */
    private static final float RADIUS = 5f;
    /** How long the dome stands once it rises. */
    private static final float TICKS = 160;
    /**
     * Base slam damage, passed through scaledDamage and then AkumaSize.damage when a slam lands.
     */
    private static final float SLAM = 12;
    /** Ticks between gauntlet slams. */
    private static final int SLAM_EVERY = 20;
    /**
     * Width of the band beyond the wall where enemies can still be picked for a slam, scaled by
     * reach; the same scaled value sizes the shock ring under a slammed target.
     */
    private static final double SLAM_OUTSIDE = 2.0;
    /**
     * Started only in the end event, so the cooldown counts from when the dome falls, not from
     * when it rose.
     */
    private static final float COOLDOWN = 480;
    /** Damage multiplier for those sheltered inside a dome. */
    public static final float SHELTERED = 0.8f;
    private static final Component STAT_DAMAGE_TAKEN = MissingRegistry.stat("damage_taken", "Damage Taken");

    /**
     * The AI wrapper keeps a minimum distance of 5, and the damage-taken line shows
     * shelterDamagePenalty as a buff.
     */
    public static final RegistryObject<AbilityCore<GrandeAbility>> INSTANCE = MissingRegistry.registerAbility("grande", "Grande",
        (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, GrandeAbility::new)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                Pair.of("Two giant gauntlets raise a dome of lightning over the user. Projectiles from outside are sent back, "
                    + "enemies inside are thrown out, and the user and their allies inside take less damage. Every second a giant "
                    + "gauntlet crashes on the nearest enemy in the dome or near its wall. Takes both of the user's gauntlets.", null),
                Pair.of("Use the ability again to lower the dome.", null)))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), ContinuousComponent.getTooltip(TICKS),
                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(SLAM)), RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                (e, a) -> new AbilityStat.Builder(STAT_DAMAGE_TAKEN, shelterDamagePenalty()).withSign("-").withUnit(Component.m_237113_("%")).withBuff(true).build().getStatDescription(),
                AkumaSourceTooltip.iconless())
            .setSourceHakiNature(SourceHakiNature.SPECIAL).setIcon(new ResourceLocation("inomissing", "textures/abilities/grande.png")).setSourceElement(SourceElement.LIGHTNING)
            .addGoalWrapper((mob, core) -> new OneShotGoals.ActiveGuard<>(mob, core).setMinDistance(5.0f)).build("inomissing"));

    private final AnimationComponent animationComponent;
    private final ContinuousComponent continuousComponent;

    /**
     * Centre of the dome, fixed at the use position so the wall does not follow the user; null
     * means no dome is running, and the tick then does nothing.
     */
    @Nullable private Vec3 middle;
    /**
     * Reach-scaled wall radius, recomputed on each raise.
     */
    private float radius = RADIUS;
    @Nullable private KoteDomeEntity dome;
    /**
     * Target that has been wound up and is waiting for its slam to land.
     */
    @Nullable private LivingEntity struck;
    /**
     * Continue time at which the pending slam lands; it only matters while struck is non-null.
     */
    private int strikeAt = -1;

    public GrandeAbility(AbilityCore<GrandeAbility> core) {
        super(core);

        this.animationComponent = new AnimationComponent(this);
        this.continuousComponent = new ContinuousComponent(this, true).addTickEvent(this::onTick).addEndEvent(this::onEnd);

        this.addComponents(this.animationComponent, this.continuousComponent);

        // While the dome stands a press always goes through, so it can be lowered
        this.addCanUseCheck((e, a) -> this.continuousComponent.isContinuous() ? Result.success() : KoteHelper.needing(2).canUse(e, a));
        // Because gauntletsHeld returns 2 while the dome runs, the slot is not greyed then, even
        // though the hands are full.
        KoteHelper.greyWhileFull(this, 2);

        this.addUseEvent(this::onUseEvent);
    }

    @Override
    public int gauntletsHeld() {
        // Counts against the budget of two hands, so any technique needing a hand fails while the
        // dome stands.
        return this.continuousComponent.isContinuous() ? 2 : 0;
    }

    /**
     * Whether {@code target} stands inside a dome owned by itself or by someone
     * who is not its enemy.
     */
    public static boolean shelters(LivingEntity target) {
        // Finds nearby domes; a dome with no owner never shelters.
        return !target.m_9236_().m_6443_(KoteDomeEntity.class, target.m_20191_().m_82400_(16), (dome) -> {
            LivingEntity owner = dome.getOwner();
            // Squared distance against squared radius avoids a square root; the owner is sheltered
            // in their own dome, and so is anyone the owner does not count as an enemy.
            return owner != null && target.m_20182_().m_82557_(dome.m_20182_()) <= dome.getRadius() * dome.getRadius()
                && (target == owner || !AkumaTargeting.isEnemy(owner, target));
        }).isEmpty();
    }

    /** The damage mitigation inside the dome, in percent, for the description line. */
    private static int shelterDamagePenalty() {
        // (1 - 0.8) * 100 comes out near 20 in float arithmetic, so rounding makes the line read
        // 20.
        return Math.round((1 - SHELTERED) * 100);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Stopping continuity runs onEnd, which removes the dome and starts the cooldown.
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // The dome and sound are only created on the server, but the animation and continuity
        // start on both sides.
        if (entity.m_9236_() instanceof ServerLevel level) {
            this.middle = entity.m_20182_();
            // The wall grows with the user's reach
            this.radius = (float) SizeRule.reach(entity, INSTANCE.get(), RADIUS);
            // The dome lives 5 ticks longer than the continuous phase, and onEnd also discards it
            // explicitly.
            this.dome = new KoteDomeEntity(MissingProjectiles.KOTE_DOME.get(), level, entity, this.middle, this.radius, (int) TICKS + 5);
            level.m_7967_(this.dome);

            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12090_, SoundSource.PLAYERS, 0.5f, 1.6f);
        }

        this.animationComponent.start(entity, MissingAnimations.GRANDE, 20);
        this.continuousComponent.startContinuity(entity, TICKS);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        Vec3 middle = this.middle;
        // Skips client ticks, and ticks after onEnd has cleared middle.
        if (!(entity.m_9236_() instanceof ServerLevel level) || middle == null) {
            return;
        }

        double wallInner = this.radius;
        // For example, a radius of 5 and a scaled band of 2 give an outer edge of 7.
        double wallOuter = wallInner + SizeRule.reach(entity, INSTANCE.get(), SLAM_OUTSIDE);
        int time = (int) this.continuousComponent.getContinueTime();
        // Wind-ups fall on times 13, 33, 53 and so on, so each slam lands 7 ticks later at 20, 40,
        // 60, one per second.
        boolean strike = (time + 7) % SLAM_EVERY == 0;

        // The crash lands a few ticks after the wind-up
        if (this.struck != null && time >= this.strikeAt) {
            if (this.struck.m_6084_()) {
                this.slam(level, entity, this.struck);
            }
            this.struck = null;
        }

        // Push enemies out of the dome and pick the nearest one for the next crash
        LivingEntity target = null;
        // Square box around the centre, narrowed to a sphere of the outer radius.
        List<LivingEntity> nearby = AbilityContext.fixed(
            () -> level.m_6443_(LivingEntity.class, new AABB(middle, middle).m_82400_(wallOuter),
                (o) -> o.m_20182_().m_82557_(middle) <= wallOuter * wallOuter));

        for (LivingEntity candidate : nearby) {
            // Skips the user, non-enemies, and anyone AkumaAim forbids the user to fight.
            if (candidate == entity || !AkumaTargeting.isEnemy(entity, candidate) || !AkumaAim.mayFight(entity, candidate, INSTANCE.get())) {
                continue;
            }

            // Only the horizontal offset is kept, so the shove never lifts or sinks a target
            // because of height.
            Vec3 outward = candidate.m_20182_().m_82546_(middle).m_82542_(1, 0, 1);

            if (candidate.m_20182_().m_82557_(middle) <= wallInner * wallInner) {
                // Applied on every tick the enemy stays inside; at the exact centre the offset is
                // zero, so the user's yaw gives the push direction instead.
                AkumaMotion.shoveAlong(candidate,
                    outward.m_82556_() < 0.0001 ? Vec3.m_82498_(0, entity.m_146908_()) : outward.m_82541_(), 0.7, 0.2);
            }

            // On wind-up ticks, enemies in the band outside the wall can also be picked, though
            // they are not shoved.
            if (strike && (target == null || candidate.m_20275_(middle.f_82479_, middle.f_82480_, middle.f_82481_)
                < target.m_20275_(middle.f_82479_, middle.f_82480_, middle.f_82481_))) {
                target = candidate;
            }
        }

        // The dome plays the wind-up now, and the slam lands 7 ticks later.
        if (target != null && this.dome != null) {
            this.dome.strike(target);
            this.struck = target;
            this.strikeAt = time + 7;
        }

        // The wall turns any hostile shot about to cross it inward back on its thrower
        List<Projectile> shots = AbilityContext.fixed(
            () -> level.m_6443_(Projectile.class, new AABB(middle, middle).m_82400_(wallInner + 2.0),
                (p) -> Shots.hostile(entity, p)));

        // Shots that are not hostile to the user were already filtered out of the list.
        for (Projectile shot : shots) {
            double distance = shot.m_20182_().m_82554_(middle);
            double next = shot.m_20182_().m_82549_(shot.m_20184_()).m_82554_(middle);

            // A shot counts as crossing inward when it is not yet well inside, its next position
            // reaches the wall, and it is closing in: with radius 5, a shot at 5.6 moving to 5.1
            // is turned back. A shot already at 4 is left alone, and so is any shot moving
            // outward.
            if (distance > wallInner - 0.5 && next <= wallInner + 0.2 && next < distance) {
                Shots.turnBack(shot, entity);
                KoteHelper.sparks(level, shot.m_20182_(), 6, 0.2);
            }
        }
    }

    /**
     * A gauntlet crashing on the struck target; the effects play only if the hit lands.
     */
    private void slam(ServerLevel level, LivingEntity entity, LivingEntity struck) {
        // Mid-height of the target, where the sparks and bolts start.
        Vec3 point = struck.m_20182_().m_82520_(0, struck.m_20206_() * 0.5, 0);

        // All effects depend on the hurt landing, so a blocked or immune target produces no
        // visuals.
        if (AkumaAbilityHelper.hurtBurst(struck, TechniqueSource.of(entity, INSTANCE.get()),
            AkumaSize.damage(entity, this, AkumaAbilityHelper.scaledDamage(SLAM)))) {
            KoteHelper.sparks(level, point, 14, 0.4);
            // Shockwave ring on the ground under the target
            KoteHelper.shock(level, struck.m_20182_().m_82520_(0, 0.05, 0),
                SizeRule.reach(entity, INSTANCE.get(), SLAM_OUTSIDE), false, 0);
            // Flash at the top of the target
            KoteHelper.flash(level, entity, INSTANCE.get(), struck.m_20182_().m_82520_(0, struck.m_20206_(), 0), 1.4f);
            // Four bolts with no downward limit, so their pitch can be anywhere within 90 degrees.
            KoteHelper.lightning(level, entity, INSTANCE.get(), point, 4, 1.5f, 0.8f, 10, false);
            level.m_5594_(null, struck.m_20183_(), SoundEvents.f_12316_, SoundSource.PLAYERS, 1.4f, 0.5f);
        }
    }

    /**
     * Runs both on a second press and when the continuous time runs out.
     */
    private void onEnd(LivingEntity entity, IAbility ability) {
        this.animationComponent.stop(entity);
        if (this.dome != null) {
            this.dome.m_146870_();
        }
        this.dome = null;
        this.middle = null;
        // Clearing struck drops a slam still waiting to land, so it never hits after the dome has
        // fallen.
        this.struck = null;
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

}

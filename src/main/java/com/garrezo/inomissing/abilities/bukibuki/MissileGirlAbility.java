/*
 * Turns the user into a missile that flies along their look and ends each flight with either a
 * detonation or a soft landing. onBegin resets the per-flight fields and turns gravity off.
 * onWork, run with the hold's tick count, sets velocity on the side that moves the entity; on the
 * server it also draws the trail and runs crash checks that set met and stop the hold. onFinish
 * restores gravity and, on the server, either grants a soft landing or detonates through blast and
 * burst, with exploded keeping one flight from detonating twice.
 */
package com.garrezo.inomissing.abilities.bukibuki;

import com.garrezo.akumalib.util.AbilityLifecycle;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityExplosion;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ExplosionComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Buki-Buki | Missile Girl — the user becomes a missile that flies where they look and
 * explodes on contact. Using the ability again detonates at once.
 */
public class MissileGirlAbility extends BukiFormAbility {

    /** Flight time budget. */
    private static final int HOLD = 100;
    /** Extra speed multiplier while the user is launched. */
    private static final double LAUNCH_SPEED = 1.8;
    /**
     * Multiplier on blast radius and damage when the user carries the launched effect.
     */
    private static final float LAUNCH_BLAST = 1.5F;
    /**
     * Base velocity in blocks per tick; the look vector is a unit vector, so this is the flight
     * speed (1.98 when launched).
     */
    private static final double SPEED = 1.1;
    /** Ticks of flight before crash checks start. */
    private static final int ARMED = 6;
    /** Ticks pinned against terrain before flight counts as stuck. */
    private static final int STALL_TICKS = 3;
    /**
     * Radius and static damage of the single, non-awakened explosion.
     */
    private static final float BLAST = 4.0F;
    private static final float DAMAGE = 20.0F;
    private static final float COOLDOWN = 600.0F;

    // Awakened split warhead: three smaller blasts around the impact point.
    private static final int SPLIT = 3;
    /**
     * Each split warhead is smaller and weaker than the single blast; SPLIT_SPREAD is the ring
     * radius before size scaling.
     */
    private static final float SPLIT_BLAST = 3.0F;
    private static final float SPLIT_DAMAGE = 10.0F;
    private static final double SPLIT_SPREAD = 2.0;

    /**
     * Key handed to grantSoftLanding on every landing or detonation path of onFinish.
     */
    public static final String SOFT_LANDING = "inomissing.buki_soft_landing";
    /**
     * Persistent-data flag set on a player who disconnects mid-flight, in place of any explosion.
     */
    public static final String LEFT_IN_FLIGHT = "inomissing.buki_left_in_flight";

    /**
     * The advanced tooltip shows 20 scaled damage normally and 10 scaled damage x3 for awakened
     * users.
     */
    public static final RegistryObject<AbilityCore<MissileGirlAbility>> INSTANCE = MissingRegistry.registerAbility("missile_girl", "Missile Girl",
            (abilityId, abilityName) -> {
                var desc = AbilityHelper.registerDescriptionText("inomissing", abilityId, new Pair[]{ImmutablePair.of(
                        "Turns the user into a missile that flies where they look and explodes on the first thing it hits. Use the ability again to explode at once. The blast does not hurt the user.", null)});
                return new AbilityCore.Builder<>(abilityId, abilityName,
                        AbilityCategory.DEVIL_FRUITS, MissileGirlAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ContinuousComponent.getTooltip((float) HOLD),
                                // Awakened users see the split warhead instead of the single blast.
                                Awakened.either(
                                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                        (entity, ability) -> Component.m_237113_(
                                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(SPLIT_DAMAGE))
                                                        .expand(entity, ability).getString()
                                                        + " §6x" + SPLIT + "\u00A7r, blast §6" + SPLIT_BLAST)),
                                RangeComponent.getTooltip(110, RangeComponent.RangeType.LINE),
                                AkumaSourceTooltip.iconless())
                        .setSourceHakiNature(SourceHakiNature.IMBUING)
                        .addGoalWrapper(OneShotGoals.Dash::new)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/missile_girl.png"))
                        .setSourceElement(SourceElement.EXPLOSION)
                        .build("inomissing");
            });

    /**
     * Added to the ability in the constructor so blast can build explosions owned by this ability.
     */
    private final ExplosionComponent explosionComponent = new ExplosionComponent(this);

    /**
     * Server position on the previous work tick, null until the first one; used to detect a
     * stalled flight.
     */
    @Nullable
    private Vec3 last;
    /**
     * Set once onFinish passes its first checks; blocks a second detonation until onBegin clears
     * it.
     */
    private boolean exploded;
    /**
     * Server work ticks so far this flight; crash checks wait for ARMED, and zero means the user
     * never flew.
     */
    private int flown;
    /**
     * Consecutive ticks the user has been both slow and overlapping terrain.
     */
    private int stalls;
    /**
     * True when a crash check found contact, which forces a detonation in onFinish.
     */
    private boolean met;

    /**
     * Only the explosion component is added here; the rest comes from the superclass.
     */
    public MissileGirlAbility(AbilityCore<MissileGirlAbility> core) {
        super(core);
        this.addComponents(this.explosionComponent);
    }

    @Override
    protected MorphInfo form() {
        return MissingMorphs.BUKI_MISSILE.get();
    }

    @Override
    protected float holdTime() {
        return HOLD;
    }

    @Override
    protected float cooldown() {
        return COOLDOWN;
    }

    /**
     * Marks the whole body as transformed, unlike the arm-only revolver.
     */
    @Override
    protected boolean wholeBody() {
        return true;
    }

    @Override
    protected AnimationId<?> castPose() {
        return MissingAnimations.BUKI_MISSILE_CAST;
    }

    @Override
    protected Vec3[] limbs(LivingEntity entity) {
        // A single point at the middle of the body.
        return new Vec3[]{entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.5, 0)};
    }

    /**
     * Clears every per-flight field so a new flight never inherits last flight's contact, stall
     * count or exploded flag.
     */
    @Override
    protected void onBegin(LivingEntity entity) {
        this.last = null;
        this.exploded = false;
        this.flown = 0;
        this.stalls = 0;
        this.met = false;
        AbilityLifecycle.noGravity(entity);
        // Low-pitched launch sound at the user's block position.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11932_, SoundSource.PLAYERS, 1.4F, 0.6F);
    }

    @Override
    protected void onWork(LivingEntity entity, int chargeTick) {
        // Fall distance is zeroed every tick so a long flight builds up no fall damage.
        entity.f_19789_ = 0;
        AbilityLifecycle.noGravity(entity);

        var look = entity.m_20154_();

        // Players have their movement applied on the client and other entities on the server, so
        // velocity is set only on that side.
        if (((entity instanceof Player) ? entity.m_9236_().m_5776_() : !entity.m_9236_().m_5776_())) {
            // A launched user flies faster.
            var speed = MissileGirlAbility.launched(entity) ? LAUNCH_SPEED * SPEED : SPEED;
            // The look is read fresh each tick, so turning the head steers the missile.
            entity.m_20256_(look.m_82490_(speed));
            if (!(entity instanceof Player)) {
                // Flags the velocity change so the server sends it to clients for non-player
                // entities.
                entity.f_19864_ = true;
            }
        }

        // Server side: exhaust trail behind the user, then the crash checks.
        if (entity.m_9236_() instanceof ServerLevel serverLevel) {
            // Point 0.4 above the feet and one block behind along the look; two flames and two
            // smoke puffs per tick trail from it at 0.3-block steps.
            var tail = entity.m_20182_().m_82520_(0, 0.4, 0).m_82546_(look);
            for (var flame = 0; flame < 2; flame++) {
                BukiParticles.one(entity, this.getCore(), MissingParticles.BUKI_FLAME,
                        tail.m_82546_(look.m_82490_((double) flame * 0.3)),
                        look.m_82490_(-0.1), 0.45F, 6);
                BukiParticles.one(entity, this.getCore(), MissingParticles.BUKI_SMOKE,
                        tail.m_82546_(look.m_82490_(0.5 + (double) flame * 0.3)),
                        Vec3.f_82478_, 0.4F, 8);
            }

            var pos = entity.m_20182_();
            // At 1.1 blocks per tick, moving under 0.33 since the last tick means something is
            // holding the user back.
            var stuck = this.last != null && pos.m_82554_(this.last) < 0.33;
            // Updated before the arming check so stall detection has a baseline the moment checks
            // begin.
            this.last = pos;

            // Pre-increment: ticks 1 to 5 return here, and checks start when flown reaches 6,
            // giving the missile time to leave the ground.
            if (++this.flown < ARMED) {
                return;
            }

            // A block ahead of the nose, the body pinned in terrain, or a nearby target ends the flight.
            var noseHit = !serverLevel.m_45756_(entity, entity.m_20191_().m_82383_(look.m_82490_(0.6)));
            // Collision test on the box grown by 0.3 on every side.
            var bodyHit = !serverLevel.m_45756_(entity, entity.m_20191_().m_82400_(0.3));
            // Any tick that is not both slow and overlapping resets the count, so three
            // consecutive such ticks are needed.
            this.stalls = stuck && bodyHit ? this.stalls + 1 : 0;
            var stuckHit = this.stalls >= STALL_TICKS;
            // Any fightable living entity within 0.6 blocks of the box counts as a hit.
            var entityHit = !serverLevel.m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(0.6), e -> AkumaAim.mayFight(entity, e, this.getCore())).isEmpty();

            if (noseHit || entityHit || stuckHit) {
                // Remember the contact so onFinish detonates.
                this.met = true;
                this.continuousComponent.stopContinuity(entity);
            }
            // Server ticks end here; nothing after the crash checks runs.
            return;
        }
    }

    /**
     * Flash, shards and smoke where a blast lands, then the reform animation.
     */
    private void burst(LivingEntity entity, Vec3 at) {
        // One flash at the blast point, then 18 shards that each spawn two particles.
        BukiParticles.one(entity, this.getCore(), MissingParticles.BUKI_FLASH, at, Vec3.f_82478_, 2.4F, 3);
        // Each shard picks a random direction with its height scaled by 0.6 and normalised, giving
        // a flatter spread.
        for (var shard = 0; shard < 18; shard++) {
            var dir = new Vec3(
                    entity.m_217043_().m_188583_(),
                    entity.m_217043_().m_188583_() * 0.6,
                    entity.m_217043_().m_188583_()).m_82541_();
            BukiParticles.one(entity, this.getCore(), MissingParticles.BUKI_SHARD, at, dir.m_82490_(0.22), 0.2F, 3);
            // A second shard starts around the user's body and flies back into it.
            var chest = entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.5, 0);
            BukiParticles.one(entity, this.getCore(), MissingParticles.BUKI_SHARD,
                    chest.m_82549_(dir.m_82490_(1.4)),
                    dir.m_82490_(-0.25), 0.2F, 6);
        }
        for (var puff = 0; puff < 6; puff++) {
            BukiParticles.one(entity, this.getCore(), MissingParticles.BUKI_SMOKE,
                    at.m_82520_(entity.m_217043_().m_188583_() * 0.4, 0.2, entity.m_217043_().m_188583_() * 0.4),
                    new Vec3(0, 0.03, 0), 0.7F, 8);
        }
        // Reform animation of 10 ticks, started once per blast, so three times on the awakened
        // path.
        this.animationComponent.start(entity, MissingAnimations.BUKI_MISSILE_REFORM, 10);
    }

    /** Block-breaking explosion at {@code center} that spares the user. */
    private AbilityExplosion blast(LivingEntity entity, Vec3 center, float radius, float damage, boolean sound) {
        var explosion = this.explosionComponent.createExplosion(entity, entity, center.f_82479_, center.f_82480_, center.f_82481_, radius);
        // The owner flag is turned off so the user takes no damage from their own blast.
        explosion.setDamageOwner(false);
        // Static damage fixes the hit value instead of letting it fall off with distance.
        explosion.setStaticDamage(damage);
        explosion.setDestroyBlocks(true);
        explosion.setExplosionSound(sound);
        explosion.m_46061_();
        // Returned so callers can read damagedEntities after the blast.
        return explosion;
    }

    private static boolean launched(LivingEntity entity) {
        return entity.m_21023_(MissingEffects.LAUNCHED.get());
    }

    @Override
    protected void onFinish(LivingEntity entity) {
        // Gravity comes back first so every exit below, including the client and disconnect
        // returns, restores it.
        AbilityLifecycle.endNoGravity(entity);

        // Only the server detonates, and exploded stops a repeated onFinish from blowing up the
        // same flight twice.
        if (entity.m_9236_().m_5776_() || this.exploded) {
            return;
        }
        this.exploded = true;

        // A player who disconnected mid-flight is only flagged.
        if (entity instanceof ServerPlayer player && player.m_9232_()) {
            // No explosion for a disconnected player; only the flag is written.
            entity.getPersistentData().m_128379_(LEFT_IN_FLIGHT, true);
            return;
        }

        // Nothing to do for a removed entity or one that never flew.
        if (!entity.m_213877_() && this.flown != 0) {
            // Fall distance is cleared again so the drop after the flight starts from zero.
            entity.f_19789_ = 0;
            // Tired when the hold has a positive threshold and the continue time has reached it,
            // meaning the full hold ran out; a zero threshold never counts as tired.
            var tired = this.continuousComponent.getThresholdTime() > 0
                    && this.continuousComponent.getContinueTime() >= this.continuousComponent.getThresholdTime();
            // Reaching this branch needs, among other checks, no contact, no timeout and a living
            // user; such a flight lands softly without exploding.
            if (!this.met && !endedByHer && !tired && entity.m_6084_()) {
                // Flight ended without contact: land softly instead of detonating.
                AbilityLifecycle.grantSoftLanding(entity, SOFT_LANDING);
                return;
            }
            // Impact point half a block ahead along the look and 0.4 above the feet.
            var point = entity.m_20182_().m_82549_(entity.m_20154_().m_82490_(0.5)).m_82520_(0, 0.4, 0);
            // A launched user scales both radius and damage by 1.5: the single blast becomes
            // radius 6.0 with damage 30.
            var scale = launched(entity) ? LAUNCH_BLAST : 1.0F;
            if (Awakened.isAwakened(entity)) {
                // Three warheads on a ring around the impact point, perpendicular to the look.
                // The first carries the explosion sound.
                var look3 = entity.m_20154_();
                // The cross product of look and up gives a horizontal right vector.
                var horizontal3 = look3.m_82537_(new Vec3(0, 1, 0));
                // A vertical look has no horizontal axis — fall back to +X.
                var right = horizontal3.m_82556_() < 1.0E-4D ? new Vec3(1, 0, 0) : horizontal3.m_82541_();
                // right crossed with look is perpendicular to both, so right and warhead span a
                // plane facing the look.
                var warhead = right.m_82537_(look3).m_82541_();
                // The ring's radius scales with the user's reach size.
                var spread = SPLIT_SPREAD * AkumaSize.factor(entity, this, AkumaSize.Family.REACH);
                for (var shot = 0; shot < SPLIT; shot++) {
                    // Angles start at pi/2 and step by 2pi/3; with spread 2, shot 0 lands 2 along
                    // warhead and shot 1 at cos 7pi/6 and sin 7pi/6, about -1.73 right and -1.0
                    // warhead.
                    var angle = Math.PI * 2 * shot / SPLIT + Math.PI / 2;
                    var at = point
                            .m_82549_(right.m_82490_(Math.cos(angle) * spread))
                            .m_82549_(warhead.m_82490_(Math.sin(angle) * spread));
                    // Only shot 0 plays the explosion sound, so three blasts make one sound.
                    var split = blast(entity, at, SPLIT_BLAST * scale, SPLIT_DAMAGE * scale, shot == 0);
                    burst(entity, at);
                    // Targets hit by the first two warheads get their frames opened.
                    if (shot < 2) {
                        for (var hit : split.damagedEntities) {
                            if (hit instanceof LivingEntity eater && AkumaAim.mayFight(entity, eater, this.getCore())) {
                                AkumaAbilityHelper.openFrames(eater);
                            }
                        }
                    }
                }
            } else {
                // Non-awakened path: one blast and one burst at the impact point.
                blast(entity, point, BLAST * scale, DAMAGE * scale, true);
                burst(entity, point);
            }
            // The user also lands softly after a detonation.
            AbilityLifecycle.grantSoftLanding(entity, SOFT_LANDING);
        }
    }
}

package com.garrezo.inomissing.abilities.matomato;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.SizeGuard;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.entities.MatoMassEntity;
import com.garrezo.inomissing.network.MatoGuidedPacket;
import com.garrezo.inomissing.network.MatoMarksPacket;
import com.garrezo.inomissing.network.MissingNetwork;
import com.garrezo.inomissing.util.SizeRule;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/**
 * Steers the projectiles and tossed items of a Mato Nage user toward the mark of the active hand,
 * flies bodies thrown with Mato Nage toward their target, and keeps players told where their
 * marks are.
 *
 * Every steered shot and flight has a time limit and ends when its target dies or leaves the
 * level.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class MatoShots {

    private MatoShots() {}

    /** Persistent-data key holding the entity's no-gravity flag from before it was steered. */
    public static final String GRAVITY = "inomissing_mato_gravity";

    /** Set on a player who was last sent at least one mark, so an emptied list is still sent once. */
    private static final String SENT = "inomissing_mato_sent";

    /** Minimum speed of a steered shot. */
    private static final double SPEED = 1.2;
    /** How much of the difference toward the target a shot's motion takes each tick. */
    private static final double TURN = 0.35;
    /** How many ticks a shot may be steered. */
    private static final int SHOT_TICKS = 200;

    /** Maximum distance a flown body moves per tick. */
    public static final double BODY_SPEED = 1.3;
    /** How many ticks a body may be flown. */
    public static final int BODY_TICKS = 120;

    /** Damage that always makes a mass drop its victim, unless a quarter of the victim's max health is less. */
    private static final float HEAVY = 8;

    private static final List<Shot> SHOTS = new ArrayList<>();
    private static final List<Flight> FLIGHTS = new ArrayList<>();

    /** Victims held by a mato mass. */
    private static final Map<LivingEntity, MatoMassEntity> ARKS = new WeakHashMap<>();

    /** Base damage multiplier of a thrown weapon. */
    public static final float WEAPON = 2.0F;

    /** One steered shot and the target it follows. */
    private static final class Shot {
        final Entity shot;
        final LivingEntity owner;
        final LivingEntity target;
        /** The no-gravity flag the shot had before it was steered. */
        final boolean hadNoGravity;
        int ticks;

        Shot(final Entity shot, final LivingEntity owner, final LivingEntity target) {
            this.shot = shot;
            this.owner = owner;
            this.target = target;
            // The flag is read and stored before gravity is switched off, so the shot always
            // floats while steered and off() can give back what it had.
            this.hadNoGravity = MatoShots.hover(shot);
        }

        /** Ends the steering: restores gravity and tells clients it is no longer guided. */
        void off() {
            MatoShots.land(shot, hadNoGravity);
            MatoGuidedPacket.send(shot, null);
        }
    }

    /** One body being flown by Mato Nage toward its target, with the distance flown so far. */
    private static final class Flight {
        final LivingEntity body;
        final LivingEntity owner;
        final LivingEntity target;
        final NikudanAbility ability;
        final boolean hadNoGravity;
        int ticks;
        double distance;

        Flight(
            final LivingEntity body,
            final LivingEntity owner,
            final LivingEntity target,
            final NikudanAbility ability
        ) {
            this.body = body;
            this.owner = owner;
            this.target = target;
            this.ability = ability;
            // Same as a shot: the body's earlier no-gravity flag is stored in persistent data, so
            // a reload mid-flight can still restore it.
            this.hadNoGravity = MatoShots.hover(body);
        }

        void off() {
            MatoShots.land(body, hadNoGravity);
            MatoGuidedPacket.send(body, null);
        }
    }

    /** Turns gravity off, remembering what it was. */
    private static boolean hover(final Entity entity) {
        final var data = entity.getPersistentData();
        final boolean noGravity =
            data.m_128441_(GRAVITY) ? data.m_128471_(GRAVITY) : entity.m_20068_();

        data.m_128379_(GRAVITY, noGravity);
        entity.m_20242_(true);
        return noGravity;
    }

    /** Hands the entity its gravity back. */
    private static void land(final Entity entity, final boolean hadNoGravity) {
        entity.m_20242_(hadNoGravity);
        // Removing the key marks the entity as no longer held, so a later join in the level does
        // not restore gravity a second time.
        entity.getPersistentData().m_128473_(GRAVITY);
    }

    /**
     * Restores the gravity stored on an entity by an earlier flight, such as one cut short by a
     * reload.
     *
     * @return whether there was stored gravity to restore.
     */
    public static boolean reloaded(final Entity entity) {
        final var data = entity.getPersistentData();
        // Without a stored key there is nothing to undo, and the entity's current gravity is left
        // as it is.
        if (!data.m_128441_(GRAVITY)) return false;

        land(entity, data.m_128471_(GRAVITY));
        return true;
    }

    /** Whether the entity is currently a steered shot or a flown body. */
    private static boolean steered(final Entity entity) {
        for (final var shot : SHOTS)
            if (shot.shot == entity) return true;
        return entity instanceof LivingEntity living && flying(living);
    }

    /** Starts flying a body toward the target and tells clients which hand's mark guides it. */
    public static void send(final LivingEntity body, final LivingEntity owner, final LivingEntity target, final NikudanAbility ability) {
        // A body already in flight has that flight ended first.
        FLIGHTS.removeIf(flight -> {
            if (flight.body != body) return false;
            flight.off();
            return true;
        });

        FLIGHTS.add(new Flight(body, owner, target, ability));
        MatoGuidedPacket.send(body, MatoMarks.active(owner));

        // The body is dismounted and a mob's path is stopped, so neither riding nor pathfinding
        // fights the flight's movement.
        body.m_8127_();
        if (body instanceof Mob mob) mob.m_21573_().m_26573_();
    }

    /** Whether this body is being flown by Mato Nage. */
    public static boolean flying(final LivingEntity entity) {
        for (final var flight : FLIGHTS)
            if (flight.body == entity) return true;
        return false;
    }

    /** Records the mass carrying a victim, so a hard hit can make it drop them. */
    public static void ark(final LivingEntity owner, final MatoMassEntity mass) {
        // Keyed weakly, so a victim that is unloaded or removed drops out of the map without a
        // matching remove call.
        ARKS.put(owner, mass);
    }

    /** The living one behind a projectile, if there is one. */
    @Nullable
    private static LivingEntity shooter(final Entity projectile) {
        return projectile instanceof Projectile shot && shot.m_19749_() instanceof LivingEntity owner
            ? owner
            : null;
    }

    /** Steers a fired or thrown entity toward the active hand's mark, if Mato Nage is on and the mark is in range. */
    private static void steer(final LivingEntity shooter, final Entity projectile) {
        if (!MatoNageAbility.isOn(shooter)) return;

        final var target = MatoMarks.homing(shooter);
        // A shooter marked by its own hand is never steered at itself, and a mark beyond the
        // ability's range leaves the shot flying normally.
        if (target == null || target == shooter
            || target.m_20270_(shooter) > MatoHelper.range(shooter, MatoNageAbility.INSTANCE.get())) return;

        SHOTS.add(new Shot(projectile, shooter, target));

        // Tells clients which hand's mark the shot follows, once it has spawned for them.
        final var hand = MatoMarks.active(shooter);
        // Sending on the join tick could reach clients before the entity exists for them; one tick
        // later, and only if it still lives.
        AkumaTickQueue.runIn(1, () -> {
            if (projectile.m_6084_()) MatoGuidedPacket.send(projectile, hand);
        });
    }

    /** A projectile, caught when it joins the level. */
    @SubscribeEvent
    public static void onShot(final EntityJoinLevelEvent event) {
        final Entity entity = event.getEntity();
        if (event.getLevel().m_5776_()) return;

        // Gravity stored on anything loaded from disk or not currently steered is left over from
        // an earlier flight.
        if (event.loadedFromDisk() || !steered(entity)) reloaded(entity);

        // Only freshly spawned projectiles are steered.
        if (event.loadedFromDisk()) return;

        // Fishing hooks are skipped; they stay tied to their rod and are not steered.
        if (!(entity instanceof Projectile) || entity instanceof FishingHook) return;

        final var shooter = shooter(entity);
        if (shooter != null) steer(shooter, entity);
    }

    /** Pickup delay of a tossed item that is being steered. */
    private static final int PICKUP_DELAY = 40;

    /** Steers a tossed item like a projectile. */
    @SubscribeEvent
    public static void onToss(final ItemTossEvent event) {
        if (event.getPlayer().m_9236_().m_5776_()) {
            return;
        }

        final var item = event.getEntity();
        final int before = SHOTS.size();
        steer(event.getPlayer(), item);
        // steer adds at most one shot, so an unchanged size means the item was not taken and keeps
        // its normal pickup delay.
        if (SHOTS.size() <= before) {
            return;
        }

        item.m_32010_(PICKUP_DELAY);
    }

    @SubscribeEvent
    public static void onImpact(final ProjectileImpactEvent event) {
        if (event.getProjectile().m_9236_().m_5776_()) return;

        // A shot that hits something is no longer steered.
        release(event.getProjectile());
    }

    /** Stops steering the given shot. */
    private static void release(final Entity projectile) {
        final var shots = SHOTS.iterator();
        while (shots.hasNext()) {
            final var shot = shots.next();
            if (shot.shot != projectile) continue;

            shot.off();
            shots.remove();
        }
    }

    /** A hard enough hit on a carried victim makes its mass drop them. */
    @SubscribeEvent
    public static void onHurt(final LivingDamageEvent event) {
        final var victim = event.getEntity();
        final var mass = ARKS.get(victim);
        if (mass == null || !mass.m_6084_()) return;
        // The threshold is the lower of HEAVY and a quarter of max health: a victim with 20 max
        // health drops at 5 damage, one with 100 at 8.
        if (event.getAmount() < Math.min(HEAVY, victim.m_21233_() * 0.25F)) return;

        mass.drop();
        ARKS.remove(victim);
    }

    /** Clears the marks of the dead and ends every flight they were flown in or flying. */
    @SubscribeEvent
    public static void onDeath(final LivingDeathEvent event) {
        final var entity = event.getEntity();
        if (entity.m_9236_().m_5776_()) return;

        MatoMarks.died(entity);

        FLIGHTS.removeIf(flight -> {
            if (flight.body != entity && flight.owner != entity) return false;

            flight.off();
            return true;
        });
    }

    @SubscribeEvent
    public static void onLogIn(final PlayerEvent.PlayerLoggedInEvent event) {
        MatoMarks.loggedIn(event.getEntity());
    }

    @SubscribeEvent
    public static void onStopping(final ServerStoppingEvent event) {
        // Gives back the gravity of everything still steered or flown.
        SHOTS.forEach(Shot::off);
        SHOTS.clear();
        FLIGHTS.forEach(Flight::off);
        FLIGHTS.clear();
        ARKS.clear();
    }

    /** The damage weight of a thrown item: from its attack damage and enchantments for a weapon, 1 otherwise. */
    public static float weight(final ItemStack weapon, final LivingEntity target) {
        final double bonus = attackBonus(weapon);
        if (bonus <= 0) return 1;

        final double sharpness = EnchantmentHelper.m_44833_(weapon, target.m_6336_());
        return WEAPON * (float) (1 + bonus + sharpness);
    }

    /** Whether the item adds attack damage when held in the main hand. */
    public static boolean isWeapon(final ItemStack thrown) {
        return attackBonus(thrown) > 0;
    }

    private static double attackBonus(final ItemStack thrown) {
        double bonus = 0;
        for (final var modifier : thrown.m_41638_(EquipmentSlot.MAINHAND).get(Attributes.f_22281_))
            if (modifier.m_22217_() == AttributeModifier.Operation.ADDITION)
                bonus += modifier.m_22218_();
        return bonus;
    }

    @SubscribeEvent
    public static void onTick(final TickEvent.ServerTickEvent event) {
        // Only the END phase runs, so each list is stepped once per server tick.
        if (event.phase != TickEvent.Phase.END) return;

        tickShots();
        tickFlights();

        // Masses that are gone hold no one.
        ARKS.values().removeIf(mass -> !mass.m_6084_());

        // Marks are checked and sent every five ticks.
        final var server = event.getServer();
        // Tick counts 0, 5, 10 and so on send marks; the others skip them, and clients get four
        // updates a second at 20 ticks per second.
        if (server.m_129921_() % 5 != 0) return;

        MatoMarks.forgetLost(server);
        for (final var player : server.m_6846_().m_11314_()) tell(player);
    }

    /**
     * Turns every steered shot toward its target. A tossed item that reaches the target strikes
     * it and bounces back off.
     */
    private static void tickShots() {
        final var shots = SHOTS.iterator();
        while (shots.hasNext()) {
            final var shot = shots.next();
            final var projectile = shot.shot;
            final var target = shot.target;

            // A tossed item that runs into something is no longer steered.
            if (
                !projectile.m_6084_()
                    || ++shot.ticks > SHOT_TICKS
                    || !target.m_6084_()
                    || target.m_9236_() != projectile.m_9236_()
                    || projectile instanceof ItemEntity && (projectile.f_19862_ || projectile.f_19863_)
            ) {
                shot.off();
                shots.remove();
                continue;
            }

            // Blends the motion toward the target while keeping at least the minimum speed.
            final var motion = projectile.m_20184_();
            // The shot keeps its current speed when faster, so steering never slows it below what
            // it was fired with.
            final double speed = Math.max(SPEED, motion.m_82553_());

            final var toward = target.m_20191_().m_82399_().m_82546_(projectile.m_20182_()).m_82541_();

            // Moves TURN of the way from the current motion to the wanted one. With motion
            // (1,0,0), wanted (0,0,1.2) and TURN 0.35 this gives (0.65,0,0.42), then rescaled to
            // speed.
            var steered = motion.m_82549_(toward.m_82490_(speed).m_82546_(motion).m_82490_(TURN));
            // A near-zero result cannot be normalised, so it is used unscaled.
            if (steered.m_82556_() > 1.0E-6) steered = steered.m_82541_().m_82490_(speed);

            projectile.m_20256_(steered);
            projectile.f_19812_ = true;
            projectile.f_19864_ = true;

            // An item cannot hit anything by itself, so touching the target is the hit.
            if (projectile instanceof ItemEntity item && item.m_20191_().m_82400_(0.4).m_82381_(target.m_20191_())) {
                strike(shot.owner, item, target);
                shot.off();

                // The item is pushed back at 15% of its speed and lifted by 0.2, so it bounces off
                // the target instead of staying on it.
                item.m_20256_(steered.m_82490_(-0.15).m_82520_(0, 0.2, 0));
                shots.remove();
            }
        }
    }

    /**
     * Hurts the target with a thrown item as Mato Nage, credited to the owner and scaled by the
     * item's weight.
     */
    public static boolean strike(final LivingEntity owner, final ItemEntity item, final LivingEntity target) {
        if (!AkumaAim.mayFight(owner, target, MatoNageAbility.INSTANCE.get())) return false;

        final float damage = AkumaAbilityHelper.scaledDamage(weight(item.m_32055_(), target));

        SizeGuard.mark(MatoNageAbility.INSTANCE.get());

        return SizeRule.hurt(
            null,
            MatoNageAbility.INSTANCE.get(),
            target,
            TechniqueSource.of(item, owner, MatoNageAbility.INSTANCE.get()),
            damage
        );
    }

    /**
     * Moves every flown body toward its target. Reaching it is an impact, running into a wall a
     * crash, both measured by the distance flown.
     */
    private static void tickFlights() {
        final var flights = FLIGHTS.iterator();
        final List<Runnable> impacts = new ArrayList<>();
        while (flights.hasNext()) {
            final var flight = flights.next();
            final var body = flight.body;
            final var target = flight.target;

            if (
                !body.m_6084_()
                    || ++flight.ticks > BODY_TICKS
                    || !target.m_6084_()
                    || target.m_9236_() != body.m_9236_()
            ) {
                flight.off();
                flights.remove();
                continue;
            }

            // Measured centre to centre, so the body heads for the middle of the target rather
            // than its feet.
            final var to = target.m_20191_().m_82399_().m_82546_(body.m_20191_().m_82399_());
            final var level = (ServerLevel) body.m_9236_();

            // Touching is checked before moving, so a body that starts within half a block of the
            // target strikes at once with the distance flown so far.
            if (body.m_20191_().m_82400_(0.5).m_82381_(target.m_20191_())) {
                flight.off();
                flights.remove();
                impacts.add(() -> flight.ability.impact(flight.owner, body, target, flight.distance, level));
                continue;
            }

            // The first ticks are spared, so a body starting against a wall is not a crash.
            if (flight.ticks > 2 && body.f_19862_) {
                flight.off();
                flights.remove();
                flight.ability.crash(flight.owner, body, flight.distance);
                continue;
            }

            // The step is capped at BODY_SPEED but never goes past the target: 0.4 blocks away
            // moves 0.4, 5 blocks away moves 1.3.
            final var speed = to.m_82541_().m_82490_(Math.min(BODY_SPEED, to.m_82553_()));

            body.m_6478_(MoverType.SELF, speed);
            // Velocity is cleared after the move, so the body carries no motion of its own into
            // the next tick or after release.
            body.m_20256_(Vec3.f_82478_);
            body.f_19812_ = true;

            // Faces the way it is flying.
            final float yaw = (float) (Mth.m_14136_(speed.f_82481_, speed.f_82479_) * 57.295776F) - 90;
            body.m_146922_(yaw);
            body.m_5616_(yaw);
            body.m_5618_(yaw);
            // Resetting fall distance each tick stops the flight from adding up to fall damage.
            body.f_19789_ = 0;

            // The actual step length is added, so impact and crash are scaled by the path flown,
            // not the straight start-to-target distance.
            flight.distance += speed.m_82553_();
        }

        // Impacts run once the list is no longer being walked, since one may end other flights.
        impacts.forEach(Runnable::run);
    }

    /** Tells a player where each mark is, or that they emptied. */
    private static void tell(final ServerPlayer player) {
        // Only players who hold a mark, or were last sent one, are told.
        if (!MatoMarks.holds(player) && !player.getPersistentData().m_128471_(SENT)) return;

        final var marks = MatoMarks.Hand.values();

        final var held = new boolean[marks.length];
        final var ids = new int[marks.length];
        final var since = new long[marks.length];
        final var at = new Vec3[marks.length];

        boolean any = false;
        for (final var mark : marks) {
            final var id = MatoMarks.id(player, mark);
            // Every hand fills each array at its ordinal, so the packet always holds one entry per
            // Hand even when none is marked.
            held[mark.ordinal()] = id != null;
            since[mark.ordinal()] = MatoMarks.markedAt(player, mark);

            // -1 is sent as the id when the marked entity is not found here; its position then
            // stays null.
            ids[mark.ordinal()] = -1;
            any |= id != null;

            // A marked entity that cannot be found here is sent without id or position.
            final var target = id == null ? null : MatoMarks.target(player, mark);

            if (target != null) {
                ids[mark.ordinal()] = target.m_19879_();
                at[mark.ordinal()] = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);
            }
        }
        final var packet = new MatoMarksPacket(held, ids, since, at);

        // Remembers whether any mark was sent, so an emptied list is sent once more.
        if (any) {
            player.getPersistentData().m_128379_(SENT, true);
        } else {
            player.getPersistentData().m_128473_(SENT);
        }

        MissingNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }
}

package com.garrezo.inomissing.abilities.norinori;

import com.garrezo.akumalib.util.Masters;
import com.garrezo.inomissing.abilities.nemunemu.NemuHelper;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.data.entity.stats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.stats.IEntityStats;

/**
 * Everything Nori's powers share. Her rides are kept here, keyed by rider.
 */
public final class NoriHelper {
	public static final TagKey<EntityType<?>> UNRIDEABLE = TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("inomissing", "nori_unrideable"));
	public static final double MIN_HEIGHT = 0.4;

	public static final double SPEED = 1.2;
	private static final double WALK = 0.216;
	private static final double FASTEST = 0.6;

	public static final int PLAYER_MIN = 60;  // 3 seconds
	public static final int PLAYER_MAX = 240; // 12 seconds
	public static final double FOREVER_GAP = 8000.0; // whoever is 8000 doriki behind is mounted for good

	public record Ride(Entity mount, long until) {
	}

	private static final java.util.Map<java.util.UUID, Ride> RIDES = new java.util.HashMap<>();

	/** Set while leave() dismounts her, so the dismount event leaves the session alone. */
	static boolean leaving;
	/**
	 * The lookup goes through Forge's mapped-name helper so the private jumping flag is still
	 * found after remapping.
	 */
	private static final java.lang.reflect.Field JUMPING = net.minecraftforge.fml.util.ObfuscationReflectionHelper.findField(net.minecraft.world.entity.LivingEntity.class, "f_20899_"); // jumping

	private NoriHelper() {
	}

	@Nullable
	public static Ride ride(LivingEntity nori) {
		// Rides are keyed by UUID, so an entry outlives the entity object and is dropped lazily
		// here once the seat or the mount no longer matches.
		var ride = RIDES.get(nori.m_20148_());
		// A ride ends once she no longer sits on the mount or the mount is dead.
		if (ride != null && (nori.m_20202_() != ride.mount || !ride.mount.m_6084_())) {
			RIDES.remove(nori.m_20148_());
			return null;
		}

		return ride;
	}

	@Nullable
	public static Entity mountOf(LivingEntity nori) {
		var ride = ride(nori);

		return ride == null ? null : ride.mount;
	}

	@Nullable
	public static LivingEntity riderOf(Entity mount) {
		// The first passenger must be the rider whose ride points at this same mount; any other
		// passenger yields null.
		return mount.m_146895_() instanceof LivingEntity nori && ride(nori) != null && ride(nori).mount == mount ? nori : null;
	}

	// === TARGETING ===

	public static boolean rideable(LivingEntity ownerEntity, LivingEntity target, AbilityCore<?> ability) {
		return refusal(ownerEntity, target, ability) == null;
	}

	/** Why the target cannot be ridden, or null if it can. */
	@Nullable
	public static String refusal(LivingEntity ownerEntity, LivingEntity target, AbilityCore<?> ability) {
		if (target == ownerEntity || !target.m_6084_() || !(target instanceof net.minecraft.world.entity.Mob || target instanceof Player))
			return "not a body";
		if (NemuHelper.boss(target) || target.m_6095_().m_204039_(UNRIDEABLE))
			return "boss or excluded";
		if (target.m_20160_() || ownerEntity.m_20365_(target) || target.m_20202_() == ownerEntity)
			return "ridden already";
		// For example, an owner 1.8 tall needs a target at least 0.72 tall.
		if (target.m_20206_() < MIN_HEIGHT * ownerEntity.m_20206_())
			return "too small";
		if (com.garrezo.akumalib.events.SizeBodyLimits.tooBigFor(ownerEntity, target))
			return "a giant on a vanilla creature";
		if (!seatFree(ownerEntity, target))
			return "no room on its back";

		// Player targets return here, so the ownership and protected-area checks below apply only
		// to mobs.
		if (target instanceof Player)
			return ownerEntity instanceof net.minecraft.world.entity.Mob ? "an NPC on a player"
					: com.garrezo.akumalib.util.AkumaAim.mayFight(ownerEntity, target, ability) ? null : "a player she may not fight";

		var mob = (net.minecraft.world.entity.Mob) target;

		// Her own are always rideable.
		boolean mineAlready = target instanceof OwnableEntity ownable
				&& ownerEntity.m_20148_().equals(ownable.m_21805_())
				|| Masters.serves(mob, ownerEntity)
				|| com.garrezo.inomissing.abilities.kibikibi.KibiHelper.serves(mob, ownerEntity);

		if (mineAlready)
			return null;

		// Someone else's is off-limits.
		return target instanceof OwnableEntity ownable
				&& ownable.m_21805_() != null || (Masters.isTaken(mob, ownerEntity) || com.garrezo.inomissing.abilities.kibikibi.KibiHelper.masterOf(mob) != null)
				? "another's"
				: com.garrezo.akumalib.util.AkumaProtection.canUseAbilityAt(target, ability) ? null : "protected area";
	}

	public static boolean seatFree(LivingEntity ownerEntity, Entity mount) {
		// The seat is her current-pose box placed at the mount's passenger height plus her own
		// riding offset.
		double mountY = mount.m_20186_() + mount.m_6048_() + ownerEntity.m_6049_();
		var seat = ownerEntity.m_6972_(ownerEntity.m_20089_()).m_20384_(mount.m_20185_(), mountY, mount.m_20189_());

		return !ownerEntity.m_9236_().m_186434_(ownerEntity, seat).iterator().hasNext();
	}

	/** If she is stuck in something, moves her to free standing space beside her mount. */
	static void setDown(LivingEntity ownerEntity, Entity mount) {
		// A set-down happens only when she actually collides with something, and only on a server
		// level.
		if (ownerEntity.m_9236_().m_45786_(ownerEntity) || !(ownerEntity.m_9236_() instanceof ServerLevel serverLevel))
			return;

		// Rings start just clear of both widths; for example, widths 0.6 and 0.6 give 0.9, then
		// 1.9 and 2.9.
		double dist = (mount.m_20205_() + ownerEntity.m_20205_()) / 2.0 + 0.3;

		for (double offset : new double[]{dist, dist + 1.0, dist + 2.0})
			for (int i = 0; i < 8; i++) {
				// Directions begin at the mount's side, 90 degrees from its facing, and step
				// around in 45-degree turns.
				double angle = Math.toRadians(mount.m_146908_() + 90.0 + i * 45.0);
				for (int rise = 0; rise <= 1; rise++) {
					var pos = new net.minecraft.world.phys.Vec3(mount.m_20185_() - Math.sin(angle) * offset, Math.floor(mount.m_20186_()) + rise, mount.m_20189_() + Math.cos(angle) * offset);
					var box = ownerEntity.m_6972_(ownerEntity.m_20089_()).m_20393_(pos);

					// A spot counts only if she fits there and solid ground lies within half a
					// block below, so she is never left floating.
					if (serverLevel.m_45756_(ownerEntity, box) && !serverLevel.m_45756_(ownerEntity, box.m_82386_(0.0, -0.5, 0.0))) {
						ownerEntity.m_6021_(pos.f_82479_, pos.f_82480_, pos.f_82481_);

						return;
					}
				}
			}
	}

	// === TARGET FINDING ===

	@Nullable
	public static LivingEntity inSight(LivingEntity ownerEntity, float range, AbilityCore<?> ability, @Nullable Entity excluded) {
		return com.garrezo.akumalib.util.AkumaTargeting.firstInSight(ownerEntity, com.garrezo.akumalib.util.AkumaTargeting.sizedRange(ownerEntity, range), candidate -> candidate != excluded && rideable(ownerEntity, candidate, ability));
	}

	@Nullable
	public static LivingEntity nearest(LivingEntity ownerEntity, AbilityCore<?> ability, double mod) {
		double range = com.garrezo.inomissing.util.SizeRule.reach(ownerEntity, ability, mod);

		// The box is padded by 2 so that wide candidates near its edge are still collected, and
		// the exact edge test then allows for half the candidate's width.
		return ownerEntity.m_9236_().m_6443_(LivingEntity.class, ownerEntity.m_20191_().m_82400_(range + 2.0), candidate ->
				candidate.m_20270_(ownerEntity) <= range + candidate.m_20205_() / 2.0 && rideable(ownerEntity, candidate, ability)
		).stream().min(java.util.Comparator.comparingDouble(candidate -> candidate.m_20280_(ownerEntity))).orElse(null);
	}

	// === RIDE LENGTH ===

	/** How long she rides a player: 60 ticks at equal doriki or less, up to 240 as her lead grows, for good from FOREVER_GAP on. */
	public static long playerTicks(LivingEntity ownerEntity, Player player) {
		double gap = doriki(ownerEntity) - doriki(player);

		if (gap >= FOREVER_GAP)
			return Long.MAX_VALUE;

		// The doriki lead maps linearly onto the range; for example, a lead of 4000 gives 0.5, so
		// 60 + 0.5 × 180 = 150 ticks.
		double ticks = net.minecraft.util.Mth.m_14139_(net.minecraft.util.Mth.m_14008_(gap / FOREVER_GAP, 0.0, 1.0), PLAYER_MIN, PLAYER_MAX);

		return Math.round(ticks);
	}

	private static double doriki(LivingEntity entity) {
		// An entity without stats counts as 0 doriki.
		return EntityStatsCapability.get(entity).map(IEntityStats::getDoriki).orElse(0.0);
	}

	// === RIDING ===

	/** @return Whether she actually took the mount. */
	public static boolean mount(LivingEntity ownerEntity, LivingEntity mount) {
		if (!(ownerEntity.m_9236_() instanceof ServerLevel serverLevel))
			return false;

		// One mount at a time.
		leave(ownerEntity);

		// If the mount refuses her, the earlier leave() has already ended any previous ride.
		if (!ownerEntity.m_7998_(mount, true))
			return false;

		long until = mount instanceof Player player
				? serverLevel.m_46467_() + Math.min(playerTicks(ownerEntity, player), Long.MAX_VALUE - serverLevel.m_46467_())
				: Long.MAX_VALUE;

		RIDES.put(ownerEntity.m_20148_(), new Ride(mount, until));

		if (mount instanceof net.minecraft.world.entity.Mob owned) {
			// Its current path is cleared so that it stops pursuing its own destination at once.
			owned.m_21573_().m_26573_();

			if (owned.m_5448_() == ownerEntity)
				owned.m_6710_(null);
		}

		// Tell both players' clients about the new passenger right away.
		var payload = new net.minecraft.network.protocol.game.ClientboundSetPassengersPacket(mount);

		if (ownerEntity instanceof net.minecraft.server.level.ServerPlayer serverPlayer)
			serverPlayer.f_8906_.m_9829_(payload);

		if (mount instanceof net.minecraft.server.level.ServerPlayer serverPlayer)
			serverPlayer.f_8906_.m_9829_(payload);

		serverLevel.m_8767_(ParticleTypes.f_123759_, mount.m_20185_(), mount.m_20227_(1.0), mount.m_20189_(), 8, mount.m_20205_() / 3.0, 0.1, mount.m_20205_() / 3.0, 0.02);
		serverLevel.m_5594_(null, mount.m_20183_(), SoundEvents.f_12034_, SoundSource.PLAYERS, 0.8F, 1.1F);

		return true;
	}

	/** Ends her ride: dismounts her, sets her down beside the mount and releases a player mount's steering. */
	public static void leave(LivingEntity ownerEntity) {
		var ride = RIDES.remove(ownerEntity.m_20148_());

		if (ride == null || ownerEntity.m_20202_() != ride.mount)
			return;

		// The flag is reset in finally, so an exception thrown during dismount cannot leave later
		// dismount events ignored.
		leaving = true;

		try {
			ownerEntity.m_8127_();
		} finally {
			leaving = false;
		}

		setDown(ownerEntity, ride.mount);

		if (ride.mount instanceof net.minecraft.server.level.ServerPlayer serverPlayer)
			com.garrezo.inomissing.network.NoriSteerPacket.release(serverPlayer);
	}

	/** Drops the session without touching the seat. */
	static void forget(LivingEntity ownerEntity) {
		var ride = RIDES.remove(ownerEntity.m_20148_());

		if (ride == null)
			return;

		if (ride.mount instanceof net.minecraft.server.level.ServerPlayer serverPlayer)
			com.garrezo.inomissing.network.NoriSteerPacket.release(serverPlayer);
	}

	static boolean jumping(LivingEntity entity) {
		try {
			return JUMPING.getBoolean(entity);
		} catch (IllegalAccessException e) {
			// Reading fails safe: an unreadable flag counts as not jumping.
			return false;
		}
	}

	/** Mounts that move freely through the air. */
	public static boolean flies(Entity entity) {
		return entity.m_20068_()
				|| entity instanceof net.minecraft.world.entity.FlyingMob
				|| entity instanceof net.minecraft.world.entity.animal.FlyingAnimal
				|| entity instanceof net.minecraft.world.entity.monster.Blaze
				|| entity instanceof net.minecraft.world.entity.ambient.Bat
				|| entity instanceof net.minecraft.world.entity.monster.Vex
				|| entity instanceof net.minecraft.world.entity.animal.allay.Allay;
	}

	/** Mounts that move freely through water while in it. */
	public static boolean swims(Entity entity) {
		return entity.m_20069_()
				&& (entity instanceof net.minecraft.world.entity.animal.WaterAnimal
				|| entity instanceof net.minecraft.world.entity.monster.Guardian
				|| entity instanceof LivingEntity livingEntity && livingEntity.m_6040_());
	}

	public static double speed(LivingEntity entity) {
		double speed = entity.m_21133_(Attributes.f_22279_);
		var flying = entity.m_21051_(Attributes.f_22280_);

		// Fliers go by their flying speed when it is higher.
		if (flying != null && flies(entity))
			speed = Math.max(speed, flying.m_22135_());

		// For example, base speed 0.25 gives 2.2 × 0.0625 × 1.2 = 0.165, which is raised to the
		// 0.216 minimum.
		return Mth.m_14008_(2.2 * speed * speed * SPEED, WALK, FASTEST);
	}

	// === CONTROL LOOP ===

	/** Drives the mount she rides, once per tick. */
	public static void steer(LivingEntity mount) {
		var rider = riderOf(mount);

		if (rider == null)
			return;

		var ride = ride(rider);

		if (mount instanceof net.minecraft.world.entity.Mob owned) {
			// The mount never targets her; under a non-mob rider it targets nothing.
			if (owned.m_5448_() == rider || !(rider instanceof net.minecraft.world.entity.Mob))
				owned.m_6710_(null);

			if (rider instanceof net.minecraft.world.entity.Mob)
				return; // a mob rider leaves the mount to its own AI

			owned.m_21573_().m_26573_();
			// Disabling the move, jump and look goals keeps the mount's own AI from overriding her
			// steering.
			owned.f_21345_.m_25355_(net.minecraft.world.entity.ai.goal.Goal.Flag.MOVE);
			owned.f_21345_.m_25355_(net.minecraft.world.entity.ai.goal.Goal.Flag.JUMP);
			owned.f_21345_.m_25355_(net.minecraft.world.entity.ai.goal.Goal.Flag.LOOK);
		}

		// No room for her on its back: she gets off.
		if (!seatFree(rider, mount)) {
			leave(rider);
			return;
		}

		// A player mount is steered on its own client.
		if (mount instanceof net.minecraft.server.level.ServerPlayer player) {
			// The ride on a player ends when its time is up.
			if (ride.until() <= mount.m_9236_().m_46467_()) {
				leave(rider);
				return;
			}

			com.garrezo.inomissing.network.NoriSteerPacket.send(player, rider.f_20902_, rider.f_20900_, jumping(rider), rider.m_146908_(), rider.m_146909_());
			return;
		}

		// Steer from her inputs unless something else controls the mount.
		if (!(rider instanceof net.minecraft.world.entity.Mob) && mount.m_6688_() != rider)
			steerForced(rider, mount);
	}

	private static void steerForced(LivingEntity rider, LivingEntity mount) {
		float yaw = rider.m_146908_();

		mount.m_146922_(yaw);
		mount.m_5618_(yaw);
		mount.m_5616_(yaw);
		mount.m_146926_((flies(mount) || swims(mount)) ? rider.m_146909_() * 0.5F : 0.0F);

		float forward = rider.f_20902_;
		float strafe = rider.f_20900_;
		double speed = speed(mount);
		var motion = mount.m_20184_();
		boolean free = flies(mount) || swims(mount);
		boolean jump = jumping(rider);

		// With no input, free movers coast to a stop at half their speed each tick, and jump
		// raises them; walkers can only jump.
		if (Math.abs(forward) < 0.001F && Math.abs(strafe) < 0.001F) {
			if (free)
				mount.m_20334_(motion.f_82479_ * 0.5, jump ? speed * FASTEST : motion.f_82480_ * 0.5, motion.f_82481_ * 0.5);
			else if (jump && mount.m_20096_() && mount instanceof net.minecraft.world.entity.Mob owned)
				owned.m_21569_().m_24901_();

			return;
		}

		double sin = net.minecraft.util.Mth.m_14031_(yaw * 0.017453292F);
		double cos = net.minecraft.util.Mth.m_14089_(yaw * 0.017453292F);
		// Her local strafe and forward inputs are rotated into world space by her yaw.
		var walk = new net.minecraft.world.phys.Vec3(strafe * cos - forward * sin, 0.0, forward * cos + strafe * sin);

		if (free) {
			// Along where she looks; jumping lifts.
			mount.m_20256_(walk.m_82520_(0.0, rider.m_20154_().f_82480_ * forward + (jump ? FASTEST : 0.0), 0.0).m_82541_().m_82490_(speed));
		} else {
			var direction = walk.m_82541_();

			// Vertical motion is kept so that gravity and jumps still act.
			mount.m_20334_(direction.f_82479_ * speed, motion.f_82480_, direction.f_82481_ * speed);

			// Jump when asked or when walking into a wall.
			if (mount.m_20096_() && (jump || mount.f_19862_) && mount instanceof net.minecraft.world.entity.Mob owned)
				owned.m_21569_().m_24901_();
		}
	}
}

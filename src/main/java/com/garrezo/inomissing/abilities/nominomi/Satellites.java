package com.garrezo.inomissing.abilities.nominomi;

import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.ServerScopedMap;
import com.garrezo.inomissing.MissingServerConfig;
import com.garrezo.inomissing.entities.SatelliteEntity;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingMobs;
import com.garrezo.inomissing.network.OpenSatellitesPacket;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.SharedConstants;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Tracks the satellite bodies each player has out, and handles making, calling,
 * taking back and renaming them through Punk Records.
 */
public final class Satellites {

	/** How close a player must stand to Punk Records to use it. */
	public static final double RANGE = 8.0D;
	/** Farther than that from the player and a body is taken back. */
	public static final double LEASH = 48.0D;
	/** A body this far from the player, with no target and no free spot near them, is taken back. */
	public static final double FAR = 12.0D;
	/** How long Punk Records needs between one satellite and the next. */
	public static final int MAKE_WAIT = 24000;
	/** How long a destroyed satellite takes to come back. */
	public static final int BACK = 12000;
	/** How long a destroyed satellite takes to come back while Edison is available. */
	public static final int BACK_EDISON = 6000;
	/** How long between one spare body and the next. */
	public static final int SPARE_WAIT = 2400;
	/** Iron ingots a satellite costs, times how many there will be. */
	public static final int IRON = 16;
	/** Redstone a satellite costs, times how many there will be. */
	public static final int REDSTONE = 8;
	/** Gold ingots a satellite costs, times how many there will be. */
	public static final int GOLD = 2;
	/** Iron ingots a spare body costs. */
	public static final int SPARE_IRON = 4;
	public static final float MEND = 0.02F;
	/** Ticks between healings of the same entity. */
	public static final int CALM = 100;
	/** The longest name a satellite can be given. */
	public static final int NAME_LENGTH = 12;

	static final Component NO_BLOCK = NomiHelper.text("satellite.no_block", "Punk Records must be placed for that");
	static final Component TOO_FAR = NomiHelper.text("satellite.too_far", "You must be within 8 blocks of Punk Records");
	static final Component NONE = NomiHelper.text("satellite.none", "No satellite to call, make one at Punk Records");
	static final Component LIMIT = NomiHelper.text("satellite.limit", "No more satellites may be out on this server now");
	static final String MISSING_ITEMS = NomiHelper.key("satellite.missing", "It needs %s iron ingots, %s redstone, %s gold ingots and a Lineage Factor Sample");
	static final String MAKE_IN = NomiHelper.key("satellite.make_in", "The next satellite can be made in %s min");
	static final String NO_ROOM = NomiHelper.key("satellite.no_room", "%s has no room here, it will come when there is");

	/**
	 * Yaw offsets tried, in order, when looking for a spot beside the player.
	 */
	private static final float[] AROUND = {90.0F, -90.0F, 135.0F, -135.0F, 180.0F, 45.0F, -45.0F, 0.0F};

	/**
	 * The bodies out in the world, by owner and role.
	 */
	private static final Map<UUID, Map<SatelliteRole, SatelliteEntity>> OUT = ServerScopedMap.create();
	/**
	 * The game time each entity was last healed.
	 */
	private static final Map<UUID, Long> HEALED = ServerScopedMap.create();
	/**
	 * The game time each player was last marked struck.
	 */
	private static final Map<UUID, Long> STRUCK = ServerScopedMap.create();

	private Satellites() {
	}

	private static Map<SatelliteRole, SatelliteEntity> team(UUID owner) {
		// Creates the owner's map on first use and prunes dead bodies on every read. Counts and
		// lookups therefore never include a body that has gone, and callers should expect the map
		// to shrink between calls.
		Map<SatelliteRole, SatelliteEntity> team = OUT.computeIfAbsent(owner, id -> new EnumMap<>(SatelliteRole.class));
		team.values().removeIf(Entity::m_213877_);
		return team;
	}

	/**
	 * The body of the given satellite which is out, if any.
	 */
	@Nullable
	public static SatelliteEntity out(UUID owner, SatelliteRole role) {
		// Checks the key first so that asking about a player with nothing out does not add an
		// empty entry for them.
		return OUT.containsKey(owner) ? team(owner).get(role) : null;
	}

	/**
	 * How many bodies this owner has out.
	 */
	public static int count(UUID owner) {
		return team(owner).size();
	}

	/**
	 * How many bodies are out on the server, across every player.
	 */
	static int onServer() {
		int count = 0;
		// Calling team() may remove values but never keys, so the key set being walked here does
		// not change.
		for (UUID owner : OUT.keySet()) {
			count += team(owner).size();
		}
		return count;
	}

	/**
	 * Whether the entity's Punk Records is placed and active.
	 */
	public static boolean working(LivingEntity nomi) {
		PunkRecords.Brain brain = PunkRecords.of(nomi);
		return brain != null && !brain.inert() && NomiHelper.stage(nomi) > 0
				&& PunkRecords.of(nomi.m_20194_()).stands(nomi.m_20194_(), brain);
	}

	/**
	 * Why the player's satellites can't be called out now, or null if they can.
	 */
	@Nullable
	static Component refusal(ServerPlayer player) {
		if (!working(player)) {
			return NO_BLOCK;
		}
		for (PunkRecords.Satellite satellite : PunkRecords.of(player).satellites()) {
			// A satellite is callable only if it is set to come out and its return time has
			// passed. A per-player limit of zero, or no room, gives LIMIT instead.
			if (satellite.comesOut && satellite.backAt <= now(player.f_8924_)) {
				return MissingServerConfig.nomiSatellites() > 0 && room(player) ? null : LIMIT;
			}
		}
		return NONE;
	}

	/**
	 * Whether another body may come out for this player, within the per-player and per-server limits.
	 */
	private static boolean room(ServerPlayer player) {
		// A per-server limit of 0 means there is no server-wide cap, and only the per-player limit
		// applies.
		int perServer = MissingServerConfig.nomiSatellitesPerServer();
		return count(player.m_20148_()) < MissingServerConfig.nomiSatellites()
				&& (perServer == 0 || onServer() < perServer);
	}

	/**
	 * Calls out every satellite, including those left standing, and keeps them up.
	 */
	static void callAll(ServerPlayer player) {
		PunkRecords.Brain brain = PunkRecords.of(player);
		if (brain != null) {
			for (PunkRecords.Satellite satellite : brain.satellites()) {
				satellite.left = false;
			}
		}
		keep(player, true);
	}

	/**
	 * Brings the player's satellites out or takes them back, depending on where
	 * their bodies are and whether there is room for them.
	 *
	 * @param called whether the player asked for them, which also reports
	 *               satellites that found no room
	 */
	static void keep(ServerPlayer player, boolean called) {
		PunkRecords.Brain brain = PunkRecords.of(player);
		if (brain == null) {
			return;
		}
		long now = now(player.f_8924_);
		int index = 0;
		for (PunkRecords.Satellite satellite : brain.satellites()) {
			SatelliteEntity body = out(player.m_20148_(), satellite.role);
			// The no-room message is sent only when the player asked, or when a body was out at
			// the start of this pass and has just been taken back.
			boolean tell = called || body != null;
			if (body != null && body.isAddedToWorld()) {
				satellite.left = false;
			}
			// Satellites larger than size 1 never come out while the player rides a boat. A body
			// already out is taken back unless it was told to stay.
			boolean boating = satellite.role.size > 1.0F
					&& player.m_20202_() instanceof Boat;
			if (body != null && ((boating && !body.staying()) || shutOut(player, body, index)
					|| body.m_9236_() != player.m_9236_() || body.m_20280_(player) > LEASH * LEASH)) {
				// A body told to stay in this level is remembered as left, so it
				// is not brought straight back out.
				satellite.left = body.m_9236_() == player.m_9236_() && body.staying();
				takeBack(body);
				body = null;
			}
			// A satellite left standing is not brought back by this pass. callAll clears that mark
			// first so an explicit call brings it out.
			if (body == null && satellite.comesOut && !satellite.left && satellite.backAt <= now && room(player)) {
				SatelliteEntity made = boating ? null : make(player, satellite, index);
				if (made != null) {
					team(player.m_20148_()).put(satellite.role, made);
				} else if (tell) {
					NomiHelper.tell(player, Component.m_237110_(NO_ROOM, satellite.displayName()), true);
				}
			}
			// The index counts every linked satellite, not only those out, so each one keeps the
			// same place around the player.
			index++;
		}
	}

	/**
	 * Whether a following body without a target is too far from the player and
	 * has no free spot near them, so it should be taken back.
	 */
	private static boolean shutOut(ServerPlayer player, SatelliteEntity body, int index) {
		// The distance scales with player size: a size-2 player gives 24 blocks. Squared distances
		// are compared, so LEASH 48 is checked as 2304.
		double reach = FAR * AkumaSize.size(player);
		return body.m_9236_() == player.m_9236_()
				&& !body.staying()
				&& body.m_5448_() == null
				&& body.m_20280_(player) > reach * reach
				&& spot(player, body, index) == null;
	}

	/**
	 * Spawns a body for the satellite beside the player, or returns null if
	 * there is no free spot.
	 */
	@Nullable
	private static SatelliteEntity make(ServerPlayer player, PunkRecords.Satellite satellite, int index) {
		ServerLevel level = player.m_284548_();
		SatelliteEntity body = MissingMobs.SATELLITE.get().m_20615_(level);
		body.belong(player, satellite);
		Vec3 at = spot(player, body, index);
		if (at == null) {
			return null;
		}
		body.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, player.m_146908_(), 0.0F);
		level.m_7967_(body);
		body.wake(satellite.share(now(player.f_8924_)));
		return body;
	}

	/**
	 * A free spot around the player for the body, or null if none is found.
	 */
	@Nullable
	private static Vec3 spot(ServerPlayer player, SatelliteEntity body, int index) {
		float size = AkumaSize.size(player);
		// The base distance is the two half-widths plus a role-size gap, with one more ring of 0.8
		// × size for every two satellites. Indexes 0 and 1 share the first ring, 2 and 3 the next.
		double base = (player.m_20205_() + body.m_20205_()) / 2.0D
				+ (0.6D * body.role().size + 0.8D * (index / 2)) * size;
		// The search tries three rings, each one player-size farther out. Every yaw offset is
		// tried at foot height and one block up. Each spot is tried exact, then rounded to a block
		// corner, then at the block centre. The first free candidate wins, so this order sets the
		// preference.
		for (int from = 0; from < 3; from++) {
			for (float offset : AROUND) {
				// Odd indexes mirror the offsets, so paired satellites stand on opposite sides of
				// the player.
				Vec3 push = Vec3.m_82498_(0.0F, player.m_146908_() + (index % 2 == 0 ? offset : -offset))
						.m_82490_(base + from * size);
				for (int rise = 0; rise <= 1; rise++) {
					Vec3 at = player.m_20182_().m_82549_(push).m_82520_(0.0D, rise, 0.0D);
					Vec3[] candidates = {
							at,
							new Vec3(Math.round(at.f_82479_), at.f_82480_, Math.round(at.f_82481_)),
							new Vec3(Math.floor(at.f_82479_) + 0.5D, at.f_82480_, Math.floor(at.f_82481_) + 0.5D)
					};
					for (Vec3 candidate : candidates) {
						if (free(player, body, candidate)) {
							return candidate;
						}
					}
				}
			}
		}
		return null;
	}

	private static boolean free(ServerPlayer player, SatelliteEntity body, Vec3 at) {
		// A spot is free only if the box hits no blocks, overlaps no other satellite, and can be
		// seen from the player's eyes to the body's mid-height. This keeps bodies from being
		// placed behind walls.
		AABB box = body.m_6972_(body.m_20089_()).m_20393_(at);
		return body.m_9236_().m_45756_(body, box)
				&& body.m_9236_().m_6443_(SatelliteEntity.class, box, other -> other != body).isEmpty()
				&& body.m_9236_().m_45547_(new ClipContext(player.m_146892_(),
						at.m_82520_(0.0D, body.m_20206_() / 2.0D, 0.0D),
						ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player))
				.m_6662_() == HitResult.Type.MISS;
	}

	/**
	 * Stores a body's health share and whether it was left standing, if it is
	 * the owner's current body for its role.
	 */
	public static void keep(SatelliteEntity body) {
		MinecraftServer server = body.m_20194_();
		UUID owner = body.m_21805_();
		PunkRecords.Brain brain = server != null && owner != null
				? PunkRecords.of(server).get(owner) : null;
		PunkRecords.Satellite satellite = brain == null ? null : brain.satellite(body.role());
		// Only the body registered for its role writes back, so a stale body cannot overwrite the
		// stored share or left mark.
		if (satellite != null && team(owner).get(body.role()) == body) {
			satellite.rest(body.m_21223_() / body.m_21233_(), now(server));
			satellite.left = body.staying();
			PunkRecords.of(server).m_77762_();
		}
	}

	/**
	 * Takes a satellite back from the world, keeping its health share.
	 */
	static void takeBack(SatelliteEntity body) {
		MinecraftServer server = body.m_20194_();
		UUID owner = body.m_21805_();
		// Returns early for a body already removed, so its share is not stored twice.
		if (server == null || owner == null || body.m_213877_()) {
			return;
		}
		PunkRecords.Brain brain = PunkRecords.of(server).get(owner);
		PunkRecords.Satellite satellite = brain == null ? null : brain.satellite(body.role());
		if (satellite != null) {
			satellite.rest(body.m_21223_() / body.m_21233_(), now(server));
			PunkRecords.of(server).m_77762_();
		}
		// The body is dropped from the map before it leaves, so later lookups do not return it.
		team(owner).remove(body.role());
		body.leave();
	}

	/**
	 * Takes back every body a player has out.
	 */
	public static void takeBackAll(UUID owner) {
		// Copies the values because takeBack removes entries from the same map while this loop
		// runs.
		for (SatelliteEntity body : new ArrayList<>(team(owner).values())) {
			takeBack(body);
		}
		OUT.remove(owner);
	}

	/**
	 * Called when a satellite body is destroyed.
	 */
	public static void destroyed(SatelliteEntity body) {
		MinecraftServer server = body.m_20194_();
		UUID owner = body.m_21805_();
		PunkRecords.Brain brain = server != null && owner != null
				? PunkRecords.of(server).get(owner) : null;
		PunkRecords.Satellite satellite = brain == null ? null : brain.satellite(body.role());
		if (satellite != null) {
			destroyed(server, brain, satellite);
			team(owner).remove(body.role());
		}
		body.leave();
	}

	static void destroyed(MinecraftServer server, PunkRecords.Brain brain, PunkRecords.Satellite satellite) {
		// Records a share of 1 at this moment, then sets the return time below.
		satellite.rest(1F, now(server));
		PunkRecords.Satellite edison = brain.satellite(SatelliteRole.EDISON);
		// The shorter wait applies only if Edison is linked, is not the satellite destroyed, and
		// is itself back. The message rounds down to minutes: 12000 ticks gives 10, 6000 gives 5.
		int until = edison != null && edison != satellite && edison.backAt <= now(server)
				? BACK_EDISON : BACK;
		satellite.backAt = now(server) + until;
		PunkRecords.of(server).m_77762_();
		// The owner may be offline, in which case only the stored state changes.
		ServerPlayer player = server.m_6846_().m_11259_(brain.owner);
		if (player != null) {
			NomiHelper.tell(player, Component.m_237110_(BROKEN, satellite.displayName(), until / 1200), false);
		}
	}

	static long now(MinecraftServer server) {
		return server.m_129783_().m_46467_();
	}

	/**
	 * Whether the entity may be healed again, the given number of ticks from now.
	 */
	public static boolean mayBeHealed(LivingEntity entity, int now) {
		Long last = HEALED.get(entity.m_20148_());
		// The argument is ticks ahead of now, so 0 asks about the current tick. For example, last
		// healed 40 ticks ago with 60 ahead gives 100, which reaches CALM.
		return last == null || now(entity.m_20194_()) + now - last >= CALM;
	}

	/**
	 * Marks an entity healed, so it is not healed again for a moment.
	 */
	public static void healed(LivingEntity entity) {
		long now = now(entity.m_20194_());
		// Expired entries are pruned on each write so the map only holds entities still in their
		// wait.
		HEALED.values().removeIf(at -> now - at >= CALM);
		HEALED.put(entity.m_20148_(), now);
	}

	/**
	 * Marks the player as struck now.
	 */
	static void struck(ServerPlayer player) {
		STRUCK.put(player.m_20148_(), now(player.f_8924_));
	}

	/**
	 * Whether the player was marked struck within the last few seconds.
	 */
	public static boolean struckLately(Player player) {
		Long at = STRUCK.get(player.m_20148_());
		// A player counts as struck for CALM ticks, the same span as the healing wait.
		return at != null && now(player.m_20194_()) - at < CALM;
	}

	/**
	 * Whether another Edison body is already repairing what this player has in the slot.
	 */
	public static boolean inHand(SatelliteEntity self, Player player, EquipmentSlot slot) {
		for (Map<SatelliteRole, SatelliteEntity> team : OUT.values()) {
			SatelliteEntity other = team.get(SatelliteRole.EDISON);
			if (other != null && other != self && !other.m_213877_() && other.repairs(player, slot)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Why the player can't use Punk Records from where they stand, or null if
	 * they are within range of it in its dimension.
	 */
	@Nullable
	static Component away(ServerPlayer player) {
		if (!working(player)) {
			return NO_BLOCK;
		}
		PunkRecords.Brain brain = PunkRecords.of(player);
		return player.m_9236_().m_46472_() == brain.dimension()
				&& player.m_20238_(Vec3.m_82512_(brain.pos())) <= 8.0D * 8.0D ? null : TOO_FAR;
	}

	/**
	 * Why the satellite of this role can't be made now, or null if it can.
	 */
	@Nullable
	static Component unmakeable(ServerPlayer player, SatelliteRole role) {
		Component away = away(player);
		if (away != null) {
			return away;
		}
		PunkRecords.Brain brain = PunkRecords.of(player);
		if (brain.satellite(role) != null) {
			return NONE;
		}
		long wait = brain.makeAt - now(player.f_8924_);
		if (wait > 0L) {
			// Rounds up to whole minutes: 1 tick left shows 1, 1200 shows 1, 1201 shows 2.
			return Component.m_237110_(MAKE_IN, (wait + 1199L) / 1200L);
		}
		// The cost grows with how many are linked. With two already made, the next one costs 48
		// iron, 24 redstone, 6 gold and one sample.
		int made = brain.satellites().size() + 1;
		// When this player ability flag is set, nothing is checked here and nothing is taken in
		// finish.
		boolean paid = player.m_150110_().f_35937_
				|| (has(player, Items.f_42416_, IRON * made)
				&& has(player, Items.f_42451_, REDSTONE * made)
				&& has(player, Items.f_42417_, GOLD * made)
				&& has(player, MissingItems.LINEAGE_FACTOR_SAMPLE.get(), 1));
		return paid ? null : Component.m_237110_(MISSING_ITEMS,
				IRON * made,
				REDSTONE * made,
				GOLD * made);
	}

	/**
	 * Spends what a satellite costs and links it to Punk Records.
	 *
	 * @return Whether it was made
	 */
	static boolean finish(ServerPlayer player, SatelliteRole role) {
		// Checks again before spending, so items are never taken when the satellite could not be
		// made.
		Component why = unmakeable(player, role);
		if (why != null) {
			NomiHelper.tell(player, why, true);
			return false;
		}
		PunkRecords.Brain brain = PunkRecords.of(player);
		if (!player.m_150110_().f_35937_) {
			int made = brain.satellites().size() + 1;
			take(player, Items.f_42416_, IRON * made);
			take(player, Items.f_42451_, REDSTONE * made);
			take(player, Items.f_42417_, GOLD * made);
			take(player, MissingItems.LINEAGE_FACTOR_SAMPLE.get(), 1);
		}
		PunkRecords.Satellite satellite = brain.link(role);
		// The making wait starts only once a satellite is actually linked.
		brain.makeAt = now(player.f_8924_) + MAKE_WAIT;
		PunkRecords.of(player.f_8924_).m_77762_();
		NomiHelper.tell(player, Component.m_237110_(MADE, satellite.displayName()), false);
		return true;
	}

	private static boolean has(ServerPlayer player, Item item, int amount) {
		return player.m_150109_().m_18947_(item) >= amount;
	}

	private static void take(ServerPlayer player, Item item, int amount) {
		player.m_150109_().m_36022_(stack -> stack.m_150930_(item), amount,
				player.f_36095_.m_39730_());
	}

	/** What a player can ask Punk Records to do with a satellite. */
	public enum Request {
		MAKE, SPARE, TOGGLE, RENAME, CHEST
	}

	/**
	 * Acts on a player's request for the satellite of the given role.
	 */
	public static void asked(ServerPlayer player, Request request, SatelliteRole role, String value) {
		// Every request first needs the player in range of a working Punk Records.
		Component why = away(player);
		if (why == null && request == Request.MAKE) {
			why = unmakeable(player, role);
			NomiKnowledgeAbility knowledge = NomiHelper.knowledge(player);
			// Without the knowledge ability nothing is made and no reason is given; the screen is
			// just refreshed.
			if (why == null && knowledge != null) {
				knowledge.make(player, role);
				return;
			}
		} else if (why == null) {
			PunkRecords.Satellite satellite = PunkRecords.of(player).satellite(role);
			if (satellite == null) {
				return;
			}
			// The York chest request opens the chest and returns before the data is marked changed
			// or the screen refreshed.
			if (request == Request.CHEST && role == SatelliteRole.YORK) {
				YorkChest.open(player, null);
				return;
			}
			switch (request) {
				case SPARE -> why = spare(player, satellite);
				case TOGGLE -> {
					satellite.comesOut = !satellite.comesOut;
					SatelliteEntity body = out(player.m_20148_(), role);
					if (!satellite.comesOut && body != null) {
						takeBack(body);
					}
				}
				case RENAME -> {
					// Filters the text, trims it, then cuts it to NAME_LENGTH characters; an empty
					// result is stored as is.
					String name = SharedConstants.m_136190_(value).trim();
					satellite.name = name.substring(0, Math.min(NAME_LENGTH, name.length()));
					SatelliteEntity body = out(player.m_20148_(), role);
					if (body != null) {
						body.named(satellite);
					}
				}
				default -> {
				}
			}
			// Saved data is marked changed after any request that reaches the switch, even when
			// nothing changed.
			PunkRecords.of(player.f_8924_).m_77762_();
		}
		if (why != null) {
			NomiHelper.tell(player, why, true);
		}
		show(player);
	}

	/** Said when York's pickup is turned on or off. */
	private static final Component PICKS_UP = NomiHelper.text("york.picks_up", "York takes what lies around her");
	private static final Component LEAVES = NomiHelper.text("york.leaves", "York leaves what lies around her");

	/** Said where the server will not allow a satellite to pick anything up. */
	private static final Component NO_PICKUP = NomiHelper.text("york.no_pickup",
			"Satellites pick nothing up on this server");

	/**
	 * Toggles whether York picks up what lies around her.
	 */
	public static void togglePickup(ServerPlayer player) {
		PunkRecords.Brain brain = PunkRecords.of(player);
		if (brain == null) {
			return;
		}
		if (!MissingServerConfig.nomiYorkPickup()) {
			NomiHelper.tell(player, NO_PICKUP, true);
			return;
		}
		brain.pickup = !brain.pickup;
		PunkRecords.of(player.f_8924_).m_77762_();
		NomiHelper.tell(player, brain.pickup ? PICKS_UP : LEAVES, true);
	}

	private static Component spare(ServerPlayer player, PunkRecords.Satellite satellite) {
		long now = now(player.f_8924_);
		PunkRecords.Brain brain = PunkRecords.of(player);
		// A satellite that is already back needs no spare, so nothing is spent and no message is
		// sent.
		if (satellite.backAt <= now) {
			return null;
		}
		if (brain.spareAt > now) {
			// Rounds up to whole seconds: 21 ticks shows 2 s.
			return Component.m_237110_(SPARE_IN, (brain.spareAt - now + 19L) / 20L);
		}
		if (!player.m_150110_().f_35937_) {
			if (!has(player, Items.f_42416_, SPARE_IRON)) {
				return Component.m_237110_(MISSING_IRON, SPARE_IRON);
			}
			take(player, Items.f_42416_, SPARE_IRON);
		}
		// A return time of 0 makes the satellite callable at once, and the spare wait starts.
		satellite.backAt = 0L;
		brain.spareAt = now + SPARE_WAIT;
		return null;
	}

	/**
	 * Sends the player the state of their satellites.
	 */
	public static void show(ServerPlayer player) {
		PunkRecords.Brain brain = PunkRecords.of(player);
		if (brain == null) {
			return;
		}
		long now = now(player.f_8924_);
		CompoundTag tag = new CompoundTag();
		tag.m_128405_("Made", brain.satellites().size());
		// Waits already over are sent as 0, never negative.
		tag.m_128356_("MakeIn", Math.max(0L, brain.makeAt - now));
		tag.m_128356_("SpareIn", Math.max(0L, brain.spareAt - now));
		CompoundTag numbers = new CompoundTag();
		for (SatelliteRole role : SatelliteRole.values()) {
			numbers.m_128365_(role.id(), SatelliteEntity.numbers(player, role));
		}
		tag.m_128365_("Numbers", numbers);
		for (PunkRecords.Satellite satellite : brain.satellites()) {
			SatelliteEntity body = out(player.m_20148_(), satellite.role);
			CompoundTag there = new CompoundTag();
			there.m_128359_("Name", satellite.name);
			there.m_128379_("ComesOut", satellite.comesOut);
			there.m_128379_("Out", body != null);
			there.m_128350_("MaxHealth", body != null ? body.m_21233_() : SatelliteEntity.mostHealth(player, satellite.role));
			there.m_128350_("Health", body != null ? body.m_21223_() : satellite.share(now) * (body != null ? body.m_21233_() : SatelliteEntity.mostHealth(player, satellite.role)));
			there.m_128356_("BackIn", Math.max(0L, satellite.backAt - now));
			if (satellite.role == SatelliteRole.YORK) {
				there.m_128405_("Slots", brain.chest.open(player));
				there.m_128379_("Pickup", brain.pickup && MissingServerConfig.nomiYorkPickup());
			}
			tag.m_128365_(satellite.role.id(), there);
		}
		OpenSatellitesPacket.send(player, tag);
	}

	public static List<SatelliteEntity> bodies(UUID owner) {
		return new ArrayList<>(team(owner).values());
	}

	static final String SPARE_IN = NomiHelper.key("satellite.spare_in", "The next spare body can be made in %s s");
	static final String MISSING_IRON = NomiHelper.key("satellite.missing_iron", "A spare body needs %s iron ingots");
	static final String MADE = NomiHelper.key("satellite.made", "%s is made and linked to Punk Records");
	static final String BROKEN = NomiHelper.key("satellite.broken", "%s was destroyed, it will be back in %s minutes");

}

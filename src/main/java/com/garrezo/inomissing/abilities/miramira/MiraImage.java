package com.garrezo.inomissing.abilities.miramira;

import com.garrezo.inomissing.abilities.manemane.ManeLook;
import com.garrezo.inomissing.abilities.manemane.ManeMemory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/**
 * Faces worn by one entity as a copy of another.
 *
 * <p>A <b>copy</b> and a <b>decoy</b> are the same mechanism; only the lifetime differs: a copy lasts
 * until it is turned off, a decoy until a given game time, or until its wearer dies or loses the look.
 */
public final class MiraImage {
	/** Wearers within this many blocks of a mob may be picked by it in place of the original. */
	private static final double MISTAKEN = 16.0D;

	/**
	 * Wearer id to the id of the one whose face is worn. Only entries here are undone by off, pass
	 * and clear.
	 */
	private static final Map<UUID, UUID> COPIES = new HashMap<>();
	/**
	 * Wearer id to the game time its face ends. Every key here was also put in COPIES, but a copy
	 * need not be a decoy.
	 */
	private static final Map<UUID, Long> DECOYS = new HashMap<>();
	/** The face each wearer last copied. */
	private static final Map<UUID, ManeMemory.Face> LAST = new HashMap<>();

	private MiraImage() {
	}

	public static boolean wears(LivingEntity wearer) {
		// Only COPIES counts, so a face put on by ManeLook directly is not a copy here.
		return COPIES.containsKey(wearer.m_20148_());
	}

	/** Puts the target's face on the wearer, if it can be worn and there is room for it. */
	public static boolean put(LivingEntity wearer, LivingEntity target) {
		ManeMemory.Face face = ManeMemory.of(target);
		// No one wears their own face; the checks run before any map is touched, so a refusal
		// leaves no trace.
		if (wearer == target || !ManeLook.canWear(face) || !ManeLook.hasRoom(wearer, face)) {
			return false;
		}
		COPIES.put(wearer.m_20148_(), target.m_20148_());
		ManeLook.put(wearer, face);
		return true;
	}

	/** Remember the last face this wearer took. */
	public static void copied(LivingEntity wearer, LivingEntity target) {
		LAST.put(wearer.m_20148_(), ManeMemory.of(target));
	}

	@Nullable
	public static ManeMemory.Face lastCopied(LivingEntity wearer) {
		return LAST.get(wearer.m_20148_());
	}

	/** Wear a remembered face until the given game time. */
	public static boolean give(LivingEntity wearer, ManeMemory.Face face, long until) {
		// The same checks as put, but against a remembered face, so the original need not be
		// loaded or alive.
		if (wearer.m_20148_().equals(face.uuid()) || !ManeLook.canWear(face)
				|| !ManeLook.hasRoom(wearer, face)) {
			return false;
		}
		COPIES.put(wearer.m_20148_(), face.uuid());
		ManeLook.put(wearer, face);
		// Written last, so a refused give leaves no timer behind.
		DECOYS.put(wearer.m_20148_(), until);
		return true;
	}

	/** Wear the target's face until the given game time. Same wearing, timed end. */
	public static boolean decoy(LivingEntity wearer, LivingEntity target, long until) {
		if (!put(wearer, target)) {
			return false;
		}
		// Only after put succeeded; a later decoy on the same wearer replaces the earlier end
		// time.
		DECOYS.put(wearer.m_20148_(), until);
		return true;
	}

	public static void off(LivingEntity wearer) {
		DECOYS.remove(wearer.m_20148_());
		// ManeLook.off only runs when a copy was really recorded, so a look put on some other way
		// is left alone.
		if (COPIES.remove(wearer.m_20148_()) != null) {
			ManeLook.off(wearer);
		}
	}

	/**
	 * Picks at random between {@code attacker} and anyone near the mob wearing its face, as the one the
	 * mob goes for.
	 */
	public static LivingEntity instead(Mob mob, LivingEntity attacker) {
		// Cheap exits first: no copies, nobody wearing this attacker's face, or a client level.
		if (COPIES.isEmpty() || !COPIES.containsValue(attacker.m_20148_())
				|| !(mob.m_9236_() instanceof ServerLevel level)) {
			return attacker;
		}

		List<LivingEntity> images = new ArrayList<>();
		// The attacker is always among the choices, so the list is never empty and the random
		// index is valid.
		images.add(attacker);
		for (Map.Entry<UUID, UUID> entry : COPIES.entrySet()) {
			if (!entry.getValue().equals(attacker.m_20148_())) {
				continue;
			}
			Entity wearer = level.m_8791_(entry.getKey());
			// Wearers in other levels or unloaded are not found by this level and drop out.
			if (wearer instanceof LivingEntity livingWearer && livingWearer != mob && livingWearer.m_6084_()
					&& ManeLook.worn(livingWearer) != null
					&& livingWearer.m_20280_(mob) <= MISTAKEN * MISTAKEN) {
				images.add(livingWearer);
			}
		}
		// Even odds: with two wearers nearby the attacker is picked one time in three.
		return images.get(mob.m_217043_().m_188503_(images.size()));
	}

	/** Turns off the decoys that have run out of time, died or lost their look. */
	static void pass(MinecraftServer server) {
		Iterator<Map.Entry<UUID, Long>> decoys = DECOYS.entrySet().iterator();
		while (decoys.hasNext()) {
			Map.Entry<UUID, Long> entry = decoys.next();
			// Stays null while the wearer is not loaded in any level; such a decoy is kept until
			// it is found again.
			LivingEntity wearer = null;
			for (ServerLevel level : server.m_129785_()) {
				Entity found = level.m_8791_(entry.getKey());
				if (found instanceof LivingEntity living) {
					wearer = living;
				}
			}
			if (wearer != null && (entry.getValue() <= wearer.m_9236_().m_46467_()
				|| ManeLook.worn(wearer) == null || !wearer.m_6084_())) {
				// Removed through the iterator, so the map can change during the loop without a
				// concurrent change error.
				decoys.remove();
				if (COPIES.remove(entry.getKey()) != null) {
					ManeLook.off(wearer);
				}
			}
		}
	}

	/** Turns off every decoy that can be found and forgets all copies. */
	static void clear(MinecraftServer server) {
		// Only decoys get their look taken off; plain copies are only forgotten.
		for (UUID id : DECOYS.keySet()) {
			for (ServerLevel level : server.m_129785_()) {
				Entity found = level.m_8791_(id);
				if (found instanceof LivingEntity living) {
					ManeLook.off(living);
				}
			}
		}
		COPIES.clear();
		DECOYS.clear();
		LAST.clear();
	}
}

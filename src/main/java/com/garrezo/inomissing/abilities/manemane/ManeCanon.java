package com.garrezo.inomissing.abilities.manemane;

import com.garrezo.akumalib.util.ServerScopedMap;
import com.garrezo.inomissing.init.MissingItems;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import xyz.pixelatedw.mineminenomi.api.crew.Crew;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.world.FactionsWorldData;

/**
 * Side effects of wearing a recorded look with the Mane Mane no Mi.
 * <p>
 * A friend of a copied player (same crew or scoreboard team) is held back from
 * striking the mane-user: the first blow from each friend under a worn look is
 * cancelled and the friend is told. A worn non-player look cries out now and
 * then, at a random interval.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class ManeCanon {

	/** Bounds, in ticks, of the random interval between cries. */
	public static final int CRY_MIN = 160;
	public static final int CRY_MAX = 300;

	/** Per mane-user: the worn look and the friends already held back under it. */
	private static final Map<UUID, Held> HELD = ServerScopedMap.create();
	private static final Map<UUID, Long> NEXT_CRY = ServerScopedMap.create();

	private ManeCanon() {
	}

	private record Held(ManeMemory.Face look, Set<UUID> friends) {
	}

	public static boolean isManeUser(LivingEntity entity) {
		return DevilFruitCapability.get(entity)
				.map(cap -> cap.hasDevilFruit(MissingItems.MANE_MANE_NO_MI))
				.orElse(false);
	}

	/**
	 * Is {@code other} a friend of whoever {@code maneUser} is currently
	 * copying? Players only.
	 */
	public static boolean isFriendOfTheCopied(LivingEntity maneUser, Entity other) {
		ManeMemory.Face look = ManeLook.worn(maneUser);
		// Only a worn player look has friends; a mob look or a non-player other returns false.
		if (look == null || !look.player() || !(other instanceof Player player))
			return false;
		if (other == maneUser || other.m_20148_().equals(look.uuid()))
			return false; // neither the user nor the copied one counts

		FactionsWorldData factions = FactionsWorldData.get();
		Crew copiedCrew = factions == null ? null : factions.getCrewWithMember(look.uuid());
		// Both crews must be found and be the same object; a copied player with no crew falls
		// through to the team test.
		if (copiedCrew != null && copiedCrew == factions.getCrewWithMember(player.m_20148_()))
			return true;

		// otherwise, the scoreboard team looked up by the copied name
		PlayerTeam team = player.m_9236_().m_6188_().m_83500_(look.name());
		return team != null && team == player.m_5647_();
	}

	/**
	 * A friend of the copied player cannot bring themself to strike the
	 * mane-user: their first blow under the current look is cancelled.
	 */
	@SubscribeEvent(priority = EventPriority.LOW)
	public static void onManeFriendStrikes(LivingAttackEvent event) {
		LivingEntity victim = event.getEntity();
		Entity attacker = event.getSource().m_7639_();
		// Client side, sourceless blows and non-mane victims are ignored before the friend lookup.
		if (victim.m_9236_().m_5776_() || attacker == null || !isManeUser(victim))
			return;
		if (!isFriendOfTheCopied(victim, attacker))
			return;

		ManeMemory.Face look = ManeLook.worn(victim);
		Held held = HELD.get(victim.m_20148_());
		// A reference check: wearing a different Face object, even one equal in content, starts a
		// fresh set so every friend is held back once more.
		if (held == null || held.look() != look) {
			held = new Held(look, new HashSet<>());
			HELD.put(victim.m_20148_(), held);
		}

		// only the first blow from each friend is held back
		if (held.friends().add(attacker.m_20148_())) {
			event.setCanceled(true);
			if (attacker instanceof ServerPlayer sender)
				sender.m_5661_(
						Component.m_237110_("ability.inomissing.mane_held_back", look.name()), true);
		}
	}

	/** The voice: a worn look that is not a player's cries out now and then. */
	@SubscribeEvent
	public static void onManeVoice(LivingEvent.LivingTickEvent event) {
		LivingEntity entity = event.getEntity();
		// Runs once a second per entity, so a cry can be up to 19 ticks past due.
		if (entity.f_19797_ % 20 != 0 || !(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_())
			return;

		ManeMemory.Face look = ManeLook.worn(entity);
		if (look == null || look.player() || !isManeUser(entity)) {
			// Dropping the schedule means taking a look on again waits a full interval before the
			// first cry.
			NEXT_CRY.remove(entity.m_20148_());
			return;
		}

		long now = level.m_46467_();
		Long due = NEXT_CRY.get(entity.m_20148_());
		if (due == null) {
			// the first cry waits one full interval
			NEXT_CRY.put(entity.m_20148_(), now + nextCry(entity));
			return;
		}
		if (now < due)
			return;

		cry(level, entity, look);
		NEXT_CRY.put(entity.m_20148_(), now + nextCry(entity));
	}

	private static int nextCry(LivingEntity entity) {
		// nextInt is exclusive, so +1 makes CRY_MAX reachable: 160 plus 0..140 gives 160 to 300
		// ticks.
		return CRY_MIN + entity.m_217043_().m_188503_(CRY_MAX - CRY_MIN + 1);
	}

	/**
	 * Creates the recorded creature at the user just long enough to play its
	 * ambient sound, then discards it.
	 */
	public static boolean cry(ServerLevel level, LivingEntity maneUser, ManeMemory.Face look) {
		EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(look.type());
		if (type == null)
			return false;

		// The mob is created but never added to the level, so it only exists to voice its ambient
		// sound.
		Entity spawned = type.m_20615_(level);
		if (!(spawned instanceof Mob mob))
			return false;

		mob.m_6034_(maneUser.m_20185_(), maneUser.m_20186_(), maneUser.m_20189_());
		// A baby is taken from a negative Age or the IsBaby flag in the recorded data, so the cry
		// matches the copied pitch.
		if (look.look().m_128451_("Age") < 0 || look.look().m_128471_("IsBaby"))
			mob.m_6863_(true);
		mob.m_8032_();
		// Discarded right after the sound so nothing is left behind.
		mob.m_146870_();
		return true;
	}
}

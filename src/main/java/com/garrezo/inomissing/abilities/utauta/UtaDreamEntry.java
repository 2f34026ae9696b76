package com.garrezo.inomissing.abilities.utauta;

import com.garrezo.akumalib.api.worlds.PocketGuests;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.NpcStyles;
import com.garrezo.inomissing.entities.UtaDreamCloudEntity;
import com.garrezo.inomissing.entities.UtaGuestEntity;
import com.garrezo.inomissing.entities.UtaSleeperEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingMobs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModNetwork;
import xyz.pixelatedw.mineminenomi.packets.server.SToggleAnimationPacket;

/**
 * Opens a dream and brings people and creatures into it.
 * <p>
 * Opening a dream puts the party to sleep, leaving a sleeper body in their
 * place, prepares the stage, and queues everyone's arrival on it. Creatures
 * are stored as pocket guests and rebuilt on the stage, and are sent home
 * from the hold when they are beaten or their dream is gone.
 */
public final class UtaDreamEntry {

	private UtaDreamEntry() {
	}

	/**
	 * Opens a dream around the casting singer.
	 *
	 * @param comingPlayers players taken into the dream with the singer
	 * @param comingMobs    mobs taken into the dream as creatures
	 * @param extraSleepers mobs that are only put to sleep
	 * @return the live dream, or null if it could not be opened
	 */
	@Nullable
	public static UtaDreams.Dream open(LivingEntity singer, List<ServerPlayer> comingPlayers,
			List<Mob> comingMobs, List<Mob> extraSleepers) {
		MinecraftServer server = singer.m_20194_();
		ServerLevel body = UtaStage.level(server);
		int slot = UtaDreams.freeSlot();
		if (server == null || body == null || slot < 0) {
			return null;
		}
		// A singer can hold only one dream and cannot open another while already singing.
		if (UtaDreams.dreamOf(singer.m_20148_()) != null || UtaDreams.singing(singer.m_20148_())) {
			return null;
		}

		UtaRecords records = UtaRecords.of(server);
		List<ServerPlayer> players = new ArrayList<>();
		if (singer instanceof ServerPlayer self) {
			players.add(self);
		}
		for (ServerPlayer player : comingPlayers) {
			if (player == singer) continue;
			// Players already in a dream or with a stored record are left out.
			if (UtaDreams.dreamOf(player.m_20148_()) != null) continue;
			if (records.get(player.m_20148_()) != null) continue;
			players.add(player);
		}
		if (!(singer instanceof ServerPlayer) && players.isEmpty()) {
			// An NPC singer needs at least one player to take in.
			return null;
		}

		List<LivingEntity> everyone = new ArrayList<>(players);
		everyone.add(singer);
		everyone.addAll(comingMobs);
		UtaDreams.Dream dream = new UtaDreams.Dream(singer.m_20148_(), slot,
				UtaStage.scaleFor(everyone));
		dream.npc = !(singer instanceof ServerPlayer);
		// An awakened singer makes defeat in the dream cost more health.
		dream.defeat = UtaHelper.isAwakened(singer) ? 0.8F : 0.6F;

		UtaRecords stored = UtaRecords.of(server);
		if (dream.scale == 1) {
			// The smallest stage is built at once.
			UtaStage.build(body, dream.centre, 1);
			UtaStage.sweep(body, dream.centre, 1);
			UtaGuestEntity.cast(body, dream.centre, 1);
		} else if (stored.whole(dream.centre)) {
			// A complete stage already stands here, so it is only swept and recast.
			UtaStage.sweep(body, dream.centre, dream.scale);
			UtaGuestEntity.cast(body, dream.centre, dream.scale);
		} else {
			// Larger stages are built over time. A builder already preparing
			// this centre is taken over instead of starting a second one.
			dream.building = UtaDreams.PREPARING.stream()
					.filter(b -> b.centre().equals(dream.centre))
					.findFirst()
					.orElseGet(() -> new UtaStage.Builder(dream.centre, dream.scale));
		}
		// This runs on every branch, so after opening no preparing builder is left for this
		// centre; a builder taken over above now lives only on the dream.
		UtaDreams.PREPARING.removeIf(b -> b.centre().equals(dream.centre));
		// The stored stage is marked incomplete because this dream now uses it, so a later dream
		// here builds or sweeps it again.
		stored.whole(dream.centre, false);

		if (dream.npc) {
			UtaNpcDream.stageTicket(body, dream);
			// A building stage means the stage is not ready yet.
			if (dream.building != null) {
				// The stage does not exist yet, so the stand-in is placed
				// later; here it is only checked that one can be.
				if (!UtaNpcDream.canStand(singer)) {
					return null;
				}
			} else {
				Mob stand = UtaNpcDream.stand(singer, body, UtaStage.singer(dream.centre, dream.scale));
				if (stand == null) {
					return null;
				}
				dream.stand = stand.m_20148_();
			}
		}

		dream.bodyWorld = singer.m_9236_().m_46472_();
		dream.bodyAt = singer.m_20182_();

		for (ServerPlayer player : players) {
			// Dismount, drop passengers, close any open container and leave any bed.
			player.m_8127_();
			player.m_20153_();
			player.m_6915_();
			if (player.m_5803_()) {
				player.m_6145_(true, true);
			}

			UtaRecords.Record record = UtaRecords.Record.of(player, dream.id, player == singer);
			record.defeat = dream.defeat;
			records.put(record);

			UtaSleeperEntity sleeper = MissingMobs.UTA_SLEEPER.get().m_20615_(player.m_284548_());
			if (sleeper != null) {
				// Sized to the player before it is added to the world.
				AkumaSpawnSize.bodySized(sleeper, player, null);
				sleeper.sleepFor(player, dream.id);
				player.m_284548_().m_7967_(sleeper);
			}
			dream.dreamers.add(player.m_20148_());
		}
		for (Mob mob : comingMobs) {
			dream.coming.add(mob.m_20148_());
		}
		for (Mob mob : extraSleepers) {
			dream.asleep.add(mob.m_20148_());
		}

		// The dream is registered only after its records and sleepers exist, and before arrival
		// spots and the NPC setup that may look it up.
		UtaDreams.LIVE.put(dream.id, dream);

		// The singer stands on the singer's mark; everyone else is spread
		// over the dreamer spots.
		int i = 0;
		// Dreamer spots are counted without a player singer, who stands on the singer's mark
		// instead.
		int total = players.size() - (singer instanceof ServerPlayer ? 1 : 0);
		for (ServerPlayer player : players) {
			Vec3 spot = player == singer
					? UtaStage.singer(dream.centre, dream.scale)
					: UtaStage.dreamer(dream.centre, dream.scale, i++, total);
			dream.arriving.put(player.m_20148_(), spot);
		}
		if (dream.npc) {
			UtaNpcDream.asleep(server, dream, singer);
		}
		UtaNpcDream.drive(server, dream);
		return dream;
	}

	/**
	 * Moves the waiting players onto the stage, takes the creatures in and
	 * plays the arrival sound.
	 */
	static void arrive(MinecraftServer server, ServerLevel level, UtaDreams.Dream dream) {
		for (Map.Entry<UUID, Vec3> entry : dream.arriving.entrySet()) {
			ServerPlayer player = server.m_6846_().m_11259_(entry.getKey());
			// Players who went offline or left the dreamer set are skipped, and the whole arriving
			// map is still cleared afterwards.
			if (player == null || !dream.dreamers.contains(entry.getKey())) {
				continue;
			}
			boolean singing = entry.getKey().equals(dream.singer);
			move(player, level, entry.getValue(), singing ? UtaStage.yaw("singer") : UtaStage.yaw("dreamers"), 0.0F);
			player.m_5661_(Component.m_237115_(singing
					? "ability.inomissing.uta.sings"
					: "ability.inomissing.uta.taken"), false);

			formsIn(level, player);
			// The forming end matches the 14-tick absorbed effect given in formsIn.
			dream.forming.put(player.m_20148_(), dream.age + 14);
		}
		dream.arriving.clear();

		takeCreatures(server, level, dream);
		level.m_5594_(null, BlockPos.m_274446_(UtaStage.singer(dream.centre, dream.scale)),
				SoundEvents.f_144243_, SoundSource.PLAYERS, 2.0F, 0.8F);
	}

	/**
	 * Lets a player form in on the stage: a short absorbed effect, the dream
	 * cloud, and the arrival animation on the next queued tick.
	 */
	static void formsIn(ServerLevel level, ServerPlayer player) {
		player.m_7292_(new MobEffectInstance(MissingEffects.UTA_ABSORBED.get(),
				14, 1, false, false, false));
		UtaDreamCloudEntity.about(level, player, true);

		AkumaTickQueue.run(() -> {
			// The animation is skipped if the player was removed or has already left the stage
			// world by the queued tick.
			if (player.m_213877_() || !UtaStage.is(player.m_9236_())) {
				return;
			}
			ModNetwork.sendToAllTrackingAndSelf(SToggleAnimationPacket.playAnimation(player,
					MissingAnimations.UTA_DREAM_ARRIVE, 20, true), player);
		});
	}

	/**
	 * Stores every coming mob as a pocket guest and rebuilds a copy of it on
	 * the stage.
	 */
	static void takeCreatures(MinecraftServer server, ServerLevel level, UtaDreams.Dream dream) {
		ServerLevel body = server.m_129880_(dream.bodyWorld);
		// The coming list is cleared even when nothing is taken, so the creatures are not taken
		// again later.
		if (body == null || dream.coming.isEmpty()) {
			dream.coming.clear();
			return;
		}
		PocketGuests guests = PocketGuests.of(server, "inomissing_uta_creatures");
		// Creatures take the spots after the dreamers, starting at the next
		// multiple of eight.
		int base = ((dream.dreamers.size() - (dream.npc ? 0 : 1)) + 7) / 8 * 8;
		int i = 0;
		int n = dream.coming.size();
		for (UUID uuid : dream.coming) {
			Entity raw = body.m_8791_(uuid);
			// Mobs that are missing from the body world or dead are skipped without being stored.
			if (!(raw instanceof Mob mob) || !mob.m_6084_()) {
				continue;
			}
			// The mob is saved to a tag and held as a guest; the copy on the
			// stage is rebuilt from that tag.
			mob.m_8127_();
			mob.m_20153_();
			CompoundTag tag = new CompoundTag();
			// A mob whose save fails is left where it is.
			if (!mob.m_20223_(tag)) {
				continue;
			}
			// The guest is taken only after the tag is saved, so the stage copy is rebuilt from
			// the state it had before it left its world.
			if (guests.take(mob, dream.id, UtaStage.WORLD, true) == null) {
				continue;
			}
			// The leash is dropped from the tag so the copy on the stage is not tied to a holder
			// left behind.
			tag.m_128473_("Leash");

			Vec3 spot = UtaStage.dreamer(dream.centre, dream.scale, base + i++, base + n);
			// Load the chunk before the copy is created in it.
			level.m_46865_(BlockPos.m_274446_(spot));
			Entity built = EntityType.m_20645_(tag, level, entity -> entity);
			if (!(built instanceof Mob puppet)) {
				// If the copy cannot be built or added, the stored original is sent straight back,
				// so no creature stays held without a copy in the dream.
				home(server, guests, guests.get(uuid));
				continue;
			}
			puppet.m_7678_(spot.f_82479_, spot.f_82480_, spot.f_82481_, UtaStage.yaw("dreamers"), 0.0F);
			// Marks the copy with the dream it belongs to.
			puppet.getPersistentData().m_128362_("inomissing.uta_taken", dream.id);
			// Made persistent so the copy is not despawned while the dream lasts.
			puppet.m_21530_();
			puppet.m_21195_(ModEffects.UNCONSCIOUS.get());
			puppet.m_7292_(new MobEffectInstance(MissingEffects.UTA_PUPPET.get(), 40, 0, false, false, false));
			puppet.m_7292_(new MobEffectInstance(MissingEffects.UTA_ABSORBED.get(),
					14, 1, false, false, false));

			if (!level.m_7967_(puppet)) {
				home(server, guests, guests.get(uuid));
				continue;
			}
			// Keeps the creature's chunk loaded for the dream.
			level.m_7726_().m_8387_(UtaDreams.CREATURE, new ChunkPos(puppet.m_20183_()), 2, dream.id);
			NpcStyles.onLoaded(puppet);
			UtaDreamCloudEntity.about(level, puppet, true);
			dream.puppets.add(uuid);
		}
		dream.coming.clear();
	}

	/**
	 * Takes a creature out of the hold and back into its world, applying the
	 * defeat loss if it was beaten in the dream.
	 */
	static void home(MinecraftServer server, PocketGuests guests, @Nullable PocketGuests.Guest guest) {
		if (guest == null) {
			return;
		}
		boolean beaten = guest.extra.m_128471_("Beaten");
		// A guest stored without a Defeat value takes the default share of 0.6.
		float defeat = guest.extra.m_128441_("Defeat")
				? guest.extra.m_128457_("Defeat") : 0.6F;

		// The guest's own world, looked up before it is brought back; the
		// overworld is used if that world is gone.
		ServerLevel level = server.m_129880_(guest.world);
		guests.bringBack(server, guest);

		// The lookup uses the world read before bringBack, so the guest is found where it was
		// sent, or in the overworld when that world could not be resolved.
		if ((level == null ? server.m_129783_() : level).m_8791_(guest.who) instanceof LivingEntity on) {
			NpcStyles.onLoaded(on);
			if (beaten) {
				defeat(server, on, defeat);
			}
		}
	}

	/**
	 * Takes a share of someone's maximum health for being defeated in a
	 * dream, and kills them with dream damage if the share is more than they
	 * have left.
	 */
	static void defeat(MinecraftServer server, LivingEntity entity) {
		defeat(server, entity, 0.6F);
	}

	static void defeat(MinecraftServer server, LivingEntity entity, float defeat) {
		float loss = entity.m_21233_() * defeat;
		// With 20 maximum health and a share of 0.6 the loss is 12, so 15 health drops to 3, while
		// 12 or less ends in death.
		if (entity.m_21223_() > loss) {
			// Health is set directly rather than dealt as damage.
			entity.m_21153_(entity.m_21223_() - loss);
			entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12323_, SoundSource.PLAYERS, 1.0F, 0.8F);
		} else {
			// Float.MAX_VALUE makes the dream damage lethal whatever the remaining health is.
			entity.m_6469_(new DamageSource(server.m_206579_().m_175515_(Registries.f_268580_)
					.m_246971_(UtaDreams.DREAM_DAMAGE)), Float.MAX_VALUE);
		}
	}

	/**
	 * A creature beaten inside a dream. The copy on the stage is removed, and
	 * the stored original is marked beaten and sent home, where it takes the
	 * dream's defeat loss.
	 */
	public static void creatureBeaten(MinecraftServer server, Mob mob) {
		UtaDreams.Dream dream = mob.getPersistentData().m_128403_("inomissing.uta_taken")
				? UtaDreams.byId(mob.getPersistentData().m_128342_("inomissing.uta_taken")) : null;
		if (dream != null) {
			dream.puppets.remove(mob.m_20148_());
			dream.quarry.remove(mob.m_20148_());
		}
		if (mob.m_9236_() instanceof ServerLevel level) {
			UtaDreamCloudEntity.about(level, mob, false);
		}
		mob.m_146870_();

		// Only a guest held for this very dream is marked beaten and sent home.
		PocketGuests guests = PocketGuests.of(server, "inomissing_uta_creatures");
		PocketGuests.Guest guest = guests.get(mob.m_20148_());
		// A guest held under another dream, or a copy with no live dream, is only removed from the
		// stage.
		if (guest == null || dream == null || !guest.host.equals(dream.id)) {
			return;
		}
		guest.extra.m_128379_("Beaten", true);
		guest.extra.m_128350_("Defeat", dream.defeat);
		// The changed extra data is marked dirty so the beaten flag and share are saved with the
		// guests.
		guests.m_77762_();

		home(server, guests, guest);
	}

	/**
	 * True only while the entity carries a dream id whose dream is still live.
	 */
	public static boolean playing(Entity entity) {
		if (!entity.getPersistentData().m_128403_("inomissing.uta_taken")) {
			return false;
		}
		return UtaDreams.byId(entity.getPersistentData().m_128342_("inomissing.uta_taken")) != null;
	}

	/**
	 * Sends home every stored creature whose dream no longer exists.
	 */
	public static void bringBackLost(MinecraftServer server) {
		PocketGuests guests = PocketGuests.of(server, "inomissing_uta_creatures");
		// Each guest with no live host dream is sent home.
		for (PocketGuests.Guest guest : guests.all()) {
			if (UtaDreams.byId(guest.host) == null) {
				home(server, guests, guest);
			}
		}
	}

	/**
	 * Teleports a player while {@code UtaDreams.moving} is set, then clears
	 * their motion and fall distance.
	 */
	static void move(ServerPlayer player, ServerLevel to, Vec3 at, float yaw, float pitch) {
		// The flag is reset in finally so a failed teleport never leaves it set.
		UtaDreams.moving = true;
		try {
			player.m_8999_(to, at.f_82479_, at.f_82480_, at.f_82481_, yaw, pitch);
		} finally {
			UtaDreams.moving = false;
		}
		// Motion and fall distance are cleared so the player does not land with speed or fall
		// damage carried over.
		player.m_20256_(Vec3.f_82478_);
		player.f_19789_ = 0.0F;
	}
}

package com.garrezo.inomissing.abilities.utauta;

import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.Quarry;
import com.garrezo.inomissing.entities.UtaDreamCloudEntity;
import com.garrezo.inomissing.init.MissingEffects;

import java.util.Comparator;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

/**
 * Dreams sung by a non-player singer: the body is kept unconscious, a copy of
 * it stands on the stage, and its puppets are driven against the dreamers.
 */
public final class UtaNpcDream {
	private UtaNpcDream() {}


	static boolean npcSings(MinecraftServer server, ServerLevel level, UtaDreams.Dream dream) {
		ServerLevel bodyLevel = server.m_129880_(dream.bodyWorld);
		// The singer counts only while alive, still holding the fruit and loaded in the body's
		// level.
		LivingEntity singer = bodyLevel != null && bodyLevel.m_8791_(dream.singer) instanceof LivingEntity living
				&& living.m_6084_() && UtaHelper.hasFruit(living) ? living : null;
		Mob stand = dream.stand != null && level.m_8791_(dream.stand) instanceof Mob mob && mob.m_6084_() ? mob : null;
		// Early in the dream a missing stand is not yet the end.
		if (stand == null && singer != null && dream.age < 100) {
			asleep(server, dream, singer);
			stageTicket(level, dream);
			return true;
		}
		// Losing the singer, the stand or every dreamer ends the dream as if the singer woke.
		if (singer == null || stand == null || dream.dreamers.isEmpty()) {
			UtaDreamEnd.end(server, dream, UtaDreams.End.SINGER_WOKE);
			return false;
		}
		UtaVoiceAbility voice = UtaHelper.voice(singer);
		// Each tick the singer's voice must keep singing; once it cannot, the dream ends as spent.
		if (voice == null || !voice.sing(singer, false)) {
			UtaDreamEnd.end(server, dream, UtaDreams.End.VOICE_SPENT);
			return false;
		}
		// A stand that left the stage is put back at the singer's spot.
		if (!UtaStage.holds(dream.centre, dream.scale, stand.m_20182_())) {
			Vec3 back = UtaStage.singer(dream.centre, dream.scale);
			stand.m_6021_(back.f_82479_, back.f_82480_, back.f_82481_);
			stand.m_20256_(Vec3.f_82478_);
		}
		// Sleep, tickets and retargeting are refreshed every 10 ticks. The 40-tick effect and the
		// tickets outlast that gap.
		if (dream.age % 10 == 0) {
			asleep(server, dream, singer);
			stageTicket(level, dream);
			// Target the nearest living dreamer on the stage.
			net.minecraft.server.level.ServerPlayer quarry = null;
			for (java.util.UUID id : dream.dreamers) {
				net.minecraft.server.level.ServerPlayer player =
						server.m_6846_().m_11259_(id);
				if (player != null && player.m_6084_() && player.m_9236_() == level
						&& (quarry == null || stand.m_20280_(player) < stand.m_20280_(quarry))) {
					quarry = player;
				}
			}
			// The target is set only when it changes, so the stand's current target is not reset
			// every 10 ticks.
			if (quarry != null && stand.m_5448_() != quarry) {
				stand.m_6710_(quarry);
			}
		}
		return true;
	}

	/** Whether the entity is a mob carrying a devil fruit. */
	static boolean canStand(LivingEntity entity) {
		return entity instanceof Mob mob && DevilFruitCapability.get(mob)
				.map(IDevilFruit::getDevilFruitItem).orElse(null) instanceof AkumaNoMiItem;
	}

	/**
	 * Spawns a tagged copy of the singer on the stage, with a new UUID and the
	 * same fruit.
	 */

	@Nullable
	static Mob stand(LivingEntity owner, ServerLevel stageLevel, Vec3 at) {
		if (!canStand(owner)) {
			return null;
		}
		// Repeats the canStand check to bind the mob and its fruit item for use below.
		if (!(owner instanceof Mob existing
				&& DevilFruitCapability.get(existing).map(IDevilFruit::getDevilFruitItem).orElse(null)
				instanceof AkumaNoMiItem item)) {
			return null;
		}
		net.minecraft.nbt.CompoundTag snapshot = new net.minecraft.nbt.CompoundTag();
		existing.m_20240_(snapshot);
		// UUID, leash and effects are dropped from the copy, so the stand does not clash with the
		// body's identity and does not take over its leash or effects.
		snapshot.m_128473_("UUID");
		snapshot.m_128473_("Leash");
		snapshot.m_128473_("ActiveEffects");
		if (existing.m_6095_().m_20615_(stageLevel) instanceof Mob mob) {
			mob.m_20258_(snapshot);
			// A fresh UUID is set after loading the tag, so the stand never shares one with the
			// body.
			mob.m_20084_(java.util.UUID.randomUUID());
			mob.getPersistentData().m_128379_("inomissing.uta_stand", true);
			mob.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, 180F, 0F);
			mob.m_21530_();
			com.garrezo.akumalib.util.NpcStyles.giveFruit(mob, item);
			// Every change is made before the mob is added to the level, so it appears already
			// tagged, placed and holding the fruit.
			stageLevel.m_7967_(mob);
			UtaDreamCloudEntity.about(stageLevel, mob, true);
			return mob;
		}
		return null;
	}

	static void asleep(MinecraftServer server, UtaDreams.Dream dream, LivingEntity singer) {
		// Unconscious for 40 ticks with particles and icon hidden. Refreshes every 10 ticks keep
		// it from lapsing.
		singer.m_7292_(new net.minecraft.world.effect.MobEffectInstance(ModEffects.UNCONSCIOUS.get(),
				40, 0, false, false, false));
		if (singer instanceof Mob mob) {
			// Stops the path and clears the target so the sleeping body does not keep acting.
			mob.m_21573_().m_26573_();
			mob.m_6710_(null);
		}
		// Keeps the body's chunk loaded.
		if (singer.m_9236_() instanceof ServerLevel bodyWorld) {
			// The ticket is keyed by the dream id, so it belongs to this dream.
			bodyWorld.m_7726_().m_8387_(UtaDreams.NPC_DREAM,
					new ChunkPos(net.minecraft.core.BlockPos.m_274446_(dream.bodyAt)),
					2, dream.id);
		}
	}

	static void stageTicket(ServerLevel stageLevel, UtaDreams.Dream dream) {
		stageLevel.m_7726_().m_8387_(UtaDreams.NPC_DREAM,
				new ChunkPos(net.minecraft.core.BlockPos.m_274446_(UtaStage.singer(dream.centre, dream.scale))),
				2, dream.id);
	}

	static void drive(MinecraftServer server, UtaDreams.Dream dream) {
		// Keep the sleepers at the body unconscious; silenced ones are let go.
		ServerLevel bodyWorld = server.m_129880_(dream.bodyWorld);
		// Only touches sleepers while the body's chunk is loaded.
		if (bodyWorld != null && bodyWorld.m_46749_(net.minecraft.core.BlockPos.m_274446_(dream.bodyAt))) {
			// Silenced sleepers are taken off the list for good; they are not put back to sleep
			// later.
			dream.asleep.removeIf(id -> bodyWorld.m_8791_(id) instanceof Mob gone
					&& UtaHelper.inSilence(gone));
			for (java.util.UUID id : dream.asleep) {
				if (bodyWorld.m_8791_(id) instanceof Mob gone && gone.m_6084_()) {
					gone.m_7292_(new net.minecraft.world.effect.MobEffectInstance(ModEffects.UNCONSCIOUS.get(),
							40, 0, false, false, false));
					com.garrezo.akumalib.util.Quarry.forget(gone);
				}
			}
		}

		ServerLevel stage = UtaStage.level(server);
		if (stage != null) {
			for (java.util.UUID id : dream.puppets) {
				if (stage.m_8791_(id) instanceof Mob puppet) {
					// Keeps the puppet's chunk loaded.
					stage.m_7726_().m_8387_(UtaDreams.CREATURE, new ChunkPos(puppet.m_20183_()),
							2, dream.id);
				}
			}
		}

		// An NPC dream is driven by its stand on the stage, a player dream by the singing player.
		LivingEntity owner = stage == null ? null
				: dream.npc
				? (dream.stand != null && stage.m_8791_(dream.stand) instanceof LivingEntity living ? living : null)
				: server.m_6846_().m_11259_(dream.singer);
		if (owner == null || owner.m_9236_() != stage || dream.puppets.isEmpty()) {
			return;
		}
		// Puppets without an enemy return to within this distance of the owner.
		double reach = 4 * AkumaSize.factor(owner, AkumaSize.Family.REACH);
		// Enemies are dreamers of this dream who are alive and not in creative or spectator mode.
		// The owner is never one of them.
		java.util.List<net.minecraft.server.level.ServerPlayer> enemies = stage.m_8795_(player ->
				player != owner && player.m_6084_() && !player.m_7500_() && !player.m_5833_()
						&& dream.dreamers.contains(player.m_20148_())
						&& AkumaTargeting.isEnemy(owner, player));
		for (java.util.UUID id : dream.puppets) {
			if (!(stage.m_8791_(id) instanceof Mob puppet) || !puppet.m_6084_()) {
				continue;
			}
			puppet.m_7292_(new net.minecraft.world.effect.MobEffectInstance(MissingEffects.UTA_PUPPET.get(),
					40, 0, false, false, false));
			// A puppet that left the stage is put back.
			if (!UtaStage.holds(dream.centre, dream.scale, puppet.m_20182_())) {
				Vec3 back = UtaStage.back(dream.centre, dream.scale, puppet);
				puppet.m_6021_(back.f_82479_, back.f_82480_, back.f_82481_);
				puppet.m_20256_(Vec3.f_82478_);
			}
			// Go for the nearest enemy dreamer.
			ServerPlayer target = enemies.stream().min(Comparator.comparingDouble(puppet::m_20280_)).orElse(null);
			if (target != null) {
				// Recording the quarry makes mayGoFor limit this puppet to that player.
				dream.quarry.put(id, target.m_20148_());
				if (puppet.m_5448_() != target) {
					puppet.m_6710_(target);
					// Sets the attack-target memory as well, for puppets that steer by brain
					// memory instead of the target field.
					puppet.m_6274_().m_21879_(MemoryModuleType.f_26372_, target);
				}
				continue;
			}
			// No enemy: drop the old target and follow the owner.
			dream.quarry.remove(id);
			if (puppet.m_5448_() != null || puppet.m_6274_().m_21874_(MemoryModuleType.f_26372_)) {
				Quarry.forget(puppet);
			}
			// Squared distances are compared, so reach is squared. A reach of 4 means puppets only
			// follow once they are more than 4 blocks away.
			if (puppet.m_20280_(owner) > reach * reach) {
				puppet.m_21573_().m_26519_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_(), 1.1);
			}
		}
	}

	/**
	 * Whether the mob may go for the entity: a mob with a quarry in a live
	 * dream only goes for that quarry.
	 */
	public static boolean mayGoFor(Mob creature, @Nullable LivingEntity owner) {
		// A null owner always passes.
		if (owner == null) {
			return true;
		}
		for (UtaDreams.Dream dream : UtaDreams.LIVE.values()) {
			java.util.UUID marked = dream.quarry.get(creature.m_20148_());
			if (marked != null) {
				// The first live dream that marks this creature decides the answer.
				return marked.equals(owner.m_20148_());
			}
		}
		// A creature with no quarry in any live dream may not go for the entity.
		return false;
	}
}

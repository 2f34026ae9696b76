package com.garrezo.inomissing.abilities.utauta;

import com.garrezo.akumalib.api.abilities.Awakenings;
import com.garrezo.akumalib.api.effects.AkumaStates;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.akumalib.util.GatedUnlocks;
import com.garrezo.inomissing.entities.UtaGiantNoteEntity;
import com.garrezo.inomissing.entities.UtaNoteSoldierEntity;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingMobs;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;

/**
 * Shared checks and helpers for the Uta Uta no Mi abilities.
 */
public final class UtaHelper {
	/** Outside the stage, at most this many summons may exist at once. */
	public static final int OUTSIDE_SUMMONS = 6;

	/** Entities that may not be turned into puppets. */
	public static final TagKey<EntityType<?>> NO_PUPPET = TagKey.m_203882_(
			Registries.f_256939_, new ResourceLocation("inomissing", "uta_no_puppet"));

	private UtaHelper() {}

	/** Whether the entity is silenced. */
	public static boolean inSilence(LivingEntity entity) {
		return AkumaStates.silenced(entity);
	}

	/** Passes while the entity sings its own dream and is not absorbed; always passes on the client. */
	public static Result inOwnDream(LivingEntity entity, IAbility ability) {
		if (entity.m_9236_().m_5776_()) {
			return Result.success();
		}
		return UtaDreams.sungBy(entity) != null && !entity.m_21023_(MissingEffects.UTA_ABSORBED.get())
				? Result.success() : Result.fail(Component.m_237115_("ability.inomissing.needs_uta_world"));
	}

	/**
	 * Like {@link #inOwnDream}, but an awakened user outside the stage also
	 * passes when the voice holds at least the needed amount.
	 */
	public static Result inDreamOrAwake(LivingEntity entity, float needed) {
		if (entity.m_9236_().m_5776_() || UtaDreams.sungBy(entity) != null) {
			return inOwnDream(entity, null);
		}
		// Reached only on the server with no dream being sung. Outside the stage and not absorbed
		// are both required before the voice is looked at at all.
		if (!outside(entity) || entity.m_21023_(MissingEffects.UTA_ABSORBED.get())) {
			return Result.fail(Component.m_237115_("ability.inomissing.needs_uta_world"));
		}
		UtaVoiceAbility voice = voice(entity);
		// A missing voice ability fails with the no-voice message rather than the stage message.
		return voice != null && voice.getValue() >= needed
				? Result.success()
				: Result.fail(Component.m_237115_("ability.inomissing.uta.no_voice"));
	}

	public static boolean isAwakened(@Nullable LivingEntity entity) {
		return entity != null && DevilFruitCapability.get(entity)
				.map(IDevilFruit::hasAwakenedFruit).orElse(false);
	}

	/** An awakened user on the server, outside the Uta stage. */
	public static boolean outside(LivingEntity entity) {
		if (entity.m_9236_().m_5776_() || UtaStage.is(entity.m_9236_())) {
			return false;
		}
		return isAwakened(entity);
	}

	/** Spends voice, unless the entity is singing a dream. */
	public static void pay(LivingEntity entity, float amount) {
		// While a dream is being sung no voice is looked up, so nothing is spent. A missing voice
		// ability is skipped silently.
		UtaVoiceAbility voice = UtaDreams.sungBy(entity) == null ? voice(entity) : null;
		if (voice != null) {
			voice.spend(entity, amount);
		}
	}

	/**
	 * Charges one tick's share of a per-second cost and says whether it could
	 * be paid. Always true while singing a dream.
	 */
	public static boolean hold(LivingEntity entity, float amount) {
		if (UtaDreams.sungBy(entity) != null) {
			return true;
		}
		UtaVoiceAbility voice = outside(entity) && !entity.m_21023_(MissingEffects.UTA_ABSORBED.get())
				? voice(entity) : null;
		// The per-second cost is split over 20 ticks, so 10 per second owes 0.5 each tick. Fails
		// when not awakened outside the stage, when absorbed, or when there is no voice ability.
		return voice != null && voice.owe(entity, amount / 20F);
	}

	/**
	 * Whether a summon may stay: its owner is in the same level and either
	 * sings a dream or is awakened outside the stage.
	 */
	public static boolean keeps(@Nullable LivingEntity owner, Entity puppet) {
		// A null owner, or an owner in another level, never keeps the summon.
		return owner != null && owner.m_9236_() == puppet.m_9236_()
				&& (UtaDreams.sungBy(owner) != null || outside(owner));
	}

	/**
	 * Outside the stage, dismisses the owner's note soldiers in order of
	 * {@code life()} so that {@code soon} more summons fit under the cap.
	 */
	public static void makeRoom(LivingEntity owner, int soon) {
		// Does nothing on the client or on the stage; the cap applies only to awakened users
		// outside.
		if (!(owner.m_9236_() instanceof ServerLevel level) || !outside(owner)) {
			return;
		}
		List<UtaNoteSoldierEntity> owned = new ArrayList<>(level.m_143280_(
				MissingMobs.UTA_NOTE_SOLDIER.get(),
				it -> it.m_6084_() && owner.m_20148_().equals(it.m_21805_())));
		// A ridden giant note counts as one more summon.
		int inside = owner.m_20202_() instanceof UtaGiantNoteEntity ? 1 : 0;
		owned.sort(Comparator.comparingInt(UtaNoteSoldierEntity::life));
		// The count to dismiss is owned + ridden giant + soon - 6, capped at the list size. For
		// example, 5 soldiers, a ridden giant and 2 coming give 2, so the two lowest life()
		// soldiers go. A negative count dismisses none.
		for (int i = 0; i < owned.size() + inside + soon - OUTSIDE_SUMMONS && i < owned.size(); i++) {
			owned.get(i).goForGood();
		}
	}

	/** Description line for the voice cost outside the stage. */
	public static AbilityDescriptionLine.IDescriptionLine costLine(float cost, boolean percentPerSecond) {
		// The cost is truncated to an int for display, so 2.7 shows as 2.
		return (entity, ability) -> new AbilityStat.Builder(STAT_OUTSIDE, (int) cost)
				.withUnit(Component.m_237113_(percentPerSecond ? "%/s" : "%")).build().getStatDescription();
	}

	/**
	 * Declared after the methods that use it, but it is static and initialised at class load,
	 * before any description line runs.
	 */
	private static final Component STAT_OUTSIDE = Component.m_237115_(MissingRegistry.registerAbilityName(
			"stat.name.uta_outside_cost", "Awakened, Voice Outside"));

	// The passive voice ability of the entity, or null.
	@Nullable
	public static UtaVoiceAbility voice(LivingEntity entity) {
		// The cast assumes the passive registered under this core is a UtaVoiceAbility.
		return AbilityCapability.get(entity)
				.map(data -> (UtaVoiceAbility) data.getPassiveAbility(UtaVoiceAbility.INSTANCE.get()))
				.orElse(null);
	}

	public static void register() {
		Awakenings.mark(DreamOverflowAbility.INSTANCE);
		// Makes Dream Overflow unlock be rechecked for entities that hold this fruit.
		GatedUnlocks.recheck(UtaHelper::hasFruit, DreamOverflowAbility.INSTANCE);
	}

	/** Unlocks once the fruit has been awakened. */
	public static AbilityCore.ICanUnlock afterAwakening() {
		return entity -> Awakenings.canUnlock(entity, MissingItems.UTA_UTA_NO_MI);
	}

	/** Absorbed entities are never valid targets. */
	public static boolean mayFight(LivingEntity shooter, LivingEntity mark, AbilityCore<?> ability) {
		// Absorbed is checked first, so an absorbed mark fails even when the shared aim rules
		// would allow it.
		return !mark.m_21023_(MissingEffects.UTA_ABSORBED.get())
				&& AkumaAim.mayFight(shooter, mark, ability);
	}

	/** Whether the entity has the Uta Uta no Mi. */
	public static boolean hasFruit(LivingEntity player) {
		return AkumaDevilFruits.hasFruit(player, MissingItems.UTA_UTA_NO_MI.getId());
	}

	/** Note particles around a position. */
	public static void notes(ServerLevel level, Vec3 at, int budget, double radius) {
		// Centred half the radius above the position.
		UtaParticles.signs(level, at.m_82520_(0, radius * 0.5, 0), budget, radius, 1F);
	}
}

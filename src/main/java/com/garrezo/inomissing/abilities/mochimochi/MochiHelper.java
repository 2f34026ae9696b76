package com.garrezo.inomissing.abilities.mochimochi;

import com.garrezo.akumalib.api.abilities.Awakenings;
import com.garrezo.akumalib.api.common.AkumaShapes;
import com.garrezo.akumalib.api.common.TemporaryBlocks;
import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.EffectOwners;
import com.garrezo.akumalib.util.GatedUnlocks;
import com.garrezo.akumalib.util.GroundLayers;
import com.garrezo.akumalib.util.HakiCost;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.abilities.gochagocha.GochaHelper;
import com.garrezo.inomissing.entities.MochiDonutEntity;
import com.garrezo.inomissing.entities.MochiGiantArmEntity;
import com.garrezo.inomissing.init.MissingBlocks;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MovementBlocks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.abilities.haki.BusoshokuHakiHardeningAbility;
import xyz.pixelatedw.mineminenomi.abilities.haki.KenbunshokuHakiFutureSightAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Shared helpers for the mochi abilities: unlock gates, mochi rings, mochi ground and the stuck effect.
 */
public final class MochiHelper {

	/** Ticks taken off the stuck time per bite. */
	public static final int BITE_TICKS = 20;

	/** Food restored to a biting player per bite. */
	public static final int BITE_FOOD = 1;

	/**
	 * Half-size of the box, in blocks, that his searches around the user for entities the user has
	 * stuck.
	 */
	private static final double ROUND = 48.0D;
	/**
	 * Half-size of the box, in blocks, that rings searches around the user; rings outside it are
	 * never returned.
	 */
	private static final double RINGS_ROUND = 40.0D;

	private MochiHelper() {
	}

	/**
	 * A null entity is treated as having no fruit, so every gate built on this is false for null.
	 */
	public static boolean hasFruit(@Nullable LivingEntity entity) {
		return entity != null && AkumaDevilFruits.hasFruit(entity, MissingItems.MOCHI_MOCHI_NO_MI.getId());
	}

	/** Whether the entity has the mochi fruit and has unlocked future sight. */
	public static boolean seesComing(@Nullable LivingEntity entity) {
		return hasFruit(entity)
				&& AbilityCapability.hasUnlockedAbility(entity, KenbunshokuHakiFutureSightAbility.INSTANCE.get());
	}

	/** Unlock gate: the mochi fruit plus mastered Busoshoku hardening. */
	public static AbilityCore.ICanUnlock afterHardening() {
		// The cast gives the method reference the ICanUnlock type, so that and can chain the
		// mastery gate onto it.
		return ((AbilityCore.ICanUnlock) MochiHelper::hasFruit)
				.and(HakiCost.afterMastery(BusoshokuHakiHardeningAbility.INSTANCE));
	}

	/** Players always pass; other entities need Busoshoku hardening unlocked. */
	public static Result hardenedForNpc(LivingEntity entity, IAbility ability) {
		if (entity instanceof Player
				|| AbilityCapability.hasUnlockedAbility(entity, BusoshokuHakiHardeningAbility.INSTANCE.get()))
			return Result.success();
		// The failure carries no message.
		return Result.fail(null);
	}

	/** Unlock gate: the mochi fruit plus future sight. */
	public static AbilityCore.ICanUnlock afterFutureSight() {
		// Both the fruit and an unlocked future sight are needed, because seesComing checks both.
		return MochiHelper::seesComing;
	}

	/** Registers the fruit rechecks for the mochi abilities and marks the awakened ones. */
	public static void register() {
		// Each recheck pairs the fruit test with the listed abilities; an ability that is in no
		// list here gets no fruit recheck.
		GatedUnlocks.recheck(MochiHelper::hasFruit, MochiBodyAbility.INSTANCE);
		// The awakened set is marked here, and the same nine abilities are then handed to recheck.
		// A new awakened ability belongs in both lists.
		Awakenings.mark(
				NagareMochiAbility.INSTANCE,
				KagamiMochiAbility.INSTANCE,
				AmadareMochiAbility.INSTANCE,
				MusoDonutsAbility.INSTANCE,
				ChikaraMochiAbility.INSTANCE,
				MochiGinchakuAbility.INSTANCE,
				KuzuMochiAbility.INSTANCE,
				KashiwaMochiAbility.INSTANCE,
				KuriMochiAbility.INSTANCE);
		GatedUnlocks.recheck(MochiHelper::hasFruit,
				NagareMochiAbility.INSTANCE,
				KagamiMochiAbility.INSTANCE,
				AmadareMochiAbility.INSTANCE,
				MusoDonutsAbility.INSTANCE,
				ChikaraMochiAbility.INSTANCE,
				MochiGinchakuAbility.INSTANCE,
				KuzuMochiAbility.INSTANCE,
				KashiwaMochiAbility.INSTANCE,
				KuriMochiAbility.INSTANCE);
		GatedUnlocks.recheck(MochiHelper::hasFruit,
				KakuMochiAbility.INSTANCE,
				NaguriMochiAbility.INSTANCE,
				YakiMochiAbility.INSTANCE,
				MochiHadanAbility.INSTANCE,
				ZanGiriMochiAbility.INSTANCE);
	}

	/** Unlock gate: the mochi fruit's awakening. */
	public static AbilityCore.ICanUnlock afterAwakening() {
		return entity -> Awakenings.canUnlock(entity, MissingItems.MOCHI_MOCHI_NO_MI);
	}

	/* ------------------------------------------------------------------ mochi rings */

	/**
	 * The user's live standing mochi rings in range, nearest to {@code origin} first.
	 */
	public static List<MochiDonutEntity> rings(ServerLevel level, LivingEntity user, Vec3 origin) {
		// Only donuts that are alive, standing and owned by this exact user are kept. The search
		// box is centred on the user, not on origin.
		List<MochiDonutEntity> rings = level.m_6443_(MochiDonutEntity.class,
				user.m_20191_().m_82400_(RINGS_ROUND),
				donut -> donut.m_6084_() && donut.isStanding() && donut.owner() == user);
		// The sort uses squared distance, which keeps the same order as true distance without a
		// square root.
		rings.sort(Comparator.comparingDouble(d -> d.m_20238_(origin)));
		return rings;
	}

	/**
	 * Spawns {@code want} standing donuts, then returns all of the user's rings nearest to {@code origin} first.
	 */
	public static List<MochiDonutEntity> donuts(ServerLevel level, LivingEntity user, Vec3 origin, int want,
			int lifetime) {
		// The spawned list is dropped here; the rings query returns the new donuts together with
		// any the user already had in range.
		swell(level, user, want, lifetime);
		return rings(level, user, origin);
	}

	/**
	 * Spawns {@code want} standing donuts beside and above the user. Returns the donuts spawned this
	 * call, in spawn order.
	 */
	public static List<MochiDonutEntity> swell(ServerLevel level, LivingEntity user, int want, int lifetime) {
		// The body size scales every offset below, so a larger user gets its donuts farther out
		// and higher up.
		float body = AkumaSpawnSize.body(user, AbilityContext.ability());
		List<MochiDonutEntity> spawned = new ArrayList<>();
		for (int i = 0; i < want; i++) {
			// Only the first donut goes to the user's side at yaw plus 90; every later one goes to
			// the opposite side at yaw minus 90. With want greater than 2, the extra donuts land
			// on the same spot as the second.
			Vec3 side = Vec3.m_82498_(0.0F, user.m_146908_() + (i == 0 ? 90.0F : -90.0F))
					.m_82490_(1.3D * body);
			// The spawn point is 1.3 times body size to the side, 0.4 times body size behind (the
			// negative scale on the facing vector), and 2.3 times body size up. At body 1 that is
			// 1.3 blocks to the side, 0.4 back and 2.3 up.
			Vec3 spawn = user.m_20182_()
					.m_82549_(side)
					.m_82549_(Vec3.m_82498_(0.0F, user.m_146908_()).m_82490_(-0.4D * body))
					.m_82520_(0.0D, 2.3D * body, 0.0D);
			MochiDonutEntity donut = MochiDonutEntity.standing(MissingProjectiles.MOCHI_DONUT.get(), level, user,
					spawn, lifetime);
			level.m_7967_(donut);
			spawned.add(donut);
			lumps(level, spawn, 10, 0.6D);
		}
		return spawned;
	}

	/**
	 * Launches a giant mochi arm out of a standing donut toward {@code target}.
	 */
	public static void arm(ServerLevel level, MochiDonutEntity donut, @Nullable LivingEntity target, Vec3 side,
			boolean yank, int lifetime) {
		level.m_7967_(new MochiGiantArmEntity(MissingProjectiles.MOCHI_GIANT_ARM.get(), level, donut.middle(),
				target, side, yank, lifetime));
		lumps(level, donut.middle(), 8, 0.5D);
	}

	/* ---------------------------------------------------------------------- ground */

	/**
	 * Lays mochi layer blocks on the ground in a disc of {@code radius} around {@code center},
	 * skipping spots where the ability may not be used.
	 */
	public static void mochiGround(TemporaryBlocks.Group group, LivingEntity user, ServerLevel level,
			Vec3 center, int radius, AbilityCore<?> ability) {
		// The 0.1 lift keeps a center that sits exactly on a block's top face in that block's
		// cell, rather than letting rounding drop it into the block below.
		BlockPos origin = BlockPos.m_274561_(center.f_82479_, center.f_82480_ + 0.1D, center.f_82481_);
		// Each disc position is checked against protection on its own, so a partly protected area
		// still gets mochi on the spots that are allowed.
		for (BlockPos pos : AkumaShapes.disc(user, AbilityContext.ability(), origin, radius))
			if (AkumaProtection.canUseAbilityAt(level, pos, ability))
				GroundLayers.layOn(group, user, level, pos, MissingBlocks.MOCHI_LAYER.get().m_49966_(), 2, 2);
	}

	/* ------------------------------------------------------------------- stuck */

	/** Whether the entity is stuck in mochi. */
	public static boolean isStuck(LivingEntity entity) {
		return entity.m_21023_(MissingEffects.MOCHI_STUCK.get());
	}

	/**
	 * Sticks {@code victim} in mochi for {@code ticks}. Returns false without sticking when the victim
	 * is wet or a giant.
	 */
	public static boolean stick(LivingEntity user, LivingEntity victim, int ticks) {
		// Wet victims and giants are refused before any state changes, so they get no dismount,
		// effects or owner record.
		if (victim.m_20070_() || GochaHelper.giantOf(victim) != null)
			return false;
		// Dismounting first stops a mounted victim from carrying the hold along with its vehicle.
		victim.m_8127_();
		// Both effects are given the same duration, so the movement block and the stuck effect run
		// out together.
		victim.m_7292_(new MobEffectInstance(MissingEffects.MOCHI_STUCK.get(), ticks, 0, false, false, true));
		victim.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), ticks, 0, false, false));
		// record the captor so a bite can re-apply the hold
		EffectOwners.set(victim, MissingEffects.MOCHI_STUCK.get(), user);
		if (victim.m_9236_() instanceof ServerLevel level) {
			lumps(level, victim.m_20182_().m_82520_(0.0D, victim.m_20206_() * 0.5D, 0.0D), 14, 0.35D);
			level.m_5594_(null, victim.m_20183_(), SoundEvents.f_12392_, SoundSource.PLAYERS, 1.2F, 0.7F);
		}
		return true;
	}

	/** Frees an entity stuck in mochi. */
	public static void free(LivingEntity entity) {
		if (!isStuck(entity))
			return;
		// release the movement block owned by the stuck effect
		int ownedBy = MovementBlocks.ownBy(entity, MissingEffects.MOCHI_STUCK.get());
		entity.m_21195_(MissingEffects.MOCHI_STUCK.get());
		MovementBlocks.release(entity, ownedBy);
		if (entity.m_9236_() instanceof ServerLevel level)
			lumps(level, entity.m_20182_().m_82520_(0.0D, entity.m_20206_() * 0.5D, 0.0D), 20, 0.4D);
	}

	/** One bite out of the mochi: shortens the hold and feeds a player. */
	public static void bite(LivingEntity victim) {
		MobEffectInstance stuck = victim.m_21124_(MissingEffects.MOCHI_STUCK.get());
		if (stuck == null)
			return;
		// This can be zero or negative when the hold is almost over; the check further down then
		// leaves the victim free. For example, 15 ticks left gives minus 5.
		int ticksLeft = stuck.m_19557_() - BITE_TICKS;

		// The captor has to be read before free, because it is looked up through the stuck effect
		// that free removes.
		LivingEntity captor = EffectOwners.get(victim, MissingEffects.MOCHI_STUCK.get());
		free(victim);

		// re-stick for whatever time is left after the bite
		if (ticksLeft > 0 && captor != null)
			stick(captor, victim, ticksLeft);

		// Food is restored even on the bite that ends the hold.
		if (victim instanceof Player player)
			player.m_36324_().m_38707_(BITE_FOOD, 0.3f);
		victim.m_9236_().m_5594_(null, victim.m_20183_(), SoundEvents.f_11912_, SoundSource.PLAYERS,
				1.0F, 0.9F);
	}

	/* ------------------------------------------------------------------- round */

	/** Living entities stuck by {@code user}'s mochi within range. */
	public static List<LivingEntity> his(ServerLevel level, LivingEntity user) {
		// The user is excluded and only holds recorded as applied by this user count, so another
		// captor's victims are left out.
		return level.m_6443_(LivingEntity.class, user.m_20191_().m_82400_(ROUND),
				other -> other != user && other.m_6084_() && isStuck(other)
						&& EffectOwners.isAppliedBy(other, MissingEffects.MOCHI_STUCK.get(), user));
	}

	/** A burst of mochi particles at {@code at}. */
	public static void lumps(ServerLevel level, Vec3 at, int count, double spread) {
		// The vertical spread is 0.7 times the horizontal, which gives a flatter burst.
		ParticleBursts.burst(level, MissingParticles.MOCHI, at.f_82479_, at.f_82480_, at.f_82481_, count,
				spread, spread * 0.7D, spread, 0.05D);
	}

}

package com.garrezo.inomissing.abilities.nekonekocheetah;

import com.garrezo.akumalib.util.ServerScopedMap;
import com.garrezo.inomissing.abilities.inuinuhound.HoundHelper;
import com.garrezo.inomissing.init.MissingParticles;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Scent trails: living entities near a Cheetah or Hound user leave sampled steps kept in server
 * memory, and the trail of the prey a user follows is drawn as particles for that user alone.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class CheetahScent {

	/**
	 * Holds only static state and handlers and is never instantiated.
	 */
	private CheetahScent() {}

	/** One sampled step: when it was taken and where it stood. */
	private record Step(long time, Vec3 at) {}

	/** Who a user is following and until which game time. */
	private record Follow(UUID prey, long until) {}

	/** Ticks between step samples. */
	static final int EVERY = 10;

	/** How far back, in ticks, a followed trail is drawn. */
	public static final int KEPT = 600;

	/** How long, in ticks, steps are remembered. */
	public static final int MEMORY = 1_200;

	/** The radius around a user within which entities leave steps. */
	static final double NOSE = 48.0;

	/** The farthest distance from the player at which trail dots are drawn. */
	private static final double DRAWN = 64.0;

	/** The longest stretch between two steps that is filled in with dots. */
	private static final double GAP = 8.0;

	/** The spacing of the filler dots. */
	private static final double DOT_EVERY = 0.8;

	/**
	 * Steps per entity, newest last; the deque stays in time order because step only appends with
	 * the current time.
	 */
	private static final ServerScopedMap<UUID, Deque<Step>> STEPS = ServerScopedMap.create();
	private static final ServerScopedMap<UUID, Follow> FOLLOWS = ServerScopedMap.create();

	/** The user follows this prey's scent for the given number of ticks. */
	public static void follow(LivingEntity cheetah, LivingEntity prey, int duration) {
		// The end is stored as an absolute game time, so with duration 200 at time 1000 the follow
		// lasts through time 1200.
		FOLLOWS.put(cheetah.m_20148_(), new Follow(prey.m_20148_(), cheetah.m_9236_().m_46467_() + duration));
		// Record the prey's current position right away.
		step(prey, cheetah.m_9236_().m_46467_());
	}

	/** The prey a user is following, or null once the follow has expired. */
	public static UUID following(LivingEntity cheetah) {
		Follow follow = FOLLOWS.get(cheetah.m_20148_());
		// The end tick is inclusive; an expired entry may remain until the cleanup below removes
		// it.
		return follow != null && follow.until() >= cheetah.m_9236_().m_46467_() ? follow.prey() : null;
	}

	/** The kept trail, oldest first. */
	public static List<Vec3> steps(Entity entity) {
		return steps(entity.m_20148_());
	}

	/** Same, by entity id. */
	public static List<Vec3> steps(UUID id) {
		Deque<Step> steps = STEPS.get(id);
		return steps == null ? List.of() : steps.stream().map(Step::at).toList();
	}

	@SubscribeEvent
	public static void onLevelTick(TickEvent.LevelTickEvent event) {
		if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level))
			return;
		var now = level.m_46467_();
		// Sampling runs only every EVERY ticks, so at most one step per entity per 10 ticks comes
		// from here.
		if (now % EVERY != 0)
			return;
		for (ServerPlayer user : level.m_6907_()) {
			// Spectators and players without either fruit leave no trails and see none.
			if (user.m_5833_() || !(CheetahHelper.hasFruit(user) || HoundHelper.hasFruit(user)))
				continue;

			// Every living entity near the user leaves a step.
			for (LivingEntity walker : level.m_6443_(LivingEntity.class, user.m_20191_().m_82400_(NOSE),
					entity -> entity != user && entity.m_6084_()))
				step(walker, now);

			// Draw the followed prey's trail for the user.
			UUID prey = following(user);
			LivingEntity quarry = prey == null ? null : level.m_8791_(prey) instanceof LivingEntity found ? found : null;
			if (quarry != null) {
				// Without this step a prey that left NOSE of every user would stop leaving steps
				// and its trail would end.
				step(quarry, now); // the prey leaves a step even when far from the user
				draw(level, user, prey, KEPT, MissingParticles.CHEETAH_SCENT.get());
			}
		}

		// Cleanup runs every 60 ticks; since 60 is a multiple of EVERY it always lands on a
		// sampling tick.
		if (now % 60 == 0) {
			STEPS.values().forEach(steps -> forget(steps, now));
			// Emptied deques are dropped so entities that have left do not hold map entries.
			STEPS.values().removeIf(Collection::isEmpty);
			FOLLOWS.values().removeIf(follow -> follow.until() < now);
		}
	}

	/** Records the entity's current position as a step. */
	public static void track(LivingEntity entity) {
		step(entity, entity.m_9236_().m_46467_());
	}

	/** At most one step per game tick; old steps are forgotten afterwards. */
	private static void step(LivingEntity entity, long now) {
		Deque<Step> steps = STEPS.computeIfAbsent(entity.m_20148_(), uuid -> new ArrayDeque<>());
		Step last = steps.peekLast();
		// Two calls in the same tick, e.g. follow and the level tick, record only one step.
		if (last == null || last.time() != now)
			steps.addLast(new Step(now, entity.m_20182_()));
		forget(steps, now);
	}

	private static void forget(Deque<Step> steps, long now) {
		// A step exactly MEMORY ticks old is kept; only older ones are dropped.
		while (!steps.isEmpty() && now - steps.peekFirst().time() > MEMORY)
			steps.pollFirst();
	}

	/**
	 * The trail's dots from the steps taken since `since`. Legs no longer than GAP are filled
	 * with evenly spaced dots; longer legs start anew with a single dot.
	 */
	private static List<Vec3> dots(Deque<Step> steps, long since) {
		List<Vec3> dots = new ArrayList<>();
		Vec3 last = null;
		for (Step step : steps) {
			// Only steps from the last `ticks` are drawn, so with KEPT 600 of the 1200 remembered
			// ticks, just the newer half shows.
			if (step.time() < since)
				continue;
			// Lifted 0.1 blocks so dots are not hidden inside the ground.
			Vec3 dot = step.at().m_82520_(0, 0.1, 0);
			if (last != null && last.m_82554_(dot) <= GAP) {
				// A 2-block leg gives ceil(2/0.8) = 3 fillers at 1/3, 2/3 and 1; the last lands on
				// the step itself, so no dot is doubled.
				int fillers = (int) Math.ceil(last.m_82554_(dot) / DOT_EVERY);
				for (int j = 1; j <= fillers; ++j)
					dots.add(last.m_165921_(dot, (double) j / fillers));
			} else
				dots.add(dot);
			last = dot;
		}
		return dots;
	}

	/** Draw a kept trail for one player, `ticks` back from now. */
	public static void draw(net.minecraft.server.level.ServerLevel level, ServerPlayer player, UUID scent,
			int ticks, net.minecraft.core.particles.ParticleType<xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData> dust) {
		Deque<Step> steps = STEPS.get(scent);
		if (steps == null)
			return;
		// only dots within DRAWN of the player are sent
		xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData drawn =
				new xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData(dust);
		drawn.setSize(1.5F).setLife(14);
		// Compared squared to avoid a square root per dot.
		for (Vec3 dot : dots(steps, level.m_46467_() - ticks))
			if (dot.m_82557_(player.m_20182_()) <= DRAWN * DRAWN)
				level.m_8624_(player, drawn, true, dot.f_82479_, dot.f_82480_, dot.f_82481_, 1, 0.08, 0.02, 0.08, 0);
	}

	public static void clear() {
		STEPS.clear();
		FOLLOWS.clear();
	}
}

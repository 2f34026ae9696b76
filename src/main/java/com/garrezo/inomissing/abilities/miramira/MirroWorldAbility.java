package com.garrezo.inomissing.abilities.miramira;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.inomissing.entities.MiraHandEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import java.util.Comparator;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.PunchAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Mirro-World — mirro_world.
 *
 * <p>The punch raises a mirror behind the target and shuts it in Mirro-World. Used inside Mirro-World
 * next to a mirror, the same slot sends a hand out of the mirror's twin to pull in the nearest enemy
 * standing in front of it.
 */
public class MirroWorldAbility extends PunchAbility {
	/**
	 * Same units as the punch hold time and cooldown of PunchAbility.
	 */
	private static final float HOLD_TIME = 200F;
	private static final float COOLDOWN = 600F;

	/** Reach of the pulling hand in front of the mirror, in blocks. */
	public static final double HAND = 4.0D;
	/** How near the user a mirror must be to reach through it, in blocks. */
	private static final double BY_DOOR = 3.0D;

	public static final RegistryObject<AbilityCore<MirroWorldAbility>> INSTANCE =
			MissingRegistry.registerAbility("mirro_world", "Mirro-World",
					(id, name) -> {
						var desc = AbilityHelper.registerDescriptionText("inomissing", id,
								ImmutablePair.of("The next punch of the user raises a mirror behind the target and"
												+ " pushes it into Mirro-World. The mirror stays where it rose.",
										null),
								ImmutablePair.of("A creature stays inside until the user lets it out by sneaking and"
												+ " using that mirror. For a player every mirror inside stays"
												+ " shut for a minute. They come out sooner if the user is"
												+ " knocked out, dies or leaves, or if they follow the user"
												+ " through a mirror. Bosses can't be pushed in.",
										null),
								ImmutablePair.of("Used inside Mirro-World next to a mirror, the user's hand comes out"
												+ " of its twin and pulls in the first enemy standing in front"
												+ " of it.",
										null));
						return new AbilityCore.Builder<MirroWorldAbility>(id, name, AbilityCategory.DEVIL_FRUITS,
								MirroWorldAbility::new)
								.addDescriptionLine(desc)
								.addAdvancedDescriptionLine(AkumaSourceTooltip.iconless())
								.setIcon(new ResourceLocation("inomissing",
										"textures/abilities/mirro_world.png"))
								.setSourceType(SourceType.FRIENDLY)
								.addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core)
										.setActivationDistance(4.0F))
								.build("inomissing");
					});

	private final AnimationComponent animationComponent = new AnimationComponent(this);
	private final ChargeComponent castComponent = new ChargeComponent(this, false)
			.addEndEvent(this::onPulledIn);

	/** The mirror and target of the reach under way, held until the charge ends. */
	@Nullable
	private MiraMirrors.Mirror pulledBy;
	@Nullable
	private LivingEntity pulled;

	public MirroWorldAbility(AbilityCore<MirroWorldAbility> core) {
		super(core);
		this.addComponents(this.animationComponent, this.castComponent);
	}

	/**
	 * Whether {@code wearer} may shut {@code target} in.
	 *
	 * <p>Players can be taken by anyone, mobs only by players; nothing tagged as not shut in, and only
	 * when the two may fight.
	 */
	public static boolean takes(LivingEntity wearer, LivingEntity target) {
		// Players can be taken by anyone; mobs only when a player does the taking.
		if (!(target instanceof Player || (target instanceof Mob && wearer instanceof Player))) {
			return false;
		}
		return !target.m_6095_().m_204039_(MiraHelper.NOT_SHUT_IN)
				&& AkumaAim.mayFight(wearer, target, INSTANCE.get());
	}

	/**
	 * A free spot for the mirror: behind {@code target} as seen from {@code wearer}, else to either side,
	 * else where the target stands.
	 */
	private static BlockPos behind(ServerLevel level, LivingEntity wearer, LivingEntity target) {
		Direction side = Direction.m_122366_(target.m_20185_() - wearer.m_20185_(), 0.0D,
				target.m_20189_() - wearer.m_20189_());
		BlockPos spot = target.m_20183_();
		// Order sets preference: straight behind, then the two sides, then the target's own block.
		for (BlockPos candidate : new BlockPos[] { spot.m_121945_(side), spot.m_121945_(side.m_122427_()),
				spot.m_121945_(side.m_122428_()), spot }) {
			if (MiraHelper.canStand(level, candidate, wearer)) {
				return candidate;
			}
		}
		// Null means no room, so callers must check before laying a mirror.
		return null;
	}

	@Override
	public boolean onHitEffect(LivingEntity wearer, LivingEntity hitTarget, DamageSource damageSource) {
		if (wearer.m_9236_() instanceof ServerLevel level) {
			if (!takes(wearer, hitTarget)) {
				WyHelper.sendMessage(wearer, Component.m_237115_("ability.inomissing.mira.not_taken"));
				return true;
			}

			MiraGestures.play(wearer, this.animationComponent, MissingAnimations.MIRA_MIRRO_WORLD, 10);
			MiraGestures.glint(level, hitTarget.m_20182_()
					.m_82520_(0.0D, hitTarget.m_20206_() * 0.6D, 0.0D), MiraGestures.grow(hitTarget),
					3);

			// Deferred a tick, after the hit finishes; target and rules are checked again since
			// either may have changed.
			AkumaTickQueue.runIn(1, () -> {
				if (!hitTarget.m_6084_() || !takes(wearer, hitTarget)) {
					return;
				}
				BlockPos spot = behind(level, wearer, hitTarget);
				// The mirror faces back toward the puncher.
				Direction facing = Direction.m_122366_(wearer.m_20185_() - hitTarget.m_20185_(), 0.0D,
						wearer.m_20189_() - hitTarget.m_20189_());
				MiraMirrors.Mirror mirror = spot == null ? null
						: MiraMirrors.lay(level, spot, facing, wearer);
				if (mirror == null) {
					WyHelper.sendMessage(wearer, Component.m_237115_("ability.inomissing.mira.no_room"));
					return;
				}
				// The mirror is taken down again when the target could not be shut in.
				if (!MiraMirrors.shutIn(hitTarget, mirror)) {
					// Removes the block just laid at spot, so a failed shut-in leaves no mirror.
					level.m_7471_(spot, false);
				}
			});
			return true;
		}
		return true;
	}

	/**
	 * Inside Mirro-World, a use reaches out through a nearby mirror instead of readying the punch.
	 */
	@Override
	public void dispatchUseEvents(LivingEntity wearer) {
		if (wearer.m_9236_() instanceof ServerLevel level && MiraMirrors.isHall(level)) {
			// Ignored while a hand is already reaching, so pulledBy and pulled are not overwritten
			// mid-charge.
			if (this.castComponent.isCharging()) {
				return;
			}
			Reach reach = find(wearer, level);
			if (reach.refused() != null) {
				WyHelper.sendMessage(wearer, Component.m_237115_(reach.refused()));
				// A short 10 cooldown on refusal prevents spamming without costing the full 600.
				this.cooldownComponent.startCooldown(wearer, 10F);
				return;
			}
			// The hand is spawned in the twin's level, which may differ from the user's.
			ServerLevel other = level.m_7654_().m_129880_(reach.mirror().dim);
			Vec3 mouth = glass(reach.mirror());
			other.m_7967_(new MiraHandEntity(MissingProjectiles.MIRA_HAND.get(),
					other, wearer.m_20148_(), mouth, reach.mirror().facing, reach.taken()));
			MiraGestures.ring(other, mouth, 1.0F, 0);
			MiraGestures.play(wearer, this.animationComponent, MissingAnimations.MIRA_PULL, 14);
			// Kept on the ability until the charge end event reads and clears them.
			this.pulledBy = reach.mirror();
			this.pulled = reach.taken();
			this.castComponent.startCharging(wearer, 10F);
			return;
		}
		super.dispatchUseEvents(wearer);
	}

	private void onPulledIn(LivingEntity wearer, IAbility ability) {
		MiraMirrors.Mirror mirror = this.pulledBy;
		LivingEntity taken = this.pulled;
		// Cleared first, so every return path below leaves no stale target.
		this.pulledBy = null;
		this.pulled = null;
		// Checked again after the charge: the target may have died or walked away from the mirror.
		double close = SizeRule.reach(wearer, INSTANCE.get(), HAND) + 2.0D;
		if (mirror == null || taken == null || !taken.m_6084_() || !takes(wearer, taken)
				|| taken.m_20182_().m_82557_(mirror.front()) > close * close) {
			this.cooldownComponent.startCooldown(wearer, 10F);
			return;
		}
		if (taken.m_9236_() instanceof ServerLevel takenLevel) {
			Vec3 mouth = glass(mirror);
			MiraGestures.ring(takenLevel, mouth, 1.0F, 0);
			MiraGestures.glint(takenLevel, mouth, 1.0F, 0);
		}
		if (!MiraMirrors.shutIn(taken, mirror)) {
			WyHelper.sendMessage(wearer, Component.m_237115_("ability.inomissing.mira.not_taken"));
			this.cooldownComponent.startCooldown(wearer, 10F);
			return;
		}
		// The full cooldown is only spent when someone was really shut in.
		this.cooldownComponent.startCooldown(wearer, COOLDOWN);
	}

	/**
	 * The point a hand comes out of: a block up from the mirror's base, a little in front of the glass.
	 */
	public static Vec3 glass(MiraMirrors.Mirror mirror) {
		return Vec3.m_82539_(mirror.pos).m_82520_(0.0D, 1.0D, 0.0D)
				.m_82549_(Vec3.m_82528_(mirror.facing.m_122436_()).m_82490_(0.3D));
	}

	/**
	 * What a reach through a mirror found: the mirror, who in front of it would be taken, or the
	 * translation key for why not.
	 */
	public record Reach(@Nullable MiraMirrors.Mirror mirror, @Nullable LivingEntity taken,
			@Nullable String refused) {
	}

	/** Finds the mirror near the user and the nearest one in front of its twin who may be taken. */
	public static Reach find(LivingEntity wearer, ServerLevel level) {
		MiraMirrors.Mirror mirror = MiraMirrors.of(level.m_7654_()).doorNear(wearer.m_20182_(),
				SizeRule.reach(wearer, INSTANCE.get(), BY_DOOR));
		if (mirror == null) {
			return new Reach(null, null, "ability.inomissing.mira.no_mirror_near");
		}
		ServerLevel mirrorLevel = level.m_7654_().m_129880_(mirror.dim);
		// An unloaded mirror chunk is reported the same as nobody outside, so no chunk is loaded
		// for the search.
		if (mirrorLevel == null || !mirrorLevel.m_46805_(mirror.pos)) {
			return new Reach(mirror, null, "ability.inomissing.mira.nobody_outside");
		}
		Vec3 mouth = mirror.front();
		double reach = SizeRule.reach(wearer, INSTANCE.get(), HAND);
		LivingEntity found = AbilityContext.fixed(
				() -> mirrorLevel.m_6443_(LivingEntity.class,
						new AABB(mouth, mouth).m_82400_(reach),
						e -> e != wearer && e.m_6084_()
								&& e.m_20182_().m_82557_(mouth) <= reach * reach
								&& takes(wearer, e)))
				.stream().min(Comparator.comparingDouble(e -> e.m_20182_().m_82557_(mouth)))
				.orElse(null);
		if (found == null) {
			return new Reach(mirror, null, "ability.inomissing.mira.nobody_outside");
		}
		return new Reach(mirror, found, null);
	}

	/**
	 * Reaches through a nearby mirror and shuts in whoever stands in front of it, at once.
	 *
	 * @return null when someone was taken, else the translation key why not.
	 */
	@Nullable
	public static String reachOut(LivingEntity wearer, ServerLevel level) {
		Reach reach = find(wearer, level);
		if (reach.refused() != null) {
			return reach.refused();
		}
		// No animation or charge here: the same search, but the taking happens at once.
		return MiraMirrors.shutIn(reach.taken(), reach.mirror()) ? null : "ability.inomissing.mira.not_taken";
	}

	@Override
	public int getUseLimit() {
		// One use per activation, as given to the ability framework.
		return 1;
	}

	@Override
	public float getPunchHoldTime() {
		return HOLD_TIME;
	}

	@Override
	public float getPunchCooldown() {
		return COOLDOWN;
	}
}

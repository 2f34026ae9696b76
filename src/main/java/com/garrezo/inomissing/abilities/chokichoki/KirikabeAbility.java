package com.garrezo.inomissing.abilities.chokichoki;

import com.garrezo.akumalib.api.common.TemporaryBlocks;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.network.ChokiStripPacket;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.protection.BlockProtectionRule;
import xyz.pixelatedw.mineminenomi.api.protection.DefaultProtectionRules;

/**
 * Kirikabe: the scissors cut the ground in front of the caster and the strip
 * rises as a wall, {@code 2 * HALF_WIDTH + 1} blocks wide and {@link #HEIGHT}
 * tall, {@link #OFFSET} blocks ahead. It stands for {@link #HOLD_TIME} ticks and
 * is then removed.
 *
 * <p>While the wall stands, using the ability again lowers it early.
 */
public class KirikabeAbility extends Ability {
	/** Half the wall's width, in blocks. The wall is {@code 2 * HALF_WIDTH + 1} = 9 wide. */
	private static final int HALF_WIDTH = 4;
	/** The wall's height, in blocks. */
	private static final int HEIGHT = 6;
	/** How far ahead of the caster the wall is, in blocks. */
	private static final double OFFSET = 2.0;

	/** How long the wall stands, in ticks. */
	private static final float HOLD_TIME_UNUSED_GUARD = 0.0F;
	/**
	 * The hold time is shared by the ability and its tooltip: at 200 ticks the wall stands 10
	 * seconds, matching the description text.
	 */
	private static final int HOLD_TIME = 200;
	/** Cooldown after a wall stood; an empty one costs only {@link #CAST_TICKS} (see {@link #onEnd}). */
	private static final float COOLDOWN = 300.0F;
	/** Charge time before {@link #raise}. */
	private static final int CAST_TICKS = 10;

	public static final RegistryObject<AbilityCore<KirikabeAbility>> INSTANCE = MissingRegistry.registerAbility("kirikabe", "Kirikabe",
			(name, id) -> {
				Component[] description = AbilityHelper.registerDescriptionText("inomissing", name,
						Pair.of("While the scissors are active, the user cuts the ground under them and raises it as a wall 9 blocks wide and 6 blocks tall. It goes back down after 10 seconds.", null));
				return new AbilityCore.Builder<>(name, id, AbilityCategory.DEVIL_FRUITS, KirikabeAbility::new)
						.addDescriptionLine(description)
						.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
								CooldownComponent.getTooltip(COOLDOWN),
								ChargeComponent.getTooltip(CAST_TICKS),
								ContinuousComponent.getTooltip(HOLD_TIME))
						.setIcon(new ResourceLocation("inomissing", "textures/abilities/kirikabe.png"))
						.addGoalWrapper(OneShotGoals.ActiveGuard::new)
						.build("inomissing");
			});
	/** Lets the wall replace air, foliage and the listed blocks, ignoring the grief flag. */
	public static final BlockProtectionRule WALL_RULE = new BlockProtectionRule.Builder(DefaultProtectionRules.AIR_FOLIAGE)
			.addApprovedBlocks(() -> Blocks.f_50034_, () -> Blocks.f_50359_, () -> Blocks.f_50035_, () -> Blocks.f_50360_, () -> Blocks.f_50036_, () -> Blocks.f_50125_)
			.setBypassGriefFlag().build();

	private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
			.addStartEvent(this::onStart)
			.addEndEvent(this::onEnd);
	private final AnimationComponent animationComponent = new AnimationComponent(this);
	private final ChargeComponent castComponent = new ChargeComponent(this, false)
			.addEndEvent(this::raise);

	/** Live only between {@link #onStart} and {@link #onEnd}; replaced on every cast. */
	@Nullable private TemporaryBlocks.Group wall;

	public KirikabeAbility(AbilityCore<KirikabeAbility> core) {
		super(core);
		addComponents(continuousComponent, animationComponent, castComponent);
		// Only usable while the scissors are active.
		GreyedSlots.silentlyUnless(this, OKanabashiAbility::needsScissors);
		addUseEvent(this::onUseEvent);
	}

	/**
	 * Nothing raised: cut. The wall is up: bring it down.
	 */
	private void onUseEvent(LivingEntity entity, IAbility instance) {
		// Uses made during the charge are ignored, so one cast cannot queue two raises.
		if (castComponent.isCharging()) {
			return;
		}
		if (continuousComponent.isContinuous()) {
			// Already standing: lower it early.
			continuousComponent.stopContinuity(entity);
			return;
		}

		animationComponent.start(entity, MissingAnimations.KIRIKABE, 16);
		castComponent.startCharging(entity, CAST_TICKS);
		// Six ticks in: the cut along the hinge line.
		AkumaTickQueue.runIn(6, () -> {
			// Each queued step checks the charge again, so cancelling the cast in the first ticks
			// also cancels its effects.
			if (!castComponent.isCharging() || !(entity.m_9236_() instanceof ServerLevel)) {
				return;
			}
			Vec3[] hinge = hinge(entity);
			ChokiParticles.cut(entity, INSTANCE.get(), hinge[0], hinge[1], 2);
		});
		// Eight ticks in: chips of the ground under the caster, the shing and the strip effect.
		AkumaTickQueue.runIn(8, () -> {
			if (!castComponent.isCharging() || !(entity.m_9236_() instanceof ServerLevel level)) {
				return;
			}
			Vec3[] hinge = hinge(entity);
			var material = material(level, entity.m_20183_().m_7495_());
			ChokiParticles.chips(entity, material, hinge[0], hinge[1], 3);
			ChokiParticles.shing(entity, INSTANCE.get(), 2, 0);
			// The strip effect, centred between the two hinge points.
			Vec3 mouth = hinge[0].m_165921_(hinge[1], 0.5);
			Vec3 ahead = heading(entity);
			ChokiStripPacket.send(entity, (byte) 0, material, mouth,
					ahead.f_82479_, ahead.f_82481_, 2 * halfWidth(entity) + 1, height(entity), 0.0F);
		});
	}

	/**
	 * The charge finished: raise the strip and start the clock.
	 */
	private void raise(LivingEntity entity, IAbility instance) {
		if (entity.m_9236_().m_5776_()) {
			return;
		}
		// A caster who dies during the charge raises nothing. Their cooldown is left as the charge
		// set it, because onEnd never runs.
		if (entity.m_6084_()) {
			// No cooldown while the wall stands; onEnd starts it.
			cooldownComponent.stopCooldown(entity);
			continuousComponent.startContinuity(entity, HOLD_TIME);
		}
	}

	/**
	 * Horizontal, unit-length, and a fallback from the yaw if the player is
	 * looking straight up or down.
	 */
	private static Vec3 heading(LivingEntity entity) {
		Vec3 look = entity.m_20154_();
		Vec3 flat = new Vec3(look.f_82479_, 0, look.f_82481_);
		// When looking almost straight up or down, the flattened look vector has a squared length
		// under 1e-4 and cannot be normalised, so the yaw gives the direction instead.
		return flat.m_82556_() < 1.0E-4 ? Vec3.m_82498_(0, entity.m_146908_()) : flat.m_82541_();
	}

	/** The wall's height, scaled from {@link #HEIGHT} by {@link SizeRule}. */
	private static int height(LivingEntity entity) {
		// Rounded to whole blocks, because the scaled reach can be fractional.
		return (int) Math.round(SizeRule.reach(entity, INSTANCE.get(), HEIGHT));
	}

	/** The wall's half-width, scaled from {@link #HALF_WIDTH} by {@link SizeRule}. */
	private static int halfWidth(LivingEntity entity) {
		return (int) Math.round(SizeRule.reach(entity, INSTANCE.get(), HALF_WIDTH));
	}

	/** The two ends of the cut strip. */
	private Vec3[] hinge(LivingEntity entity) {
		Vec3 ahead = heading(entity);
		// This is the heading rotated 90° in the horizontal plane. It is a unit vector, so a scale
		// of n means n blocks sideways.
		Vec3 width = new Vec3(-ahead.f_82481_, 0, ahead.f_82479_);
		Vec3 centre = entity.m_20182_().m_82549_(ahead.m_82490_(SizeRule.reach(entity, INSTANCE.get(), OFFSET)));
		// The extra 0.5 puts the hinge ends at the outer faces of the end columns. With a
		// half-width of 4, they sit 4.5 blocks to each side of the centre.
		double outest = halfWidth(entity) + 0.5;
		return new Vec3[] { centre.m_82549_(width.m_82490_(-outest)), centre.m_82549_(width.m_82490_(outest)) };
	}

	/** Raise the strip as a wall of temporary blocks. */
	private void onStart(LivingEntity entity, IAbility instance) {
		if (!(entity.m_9236_() instanceof ServerLevel)) {
			return;
		}
		ServerLevel level = (ServerLevel) entity.m_9236_();
		// A wall that was never cleared is removed before a new group is opened, so its blocks
		// cannot be orphaned.
		if (wall != null) {
			// Defensive: onEnd should have cleared this, but a stale group must not leak
			// blocks the player can never get down.
			wall.remove();
		}
		wall = TemporaryBlocks.open(entity);
		Vec3 ahead = heading(entity);
		Vec3 width = new Vec3(-ahead.f_82481_, 0, ahead.f_82479_);
		int height = height(entity);
		int half = halfWidth(entity);
		Vec3 centre = entity.m_20182_().m_82549_(ahead.m_82490_(SizeRule.reach(entity, INSTANCE.get(), OFFSET)));
		BlockPos feet = entity.m_20183_().m_7495_();

		// Read the materials from the column under the caster's feet before any block is placed.
		BlockState[] materials = new BlockState[height];
		for (int row = 0; row < height; row++) {
			materials[row] = material(level, feet.m_6625_(row));
		}

		for (int col = -half; col <= half; col++) {
			Vec3 point = centre.m_82549_(width.m_82490_(col));
			for (int row = 0; row < height; row++) {
				// The deepest material goes at the bottom, the surface block on top.
				BlockState state = materials[height - 1 - row];
				// Columns run from -half to +half along the axis perpendicular to the heading.
				// Each block position is floored from the offset point, so a diagonal heading can
				// put two columns in the same block.
				BlockPos pos = BlockPos.m_274561_(point.f_82479_, entity.m_20186_() + row, point.f_82481_);
				wall.place(entity, pos, state, WALL_RULE);
			}
		}

		// Chips along the top of the wall.
		Vec3 crown = centre.m_82520_(0.0, height, 0.0);
		ChokiParticles.chips(entity, materials[0], crown.m_82549_(width.m_82490_(-half)), crown.m_82549_(width.m_82490_(half)), 2);
		level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12344_, SoundSource.PLAYERS, 1.2F, 0.5F);
		level.m_5594_(null, entity.m_20183_(), materials[0].m_60827_().m_56777_(), SoundSource.PLAYERS, 1.2F, 0.7F);
	}

	/**
	 * Whether the block counts as natural ground that the wall can be cut from.
	 */
	public static boolean isNaturalGround(BlockState state) {
		return state.m_204336_(BlockTags.f_13061_) || state.m_204336_(BlockTags.f_13062_)
				|| state.m_204336_(BlockTags.f_144274_) || state.m_204336_(BlockTags.f_13029_)
				|| state.m_204336_(BlockTags.f_198156_) || state.m_204336_(BlockTags.f_13077_)
				// Single blocks outside those tags.
				|| state.m_60713_(Blocks.f_49994_) || state.m_60713_(Blocks.f_50129_) || state.m_60713_(Blocks.f_50062_)
				|| state.m_60713_(Blocks.f_50394_) || state.m_60713_(Blocks.f_50127_)
				|| state.m_60713_(Blocks.f_50259_) || state.m_60713_(Blocks.f_50136_)
				|| state.m_60713_(Blocks.f_152497_) || state.m_60713_(Blocks.f_152537_)
				|| state.m_60713_(Blocks.f_50450_);
	}

	/**
	 * The block a wall block is made of when cut from {@code groundPos}: the natural
	 * ground there, made able to stand, or stone for anything else.
	 */
	static BlockState material(ServerLevel level, BlockPos groundPos) {
		BlockState ground = level.m_8055_(groundPos);
		// The ground is copied only if it is a full-collision solid block with no block entity and
		// no fluid. Anything else becomes stone, so the wall never copies containers or
		// waterlogged blocks.
		boolean natural = isNaturalGround(ground)
				&& ground.m_60838_(level, groundPos)
				&& !ground.m_155947_()
				&& ground.m_60819_().m_76178_();
		if (natural) {
			// Falling blocks are swapped for ones that stand (see standing).
			return standing(ground.m_60734_().m_49966_());
		}
		return Blocks.f_50069_.m_49966_();
	}

	/**
	 * The state a column is raised as: the same block, or one that can stand -
	 * sand six blocks up would fall the instant the strip lands.
	 */
	private static BlockState standing(BlockState state) {
		if (!(state.m_60734_() instanceof FallingBlock)) {
			return state;
		}
		if (state.m_60713_(Blocks.f_49993_)) {
			return Blocks.f_50394_.m_49966_();
		}
		return state.m_204336_(BlockTags.f_13029_) ? Blocks.f_50062_.m_49966_()
				: Blocks.f_50069_.m_49966_();
	}

	/** Remove the wall and start the cooldown. */
	private void onEnd(LivingEntity user, IAbility instance) {
		// The sound of the wall going down plays only when blocks were actually placed, so an
		// early cancel before raise makes no sound.
		if (wall != null && !wall.isEmpty() && user.m_9236_() instanceof ServerLevel level) {
			// The strip on its way down, once, from the caster's feet.
			level.m_5594_(null, user.m_20183_(), SoundEvents.f_12442_, SoundSource.PLAYERS, 1.0F, 0.6F);
		}
		// A wall that was never raised costs only the re-cast; one that stood costs the
		// full cooldown.
		boolean empty = wall == null || wall.isEmpty();
		if (wall != null) {
			wall.remove();
			wall = null;
		}
		// An empty end, for example a cancelled or failed raise, costs CAST_TICKS (10 ticks)
		// instead of the full 300.
		cooldownComponent.startCooldown(user, empty ? CAST_TICKS : COOLDOWN);
	}
}

package com.garrezo.inomissing.abilities.inuinudachshund;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaRoom;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * While in the full dachshund form and on soft ground, the user goes under the ground straight to the target and jumps out under it, throwing it in the air
 */

public class BadgerHuntAbility extends Ability {
	/**
	 * Horizontal reach in blocks for finding the target; also shown as the underground reach stat
	 * and used as the mob goal's activation distance.
	 */
	private static final float REACH = 12F;
	/**
	 * Base blocks moved per tick before size scaling; over MAX_TICKS 20 this is about 18 blocks,
	 * more than REACH.
	 */
	private static final double STEP = 0.9D;
	/**
	 * The hunt ends after 20 ticks even if the target was not reached.
	 */
	private static final int MAX_TICKS = 20;
	private static final float DAMAGE = 10F;
	/**
	 * Upward speed given to the target on the burst; its horizontal motion is damped.
	 */
	private static final double THROW = 0.5D;
	/** Maximum height difference to the target, scaled by size. */ 
	private static final double LEVEL = 3.0D;
	/** Search radius for open air when surfacing, scaled by size. */ 
	private static final int OUT_REACH = 3;
	private static final float COOLDOWN = 240F;
	/**
	 * Stat label used only by the advanced tooltip line below.
	 */
	private static final Component STAT_REACH = MissingRegistry.stat("reach_underground", "Reach Underground");

	public static final RegistryObject<AbilityCore<BadgerHuntAbility>> INSTANCE = MissingRegistry.registerAbility("badger_hunt", "Badger Hunt", (id, name) -> {
		Component[] components = AbilityHelper.registerDescriptionText("inomissing", id,
				ImmutablePair.of("While in the full dachshund form and on soft ground, the user goes under the ground straight to the target and jumps out under it, throwing it in the air", null));
		
		return new AbilityCore.Builder<BadgerHuntAbility>(id, name, 
						AbilityCategory.DEVIL_FRUITS, BadgerHuntAbility::new)
				.addDescriptionLine(components)
				.addAdvancedDescriptionLine(
							AbilityDescriptionLine.NEW_LINE, 
							CooldownComponent.getTooltip(COOLDOWN),
							DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
							(player, abl) -> new AbilityStat.Builder(STAT_REACH, REACH)
							.withUnit(Component.m_237113_(" blocks")).build().getStatDescription(),
							AkumaSourceTooltip.iconless())
				.setIcon(new ResourceLocation("inomissing", "textures/abilities/badger_hunt.png"))
				.setSourceHakiNature(SourceHakiNature.HARDENING)
		.setSourceType(SourceType.PHYSICAL)
				.addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<BadgerHuntAbility>(mob, core).setActivationDistance(REACH))
				.build("inomissing");
	});

	/**
	 * Every way the hunt ends runs onEnd, which restores collision and surfaces the user.
	 */
	private final ContinuousComponent continuousComponent = new ContinuousComponent(this).addTickEvent(this::onTick).addEndEvent(this::onEnd);
	private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

	/**
	 * The locked target; another target cannot be acquired mid-hunt.
	 */
	@Nullable
	private LivingEntity target;

	/**
	 * Fixed burrow height the user is held at until it strikes or cancels.
	 */
	private double depth;

	/**
	 * Per-tick forward distance, scaled by body size.
	 */
	private double step = STEP;

	/**
	 * Whether the burst has fired; once set the hunt is only winding down.
	 */
	private boolean struck;

	/**
	 * Whether the user is currently burrowed; {@link #onEnd} only surfaces it then.
	 */
	private boolean under;

	public BadgerHuntAbility(AbilityCore<BadgerHuntAbility> core) {
		super(core);
		this.addComponents(this.continuousComponent, this.dealDamageComponent);
		// WALK_POINT gates use; onTick separately checks isWalk each tick.
		this.addCanUseCheck(DachshundHelper.WALK_POINT);
		this.addUseEvent(this::onUseEvent);
	}

	/**
	 * Whether the body is currently running the underground hunt.
	 */
	public static boolean isDigging(LivingEntity entity) {
		return Techniques.isRunning(entity, INSTANCE.get());
	}

	public static boolean isSoft(BlockState state) {
		// Soft means in that block tag, with no block entity, and not waterlogged or holding
		// fluid.
		return state.m_204336_(BlockTags.f_144283_) && !state.m_155947_() && state.m_60819_().m_76178_();
	}

	private void onUseEvent(LivingEntity entity, IAbility ability) {
		// A second use while hunting does nothing; it does not cancel.
		if (this.continuousComponent.isContinuous()) return;
		if (!(entity.m_9236_() instanceof ServerLevel level)) return;

		LivingEntity foundTarget = AkumaTargeting.firstInSight(entity, REACH,
				tgt -> AkumaAim.mayFight(entity, tgt, this.getCore()));

		// The hunt needs soft ground underfoot and a target within its reach's height.
		BlockPos pos = BlockPos.m_274561_(entity.m_20185_(), entity.m_20186_() - 0.5D, entity.m_20189_());
		// A failed precondition sends one message key and a short 10-tick cooldown instead of the
		// full one.
		String fail = null;
		if (!(entity.m_20096_() && isSoft(level.m_8055_(pos)))) {
			fail = "ability.inomissing.dachshund_needs_soft_ground";
		} else if (foundTarget == null
				|| Math.abs(foundTarget.m_20186_() - entity.m_20186_()) > SizeRule.reach(entity, this.getCore(), LEVEL)) {
			fail = "ability.inomissing.dachshund_needs_target";
		}
		if (fail != null) {
			if (entity instanceof Player player) player.m_5661_(Component.m_237115_(fail), true);
			this.cooldownComponent.startCooldown(entity, 10F);
			return;
		}

		this.target = foundTarget;
		// The body is sunk so its top sits one block above the soft block's base; a 0.6-tall body
		// still sinks a full block.
		this.depth = pos.m_123342_() + 1.0D - Math.max(1.0D, entity.m_20206_());
		this.step = STEP * AkumaSize.factor(entity, this, AkumaSize.Family.MOVEMENT);
		this.struck = false;
		this.under = true;
		this.continuousComponent.startContinuity(entity, MAX_TICKS);

		dust(level, entity.m_20182_(), level.m_8055_(pos), 20);
		// noPhysics must be set before the teleport so the body is not pushed out of the ground.
		entity.f_19794_ = true;
		entity.m_6021_(entity.m_20185_(), this.depth, entity.m_20189_());
		level.m_5594_(null, entity.m_20183_(), SoundEvents.f_144206_, SoundSource.PLAYERS, 1.2F, 0.8F);
	}

	/**
	 * Whether the body fits at the given spot at burrow depth, passing only through soft or empty blocks.
	 */
	private boolean passes(ServerLevel level, LivingEntity entity, Vec3 pos) {
		// The footprint is the body's width, centered on pos; the 1e-6 trims stop exact edges from
		// reaching into the next cell.
		double half = entity.m_20205_() / 2.0D;
		for (BlockPos cell : BlockPos.m_121976_(
				Mth.m_14107_(pos.f_82479_ - half), Mth.m_14107_(depth),           Mth.m_14107_(pos.f_82481_ - half),
				Mth.m_14107_(pos.f_82479_ + half - 1.0E-6D), Mth.m_14107_(depth + entity.m_20206_() - 1.0E-6D), Mth.m_14107_(pos.f_82481_ + half - 1.0E-6D))) {
			BlockState state = level.m_8055_(cell);
			// A cell passes if it has no collision or is soft; a single hard cell blocks the move.
			if (!state.m_60812_(level, cell).m_83281_() && !isSoft(state)) return false;
		}
		return true;
	}

	/**
	 * Steps toward the locked target under the surface; on close contact fires the burst.
	 */
	private void onTick(LivingEntity entity, IAbility ability) {
		if (!(entity.m_9236_() instanceof ServerLevel level)) return;
		// After the burst, later ticks do nothing while the component winds down.
		if (this.struck) return;

		LivingEntity target = this.target;
		// A dead user or target, a form change, or a target in another level ends the hunt.
		if (!entity.m_6084_() || !DachshundHelper.isWalk(entity) || target == null || !target.m_6084_() || target.m_9236_() != level) {
			this.continuousComponent.stopContinuity(entity);
			return;
		}

		Vec3 toHead = new Vec3(target.m_20185_() - entity.m_20185_(), 0.0D, target.m_20189_() - entity.m_20189_());
		// Contact happens when the horizontal distance is within the half-widths combined, so
		// height is ignored.
		if (toHead.m_82553_() <= (target.m_20205_() + entity.m_20205_()) * 0.5D) {
			burst(entity, target);
			return;
		}

		// The step is capped at the remaining distance so the user never overshoots the target.
		Vec3 next = entity.m_20182_().m_82549_(toHead.m_82541_().m_82490_(Math.min(this.step, toHead.m_82553_())));
		Vec3 underground = new Vec3(next.f_82479_, this.depth, next.f_82481_);
		if (!passes(level, entity, underground)) {
			this.continuousComponent.stopContinuity(entity);
			return;
		}

		entity.m_6021_(underground.f_82479_, underground.f_82480_, underground.f_82481_);
		// Motion and fall distance are cleared each tick so gravity and fall damage do not build
		// up underground.
		AbilityHelper.setDeltaMovement(entity, 0, 0, 0);
		entity.f_19789_ = 0;

		BlockPos above = BlockPos.m_274561_(underground.f_82479_, this.depth + Math.max(1.0D, entity.m_20206_()), underground.f_82481_);
		BlockState state = level.m_8055_(above);
		// Dust and sound every other tick; over air the dust uses the block below, one block
		// higher.
		if (entity.f_19797_ % 2 == 0) {
			dust(level, new Vec3(underground.f_82479_, above.m_123342_() + (state.m_60795_() ? 0.05D : 1.05D), underground.f_82481_),
					state.m_60795_() ? level.m_8055_(above.m_7495_()) : state, 6);
			level.m_5594_(null, above, SoundEvents.f_11993_, SoundSource.PLAYERS, 0.6F, 1.2F);
		}
	}

	/**
	 * Strikes the target, throws it up and ends the hunt.
	 */
	private void burst(LivingEntity entity, LivingEntity target) {
		this.struck = true;

		if (this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE))) {
			// Horizontal motion keeps 20%; for example, 1.0 becomes 0.2 while vertical is set to
			// 0.5.
			AbilityHelper.setDeltaMovement(target, target.m_20184_().f_82479_ * 0.2D, THROW, target.m_20184_().f_82481_ * 0.2D);
		}

		this.continuousComponent.stopContinuity(entity);
	}

	private void onEnd(LivingEntity entity, IAbility ability) {
		// Collision is restored before surfacing so putOut places a normal body.
		entity.f_19794_ = false;

		if (entity.m_9236_() instanceof ServerLevel level && this.under) {
			putOut(level, entity);
			AbilityHelper.setDeltaMovement(entity, 0, 0.3D, 0);
			dust(level, entity.m_20182_(), level.m_8055_(BlockPos.m_274561_(entity.m_20185_(), this.depth, entity.m_20189_())), 25);
			level.m_5594_(null, entity.m_20183_(), SoundEvents.f_144206_, SoundSource.PLAYERS, 1.4F, 1.0F);
		}
		// under is cleared so a repeated end event does not surface the user twice.
		this.under = false;

		this.target = null;
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}

	/**
	 * Surfaces the burrower at the first open room above it, or, when that does not fit,
	 * at the nearest open spot within the size-scaled reach.
	 */
	public static void putOut(ServerLevel level, LivingEntity entity) {
		// Static so other code can surface a burrowed entity too.
		Vec3 spot = AkumaRoom.firstRoomAbove(level, entity, entity.m_20182_());
		// The body does not fit there: fall back to the nearest open spot around it.
		if (!AkumaRoom.fits(level, entity, spot)) {
			spot = AkumaRoom.nearest(level, entity, entity.m_20182_(),
					Mth.m_14165_(SizeRule.reach(entity, INSTANCE.get(), OUT_REACH)));
		}
		entity.m_6021_(spot.f_82479_, spot.f_82480_, spot.f_82481_);
		entity.f_19789_ = 0;
	}

	private static void dust(ServerLevel level, Vec3 pos, BlockState state, int count) {
		// Air gives no particles, since a block-particle needs a real block state.
		if (!state.m_60795_()) level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, state), pos.f_82479_, pos.f_82480_, pos.f_82481_, count, 0.3D, 0.1D, 0.3D, 0.1D);
	}

}

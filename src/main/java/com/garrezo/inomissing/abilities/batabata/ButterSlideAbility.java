/*
 * Runs a timed speed buff that paints a temporary butter trail under the user. A first use plays a
 * start animation through a short charge, and when that charge ends a ContinuousComponent starts
 * for TICKS. Its start event adds the speed modifier, its tick event lays blocks on each grounded
 * tick, and its end event undoes both. Another use while active, or a call to melt, stops the
 * continuity and so reaches the same end event. The trail group and the list of laid positions are
 * shared between these events and hold data for only one slide at a time.
 */
package com.garrezo.inomissing.abilities.batabata;

import com.garrezo.akumalib.api.common.TemporaryBlocks;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.GroundLayers;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingBlocks;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ActiveBuffAbilityWrapperGoal;

/**
 * Slide: while active the user moves faster (speed attribute boost) and lays a
 * butter trail on the ground under them, up to {@link #MOST} blocks.
 * <p>
 * Ending the slide removes the speed boost and takes the trail back.
 */
public class ButterSlideAbility extends Ability {

	private static final int TICKS = 200;
	/**
	 * Compared with trail.size() only at the start of each tick, before that tick's blocks are
	 * laid.
	 */
	private static final int MOST = 200;
	private static final float COOLDOWN = 300;
	/**
	 * Applied with MULTIPLY_TOTAL, so movement speed is multiplied by 1 + 0.6; for example, a
	 * value of 0.1 becomes 0.16.
	 */
	private static final double FASTER = 0.6D;

	public static final int CAST_TICKS = 4;
	private static final int STOP_TICKS = 4;
	/**
	 * Number of burn particle calls melt makes, each at a randomly picked laid position, so the
	 * same spot can be picked more than once.
	 */
	private static final int FLAMES = 12;
	/**
	 * A fixed modifier id lets onStart detect an existing boost and lets onEnd remove exactly this
	 * one.
	 */
	public static final UUID SPEED = UUID.fromString("5d0c6f0a-3a55-4f0b-9c41-6e0c1a7b2f61");

	public static final RegistryObject<AbilityCore<ButterSlideAbility>> INSTANCE =
			MissingRegistry.registerAbility("bata_slide", "Butter Slide", (id, name) -> {
				var description = AbilityHelper.registerDescriptionText("inomissing", id,
						Pair.of("The user slides fast on their own butter and leaves a sticky trail behind. Everyone who follows on it gets stuck", null),
						Pair.of("Using it again stops the slide and takes the trail back", null));
				return new AbilityCore.Builder<ButterSlideAbility>(id, name, AbilityCategory.DEVIL_FRUITS, ButterSlideAbility::new)
						.addDescriptionLine(description)
						.addAdvancedDescriptionLine(
								AbilityDescriptionLine.NEW_LINE,
								CooldownComponent.getTooltip(COOLDOWN),
								ContinuousComponent.getTooltip(TICKS),
								ChargeComponent.getTooltip(CAST_TICKS),
								AkumaSourceTooltip.iconless())
						.setIcon(new ResourceLocation("inomissing", "textures/abilities/bata_slide.png"))
						.addGoalWrapper(ActiveBuffAbilityWrapperGoal::new)
						.build("inomissing");
			});

	private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
			.addStartEvent(this::onStart)
			.addTickEvent(this::onTick)
			.addEndEvent(this::onEnd);
	private final ChargeComponent castComponent = new ChargeComponent(this, false)
			.addEndEvent(this::onCast);
	private final AnimationComponent animationComponent = new AnimationComponent(this);

	@Nullable
	private TemporaryBlocks.Group trail;
	/** Positions where butter was laid during the current slide; used for the melt particles. */
	private final List<Vec3> laid = new ArrayList<>();

	public ButterSlideAbility(AbilityCore<ButterSlideAbility> core) {
		super(core);

		this.addComponents(this.continuousComponent, this.castComponent, this.animationComponent);
		this.addUseEvent(this::onUseEvent);
	}

	private void onUseEvent(LivingEntity entity, IAbility ability) {
		// A second use while sliding ends the slide early; stopping the continuity leads to onEnd,
		// which restores speed, reverts the trail and starts the cooldown.
		if(this.continuousComponent.isContinuous()) {
			this.continuousComponent.stopContinuity(entity);
			return ;
		}

		// Starting is refused when the level's m_5776_ is true or while the start charge is
		// already running, so repeated presses cannot stack charges.
		if(entity.m_9236_().m_5776_() || this.castComponent.isCharging())
			return ;

		this.animationComponent.stop(entity);
		this.animationComponent.start(entity, MissingAnimations.BATA_SLIDE_START, CAST_TICKS);
		this.castComponent.startCharging(entity, CAST_TICKS);
	}

	private void onCast(LivingEntity entity, IAbility ability) {
		if(entity.m_6084_()) {
			// If the user fails m_6084_ when the charge ends, the slide never starts and no
			// cooldown is set.
			this.continuousComponent.startContinuity(entity, TICKS);
		}
	}

	/**
	 * Stops an active slide, playing burn particles over the laid trail.
	 * Returns whether the slide was active.
	 */
	public boolean melt(LivingEntity entity) {
		// The burn particles need the laid positions, which onEnd clears, so they are spawned
		// before the slide is stopped.
		boolean was = this.continuousComponent.isContinuous();
		if(was && entity.m_9236_() instanceof ServerLevel level && !this.laid.isEmpty()) {
			float scale = SizeScale.get(entity);
			for(int i = 0; i < FLAMES; i++) {
				// Each pick is a uniform index in 0..size-1; the spread scales with SizeScale,
				// giving 0.4 at scale 1 and 0.8 at scale 2.
				BataParticles.burn(level, this.laid.get(level.m_213780_().m_188503_(this.laid.size())),
						0.4D * scale, scale);
			}
		}
		if(was) this.continuousComponent.stopContinuity(entity);
		return was;
	}

	private void onStart(LivingEntity entity, IAbility ability) {
		if(!(entity.m_9236_() instanceof ServerLevel level))
			return ;

		this.trail = TemporaryBlocks.open(entity);

		var speed = entity.m_21051_(Attributes.f_22279_);
		// Adding is skipped when a modifier with this id is already present, so a restarted slide
		// never stacks a second boost.
		if(speed != null && speed.m_22111_(SPEED) == null) {
			speed.m_22118_(new AttributeModifier(SPEED, "Butter Slide", FASTER,
					AttributeModifier.Operation.MULTIPLY_TOTAL));
		}

		level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11968_,
				SoundSource.PLAYERS, 1.4F, 1.0F);

		this.animationComponent.stop(entity);
		this.animationComponent.start(entity, MissingAnimations.BATA_SLIDE, TICKS);
	}

	private void onTick(LivingEntity entity, IAbility ability) {
		if(!(entity.m_9236_() instanceof ServerLevel level) ||
				this.trail == null ||
				!entity.m_20096_() ||
				this.trail.size() >= MOST)
			return ;

		// One default block state is shared by every covered column this tick.
		var butter = MissingBlocks.BATA_BUTTER.get().m_49966_();
		var box = entity.m_20191_();
		// The 0.1 nudge puts feet on the block level the user stands in: a minY of 64.0 and a minY
		// of 63.95 both give 64.
		int feet = Mth.m_14107_(box.f_82289_ + 0.1D);

		boolean placed = false;
		// Walks every block column the bounding box touches. A box from x 10.7 to 11.3 and z 5.2
		// to 5.8 gives x 10 and 11 with z 5, which is two positions.
		for(int x = Mth.m_14107_(box.f_82288_); x <= Mth.m_14107_(box.f_82291_); x++) {
			for(int z = Mth.m_14107_(box.f_82290_); z <= Mth.m_14107_(box.f_82293_); z++) {
				var pos = new BlockPos(x, feet, z);
				// Only lay butter where the ability may be used.
				if(!AkumaProtection.canUseAbilityAt(level, pos, INSTANCE.get()))
					continue;
				// placed stays true once any column reports a block laid this tick.
				placed |= GroundLayers.layOn(this.trail, entity, level, pos, butter, 0, 1);
			}
		}

		// One entry is added per tick that laid butter, not per block, so laid holds at most one
		// position per tick of the slide.
		if(placed) this.laid.add(entity.m_20182_());

		// Trail particles appear only on even values of the entity's tick count, which halves how
		// often they spawn.
		if(placed && (entity.f_19797_ % 2) == 0) {
			BataParticles.slide(level, entity.m_20182_().m_82520_(0, 0.1D, 0), SizeScale.get(entity));
		}
	}

	private void onEnd(LivingEntity entity, IAbility ability) {
		// The modifier was only added on the server, so it is only removed there.
		if(!entity.m_9236_().m_5776_()) {
			var speed = entity.m_21051_(Attributes.f_22279_);
			if(speed != null) speed.m_22120_(SPEED);
		}

		// Reverts the trail.
		if(this.trail != null) this.trail.remove();
		// Resetting both fields means the next slide starts with a fresh group and no stale melt
		// positions.
		this.trail = null;
		this.laid.clear();

		if(!entity.m_9236_().m_5776_()) {
			this.animationComponent.stop(entity);
			this.animationComponent.start(entity, MissingAnimations.BATA_SLIDE_STOP, STOP_TICKS);
		}

		// The cooldown starts however the slide ends: by timeout, by a second use, or through
		// melt.
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}
}

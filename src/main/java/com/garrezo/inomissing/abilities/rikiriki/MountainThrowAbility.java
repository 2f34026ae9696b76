/*
 * Lets the user tear a mound of ground out in front of them, carry it for up to HOLD ticks, then
 * hurl it where they aim. The first use cuts blocks into a TemporaryBlocks group, spawns a
 * TornGroundEntity built from those block states and starts continuity. A second use, or the hold
 * running out, ends continuity, and onEnd does the throw, the delayed closing of the hole and the
 * cooldown. The fields mass and hole are set only after a successful tear and cleared in onEnd, so
 * a new use always starts from empty state.
 */
package com.garrezo.inomissing.abilities.rikiriki;

import com.garrezo.akumalib.api.common.TemporaryBlocks;
import com.garrezo.akumalib.api.entities.TornGroundEntity;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

public class MountainThrowAbility extends Ability {
	
	/**
	 * HALF and HIGH are base sizes that go through sized(); HALF is also subtracted when placing
	 * the centre, so at base size the width adds no extra offset.
	 */
	public static final int HALF = 2;
	public static final int HIGH = 3;
	public static final double RADIUS = 5.0;
	public static final float DAMAGE = 30.0F;
	
	/**
	 * HOLD ticks bound the continuity, the lift animation and the entity's carrying time alike.
	 */
	private static final int HOLD = 200;
	/**
	 * Delay in ticks between starting the hurl animation and the actual throw.
	 */
	private static final int LEAVES = 5;
	private static final int CLOSES = 400;
	private static final float COOLDOWN = 800.0F;
	/**
	 * Minimum number of torn block states; a smaller mound is undone and refused.
	 */
	private static final int LEAST = 8;
	private static final double AHEAD = 4.0;
	/**
	 * Speed of the throw: the aim direction is normalised and then scaled by this.
	 */
	private static final double THROW = 1.6;
	private static final double AIM = 48.0;

	public static final RegistryObject<AbilityCore<MountainThrowAbility>> INSTANCE =
			MissingRegistry.registerAbility("riki_mountain_throw", "Mountain Throw", (id, name) -> {
				Component[] description = AbilityHelper.registerDescriptionText("inomissing", id,
						Pair.of("The user tears a mass of ground out in front of them and lifts it over their head. "
								+ "Used again it is thrown where they look and bursts on what it hits", null),
						Pair.of("The hole closes after a while", null));
				return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, MountainThrowAbility::new)
						.addDescriptionLine(description)
						.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
								CooldownComponent.getTooltip(COOLDOWN),
								ContinuousComponent.getTooltip(HOLD),
								DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
								RangeComponent.getTooltip(5.0F, RangeComponent.RangeType.AOE),
								AkumaSourceTooltip.iconless())
						.setIcon(new ResourceLocation("inomissing", "textures/abilities/riki_mountain_throw.png"))
						.setSourceType(SourceType.BLUNT, SourceType.INDIRECT)
						.setSourceHakiNature(SourceHakiNature.SPECIAL)
						.addGoalWrapper((mob, core) -> new ProjectileAbilityWrapperGoal<>(mob, core)
								.setMinDistance(6.0F).setMaxDistance(24.0F))
						.build("inomissing");
			});
	private final AnimationComponent animationComponent = new AnimationComponent(this);
	/**
	 * Ending continuity, whether by a second use or by HOLD expiring, always goes through onEnd,
	 * which is where the throw happens.
	 */
	private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
			.addEndEvent(this::onEnd);
	@Nullable
	private TornGroundEntity mass;
	@Nullable
	private TemporaryBlocks.Group hole;

	public MountainThrowAbility(AbilityCore<MountainThrowAbility> core) {
		super(core);
		this.addComponents(this.animationComponent, this.continuousComponent);
		// Use is allowed while already holding, so a second press reaches onUseEvent and throws.
		// Otherwise it is refused while Lift or Pillar Sweep is held, since only one thing can be
		// carried.
		this.addCanUseCheck((entity, ability) -> (this.continuousComponent.isContinuous()
				|| !(RikiHelper.holds(entity, LiftAbility.INSTANCE.get())
				|| RikiHelper.holds(entity, PillarSweepAbility.INSTANCE.get())))
				? Result.success() : Result.fail(Component.m_237115_("ability.inomissing.riki.hands_full")));
		this.addUseEvent(this::onUseEvent);
	}

	private void onUseEvent(LivingEntity entity, IAbility ability) {
		// A use while holding just stops continuity, and onEnd then throws. This check runs before
		// the server-level check.
		if (this.continuousComponent.isContinuous()) {
			this.continuousComponent.stopContinuity(entity);
			return;
		}
		if (!(entity.m_9236_() instanceof ServerLevel level)) {
			return;
		}
		// sized() scales the base through SizeRule.reach and rounds it, so a reach of 3.6 for HALF
		// gives width 4.
		int width = sized(entity, HALF);
		int height = sized(entity, HIGH);
		Vec3 look = AkumaAim.facing(entity);
		// The centre lies along the facing direction at before(AHEAD) + width - HALF blocks; with
		// width 4 the centre moves 2 blocks further out than at base size.
		BlockPos centre = BlockPos.m_274446_(entity.m_20182_()
				.m_82549_(look.m_82490_(AkumaSpawnSize.before(entity, this, AHEAD) + width - HALF)));
		// Protection is checked at the block below the centre; refusal costs only a 10-tick
		// cooldown and touches no blocks.
		if (!AkumaProtection.canAlterBlocksAt(entity, centre.m_7495_())) {
			WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.riki.ground_kept"));
			this.cooldownComponent.startCooldown(entity, 10.0F);
			return;
		}
		// The group is opened before tearing so the tear can record every block it cuts into it;
		// if the mound is too small the group is removed and never stored.
		TemporaryBlocks.Group group = TemporaryBlocks.open(entity);
		List<BlockState> mound = TornGroundEntity.tear(level, entity, group, centre, width, height,
				(pos, state) -> RikiHelper.isGround(state));
		if (mound.size() < LEAST) {
			group.remove();
			WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.riki.no_ground"));
			this.cooldownComponent.startCooldown(entity, 10.0F);
			return;
		}
		this.hole = group;
		// The entity gets the ability's damage and burst radius through blow() and carries for
		// HOLD ticks.
		this.mass = new TornGroundEntity(level, entity, mound, width, height)
				.blow(INSTANCE, DAMAGE, RADIUS)
				.carrying(HOLD);
		level.m_7967_(this.mass);
		this.animationComponent.start(entity, MissingAnimations.MOUNTAIN_THROW_LIFT, HOLD);
		level.m_5594_(null, centre, SoundEvents.f_12601_, SoundSource.PLAYERS, 1.6F, 0.5F);
		// Continuity starts last, after mass and hole are set, because onEnd reads both.
		this.continuousComponent.startContinuity(entity, HOLD);
	}

	public static int sized(LivingEntity entity, int base) {
		return (int) Math.round(SizeRule.reach(entity, INSTANCE.get(), base));
	}

	/**
	 * Throws the rock only if it still exists, passes its m_6084_ check and has not already been
	 * thrown.
	 */
	private void onEnd(LivingEntity entity, IAbility ability) {
		this.animationComponent.stop(entity);
		TornGroundEntity rock = this.mass;
		if (rock != null && rock.m_6084_() && !rock.isThrown()) {
			this.animationComponent.start(entity, MissingAnimations.MOUNTAIN_THROW_HURL, 10);
			// The lambda captures the local rock and entity because the fields are cleared below
			// before it runs; the conditions are checked again since either may change during the
			// LEAVES-tick delay.
			AkumaTickQueue.runIn(LEAVES, () -> {
				if (!entity.m_6084_() || !rock.m_6084_() || rock.isThrown()) {
					return;
				}
				// Aims from the rock's mid-height: (aimPoint - from) normalised times THROW, so a
				// target 10 or 40 blocks away gives the same speed of 1.6.
				Vec3 from = rock.m_20182_().m_82520_(0.0, rock.high() * 0.5, 0.0);
				rock.hurl(AkumaTargeting.aimPoint(entity, AIM).m_82546_(from).m_82541_().m_82490_(THROW));
				entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12317_,
						SoundSource.PLAYERS, 2.0F, 0.4F);
			});
		}
		if (this.hole != null) {
			// The method reference binds the current group now, so nulling the field right after
			// does not stop the hole closing CLOSES ticks later.
			AkumaTickQueue.runIn(CLOSES, this.hole::remove);
		}
		this.mass = null;
		this.hole = null;
		// The full cooldown applies on every end, including when the rock was lost before it could
		// be thrown.
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}
	
}

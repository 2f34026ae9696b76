/*
 * Tears out either the trunk the user aims at or a short column of ground, and holds it as a
 * RikiPillarEntity for up to HOLD ticks. The first use cuts the blocks into a TemporaryBlocks
 * group and starts continuity. Later uses swing the pillar, up to SWEEPS times, each swing
 * damaging and shoving targets in front after HITS ticks. The tick event makes non-player users
 * swing on their own and ends continuity when the pillar is gone or the last swing has finished.
 * onEnd crumbles the pillar, closes the hole after a delay and starts the cooldown. The fields
 * pillar, hole and swept belong to one hold and are reset at its start or end.
 */
package com.garrezo.inomissing.abilities.rikiriki;

import com.garrezo.akumalib.api.common.TemporaryBlocks;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.entities.RikiPillarEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.protection.DefaultProtectionRules;
import xyz.pixelatedw.mineminenomi.api.util.Result;

public class PillarSweepAbility extends Ability {
	
	private static final int HOLD = 200;
	/**
	 * Ticks from a swing's start until its damage lands; the sweep animation runs for twice this.
	 */
	private static final int HITS = 4;
	/**
	 * Cap on swings per hold; the tooltip shows DAMAGE * SWEEPS = 42 before scaling.
	 */
	public static final int SWEEPS = 3;
	private static final float DAMAGE = 14.0F;
	private static final double REACH = 6.0;
	private static final float COOLDOWN = 400.0F;
	private static final int CLOSES = 400;
	/**
	 * Base ray length for players, scaled by SizeRule.aim.
	 */
	private static final double AIM = 5.0;
	/**
	 * Most trunk blocks taken from a tree, and also the furthest the search walks down from the
	 * struck block.
	 */
	private static final int TRUNK = 8;
	/**
	 * Most ground blocks taken going down from the struck block.
	 */
	private static final int COLUMN = 5;
	/**
	 * Fewer cut blocks than this undoes the tear and refuses.
	 */
	private static final int LEAST = 3;
	private static final Component STAT_SWEEPS = MissingRegistry.stat("riki_pillar_sweep_sweeps", "Sweeps");

	public static final RegistryObject<AbilityCore<PillarSweepAbility>> INSTANCE =
			MissingRegistry.registerAbility("riki_pillar_sweep", "Pillar Sweep", (id, name) -> {
				Component[] description = AbilityHelper.registerDescriptionText("inomissing", id,
						Pair.of("The user tears out the tree trunk they look at, or a pillar of ground, and holds it like a club. "
								+ "Used again it sweeps in a half circle in front and throws back the enemies hit", null),
						Pair.of("The hole closes after a while", null));
				return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, PillarSweepAbility::new)
						.addDescriptionLine(description)
						.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
								CooldownComponent.getTooltip(COOLDOWN),
								ContinuousComponent.getTooltip(HOLD),
								DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE * SWEEPS)),
								(entity, ability) -> new AbilityStat.Builder(
										STAT_SWEEPS, SWEEPS).build().getStatDescription(),
								RangeComponent.getTooltip(6.0F, RangeComponent.RangeType.AOE),
								AkumaSourceTooltip.iconless())
						.setIcon(new ResourceLocation("inomissing", "textures/abilities/riki_pillar_sweep.png"))
						.setSourceType(SourceType.BLUNT, SourceType.INDIRECT)
						.setSourceHakiNature(SourceHakiNature.IMBUING)
						.addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core)
								.setActivationDistance(6.0F))
						.build("inomissing");
			});
	private final AnimationComponent animationComponent = new AnimationComponent(this);
	/**
	 * The tick event runs the automatic mob swings and the end conditions; the end event cleans up
	 * the pillar and the hole.
	 */
	private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
			.addTickEvent(this::onTick)
			.addEndEvent(this::onEnd);
	@Nullable
	private RikiPillarEntity pillar;
	@Nullable
	private TemporaryBlocks.Group hole;
	/**
	 * Swings made during the current hold; reset to 0 on each successful start.
	 */
	private int swept;

	public PillarSweepAbility(AbilityCore<PillarSweepAbility> core) {
		super(core);
		this.addComponents(this.animationComponent, this.continuousComponent);
		this.addUseEvent(this::onUseEvent);
		// Same carrying rule as Mountain Throw: refused while another carry ability is held,
		// unless this one is already holding.
		this.addCanUseCheck((entity, ability) -> (this.continuousComponent.isContinuous()
				|| !(RikiHelper.holds(entity, MountainThrowAbility.INSTANCE.get())
				|| RikiHelper.holds(entity, LiftAbility.INSTANCE.get())))
				? Result.success() : Result.fail(Component.m_237115_("ability.inomissing.riki.hands_full")));
	}

	private void onUseEvent(LivingEntity entity, IAbility ability) {
		// Unlike Mountain Throw, the server check comes first, so swings happen only on the
		// server.
		if (!(entity.m_9236_() instanceof ServerLevel level)) {
			return;
		}
		// While holding, a use swings instead of ending; the hold ends from onTick or when HOLD
		// runs out.
		if (this.continuousComponent.isContinuous()) {
			this.sweep(level, entity);
			return;
		}
		// Players cast from the eye along the view direction. Other entities aim at a point 2
		// blocks ahead along their facing and 1 block below their position, that is, the ground in
		// front.
		Vec3 look = entity instanceof Player
				? entity.m_146892_().m_82549_(entity.m_20154_().m_82490_(SizeRule.aim(entity, AIM)))
				: entity.m_20182_().m_82549_(AkumaAim.facing(entity).m_82490_(2.0)).m_82520_(0.0, -1.0, 0.0);
		// The ray stops at collision shapes and ignores fluids; hitting nothing refuses the use.
		BlockHitResult hit = entity.m_9236_().m_45547_(new ClipContext(entity.m_146892_(), look,
				ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));
		if (hit.m_6662_() == HitResult.Type.MISS) {
			this.refuse(entity);
			return;
		}
		if (!AkumaProtection.canAlterBlocksAt(entity, hit.m_82425_())) {
			WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.riki.ground_kept"));
			this.cooldownComponent.startCooldown(entity, 10.0F);
			return;
		}
		TemporaryBlocks.Group group = TemporaryBlocks.open(entity);
		List<BlockState> column = new ArrayList<>();
		// Tree mode is chosen when the struck block carries the same tag column() follows as
		// trunk.
		boolean tree = level.m_8055_(hit.m_82425_()).m_204336_(BlockTags.f_13106_);
		for (BlockPos pos : column(level, hit.m_82425_())) {
			BlockState state = level.m_8055_(pos);
			// In tree mode every position column() returns is tried; in ground mode each block
			// must also pass isGround. Either way the fluid-state check must pass, and only blocks
			// that group.cut accepts are kept, so protection can shorten the pillar.
			if ((tree || RikiHelper.isGround(state)) && state.m_60819_().m_76178_()) {
				if (group.cut(entity, pos, DefaultProtectionRules.CORE_FOLIAGE_ORE)) {
					column.add(state);
				}
			}
		}
		if (column.size() < LEAST) {
			group.remove();
			this.refuse(entity);
			return;
		}
		this.hole = group;
		this.swept = 0;
		this.pillar = new RikiPillarEntity(MissingProjectiles.RIKI_PILLAR.get(), level, entity, column);
		level.m_7967_(this.pillar);
		this.animationComponent.start(entity, MissingAnimations.PILLAR_HOLD, HOLD);
		RikiHelper.dust(level, Vec3.m_82539_(hit.m_82425_()), 20, 0.5);
		level.m_5594_(null, hit.m_82425_(), SoundEvents.f_12601_, SoundSource.PLAYERS, 1.4F, 0.6F);
		this.continuousComponent.startContinuity(entity, HOLD);
	}

	/**
	 * Returns positions from bottom to top, or an empty list, which makes onUseEvent refuse.
	 */
	private static List<BlockPos> column(ServerLevel level, BlockPos struck) {
		List<BlockPos> column = new ArrayList<>();
		if (level.m_8055_(struck).m_204336_(BlockTags.f_13106_)) {
			// Despite its name, top walks down to the lowest trunk block, at most TRUNK blocks
			// below the struck one.
			BlockPos top = struck;
			while (level.m_8055_(top.m_7495_()).m_204336_(BlockTags.f_13106_)
					&& (struck.m_123342_() - top.m_123342_()) < TRUNK) {
				top = top.m_7495_();
			}
			BlockPos cursor = top;
			// Collects upward from that lowest block, up to TRUNK blocks. A trunk longer than 8
			// leaves cursor on another trunk block, so the crown check below fails.
			while (level.m_8055_(cursor).m_204336_(BlockTags.f_13106_) && column.size() < TRUNK) {
				column.add(cursor);
				cursor = cursor.m_7494_();
			}
			// Only a trunk topped by natural (non-persistent) leaves counts as a tree
			BlockState crown = level.m_8055_(cursor);
			return crown.m_204336_(BlockTags.f_13035_) && crown.m_61138_(LeavesBlock.f_54419_)
					&& !crown.m_61143_(LeavesBlock.f_54419_) ? column : new ArrayList<>();
		}
		// Walks down from the struck block until the first non-ground block, inserting at index 0.
		// Ground at y 64, 63 and 62 over non-ground at 61 gives [62, 63, 64], the same bottom-up
		// order as tree mode.
		for (int i = 0; i < COLUMN; i++) {
			BlockPos pos = struck.m_6625_(i);
			if (RikiHelper.isGround(level.m_8055_(pos))) {
				column.add(0, pos);
			} else {
				break;
			}
		}
		return column;
	}

	/**
	 * Shared refusal: a message and only a 10-tick cooldown.
	 */
	private void refuse(LivingEntity entity) {
		WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.riki.no_ground"));
		this.cooldownComponent.startCooldown(entity, 10.0F);
	}

	private void sweep(ServerLevel level, LivingEntity entity) {
		RikiPillarEntity club = this.pillar;
		// Presses with no live pillar, during a swing or after the cap do nothing and use up no
		// swing.
		if (club == null || !club.m_6084_() || club.isSwinging() || this.swept >= SWEEPS) {
			return;
		}
		this.swept++;
		club.swing();
		this.animationComponent.stop(entity);
		this.animationComponent.start(entity, MissingAnimations.PILLAR_SWEEP, HITS * 2);
		// The swing number is captured so the delayed reset below can tell whether a newer swing
		// has started.
		int sweep = this.swept;
		// Damage lands HITS ticks later, and only if both the user and the pillar still pass the
		// m_6084_ check.
		AkumaTickQueue.runIn(HITS, () -> {
			if (!entity.m_6084_() || !club.m_6084_()) {
				return;
			}
			Vec3 facing = AkumaAim.facing(entity);
			float damage = AkumaAbilityHelper.scaledDamage(DAMAGE);
			for (LivingEntity target : AkumaAim.around(entity, REACH, INSTANCE.get())) {
				// Horizontal offset to the target. Because it is not normalised, the -0.5 cut-off
				// on its dot product with facing depends on distance as well as angle; targets
				// past it count as behind and are skipped.
				Vec3 away = target.m_20182_().m_82546_(entity.m_20182_()).m_82542_(1.0, 0.0, 1.0);
				if (away.m_82526_(facing) < -0.5) {
					continue;
				}
				if (AkumaAbilityHelper.hurtBurst(target, TechniqueSource.of(entity, INSTANCE.get()),
						AkumaSize.damage(entity, this, damage))) {
					// Only targets that were actually hurt are shoved; a target almost on the
					// user's position (squared offset below 1e-4) is pushed along facing to avoid
					// a zero direction.
					AkumaMotion.shoveAlong(target, away.m_82556_() < 1.0E-4 ? facing : away, 0.9, 0.4);
				}
			}
			level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 2.0F, 0.5F);
		});
		// After HITS * 2 ticks the held animation returns, but only if no newer swing started, the
		// pillar is the same one and still passes its check, and the hold continues.
		AkumaTickQueue.runIn(HITS * 2, () -> {
			if (this.swept != sweep || this.pillar != club || !club.m_6084_() || !this.continuousComponent.isContinuous()) {
				return;
			}
			this.animationComponent.stop(entity);
			this.animationComponent.start(entity, MissingAnimations.PILLAR_HELD);
		});
	}

	private void onTick(LivingEntity entity, IAbility ability) {
		RikiPillarEntity club = this.pillar;
		// Mobs swing whenever any target is within REACH; sweep's own guards keep this to one
		// swing at a time and at most SWEEPS per hold.
		if (!(entity instanceof Player) && entity.m_9236_() instanceof ServerLevel level) {
			if (!AkumaAim.around(entity, REACH, INSTANCE.get()).isEmpty()) {
				this.sweep(level, entity);
			}
		}
		// Ends the hold once the pillar is missing or fails its check, or once the last swing has
		// finished, so the third swing completes before the pillar crumbles.
		if (!entity.m_9236_().m_5776_() && (club == null || !club.m_6084_()
				|| (this.swept >= SWEEPS && !club.isSwinging()))) {
			this.continuousComponent.stopContinuity(entity);
		}
	}

	private void onEnd(LivingEntity entity, IAbility ability) {
		this.animationComponent.stop(entity);
		// The pillar crumbles only if it is still present; the hole then closes CLOSES ticks later
		// through the group bound at this point.
		if (this.pillar != null && this.pillar.m_6084_()) {
			this.pillar.crumble();
		}
		if (this.hole != null) {
			AkumaTickQueue.runIn(CLOSES, this.hole::remove);
		}
		this.pillar = null;
		this.hole = null;
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}
	
}

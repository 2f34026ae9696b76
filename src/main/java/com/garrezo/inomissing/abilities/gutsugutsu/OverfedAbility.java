package com.garrezo.inomissing.abilities.gutsugutsu;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.ClaimEvents;
import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.akumalib.util.SizeTooltips;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.abilities.atsuatsu.AtsuHelper;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;
import com.garrezo.inomissing.util.ZoanForms;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Overfed - the over-fuelled form. Starting it needs at least {@link #NEEDED}
 * in the furnace; while it is held the furnace spends {@link #BURNED} every
 * {@link #BURN_EVERY} ticks and the form ends when it runs dry. Every second
 * the heat burns enemies within {@link #HEAT} to {@link #HEAT_FULL} blocks for
 * {@link #HEAT_DAMAGE} to {@link #HEAT_DAMAGE_FULL}, growing with how full the
 * furnace is. Snow and ice melt and nearby flammable blocks catch fire.
 *
 * Used with too little metal in the furnace, the user is told so.
 */
public class OverfedAbility extends MorphAbility {

	/** Ingots the furnace must hold to cast Overfed. */
	public static final float NEEDED = 32F;
	/** Scale of the Overfed form. */
	public static final float SCALE = 1.6F;
	/** Ingots the furnace spends every {@link #BURN_EVERY} ticks of Overfed. */
	private static final float BURNED = 1F;
	/** Ticks of Overfed between furnace burns (40 = 2s). */
	private static final int BURN_EVERY = 40;
	/** Blocks the heat reaches, with the furnace at {@link #NEEDED}. */
	public static final float HEAT = 3.5F;
	/** Blocks the heat reaches, with a full furnace. */
	public static final float HEAT_FULL = 5F;
	/** Heat damage per second, with the furnace at {@link #NEEDED}. */
	public static final float HEAT_DAMAGE = 2F;
	/** Heat damage per second, with a full furnace. */
	public static final float HEAT_DAMAGE_FULL = 4F;
	/** Tinder tiles nearby tried per damage tick. */
	private static final int FIRE_TRIES = 4;

	private static final Component STAT_NEEDED = MissingRegistry.stat("gutsu_overfed_needed", "Metal Needed");
	private static final Component STAT_BURNED = MissingRegistry.stat("gutsu_overfed_burned", "Metal Burned per Second");
	private static final Component STAT_HEAT = MissingRegistry.stat("gutsu_overfed_heat", "Heat Damage per Second");
	private static final Component STAT_RANGE = MissingRegistry.stat("gutsu_overfed_range", "Heat Range");

	private static final float COOLDOWN = 800F;

	public static final RegistryObject<AbilityCore<OverfedAbility>> INSTANCE = MissingRegistry.registerAbility(
			"overfed", "Overfed",
			(id, name) -> {
				Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
						Pair.of("With at least 32 ingots in the furnace, the user's body swells. They are bigger, much stronger "
								+ "and harder to push. They are so hot that enemies close to them are burned, ice and snow melt and what "
								+ "can burn catches fire. The fuller the furnace, the hotter and the further.", null),
						Pair.of("The furnace burns its metal for as long as the form lasts, and the form ends when it is empty. "
								+ "Molten Stream becomes a torrent.", null));

				return new AbilityCore.Builder<OverfedAbility>(id, name, AbilityCategory.DEVIL_FRUITS, OverfedAbility::new)
						.addDescriptionLine(desc)
						.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
								(entity, ability) -> new AbilityStat.Builder(STAT_NEEDED, NEEDED).withBuff(false).build().getStatDescription(),
								(entity, ability) -> new AbilityStat.Builder(STAT_BURNED, BURNED / (BURN_EVERY / 20F)).withBuff(false).build().getStatDescription(),
								SizeTooltips.damageLine(STAT_HEAT, HEAT_DAMAGE, HEAT_DAMAGE_FULL),
								(entity, ability) -> new AbilityStat.Builder(STAT_RANGE, HEAT, HEAT_FULL)
										.withUnit(Component.m_237113_("blocks")).build().getStatDescription())
						.setSourceHakiNature(SourceHakiNature.SPECIAL)
						.setIcon(new ResourceLocation("inomissing", "textures/abilities/overfed.png"))
						.addGoalWrapper((entity, ability) -> new ZoanForms.Hold<>(entity, ability)
								.setMinDistance(0).setMaxDistance(6))
						.build("inomissing");
			});

	/** Next furnace-burn milestone, as a continuity tick. */
	private float nextMetal;
	/** Next heat-damage milestone. */
	private float nextHeat;

	public OverfedAbility(AbilityCore<OverfedAbility> core) {
		super(core);
		MorphStats.on(this.statsComponent, INSTANCE, "Overfed")
				.health(0.5)
				.armor(6)
				.knockbackResistance(0.5D)
				.punch(6)
				.movementSpeed(-0.1D, AttributeModifier.Operation.MULTIPLY_TOTAL);
		this.continuousComponent.addStartEvent(this::onStart).addTickEvent(this::onTick).addEndEvent(this::onEnd);
	}

	@Override
	public void dispatchUseEvents(LivingEntity entity) {
		// Starting the form needs the full amount; the furnace is only checked
		// on the server.
		if (!this.continuousComponent.isContinuous() && !entity.m_9236_().m_5776_()
				&& !GutsuHelper.has(entity, NEEDED)) {
			WyHelper.sendMessage(entity, Component.m_237110_("ability.inomissing.needs_metal", Math.round(NEEDED)));
			return;
		}
		super.dispatchUseEvents(entity);
	}

	@Override
	public MorphInfo getTransformation() {
		return MissingMorphs.GUTSU_OVERFED.get();
	}

	public float getCooldownTicks() {
		return COOLDOWN;
	}

	private void onStart(LivingEntity entity, IAbility ability) {
		// Both milestones are reset on each start, since the continuity time counts from zero
		// again.
		this.nextMetal = BURN_EVERY;
		this.nextHeat = BURN_EVERY / 2F;
		if (entity.m_9236_() instanceof ServerLevel serverLevel) {
			GutsuHelper.splash(serverLevel, entity.m_20182_().m_82520_(0D, entity.m_20206_() * 0.5D, 0D),
					GutsuHelper.metal(entity), 40, 0.6D);
			serverLevel.m_5594_(null, entity.m_20183_(), SoundEvents.f_11705_, SoundSource.PLAYERS, 1.4F, 0.5F);
		}
	}

	private void onTick(LivingEntity entity, IAbility ability) {
		if (!(entity.m_9236_() instanceof ServerLevel serverLevel))
			return;
		float time = this.continuousComponent.getContinueTime();

		// The furnace empties ingot by ingot while it holds.
		if (time >= this.nextMetal) {
			this.nextMetal += BURN_EVERY;
			// The milestone is advanced before the spend, so a failed spend ends the form once and
			// cannot retry on the same tick.
			if (!GutsuHelper.spend(entity, BURNED)) {
				this.continuousComponent.stopContinuity(entity);
				return;
			}
		}

		// The heat milestones start at half of BURN_EVERY and step by it, so heat fires every 20
		// ticks, between and on the furnace burns.
		if (time < this.nextHeat)
			return;
		this.nextHeat += BURN_EVERY / 2F;

		FurnaceAbility furnace = GutsuHelper.furnace(entity);
		// Only players get a fill fraction; others burn at the base heat. Fill runs from NEEDED to
		// 64 ingots: at 48 it is (48-32)/32 = 0.5, giving range 4.25 and damage 3.
		float full = furnace != null && entity instanceof Player
				? Mth.m_14036_((furnace.getValue() - NEEDED) / (64F - NEEDED), 0F, 1F)
				: 0F;
		float range = Mth.m_14179_(full, HEAT, HEAT_FULL);
		float damage = Mth.m_14179_(full, HEAT_DAMAGE, HEAT_DAMAGE_FULL);
		// The heat range goes through SizeRule, so reach, not range, bounds the search box, the
		// distance test and the fire ring; melting uses the raw range.
		double reach = SizeRule.reach(entity, INSTANCE.get(), range);

		// The heat, every second: enemies are set alight and burned without being knocked back.
		for (LivingEntity living : AbilityContext.fixed(() -> serverLevel.m_6443_(LivingEntity.class,
				entity.m_20191_().m_82400_(reach), e -> e.m_20280_(entity) <= (reach + 1) * (reach + 1)
						&& AkumaAim.mayFight(entity, e, INSTANCE.get())))) {
			// Targets are set alight even when the hurt call fails.
			living.m_20254_(3);
			// Velocity is saved before the hit and put back only when the hurt call succeeds, so
			// the heat burns without pushing.
			Vec3 momentum = living.m_20184_();
			if (AkumaSize.hurt(entity, this, living, TechniqueSource.of(entity, INSTANCE.get()), AkumaAbilityHelper.scaledDamage(damage)))
				living.m_20256_(momentum);
		}

		ParticleBursts.burst(serverLevel, MissingParticles.GUTSU_MOLTEN,
				entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.5D, entity.m_20189_(),
				12, reach * 0.4D, 0.6D, reach * 0.4D, 0.02D);
		AtsuHelper.melt(serverLevel, entity, entity.m_20183_(), Math.round(range));
		kindle(serverLevel, entity, reach);
	}

	/** Lets a few tiles within reach catch fire. */
	private void kindle(ServerLevel level, LivingEntity entity, double reach) {
		for (int i = 0; i < FIRE_TRIES; i++) {
			double angle = level.m_213780_().m_188500_() * Math.PI * 2D;
			// Distance runs from 1 to reach, and never below 1 when reach is under one block, so
			// the user's own tile is never tried.
			double distance = 1D + level.m_213780_().m_188500_() * Math.max(0D, reach - 1D);
			BlockPos spot = BlockPos.m_274561_(entity.m_20185_() + Math.cos(angle) * distance, entity.m_20186_(),
					entity.m_20189_() + Math.sin(angle) * distance);
			// Search two blocks up and down for air above a flammable block.
			for (int drop = 2; drop >= -2; drop--) {
				BlockPos tile = spot.m_6630_(drop);
				BlockPos floor = tile.m_7495_();
				if (level.m_46859_(tile) && level.m_8055_(floor).isFlammable(level, floor, Direction.UP)) {
					BlockState flame = BaseFireBlock.m_49245_(level, tile);
					// A protected or claimed tile still ends the scan, so a lower tile in the same
					// column is not tried instead.
					if (AkumaProtection.canBreakBlocksAt(entity, tile) && ClaimEvents.allowed(entity, tile, flame))
						level.m_7731_(tile, flame, 11);
					break;
				}
			}
		}
	}

	private void onEnd(LivingEntity entity, IAbility ability) {
		if (entity.m_9236_() instanceof ServerLevel serverLevel)
			GutsuHelper.hiss(serverLevel, entity.m_20182_(), 1.2F);
	}
}

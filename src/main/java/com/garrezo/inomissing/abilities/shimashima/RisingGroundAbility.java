package com.garrezo.inomissing.abilities.shimashima;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.entities.ShimaSpikeEntity;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Raises the ground where the user aims.
 * <p>
 * While merged, the user picks one of two shapes: a line of spikes that rise
 * one after the other and throw enemies up, or a wall that stands across the
 * user's sight until it sinks back or the ability is used again.
 * <p>
 * It can only rise on the user's own island.
 */
public class RisingGroundAbility extends Ability
{
	/**
	 * Number of points tried along the line; points that cannot rise are skipped, so fewer spikes
	 * may appear.
	 */
	private static final int SPIKES = 7;
	/**
	 * Base gap between spikes, multiplied by ShimaHelper.drawn at use time.
	 */
	private static final double SPACING = 1.4;
	private static final float DAMAGE = 18.0F;
	/**
	 * Ticks a spike stays up, against 200 for a wall panel.
	 */
	private static final int SPIKE_LIFE = 40;
	/**
	 * The wall loop runs from -(5/2) to 5/2, that is -2 to 2, so an odd width stays centred on the
	 * target.
	 */
	private static final int WALL_WIDTH = 5;
	private static final int WALL_LIFE = 200;
	private static final float SPIKE_COOLDOWN = 140.0F;
	private static final float WALL_COOLDOWN = 300.0F;

	private static final Component STAT_LINE = MissingRegistry.stat("shima_spike_line", "Line Length");
	private static final Component STAT_WALL = MissingRegistry.stat("shima_wall_width", "Wall Width");

	public static final RegistryObject<AbilityCore<RisingGroundAbility>> INSTANCE = MissingRegistry.registerAbility("shima_rising_ground", "Rising Ground",
			(id, name) -> {
				Component[] descs = AbilityHelper.registerDescriptionText("inomissing", id, new Pair[]
						{
								ImmutablePair.of("Only while merged. A line of spikes jumps out where the user aims, one after the other, and throws the enemies up.", null),
								ImmutablePair.of("Only while merged. A wall rises across the user's sight where the user aims. It stops enemies and projectiles until it sinks back or the user uses it again.", null)
						});
				return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, RisingGroundAbility::new)
						.addDescriptionLine(descs)
						.setIcon(Shape.SPIKES.icon)
						.setSourceHakiNature(SourceHakiNature.SPECIAL)
						.setSourceType(SourceType.PHYSICAL)
						.addGoalWrapper((entity, core) -> new ProjectileAbilityWrapperGoal<>(entity, core).setMaxDistance(20F))
						.build("inomissing");
			});

	// ── Shape ───────────────────────────────────────────────────────

	public enum Shape
	{
		SPIKES("shima_rising_spikes", "Rising Spikes"),
		WALL("shima_rising_wall", "Rising Wall");

		public final Component displayName;
		public final ResourceLocation icon;

		Shape(String name, String displayName)
		{
			this.displayName = Component.m_237115_(MissingRegistry.registerAbilityName("shima_rising_ground." + name, displayName));
			this.icon = new ResourceLocation("inomissing", "textures/abilities/" + name + ".png");
		}
	}

	// ── Components ──────────────────────────────────────────────────

	// Each component takes its ability at construction, so they are built
	// here and registered in one call.
	private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
			.addEndEvent(this::onWallDown);
	/**
	 * UUIDs of the wall panels now standing, so onWallDown can find and sink them; spikes are
	 * never added.
	 */
	private final List<UUID> panels = new ArrayList<>();
	private final AltModeComponent<Shape> shape = new AltModeComponent<>(this, Shape.class, Shape.SPIKES)
			.addChangeModeEvent((entity, ability, mode) -> {
				setDisplayName(mode.displayName);
				setDisplayIcon(mode.icon);
				return true;
			});
	// The spikes use the cooldown, and the wall waits for its end before
	// starting one, so the wall's cooldown is kept until then.
	private float wallWait = WALL_COOLDOWN;

	public void appendDescription(Player player, AbilityTooltip tooltip)
	{
		// One page per shape, each with its own cooldown and stats.
		ModeTooltips.pages(this, player, tooltip, shape, mode -> mode.displayName,
				mode -> ModeTooltips.text("inomissing", "shima_rising_ground", new int[] { mode.ordinal() }),
				mode -> mode == Shape.SPIKES
						? new AbilityDescriptionLine.IDescriptionLine[]
						{
								CooldownComponent.getTooltip(SPIKE_COOLDOWN, ShimaSize.topWait(SPIKE_COOLDOWN)),
								DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE),
										AkumaAbilityHelper.scaledDamage(ShimaSize.top(DAMAGE))),
								(entity, ability) -> new AbilityStat.Builder(STAT_LINE, 9.8F, 58.8F)
										.withUnit(Component.m_237113_("blocks")).build().getStatDescription(),
								AkumaSourceTooltip.iconless()
						}
						: new AbilityDescriptionLine.IDescriptionLine[]
						{
								CooldownComponent.getTooltip(WALL_COOLDOWN, ShimaSize.topWait(WALL_COOLDOWN)),
								ContinuousComponent.getTooltip(WALL_LIFE),
								(entity, ability) -> new AbilityStat.Builder(STAT_WALL, 5.0F, 30.0F)
										.withUnit(Component.m_237113_("blocks")).build().getStatDescription(),
								AkumaSourceTooltip.iconless()
						});
	}

	public RisingGroundAbility(AbilityCore<RisingGroundAbility> core)
	{
		super(core);

		GreyedSlots.unless(this, ShimaHelper.MERGED);
		this.addCanUseCheck(ShimaHelper.NPC_MERGED);

		// The cooldown component is not registered here but is still used below, so it is taken
		// from the base ability.
		this.addComponents(shape, continuousComponent);
		this.setDisplayName(Shape.SPIKES.displayName);

		addUseEvent(this::onUseEvent);
	}

	private void onUseEvent(LivingEntity entity, IAbility iAbility)
	{
		// While the wall is up the ability is continuous, and the second press
		// is the one that sinks it.
		if (continuousComponent.isContinuous())
		{
			// Sinking the wall ends the continuity, which runs onWallDown and starts the wall
			// cooldown there.
			continuousComponent.stopContinuity(entity);
			return;
		}

		if (!(entity.m_9236_() instanceof ServerLevel level))
			return;

		if (ShimaHelper.refuseUnmerged(this, entity))
			return;

		// A null aim and an aim off the user's island get the same refusal message.
		Vec3 target = ShimaHelper.aim(entity, null);
		if (target == null || !ShimaHelper.onHisLand(entity, target))
		{
			IslandArmAbility.refuse(this, entity, "ability.inomissing.shima.not_his_land");
			return;
		}

		Vec3 toward = IslandArmAbility.way(entity, target);
		// True only for the wall shape; spikes are the default.
		boolean rightShape = shape.getCurrentMode() == Shape.WALL;
		// The user's size scales the cooldown.
		ShimaSize size = ShimaHelper.size(entity);

		// The size is read before raising, so the cooldown matches the size at the moment of use.
		int risen = rightShape ? wall(level, entity, target, toward) : spikes(level, entity, target, toward);

		// Nothing could rise, so nothing is spent.
		if (risen == 0)
		{
			IslandArmAbility.refuse(this, entity, "ability.inomissing.shima.not_his_land");
			return;
		}

		ShimaHelper.sound(level, entity, target, SoundEvents.f_144206_,
				1.8F, rightShape ? 0.5F : 0.8F);

		// NPCs alternate between the two shapes.
		if (!(entity instanceof Player))
			shape.setMode(entity, rightShape ? Shape.SPIKES : Shape.WALL);

		if (rightShape)
		{
			// Stored rather than applied now; onWallDown starts the cooldown with it when the wall
			// ends, by time or by a second use.
			wallWait = WALL_COOLDOWN * size.wait;
			continuousComponent.startContinuity(entity, WALL_LIFE);
		}
		else
			cooldownComponent.startCooldown(entity, SPIKE_COOLDOWN * size.wait);
	}

	/**
	 * The wall is down: it sank with the time or with a second use.
	 */
	private void onWallDown(LivingEntity entity, IAbility iAbility)
	{
		if (entity.m_9236_() instanceof ServerLevel level)
			for (UUID uuid : panels)
			{
				// A panel may already be gone or unloaded, so only live panels that are still
				// spike entities get sunk.
				Entity found = level.m_8791_(uuid);
				if (found instanceof ShimaSpikeEntity wall && wall.m_6084_())
					wall.sink();
			}

		// Cleared even when the level is not a server level, so stale UUIDs never carry over to
		// the next wall.
		panels.clear();
		cooldownComponent.startCooldown(entity, wallWait);
	}

	/** Raise one shape at one point. Returns whether it rose. */
	private boolean rise(ServerLevel level, LivingEntity entity, Vec3 at, float yaw, boolean wall, Set<UUID> together)
	{
		Vec3 ground = ShimaHelper.ground(level, at);
		if (ground == null || !ShimaHelper.onHisLand(entity, ground)
				|| !AkumaProtection.canUseAbilityAt(level, BlockPos.m_274446_(ground), INSTANCE.get()))
			return false;

		ShimaSpikeEntity panel = new ShimaSpikeEntity(MissingProjectiles.SHIMA_SPIKE.get(), level);
		// Centres the panel on its block column while keeping the ground height.
		panel.raise(entity, new Vec3(Math.floor(ground.f_82479_) + 0.5D, ground.f_82480_, Math.floor(ground.f_82481_) + 0.5D),
				yaw, wall, DAMAGE, wall ? WALL_LIFE : SPIKE_LIFE, INSTANCE.get(), together);
		panel.setDamageTimes(ShimaHelper.size(entity).power);
		level.m_7967_(panel);

		// Only wall panels are tracked; spikes sink on their own after SPIKE_LIFE.
		if (wall)
			panels.add(panel.m_20148_());
		return true;
	}

	private int spikes(ServerLevel level, LivingEntity entity, Vec3 target, Vec3 toward)
	{
		// The spacing scales with how far the user is drawn.
		double spacing = SPACING * ShimaHelper.drawn(entity);
		// Starts five gaps behind the target, so of the 7 points the sixth lands on the target and
		// the last one gap past it; e.g. spacing 1.4 starts 7 blocks short.
		Vec3 start = target.m_82546_(toward.m_82490_(spacing * 5.0D));
		float yaw = IslandArmAbility.yawOf(toward);

		// Shared by every spike in this line and passed to each panel, unlike the wall, which
		// gives each panel a fresh set.
		Set<UUID> together = new HashSet<>();
		int risen = 0;
		for (int i = 0; i < SPIKES; i++)
		{
			Vec3 at = start.m_82549_(toward.m_82490_(spacing * i));
			// Only points where a spike can rise are counted, so a use that
			// would raise nothing is refused up front.
			Vec3 ground = ShimaHelper.ground(level, at);
			if (ground == null || !ShimaHelper.onHisLand(entity, ground)
					|| !AkumaProtection.canUseAbilityAt(level, BlockPos.m_274446_(ground), INSTANCE.get()))
				continue;

			risen++;

			// The line runs out rather than rising at once.
			AkumaTickQueue.runIn(1 + i * 2, () ->
			{
				if (entity.m_6084_() && ShimaHelper.isMerged(entity))
					rise(level, entity, at, yaw, false, together);
			});
		}

		return risen;
	}

	private int wall(ServerLevel level, LivingEntity entity, Vec3 target, Vec3 toward)
	{
		// A side step in the plane, so the wall stands across the user's sight
		// rather than in depth.
		Vec3 across = new Vec3(-toward.f_82481_, 0.0D, toward.f_82479_);
		float yaw = IslandArmAbility.yawOf(toward);

		int risen = 0;
		for (int i = -(WALL_WIDTH / 2); i <= WALL_WIDTH / 2; i++)
			if (rise(level, entity, target.m_82549_(across.m_82490_(i * ShimaHelper.drawn(entity))), yaw, true, new HashSet<>()))
				risen++;

		return risen;
	}
}

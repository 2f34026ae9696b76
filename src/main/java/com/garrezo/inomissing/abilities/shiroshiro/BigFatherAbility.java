/*
 * Turns the user into a fortress morph for as long as the toggle runs, with an endurance pool that
 * soaks hits and cannons that fire on their own. The use event starts or stops the continuous
 * component, whose start, tick and end events apply the morph and stat modifiers, fire a volley
 * every 40 ticks and set a cooldown from the pool that is left. Other code finds the running
 * instance through active() and drains it with takeBlow(), which ends the ability when the pool
 * reaches zero. Pool changes reach tracking clients as NBT packets, and the client gauge draws the
 * pool from that state.
 */
package com.garrezo.inomissing.abilities.shiroshiro;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaGauge;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.akumalib.util.SizeTooltips;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.GaugeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.MorphComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ActiveBuffAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModNetwork;
import xyz.pixelatedw.mineminenomi.packets.server.ability.SUpdateAbilityNBTPacket;

/**
 * "Big Father". Toggle that turns the user into a walking fortress: an endurance pool takes
 * the hits, the fortress cannons fire on their own at nearby foes, and the cooldown grows the
 * less of the pool is left. When the pool runs out the castle's occupants are thrown out next
 * to the user.
 */
public class BigFatherAbility extends Ability
{
	/**
	 * Full endurance pool, restored on every start and used as the fallback when saved data has no
	 * pool key.
	 */
	public static final float POOL = 300F;
	/**
	 * With MULTIPLY_TOTAL, -0.65 scales movement speed by 1 + (-0.65) = 0.35 while the morph is
	 * active.
	 */
	public static final double WALK_SLOWDOWN = -0.65;
	public static final float WALK_MEASURED = 1.5F;
	public static final float REACH_MEASURED = 9.5F;
	private static final net.minecraft.network.chat.Component STAT_REACH = MissingRegistry.stat("shiro_father_reach", "Reach (blocks)");
	private static final net.minecraft.network.chat.Component STAT_WALK = MissingRegistry.stat("shiro_father_walk", "Walking Speed (blocks/s)");

	/**
	 * Cooldowns in ticks: 200 ticks for an intact fortress and 2400 for a destroyed one, which at
	 * 20 ticks a second are the 10 s and 120 s shown in the tooltip rule.
	 */
	private static final float FULL_COOLDOWN = 200;
	private static final float EMPTY_COOLDOWN = 2400;
	private static final net.minecraft.network.chat.Component STAT_COOLDOWN_RULE = MissingRegistry.stat("shiro_father_cooldown", "Cooldown, Whole to Destroyed");
	private static final float AUTO_DAMAGE = 10F;
	private static final int AUTO_EVERY = 40; // ticks between auto-volleys
	private static final int AUTO_TARGETS = 3; // how many foes one volley sends shots at
	private static final float AUTO_REACH = 16F;
	/**
	 * Run length in ticks given to non-player users, which cannot toggle the ability off
	 * themselves.
	 */
	private static final float NPC_TICKS = 1800F;
	private static final net.minecraft.network.chat.Component STAT_POOL = MissingRegistry.stat("shiro_pool", "Fortress Endurance");
	private static final net.minecraft.network.chat.Component STAT_AUTO = MissingRegistry.stat("shiro_auto_damage", "Cannon Damage");
	private static final net.minecraft.network.chat.Component STAT_AUTO_REACH = MissingRegistry.stat("shiro_auto_reach", "Cannon Reach");

	public static final RegistryObject<AbilityCore<BigFatherAbility>> INSTANCE = MissingRegistry.registerAbility("shiro_big_father", "Big Father",
			(id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, BigFatherAbility::new)
					.addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
							ImmutablePair.of("The user becomes a giant walking fortress covered with cannons, the fortress takes the hits instead of the user and its cannons fire by themselves at enemies nearby", null),
							ImmutablePair.of("Use it again to stop. The less is left of the fortress the longer the cooldown, if it is destroyed everyone inside the castle is thrown out next to the user", null)))
					.addAdvancedDescriptionLine(
							AbilityDescriptionLine.NEW_LINE,
							CooldownComponent.getTooltip(FULL_COOLDOWN, EMPTY_COOLDOWN),
							(e, a) -> new AbilityStat.Builder(STAT_COOLDOWN_RULE, 10.0F, 120.0F).withUnit(Component.m_237113_("s")).build().getStatDescription(),
							(e, a) -> new AbilityStat.Builder(STAT_POOL, POOL).build().getStatDescription(),
							SizeTooltips.damageLine(STAT_AUTO, AUTO_DAMAGE),
							(e, a) -> new AbilityStat.Builder(STAT_AUTO_REACH, AUTO_REACH).build().getStatDescription(),
							(e, a) -> new AbilityStat.Builder(STAT_WALK, WALK_MEASURED).build().getStatDescription(),
							(e, a) -> new AbilityStat.Builder(STAT_REACH, REACH_MEASURED).build().getStatDescription(),
							ChangeStatsComponent.getTooltip(),
							AkumaSourceTooltip.iconless())
					.setIcon(new ResourceLocation("inomissing", "textures/abilities/shiro_big_father.png"))
					.setSourceType(SourceType.PROJECTILE, SourceType.PHYSICAL)
					.setSourceHakiNature(SourceHakiNature.IMBUING)
					.addGoalWrapper((mob, core) ->
					{
						// The wrapper goal gets an empty flag set, so it claims none of the mob's
						// goal controls.
						ActiveBuffAbilityWrapperGoal goal = new ActiveBuffAbilityWrapperGoal(mob, core);
						goal.m_7021_(java.util.EnumSet.noneOf(Goal.Flag.class));
						return goal;
					})
					.build("inomissing"));

	/**
	 * Passing true sets up the component for toggling, and the three events tie its lifecycle to
	 * onStart, onTick and onEnd.
	 */
	private final ContinuousComponent continuousComponent = (ContinuousComponent) new ContinuousComponent(this, true)
			.addStartEvent(this::onStart).addTickEvent(this::onTick).addEndEvent(this::onEnd);
	private final ChangeStatsComponent statsComponent = new ChangeStatsComponent(this);
	private final MorphComponent morphComponent = new MorphComponent(this);

	/**
	 * Remaining endurance. It is reset in onStart, lowered only by takeBlow, saved in NBT and read
	 * by the client gauge.
	 */
	private float pool = POOL;
	/**
	 * Set only by takeBlow when the pool runs out. onEnd reads it to choose the destroyed effects,
	 * the ejection and the longest cooldown.
	 */
	private boolean destroyed;
	/**
	 * Ticks since the last start. The volley test in onTick depends on it being reset to 0 in
	 * onStart.
	 */
	private int fired;

	public BigFatherAbility(AbilityCore<BigFatherAbility> core)
	{
		super(core);
		// Stat modifiers go on the component here but only take effect in onStart and are taken
		// off in onEnd.
		MorphStats.on(this.statsComponent, INSTANCE, "Big Father").movementSpeed(WALK_SLOWDOWN, AttributeModifier.Operation.MULTIPLY_TOTAL).punch(AUTO_DAMAGE).knockbackResistance(1.0).stepHeight(WALK_MEASURED).fallResistance(20F);

		this.addComponents(this.continuousComponent, this.statsComponent, this.morphComponent);
		// The pool gauge is added only on the client, since drawing needs client-only classes.
		if (this.isClientSide())
			this.addComponents(new GaugeComponent(this, (player, graphics, x, y, ability) -> this.drawPool(player, graphics, x, y, (BigFatherAbility) ability)));

		this.addUseEvent((entity, ability) ->
		{
			// Toggle order: a running fortress is always stopped first. A player listed inside a
			// castle is refused with a status message and nothing starts. Other players run with
			// no time limit, and non-players run for NPC_TICKS.
			if (this.continuousComponent.isContinuous())
				this.continuousComponent.stopContinuity(entity);
			else if (entity instanceof Player p && entity.m_20194_() != null && ShiroCastle.of(entity.m_20194_()).isInside(p.m_20148_()))
				p.m_5661_(Component.m_237115_("ability.inomissing.shiro.not_now"), true);
			else if (entity instanceof Player)
				this.continuousComponent.triggerContinuity(entity);
			else
				this.continuousComponent.triggerContinuity(entity, NPC_TICKS);
		});
	}

	/**
	 * Returns the user's equipped Big Father only while it is running. It returns null for a null
	 * entity, no capability, nothing equipped or an inactive toggle, so callers can test the
	 * result alone.
	 */
	@Nullable
	public static BigFatherAbility active(@Nullable LivingEntity entity)
	{
		if (entity == null)
			return null;
		BigFatherAbility ability = AbilityCapability.get(entity)
				.map(data -> (BigFatherAbility) data.getEquippedAbility(INSTANCE.get())).orElse(null);
		return ability != null && ability.continuousComponent.isContinuous() ? ability : null;
	}

	public float pool()
	{
		return pool;
	}

	private void onStart(LivingEntity entity, IAbility ability)
	{
		// A running Castle Tank on the same entity is stopped before the morph starts, so the two
		// body changes never overlap.
		CastleTankAbility tank = CastleTankAbility.rolling(entity);
		if (tank != null)
			tank.stop(entity); // body-swap abilities never overlap
		// Clears state from the last run, so a fortress that was destroyed before comes back
		// whole.
		this.pool = POOL;
		this.destroyed = false;
		this.fired = 0;
		entity.m_20124_(Pose.STANDING);
		this.morphComponent.startMorph(entity, MissingMorphs.SHIRO_BIG_FATHER.get());
		this.statsComponent.applyModifiers(entity);
		if (entity.m_9236_() instanceof ServerLevel serverLevel)
		{
			serverLevel.m_5594_(null, entity.m_20183_(), SoundEvents.f_12009_, SoundSource.PLAYERS, 2F, 0.5F);
			serverLevel.m_8767_(ParticleTypes.f_123796_, entity.m_20185_(), entity.m_20186_() + 1.0, entity.m_20189_(), 40, 1.5, 1.5, 1.5, 0.05);
			// Sent on the server after the reset so that client gauges show the full pool from the
			// first tick.
			this.sync(entity);
		}
	}

	private void onTick(LivingEntity entity, IAbility ability)
	{
		// The volley count and the shots run only on the server, and client ticks do not advance
		// the count.
		if (!(entity.m_9236_() instanceof ServerLevel serverLevel))
			return;
		// The count is raised before the test, so volleys come on ticks 40, 80 and so on after
		// start, not at once.
		if (++this.fired % AUTO_EVERY != 0)
			return;
		// Auto-volley: one shot at each of the nearest visible foes in reach.
		List<LivingEntity> targets = new ArrayList<>(AkumaAim.around(entity, AkumaTargeting.sizedRange(entity, AUTO_REACH), INSTANCE.get()));
		// Candidates that are not foes or that the user has no line of sight to are dropped before
		// sorting, so out of five visible foes the three nearest are shot.
		targets.removeIf(e -> !isFoe(entity, e) || !entity.m_142582_(e));
		targets.sort(java.util.Comparator.comparingDouble(e -> e.m_20280_(entity)));
		// At most AUTO_TARGETS shots per volley. A volley with no valid target ends here.
		int shots = Math.min(AUTO_TARGETS, targets.size());
		if (shots == 0)
			return;
		// Shots whose index is at or beyond this count pass true to fire, which marks them as
		// shots without a cannonball.
		int balls = ShiroHelper.balls(entity, shots);
		Vec3[] muzzles = ShiroHelper.muzzles(entity);
		// Shots scale with the user's height against the 1.8 base, so a morph twice that tall
		// fires at scale 2.
		float scale = entity.m_20206_() / 1.8F;
		for (int i = 0; i < shots; i++)
		{
			LivingEntity target = targets.get(i);
			// Muzzles are used in turn, so with fewer muzzles than shots the first muzzle is used
			// again.
			Vec3 muzzle = muzzles[i % muzzles.length];
			// Aims from the muzzle at the middle of the target's height, then normalizes the
			// result to a unit direction.
			Vec3 view = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0).m_82546_(muzzle).m_82541_();
			ShiroHelper.fire(serverLevel, entity, this, muzzle, view, AUTO_DAMAGE, i >= balls, scale);
		}
	}

	private static boolean isFoe(LivingEntity entity, LivingEntity other)
	{
		// Counts as a foe anything implementing Enemy, any mob whose m_5448_ is the user, the
		// entity the user's m_21188_ returns, or, when the user is a mob, that mob's own m_5448_.
		return other instanceof net.minecraft.world.entity.monster.Enemy
				|| other instanceof net.minecraft.world.entity.Mob mob && mob.m_5448_() == entity
				|| other == entity.m_21188_()
				|| (entity instanceof net.minecraft.world.entity.Mob self && self.m_5448_() == other);
	}

	/** Cooldown scales with what is left: full pool = {@link #FULL_COOLDOWN}, empty = {@link #EMPTY_COOLDOWN}. */
	public static float cooldownFor(float remaining)
	{
		// The pool is clamped to 0..POOL first. For example 150 left gives 200 + 0.5 * 2200 = 1300
		// ticks, -50 gives 2400 ticks and 400 gives 200 ticks.
		return FULL_COOLDOWN + (1F - Math.max(0, Math.min(POOL, remaining)) / POOL) * (EMPTY_COOLDOWN - FULL_COOLDOWN);
	}

	/** Takes a hit off the fortress pool; ends Big Father once the pool is empty. */
	public void takeBlow(LivingEntity entity, float damage)
	{
		// The pool never goes below zero. A hit of 120 on a full pool leaves 180 and is synced,
		// while a hit of 400 leaves 0.
		this.pool = Math.max(0, this.pool - damage);
		if (this.pool <= 0)
		{
			// This must be set before stopContinuity, because that call runs onEnd at once and
			// onEnd reads this flag.
			this.destroyed = true;
			this.continuousComponent.stopContinuity(entity); // fires onEnd
		}
		else
			this.sync(entity);
	}

	private void onEnd(LivingEntity entity, IAbility ability)
	{
		// Stops a running Castle Tank here too, so neither body change outlives the fortress.
		CastleTankAbility tank = CastleTankAbility.rolling(entity);
		if (tank != null)
			tank.stop(entity);
		this.morphComponent.stopMorph(entity);
		this.statsComponent.removeModifiers(entity);
		if (entity.m_9236_() instanceof ServerLevel serverLevel)
		{
			if (this.destroyed)
			{
				serverLevel.m_5594_(null, entity.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 2F, 0.6F);
				serverLevel.m_8767_(ParticleTypes.f_123813_, entity.m_20185_(), entity.m_20186_() + 2.0, entity.m_20189_(), 12, 2.0, 2.0, 2.0, 0.0);
				if (entity instanceof ServerPlayer sp)
				{
					// Only players eject occupants. Everyone in the castle is placed at the user's
					// position and facing.
					ShiroCastle.of(serverLevel.m_7654_()).ejectAll(serverLevel.m_7654_(), sp.m_20148_(), serverLevel, sp.m_20182_(), sp.m_146908_());
					sp.m_5661_(Component.m_237115_("ability.inomissing.shiro.destroyed"), true);
				}
			}
			else
				serverLevel.m_5594_(null, entity.m_20183_(), SoundEvents.f_12058_, SoundSource.PLAYERS, 1.6F, 0.6F);
		}
		// A destroyed fortress always gets the 2400-tick cooldown. A fortress stopped by hand is
		// charged for the pool it has left.
		this.cooldownComponent.startCooldown(entity, cooldownFor(this.destroyed ? 0 : this.pool));
	}

	private void sync(LivingEntity entity)
	{
		// Sends this ability's NBT, including the saved pool, to the user and to every client that
		// tracks it. This keeps their gauges current.
		ModNetwork.sendToAllTrackingAndSelf(new SUpdateAbilityNBTPacket(entity, this), entity);
	}

	@OnlyIn(Dist.CLIENT)
	private void drawPool(Player player, GuiGraphics graphics, int x, int y, BigFatherAbility ability)
	{
		// The gauge is hidden while the fortress is down. While it is up it shows the pool
		// rounded, so 152.6 reads 153.
		if (!this.continuousComponent.isContinuous())
			return;
		AkumaGauge.draw(this, graphics, x, y, "" + Math.round(this.pool), java.awt.Color.WHITE.getRGB());
	}

	@Override
	public void saveAdditional(CompoundTag tag)
	{
		super.saveAdditional(tag);
		// Only the pool is saved, and destroyed and fired start fresh on the next start.
		tag.m_128350_("pool", this.pool);
	}

	@Override
	public void loadAdditional(CompoundTag tag)
	{
		super.loadAdditional(tag);
		// A tag without a pool key loads as a full pool.
		this.pool = tag.m_128441_("pool") ? tag.m_128457_("pool") : POOL;
	}
}

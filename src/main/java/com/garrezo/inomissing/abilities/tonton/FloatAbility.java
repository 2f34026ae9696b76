package com.garrezo.inomissing.abilities.tonton;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AbilityLifecycle;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.abilities.iroiro.IroHelper;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ActiveBuffAbilityWrapperGoal;

/**
 * Toggled float that holds the user at a hover height. An awakened player also lifts nearby
 * allies.
 */
public class FloatAbility extends Ability {
	/** How high above where they started the user floats. */
	private static final double RISE = 19;
	/** How long the float lasts for a player, in ticks. */
   private static final int HOLD_TICKS = 200;
   /**
    * Fraction of the remaining height gap closed per tick: 5 blocks below the hover height gives
    * 1.5, capped to MAX_UP.
    */
   private static final double GAIN = 0.3;     // how quickly the gap to the hover height closes
   private static final double MAX_UP = 0.9;   // never rise faster than this
   private static final double MAX_DOWN = 0.2; // never fall faster than this

   /**
    * Horizontal speed kept per tick while floating with no target, so sideways motion dies away.
    */
   private static final double DRAG = 0.9;
   private static final float MIN_COOLDOWN = 40F;

	/** How high above its target a mob hovers. */
	private static final double NPC_RISE = 10;
	/** How fast a floating mob drifts toward its target. */
	private static final double NPC_DRIFT = 0.3;

	/** How far, in blocks, an awakened user lifts allies. */
	private static final double ALLIES = 4;

	/** How long the effect given to a lifted ally lasts, in ticks. */
	private static final int LIFTED = 20;

	private static final Component STAT_ALLIES = MissingRegistry.stat("float_allies", "Allies Lifted Within");

	public static final RegistryObject<AbilityCore<FloatAbility>> INSTANCE = MissingRegistry.registerAbility("float",
      "Float",
      (id, name) -> {
			// both descriptions are registered; the one shown depends on whether the user is awakened
			Component[] descriptions = AbilityHelper.registerDescriptionText("inomissing", id, new Pair[] {
					ImmutablePair.of(
							"The user removes their weight and floats into the air, from where a Vise can be used."
									+ " Using it again lets the user down and they take no fall damage when they land.",
							null),
					ImmutablePair.of(
							"The user removes their weight and the one of nearby allies, and they all float into the air,"
									+ " from where a Vise can be used. Using it again lets them all down and they take no"
									+ " fall damage when they land. An ally can crouch to get down.",
							null)});
			return new AbilityCore.Builder<FloatAbility>(id, name, AbilityCategory.DEVIL_FRUITS, FloatAbility::new)
				.addDescriptionLine(Awakened.either((e, a) -> descriptions[0], (e, a) -> descriptions[1]))
				.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
						CooldownComponent.getTooltip(MIN_COOLDOWN, 140),
						ContinuousComponent.getTooltip((float) HOLD_TICKS),
						// the ally range is only shown to awakened users
						(entity, ability) -> Awakened.isAwakened(entity)
								? Awakened.stat(STAT_ALLIES, (float) ALLIES, (float) ALLIES, Component.m_237113_("blocks"))
										.expand(entity, ability)
								: null,
						AkumaSourceTooltip.iconless())
				.setIcon(new ResourceLocation("inomissing", "textures/abilities/float.png"))
				.addGoalWrapper(ActiveBuffAbilityWrapperGoal::new)
				.build("inomissing");
		});

   private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
      .addStartEvent(this::onStart)
      .addTickEvent(this::onTick)
      .addEndEvent(this::onEnd);

   /** Cancels fall damage while floating. */
   private final DamageTakenComponent damageTakenComponent = new DamageTakenComponent(this)
      .addOnAttackEvent(this::noFallDamage);

   /** Plays the float animation on the user. */
   private final AnimationComponent animationComponent = new AnimationComponent(this);

   /** The height the user is held at. */
   private double hoverY;
	/** Allies lifted by an awakened user, and the height each is held at. */
	private final Map<LivingEntity, Double> lifted = new HashMap<>();
	/** Speed caps, scaled by the user's size when the float starts. */
	private double maxUp = MAX_UP;
	private double maxDown = MAX_DOWN;
	/** How long the float has lasted, in ticks. Reset when it starts. */
	private int heldTicks;

   public FloatAbility(AbilityCore<FloatAbility> core) {
      super(core);
      addComponents(continuousComponent, damageTakenComponent, animationComponent);
      addCanUseCheck(AbilityUseConditions::canUseMomentumAbilities);
      addUseEvent(this::onUseEvent);
   }

   /** Toggles the float on and off. */
   private void onUseEvent(LivingEntity entity, IAbility ability) {
      // Players get 200 ticks, mobs 60.
      if (continuousComponent.isContinuous()) continuousComponent.stopContinuity(entity);
      else continuousComponent.startContinuity(entity, entity instanceof Player ? 200 : 60);
   }

   /** Let go. */
   void stop(LivingEntity entity) { if (continuousComponent.isContinuous()) continuousComponent.stopContinuity(entity); }

   //
   // Component events
   //

   private void onStart(LivingEntity entity, IAbility ability) {
      /*
       * A mob with a target hovers above the target; anyone else rises above where they are,
       * scaled by size. The speed caps are scaled once here as well.
       */
		hoverY = (entity instanceof Mob mob && mob.m_5448_() != null)
				? mob.m_5448_().m_20186_() + NPC_RISE
				: entity.m_20186_() + SizeRule.reach(entity, INSTANCE.get(), RISE);
		// Caps are fixed at start, so a size change mid-float does not change them.
		maxUp = SizeRule.reach(entity, INSTANCE.get(), MAX_UP);
		maxDown = SizeRule.reach(entity, INSTANCE.get(), MAX_DOWN);
	   heldTicks = 0;

	   TonHelper.stopHeavy(entity);
      AbilityLifecycle.noGravity(entity);
      animationComponent.start(entity, MissingAnimations.TON_FLOAT, 200);
	   // Sound, ally lifting and particles happen only on the server.
	   if (!entity.m_9236_().m_5776_()) {
		   entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12230_, SoundSource.PLAYERS, 0.8f, 0.6f);
		   lift(entity);
		   // Holding the ally heights is server side, so lifted stays empty on the client.
		   TonParticles.burst(entity, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SizeScale.outsideForm(entity), 8, 0);
	   }
   }

   private void onTick(LivingEntity entity, IAbility ability) {
	   heldTicks++;
      // We don't want to take fall damage while this is on
      entity.f_19789_ = 0;
      AbilityLifecycle.noGravity(entity);
		holdLifted();
	   // Keeps a floating player from being counted as flying too long.
	   if (entity instanceof ServerPlayer player) AkumaMotion.restartFloatingCount(player);

      // A player's motion is driven on their own client; a mob's motion is driven on the server.
      boolean drive = entity instanceof Player ? entity.m_9236_().m_5776_()
         : !entity.m_9236_().m_5776_();
      // Motion is set only on the side that owns it; the other side would fight it.
      if (!drive) return;

		Vec3 m = entity.m_20184_();

      // Close part of the gap to the hover height each tick, within the speed caps.
		double wantY = Mth.m_14008_((hoverY - entity.m_20186_()) * GAIN, -maxDown, maxUp);

		LivingEntity target = (entity instanceof Mob mob) ? mob.m_5448_() : null;
      if (target != null) {
         // Drift toward the target horizontally, capped in speed.
         Vec3 toward = target.m_20182_().m_82546_(entity.m_20182_()).m_82542_(1, 0, 1);
         // Horizontal drift toward the target is capped at NPC_DRIFT blocks per tick; a closer
         // target is reached directly.
         if (toward.m_82553_() > NPC_DRIFT) toward = toward.m_82541_().m_82490_(NPC_DRIFT);
			entity.m_20334_(toward.f_82479_, wantY, toward.f_82481_);
      }
		else entity.m_20334_(m.f_82479_ * DRAG, wantY, m.f_82481_ * DRAG);

      // The server moved the mob, so mark it for a motion update to clients.
      if (!(entity instanceof Player)) entity.f_19864_ = true;
   }

   private void onEnd(LivingEntity entity, IAbility ability) {
      animationComponent.stop(entity);
      AbilityLifecycle.endNoGravity(entity);
		// Letting go lets every lifted ally down too.
	   if (!entity.m_9236_().m_5776_()) {
		   // Copied because letDown removes from lifted while iterating.
		   for (LivingEntity ally : List.copyOf(lifted.keySet())) letDown(ally);
		   AbilityLifecycle.grantSoftLanding(entity, "inomissing:ton_float_fall");
	   }
	   // Player cooldown grows with time held: 200 ticks held gives 40 + 100 = 140. Mobs always
	   // get 400.
	   cooldownComponent.startCooldown(entity, entity instanceof Player ? 40f + heldTicks / 2f : 400);
   }

	/*
	 * Awakened: nearby allies are lifted along with the user.
	 */

	private void lift(LivingEntity entity) {
		// Clears allies from any previous float, even when no one is lifted this time.
		lifted.clear();
		// Only awakened players lift allies.
		if (!Awakened.isAwakened(entity) || !(entity instanceof Player)) return;
		// Allies in a box grown by the size-scaled reach, each held RISE (scaled by the user's
		// size) above where it stood.
		final double reach = SizeRule.reach(entity, INSTANCE.get(), ALLIES);
		for (LivingEntity ally : AbilityContext.fixed(() -> entity.m_9236_().m_6443_(LivingEntity.class,
						entity.m_20191_().m_82400_(reach), e -> IroHelper.isAlly(entity, e) && !e.m_5833_())))
			lifted.put(ally, ally.m_20186_() + SizeRule.reach(entity, INSTANCE.get(), RISE));
	}

	/**
	 * Holds each lifted ally near their height. Allies that die, are removed, ride something or
	 * crouch are let down.
	 */
	private void holdLifted() {
		for (LivingEntity ally : List.copyOf(lifted.keySet())) {
			// Dead, removed, riding or crouching allies are let down and dropped from the map.
			if (!ally.m_6084_() || ally.m_213877_() || ally.m_20159_() || ally.m_6144_()) {
				letDown(ally);
				continue;
			}
			// Allies move by the levitation effect, not by setting motion, closing 15% of the gap
			// per tick within the user's caps.
			double gap = lifted.get(ally) - ally.m_20186_();
			double wantY = Mth.m_14008_(gap * 0.15, -maxDown, maxUp);
			// Amplifier n gives about 0.05 × (n + 1) up per tick, so 0.3 maps to 5. A small or
			// downward wantY gives a negative amplifier.
			int feather = (int) Math.round(wantY / 0.05) - 1;   // effect amplifier for that vertical speed
			// Refresh the effect only when its strength changes or it is about to run out.
			MobEffectInstance fall = ally.m_21124_(MobEffects.f_19620_);
			// Reapplied only when the strength changes or 10 ticks or fewer remain, so the 20-tick
			// effect is not reset every tick.
			if (fall == null || fall.m_19564_() != feather || fall.m_19557_() <= 10) {
				AbilityLifecycle.grantSoftLanding(ally, "inomissing:ton_float_fall");
				ally.m_147215_(new MobEffectInstance(MobEffects.f_19620_, LIFTED, feather, false, false, false), null);
			}
			ally.f_19789_ = 0;
		}
	}

	private void letDown(LivingEntity ally) {
		lifted.remove(ally);
		MobEffectInstance fall = ally.m_21124_(MobEffects.f_19620_);
		// Only remove an effect short enough to be the one given here.
		if (fall != null && fall.m_19557_() <= 20) ally.m_21195_(MobEffects.f_19620_);
	}

	private float noFallDamage(LivingEntity entity, IAbility ability, DamageSource source, float damage) {
      // Only fall damage while the float is active is cancelled; all other damage passes through.
      if (!continuousComponent.isContinuous() || !source.m_276093_(DamageTypes.f_268671_)) return damage;
		// no fall damage while floating
		return 0;
   }
}

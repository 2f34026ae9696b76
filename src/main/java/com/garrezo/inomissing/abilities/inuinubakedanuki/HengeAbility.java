package com.garrezo.inomissing.abilities.inuinubakedanuki;

import com.garrezo.akumalib.api.morph.ExternalMorphs;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.entities.BakeInkEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMobs;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Henge: while in a bake-danuki form the user turns into an object. As an
 * umbrella they float down slowly, as a giant brush they rush ahead and strike
 * every foe on the stroke. The ability mode selects the shape.
 */
public class HengeAbility extends Ability {

	private static final float COOLDOWN = 500.0F;

	/** ticks one may hang as an umbrella */
	public static final int UMBRELLA_TICKS = 200;
	/** ticks one may strike as a brush */
	public static final int BRUSH_TICKS = 12;
	/** how far the brush's stroke reaches past the body */
	public static final float STROKE = 8.0F;
	/** how wide it sweeps */
	public static final float WIDTH = 1.5F;
	/** base damage of the stroke, scaled by the user's strength */
	public static final float DAMAGE = 20.0F;
	/** fall speed of the open umbrella */
	public static final double FLOAT_DOWN = 0.12;

	public static final RegistryObject<AbilityCore<HengeAbility>> INSTANCE = MissingRegistry.registerAbility("henge",
			"Henge", (abilityId, defaultName) -> {
				var descriptionTexts = AbilityHelper.registerDescriptionText("inomissing", abilityId,
						Pair.of("While in a bake-danuki form, the user turns into an object. As an umbrella they float down"
								+ " slowly for 10 seconds and turn aside the shots"
								+ " coming at them from the front. As a giant brush they rush ahead, striking every foe on the stroke"
								+ " and leaving a trail of ink", null),
						Pair.of("The ability mode key switches between the umbrella and the brush", null));

				return new AbilityCore.Builder<HengeAbility>(abilityId, defaultName, AbilityCategory.DEVIL_FRUITS,
						HengeAbility::new)
								.addDescriptionLine(descriptionTexts)
								.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
										CooldownComponent.getTooltip(COOLDOWN),
										ContinuousComponent.getTooltip(UMBRELLA_TICKS),
										DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
										RangeComponent.getTooltip(STROKE, WIDTH, RangeComponent.RangeType.LINE),
										AkumaSourceTooltip.iconless())
								.setSourceHakiNature(SourceHakiNature.SPECIAL)
								.setIcon(new ResourceLocation("inomissing", "textures/abilities/henge.png"))
								.addGoalWrapper((mob, core) -> OneShotGoals.offGlobalCooldown(
										new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(6.0F)))
								.build("inomissing");
			});

	/** the shapes the user can take */
	public enum Shape {
		UMBRELLA, BRUSH
	}

	/**
	 * Switching shape is refused while a henge is running, so the selected mode can only change
	 * between uses.
	 */
	private final AltModeComponent<Shape> shapeComponent = new AltModeComponent<>(this, Shape.class, Shape.UMBRELLA)
			.addChangeModeEvent((entity, ability, newShape) -> !this.continuousComponent.isContinuous());
	private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true);

	/** length of the henge gesture animation */
	public static final int GESTURE_TICKS = 24;
	/** tick of the gesture at which the leaves puff and the shape is taken */
	public static final int PUFF_TICK = 18;
	private final AnimationComponent animationComponent = new AnimationComponent(this);
	private final ChargeComponent castComponent = new ChargeComponent(this, false)
			.addEndEvent((entity, ability) -> {
				// The end of the cast charge runs on the server only, and only if the user is
				// still alive and still in a bake-danuki form at the puff tick; otherwise no henge
				// starts at all.
				if (!entity.m_9236_().m_5776_() && entity.m_6084_() && BakeHelper.inForm(entity))
					this.continuousComponent.startContinuity(entity, this.shape() == Shape.BRUSH ? BRUSH_TICKS : UMBRELLA_TICKS);
			});
	private final RangeComponent rangeComponent = new RangeComponent(this);
	private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

	/** the shape the current henge actually holds, locked at the instant it is taken */
	private Shape taken = Shape.UMBRELLA;
	/** whether the morph body is currently applied */
	private boolean bodyOn;

	public HengeAbility(AbilityCore<HengeAbility> core) {
		super(core);
		this.addComponents(this.continuousComponent, this.animationComponent, this.castComponent,
				this.shapeComponent, this.rangeComponent, this.dealDamageComponent);
		// The use key either stops a running henge or starts the gesture; a second press while the
		// gesture charges does nothing.
		this.addUseEvent((entity, ability) -> {
			if (this.continuousComponent.isContinuous())
				this.continuousComponent.stopContinuity(entity);
			else if (!entity.m_9236_().m_5776_() && !this.castComponent.isCharging()) {
				this.animationComponent.start(entity, MissingAnimations.BAKE_DISGUISE, GESTURE_TICKS);
				this.castComponent.startCharging(entity, PUFF_TICK);
			}
		});
		// A running henge passes the check even outside the form, so the use key can always stop
		// it.
		this.addCanUseCheck((entity, ability) -> this.continuousComponent.isContinuous() || BakeHelper.inForm(entity)
				? Result.success()
				: Result.fail(Component.m_237115_("ability.inomissing.needs_bake_form")));

		this.continuousComponent
				.addStartEvent(this::onStart)
				.addTickEvent(this::onTick)
				.addEndEvent(this::onEnd);
	}

	public Shape shape() {
		return this.shapeComponent.getCurrentMode();
	}

	public void shape(LivingEntity entity, Shape shape) {
		this.shapeComponent.setMode(entity, shape);
	}

	/** whether the user currently holds the umbrella shape */
	public boolean isUmbrella() {
		return wears(Shape.UMBRELLA);
	}

	/**
	 * Whether this henge currently holds that shape. Read from the locked-in
	 * {@code taken}, not the still-selectable {@code shape()}, so switching the
	 * form mid-henge can never change the shape the user wears.
	 */
	public boolean wears(Shape shape) {
		return this.continuousComponent.isContinuous() && this.taken == shape;
	}

	@Override
	public void dispatchUseEvents(LivingEntity entity) {
		// Non-player users pick the shape themselves just before use: a mob with a target closer
		// than 8 blocks takes the brush, any other takes the umbrella.
		if (!this.continuousComponent.isContinuous() && !entity.m_9236_().m_5776_() && !(entity instanceof Player)) {
			boolean inBurst = entity instanceof Mob mob
					&& mob.m_5448_() != null && mob.m_20270_(mob.m_5448_()) < 8.0F;
			this.shapeComponent.setMode(entity, inBurst ? Shape.BRUSH : Shape.UMBRELLA);
		}
		super.dispatchUseEvents(entity);
	}

	/** the body worn for the shape taken */
	private MorphInfo body(Shape shape) {
		return shape == Shape.BRUSH
				? MissingMorphs.BAKE_BRUSH.get()
				: MissingMorphs.BAKE_UMBRELLA.get();
	}

	/** locks in the shape; the brush strikes its stroke at once */
	private void onStart(LivingEntity entity, IAbility ability) {
		// The shape is copied here so that every later read of the running henge uses this value
		// rather than the selectable mode.
		this.taken = this.shape();
		// Reset before the first tick so the body is applied exactly once per henge, even if a
		// previous one ended without removing it.
		this.bodyOn = false;
		if (!(entity.m_9236_() instanceof ServerLevel level))
			return;
		BakeHelper.endPoints(entity);
		BakeHelper.leafPuff(level, entity);
		if (this.taken == Shape.BRUSH)
			stroke(level, entity);
	}

	/**
	 * Puts the body on, ends the henge once its time is up, lets the umbrella
	 * float down slowly and trails particles behind the brush every other tick.
	 */
	private void onTick(LivingEntity entity, IAbility ability) {
		int elapsed = (int) this.continuousComponent.getContinueTime();

		// the body goes on at the first server tick
		if (!this.bodyOn && entity.m_9236_() instanceof ServerLevel) {
			this.bodyOn = true;
			ExternalMorphs.set(entity, body(this.taken), true);
			entity.m_6210_();
		}

		// The continuous component is started with the same limit, so this check ends the henge on
		// the tick the limit is reached; only the server stops it, the client merely returns.
		if (elapsed >= (this.taken == Shape.BRUSH ? BRUSH_TICKS : UMBRELLA_TICKS)) {
			if (!entity.m_9236_().m_5776_())
				this.continuousComponent.stopContinuity(entity);
			return;
		}
		if (this.taken == Shape.UMBRELLA) {
			Vec3 motion = entity.m_20184_();
			// Only a fall faster than FLOAT_DOWN is clamped; rising or slower motion is left
			// untouched.
			if (motion.f_82480_ < -FLOAT_DOWN)
				entity.m_20334_(motion.f_82479_, -FLOAT_DOWN, motion.f_82481_);
			entity.f_19789_ = 0.0F; // no fall damage while floating
		} else if (entity.m_9236_() instanceof ServerLevel level && elapsed % 2 == 0) {
			// particles trailing the brush
			level.m_8767_(ParticleTypes.f_123765_, entity.m_20185_(), entity.m_20186_() + 0.2, entity.m_20189_(),
					3, 0.2, 0.05, 0.2, 0);
		}
	}

	/** takes the body off again and starts the cooldown */
	private void onEnd(LivingEntity entity, IAbility ability) {
		if (entity.m_9236_() instanceof ServerLevel level) {
			// The body is removed only if it was applied, so a henge ended before its first server
			// tick does not remove a morph it never set.
			if (this.bodyOn) {
				ExternalMorphs.set(entity, body(this.taken), false);
				entity.m_6210_();
			}
			this.bodyOn = false;
			BakeHelper.leafPuff(level, entity);
		}
		// The cooldown starts on both sides, whenever the henge ends for any reason.
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}

	/**
	 * Everyone along the brush's way other than the user and those they may not
	 * fight.
	 */
	public List<LivingEntity> onStroke(LivingEntity entity) {
		Vec3 flat = entity.m_20154_().m_82542_(1.0, 0.0, 1.0);
		// A user looking almost straight up or down has no horizontal direction, so nothing is
		// struck.
		if (flat.m_82556_() < 1.0E-4)
			return List.of();
		Vec3 ahead = flat.m_82541_();

		// Reach is measured from the body's centre, so half the user's width is added; for
		// example, reach 8 on a 0.6-wide user gives 8.3.
		double reach = AkumaSize.reach(entity, this, STROKE) + entity.m_20205_() / 2.0;
		double wide = AkumaSize.reach(entity, this, WIDTH) / 2.0;
		Vec3 origin = entity.m_20182_();
		Vec3 end = origin.m_82549_(ahead.m_82490_(reach));
		// The box spans from the feet along the stroke up to the user's head height, then widens
		// sideways by half the sweep; it only narrows the search before the exact test below.
		AABB box = new AABB(origin, end.m_82520_(0, entity.m_20206_(), 0)).m_82377_(wide, 0, wide);

		return entity.m_9236_().m_6443_(LivingEntity.class, box, target -> {
			if (target == entity || !target.m_6084_() || !AkumaAim.mayFight(entity, target, this.getCore()))
				return false;
			Vec3 toward = target.m_20182_().m_82546_(origin);
			double along = toward.m_82526_(ahead);
			// horizontal distance from the line of the stroke
			double across = toward.m_82546_(ahead.m_82490_(along)).m_82542_(1.0, 0.0, 1.0).m_82553_();
			// Targets count if any part of their width lies between just behind the user and the
			// far end, and within half the sweep of the line.
			return along >= -target.m_20205_() / 2.0 && along <= reach + target.m_20205_() / 2.0
					&& across <= wide + target.m_20205_() / 2.0;
		});
	}

	/**
	 * Strikes everyone on the stroke, pushes the user forward along it and lays
	 * a line of ink along the way.
	 */
	private void stroke(ServerLevel level, LivingEntity entity) {
		float power = AkumaAbilityHelper.scaledDamage(DAMAGE);
		for (LivingEntity target : onStroke(entity))
			AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, power);

		Vec3 forward = entity.m_20154_().m_82542_(1.0, 0.0, 1.0);
		if (forward.m_82556_() <= 1.0E-4)
			return;

		// push the user along the stroke
		double reach = AkumaSize.reach(entity, this, STROKE);
		// The push spreads the stroke's reach over the brush's ticks, boosted by 1.6; for example,
		// reach 8 gives 8 / 12 * 1.6 ≈ 1.07 per tick.
		Vec3 push = forward.m_82541_().m_82490_(reach / BRUSH_TICKS * 1.6);
		// Upward speed is kept at least 0.1 so the user leaves the ground instead of dragging
		// along it.
		entity.m_20334_(push.f_82479_, Math.max(entity.m_20184_().f_82480_, 0.1), push.f_82481_);
		// Marks the velocity change so it is sent to the client.
		entity.f_19864_ = true;

		// ink marks at equal steps along the stroke, facing the user's yaw
		float step = (float) (reach / 8.0);
		float yaw = entity.m_146908_();
		for (int i = 0; i < 8; i++) {
			Vec3 mark = entity.m_20182_().m_82549_(forward.m_82541_().m_82490_(step * (i + 0.5)));
			BakeInkEntity ink = (BakeInkEntity) ((EntityType<?>) MissingMobs.BAKE_INK.get()).m_20615_(level);
			if (ink != null) {
				ink.m_7678_(mark.f_82479_, mark.f_82480_, mark.f_82481_, yaw, 0.0F);
				ink.scale(step);
				level.m_7967_(ink);
			}
		}
	}
}

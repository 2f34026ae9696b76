package com.garrezo.inomissing.abilities.fudefude;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inomissing.entities.UkiyoCanvasEntity;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/**
 * Ukiyo-e no Kuni. Awakened. The ground and the walls around where the user stands become a canvas. The drawings they make on it come to life at once, on any block they look at, and hold no ink as long as the canvas is there. At the end, or when used again, a great wave of ink crosses the canvas where the user is looking, all the enemies on it are hurt and carried away.
 */
public class UkiyoENoKuniAbility extends Ability
{
	public static final float RADIUS = 24;
	public static final float HEIGHT = 8; // how far above or below the centre the canvas still reaches
	public static final double OVER = 4;
	public static final int HOLD = 10 * 30;
	public static final float WAVE = 40;
	public static final int WAVE_TICKS = 40; // two seconds the wave takes to cross the canvas
	public static final float COOLDOWN = 60 * 20;
	private static final int CAST = 10;
	private static final double FRONT = 2.0; // width of the wave's front, in steps
	private static final double CARRY = 1.6; // most a carried entity is pushed in one tick
	private static final List<Wave> WAVES = new ArrayList<>();
	private static final Component STAT_WAVE = MissingRegistry.stat("ukiyo_wave", "Great Wave");
	public static final RegistryObject<AbilityCore<UkiyoENoKuniAbility>> INSTANCE = MissingRegistry.registerAbility("ukiyo_e_no_kuni", "Ukiyo-e no Kuni", (id, name) ->
		new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, UkiyoENoKuniAbility::new)
			.addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
				Pair.of("Awakened. The ground and the walls around where the user stands become a canvas. The drawings they make on it come to life at once, on any block they look at, and hold no ink as long as the canvas is there. At the end, or when used again, a great wave of ink crosses the canvas where the user is looking, all the enemies on it are hurt and carried away.", null)))
			.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
				CooldownComponent.getTooltip(COOLDOWN),
				ChargeComponent.getTooltip(CAST),
				ContinuousComponent.getTooltip(HOLD),
				RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
				(entity, ability) -> new AbilityStat.Builder(STAT_WAVE, WAVE).build().getStatDescription(),
				FudeHelper.BRUSH_LINE, AkumaSourceTooltip.iconless())
			.setUnlockCheck(Awakened.afterAwakening(MissingItems.FUDE_FUDE_NO_MI))
			.setIcon(new ResourceLocation("inomissing", "textures/abilities/ukiyo_e_no_kuni.png"))
			.setSourceHakiNature(SourceHakiNature.SPECIAL)
			.build("inomissing"));
	private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
			.addStartEvent(this::onStart).addTickEvent(this::onTick).addEndEvent(this::onEnd);
	private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
	private final AnimationComponent animationComponent = new AnimationComponent(this);
	private final ChargeComponent castComponent = new ChargeComponent(this, false).addEndEvent(this::onDrawn);
	private final ChargeGuard castGuard = new ChargeGuard(castComponent);

	@Nullable private ServerLevel level;
	@Nullable private UkiyoCanvasEntity canvas;
	private Vec3 centre = Vec3.f_82478_;
	private boolean pressed;

	public UkiyoENoKuniAbility(AbilityCore<UkiyoENoKuniAbility> core)
	{
		super(core);
		this.addComponents(this.continuousComponent, this.dealDamageComponent, this.animationComponent, this.castComponent);
		this.addCanUseCheck((entity, ability) -> Awakened.isAwakened(entity)
			? Result.success() : Result.fail(Component.m_237115_("ability.inomissing.needs_awakened_fruit")));
		this.addCanUseCheck(AbilityUseConditions::requiresOnGround);
		this.addUseEvent(this::onUseEvent);
	}

	/** Starts drawing the canvas, or ends an open canvas with the wave. */
	private void onUseEvent(LivingEntity entity, IAbility ability)
	{
		// A use during the cast is ignored so the charge can only end through its own completion
		// or cancellation.
		if(this.castComponent.isCharging())
			return;
		if(this.continuousComponent.isContinuous())
		{
			// using it again ends the canvas early and sends the wave
			this.pressed = true;
			this.continuousComponent.stopContinuity(entity);
			return;
		}
		this.animationComponent.start(entity, ModAnimations.RAISE_RIGHT_ARM, CAST);
		this.castComponent.startCharging(entity, CAST);
	}

	/** Opens the canvas once the cast completes, otherwise puts the ability on a partial cooldown. */
	private void onDrawn(LivingEntity entity, IAbility ability)
	{
		if(entity.m_9236_().m_5776_())
			return;
		// The fruit and awakening are checked again at the end of the cast, since either can be
		// lost during it.
		if(this.castGuard.completed() && Awakened.isAwakened(entity) && AkumaDevilFruits.hasFruit(entity, MissingItems.FUDE_FUDE_NO_MI.getId()))
		{
			// Clears any cooldown so the continuous phase can run; the real cooldown is set when
			// it ends.
			this.cooldownComponent.stopCooldown(entity);
			this.continuousComponent.startContinuity(entity, HOLD);
			return;
		}
		this.animationComponent.stop(entity);
		// An interrupted cast costs only part of the cooldown, as worked out by the guard.
		this.cooldownComponent.startCooldown(entity, this.castGuard.partialCooldown(COOLDOWN));
	}

	/** Spawns the canvas entity around the user. */
	private void onStart(LivingEntity entity, IAbility ability)
	{
		this.level = entity.m_9236_() instanceof ServerLevel sl ? sl : null;
		// Reset here so a second use left over from an earlier canvas cannot trigger this one's
		// wave.
		this.pressed = false;
		// Off the server there is no canvas to spawn, and onTick then stops the ability at once.
		if(this.level == null)
			return;
		this.centre = entity.m_20182_();
		this.canvas = new UkiyoCanvasEntity(MissingProjectiles.UKIYO_CANVAS.get(), this.level, this.centre, this.radius(entity));
		// The canvas must be kept alive every tick, here by the ability and later by the wave, or
		// it lapses.
		this.canvas.keep();
		this.level.m_7967_(this.canvas);
		this.level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11713_, SoundSource.PLAYERS, 2F, 0.5F);
	}

	/** Keeps the canvas alive while the user stays in its world and awakened, otherwise ends it. */
	private void onTick(LivingEntity entity, IAbility ability)
	{
		if(entity.m_9236_().m_5776_())
			return;
		// Ends the canvas if the user changed world or lost the awakening, which also covers a
		// start off the server.
		if(this.level == null || entity.m_9236_() != this.level || !Awakened.isAwakened(entity))
		{
			this.continuousComponent.stopContinuity(entity);
			return;
		}
		this.canvas.keep();
	}

	/** Sends the wave if it was pressed again or the hold ran out, otherwise undoes the canvas. */
	private void onEnd(LivingEntity entity, IAbility ability)
	{
		// The full cooldown starts before any early return, so every way the canvas closes costs
		// the same cooldown.
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
		ServerLevel world = this.level;
		UkiyoCanvasEntity canvas = this.canvas;
		// The fields are cleared before the wave is built so a new canvas can open while this
		// one's wave is still crossing; the wave keeps its own copies.
		this.level = null;
		this.canvas = null;
		if(canvas == null)
			return;
		// the wave goes off when used again or when the hold runs (nearly) to its end
		boolean wave = this.pressed || this.continuousComponent.getContinueTime() >= this.continuousComponent.getThresholdTime() - 2F;
		this.pressed = false;
		// Any other end, or a user who died, changed world or lost the awakening, only undoes the
		// canvas and sends no wave.
		if(world == null || !wave || !entity.m_6084_() || entity.m_9236_() != world || !Awakened.isAwakened(entity))
		{
			canvas.undo();
			return;
		}
		this.animationComponent.start(entity, ModAnimations.RAISE_RIGHT_ARM, CAST);
		float heading = entity.m_146908_();
		canvas.startWave(heading);
		world.m_6263_(null, this.centre.f_82479_, this.centre.f_82480_, this.centre.f_82481_, SoundEvents.f_11917_, SoundSource.PLAYERS, 3F, 0.5F);
		// The wave's direction is taken flat from the yaw alone, so it always crosses level with
		// the canvas whatever the user's pitch.
		WAVES.add(new Wave(this, entity, world, canvas, this.centre, Vec3.m_82498_(0F, heading),
			world.m_46467_(), this.radius(entity), this.height(entity), new HashSet<>()));
	}

	/** Canvas radius, scaled by SizeRule. */
	private float radius(LivingEntity entity)
	{
		return (float)SizeRule.reach(entity, this.getCore(), RADIUS);
	}

	/** Vertical reach of the canvas, scaled by SizeRule. */
	private double height(LivingEntity entity)
	{
		return SizeRule.reach(entity, this.getCore(), HEIGHT);
	}

	/** The equipped instance of this ability, or null. */
	@Nullable
	private static UkiyoENoKuniAbility of(LivingEntity entity)
	{
		return AbilityCapability.get(entity)
			.map(props -> (UkiyoENoKuniAbility)props.getEquippedAbility(INSTANCE.get())).orElse(null);
	}

	/** Whether the entity has a canvas open. */
	public static boolean stands(LivingEntity entity)
	{
		UkiyoENoKuniAbility ability = UkiyoENoKuniAbility.of(entity);
		return ability != null && ability.continuousComponent.isContinuous();
	}

	/** Whether a spot lies within the entity's open canvas. */
	public static boolean paints(LivingEntity entity, Vec3 place)
	{
		UkiyoENoKuniAbility ability = UkiyoENoKuniAbility.of(entity);
		return ability != null && ability.level != null && ability.level == entity.m_9236_() && ability.continuousComponent.isContinuous()
			&& place.m_82546_(ability.centre).m_165925_() <= ability.radius(entity) * ability.radius(entity)
			&& Math.abs(place.f_82480_ - ability.centre.f_82480_) <= ability.height(entity);
	}

	/** The block looked at, if it lies on the open canvas, or null. */
	@Nullable
	public static BlockHitResult lookedAt(LivingEntity entity)
	{
		if(!stands(entity))
			return null;
		Vec3 eye = entity.m_146892_();
		Vec3 reach = eye.m_82549_(entity.m_20154_().m_82490_(SizeRule.reach(entity, INSTANCE.get(), RADIUS)));
		BlockHitResult hit = entity.m_9236_().m_45547_(new ClipContext(eye, reach,
			ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));
		return hit.m_6662_() == HitResult.Type.BLOCK && paints(entity, hit.m_82450_()) ? hit : null;
	}

	/** The spot on the looked-at block where a drawing appears, or null. */
	@Nullable
	public static Vec3 spotLookedAt(LivingEntity entity)
	{
		BlockHitResult hit = lookedAt(entity);
		// Side faces push the spot 0.3 blocks out from the wall; top and bottom faces leave it on
		// the surface.
		return hit == null ? null : hit.m_82450_().m_82549_(Vec3.m_82528_(hit.m_82434_().m_122436_()).m_82490_(hit.m_82434_().m_122434_().m_122478_() ? 0D : 0.3D));
	}

	/** The first strikable target in sight, falling back to anyone in sight on the open canvas. */
	@Nullable
	public static LivingEntity sighted(LivingEntity entity, float range, AbilityCore<?> core)
	{
		LivingEntity target = AkumaTargeting.firstInSight(entity, range, other -> AkumaAim.canStrike(entity, other, core));
		if(target != null || !UkiyoENoKuniAbility.stands(entity))
			return target;
		// The fallback search uses the unscaled RADIUS, while paints still limits it to the scaled
		// canvas.
		return AkumaTargeting.firstInSight(entity, UkiyoENoKuniAbility.RADIUS,
			other -> UkiyoENoKuniAbility.paints(entity, other.m_20182_()) && AkumaAim.canStrike(entity, other, core));
	}

	/** Steps every wave, undoing and removing the finished ones. */
	static void tickWaves()
	{
		// Iterates over a copy because finished waves are removed from WAVES inside the loop.
		for(Wave wave : List.copyOf(WAVES))
			if(!wave.tick())
			{
				wave.canvas.undo();
				WAVES.remove(wave);
			}
	}

	/** Drops all running waves. */
	static void clearWaves()
	{
		WAVES.clear();
	}


	/**
	 * A wave crossing one canvas: who sent it, the canvas, its centre, direction, start time, size, and who it has already struck.
	 */
	private record Wave(UkiyoENoKuniAbility ability, LivingEntity artist, ServerLevel level, UkiyoCanvasEntity canvas,
						 Vec3 centre, Vec3 way, long since, float radius, double height, Set<UUID> struck)
	{
		/** One step of the wave. False once its time is over or its artist can no longer keep it. */
		boolean tick()
		{
			long elapsed = this.level.m_46467_() - this.since;
			if(elapsed > WAVE_TICKS || !this.artist.m_6084_() || this.artist.m_213877_()
				|| this.artist.m_9236_() != this.level || !Awakened.isAwakened(this.artist))
				return false;
			this.canvas.keep();
			// how far the front has moved along the way at this tick
			double step = 2D * this.radius / WAVE_TICKS;
			double reached = -this.radius + step * elapsed;
			// The box grows in height with the canvas scale so the ground check below, which
			// reaches 4 times that scale down, still finds entities standing over lower steps of
			// the canvas.
			AABB box = new AABB(this.centre, this.centre).m_82377_(this.radius, this.height + 4D * this.grown(), this.radius);
			for(LivingEntity entity : AbilityContext.fixed(() -> AkumaAim.within(this.artist, box, this.ability.getCore())))
			{
				Vec3 offset = entity.m_20182_().m_82546_(this.centre);
				double along = offset.m_82526_(this.way);
				// Only entities inside the moving band, between the front and FRONT steps behind
				// it, are hit; with a step of 1.2 that band is 2.4 blocks deep.
				if(entity.m_6084_() && along <= reached && along > reached - step * FRONT
					&& this.onCanvas(entity) && this.strike(entity))
					this.carry(entity, step);
			}
			// keep carrying everyone already struck while they stay on the canvas
			for(UUID id : this.struck)
				if(this.level.m_8791_(id) instanceof LivingEntity entity && (entity.m_6084_()
					&& entity.m_20182_().m_82546_(this.centre).m_165925_() <= this.radius * this.radius
					&& AkumaProtection.canUseAbilityAt(entity, INSTANCE.get())))
					this.carry(entity, step);
			return true;
		}

		/** Hurts an entity once per wave; true if it was hit and is still alive. */
		private boolean strike(LivingEntity entity)
		{
			if(this.struck.contains(entity.m_20148_()))
				return false;
			if(!AkumaAbilityHelper.hurtBurst(this.ability.dealDamageComponent, this.artist, entity, AkumaAbilityHelper.scaledDamage(WAVE)))
				return false;
			this.struck.add(entity.m_20148_());
			// Returns false for an entity the hit killed, so it is not carried.
			return entity.m_6084_();
		}

		/** Pushes the entity along the wave, dismounting it first. */
		private void carry(LivingEntity entity, double step)
		{
			// Riding entities are dismounted first, since motion set on a passenger does not move
			// it.
			if(entity.m_20159_())
				entity.m_8127_();
			// The push follows the front's speed but never exceeds CARRY, so a large canvas does
			// not fling entities.
			Vec3 push = this.way.m_82490_(Math.min(CARRY, step));
			// Grounded entities get a small lift so ground friction does not stop the push;
			// airborne ones keep their own vertical speed.
			entity.m_20334_(push.f_82479_, entity.m_20096_() ? 0.12D : entity.m_20184_().f_82480_, push.f_82481_);
			// Marks the motion as changed so it is sent to clients.
			entity.f_19864_ = true;
		}

		/** If there is ground under them, within what the canvas covers. */
		private boolean onCanvas(LivingEntity entity)
		{
			if(entity.m_20182_().m_82546_(this.centre).m_165925_() > this.radius * this.radius)
				return false;
			// look for ground below the entity
			Vec3 at = entity.m_20182_();
			// The ray starts just above the feet and reaches 4 blocks down, scaled by the canvas
			// growth, to find the ground under the entity.
			BlockHitResult hit = this.level.m_45547_(new ClipContext(at.m_82520_(0D, 0.1D, 0D),
				at.m_82520_(0D, -4D * this.grown(), 0D), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));
			return hit.m_6662_() == HitResult.Type.BLOCK && Math.abs(hit.m_82450_().f_82480_ - this.centre.f_82480_) <= this.height;
		}

		/** How much larger the canvas is than its base radius. */
		private double grown()
		{
			// Scale of the canvas relative to its base size; a radius of 36 gives 1.5.
			return this.radius / RADIUS;
		}
	}
}

package com.garrezo.inomissing.abilities.guruguru;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.MorphComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.CloudEntity;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.clouds.MH5CloudEntity;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

/**
 * Toppu: Matasaburo. The user spins their arms like a rotor and creates a wind gust in a cone in front of them; enemies are hurt and pushed, and clouds in the cone are removed.
 *
 * <p>The cast plays the {@code yaw_spin} animation, morphs the arms for the spin and scatters wind particles along the cone. Once awakened the cone is longer, wider and hits harder.
 *
 * <ul>
 *   <li>Normal - 10 blocks, 35 degree half-angle, 6 damage, shoves of 0.5</li>
 *   <li>Awakened - 16 blocks, 50 degree half-angle, 12 damage, shoves of 0.5</li>
 * </ul>
 */
public class ToppuMatasaburoAbility extends Ability
{
	/** How far, in blocks, the wind reaches. */
	private static final float REACH = 10F;
	/** Half-angle, in degrees, of the wind cone - wide open, it is a gust rather than a beam. */
	private static final float HALF_ANGLE = 35F;
	/** Damage dealt to each target in the gust. */
	private static final float DAMAGE = 6F;

	/** The reach once awakened. */
	private static final float AWAKENED_REACH = 16F;
	/** The cone half-angle once awakened. */
	private static final float AWAKENED_HALF_ANGLE = 50F;
	/** The damage once awakened. */
	private static final float AWAKENED_DAMAGE = 12F;

	/** The force of the gust's push. */
	private static final double BLOW = 0.5D;
	
	/** The cooldown. */
	private static final float COOLDOWN = 200F;
	/** How long the rotor turns, in ticks. */
	private static final int SPIN = 15;

	/**
	 * Registers the ability under the id "toppu_matasaburo"; the builder lambda receives that id
	 * and the display name.
	 */
	public static final RegistryObject<AbilityCore<ToppuMatasaburoAbility>> INSTANCE = MissingRegistry.registerAbility("toppu_matasaburo", "Toppu: Matasaburo", (id, name) -> {
		Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
				Pair.of("The user spins with their arms spinning around them like a rotor, creating a strong wind in front of them, enemies are blown away and clouds of gas and smoke are removed", null));
		
		// The tooltip shows normal and awakened values side by side; the awakened range line
		// appends the 50 degree half-angle by hand, since the cone tooltip carries only the reach.
		return new AbilityCore.Builder<ToppuMatasaburoAbility>(id, name, AbilityCategory.DEVIL_FRUITS, ToppuMatasaburoAbility::new)
				.addDescriptionLine(desc)
				.addAdvancedDescriptionLine(
						AbilityDescriptionLine.NEW_LINE,
						CooldownComponent.getTooltip(COOLDOWN),
						Awakened.either(
								DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
								DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(AWAKENED_DAMAGE))),
						Awakened.either(
								RangeComponent.getTooltip(REACH, RangeComponent.RangeType.CONE),
								(e, a) -> Component.m_237113_(RangeComponent.getTooltip(AWAKENED_REACH, RangeComponent.RangeType.CONE)
										.expand(e, a).getString() + " §650°")),
						AkumaSourceTooltip.iconless())
				.setSourceHakiNature(SourceHakiNature.SPECIAL)
				.addGoalWrapper((mob, core) -> {
					// Mobs fire the gust only within the normal reach of 10 blocks, even when
					// awakened.
					ProjectileAbilityWrapperGoal wrapper = new ProjectileAbilityWrapperGoal(mob, core);
					wrapper.setMaxDistance(REACH);
					return wrapper;
				})
				.setIcon(new ResourceLocation("inomissing", "textures/abilities/toppu_matasaburo.png"))
				.setSourceElement(SourceElement.AIR)
				.build("inomissing");
	});
	
	private final AnimationComponent animationComponent = new AnimationComponent(this);
	private final MorphComponent morphComponent = new MorphComponent(this);
	/**
	 * Starting continuity morphs the arms; its end undoes the morph and starts the cooldown, so
	 * the cooldown counts from the end of the spin, not from the cast.
	 */
	private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
			.addStartEvent((e, a) -> morphComponent.startMorph(e, MissingMorphs.GURU_ARMS.get()))
			.addEndEvent(this::onEnd);
	
	public ToppuMatasaburoAbility(AbilityCore<ToppuMatasaburoAbility> core)
	{
		super(core);

		this.addComponents(this.animationComponent, this.morphComponent, this.continuousComponent);
		this.addUseEvent(this::onUseEvent);
	}

	private void onUseEvent(LivingEntity entity, IAbility ability)
	{
		// A second use during the spin does nothing, so one cast never stacks two gusts or
		// restarts the spin timer.
		if (this.continuousComponent.isContinuous())
			return;

		// Continuity starts on both sides; everything below runs on the server only.
		this.continuousComponent.startContinuity(entity, SPIN);
		
		Level level = entity.m_9236_();
		
		if (level instanceof ServerLevel serverLevel)
		{
			Vec3 look = entity.m_20154_();
			// The reach is read once and shared by the entity search, the distance filter and the
			// particle spread.
			float reach = Awakened.pick(entity, REACH, AWAKENED_REACH);

			// Three filters in turn: within reach of the user, inside the cone, and with no block
			// between the eyes and the target's centre. The box only narrows the search; the
			// distance check keeps the reach spherical.
			for (Entity hit : serverLevel.m_6249_(entity, entity.m_20191_().m_82400_(reach), e -> e.m_20270_(entity) <= reach && inCone(entity, e) && reached(entity, e)))
			{
				// Clouds are removed rather than hurt, and the loop skips to the next target so a
				// cloud is never damaged or pushed.
				if (hit instanceof CloudEntity || hit instanceof AreaEffectCloud)
				{
					serverLevel.m_8767_(ParticleTypes.f_123796_, hit.m_20185_(), hit.m_20186_() + 0.5D, hit.m_20189_(), 10, 0.6D, 0.4D, 0.6D, 0.1D);

					// MH5 clouds are removed with a different removal reason than other clouds.
					if (hit instanceof MH5CloudEntity mh5)
						mh5.m_142687_(Entity.RemovalReason.UNLOADED_TO_CHUNK);
					else
						hit.m_146870_();
					
					continue;
				}
				
				// Only living targets the user may fight are hurt and pushed; others in the cone
				// are left alone.
				if (hit instanceof LivingEntity target && AkumaAim.mayFight(entity, target, getCore()))
				{
					AkumaSize.hurt(entity, this, target, ModDamageSources.getInstance().ability(entity, entity, getCore()), AkumaAbilityHelper.scaledDamage(Awakened.pick(entity, DAMAGE, AWAKENED_DAMAGE)));
					// The push follows the user's look direction, not the line from user to
					// target, so everyone in the cone moves the same way.
					AkumaMotion.nudgeAlong(target, look, BLOW, 0.3D);
				}
			}

			// Wind particles scattered along the look direction, spreading wider the farther they are.
			for (int i = 0; i < 24; i++)
			{
				// Particles start at least 1 block out and end at most 1 block past the reach,
				// e.g. at 10 blocks they fall between 1 and 11.
				double along = 1D + serverLevel.f_46441_.m_188500_() * reach;
				// The scatter grows with distance: at 8 blocks out a particle can drift up to 2
				// blocks sideways, and 1.2 vertically after the 0.6 flattening.
				double spread = along * 0.5D;
				Vec3 point = entity.m_146892_().m_82549_(look.m_82490_(along)).m_82520_((serverLevel.f_46441_.m_188500_() - 0.5D) * spread, (serverLevel.f_46441_.m_188500_() - 0.5D) * spread * 0.6D, (serverLevel.f_46441_.m_188500_() - 0.5D) * spread);
				serverLevel.m_8767_(ParticleTypes.f_123796_, point.f_82479_, point.f_82480_, point.f_82481_, 1, look.f_82479_ * 0.4D, 0D, look.f_82481_ * 0.4D, 0.3D);
			}

			// Take over the pose from Puropera, then play the rotor spin.
			PuroperaAbility.yieldPose(entity);
			// The spin animation lasts SPIN ticks, the same span as the continuity, so the pose
			// and the morph end together.
			this.animationComponent.start(entity, ModAnimations.YAW_SPIN, SPIN);
			serverLevel.m_5594_(null, entity.m_20183_(), SoundEvents.f_11886_, SoundSource.PLAYERS, 1.4F, 1.4F);
		}
	}

	private void onEnd(LivingEntity entity, IAbility ability)
	{
		this.morphComponent.stopMorph(entity);
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}
	
	/** Whether no block stands between the user's eyes and the target's centre. */
	private static boolean reached(LivingEntity user, Entity target)
	{
		// The ray ignores fluids, so wind reaches targets under water; only collidable blocks stop
		// it.
		return user.m_9236_().m_45547_(new ClipContext(user.m_146892_(), target.m_20191_().m_82399_(), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, user)).m_6662_() == HitResult.Type.MISS;
	}

	/** Whether the target sits inside the wind cone. */
	private static boolean inCone(LivingEntity user, Entity target)
	{
		// The line runs from the user's eyes to the target's box centre, the same two points the
		// block check uses.
		Vec3 toward = target.m_20191_().m_82399_().m_82546_(user.m_146892_());
		
		// A target at the eye point has no direction to compare, so it counts as inside the cone.
		if (toward.m_82556_() < 0.0001D)
			return true;

		// Compares the cosine of the angle to the look against the cosine of the half-angle: at 35
		// degrees the dot product must be at least about 0.82, at 50 degrees about 0.64.
		return user.m_20154_().m_82526_(toward.m_82541_()) >= Math.cos(Math.toRadians(Awakened.pick(user, HALF_ANGLE, AWAKENED_HALF_ANGLE)));
	}
}

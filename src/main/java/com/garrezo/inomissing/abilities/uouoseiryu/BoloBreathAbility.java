/*
 * Runs a held fire breath. Using the ability starts a HOLD-tick continuous phase whose tick event
 * re-aims a beam entity from the mouth, burns entities along it every BEAT ticks and blasts blocks
 * where it strikes every BLAST_EVERY ticks. Each tick records the beam's end point and whether the
 * user was a dragon. After discarding the beam, the end event uses those values to start the
 * inherited swelling blast at that point with matching size and damage, and adds a fan of
 * fireballs if the user is a dragon at that moment. The burned set, filled while the beam runs, is
 * handed to that blast, and the cooldown is chosen by the form at the end.
 */
package com.garrezo.inomissing.abilities.uouoseiryu;

import com.garrezo.akumalib.api.abilities.SwellingBlastAbility;
import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.entities.SeiryuBeamEntity;
import com.garrezo.inomissing.entities.ThorheimBallEntity;
import com.garrezo.inomissing.entities.projectiles.SeiryuFireballProjectile;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityExplosion;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ExplosionComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Bolo Breath: a great beam of fire held from the mouth that burns everything in
 * it and blows up where it hits; where it ends, a ball of fire swells and bursts.
 * As the dragon the beam reaches farther, the ball of fire is wider and a spread
 * of fireballs follows.
 */
public class BoloBreathAbility extends SwellingBlastAbility
{
	/**
	 * HOLD is both the continuous duration and the divisor that splits the jet damage into beats,
	 * so changing it also changes the damage dealt per beat.
	 */
	public static final int HOLD = 40;
	private static final int BEAT = 10;
	private static final int BLAST_EVERY = 8;

	private static final float LENGTH = 18.0F;
	private static final float DRAGON_LENGTH = 72.0F;
	private static final float RADIUS = 0.6F;
	private static final float DRAGON_RADIUS = 3.3F;
	/**
	 * The tooltip shows the whole JET_DAMAGE figure, while onTick hands it out in BEAT-sized
	 * shares.
	 */
	public static final float JET_DAMAGE = 30.0F;
	public static final float DRAGON_JET_DAMAGE = 60.0F;
	public static final float BALL_DAMAGE = 10.0F;
	public static final float DRAGON_BALL_DAMAGE = 20.0F;

	public static final float BURST = 5.0F;
	public static final int GROW = 20;
	public static final float DRAGON_BURST = 24.0F;
	public static final int DRAGON_GROW = 60;
	private static final float POWER = 1.8F;
	private static final float DRAGON_POWER = 6.0F;
	private static final int FIRE_SECONDS = 8;
	private static final int FIREBALLS = 6;
	private static final float FIREBALL_DAMAGE = 8.0F;

	private static final float COOLDOWN = 360.0F;
	private static final float DRAGON_COOLDOWN = 800.0F;

	private static final Component STAT_FIREBALLS = MissingRegistry.stat("seiryu_bolo_breath_fireballs", "Fireballs of the Dragon");

	public static final RegistryObject<AbilityCore<BoloBreathAbility>> INSTANCE = MissingRegistry.registerAbility("seiryu_bolo_breath", "Bolo Breath", (id, name) -> {
		Component[] TEXT = AbilityHelper.registerDescriptionText("inomissing", id, ImmutablePair.of(
				"The user breathes a great beam of fire that burns every enemy in it and blows up where it hits, breaking blocks and setting fires. "
						+ "Where it ends, a ball of fire swells, burning what it reaches and carving a crater. As the dragon the beam and the ball are much bigger and it ends with a spread of fireballs",
				null));

		return new AbilityCore.Builder<BoloBreathAbility>(id, name, AbilityCategory.DEVIL_FRUITS, BoloBreathAbility::new)
				.addDescriptionLine(TEXT).addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
						CooldownComponent.getTooltip(COOLDOWN, DRAGON_COOLDOWN),
						ContinuousComponent.getTooltip(HOLD),
						DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(JET_DAMAGE), AkumaAbilityHelper.scaledDamage(DRAGON_JET_DAMAGE)),
						RangeComponent.getTooltip(LENGTH, DRAGON_LENGTH, RangeComponent.RangeType.LINE),
						RangeComponent.getTooltip(BURST, DRAGON_BURST, RangeComponent.RangeType.AOE),
						(entity, ability) -> new AbilityStat.Builder(STAT_FIREBALLS, FIREBALLS).build().getStatDescription(),
						AkumaSourceTooltip.iconless())
				.setIcon(new ResourceLocation("inomissing", "textures/abilities/seiryu_bolo_breath.png"))
				.setSourceHakiNature(SourceHakiNature.SPECIAL).setSourceElement(SourceElement.FIRE)
				.setSourceType(SourceType.INDIRECT)
				.addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<BoloBreathAbility>(mob, core).setActivationDistance(20.0F))
				.build("inomissing");
	});

	/**
	 * onTick drives the beam while the ability is held; onEnd removes the beam, spawns the ball
	 * and fireballs and starts the cooldown.
	 */
	private final ContinuousComponent continuousComponent = new ContinuousComponent(this).addTickEvent(this::onTick).addEndEvent(this::onEnd);
	private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
	private final ExplosionComponent explosionComponent = new ExplosionComponent(this);
	private final AnimationComponent animationComponent = new AnimationComponent(this);

	/**
	 * The beam entity persists between ticks: it is respawned when null or removed and is
	 * discarded and nulled in onEnd.
	 */
	@Nullable
	private SeiryuBeamEntity beam;
	/**
	 * UUIDs of every entity the beam reached during this use; reset in onUseEvent and passed to
	 * startBlast when the ball forms.
	 */
	private Set<UUID> burned = new HashSet<>();
	/**
	 * These hold the end point and form from the latest tick, so the ball sits where the beam last
	 * ended and sizes itself by the form the beam had, even if the form has changed by the end.
	 */
	@Nullable
	private Vec3 lastEnd;
	private boolean dragonBreath;

	public BoloBreathAbility(AbilityCore<BoloBreathAbility> core)
	{
		super(core);

		this.addComponents(this.continuousComponent, this.dealDamageComponent, this.explosionComponent, this.animationComponent);

		// Use requires both checks to pass: either Seiryu form and SeiryuHelper::dry.
		this.addCanUseCheck(SeiryuHelper.EITHER_FORM);
		this.addCanUseCheck(SeiryuHelper::dry);
		this.addUseEvent(this::onUseEvent);
	}

	private void onUseEvent(LivingEntity entity, IAbility ability)
	{
		// A second use while the breath is held is ignored, so burned and lastEnd are not reset
		// partway through.
		if(this.continuousComponent.isContinuous())
			return;

		this.burned = new HashSet<>();
		this.lastEnd = null;
		this.continuousComponent.startContinuity(entity, HOLD);
		// The pose animation is started only off the client side, while the two sounds below play
		// on both sides.
		if(!entity.m_9236_().m_5776_())
			this.animationComponent.start(entity, MissingAnimations.SEIRYU_POSES, HOLD);

		entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11705_, SoundSource.PLAYERS, 2.0F, 0.5F);
		entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11894_, SoundSource.PLAYERS, 1.2F, 0.8F);
	}

	private void onTick(LivingEntity entity, IAbility ability)
	{
		// All beam work, damage and explosions happen on the server; client ticks stop here.
		if(!(entity.m_9236_() instanceof ServerLevel level))
			return;

		boolean dragon = SeiryuHelper.isDragon(entity);
		// The m_20072_ check, or holding neither dragon nor hybrid form, cuts the breath short
		// through stopContinuity.
		if(entity.m_20072_() || !(dragon || SeiryuHelper.isHybrid(entity)))
		{
			this.continuousComponent.stopContinuity(entity);
			return;
		}

		float length = SeiryuHelper.grown(entity, dragon ? DRAGON_LENGTH : LENGTH);
		float radius = SeiryuHelper.grown(entity, dragon ? DRAGON_RADIUS : RADIUS);
		Vec3 mouth = SeiryuHelper.mouth(entity);
		Vec3 aim = entity.m_20154_();

		// The clip runs from the mouth to the full length; with Fluid.ANY a fluid surface also
		// stops the beam. If nothing is hit, end is the full-length point and distance equals
		// length.
		BlockHitResult hit = level.m_45547_(new ClipContext(mouth, mouth.m_82549_(aim.m_82490_(length)), ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY, entity));
		boolean hitBlock = hit.m_6662_() == HitResult.Type.BLOCK;
		Vec3 end = hitBlock ? hit.m_82450_() : mouth.m_82549_(aim.m_82490_(length));
		float distance = (float) mouth.m_82554_(end);

		// The beam is re-aimed each tick with the current mouth, head rotation, distance and
		// radius; a new one is spawned only when there is none or the old one was removed.
		if(this.beam == null || this.beam.m_213877_())
		{
			this.beam = new SeiryuBeamEntity(MissingProjectiles.SEIRYU_BEAM.get(), level);
			this.beam.aim(mouth.f_82479_, mouth.f_82480_, mouth.f_82481_, entity.m_6080_(), entity.m_146909_(), distance, radius);
			level.m_7967_(this.beam);
		}
		else
		{
			this.beam.aim(mouth.f_82479_, mouth.f_82480_, mouth.f_82481_, entity.m_6080_(), entity.m_146909_(), distance, radius);
		}

		this.lastEnd = end;
		this.dragonBreath = dragon;

		int time = (int) this.continuousComponent.getContinueTime();
		if(time > 0 && time % BEAT == 0)
		{
			// Example: 30 × 10 / 40 = 7.5 per beat in hybrid form and 60 × 10 / 40 = 15 as a
			// dragon, before scaling. The time > 0 guard skips tick 0.
			float damage = (dragon ? DRAGON_JET_DAMAGE : JET_DAMAGE) * BEAT / (float) HOLD;
			this.burn(entity, mouth, end, radius, damage);
		}
		// Explosions happen only while the clip hits a block, at every multiple of 8 including
		// time 0. They break blocks and set fire but do not damage entities or the owner, and
		// their sound plays only on multiples of 16.
		if(hitBlock && time % BLAST_EVERY == 0)
		{
			AbilityExplosion explosion = this.explosionComponent.createExplosion(entity, entity, end.f_82479_, end.f_82480_, end.f_82481_,
					dragon ? DRAGON_POWER : POWER);
			explosion.setDamageEntities(false);
			explosion.setDamageOwner(false);
			explosion.setDestroyBlocks(true);
			explosion.setFireAfterExplosion(true);
			explosion.setExplosionSound(time % (BLAST_EVERY * 2) == 0);
			explosion.m_46061_();
		}

		SeiryuVisuals.breath(level, mouth, end, radius, hitBlock, time);
		// Breath sound every 5 ticks.
		if(time % 5 == 0)
			level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11874_, SoundSource.PLAYERS, 2.0F, 0.4F);
	}

	/**
	 * Damages each nearby entity whose bounding-box centre lies within radius plus half its width
	 * of the mouth-to-end segment. Every such target is added to burned whether or not the damage
	 * lands, and only targets actually hurt are set on fire.
	 */
	private void burn(LivingEntity entity, Vec3 start, Vec3 end, float radius, float damage)
	{
		Vec3 direction = end.m_82546_(start);
		double length = direction.m_82553_();
		// A beam of near-zero length has no direction to project onto, so nothing is burned.
		if(length < 0.001)
			return;
		Vec3 unit = direction.m_82490_(1.0 / length);

		// Broad pass: a box spanning both ends, grown by radius + 1, filtered through
		// AkumaAim.within; the segment test below narrows the result.
		List<LivingEntity> targets = AbilityContext.fixed(() -> AkumaAim.within(entity, new AABB(start, end).m_82400_(radius + 1.0), INSTANCE.get()));
		for(LivingEntity target : targets)
		{
			// distance from the target's centre to the closest point of the beam segment
			Vec3 offset = target.m_20191_().m_82399_().m_82546_(start);
			// The projection is clamped to [0, length], so points past either end are measured to
			// that endpoint. Example: radius 0.6 and a target width of 0.6 give a reach of 0.9
			// blocks from the axis.
			double along = Mth.m_14008_(offset.m_82526_(unit), 0.0, length);
			if(offset.m_82546_(unit.m_82490_(along)).m_82553_() <= radius + target.m_20205_() / 2.0)
			{
				this.burned.add(target.m_20148_());
				if(this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(damage)))
					target.m_20254_(8);
			}
		}
	}

	private void onEnd(LivingEntity entity, IAbility ability)
	{
		if(this.beam != null)
		{
			this.beam.m_146870_();
			this.beam = null;
		}

		// The ball and fireballs appear only on the server and not when the m_20072_ check holds.
		// A null lastEnd means no tick recorded an end point, so no ball is made.
		if(entity.m_9236_() instanceof ServerLevel level && !entity.m_20072_())
		{
			// Fireballs depend on the form at this moment, while the ball uses dragonBreath as
			// recorded on the last beam tick.
			if(SeiryuHelper.isDragon(entity))
				this.fireballs(entity, level, SeiryuHelper.mouth(entity));
			if(this.lastEnd != null)
				this.ball(entity, level, this.lastEnd, this.dragonBreath);
		}

		// lastEnd is cleared even when no ball was made, so the next use never starts from a stale
		// end point.
		this.lastEnd = null;
		// The cooldown starts on every end and uses the current form: 800 as a dragon, 360
		// otherwise.
		this.cooldownComponent.startCooldown(entity, SeiryuHelper.isDragon(entity) ? DRAGON_COOLDOWN : COOLDOWN);
	}

	/**
	 * Starts the inherited blast at pos with the grown burst radius, GROW or DRAGON_GROW ticks and
	 * the burned set. It then spawns a ThorheimBallEntity whose size is read from blastRadius()
	 * after startBlast has run.
	 */
	private void ball(LivingEntity entity, ServerLevel level, Vec3 pos, boolean dragon)
	{
		int duration = dragon ? DRAGON_GROW : GROW;
		this.startBlast(entity, pos, SeiryuHelper.grown(entity, dragon ? DRAGON_BURST : BURST), duration, this.burned);

		ThorheimBallEntity ball = new ThorheimBallEntity(MissingProjectiles.THORHEIM_BALL.get(), level);
		ball.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
		ball.set(blastRadius(), duration, (byte) 2);
		level.m_7967_(ball);

		level.m_8767_(ParticleTypes.f_123812_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
		level.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_, SoundEvents.f_11913_, SoundSource.PLAYERS, dragon ? 6.0F : 3.0F, 0.5F);
	}

	/**
	 * Called for targets struck by the inherited blast. Damage follows dragonBreath from the last
	 * beam tick: 10, or 20 as a dragon, before scaling, with fire only on a successful hit.
	 */
	@Override
	protected void strikeInBlast(LivingEntity entity, LivingEntity target)
	{
		if(AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AkumaAbilityHelper.scaledDamage(this.dragonBreath ? DRAGON_BALL_DAMAGE : BALL_DAMAGE)))
			target.m_20254_(8);
	}

	@Override
	protected void onBlastTick(ServerLevel level, LivingEntity entity, Vec3 pos, double progress)
	{
		SeiryuVisuals.blast(level, pos, progress, this.blastAge());
	}

	/**
	 * Fans FIREBALLS projectiles out of the mouth across the head's yaw. Example with 6: offsets
	 * (i − 2.5) × 9 give −22.5, −13.5, −4.5, 4.5, 13.5 and 22.5 degrees, and pitch alternates −3
	 * for even i and +3 for odd i.
	 */
	private void fireballs(LivingEntity entity, ServerLevel level, Vec3 pos)
	{
		for(int i = 0; i < FIREBALLS; i++)
		{
			float offset = (i - (FIREBALLS - 1) / 2.0F) * 9.0F;
			SeiryuFireballProjectile projectile = new SeiryuFireballProjectile(MissingProjectiles.SEIRYU_FIREBALL.get(), level, entity, this, FIREBALL_DAMAGE);
			projectile.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
			projectile.m_37251_(entity, entity.m_146909_() + (i % 2 == 0 ? -3.0F : 3.0F), entity.m_6080_() + offset, 0.0F, 1.6F, 0.0F);
			level.m_7967_(projectile);
		}
		level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11923_, SoundSource.PLAYERS, 2.0F, 0.6F);
	}
}

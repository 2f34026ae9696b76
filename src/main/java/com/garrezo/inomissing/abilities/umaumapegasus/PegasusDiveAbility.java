package com.garrezo.inomissing.abilities.umaumapegasus;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.ServerAim;
import com.garrezo.akumalib.util.SparedFalls;
import com.garrezo.akumalib.util.ZoanMounts;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.RepeaterAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModNetwork;
import xyz.pixelatedw.mineminenomi.packets.server.ability.SUpdateAbilityNBTPacket;

// A dive: grounded it leaps first, then it dives on the aimed enemy or spot; the landing hurts
// and throws out every enemy around it.
public class PegasusDiveAbility extends Ability {

	/**
	 * Damage before scaling; the tooltip shows the scaled value, and each enemy caught in the
	 * landing burst takes it once.
	 */
	private static final float DAMAGE = 34.0F;
	private static final float REACH = 30.0F;
	// How fast the dive dives onto the spot (blocks/tick).
	private static final double SPEED = 1.8D;
	// The radius of the burst that knocks off and hurts the enemies around the landing.
	private static final double RADIUS = 3.5D;
	// How wide the "I reached a target" strike box spans around the body.
	private static final double STRIKE_REACH = 1.5D;

	// The leap's length — only when grounded; airborne it is skipped.
	public static final int LEAP_TICKS = 10;
	private static final double LEAP = 1.0D;
	// The dive's length.
	private static final int DIVE_TICKS = 30;

	/**
	 * Cooldown started when the dive ends, whether it landed or was knocked out of it.
	 */
	private static final float COOLDOWN = 600.0F;

	public static final RegistryObject<AbilityCore<PegasusDiveAbility>> INSTANCE = MissingRegistry.registerAbility("pegasus_dive", "Dive",
			(abilityId, abilityName) -> new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, PegasusDiveAbility::new)
					.addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", abilityId,
							Pair.of("The user leaps into the air if on the ground, then dives on the enemy they look at or the spot they aim at. "
									+ "Every enemy around the landing is hit and thrown out", null)))
					.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
							DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
							RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE), AkumaSourceTooltip.iconless())
					.setIcon(new ResourceLocation("inomissing", "textures/abilities/pegasus_dive.png"))
					.setSourceHakiNature(SourceHakiNature.HARDENING)
					.setSourceType(SourceType.PHYSICAL)
					.addGoalWrapper(RepeaterAbilityWrapperGoal::new)
					.build("inomissing"));

	/**
	 * Its tick and end events drive the whole dive; while it runs, a new use is ignored.
	 */
	private final ContinuousComponent continuousComponent;
	private final DealDamageComponent dealDamageComponent;

	// The enemy to dive on — null when it strikes the ground itself.
	@Nullable
	private LivingEntity target;
	// The same enemy on the client, synced by its id; -1 when there is none.
	private int targetId = -1;
	// The spot it aimed at server-side; the dive sails here when there is no enemy.
	private Vec3 spot = Vec3.f_82478_;
	// Did the leap run — decides the climb window.
	private boolean leap;
	// Has the landing already happened.
	private boolean landed;

	/**
	 * Usable only when PegasusHelper.EITHER_POINT passes.
	 */
	public PegasusDiveAbility(AbilityCore<PegasusDiveAbility> core) {
		super(core);
		this.continuousComponent = new ContinuousComponent(this).addTickEvent(this::onTick).addEndEvent(this::onEnd);
		this.dealDamageComponent = new DealDamageComponent(this);
		this.addComponents(this.continuousComponent, this.dealDamageComponent);
		this.addCanUseCheck(PegasusHelper.EITHER_POINT);
		this.addUseEvent(this::onUseEvent);
	}

	// Dive pose weight: 1 while diving past the leap, 0 during the leap or when not diving.
	public static float dive(LivingEntity entity, float partialTicks) {
		// A negative time means the ability is not running, so the capability is not looked up at
		// all.
		float tick = AbilityProgress.continueTime(entity, INSTANCE.get(), partialTicks);
		PegasusDiveAbility ability = tick < 0.0F ? null
				: AbilityCapability.get(entity).map(data -> (PegasusDiveAbility) data.getEquippedAbility(INSTANCE.get())).orElse(null);
		// With a leap, the pose switches on at tick 10; without one it is on from the first tick.
		return ability != null && (!ability.leap || tick >= LEAP_TICKS) ? 1.0F : 0.0F;
	}

	// Aims an enemy or a spot server-side, then starts the leap and the dive.
	private void onUseEvent(LivingEntity entity, IAbility ability) {
		// A second use during the dive would reset the aim and restart the timer, so it is
		// ignored.
		if (this.continuousComponent.isContinuous())
			return;

		if (!entity.m_9236_().m_5776_()) {
			HitResult hit = PegasusHelper.aim(entity, REACH);
			// A hit only becomes the target if it is a living enemy other than the user that may
			// be struck here; otherwise the dive goes for a spot.
			this.target = hit instanceof EntityHitResult entityHit && entityHit.m_82443_() instanceof LivingEntity living && living != entity
					&& ZoanMounts.mayStrike(entity, living, INSTANCE.get()) && AkumaProtection.canUseAbilityAt(living, INSTANCE.get())
							? living : null;
			// A miss that hit no block is dropped to the ground below it; with an enemy or a block
			// hit, the hit point is used as it is.
			Vec3 aim = this.target == null && hit.m_6662_() != HitResult.Type.BLOCK
					? AkumaAim.groundUnder(entity, hit.m_82450_(), REACH) : hit.m_82450_();
			// No ground below within reach: nothing to dive at, so only a short 10-tick cooldown
			// is started.
			if (aim == null) {
				this.cooldownComponent.startCooldown(entity, 10);
				return;
			}
			this.spot = aim;
			// Only on the ground there is a leap first; airborne it dives straight away.
			this.leap = entity.m_20096_();
		}
		// Reset on both sides so a new dive can land again.
		this.landed = false;

		ServerAim.tell(entity, this);
		// Trackers need the target, spot and leap to steer and pose the dive; the user's own
		// client is told through ServerAim.
		if (!entity.m_9236_().m_5776_())
			ModNetwork.sendToAllTracking(new SUpdateAbilityNBTPacket(entity, this), entity);
		// Grounded: 10 + 30 = 40 ticks; airborne: 30.
		this.continuousComponent.startContinuity(entity, (this.leap ? LEAP_TICKS : 0) + DIVE_TICKS);
		if (!entity.m_9236_().m_5776_())
			entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11977_, SoundSource.PLAYERS, 1.4F, 0.8F);
	}

	// The target, the spot and the leap are synced to the client.
	@Override
	public void saveAdditional(CompoundTag nbt) {
		ServerAim.write(nbt, "spot", this.spot);
		nbt.m_128405_("target", this.target != null ? this.target.m_19879_() : -1);
		nbt.m_128379_("leap", this.leap);
	}

	@Override
	public void loadAdditional(CompoundTag nbt) {
		Vec3 spot = ServerAim.read(nbt, "spot");
		if (spot != null)
			this.spot = spot;
		// A missing key leaves no client target, as -1 does.
		this.targetId = nbt.m_128441_("target") ? nbt.m_128451_("target") : -1;
		this.leap = nbt.m_128471_("leap");
	}

	// The movement is steered where the body is owned: a player's own client, or the server for
	// mobs. The server alone decides the landing.
	private void onTick(LivingEntity entity, IAbility ability) {
		boolean clientSide = entity.m_9236_().m_5776_();
		// A player's client owns its movement; for mobs the server does. A tracker's client does
		// nothing here.
		boolean own = entity instanceof Player ? clientSide : !clientSide;
		if (clientSide && !own)
			return;
		// Only the server checks the form, so a client never cancels the dive by itself.
		if (!clientSide && !PegasusHelper.isFly(entity) && !PegasusHelper.isAssault(entity)) {
			// Knocked out of it: the dive is off.
			this.landed = true;
			this.continuousComponent.stopContinuity(entity);
			return;
		}

		if (clientSide)
			this.target = this.targetId >= 0 && entity.m_9236_().m_6815_(this.targetId) instanceof LivingEntity living ? living : null;
		// Fall distance is cleared every tick so the dive never builds fall damage.
		entity.f_19789_ = 0;

		float tick = this.continuousComponent.getContinueTime();
		boolean leaping = this.leap && tick < LEAP_TICKS;
		// The spot the dive sails to: the enemy, else the aimed point.
		Vec3 to = (this.target != null && this.target.m_6084_() ? this.target.m_20191_().m_82399_() : this.spot)
				.m_82546_(entity.m_20182_());

		if (own) {
			if (leaping) {
				// Climb while drifting toward the spot, rising slower as the leap runs out.
				Vec3 out = new Vec3(to.f_82479_, 0.0D, to.f_82481_);
				// Directly below or above the spot there is no horizontal heading, so normalizing
				// is skipped to avoid dividing by zero.
				Vec3 side = out.m_82556_() > 1.0E-4D ? out.m_82541_().m_82490_(0.25D) : Vec3.f_82478_;
				// Lift falls from 1.0 at tick 0 to 0.55 at tick 9, so the climb slows as the leap
				// ends.
				entity.m_20334_(side.f_82479_, LEAP * (1.0D - tick / LEAP_TICKS * 0.5D), side.f_82481_);
			} else if (to.m_82556_() > 1.0E-3D)
				entity.m_20256_(to.m_82541_().m_82490_(SPEED));
			// A player's motion comes from its own client; only other bodies get it pushed out.
			entity.f_19864_ = !(entity instanceof Player);
		}

		// Landing is decided on the server only, never during the leap, and only once.
		if (!(entity.m_9236_() instanceof ServerLevel level) || leaping || this.landed)
			return;
		// Lands on touching the target (the strike box grows with size), or, past the first ticks
		// of the dive, on the ground or at the spot.
		float elapsed = tick - (this.leap ? LEAP_TICKS : 0);
		boolean close = this.target != null && this.target.m_6084_()
				&& entity.m_20191_().m_82400_(SizeRule.reach(entity, INSTANCE.get(), STRIKE_REACH)).m_82381_(this.target.m_20191_());
		// The first two dive ticks are skipped so that starting on the ground, or just after the
		// leap, does not land at once.
		if (close || (elapsed > 2 && (entity.m_20096_() || to.m_82553_() < 1.0D))) {
			// Set before land() so a later tick during stopContinuity cannot land a second time.
			this.landed = true;
			this.land(level, entity);
			this.continuousComponent.stopContinuity(entity);
		}
	}

	// The landing: every enemy around is hurt and shoved away from the landing point, then dust,
	// a sound and a full stop.
	private void land(ServerLevel level, LivingEntity entity) {
		Vec3 at = entity.m_20182_();
		float damage = AkumaAbilityHelper.scaledDamage(DAMAGE);
		double radius = SizeRule.reach(entity, INSTANCE.get(), RADIUS);
		// The box is first widened by the size-scaled radius, then trimmed to a true sphere around
		// the landing point.
		List<LivingEntity> hurt = AbilityContext.fixed(() -> level.m_6443_(LivingEntity.class,
				entity.m_20191_().m_82377_(radius, SizeRule.reach(entity, INSTANCE.get(), 2.0D), radius),
				e -> ZoanMounts.mayStrike(entity, e, INSTANCE.get()) && e.m_20191_().m_272282_(at) <= radius * radius));
		for (LivingEntity e : hurt)
			if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, e, damage)) {
				// Only the horizontal part is kept, so enemies are pushed out, not up or down.
				Vec3 away = e.m_20182_().m_82546_(at).m_82542_(1.0D, 0.0D, 1.0D);
				// An enemy standing right on the landing point is pushed along the user's look
				// instead.
				AkumaMotion.shoveAlong(e, away.m_82556_() > 1.0E-4D ? away.m_82541_() : entity.m_20154_(), 1.1D, 0.5D);
			}
		// The landing dust.
		level.m_8767_(ParticleTypes.f_123813_, at.f_82479_, at.f_82480_ + 0.5D, at.f_82481_, 3, 1.0D, 0.3D, 1.0D, 0.0D);
		level.m_8767_(ParticleTypes.f_123796_, at.f_82479_, at.f_82480_ + 0.3D, at.f_82481_, 30, 1.75D, 0.2D, 1.75D, 0.08D);
		level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0F, 0.8F);
		// The user stops dead at the landing instead of sliding on at dive speed.
		AbilityHelper.setDeltaMovement(entity, 0.0D, 0.0D, 0.0D);
	}

	private void onEnd(LivingEntity entity, IAbility ability) {
		entity.f_19789_ = 0;
		this.target = null;
		if (!entity.m_9236_().m_5776_()) {
			// The diver and whatever it carried are spared the fall.
			SparedFalls.spare(entity, 60);
			for (Entity passenger : entity.m_20197_())
				passenger.f_19789_ = 0;
		}
		// Also runs when the dive is cut short, so ending early still costs the full cooldown.
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}

}

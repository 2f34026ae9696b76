package com.garrezo.inomissing.entities;

import com.garrezo.inomissing.abilities.mushisuzumebachi.SuAbility;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A hornet sent out by a nest. It circles its prey while its sting recharges,
 * then dives in to sting; without prey it circles the nest's home, and it
 * leaves once the nest stops sending it.
 */
public class NestHornetEntity extends PinkHornetEntity {
	/** Attack damage of the sting. */
	public static final float DAMAGE = 1.0F;
	/** Ticks between stings. */
	public static final int STING = 46;

	/** Top flying speed per tick, before size scaling. */
	private static final double SPEED = 0.45D;
	/** Ticks before the sting is ready when the hornet stops circling and dives in. */
	private static final int DIVE = 6;
	/** Circling radius around the prey, before the prey's width is added. */
	private static final double ROUND = 1.4D;
	/** Circling radius around the nest's home. */
	private static final double HOME = 3.0D;

	@Nullable
	private SuAbility nest;
	/**
	 * Starts one full interval in the past so the first sting is ready at world time 0.
	 */
	private long stungAt = -STING;

	public NestHornetEntity(EntityType<? extends NestHornetEntity> entityType, Level level) {
		super(entityType, level);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return PinkHornetEntity.createAttributes()
				.m_22268_(Attributes.f_22281_, DAMAGE);
	}

	/**
	 * Summons this hornet for {@code owner} at {@code position} and ties it to
	 * {@code nest}.
	 */
	public void come(LivingEntity owner, SuAbility nest, Vec3 position) {
		this.summon(owner, position);
		this.nest = nest;
	}

	@Override
	protected void m_8099_() {
		this.f_21345_.m_25352_(1, new FloatGoal(this));
	}

	@Override
	protected boolean followsOwner() {
		return false;
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (this.m_9236_().m_5776_() || this.m_213877_()) {
			return;
		}
		// A hornet with no nest, or one its nest stopped sending, leaves at once.
		if (this.nest == null || !this.nest.sends(this)) {
			this.leave();
			return;
		}

		// A target the nest no longer counts as prey is replaced with whatever prey the nest hands
		// out, which may be none.
		if (this.m_5448_() == null || !this.nest.isPrey(this.m_5448_())) {
			this.m_6710_(this.nest.prey(this));
		}
		LivingEntity prey = this.m_5448_();
		if (prey == null) {
			this.flyTo(round(this.nest.home(), HOME));
			return;
		}

		// Aims at 60% of the prey's height rather than its feet.
		Vec3 seat = prey.m_20182_().m_82520_(0.0D, prey.m_20206_() * 0.6D, 0.0D);
		if (!this.m_142582_(prey)) {
			if (this.f_19797_ % 10 == 0) {
				// Repaths only every 10 ticks while the prey is out of sight.
				this.m_21573_().m_5624_(prey, 2.0D);
			}
			return;
		}

		this.m_21573_().m_26573_();
		long since = this.m_9236_().m_46467_() - this.stungAt;
		// With STING 46 and DIVE 6 the hornet circles for 40 ticks after a sting, then dives for 6
		// before it may sting again.
		if (since < STING - DIVE) {
			this.flyTo(round(seat, ROUND + prey.m_20205_() * 0.5D));
			return;
		}

		this.flyTo(seat);
		// The sting needs the full interval and the boxes to meet within 0.5 blocks.
		if (since >= STING && this.m_20191_().m_82400_(0.5D).m_82381_(prey.m_20191_())) {
			this.m_6674_(InteractionHand.MAIN_HAND);
			this.m_7327_(prey);
		}
	}

	/** A point circling {@code at}, with the radius scaled by the owner's size. */
	private Vec3 round(Vec3 at, double reach) {
		// The entity id offsets the phase so hornets on one prey spread around it instead of
		// stacking.
		double spin = this.f_19797_ * 0.15D + this.m_19879_() * 2.4D;
		double size = SizeRule.reach(this.m_269323_(), SuAbility.INSTANCE.get(), reach);
		return at.m_82520_(Math.cos(spin) * size, 0.3D * Math.sin(spin * 0.7D), Math.sin(spin) * size);
	}

	private void flyTo(Vec3 point) {
		Vec3 offset = point.m_82546_(this.m_20182_());
		double speed = Math.min(offset.m_82553_(), SizeRule.reach(this.m_269323_(), SuAbility.INSTANCE.get(), SPEED));
		// Near-zero offsets stop the hornet to avoid normalising a zero vector; it rises 0.25 when
		// blocked horizontally.
		this.m_20256_(offset.m_82556_() < 1.0E-4D ? Vec3.f_82478_ : offset.m_82541_().m_82490_(speed).m_82520_(0.0D, this.f_19862_ ? 0.25D : 0.0D, 0.0D));
		// Yaw only updates on a real horizontal move, so hovering keeps the last heading.
		if (offset.m_165925_() > 1.0E-2D) {
			float yaw = (float) Math.toDegrees(Math.atan2(-offset.f_82479_, offset.f_82481_));
			this.m_146922_(yaw);
			this.f_20883_ = yaw;
			this.f_20885_ = yaw;
		}
	}

	@Override
	public boolean m_7327_(Entity victim) {
		long now = this.m_9236_().m_46467_();
		// Checks the interval here as well, so attacks from other paths also respect the cooldown
		// and prey rule.
		if (this.nest == null || now - this.stungAt < STING || !(victim instanceof LivingEntity target) || !this.nest.isPrey(target)) {
			return false;
		}
		boolean hit = super.m_7327_(victim);
		if (hit) {
			this.stungAt = now;
			this.nest.mark(target);
			// After a hit the nest is asked for new prey, which may be the same target.
			this.m_6710_(this.nest.prey(this));
		}
		return hit;
	}
}

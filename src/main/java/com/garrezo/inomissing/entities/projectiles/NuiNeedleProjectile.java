package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.akumalib.api.common.AkumaLines;
import com.garrezo.akumalib.api.common.LineAnchor;
import com.garrezo.akumalib.api.common.LineStyle;
import com.garrezo.inomissing.abilities.nuinui.NuiHelper;

import java.util.Comparator;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

/**
 * A thrown needle trailing a thread from the thrower's hand. A Pin pins the
 * body it hits; a Together sews the struck body to the nearest fitting
 * creature in its sight, falling back to a pin when there is none.
 */
public class NuiNeedleProjectile extends NuProjectileEntity {
	private static final int MAX_LIFE = 20;
	/** Reach for a Together's partner once the first body is taken. */
	private static final float PARTNER_RANGE = 8F;

	public enum Mode {
		PIN, TOGETHER
	}

	/**
	 * The flying thread lives for 12 ticks, fading over the last 4.
	 */
	private static final LineStyle FLYING_THREAD = LineStyle.builder()
			.color(0xFFF2E6CC)
			.width(0.03F)
			.taut()
			.lifetime(12)
			.fadeOut(4)
			.build();

	private Mode mode = Mode.PIN;
	/** Guards against stitching more than once. */
	private boolean spent;

	public NuiNeedleProjectile(EntityType<? extends NuiNeedleProjectile> type, Level world) {
		super(type, world);
	}

	public NuiNeedleProjectile(EntityType<? extends NuiNeedleProjectile> type, Level world, LivingEntity thrower, IAbility ability, Mode mode) {
		super(type, world, thrower, ability);
		this.mode = mode;
		this.setDamage(0);
		this.setMaxLife(MAX_LIFE);
		// Slight gravity gives the needle a shallow arc.
		this.setGravity(0.005F);
		// The held thread, shared by both modes.
		AkumaLines.open(world, LineAnchor.hand(thrower), LineAnchor.entity(this),
				NuiHelper.sized(FLYING_THREAD, thrower));

		this.addEntityHitEvent(100, this::stitch);
	}

	private void stitch(EntityHitResult result) {
		LivingEntity thrower = this.getOwner();
		// Server only; the spent flag stops a second body hit from stitching again.
		if (this.m_9236_().m_5776_() || !(result.m_82443_() instanceof LivingEntity target) || thrower == null || this.spent)
			return;
		if (!NuiHelper.maySew(thrower, target))
			return;
		// Marked spent only after maySew passes, so a refused target leaves the needle able to
		// stitch the next one.
		this.spent = true;
		if (this.mode == Mode.TOGETHER) {
			// The partner is the creature nearest the struck one, within reach
			// and in line of sight: the two bodies the thread binds together.
			LivingEntity partner = this.m_9236_()
					.m_6443_(LivingEntity.class, target.m_20191_().m_82400_(PARTNER_RANGE),
							other -> other != target && other != thrower && NuiHelper.maySew(thrower, other) && NuiHelper.takesStitch(other)
									&& target.m_142582_(other))
					.stream()
					.min(Comparator.comparingDouble(other -> other.m_20280_(target)))
					.orElse(null);
			if (partner != null) {
				NuiHelper.sewTogether(thrower, target, partner);
				return;
			}
		}
		// Reached for a Pin, or for a Together that found no partner.
		NuiHelper.pin(thrower, target);
	}
}

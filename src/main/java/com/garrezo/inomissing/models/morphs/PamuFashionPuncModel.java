package com.garrezo.inomissing.models.morphs;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

// Player model that blows up into a wide, round body as `inflate` rises and
// shrinks back with a wobble as `deflate` rises.
public class PamuFashionPuncModel<T extends LivingEntity> extends PlayerModel<T> {

	// Size and placement targets at full inflation.
	private static final float TORSO_HALF_X = 18F, TORSO_HALF_Z = 13F, TORSO_Z = -1F,
			TORSO_TOP = -15F, TORSO_BOTTOM = 14F, JACKET_GAP = 0.5F;
	/**
	 * Head and arm targets are offsets from the torso top, baseY.
	 */
	private static final float HEAD_Y = -15.5F, HEAD_Z = -1F;
	private static final float ARM_X = 18F, ARM_Y = -12F, ARM_RAISE = 1.25F;
	/**
	 * Legs spread from 1.9 to LEG_X and their swing is cut to LEG_STEP at full inflation.
	 */
	private static final float LEG_X = 4F, LEG_STEP = 0.55F, CROUCH_DROP = 4.2F;

	public float inflate = 1F;
	public float deflate = 0F;

	public PamuFashionPuncModel(ModelPart root, boolean slim) {
		super(root, slim);
	}

	public static <T extends LivingEntity> PamuFashionPuncModel<T> create(EntityRendererProvider.Context context, boolean slim) {
		return new PamuFashionPuncModel<>(context.m_174023_(slim ? ModelLayers.f_171166_ : ModelLayers.f_171162_), slim);
	}

	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
		// With every input zero, only reset the leg spread and sync the outer layers.
		if (ageInTicks == 0F && limbSwing == 0F && limbSwingAmount == 0F && netHeadYaw == 0F && headPitch == 0F) {
			this.f_102813_.f_104200_ = -1.9F;
			this.f_102814_.f_104200_ = 1.9F;
			this.f_103375_.m_104315_(this.f_102811_);
			this.f_103374_.m_104315_(this.f_102812_);
			this.f_103377_.m_104315_(this.f_102813_);
			this.f_103376_.m_104315_(this.f_102814_);
			return;
		}
		// puff runs from -1 at inflate = 0 to 0 at inflate = 1.
		float puff = Mth.m_14036_(this.inflate, 0, 1) - 1;
		// Inflation curve: 0 at inflate = 0, 1 at inflate = 1.
		float puff3 = puff * puff * puff;
		// flat is 0 at inflate = 0 and 1 at inflate = 1, but overshoots between: inflate = 0.5
		// gives 1.0875, so the interpolations below briefly exceed their targets.
		float flat = 1F + 2.7F * puff3 + 1.7F * puff * puff;
		float drained = Mth.m_14036_(this.deflate, 0, 1);
		float form = 0F;
		// Deflation replaces the inflate curve entirely; drained = 1 gives flat = 0 and form = 0.
		if (drained > 0F) {
			// Shrink with a fast wobble, and twist the body as it empties.
			flat = (1F - drained) * (1F - drained) * (1F + 0.12F * Mth.m_14031_(drained * 38F));
			form = Mth.m_14031_(drained * 21F) * 0.35F * (1F - drained);
		}
		// flat is clamped here so the overshoot does not enlarge the breathing.
		float breathe = Mth.m_14031_(ageInTicks * 0.08F) * 0.03F * Mth.m_14036_(flat, 0, 1);
		// Crouch lowers the top of the torso.
		float crouch = 0F;
		if (this.f_102817_) {
			crouch = CROUCH_DROP * Mth.m_14036_(flat, 0, 1);
		}
		// flat 0 gives the stock half-width 4, flat 1 gives 18, a scale of 4.5.
		float chestX = Mth.m_14179_(flat, 4F, TORSO_HALF_X) * (1F + breathe);
		float chestZ = Mth.m_14179_(flat, 2F, TORSO_HALF_Z) * (1F + breathe);
		float bottom = Mth.m_14179_(flat, TORSO_BOTTOM - 2F, TORSO_BOTTOM);
		float torsoHeight = (bottom - Mth.m_14179_(flat, 0F, TORSO_TOP) - crouch) * (1F - breathe * 0.5F);
		float baseY = bottom - torsoHeight;
		float chestZ0 = Mth.m_14179_(flat, 0F, TORSO_Z);

		// Body scaled from the default 8x12x4 torso.
		this.f_102810_.f_104200_ = 0F;
		this.f_102810_.f_104201_ = baseY;
		this.f_102810_.f_104202_ = chestZ0;
		this.f_102810_.f_104203_ = 0F;
		// Added to the yaw super set, so the twist rides on the normal body turn.
		this.f_102810_.f_104204_ += form;
		this.f_102810_.f_104205_ = form * 0.4F;
		// Divisors are the stock torso's half-width 4, height 12 and half-depth 2.
		this.f_102810_.f_233553_ = chestX / 4F;
		this.f_102810_.f_233554_ = torsoHeight / 12F;
		this.f_102810_.f_233555_ = chestZ / 2F;
		// Jacket follows the body with a small extra margin.
		this.f_103378_.f_104200_ = 0F;
		this.f_103378_.f_104202_ = chestZ0;
		this.f_103378_.f_104203_ = 0F;
		this.f_103378_.f_104204_ = this.f_102810_.f_104204_;
		this.f_103378_.f_104205_ = this.f_102810_.f_104205_;
		float growX = Mth.m_14179_(flat, 0.25F, JACKET_GAP);
		// Divisors add the 0.25 jacket margin to the stock torso sizes.
		this.f_103378_.f_233553_ = (chestX + growX) / 4.25F;
		this.f_103378_.f_233554_ = (torsoHeight + 2F * growX) / 12.5F;
		this.f_103378_.f_233555_ = (chestZ + growX) / 2.25F;
		this.f_103378_.f_104201_ = baseY - growX + 0.25F * this.f_103378_.f_233554_;

		this.f_102808_.f_104200_ = 0F;
		this.f_102808_.f_104201_ = baseY + Mth.m_14179_(flat, 0F, -JACKET_GAP);
		// Interpolates 0 to 0, so the head always sits at chestZ0.
		this.f_102808_.f_104202_ = chestZ0 + Mth.m_14179_(flat, 0F, 0F);
		this.f_102808_.f_104205_ += this.f_102810_.f_104205_;
		// The hat copies the head pose so it moves with it.
		this.f_102809_.m_104315_(this.f_102808_);

		// Arms sit on the sides of the widened torso, turned with its yaw.
		float torsoYaw = this.f_102810_.f_104204_;
		float reach = Mth.m_14179_(flat, 5F, ARM_X) * (1F + breathe);
		float armY = baseY + Mth.m_14179_(flat, 2F, 3F);
		// Arms are placed on a circle of radius reach, rotated by the torso yaw, so they stay on
		// the torso's sides as it twists.
		this.f_102811_.f_104200_ = -Mth.m_14089_(torsoYaw) * reach;
		this.f_102811_.f_104201_ = armY;
		this.f_102811_.f_104202_ = chestZ0 + Mth.m_14031_(torsoYaw) * reach;
		this.f_102812_.f_104200_ = Mth.m_14089_(torsoYaw) * reach;
		this.f_102812_.f_104201_ = armY;
		this.f_102812_.f_104202_ = chestZ0 - Mth.m_14031_(torsoYaw) * reach;
		// Raise the arms outward as the body inflates.
		this.f_102811_.f_104205_ += flat * 1.25F;
		this.f_102812_.f_104205_ -= flat * 1.25F;
		this.f_103375_.m_104315_(this.f_102811_);
		this.f_103374_.m_104315_(this.f_102812_);

		// Damp the leg swing and spread the legs as the body inflates.
		float leaned = Mth.m_14179_(flat, 1F, LEG_STEP);
		// Legs sit at y = 12 regardless of torso height.
		float legX = Mth.m_14179_(flat, 1.9F, LEG_X);
		this.f_102813_.f_104203_ *= leaned;
		this.f_102814_.f_104203_ *= leaned;
		this.f_102813_.f_104200_ = -legX;
		this.f_102813_.f_104201_ = 12F;
		this.f_102813_.f_104202_ = 0F;
		this.f_102814_.f_104200_ = legX;
		this.f_102814_.f_104201_ = 12F;
		this.f_102814_.f_104202_ = 0F;
		this.f_103377_.m_104315_(this.f_102813_);
		this.f_103376_.m_104315_(this.f_102814_);
	}
}

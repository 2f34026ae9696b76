package com.garrezo.inomissing.models.morphs;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.LivingEntity;

/**
 * Child-proportioned player model. After the regular player pose is set up,
 * each part is moved and scaled non-uniformly (short legs, short torso, larger
 * head, shorter arms), and the overlay layers copy the pose of their base parts.
 */
public class HobiChildModel<T extends LivingEntity> extends PlayerModel<T> {

    // Non-uniform child proportions.
    public static final float HEAD = 1.25F;  // head scale on all axes
    public static final float TORSO = 0.80F; // torso height scale
    public static final float LEGS = 0.72F;  // leg length scale
    public static final float ARMS = 0.78F;  // arm length scale

    /**
     * 0.8498583 is not used in the shown code.
     */
    public static final float RENDER_SCALE = 0.8498583F;

    private final boolean slimArms;

    public HobiChildModel(ModelPart root, boolean slim) {
        super(root, slim);
        this.slimArms = slim;
    }

    /** Builds the child model on the arm layout matching the wearer's skin. */
    public static <T extends LivingEntity> HobiChildModel<T> create(EntityRendererProvider.Context ctx, boolean slim) {
        return new HobiChildModel<>(ctx.m_174023_(slim ? ModelLayers.f_171166_ : ModelLayers.f_171162_), slim);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // All-zero arguments: only shorten the arms and skip the child pose.
        if (limbSwing == 0 && limbSwingAmount == 0 && ageInTicks == 0 && netHeadYaw == 0 && headPitch == 0) {
            scale(this.f_102811_, 1.0F, ARMS, 1.0F);
            scale(this.f_102812_, 1.0F, ARMS, 1.0F);
            // Keep the overlay parts in step with the shortened arms.
            copyLayers();
            return;
        }

        final float seat = 15.36F;
        final float hip = 12.0F;
        final float neck = 9.6F;
        // 15.36 - 9.6 = 5.76, the amount the torso, head and arms are lowered.
        final float lift = seat - neck;

        // Legs: move down, then shorten.
        this.f_102813_.f_104201_ += seat - hip;
        this.f_102814_.f_104201_ += seat - hip;
        scale(this.f_102813_, 1.0F, LEGS, 1.0F);
        scale(this.f_102814_, 1.0F, LEGS, 1.0F);

        // Torso, head and arms are lowered by the same amount, then scaled.
        this.f_102810_.f_104201_ += lift;
        scale(this.f_102810_, 1.0F, TORSO, 1.0F);
        this.f_102808_.f_104201_ += lift;
        scale(this.f_102808_, HEAD, HEAD, HEAD);
        // Arm pivots sit 0.4 above the lift: 5.76 + 1.6 - 2.0 = 5.36.
        this.f_102811_.f_104201_ += lift + 1.6F - 2.0F;
        this.f_102812_.f_104201_ += lift + 1.6F - 2.0F;
        scale(this.f_102811_, 1.0F, ARMS, 1.0F);
        scale(this.f_102812_, 1.0F, ARMS, 1.0F);

        // Must come last, after every base part has its final position and scale.
        copyLayers();
    }

    private void scale(ModelPart part, float x, float y, float z) {
        part.f_233553_ = x;
        part.f_233554_ = y;
        part.f_233555_ = z;
    }

    /** Every part's overlay shares its base part's shape, so give it the base's pose too. */
    private void copyLayers() {
        this.f_102809_.m_104315_(this.f_102808_);
        this.f_103378_.m_104315_(this.f_102810_);
        this.f_103375_.m_104315_(this.f_102811_);
        this.f_103374_.m_104315_(this.f_102812_);
        this.f_103377_.m_104315_(this.f_102813_);
        this.f_103376_.m_104315_(this.f_102814_);
    }

    /** Whether this model uses the slim (Alex) arms. */
    public boolean slim() {
        return this.slimArms;
    }

}

package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.inomissing.animations.PamuPoseAnimation;
import com.garrezo.inomissing.init.MissingAnimations;

import javax.annotation.Nullable;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;
import xyz.pixelatedw.mineminenomi.data.entity.animation.AnimationCapability;

/**
 * The giant arm of the Nika form's punch, drawn in place of the right arm while the punch is thrown
 * ({@link #STATE} says when).
 *
 * <p>The geometry is art: this is a blank placeholder with the members its callers use and an
 * empty body layer.</p>
 */
public class ToshiNikaArmModel<T extends LivingEntity> extends HumanoidMorphModel<T> {

    /**
     * The key this layer is known by: id toshi_nika_arm in the inomissing namespace, layer "main".
     * Whatever bakes the model must use this same pair.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "toshi_nika_arm"), "main");

    /** Whether, and how far, an entity is throwing the giant arm. */
    public static final State STATE = new State();

    /**
     * The root is expected to be baked from createBodyLayer, so it carries the seven part names
     * made there.
     */
    public ToshiNikaArmModel(ModelPart root) {
        super(root);
    }

    /**
     * Makes the named parts with their pivots but no cubes, so the arm draws nothing of its own.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        // All seven standard humanoid names are made, even empty, so a root baked from this layer
        // has each of them.
        root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        root.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The pivots follow the standard humanoid layout: arms 5 units either side at height 2,
        // legs 1.9 either side at height 12, with the right side on negative x.
        root.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        root.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        root.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
        // The sheet is 64 by 64.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    /** The state of the giant arm for an entity. */
    public static final class State {

        /**
         * Private, so STATE is the only instance there is.
         */
        private State() {
        }

        /**
         * The progress (0 to 1) of the Nika punch the entity is throwing this frame, or null when it
         * throws none (and the arm is not drawn).
         */
        @Nullable
        public Float of(LivingEntity entity, float partialTicks) {
            // All three tests must hold. A null animation fails the pattern test, and so does an
            // animation of another class, so either one yields null. A punch that has stopped
            // playing yields null too.
            if (AnimationCapability.getAnimation(entity) instanceof PamuPoseAnimation punch && punch.isPlaying()
                    && punch.getId() == MissingAnimations.TOSHI_NIKA_PUNCH) {
                // The return type is the boxed Float so that null can stand for no punch.
                return punch.progress();
            }
            return null;
        }
    }
}

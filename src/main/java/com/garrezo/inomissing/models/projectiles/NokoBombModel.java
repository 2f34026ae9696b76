/*
 * Builds and animates a bomb-shaped projectile model made of a root bomb part that holds two
 * mirrored stepped shells and a spore core. createBodyLayer defines the geometry under fixed part
 * names, and the constructor must fetch those same names from the baked root. Before a frame,
 * outside code writes pulse and open. m_6973_ then turns those two values and ageInTicks into a
 * scale on the whole bomb, offsets and tilts on the shells, and a scale and spin on the core.
 * m_7695_ draws only the bomb part, and the other three parts follow as its children.
 */
package com.garrezo.inomissing.models.projectiles;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

/**
 * Noko's bomb body: the whole bomb pulses with {@link #pulse}, two stepped
 * shells slide apart to each side as {@link #open} rises, and a spore core
 * between them grows and spins.
 */
public class NokoBombModel<T extends Entity> extends EntityModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "noko_bomb"), "main");

    /** How far each shell rides to its side at full open. */
    private static final float OPEN_DX = 7.0F;
    /** Max shell swing angle (radians) at full open. */
    private static final float OPEN_TILT = 0.61087F;
    /** Peak bulb overshoot at full pulse. */
    private static final float PULSE = 0.08F;

    /** Pulse phase, 0..1, set from outside the model. */
    public float pulse;
    /** Split phase, 0..1, set from outside the model. */
    public float open;

    /**
     * Root of the animated tree. Its scale is written every frame and reaches the shells and the
     * core because they are its children.
     */
    private final ModelPart bomb;
    /**
     * Left shell, which slides toward +x; rShell mirrors it toward -x with the opposite tilt.
     */
    private final ModelPart lShell;
    private final ModelPart rShell;
    /**
     * Spore core between the shells. Its own scale stacks on the bomb scale, so at peak pulse and
     * full open it reaches 1.08 × 1.9 ≈ 2.05.
     */
    private final ModelPart spores;

    /**
     * Looks up the parts by the names createBodyLayer gives them. The shells and the core are
     * fetched from bomb rather than root because they were added there, so a renamed part needs
     * the same change in both places.
     */
    public NokoBombModel(ModelPart root) {
        this.bomb = root.m_171324_("bomb");
        this.lShell = this.bomb.m_171324_("lShell");
        this.rShell = this.bomb.m_171324_("rShell");
        this.spores = this.bomb.m_171324_("spores");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshDefinition = new MeshDefinition();
        PartDefinition root = meshDefinition.m_171576_();

        // Each shell is a stack of slabs shrinking away from the midline; every
        // step is a square slab plus two slightly inflated cross slabs.
        PartDefinition bomb = root.m_171599_("bomb",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Slabs start at x 0.125 and step outward, and each step overlaps the one before by 0.25
        // (1.375 begins before 1.625 ends). The square slab narrows from 13.54 to 4.27 by x 8.125.
        // The cross slabs use inflations 0.02 and 0.04, so their faces never lie exactly on the
        // square slab's faces or on each other's.
        bomb.m_171599_("lShell", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(0.125F, -6.77F, -6.77F, 1.5F, 13.54F, 13.54F, new CubeDeformation(0.0F))
                        .m_171514_(61, 28).m_171488_(0.125F, -7.965F, -3.982F, 1.5F, 15.93F, 7.964F, new CubeDeformation(0.02F))
                        .m_171514_(89, 0).m_171488_(0.125F, -3.982F, -7.965F, 1.5F, 7.964F, 15.93F, new CubeDeformation(0.04F))
                        .m_171514_(31, 0).m_171488_(1.375F, -6.595F, -6.595F, 1.5F, 13.19F, 13.19F, new CubeDeformation(0.0F))
                        .m_171514_(80, 28).m_171488_(1.375F, -7.759F, -3.879F, 1.5F, 15.518F, 7.758F, new CubeDeformation(0.02F))
                        .m_171514_(0, 28).m_171488_(1.375F, -3.879F, -7.759F, 1.5F, 7.758F, 15.518F, new CubeDeformation(0.04F))
                        .m_171514_(61, 0).m_171488_(2.625F, -6.282F, -6.282F, 1.25F, 12.564F, 12.564F, new CubeDeformation(0.0F))
                        .m_171514_(33, 52).m_171488_(2.625F, -7.39F, -3.695F, 1.25F, 14.78F, 7.39F, new CubeDeformation(0.02F))
                        .m_171514_(0, 52).m_171488_(2.625F, -3.695F, -7.39F, 1.25F, 7.39F, 14.78F, new CubeDeformation(0.04F))
                        .m_171514_(35, 28).m_171488_(3.625F, -5.859F, -5.859F, 1.25F, 11.718F, 11.718F, new CubeDeformation(0.0F))
                        .m_171514_(106, 52).m_171488_(3.625F, -6.894F, -3.447F, 1.25F, 13.788F, 6.894F, new CubeDeformation(0.02F))
                        .m_171514_(75, 52).m_171488_(3.625F, -3.447F, -6.894F, 1.25F, 6.894F, 13.788F, new CubeDeformation(0.04F))
                        .m_171514_(51, 52).m_171488_(4.625F, -5.266F, -5.266F, 1.25F, 10.532F, 10.532F, new CubeDeformation(0.0F))
                        .m_171514_(28, 75).m_171488_(4.625F, -6.195F, -3.097F, 1.25F, 12.39F, 6.194F, new CubeDeformation(0.02F))
                        .m_171514_(0, 75).m_171488_(4.625F, -3.097F, -6.195F, 1.25F, 6.194F, 12.39F, new CubeDeformation(0.04F))
                        .m_171514_(0, 94).m_171488_(5.625F, -4.43F, -4.43F, 1.25F, 8.86F, 8.86F, new CubeDeformation(0.0F))
                        .m_171514_(45, 94).m_171488_(5.625F, -5.211F, -2.606F, 1.25F, 10.422F, 5.212F, new CubeDeformation(0.02F))
                        .m_171514_(21, 94).m_171488_(5.625F, -2.606F, -5.211F, 1.25F, 5.212F, 10.422F, new CubeDeformation(0.04F))
                        .m_171514_(94, 94).m_171488_(6.625F, -3.358F, -3.358F, 1.0F, 6.716F, 6.716F, new CubeDeformation(0.0F))
                        .m_171514_(0, 112).m_171488_(6.625F, -3.951F, -1.975F, 1.0F, 7.902F, 3.95F, new CubeDeformation(0.02F))
                        .m_171514_(110, 94).m_171488_(6.625F, -1.975F, -3.951F, 1.0F, 3.95F, 7.902F, new CubeDeformation(0.04F))
                        .m_171514_(10, 112).m_171488_(7.375F, -2.135F, -2.135F, 0.75F, 4.27F, 4.27F, new CubeDeformation(0.0F))
                        .m_171514_(33, 112).m_171488_(7.375F, -2.512F, -1.256F, 0.75F, 5.024F, 2.512F, new CubeDeformation(0.02F))
                        .m_171514_(21, 112).m_171488_(7.375F, -1.256F, -2.512F, 0.75F, 2.512F, 5.024F, new CubeDeformation(0.04F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Mirror of lShell across x = 0. Each box starts at the negated far edge of its lShell
        // twin (-1.625 against 0.125 + 1.5) and reuses the same texture offset. Closed, the two
        // shells leave a 0.25 gap between -0.125 and 0.125.
        bomb.m_171599_("rShell", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(-1.625F, -6.77F, -6.77F, 1.5F, 13.54F, 13.54F, new CubeDeformation(0.0F))
                        .m_171514_(61, 28).m_171488_(-1.625F, -7.965F, -3.982F, 1.5F, 15.93F, 7.964F, new CubeDeformation(0.02F))
                        .m_171514_(89, 0).m_171488_(-1.625F, -3.982F, -7.965F, 1.5F, 7.964F, 15.93F, new CubeDeformation(0.04F))
                        .m_171514_(31, 0).m_171488_(-2.875F, -6.595F, -6.595F, 1.5F, 13.19F, 13.19F, new CubeDeformation(0.0F))
                        .m_171514_(80, 28).m_171488_(-2.875F, -7.759F, -3.879F, 1.5F, 15.518F, 7.758F, new CubeDeformation(0.02F))
                        .m_171514_(0, 28).m_171488_(-2.875F, -3.879F, -7.759F, 1.5F, 7.758F, 15.518F, new CubeDeformation(0.04F))
                        .m_171514_(61, 0).m_171488_(-3.875F, -6.282F, -6.282F, 1.25F, 12.564F, 12.564F, new CubeDeformation(0.0F))
                        .m_171514_(33, 52).m_171488_(-3.875F, -7.39F, -3.695F, 1.25F, 14.78F, 7.39F, new CubeDeformation(0.02F))
                        .m_171514_(0, 52).m_171488_(-3.875F, -3.695F, -7.39F, 1.25F, 7.39F, 14.78F, new CubeDeformation(0.04F))
                        .m_171514_(35, 28).m_171488_(-4.875F, -5.859F, -5.859F, 1.25F, 11.718F, 11.718F, new CubeDeformation(0.0F))
                        .m_171514_(106, 52).m_171488_(-4.875F, -6.894F, -3.447F, 1.25F, 13.788F, 6.894F, new CubeDeformation(0.02F))
                        .m_171514_(75, 52).m_171488_(-4.875F, -3.447F, -6.894F, 1.25F, 6.894F, 13.788F, new CubeDeformation(0.04F))
                        .m_171514_(51, 52).m_171488_(-5.875F, -5.266F, -5.266F, 1.25F, 10.532F, 10.532F, new CubeDeformation(0.0F))
                        .m_171514_(28, 75).m_171488_(-5.875F, -6.195F, -3.097F, 1.25F, 12.39F, 6.194F, new CubeDeformation(0.02F))
                        .m_171514_(0, 75).m_171488_(-5.875F, -3.097F, -6.195F, 1.25F, 6.194F, 12.39F, new CubeDeformation(0.04F))
                        .m_171514_(0, 94).m_171488_(-6.875F, -4.43F, -4.43F, 1.25F, 8.86F, 8.86F, new CubeDeformation(0.0F))
                        .m_171514_(45, 94).m_171488_(-6.875F, -5.211F, -2.606F, 1.25F, 10.422F, 5.212F, new CubeDeformation(0.02F))
                        .m_171514_(21, 94).m_171488_(-6.875F, -2.606F, -5.211F, 1.25F, 5.212F, 10.422F, new CubeDeformation(0.04F))
                        .m_171514_(94, 94).m_171488_(-7.625F, -3.358F, -3.358F, 1.0F, 6.716F, 6.716F, new CubeDeformation(0.0F))
                        .m_171514_(0, 112).m_171488_(-7.625F, -3.951F, -1.975F, 1.0F, 7.902F, 3.95F, new CubeDeformation(0.02F))
                        .m_171514_(110, 94).m_171488_(-7.625F, -1.975F, -3.951F, 1.0F, 3.95F, 7.902F, new CubeDeformation(0.04F))
                        .m_171514_(10, 112).m_171488_(-8.125F, -2.135F, -2.135F, 0.75F, 4.27F, 4.27F, new CubeDeformation(0.0F))
                        .m_171514_(33, 112).m_171488_(-8.125F, -2.512F, -1.256F, 0.75F, 5.024F, 2.512F, new CubeDeformation(0.02F))
                        .m_171514_(21, 112).m_171488_(-8.125F, -1.256F, -2.512F, 0.75F, 2.512F, 5.024F, new CubeDeformation(0.04F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Three boxes, each 10 long on a different axis and about 7 to 8 across the other two, are
        // all centred on the origin and overlap into a rounded lump. The 0.5236 yaw set here
        // matches the value m_6973_ starts the spin from.
        bomb.m_171599_("spores", CubeListBuilder.m_171558_()
                        .m_171514_(58, 94).m_171488_(-5.0F, -3.6F, -3.9F, 10.0F, 7.2F, 7.8F, new CubeDeformation(0.0F))
                        .m_171514_(78, 75).m_171488_(-3.9F, -5.0F, -3.6F, 7.8F, 10.0F, 7.2F, new CubeDeformation(0.0F))
                        .m_171514_(43, 75).m_171488_(-3.6F, -3.9F, -5.0F, 7.2F, 7.8F, 10.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.5236F, 0.0F));
        return LayerDefinition.m_171565_(meshDefinition, 128, 128);
    }

    /**
     * Rebuilds every animated value from pulse, open and ageInTicks alone. Nothing accumulates
     * between frames, so the same inputs always give the same pose, and the other arguments are
     * unused.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        // Both phases pass through Mth.m_14036_ with bounds 0 and 1, and only these local copies
        // feed the formulas below.
        float pulse = Mth.m_14036_(this.pulse, 0.0F, 1.0F);
        float openAmount = Mth.m_14036_(this.open, 0.0F, 1.0F);

        // Breathing pulse, faster and stronger as the pulse phase rises.
        float scale = 1.0F + PULSE * pulse * (0.5F + 0.5F * Mth.m_14031_(ageInTicks * (0.4F + 0.8F * pulse)));
        // With s as the Mth.m_14031_ result, pulse 0 gives scale 1 at any tick. Pulse 1 gives 1 +
        // 0.08 × (0.5 + 0.5 × s), which is 1.0 at s = -1 and 1.08 at s = 1. The tick multiplier
        // runs from 0.4 at pulse 0 to 1.2 at pulse 1.
        this.bomb.f_233553_ = scale;
        this.bomb.f_233554_ = scale;
        this.bomb.f_233555_ = scale;

        // Shells slide apart along x and tilt away from each other.
        this.lShell.f_104200_ = OPEN_DX * openAmount;
        // At open 0.5 the shells sit at x +3.5 and -3.5 and tilt ±0.305 radians; fully open they
        // reach ±7 and ±0.61087, about 35 degrees.
        this.rShell.f_104200_ = -OPEN_DX * openAmount;
        this.lShell.f_104205_ = OPEN_TILT * openAmount;
        this.rShell.f_104205_ = -OPEN_TILT * openAmount;

        // Spore core grows as it opens, and spins continuously.
        float sporeScale = 1.0F + 0.9F * openAmount;
        // sporeScale is 1.0 closed, 1.45 half open and 1.9 fully open, on all three axes.
        this.spores.f_233553_ = sporeScale;
        this.spores.f_233554_ = sporeScale;
        this.spores.f_233555_ = sporeScale;
        // Yaw starts from the 0.5236 (about 30 degrees) set in createBodyLayer, so nothing jumps
        // at tick 0. It then gains 0.05 per tick, one radian every 20 ticks.
        this.spores.f_104204_ = 0.5236F + ageInTicks * 0.05F;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight,
                        int packedOverlay, float red, float green, float blue, float alpha) {
        // lShell, rShell and spores are children of bomb, so this call draws them with bomb's
        // scale applied on top of their own transforms.
        this.bomb.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}

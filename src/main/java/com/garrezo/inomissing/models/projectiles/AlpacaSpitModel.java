/*
 * Builds and draws a one-part spit mesh. createBodyLayer lays out seven stacked slabs that make a
 * rounded blob, a few droplet stacks and a tail reaching back along +Z, all under a single part
 * named spit. The constructor takes that part from a root baked from this layer. m_6973_ rewrites
 * the part's three per-axis scale factors from ageInTicks, and m_7695_ draws it with them. Because
 * every cube sits in that one part, the pulse stretches the droplets and tail along with the body.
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
 * 3D model of the alpaca spit projectile: a layered blob with a few small droplets and a trailing tail, animated with a
 * pulsing scale.
 */
public class AlpacaSpitModel<T extends Entity> extends EntityModel<T> {

    /**
     * Names this model's layer inomissing:alpaca_spit with layer name main; the root baked for it
     * must come from createBodyLayer, because the constructor expects a child called spit.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "alpaca_spit"), "main");

    /**
     * Every cube of the blob, droplets and tail hangs on this part, so its scale factors act on
     * the whole shape at once.
     */
    private final ModelPart spit;

    /**
     * The lookup string must match the child name given in createBodyLayer, so renaming one
     * without the other breaks construction.
     */
    public AlpacaSpitModel(net.minecraft.client.model.geom.ModelPart part) {
        this.spit = part.m_171324_("spit");
    }

    /**
     * Builds a mesh with one child, spit, posed at the origin, and bakes it against a 32 by 32
     * texture.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Each box's first three numbers are its low corner and the next three its size. The first
        // 21 boxes form seven 0.5-thick slabs at y = -1.75, -1.25, … 1.25, so the blob spans y
        // -1.75 to 1.75, mirrored about y = 0. Each slab is a centre box plus one end box on each
        // side in Z, and the middle slab is widest: a 3.992 by 3.492 centre, reaching z ±2.746.
        // After the slabs come small droplet stacks off the sides, then the tail from about z 3.1
        // to 7.9.
        partdefinition.m_171599_("spit", CubeListBuilder.m_171558_().m_171514_(12, 8).m_171488_(-1.125F, -1.75F, -0.875F, 2.25F, 0.5F, 1.75F, new CubeDeformation(0.0F))
        .m_171514_(0, 21).m_171488_(-0.875F, -1.75F, -1.5F, 1.75F, 0.5F, 0.625F, new CubeDeformation(0.0F))
        .m_171514_(5, 21).m_171488_(-0.875F, -1.75F, 0.875F, 1.75F, 0.5F, 0.625F, new CubeDeformation(0.0F))
        .m_171514_(14, 4).m_171488_(-1.621F, -1.25F, -1.371F, 3.242F, 0.5F, 2.742F, new CubeDeformation(0.0F))
        .m_171514_(24, 15).m_171488_(-1.246F, -1.25F, -2.246F, 2.492F, 0.5F, 0.875F, new CubeDeformation(0.0F))
        .m_171514_(0, 17).m_171488_(-1.246F, -1.25F, 1.371F, 2.492F, 0.5F, 0.875F, new CubeDeformation(0.0F))
        .m_171514_(15, 0).m_171488_(-1.875F, -0.75F, -1.625F, 3.75F, 0.5F, 3.25F, new CubeDeformation(0.0F))
        .m_171514_(6, 12).m_171488_(-1.375F, -0.75F, -2.625F, 2.75F, 0.5F, 1.0F, new CubeDeformation(0.0F))
        .m_171514_(14, 12).m_171488_(-1.375F, -0.75F, 1.625F, 2.75F, 0.5F, 1.0F, new CubeDeformation(0.0F))
        .m_171514_(0, 0).m_171488_(-1.996F, -0.25F, -1.746F, 3.992F, 0.5F, 3.492F, new CubeDeformation(0.0F))
        .m_171514_(22, 12).m_171488_(-1.496F, -0.25F, -2.746F, 2.992F, 0.5F, 1.0F, new CubeDeformation(0.0F))
        .m_171514_(0, 15).m_171488_(-1.496F, -0.25F, 1.746F, 2.992F, 0.5F, 1.0F, new CubeDeformation(0.0F))
        .m_171514_(0, 4).m_171488_(-1.875F, 0.25F, -1.625F, 3.75F, 0.5F, 3.25F, new CubeDeformation(0.0F))
        .m_171514_(8, 15).m_171488_(-1.375F, 0.25F, -2.625F, 2.75F, 0.5F, 1.0F, new CubeDeformation(0.0F))
        .m_171514_(16, 15).m_171488_(-1.375F, 0.25F, 1.625F, 2.75F, 0.5F, 1.0F, new CubeDeformation(0.0F))
        .m_171514_(0, 8).m_171488_(-1.621F, 0.75F, -1.371F, 3.242F, 0.5F, 2.742F, new CubeDeformation(0.0F))
        .m_171514_(7, 17).m_171488_(-1.246F, 0.75F, -2.246F, 2.492F, 0.5F, 0.875F, new CubeDeformation(0.0F))
        .m_171514_(14, 17).m_171488_(-1.246F, 0.75F, 1.371F, 2.492F, 0.5F, 0.875F, new CubeDeformation(0.0F))
        .m_171514_(20, 8).m_171488_(-1.125F, 1.25F, -0.875F, 2.25F, 0.5F, 1.75F, new CubeDeformation(0.0F))
        .m_171514_(10, 21).m_171488_(-0.875F, 1.25F, -1.5F, 1.75F, 0.5F, 0.625F, new CubeDeformation(0.0F))
        .m_171514_(15, 21).m_171488_(-0.875F, 1.25F, 0.875F, 1.75F, 0.5F, 0.625F, new CubeDeformation(0.0F))
        .m_171514_(4, 27).m_171488_(1.05F, -1.85F, -1.1F, 0.75F, 0.25F, 0.75F, new CubeDeformation(0.0F))
        .m_171514_(20, 21).m_171488_(0.804F, -1.6F, -1.346F, 1.242F, 0.25F, 1.242F, new CubeDeformation(0.0F))
        .m_171514_(14, 19).m_171488_(0.675F, -1.35F, -1.475F, 1.5F, 0.375F, 1.5F, new CubeDeformation(0.0F))
        .m_171514_(25, 21).m_171488_(0.804F, -0.975F, -1.346F, 1.242F, 0.25F, 1.242F, new CubeDeformation(0.0F))
        .m_171514_(7, 27).m_171488_(1.05F, -0.725F, -1.1F, 0.75F, 0.25F, 0.75F, new CubeDeformation(0.0F))
        .m_171514_(6, 28).m_171488_(-1.71F, -1.21F, 0.415F, 0.5F, 0.25F, 0.5F, new CubeDeformation(0.0F))
        .m_171514_(15, 23).m_171488_(-1.956F, -0.96F, 0.169F, 0.992F, 0.25F, 0.992F, new CubeDeformation(0.0F))
        .m_171514_(0, 23).m_171488_(-2.085F, -0.71F, 0.04F, 1.25F, 0.25F, 1.25F, new CubeDeformation(0.0F))
        .m_171514_(19, 23).m_171488_(-1.956F, -0.46F, 0.169F, 0.992F, 0.25F, 0.992F, new CubeDeformation(0.0F))
        .m_171514_(10, 27).m_171488_(-1.835F, -0.21F, 0.29F, 0.75F, 0.25F, 0.75F, new CubeDeformation(0.0F))
        .m_171514_(13, 27).m_171488_(0.08F, 0.805F, -1.695F, 0.75F, 0.25F, 0.75F, new CubeDeformation(0.0F))
        .m_171514_(23, 23).m_171488_(-0.041F, 1.055F, -1.816F, 0.992F, 0.625F, 0.992F, new CubeDeformation(0.0F))
        .m_171514_(16, 27).m_171488_(0.08F, 1.68F, -1.695F, 0.75F, 0.25F, 0.75F, new CubeDeformation(0.0F))
        .m_171514_(19, 27).m_171488_(-1.205F, -1.805F, 1.195F, 0.75F, 0.25F, 0.75F, new CubeDeformation(0.0F))
        .m_171514_(27, 23).m_171488_(-1.326F, -1.555F, 1.074F, 0.992F, 0.5F, 0.992F, new CubeDeformation(0.0F))
        .m_171514_(8, 28).m_171488_(-1.08F, -1.055F, 1.32F, 0.5F, 0.25F, 0.5F, new CubeDeformation(0.0F))
        .m_171514_(10, 28).m_171488_(1.035F, 0.335F, 1.085F, 0.5F, 0.25F, 0.5F, new CubeDeformation(0.0F))
        .m_171514_(0, 25).m_171488_(0.789F, 0.585F, 0.839F, 0.992F, 0.5F, 0.992F, new CubeDeformation(0.0F))
        .m_171514_(22, 27).m_171488_(0.91F, 1.085F, 0.96F, 0.75F, 0.25F, 0.75F, new CubeDeformation(0.0F))
        .m_171514_(5, 23).m_171488_(-0.2F, -0.775F, 3.6F, 1.0F, 0.25F, 1.25F, new CubeDeformation(0.0F))
        .m_171514_(21, 17).m_171488_(-0.446F, -0.525F, 3.354F, 1.492F, 0.25F, 1.742F, new CubeDeformation(0.0F))
        .m_171514_(20, 19).m_171488_(-0.575F, -0.275F, 3.6F, 1.75F, 0.25F, 1.25F, new CubeDeformation(0.0F))
        .m_171514_(12, 25).m_171488_(-0.325F, -0.275F, 3.225F, 1.25F, 0.25F, 0.375F, new CubeDeformation(0.0F))
        .m_171514_(16, 25).m_171488_(-0.325F, -0.275F, 4.85F, 1.25F, 0.25F, 0.375F, new CubeDeformation(0.0F))
        .m_171514_(0, 19).m_171488_(-0.571F, -0.025F, 3.479F, 1.742F, 0.25F, 1.492F, new CubeDeformation(0.0F))
        .m_171514_(20, 25).m_171488_(-0.321F, -0.025F, 3.104F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
        .m_171514_(24, 25).m_171488_(-0.321F, -0.025F, 4.971F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
        .m_171514_(26, 19).m_171488_(-0.575F, 0.225F, 3.6F, 1.75F, 0.25F, 1.25F, new CubeDeformation(0.0F))
        .m_171514_(28, 25).m_171488_(-0.325F, 0.225F, 3.225F, 1.25F, 0.25F, 0.375F, new CubeDeformation(0.0F))
        .m_171514_(0, 27).m_171488_(-0.325F, 0.225F, 4.85F, 1.25F, 0.25F, 0.375F, new CubeDeformation(0.0F))
        .m_171514_(7, 19).m_171488_(-0.446F, 0.475F, 3.354F, 1.492F, 0.25F, 1.742F, new CubeDeformation(0.0F))
        .m_171514_(10, 23).m_171488_(-0.2F, 0.725F, 3.6F, 1.0F, 0.25F, 1.25F, new CubeDeformation(0.0F))
        .m_171514_(25, 27).m_171488_(-0.335F, -0.385F, 5.615F, 0.5F, 0.25F, 0.75F, new CubeDeformation(0.0F))
        .m_171514_(0, 12).m_171488_(-0.706F, -0.135F, 5.244F, 1.242F, 0.875F, 1.492F, new CubeDeformation(0.0F))
        .m_171514_(28, 27).m_171488_(-0.46F, 0.74F, 5.615F, 0.75F, 0.25F, 0.75F, new CubeDeformation(0.0F))
        .m_171514_(0, 28).m_171488_(0.08F, 0.13F, 7.005F, 0.5F, 0.125F, 0.75F, new CubeDeformation(0.0F))
        .m_171514_(4, 25).m_171488_(-0.041F, 0.255F, 6.884F, 0.742F, 0.25F, 0.992F, new CubeDeformation(0.0F))
        .m_171514_(8, 25).m_171488_(-0.17F, 0.505F, 6.88F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
        .m_171514_(3, 28).m_171488_(0.084F, 0.755F, 7.009F, 0.492F, 0.25F, 0.742F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The texture offsets in the builder, the largest being 28, are chosen for this 32 by 32
        // sheet, so the texture image must match this size.
        return LayerDefinition.m_171565_(meshdefinition, 32, 32);
    }

    /**
     * Only ageInTicks is read; the entity, limb and head arguments are ignored, so every spit with
     * the same ageInTicks has the same shape at that moment.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Gentle pulse: the blob stretches along Z while it narrows along X and Y, and the other way round.
        float s = Mth.m_14031_(ageInTicks * 1.3F);
        // At s = 1, Z becomes 1.12 and X and Y 0.94, a volume factor of 1.12 × 0.94 × 0.94 ≈
        // 0.990. At s = -1 they are 0.88 and 1.06, giving ≈ 0.989. The shape trades length for
        // girth while its bulk stays within about 1% of the unscaled mesh. Because the pose is at
        // the origin, the tail tip near z 7.9 moves between about 6.9 and 8.8.
        spit.f_233555_ = 1F + 0.12F * s;
        spit.f_233553_ = 1F - 0.06F * s;
        spit.f_233554_ = 1F - 0.06F * s;
    }

    /**
     * Draws the spit part with the caller's light, overlay and colour, using whatever scale
     * factors m_6973_ last wrote; if that call is skipped, the previous pulse values are reused
     * rather than reset.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay,
                               float red, float green, float blue, float alpha) {
        spit.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}

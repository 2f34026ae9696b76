/*
 * Builds and animates a client-side entity model: a stone arch of nine voussoirs on two uprights,
 * with a flat veil of panels filling the opening. createBodyLayer describes every part on a
 * 256×128 sheet, the constructor picks the named parts out of the root it is given, m_6973_ moves
 * the nine veil strips from ripple and ageInTicks, and m_7695_ draws the arch group and then the
 * veil group. The only mutable state is the public ripple field, which callers may set to any
 * value because it is limited to 0..1 where m_6973_ reads it.
 */
package com.garrezo.inomissing.models.entities;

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
 * Stone arch of voussoirs with a veil hung inside its span; the veil strips
 * ripple back and forth along Z.
 */
public class ShiroPortalModel<T extends Entity> extends EntityModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(
                    new ResourceLocation("inomissing", "shiro_portal"),
                    "main");

    /** 256x128 texture. */
    public static final ResourceLocation TEXTURE = new ResourceLocation(
            "inomissing", "textures/models/entities/shiro_portal.png");

    /** Glow overlay sharing the base texture's layout. */
    public static final ResourceLocation TEXTURE_GLOW =
            new ResourceLocation("inomissing",
                    "textures/models/entities/shiro_portal_glow.png");

    // ---- centre, half-size and front plane of the veil's centre panel ----
    public static final float RADAR_X = 0.0F;
    /**
     * Taken from veilCenter's box, which spans y -16 to 8, so its centre is (-16 + 8) / 2 = -4.
     */
    public static final float RADAR_Y = -4.0F;
    /**
     * Half of veilCenter's 24-unit width and height; with RADAR_X at 0 the panel spans -12..12 in
     * x.
     */
    public static final float RADAR_HALF = 12.0F;
    /**
     * Front face of veilCenter, whose box starts at z -0.5 with depth 1; these four values are not
     * read from the mesh, so they must be kept in step with that box by hand.
     */
    public static final float RADAR_Z = -0.5F;

    /** Veil ripple amplitude (model units). */
    private static final float AMP = 1.0F;

    /** Ripple strength, clamped to 0..1. */
    public float ripple;

    // ---- body hierarchy: arch > voussoir0..8 | veil > veilCenter, veil0..8 ----
    private final ModelPart arch;
    private final ModelPart voussoir0;
    private final ModelPart voussoir1;
    private final ModelPart voussoir2;
    private final ModelPart voussoir3;
    private final ModelPart voussoir4;
    private final ModelPart voussoir5;
    private final ModelPart voussoir6;
    private final ModelPart voussoir7;
    private final ModelPart voussoir8;
    /**
     * Created with an empty cube list, so it draws nothing of its own and only carries veilCenter
     * and the nine strips.
     */
    private final ModelPart veil;
    /**
     * m_6973_ never assigns to this part, so the centre panel stays flat while the strips around
     * it move.
     */
    private final ModelPart veilCenter;
    /**
     * veil0 is the panel below the centre, veil1 and veil2 the side columns, and veil3 to veil8
     * the bands stepping toward the keystone.
     */
    private final ModelPart veil0;
    private final ModelPart veil1;
    private final ModelPart veil2;
    private final ModelPart veil3;
    private final ModelPart veil4;
    private final ModelPart veil5;
    private final ModelPart veil6;
    private final ModelPart veil7;
    private final ModelPart veil8;

    /**
     * Each string passed to m_171324_ matches a name given to m_171599_ in createBodyLayer and is
     * looked up from the same parent it was added under, so renaming a part there means renaming
     * it here too.
     */
    public ShiroPortalModel(ModelPart root) {
        this.arch = root.m_171324_("arch");
        this.voussoir0 = this.arch.m_171324_("voussoir0");
        this.voussoir1 = this.arch.m_171324_("voussoir1");
        this.voussoir2 = this.arch.m_171324_("voussoir2");
        this.voussoir3 = this.arch.m_171324_("voussoir3");
        this.voussoir4 = this.arch.m_171324_("voussoir4");
        this.voussoir5 = this.arch.m_171324_("voussoir5");
        this.voussoir6 = this.arch.m_171324_("voussoir6");
        this.voussoir7 = this.arch.m_171324_("voussoir7");
        this.voussoir8 = this.arch.m_171324_("voussoir8");
        this.veil = root.m_171324_("veil");
        this.veilCenter = this.veil.m_171324_("veilCenter");
        this.veil0 = this.veil.m_171324_("veil0");
        this.veil1 = this.veil.m_171324_("veil1");
        this.veil2 = this.veil.m_171324_("veil2");
        this.veil3 = this.veil.m_171324_("veil3");
        this.veil4 = this.veil.m_171324_("veil4");
        this.veil5 = this.veil.m_171324_("veil5");
        this.veil6 = this.veil.m_171324_("veil6");
        this.veil7 = this.veil.m_171324_("veil7");
        this.veil8 = this.veil.m_171324_("veil8");
    }

    /**
     * Returns the mesh with the sizes 256 and 128, which must match the real size of both texture
     * images, since TEXTURE_GLOW shares the base layout.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition partdefinition = mesh.m_171576_();

        // Uprights, base slab and springer caps
        PartDefinition arch = partdefinition.m_171599_("arch", CubeListBuilder.m_171558_()
                        // uprights
                        .m_171514_(0, 0)
                        .m_171488_(-24.0F, -16.0F, -4.0F, 6.0F, 38.0F, 8.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(28, 0)
                        .m_171488_(18.0F, -16.0F, -4.0F, 6.0F, 38.0F, 8.0F,
                                new CubeDeformation(0.0F))
                        // base slab
                        .m_171514_(0, 61)
                        .m_171488_(-26.0F, 22.0F, -5.0F, 52.0F, 2.0F, 10.0F,
                                new CubeDeformation(0.0F))
                        // springer caps on top of the uprights
                        .m_171514_(124, 61)
                        .m_171488_(-25.0F, -17.5F, -4.5F, 7.5F, 1.5F, 9.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(157, 61)
                        .m_171488_(17.5F, -17.5F, -4.5F, 7.5F, 1.5F, 9.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Voussoirs around the arch, each turned to face the centre
        arch.m_171599_("voussoir0", CubeListBuilder.m_171558_()
                        .m_171514_(218, 0)
                        .m_171488_(-3.5F, -2.75F, -4.375F, 7.0F, 6.0F, 8.75F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(-21.0F, -16.0F, 0.0F, 0.0F, 0.0F,
                        1.5708F));
        // The first two pose values of every voussoir lie 21 units from (0, -16), where the
        // uprights end: for voussoir1, 19.4015² + (24.0364 − 16)² ≈ 376.42 + 64.58 = 441 = 21².
        // The last value steps by 0.3927 (π/8) from 1.5708 on voussoir0 to -1.5708 on voussoir8,
        // splitting the half circle into 22.5° steps.
        arch.m_171599_("voussoir1", CubeListBuilder.m_171558_()
                        .m_171514_(96, 46)
                        .m_171488_(-3.5F, -2.75F, -4.25F, 7.0F, 6.0F, 8.5F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(-19.4015F, -24.0364F, 0.0F, 0.0F, 0.0F,
                        1.1781F));
        // At 45°, 21 × cos 45° ≈ 14.8492 for both the x offset and the height above -16, with
        // 0.7854 = π/4.
        arch.m_171599_("voussoir2", CubeListBuilder.m_171558_()
                        .m_171514_(0, 46)
                        .m_171488_(-3.5F, -2.75F, -4.375F, 7.0F, 6.0F, 8.75F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(-14.8492F, -30.8492F, 0.0F, 0.0F, 0.0F,
                        0.7854F));
        // At 67.5°, 21 × sin 22.5° ≈ 8.0364 across and 21 × cos 22.5° ≈ 19.4015 above -16.
        arch.m_171599_("voussoir3", CubeListBuilder.m_171558_()
                        .m_171514_(127, 46)
                        .m_171488_(-3.5F, -2.75F, -4.25F, 7.0F, 6.0F, 8.5F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(-8.0364F, -35.4015F, 0.0F, 0.0F, 0.0F,
                        0.3927F));
        // The crown stone uses m_171419_ with no angle, at y -37 = -16 − 21, and its box is larger
        // (9 × 6.5) than the other eight (7 × 6).
        arch.m_171599_("voussoir4", CubeListBuilder.m_171558_()
                        // keystone
                        .m_171514_(132, 0)
                        .m_171488_(-4.5F, -3.25F, -4.375F, 9.0F, 6.5F, 8.75F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171419_(-0.0F, -37.0F, 0.0F));
        // voussoir5 to voussoir8 mirror voussoir3 down to voussoir0: x and the final value change
        // sign while y stays the same.
        arch.m_171599_("voussoir5", CubeListBuilder.m_171558_()
                        .m_171514_(158, 46)
                        .m_171488_(-3.5F, -2.75F, -4.25F, 7.0F, 6.0F, 8.5F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(8.0364F, -35.4015F, 0.0F, 0.0F, 0.0F,
                        -0.3927F));
        arch.m_171599_("voussoir6", CubeListBuilder.m_171558_()
                        .m_171514_(32, 46)
                        .m_171488_(-3.5F, -2.75F, -4.375F, 7.0F, 6.0F, 8.75F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(14.8492F, -30.8492F, 0.0F, 0.0F, 0.0F,
                        -0.7854F));
        arch.m_171599_("voussoir7", CubeListBuilder.m_171558_()
                        .m_171514_(189, 46)
                        .m_171488_(-3.5F, -2.75F, -4.25F, 7.0F, 6.0F, 8.5F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(19.4015F, -24.0364F, 0.0F, 0.0F, 0.0F,
                        -1.1781F));
        // Ends the half circle at x 21, the midline of the right upright (18..24), as voussoir0
        // does at -21 on the left.
        arch.m_171599_("voussoir8", CubeListBuilder.m_171558_()
                        .m_171514_(64, 46)
                        .m_171488_(-3.5F, -2.75F, -4.375F, 7.0F, 6.0F, 8.75F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(21.0F, -16.0F, 0.0F, 0.0F, 0.0F,
                        -1.5708F));

        // Veil filling the arch opening: a fixed centre panel plus strips
        PartDefinition veil = partdefinition.m_171599_("veil",
                CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Spans x -12..12 and y -16..8, the square the RADAR constants describe; every veil box
        // shares z -0.5..0.5.
        veil.m_171599_("veilCenter", CubeListBuilder.m_171558_()
                .m_171514_(82, 0)
                .m_171488_(-12.0F, -16.0F, -0.5F, 24.0F, 24.0F, 1.0F,
                        new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Continues from y 8, where veilCenter ends, down to 22, the top of the base slab.
        veil.m_171599_("veil0", CubeListBuilder.m_171558_()
                        .m_171514_(168, 0)
                        .m_171488_(-12.0F, 8.0F, -0.5F, 24.0F, 14.0F, 1.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // veil1 and veil2 fill x from the centre panel's edge at ±12 out to ±17.5, leaving 0.5
        // units to each upright's inner face at ±18.
        veil.m_171599_("veil1", CubeListBuilder.m_171558_()
                        .m_171514_(56, 0)
                        .m_171488_(-17.5F, -16.0F, -0.5F, 5.5F, 38.0F, 1.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        veil.m_171599_("veil2", CubeListBuilder.m_171558_()
                        .m_171514_(69, 0)
                        .m_171488_(12.0F, -16.0F, -0.5F, 5.5F, 38.0F, 1.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // veil3 to veil8 close the rounded top in bands: veil3 runs from -19 to -16, where the
        // centre panel begins, each next band starts 3 further out, and widths shrink 34, 32, 30,
        // 25, 18, 7 to stay inside the voussoirs.
        veil.m_171599_("veil3", CubeListBuilder.m_171558_()
                        .m_171514_(0, 73)
                        .m_171488_(-17.0F, -19.0F, -0.5F, 34.0F, 3.0F, 1.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        veil.m_171599_("veil4", CubeListBuilder.m_171558_()
                        .m_171514_(70, 73)
                        .m_171488_(-16.0F, -22.0F, -0.5F, 32.0F, 3.0F, 1.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        veil.m_171599_("veil5", CubeListBuilder.m_171558_()
                        .m_171514_(136, 73)
                        .m_171488_(-15.0F, -25.0F, -0.5F, 30.0F, 3.0F, 1.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        veil.m_171599_("veil6", CubeListBuilder.m_171558_()
                        .m_171514_(198, 73)
                        .m_171488_(-12.5F, -28.0F, -0.5F, 25.0F, 3.0F, 1.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        veil.m_171599_("veil7", CubeListBuilder.m_171558_()
                        .m_171514_(0, 77)
                        .m_171488_(-9.0F, -31.0F, -0.5F, 18.0F, 3.0F, 1.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Only 2.5 tall so it stops at -33.5, just short of the keystone box's near edge at -37 +
        // 3.25 = -33.75.
        veil.m_171599_("veil8", CubeListBuilder.m_171558_()
                        .m_171514_(38, 77)
                        .m_171488_(-3.5F, -33.5F, -0.5F, 7.0F, 2.5F, 1.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        return LayerDefinition.m_171565_(mesh, 256, 128);
    }

    /**
     * Writes only f_104202_ on veil0..veil8; arch, voussoirs and veilCenter keep their poses. The
     * values stay on the parts until the next call, so m_7695_ draws whatever this wrote last.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount,
            float ageInTicks, float netHeadYaw, float headPitch) {
        // each strip sways along Z with its own phase
        float amp = AMP * Mth.m_14036_(ripple, 0.0F, 1.0F);
        // All strips share the rate 0.45 per tick and differ by a phase step of 1.3 per index,
        // reaching 10.4 for veil8; at ageInTicks 10, veil0 receives 4.5 and veil1 5.8. With ripple
        // 0.5, amp is 0.5 and scales each strip's value; with ripple at 0 or below, every strip is
        // set to 0.
        this.veil0.f_104202_ = amp * Mth.m_14031_(ageInTicks * 0.45F + 0.0F);
        this.veil1.f_104202_ = amp * Mth.m_14031_(ageInTicks * 0.45F + 1.3F);
        this.veil2.f_104202_ = amp * Mth.m_14031_(ageInTicks * 0.45F + 2.6F);
        this.veil3.f_104202_ = amp * Mth.m_14031_(ageInTicks * 0.45F + 3.9F);
        this.veil4.f_104202_ = amp * Mth.m_14031_(ageInTicks * 0.45F + 5.2F);
        this.veil5.f_104202_ = amp * Mth.m_14031_(ageInTicks * 0.45F + 6.5F);
        this.veil6.f_104202_ = amp * Mth.m_14031_(ageInTicks * 0.45F + 7.8F);
        this.veil7.f_104202_ = amp * Mth.m_14031_(ageInTicks * 0.45F + 9.1F);
        // A strip added to the mesh also needs its field, its lookup in the constructor and a line
        // here; one left out keeps whatever f_104202_ it last had.
        this.veil8.f_104202_ = amp * Mth.m_14031_(ageInTicks * 0.45F + 10.4F);
    }

    /**
     * Colour and alpha pass unchanged to both groups, so a tint or fade applies to the arch and
     * veil alike; the veil is drawn second, after the stone.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer,
            int packedLight, int packedOverlay, float red, float green,
            float blue, float alpha) {
        this.arch.m_104306_(poseStack, buffer, packedLight, packedOverlay, red,
                green, blue, alpha);
        this.veil.m_104306_(poseStack, buffer, packedLight, packedOverlay, red,
                green, blue, alpha);
    }
}

/*
 * Builds a flat sheet with a hinged wing on each long edge and animates it from ageInTicks plus an
 * externally set spin. createBodyLayer defines the part "sheet" with the children "wingR" and
 * "wingL", and the constructor looks them up by the same names. pageTexture and glowTexture turn a
 * page id such as an entry of PAGES into resource paths. Callers set spin, after which m_6973_
 * copies it to the sheet and rewrites both wing fields. m_7695_ draws starting from sheet.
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
 * Лист: тонкий бумажный прямоугольник с двумя загнутыми крыльями по краям.
 * Крылья дрожат, как страницы на сквозняке. Весь лист поворачивается вокруг Y
 * на угол {@code spin}, который выставляется снаружи.
 */
public class PasaSheetModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "pasa_sheet"), "main");
    public static final ResourceLocation TEXTURE =
            new ResourceLocation("inomissing", "textures/models/projectiles/pasa_sheet.png");

    /** Набор страниц; для каждой есть своя текстура и текстура свечения. */
    public static final String[] PAGES = {"bahir", "zohar", "atziluth", "assiah", "briah", "yetzirah"};

    /**
     * The id is concatenated as given, so "zohar" yields
     * inomissing:textures/models/projectiles/pasa_page_zohar.png.
     */
    public static ResourceLocation pageTexture(String id) {
        return new ResourceLocation("inomissing", "textures/models/projectiles/pasa_page_" + id + ".png");
    }

    /**
     * This is the same path with "_glow" inserted before the extension, so "zohar" gives
     * pasa_page_zohar_glow.png.
     */
    public static ResourceLocation glowTexture(String id) {
        return new ResourceLocation("inomissing", "textures/models/projectiles/pasa_page_" + id + "_glow.png");
    }

    /** Амплитуда дрожания крыльев. */
    private static final float FLUTTER = 0.10F;

    /** Базовый изгиб крыльев. */
    private static final float CURL = 0.24435F;

    /** Угол поворота, выставляемый снаружи. Корпус поворачивается целиком вокруг Y. */
    public float spin;

    private final ModelPart sheet;
    private final ModelPart wingR;
    private final ModelPart wingL;

    /**
     * The wings are fetched from sheet rather than root because they are defined as its children.
     */
    public PasaSheetModel(ModelPart root) {
        this.sheet = root.m_171324_("sheet");
        this.wingR = sheet.m_171324_("wingR");
        this.wingL = sheet.m_171324_("wingL");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // The sheet is 3 wide, 0.5 thick and 11 long, centred on its origin, and placed 0.3 down
        // the y axis. Its x edges at ±1.5 are where the wings are hinged.
        PartDefinition sheet = root.m_171599_("sheet",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(-1.5F, -0.25F, -5.5F, 3.0F, 0.5F, 11.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.3F, 0.0F));

        // крылья — отдельные узлы, их изгиб пересчитывается при анимации
        sheet.m_171599_("wingR",
                CubeListBuilder.m_171558_()
                        .m_171514_(28, 0).m_171488_(0.0F, -0.25F, -5.5F, 2.5F, 0.5F, 11.0F, new CubeDeformation(0.004F)),
                PartPose.m_171423_(1.5F, 0.0F, 0.0F, 0.0F, 0.0F, -0.2443F));

        // This mirrors wingR: the hinge is at x = -1.5, the cube extends toward -x from 0 to -2.5,
        // and the z angle is +0.2443 instead of -0.2443.
        sheet.m_171599_("wingL",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 12).m_171488_(-2.5F, -0.25F, -5.5F, 2.5F, 0.5F, 11.0F, new CubeDeformation(0.008F)),
                PartPose.m_171423_(-1.5F, 0.0F, 0.0F, 0.0F, 0.0F, 0.2443F));

        // The texture offsets (0,0), (28,0) and (0,12) are laid out for the 64 by 32 size given
        // here.
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // spin only reaches the sheet when this method runs, so it must be assigned before this
        // call for the frame in which it should show. It is copied unchanged and never wrapped or
        // clamped.
        sheet.f_104204_ = spin;

        // дрожание как у пёрышка — тихая синусоида
        float flutter = Mth.m_14031_(ageInTicks * 1.3F) * FLUTTER;
        // Both wings get the same flutter added on top of mirrored curls of -CURL and +CURL. With
        // flutter = 0.10, wingR is -0.14435 and wingL is 0.34435. These values overwrite the
        // ±0.2443 angles set in createBodyLayer.
        wingR.f_104205_ = -CURL + flutter;
        wingL.f_104205_ = CURL + flutter;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        // Drawing starts at sheet, the top part, which holds both wings as children.
        sheet.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}

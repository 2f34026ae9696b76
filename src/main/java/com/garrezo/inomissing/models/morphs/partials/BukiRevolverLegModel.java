/*
 * Builds and animates a humanoid morph model whose only geometry hangs from the "right_leg" part:
 * an octagonal gun made of barrel, muzzle and collar rings plus a sight, and a pale box.
 * createBodyLayer defines the mesh, and the constructor looks up its named children. The public
 * field morph drives two eased curves: grown() scales the gun, and whiteness() sets the opacity of
 * a white texture pass. m_6973_ stores the entity and applies the morph, and m_7695_ then runs
 * f_102813_ through the given buffer, the white pass, and an ability overlay for right-handed
 * entities whose stats report black leg. First-person rendering hands the same part to
 * FirstPersonLimbs.graftedLeg, while grafting onto hands is always declined.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.FirstPersonLimbs;
import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.awt.Color;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;
import xyz.pixelatedw.mineminenomi.data.entity.stats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.stats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModRenderTypes;

public class BukiRevolverLegModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "buki_revolver_leg"), "main");
    /**
     * Morph progress, read by grown() and whiteness(). Both curves clamp their inputs, so values
     * outside 0 to 1 act like the nearest end. The default of 1 gives a full-size gun and no white
     * pass.
     */
    public float morph = 1F;
    public static final int CAST_TICKS = 5;

    /**
     * Texture used for the translucent white pass over the leg.
     */
    public static final ResourceLocation WHITE = new ResourceLocation("inomissing", "textures/models/morphs/buki_white.png");
    //***********************
    //        meshdefs
    //***********************

    private final ModelPart legGun;
    private final ModelPart legBarrel;
    private final ModelPart legBarrel0;
    private final ModelPart legBarrel1;
    private final ModelPart legBarrel2;
    private final ModelPart legBarrel3;
    private final ModelPart legMuzzle;
    private final ModelPart legMuzzle0;
    private final ModelPart legMuzzle1;
    private final ModelPart legMuzzle2;
    private final ModelPart legMuzzle3;
    private final ModelPart legCollar;
    private final ModelPart legCollar0;
    private final ModelPart legCollar1;
    private final ModelPart legCollar2;
    private final ModelPart legCollar3;
    private final ModelPart legSight;
    private final ModelPart rightPale;
    /**
     * Set by m_6973_ and read by m_7695_, which receives no entity of its own. It stays null until
     * m_6973_ has run, and while it is null the ability coating is skipped.
     */
    private @Nullable LivingEntity renderedEntity;

    /**
     * The gun and the pale overlay both hang off the right leg.
     */
    public BukiRevolverLegModel(ModelPart root) {
        super(root);
        // legGun and right_pale are fetched by name from f_102813_, and each name must match the
        // one given in createBodyLayer, where both sit under "right_leg".
        legGun = f_102813_.m_171324_("legGun");
        // Barrel, muzzle and collar each consist of four copies turned 45deg apart around Y.
        legBarrel = legGun.m_171324_("legBarrel");
        legBarrel0 = legBarrel.m_171324_("legBarrel0");
        legBarrel1 = legBarrel.m_171324_("legBarrel1");
        legBarrel2 = legBarrel.m_171324_("legBarrel2");
        legBarrel3 = legBarrel.m_171324_("legBarrel3");
        legMuzzle = legGun.m_171324_("legMuzzle");
        legMuzzle0 = legMuzzle.m_171324_("legMuzzle0");
        legMuzzle1 = legMuzzle.m_171324_("legMuzzle1");
        legMuzzle2 = legMuzzle.m_171324_("legMuzzle2");
        legMuzzle3 = legMuzzle.m_171324_("legMuzzle3");
        legCollar = legGun.m_171324_("legCollar");
        legCollar0 = legCollar.m_171324_("legCollar0");
        legCollar1 = legCollar.m_171324_("legCollar1");
        legCollar2 = legCollar.m_171324_("legCollar2");
        legCollar3 = legCollar.m_171324_("legCollar3");
        legSight = legGun.m_171324_("legSight");
        rightPale = f_102813_.m_171324_("right_pale");
    }

    // ***********************
    // createbodylayer
    // ***********************
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Head, body, arms and the left leg get empty cube lists and only keep their pivot
        // offsets, so the right leg's children carry all of the geometry.
        partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        partdefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));

        PartDefinition right_leg = partdefinition.m_171599_("right_leg",
                CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));

        // legGun itself is a thin 4.6 by 1.2 by 4.6 band grown by 0.15 on every side, and the
        // barrel, muzzle and collar groups each sit 1.3 units toward -x from it.
        PartDefinition leg_gun = right_leg.m_171599_("legGun",
                CubeListBuilder.m_171558_()
                        .m_171514_(40, 0)
                        .m_171488_(-2.3F, -0.8F, -2.3F, 4.6F, 1.2F, 4.6F, new CubeDeformation(0.15F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        PartDefinition legBarrel = leg_gun.m_171599_("legBarrel", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.3F, 0.0F, 0.0F));
        // The box depth over width is 2.982 / 7.2 ≈ 0.414, the tangent of 22.5°, so four such
        // rectangles turned 45° apart outline a regular octagon. The muzzle (3.231 / 7.8) and
        // collar (2.734 / 6.6) keep the same ratio. The barrel spans y 1.6 to 11.2.
        legBarrel.m_171599_("legBarrel0",
                CubeListBuilder.m_171558_().m_171514_(19, 0).m_171488_(-3.6F, 1.6F, -1.491F, 7.2F, 9.6F, 2.982F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        legBarrel.m_171599_("legBarrel1",
                CubeListBuilder.m_171558_().m_171514_(19, 0).m_171488_(-3.6F, 1.6F, -1.491F, 7.2F, 9.6F, 2.982F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));
        legBarrel.m_171599_("legBarrel2",
                CubeListBuilder.m_171558_().m_171514_(19, 0).m_171488_(-3.6F, 1.6F, -1.491F, 7.2F, 9.6F, 2.982F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.5708F, 0.0F));
        legBarrel.m_171599_("legBarrel3",
                CubeListBuilder.m_171558_().m_171514_(19, 0).m_171488_(-3.6F, 1.6F, -1.491F, 7.2F, 9.6F, 2.982F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 2.3562F, 0.0F));

        PartDefinition legMuzzle = leg_gun.m_171599_("legMuzzle", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.3F, 0.0F, 0.0F));
        legMuzzle.m_171599_("legMuzzle0",
                CubeListBuilder.m_171558_().m_171514_(59, 0).m_171488_(-3.9F, 10.9F, -1.615F, 7.8F, 1.1F, 3.231F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Muzzle and collar copies 1 to 3 grow by 0.02, 0.04 and 0.06, so their top and bottom
        // faces, which would otherwise share one plane, are spread slightly apart. The muzzle ring
        // spans y 10.9 to 12.0, overlapping the barrel's end.
        legMuzzle.m_171599_("legMuzzle1",
                CubeListBuilder.m_171558_().m_171514_(59, 0).m_171488_(-3.9F, 10.9F, -1.615F, 7.8F, 1.1F, 3.231F, new CubeDeformation(0.02F)),
            PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));
        legMuzzle.m_171599_("legMuzzle2",
                CubeListBuilder.m_171558_().m_171514_(59, 0).m_171488_(-3.9F, 10.9F, -1.615F, 7.8F, 1.1F, 3.231F, new CubeDeformation(0.04F)),
            PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.5708F, 0.0F));
        legMuzzle.m_171599_("legMuzzle3",
                CubeListBuilder.m_171558_().m_171514_(59, 0).m_171488_(-3.9F, 10.9F, -1.615F, 7.8F, 1.1F, 3.231F, new CubeDeformation(0.06F)),
            PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 2.3562F, 0.0F));

        PartDefinition legCollar = leg_gun.m_171599_("legCollar", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.3F, 0.0F, 0.0F));
        legCollar.m_171599_("legCollar0",
                CubeListBuilder.m_171558_().m_171514_(82, 0).m_171488_(-3.3F, -0.2F, -1.367F, 6.6F, 2.1F, 2.734F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        legCollar.m_171599_("legCollar1",
                CubeListBuilder.m_171558_().m_171514_(82, 0).m_171488_(-3.3F, -0.2F, -1.367F, 6.6F, 2.1F, 2.734F, new CubeDeformation(0.02F)),
            PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));
        legCollar.m_171599_("legCollar2",
                CubeListBuilder.m_171558_().m_171514_(82, 0).m_171488_(-3.3F, -0.2F, -1.367F, 6.6F, 2.1F, 2.734F, new CubeDeformation(0.04F)),
            PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.5708F, 0.0F));
        legCollar.m_171599_("legCollar3",
                CubeListBuilder.m_171558_().m_171514_(82, 0).m_171488_(-3.3F, -0.2F, -1.367F, 6.6F, 2.1F, 2.734F, new CubeDeformation(0.06F)),
            PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 2.3562F, 0.0F));

        // The sight is two boxes, a 1.1 by 2.4 by 2.4 base and a 0.6 by 0.8 by 0.8 post, offset by
        // (-5, 4.6, 0) from legGun.
        leg_gun.m_171599_("legSight",
                CubeListBuilder.m_171558_()
                        .m_171514_(101, 0)
                        .m_171488_(-1.1F, -1.2F, -1.2F, 1.1F, 2.4F, 2.4F, new CubeDeformation(0.0F))
                        .m_171514_(108, 0)
                        .m_171488_(-0.6F, -2.0F, -0.4F, 0.6F, 0.8F, 0.8F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-5.0F, 4.6F, 0.0F));

        // right_pale is a plain 4.6 by 12.65 by 4.6 box at the leg origin. applyMorph hides it,
        // and renderWhite shows it only during its own pass.
        right_leg.m_171599_("right_pale",
                CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.3F, -0.4F, -2.3F, 4.6F, 12.65F, 4.6F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        partdefinition.m_171599_("left_leg",
                CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));

        // Every UV offset used above, from 0 to 108 on the u axis, fits inside this 128 by 128
        // texture size.
        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }



    // ***********************
    // renderer
    // ***********************

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        this.renderedEntity = entity;
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // applyMorph runs last, so its scale and pale flag are the final values set here, after
        // the pivot reset and the superclass call.
        applyMorph();
    }

    @Override
    public void m_7695_(PoseStack stack, VertexConsumer buffer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        // Applied again so that a change to morph made since m_6973_ shows up in this pass.
        applyMorph();
        f_102813_.m_104306_(stack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        // The white pass and the coating take their buffer source from
        // Minecraft.m_91087_().m_91269_().m_110104_() rather than from the buffer passed in, and
        // both run after the main pass of f_102813_.
        renderWhite(stack, Minecraft.m_91087_().m_91269_().m_110104_(), packedLight, f_102813_);
        LivingEntity ent = renderedEntity;
        // Ability coating on the leg, only for right-handed black leg users.
        if (ent != null && ent.m_5737_() == HumanoidArm.RIGHT && isBlackLeg(ent)) {
            ArmCoating.onNailedLimb(ent).ifPresent(coat -> coat(f_102813_, coat, stack,
                    Minecraft.m_91087_().m_91269_().m_110104_(), packedLight));
        }
    }

    /**
     * First-person view: only the right leg is grafted in, and only when {@code isRightArm} is set.
     */
    public boolean renderFirstPersonArm(PoseStack stack, VertexConsumer buffer, int packedLight,
                                        int packedOverlay, float red, float green, float blue, float alpha,
                                        HumanoidArm arm, boolean isRightArm) {
        // When isRightArm is false, this returns false before applyMorph, without touching the
        // model.
        if (!isRightArm) return false;
        applyMorph();
        // f_102813_ is passed only when arm is RIGHT, while LEFT passes null, and graftedLeg's
        // boolean is returned unchanged.
        return FirstPersonLimbs.graftedLeg(stack, buffer, packedLight, packedOverlay,
                red, green, blue, alpha, arm, arm == HumanoidArm.RIGHT ? f_102813_ : null);
    }

    /**
     * Returns false for every entity, whatever its state, and renderGraftOn's empty body matches
     * that.
     */
    public boolean graftOnHands(LivingEntity entity) {
        return false;
    }

    /** See {@link #graftOnHands}: never grafted onto hands, so nothing is drawn. */
    public void renderGraftOn(LivingEntity entity, ModelPart part, HumanoidArm arm, PoseStack stack,
                              MultiBufferSource buffer, int packedLight,
                              @Nullable AbilityOverlay overlay) {
    }

    /** Eased growth of the gun, from morph 0.25 to 0.85. */
    private float grown() {
        // Maps morph 0.25 to 0.85 onto 0 to 1 before easing. Morph 0.55 gives 0.3 / 0.6 = 0.5 and
        // smooth(0.5) = 0.5. Morph 0.25 or below gives 0, and 0.85 or above gives 1.
        return smooth((morph - 0.25F) / 0.6F);
    }

    /**
     * White flash strength: rises until morph 0.25 and fades out from 0.7 to 1.0.
     */
    private float whiteness() {
        // Takes the minimum of a rising and a falling curve. Morph 0.125 gives min(0.5, 1) = 0.5,
        // and morph 0.5 gives min(1, 1) = 1. Morph 0.85 gives (0.15 / 0.3) = 0.5, so min(1, 0.5) =
        // 0.5. Morph 1 gives 0, so the white pass is skipped at the default morph.
        return Math.min(smooth(morph / 0.25F), 1F - smooth((morph - 0.7F) / 0.3F));
    }

    /**
     * Clamps t to 0 to 1, then applies 3t² − 2t³, which runs from 0 to 1 with zero slope at both
     * ends. For example, t = 0.25 gives 0.0625 × 2.5 = 0.15625.
     */
    private static float smooth(float t) {
        t = Mth.m_14036_(t, 0F, 1F);
        return t * t * (3F - 2F * t);
    }

    private void applyMorph() {
        // Keep a tiny minimum scale so the gun never collapses to zero.
        float s = Math.max(0.001F, grown());
        // The same s goes into all three of legGun's f_233553_, f_233554_ and f_233555_ fields, so
        // the gun keeps its proportions while scaling.
        legGun.f_233553_ = s;
        legGun.f_233554_ = s;
        legGun.f_233555_ = s;
        // Reset to hidden on every call, so right_pale appears only inside renderWhite.
        rightPale.f_104207_ = false;
    }

    /** Draws the given parts again with the white texture, including the pale overlay. */
    private void renderWhite(PoseStack stack, MultiBufferSource buffer, int packedLight, ModelPart... part) {
        float wa = whiteness();
        // At whiteness 0.01 or below, the whole pass is skipped and right_pale stays hidden.
        if (wa <= 0.01F) return;
        rightPale.f_104207_ = true; // the pale is only visible during the white pass
        // Each part is drawn with white vertex colour and alpha wa × 0.92, so full whiteness caps
        // at 0.92 and wa 0.5 gives 0.46. The overlay is always OverlayTexture.f_118083_, not the
        // caller's packedOverlay.
        VertexConsumer vc = buffer.m_6299_(RenderType.m_110473_(WHITE));
        for (ModelPart p : part) p.m_104306_(stack, vc, packedLight, OverlayTexture.f_118083_,
                1F, 1F, 1F, wa * 0.92F);
        // Hidden again after the loop, so the coating pass that m_7695_ runs next on f_102813_
        // does not include the pale box.
        rightPale.f_104207_ = false;
    }

    private static boolean isSlimArms(@Nullable LivingEntity entity) {
        // Null and non-player entities fail the instanceof test and give false, and only the exact
        // string "slim" matches.
        return entity instanceof AbstractClientPlayer p && "slim".equals(p.m_108564_());
    }

    private static boolean isBlackLeg(LivingEntity entity) {
        // An entity without the stats capability gives false, so it never gets the coating.
        return EntityStatsCapability.get(entity).map(IEntityStats::isBlackLeg).orElse(false);
    }

    /** Draws the overlay texture over the limb, with alpha floored at 90%. */
    private static void coat(ModelPart limb, AbilityOverlay overlay, PoseStack stack,
                             MultiBufferSource buffer, int packedLight) {
        // A null texture skips the coating entirely.
        if (overlay.getTexture() == null) return;
        Color color = overlay.getColor();
        // RGB goes from 0 to 255 down to 0 to 1, and alpha is floored at 0.9. A colour alpha of
        // 128 gives 0.502, which is raised to 0.9, while 255 gives 1.0.
        limb.m_104306_(stack, buffer.m_6299_(ModRenderTypes.getAbilityHand(overlay.getTexture())),
                packedLight, OverlayTexture.f_118083_, color.getRed() / 255F, color.getGreen() / 255F,
                color.getBlue() / 255F, Math.max(0.9F, color.getAlpha() / 255F));
    }
}

/*
 * Builds and animates a morph model whose only visible geometry is a flat disc hung behind the
 * head part (with a second ring of small cubes as its child) and an enlarged right arm carrying a
 * hand child, while the other humanoid parts are defined empty. createBodyLayer produces the mesh,
 * and the constructor's field initializers look up the three named child parts inside the baked
 * root. Callers write the public shock and meditate fields; m_6973_ turns them into two blended
 * poses layered on the base humanoid pose, and posePlayer repeats the same arithmetic on any
 * HumanoidModel so another model can match. m_7695_ draws head and right arm twice, the second
 * time with the glow texture, and renderGraftOn draws one arm the same way, plus an optional
 * coating.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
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

/**
 * Animation state lives on the instance in shock and meditate, so every pose m_6973_ produces
 * reflects whatever values were last written before the call; posePlayer reads the same two fields
 * from an instance passed as state. The type parameter is only bounded by LivingEntity and is not
 * used beyond the m_6973_ signature.
 */
public class DaibutsuSmileArmModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft {

    /**
     * Both m_7695_ and renderGraftOn draw the same parts a second time with this texture, using
     * the same UV offsets from createBodyLayer that the first pass uses, so this image is sampled
     * with the same 128 by 128 layout as the base texture.
     */
    public static final ResourceLocation GLOW_TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/daibutsu_smile_arm_glow.png");
    /**
     * Pairs the "daibutsu_smile_arm" id with the "main" layer name; the ModelPart given to the
     * constructor must contain children named dHalo, dFlare and dHand as createBodyLayer defines
     * them, or the field lookups fail.
     */
    public static final ModelLayerLocation LAYER_LOCATION
            = new ModelLayerLocation(new ResourceLocation("inomissing", "daibutsu_smile_arm"), "main");
    /**
     * Floor of the scale applied to the right arm's f_104203_ at the start of the pose: with no
     * shock or meditation active the base value is multiplied by 0.6, and the factor climbs
     * linearly to 1.0 as medFadeSync reaches 1, for example 0.8 at medFadeSync 0.5.
     */
    public static final float HEAVY = 0.6F;
    /**
     * Full vertical shift added to the f_104201_ of six parts when meditation is at full weight;
     * the shift is medFade times this value, so medFade 0.5 adds 3.55.
     */
    public static final float SIT = 7.1F;
    /**
     * Used twice: as the tuck applied against ki (ki 1 gives armTuck -0.35) and as the extra
     * right-arm f_104204_ added per unit of smileCharged. The meditation blend for the right arm
     * uses a literal -0.35 of the same size, so changing this constant does not move that target.
     */
    public static final float MED_RX = 0.35F;
    /**
     * Only used doubled: smileCharged 1 adds 0.3 to armTuck. The right arm's meditation target of
     * -0.15 is a separate literal of the same size and does not follow this constant.
     */
    public static final float MED_RY = 0.15F;

    /**
     * Progress of the shock animation, read clamped to 0..1. Rough timeline: 0 to 0.35 ki rises,
     * 0.35 to 0.5 ki hands over to smileCharged, 0.5 to 0.62 smileCharged holds at 1, 0.62 to 1 it
     * fades out. Both 0 and any value of 1 or more yield ki 0 and smileCharged 0, so the neutral
     * pose is reached at either end.
     */
    public float   shock    = 0.0F;
    /**
     * Progress of the meditation pose, read clamped to 0..1; it reaches full weight only between
     * 0.1 and 0.9, and 0 or 1 give no weight at all.
     */
    public float   meditate = 0.0F;

    /**
     * Field initializers run after super(root) returns, so these three lookups depend on f_102808_
     * and f_102811_ already being assigned by the superclass constructor; the names must match the
     * ones used in createBodyLayer exactly.
     */
    private final ModelPart dHalo  = this.f_102808_.m_171324_("dHalo");
    /**
     * dFlare is looked up under dHalo, not under f_102808_ directly, mirroring the nesting in
     * createBodyLayer; m_6973_ writes both its visibility flag and its f_104205_ each call.
     */
    private final ModelPart dFlare = this.dHalo.m_171324_("dFlare");
    /**
     * dHand sits under f_102811_, the part that receives the right_arm cubes, so any rotation
     * written to f_102811_ also carries the hand before m_6973_ adds the hand's own rotation.
     */
    private final ModelPart dHand  = this.f_102811_.m_171324_("dHand");

    /**
     * root must be baked from a layer shaped like createBodyLayer's output; the field lookups
     * above run right after this call and need the dHalo, dFlare and dHand children to exist.
     */
    public DaibutsuSmileArmModel(ModelPart root) {
        super(root);
    }

    /**
     * Builds the layer from a stock humanoid mesh and then defines every standard part again, so
     * only the halo, flare, right arm and hand carry cubes. Each m_171514_ sets the texture offset
     * for the m_171488_ cube that follows it, and each cube is given as origin x, y, z then size
     * x, y, z with zero deformation.
     */
    public static LayerDefinition createBodyLayer() {
        // The base humanoid mesh supplies the root that the named parts below are attached to; the
        // parts added under the same names afterwards use their own cube lists and pivots.
        MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition part = mesh.m_171576_();

        // Head is an empty cube list at the origin; all geometry drawn through f_102808_ comes
        // from its dHalo child, which is why m_7695_ rendering f_102808_ shows only the disc.
        PartDefinition head = part.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The disc is stacked from 0.5-high, 0.4-deep slabs running from y -6 to 6, widths growing
        // toward 12 at the middle and mirrored about x 0; a thinner 0.18-deep outline sits at z
        // 0.12, and groups of three shrinking cubes (0.9, 0.6, 0.36) are spaced around the rim.
        // The pose offset (0, -4.4, 4.75) places the disc relative to the head's pivot, and
        // m_6973_ only ever rocks it through f_104205_.
        PartDefinition dHalo = head.m_171599_("dHalo", CubeListBuilder.m_171558_()
                        .m_171514_(54, 45)
                        .m_171488_(-1.75F, -6.0F, 0.0F, 3.5F, 0.5F, 0.4F, new CubeDeformation(0.0F))
                        .m_171514_(108, 42)
                        .m_171488_(-3.0F, -5.5F, 0.0F, 6.0F, 0.5F, 0.4F, new CubeDeformation(0.0F))
                        .m_171514_(76, 42)
                        .m_171488_(-3.75F, -5.0F, 0.0F, 7.5F, 0.5F, 0.4F, new CubeDeformation(0.0F))
                        .m_171514_(40, 42)
                        .m_171488_(-4.25F, -4.5F, 0.0F, 8.5F, 0.5F, 0.4F, new CubeDeformation(0.0F))
                        .m_171514_(0, 42)
                        .m_171488_(-4.75F, -4.0F, 0.0F, 9.5F, 0.5F, 0.4F, new CubeDeformation(0.0F))
                        .m_171514_(67, 41)
                        .m_171488_(-5.0F, -3.5F, 0.0F, 10.0F, 0.5F, 0.4F, new CubeDeformation(0.0F))
                        .m_171514_(23, 41)
                        .m_171488_(-5.25F, -3.0F, 0.0F, 10.5F, 0.5F, 0.4F, new CubeDeformation(0.0F))
                        .m_171514_(96, 40)
                        .m_171488_(-5.5F, -2.5F, 0.0F, 11.0F, 0.5F, 0.4F, new CubeDeformation(0.0F))
                        .m_171514_(0, 40)
                        .m_171488_(-5.75F, -2.0F, 0.0F, 11.5F, 0.5F, 0.4F, new CubeDeformation(0.0F))
                        .m_171514_(24, 40)
                        .m_171488_(-5.75F, -1.5F, 0.0F, 11.5F, 0.5F, 0.4F, new CubeDeformation(0.0F))
                        .m_171514_(25, 38)
                        .m_171488_(-6.0F, -1.0F, 0.0F, 12.0F, 0.5F, 0.4F, new CubeDeformation(0.0F))
                        .m_171514_(50, 38)
                        .m_171488_(-6.0F, -0.5F, 0.0F, 12.0F, 0.5F, 0.4F, new CubeDeformation(0.0F))
                        .m_171514_(75, 38)
                        .m_171488_(-6.0F, 0.0F, 0.0F, 12.0F, 0.5F, 0.4F, new CubeDeformation(0.0F))
                        .m_171514_(100, 38)
                        .m_171488_(-6.0F, 0.5F, 0.0F, 12.0F, 0.5F, 0.4F, new CubeDeformation(0.0F))
                        .m_171514_(48, 40)
                        .m_171488_(-5.75F, 1.0F, 0.0F, 11.5F, 0.5F, 0.4F, new CubeDeformation(0.0F))
                        .m_171514_(72, 40)
                        .m_171488_(-5.75F, 1.5F, 0.0F, 11.5F, 0.5F, 0.4F, new CubeDeformation(0.0F))
                        .m_171514_(0, 41)
                        .m_171488_(-5.5F, 2.0F, 0.0F, 11.0F, 0.5F, 0.4F, new CubeDeformation(0.0F))
                        .m_171514_(45, 41)
                        .m_171488_(-5.25F, 2.5F, 0.0F, 10.5F, 0.5F, 0.4F, new CubeDeformation(0.0F))
                        .m_171514_(88, 41)
                        .m_171488_(-5.0F, 3.0F, 0.0F, 10.0F, 0.5F, 0.4F, new CubeDeformation(0.0F))
                        .m_171514_(20, 42)
                        .m_171488_(-4.75F, 3.5F, 0.0F, 9.5F, 0.5F, 0.4F, new CubeDeformation(0.0F))
                        .m_171514_(58, 42)
                        .m_171488_(-4.25F, 4.0F, 0.0F, 8.5F, 0.5F, 0.4F, new CubeDeformation(0.0F))
                        .m_171514_(92, 42)
                        .m_171488_(-3.75F, 4.5F, 0.0F, 7.5F, 0.5F, 0.4F, new CubeDeformation(0.0F))
                        .m_171514_(0, 43)
                        .m_171488_(-3.0F, 5.0F, 0.0F, 6.0F, 0.5F, 0.4F, new CubeDeformation(0.0F))
                        .m_171514_(62, 45)
                        .m_171488_(-1.75F, 5.5F, 0.0F, 3.5F, 0.5F, 0.4F, new CubeDeformation(0.0F))
                        .m_171514_(70, 45)
                        .m_171488_(-1.75F, -6.6F, 0.12F, 3.5F, 0.5F, 0.18F, new CubeDeformation(0.0F))
                        .m_171514_(99, 45)
                        .m_171488_(-3.0F, -6.1F, 0.12F, 2.25F, 0.5F, 0.18F, new CubeDeformation(0.0F))
                        .m_171514_(104, 45)
                        .m_171488_(0.75F, -6.1F, 0.12F, 2.25F, 0.5F, 0.18F, new CubeDeformation(0.0F))
                        .m_171514_(0, 46)
                        .m_171488_(-3.75F, -5.6F, 0.12F, 1.25F, 0.5F, 0.18F, new CubeDeformation(0.0F))
                        .m_171514_(3, 46)
                        .m_171488_(2.5F, -5.6F, 0.12F, 1.25F, 0.5F, 0.18F, new CubeDeformation(0.0F))
                        .m_171514_(6, 46)
                        .m_171488_(-4.5F, -5.1F, 0.12F, 1.25F, 0.5F, 0.18F, new CubeDeformation(0.0F))
                        .m_171514_(9, 46)
                        .m_171488_(3.25F, -5.1F, 0.12F, 1.25F, 0.5F, 0.18F, new CubeDeformation(0.0F))
                        .m_171514_(12, 46)
                        .m_171488_(-5.0F, -4.6F, 0.12F, 1.0F, 0.5F, 0.18F, new CubeDeformation(0.0F))
                        .m_171514_(15, 46)
                        .m_171488_(4.0F, -4.6F, 0.12F, 1.0F, 0.5F, 0.18F, new CubeDeformation(0.0F))
                        .m_171514_(42, 46)
                        .m_171488_(-5.25F, -4.1F, 0.12F, 0.75F, 0.5F, 0.18F, new CubeDeformation(0.0F))
                        .m_171514_(44, 46)
                        .m_171488_(4.5F, -4.1F, 0.12F, 0.75F, 0.5F, 0.18F, new CubeDeformation(0.0F))
                        .m_171514_(18, 46)
                        .m_171488_(-5.75F, -3.6F, 0.12F, 1.0F, 0.5F, 0.18F, new CubeDeformation(0.0F))
                        .m_171514_(21, 46)
                        .m_171488_(4.75F, -3.6F, 0.12F, 1.0F, 0.5F, 0.18F, new CubeDeformation(0.0F))
                        .m_171514_(46, 46)
                        .m_171488_(-6.0F, -3.1F, 0.12F, 0.75F, 0.5F, 0.18F, new CubeDeformation(0.0F))
                        .m_171514_(48, 46)
                        .m_171488_(5.25F, -3.1F, 0.12F, 0.75F, 0.5F, 0.18F, new CubeDeformation(0.0F))
                        .m_171514_(50, 46)
                        .m_171488_(-6.25F, -2.6F, 0.12F, 0.75F, 0.5F, 0.18F, new CubeDeformation(0.0F))
                        .m_171514_(52, 46)
                        .m_171488_(5.5F, -2.6F, 0.12F, 0.75F, 0.5F, 0.18F, new CubeDeformation(0.0F))
                        .m_171514_(54, 46)
                        .m_171488_(-6.25F, -2.1F, 0.12F, 0.75F, 0.5F, 0.18F, new CubeDeformation(0.0F))
                        .m_171514_(56, 46)
                        .m_171488_(5.5F, -2.1F, 0.12F, 0.75F, 0.5F, 0.18F, new CubeDeformation(0.0F))
                        .m_171514_(58, 46)
                        .m_171488_(-6.5F, -1.6F, 0.12F, 0.75F, 0.5F, 0.18F, new CubeDeformation(0.0F))
                        .m_171514_(60, 46)
                        .m_171488_(5.75F, -1.6F, 0.12F, 0.75F, 0.5F, 0.18F, new CubeDeformation(0.0F))
                        .m_171514_(62, 46)
                        .m_171488_(-6.5F, -1.1F, 0.12F, 0.75F, 0.5F, 0.18F, new CubeDeformation(0.0F))
                        .m_171514_(64, 46)
                        .m_171488_(5.75F, -1.1F, 0.12F, 0.75F, 0.5F, 0.18F, new CubeDeformation(0.0F))
                        .m_171514_(66, 46)
                        .m_171488_(-6.5F, -0.6F, 0.12F, 0.5F, 0.5F, 0.18F, new CubeDeformation(0.0F))
                        .m_171514_(68, 46)
                        .m_171488_(6.0F, -0.6F, 0.12F, 0.5F, 0.5F, 0.18F, new CubeDeformation(0.0F))
                        .m_171514_(70, 46)
                        .m_171488_(-6.5F, -0.1F, 0.12F, 0.5F, 0.5F, 0.18F, new CubeDeformation(0.0F))
                        .m_171514_(72, 46)
                        .m_171488_(6.0F, -0.1F, 0.12F, 0.5F, 0.5F, 0.18F, new CubeDeformation(0.0F))
                        .m_171514_(74, 46)
                        .m_171488_(-6.5F, 0.4F, 0.12F, 0.75F, 0.5F, 0.18F, new CubeDeformation(0.0F))
                        .m_171514_(76, 46)
                        .m_171488_(5.75F, 0.4F, 0.12F, 0.75F, 0.5F, 0.18F, new CubeDeformation(0.0F))
                        .m_171514_(78, 46)
                        .m_171488_(-6.5F, 0.9F, 0.12F, 0.75F, 0.5F, 0.18F, new CubeDeformation(0.0F))
                        .m_171514_(80, 46)
                        .m_171488_(5.75F, 0.9F, 0.12F, 0.75F, 0.5F, 0.18F, new CubeDeformation(0.0F))
                        .m_171514_(82, 46)
                        .m_171488_(-6.5F, 1.4F, 0.12F, 0.75F, 0.5F, 0.18F, new CubeDeformation(0.0F))
                        .m_171514_(84, 46)
                        .m_171488_(5.75F, 1.4F, 0.12F, 0.75F, 0.5F, 0.18F, new CubeDeformation(0.0F))
                        .m_171514_(86, 46)
                        .m_171488_(-6.25F, 1.9F, 0.12F, 0.75F, 0.5F, 0.18F, new CubeDeformation(0.0F))
                        .m_171514_(88, 46)
                        .m_171488_(5.5F, 1.9F, 0.12F, 0.75F, 0.5F, 0.18F, new CubeDeformation(0.0F))
                        .m_171514_(90, 46)
                        .m_171488_(-6.0F, 2.4F, 0.12F, 0.75F, 0.5F, 0.18F, new CubeDeformation(0.0F))
                        .m_171514_(92, 46)
                        .m_171488_(5.25F, 2.4F, 0.12F, 0.75F, 0.5F, 0.18F, new CubeDeformation(0.0F))
                        .m_171514_(94, 46)
                        .m_171488_(-5.75F, 2.9F, 0.12F, 0.75F, 0.5F, 0.18F, new CubeDeformation(0.0F))
                        .m_171514_(96, 46)
                        .m_171488_(5.0F, 2.9F, 0.12F, 0.75F, 0.5F, 0.18F, new CubeDeformation(0.0F))
                        .m_171514_(98, 46)
                        .m_171488_(-5.5F, 3.4F, 0.12F, 0.75F, 0.5F, 0.18F, new CubeDeformation(0.0F))
                        .m_171514_(100, 46)
                        .m_171488_(4.75F, 3.4F, 0.12F, 0.75F, 0.5F, 0.18F, new CubeDeformation(0.0F))
                        .m_171514_(24, 46)
                        .m_171488_(-5.25F, 3.9F, 0.12F, 1.0F, 0.5F, 0.18F, new CubeDeformation(0.0F))
                        .m_171514_(27, 46)
                        .m_171488_(4.25F, 3.9F, 0.12F, 1.0F, 0.5F, 0.18F, new CubeDeformation(0.0F))
                        .m_171514_(30, 46)
                        .m_171488_(-4.75F, 4.4F, 0.12F, 1.0F, 0.5F, 0.18F, new CubeDeformation(0.0F))
                        .m_171514_(33, 46)
                        .m_171488_(3.75F, 4.4F, 0.12F, 1.0F, 0.5F, 0.18F, new CubeDeformation(0.0F))
                        .m_171514_(36, 46)
                        .m_171488_(-4.25F, 4.9F, 0.12F, 1.25F, 0.5F, 0.18F, new CubeDeformation(0.0F))
                        .m_171514_(39, 46)
                        .m_171488_(3.0F, 4.9F, 0.12F, 1.25F, 0.5F, 0.18F, new CubeDeformation(0.0F))
                        .m_171514_(119, 45)
                        .m_171488_(-3.5F, 5.4F, 0.12F, 1.75F, 0.5F, 0.18F, new CubeDeformation(0.0F))
                        .m_171514_(123, 45)
                        .m_171488_(1.75F, 5.4F, 0.12F, 1.75F, 0.5F, 0.18F, new CubeDeformation(0.0F))
                        .m_171514_(12, 44)
                        .m_171488_(-2.5F, 5.9F, 0.12F, 5.0F, 0.5F, 0.18F, new CubeDeformation(0.0F))
                        .m_171514_(94, 36)
                        .m_171488_(6.5286F, 0.9501F, 0.115F, 0.9F, 0.9F, 0.22F, new CubeDeformation(0.0F))
                        .m_171514_(102, 46)
                        .m_171488_(7.4632F, 1.2562F, 0.115F, 0.6F, 0.6F, 0.22F, new CubeDeformation(0.0F))
                        .m_171514_(104, 46)
                        .m_171488_(8.1717F, 1.4933F, 0.115F, 0.36F, 0.36F, 0.22F, new CubeDeformation(0.0F))
                        .m_171514_(97, 36)
                        .m_171488_(5.4684F, 3.5095F, 0.115F, 0.9F, 0.9F, 0.22F, new CubeDeformation(0.0F))
                        .m_171514_(106, 46)
                        .m_171488_(6.2836F, 4.104F, 0.102F, 0.6F, 0.6F, 0.22F, new CubeDeformation(0.0F))
                        .m_171514_(108, 46)
                        .m_171488_(6.9025F, 4.5573F, 0.115F, 0.36F, 0.36F, 0.22F, new CubeDeformation(0.0F))
                        .m_171514_(100, 36)
                        .m_171488_(3.5095F, 5.4684F, 0.115F, 0.9F, 0.9F, 0.22F, new CubeDeformation(0.0F))
                        .m_171514_(110, 46)
                        .m_171488_(4.104F, 6.2836F, 0.102F, 0.6F, 0.6F, 0.22F, new CubeDeformation(0.0F))
                        .m_171514_(112, 46)
                        .m_171488_(4.5573F, 6.9025F, 0.115F, 0.36F, 0.36F, 0.22F, new CubeDeformation(0.0F))
                        .m_171514_(103, 36)
                        .m_171488_(0.9501F, 6.5286F, 0.115F, 0.9F, 0.9F, 0.22F, new CubeDeformation(0.0F))
                        .m_171514_(114, 46)
                        .m_171488_(1.2562F, 7.4632F, 0.115F, 0.6F, 0.6F, 0.22F, new CubeDeformation(0.0F))
                        .m_171514_(116, 46)
                        .m_171488_(1.4933F, 8.1717F, 0.115F, 0.36F, 0.36F, 0.22F, new CubeDeformation(0.0F))
                        .m_171514_(106, 36)
                        .m_171488_(-1.8201F, 6.5286F, 0.115F, 0.9F, 0.9F, 0.22F, new CubeDeformation(0.0F))
                        .m_171514_(118, 46)
                        .m_171488_(-1.8262F, 7.4632F, 0.115F, 0.6F, 0.6F, 0.22F, new CubeDeformation(0.0F))
                        .m_171514_(120, 46)
                        .m_171488_(-1.8233F, 8.1717F, 0.115F, 0.36F, 0.36F, 0.22F, new CubeDeformation(0.0F))
                        .m_171514_(109, 36)
                        .m_171488_(-4.3795F, 5.4684F, 0.115F, 0.9F, 0.9F, 0.22F, new CubeDeformation(0.0F))
                        .m_171514_(122, 46)
                        .m_171488_(-4.674F, 6.2836F, 0.102F, 0.6F, 0.6F, 0.22F, new CubeDeformation(0.0F))
                        .m_171514_(124, 46)
                        .m_171488_(-4.8873F, 6.9025F, 0.115F, 0.36F, 0.36F, 0.22F, new CubeDeformation(0.0F))
                        .m_171514_(112, 36)
                        .m_171488_(-6.3384F, 3.5095F, 0.102F, 0.9F, 0.9F, 0.22F, new CubeDeformation(0.0F))
                        .m_171514_(126, 46)
                        .m_171488_(-6.8536F, 4.104F, 0.115F, 0.6F, 0.6F, 0.22F, new CubeDeformation(0.0F))
                        .m_171514_(0, 47)
                        .m_171488_(-7.2325F, 4.5573F, 0.115F, 0.36F, 0.36F, 0.22F, new CubeDeformation(0.0F))
                        .m_171514_(115, 36)
                        .m_171488_(-7.3986F, 0.9501F, 0.115F, 0.9F, 0.9F, 0.22F, new CubeDeformation(0.0F))
                        .m_171514_(2, 47)
                        .m_171488_(-8.0332F, 1.2562F, 0.115F, 0.6F, 0.6F, 0.22F, new CubeDeformation(0.0F))
                        .m_171514_(4, 47)
                        .m_171488_(-8.5017F, 1.4933F, 0.115F, 0.36F, 0.36F, 0.22F, new CubeDeformation(0.0F))
                        .m_171514_(118, 36)
                        .m_171488_(-7.3986F, -1.8201F, 0.115F, 0.9F, 0.9F, 0.22F, new CubeDeformation(0.0F))
                        .m_171514_(6, 47)
                        .m_171488_(-8.0332F, -1.8262F, 0.115F, 0.6F, 0.6F, 0.22F, new CubeDeformation(0.0F))
                        .m_171514_(8, 47)
                        .m_171488_(-8.5017F, -1.8233F, 0.115F, 0.36F, 0.36F, 0.22F, new CubeDeformation(0.0F))
                        .m_171514_(121, 36)
                        .m_171488_(-6.3384F, -4.3795F, 0.102F, 0.9F, 0.9F, 0.22F, new CubeDeformation(0.0F))
                        .m_171514_(10, 47)
                        .m_171488_(-6.8536F, -4.674F, 0.115F, 0.6F, 0.6F, 0.22F, new CubeDeformation(0.0F))
                        .m_171514_(12, 47)
                        .m_171488_(-7.2325F, -4.8873F, 0.115F, 0.36F, 0.36F, 0.22F, new CubeDeformation(0.0F))
                        .m_171514_(124, 36)
                        .m_171488_(-4.3795F, -6.3384F, 0.102F, 0.9F, 0.9F, 0.22F, new CubeDeformation(0.0F))
                        .m_171514_(14, 47)
                        .m_171488_(-4.674F, -6.8536F, 0.115F, 0.6F, 0.6F, 0.22F, new CubeDeformation(0.0F))
                        .m_171514_(16, 47)
                        .m_171488_(-4.8873F, -7.2325F, 0.115F, 0.36F, 0.36F, 0.22F, new CubeDeformation(0.0F))
                        .m_171514_(0, 38)
                        .m_171488_(-1.8201F, -7.3986F, 0.102F, 0.9F, 0.9F, 0.22F, new CubeDeformation(0.0F))
                        .m_171514_(18, 47)
                        .m_171488_(-1.8262F, -8.0332F, 0.115F, 0.6F, 0.6F, 0.22F, new CubeDeformation(0.0F))
                        .m_171514_(20, 47)
                        .m_171488_(-1.8233F, -8.5017F, 0.115F, 0.36F, 0.36F, 0.22F, new CubeDeformation(0.0F))
                        .m_171514_(3, 38)
                        .m_171488_(0.9501F, -7.3986F, 0.102F, 0.9F, 0.9F, 0.22F, new CubeDeformation(0.0F))
                        .m_171514_(22, 47)
                        .m_171488_(1.2562F, -8.0332F, 0.115F, 0.6F, 0.6F, 0.22F, new CubeDeformation(0.0F))
                        .m_171514_(24, 47)
                        .m_171488_(1.4933F, -8.5017F, 0.115F, 0.36F, 0.36F, 0.22F, new CubeDeformation(0.0F))
                        .m_171514_(6, 38)
                        .m_171488_(3.5095F, -6.3384F, 0.102F, 0.9F, 0.9F, 0.22F, new CubeDeformation(0.0F))
                        .m_171514_(26, 47)
                        .m_171488_(4.104F, -6.8536F, 0.115F, 0.6F, 0.6F, 0.22F, new CubeDeformation(0.0F))
                        .m_171514_(28, 47)
                        .m_171488_(4.5573F, -7.2325F, 0.115F, 0.36F, 0.36F, 0.22F, new CubeDeformation(0.0F))
                        .m_171514_(9, 38)
                        .m_171488_(5.4684F, -4.3795F, 0.102F, 0.9F, 0.9F, 0.22F, new CubeDeformation(0.0F))
                        .m_171514_(30, 47)
                        .m_171488_(6.2836F, -4.674F, 0.115F, 0.6F, 0.6F, 0.22F, new CubeDeformation(0.0F))
                        .m_171514_(32, 47)
                        .m_171488_(6.9025F, -4.8873F, 0.115F, 0.36F, 0.36F, 0.22F, new CubeDeformation(0.0F))
                        .m_171514_(12, 38)
                        .m_171488_(6.5286F, -1.8201F, 0.115F, 0.9F, 0.9F, 0.22F, new CubeDeformation(0.0F))
                        .m_171514_(34, 47)
                        .m_171488_(7.4632F, -1.8262F, 0.115F, 0.6F, 0.6F, 0.22F, new CubeDeformation(0.0F))
                        .m_171514_(36, 47)
                        .m_171488_(8.1717F, -1.8233F, 0.115F, 0.36F, 0.36F, 0.22F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -4.4F, 4.75F));

        // dFlare has a zero pose offset, so it shares the disc's origin and its own f_104205_
        // turns it about that point; its pairs of 0.8 and 0.5 cubes sit farther out than the
        // disc's rim, at distances around 9 to 10.6 from the center.
        dHalo.m_171599_("dFlare", CubeListBuilder.m_171558_()
                .m_171514_(38, 47)
                .m_171488_(9.225F, -0.375F, 0.175F, 0.8F, 0.8F, 0.15F, new CubeDeformation(0.0F))
                .m_171514_(40, 47)
                .m_171488_(10.175F, -0.225F, 0.175F, 0.5F, 0.5F, 0.15F, new CubeDeformation(0.0F))
                .m_171514_(42, 47)
                .m_171488_(8.8979F, 2.1097F, 0.175F, 0.8F, 0.8F, 0.15F, new CubeDeformation(0.0F))
                .m_171514_(44, 47)
                .m_171488_(9.8206F, 2.4667F, 0.175F, 0.5F, 0.5F, 0.15F, new CubeDeformation(0.0F))
                .m_171514_(46, 47)
                .m_171488_(7.9388F, 4.425F, 0.175F, 0.8F, 0.8F, 0.15F, new CubeDeformation(0.0F))
                .m_171514_(48, 47)
                .m_171488_(8.7817F, 4.975F, 0.175F, 0.5F, 0.5F, 0.15F, new CubeDeformation(0.0F))
                .m_171514_(50, 47)
                .m_171488_(6.4132F, 6.4132F, 0.175F, 0.8F, 0.8F, 0.15F, new CubeDeformation(0.0F))
                .m_171514_(52, 47)
                .m_171488_(7.1289F, 7.1289F, 0.162F, 0.5F, 0.5F, 0.15F, new CubeDeformation(0.0F))
                .m_171514_(54, 47)
                .m_171488_(4.425F, 7.9388F, 0.175F, 0.8F, 0.8F, 0.15F, new CubeDeformation(0.0F))
                .m_171514_(56, 47)
                .m_171488_(4.975F, 8.7817F, 0.175F, 0.5F, 0.5F, 0.15F, new CubeDeformation(0.0F))
                .m_171514_(58, 47)
                .m_171488_(2.1097F, 8.8979F, 0.175F, 0.8F, 0.8F, 0.15F, new CubeDeformation(0.0F))
                .m_171514_(60, 47)
                .m_171488_(2.4667F, 9.8206F, 0.175F, 0.5F, 0.5F, 0.15F, new CubeDeformation(0.0F))
                .m_171514_(62, 47)
                .m_171488_(-0.375F, 9.225F, 0.175F, 0.8F, 0.8F, 0.15F, new CubeDeformation(0.0F))
                .m_171514_(64, 47)
                .m_171488_(-0.225F, 10.175F, 0.175F, 0.5F, 0.5F, 0.15F, new CubeDeformation(0.0F))
                .m_171514_(66, 47)
                .m_171488_(-2.8597F, 8.8979F, 0.175F, 0.8F, 0.8F, 0.15F, new CubeDeformation(0.0F))
                .m_171514_(68, 47)
                .m_171488_(-2.9167F, 9.8206F, 0.175F, 0.5F, 0.5F, 0.15F, new CubeDeformation(0.0F))
                .m_171514_(70, 47)
                .m_171488_(-5.175F, 7.9388F, 0.175F, 0.8F, 0.8F, 0.15F, new CubeDeformation(0.0F))
                .m_171514_(72, 47)
                .m_171488_(-5.425F, 8.7817F, 0.175F, 0.5F, 0.5F, 0.15F, new CubeDeformation(0.0F))
                .m_171514_(74, 47)
                .m_171488_(-7.1632F, 6.4132F, 0.175F, 0.8F, 0.8F, 0.15F, new CubeDeformation(0.0F))
                .m_171514_(76, 47)
                .m_171488_(-7.5789F, 7.1289F, 0.162F, 0.5F, 0.5F, 0.15F, new CubeDeformation(0.0F))
                .m_171514_(78, 47)
                .m_171488_(-8.6888F, 4.425F, 0.175F, 0.8F, 0.8F, 0.15F, new CubeDeformation(0.0F))
                .m_171514_(80, 47)
                .m_171488_(-9.2317F, 4.975F, 0.175F, 0.5F, 0.5F, 0.15F, new CubeDeformation(0.0F))
                .m_171514_(82, 47)
                .m_171488_(-9.6479F, 2.1097F, 0.175F, 0.8F, 0.8F, 0.15F, new CubeDeformation(0.0F))
                .m_171514_(84, 47)
                .m_171488_(-10.2706F, 2.4667F, 0.175F, 0.5F, 0.5F, 0.15F, new CubeDeformation(0.0F))
                .m_171514_(86, 47)
                .m_171488_(-9.975F, -0.375F, 0.175F, 0.8F, 0.8F, 0.15F, new CubeDeformation(0.0F))
                .m_171514_(88, 47)
                .m_171488_(-10.625F, -0.225F, 0.175F, 0.5F, 0.5F, 0.15F, new CubeDeformation(0.0F))
                .m_171514_(90, 47)
                .m_171488_(-9.6479F, -2.8597F, 0.175F, 0.8F, 0.8F, 0.15F, new CubeDeformation(0.0F))
                .m_171514_(92, 47)
                .m_171488_(-10.2706F, -2.9167F, 0.175F, 0.5F, 0.5F, 0.15F, new CubeDeformation(0.0F))
                .m_171514_(94, 47)
                .m_171488_(-8.6888F, -5.175F, 0.175F, 0.8F, 0.8F, 0.15F, new CubeDeformation(0.0F))
                .m_171514_(96, 47)
                .m_171488_(-9.2317F, -5.425F, 0.175F, 0.5F, 0.5F, 0.15F, new CubeDeformation(0.0F))
                .m_171514_(98, 47)
                .m_171488_(-7.1632F, -7.1632F, 0.175F, 0.8F, 0.8F, 0.15F, new CubeDeformation(0.0F))
                .m_171514_(100, 47)
                .m_171488_(-7.5789F, -7.5789F, 0.162F, 0.5F, 0.5F, 0.15F, new CubeDeformation(0.0F))
                .m_171514_(102, 47)
                .m_171488_(-5.175F, -8.6888F, 0.175F, 0.8F, 0.8F, 0.15F, new CubeDeformation(0.0F))
                .m_171514_(104, 47)
                .m_171488_(-5.425F, -9.2317F, 0.175F, 0.5F, 0.5F, 0.15F, new CubeDeformation(0.0F))
                .m_171514_(106, 47)
                .m_171488_(-2.8597F, -9.6479F, 0.175F, 0.8F, 0.8F, 0.15F, new CubeDeformation(0.0F))
                .m_171514_(108, 47)
                .m_171488_(-2.9167F, -10.2706F, 0.175F, 0.5F, 0.5F, 0.15F, new CubeDeformation(0.0F))
                .m_171514_(110, 47)
                .m_171488_(-0.375F, -9.975F, 0.175F, 0.8F, 0.8F, 0.15F, new CubeDeformation(0.0F))
                .m_171514_(112, 47)
                .m_171488_(-0.225F, -10.625F, 0.175F, 0.5F, 0.5F, 0.15F, new CubeDeformation(0.0F))
                .m_171514_(114, 47)
                .m_171488_(2.1097F, -9.6479F, 0.175F, 0.8F, 0.8F, 0.15F, new CubeDeformation(0.0F))
                .m_171514_(116, 47)
                .m_171488_(2.4667F, -10.2706F, 0.175F, 0.5F, 0.5F, 0.15F, new CubeDeformation(0.0F))
                .m_171514_(118, 47)
                .m_171488_(4.425F, -8.6888F, 0.175F, 0.8F, 0.8F, 0.15F, new CubeDeformation(0.0F))
                .m_171514_(120, 47)
                .m_171488_(4.975F, -9.2317F, 0.175F, 0.5F, 0.5F, 0.15F, new CubeDeformation(0.0F))
                .m_171514_(122, 47)
                .m_171488_(6.4132F, -7.1632F, 0.175F, 0.8F, 0.8F, 0.15F, new CubeDeformation(0.0F))
                .m_171514_(124, 47)
                .m_171488_(7.1289F, -7.5789F, 0.162F, 0.5F, 0.5F, 0.15F, new CubeDeformation(0.0F))
                .m_171514_(126, 47)
                .m_171488_(7.9388F, -5.175F, 0.175F, 0.8F, 0.8F, 0.15F, new CubeDeformation(0.0F))
                .m_171514_(0, 48)
                .m_171488_(8.7817F, -5.425F, 0.175F, 0.5F, 0.5F, 0.15F, new CubeDeformation(0.0F))
                .m_171514_(2, 48)
                .m_171488_(8.8979F, -2.8597F, 0.175F, 0.8F, 0.8F, 0.15F, new CubeDeformation(0.0F))
                .m_171514_(4, 48)
                .m_171488_(9.8206F, -2.9167F, 0.175F, 0.5F, 0.5F, 0.15F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Body is defined empty at the origin; it still takes part in posing, because its
        // f_104204_ drives where m_6973_ places both arm pivots.
        part.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The pivot (-5, 2, 0) is mirrored by left_arm at (5, 2, 0), and that radius of 5 is the
        // one m_6973_ uses when it recomputes the arm pivots from the body's f_104204_. The cubes
        // are stacked in layers from y -1.86 down to 11.25 (for example 9.125 plus 2.125), with
        // front and back slabs at opposite z on each layer, so the dHand pivot at y 10.6 sits
        // inside the lowest layer.
        PartDefinition right_arm = part.m_171599_("right_arm", CubeListBuilder.m_171558_()
                .m_171514_(89, 26)
                .m_171488_(-3.885F, -1.86F, -0.985F, 0.805F, 0.5F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(15, 38)
                .m_171488_(-3.51F, -1.86F, -1.61F, 0.43F, 0.5F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(18, 38)
                .m_171488_(-3.51F, -1.86F, 1.015F, 0.43F, 0.5F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(62, 19)
                .m_171488_(-4.756F, -1.36F, -1.606F, 1.676F, 0.5F, 3.242F, new CubeDeformation(0.0F))
                .m_171514_(74, 36)
                .m_171488_(-4.131F, -1.36F, -2.606F, 1.051F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(8, 36)
                .m_171488_(-3.08F, -1.36F, -2.606F, 2.441F, 0.5F, 0.526F, new CubeDeformation(0.0F))
                .m_171514_(79, 36)
                .m_171488_(-4.131F, -1.36F, 1.636F, 1.051F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(14, 36)
                .m_171488_(-3.08F, -1.36F, 2.08F, 2.441F, 0.5F, 0.556F, new CubeDeformation(0.0F))
                .m_171514_(50, 13)
                .m_171488_(-5.26F, -0.86F, -1.985F, 2.18F, 0.5F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(20, 36)
                .m_171488_(-4.51F, -0.86F, -3.235F, 1.43F, 0.5F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(105, 34)
                .m_171488_(-3.08F, -0.86F, -3.235F, 2.82F, 0.5F, 1.155F, new CubeDeformation(0.0F))
                .m_171514_(26, 36)
                .m_171488_(-4.51F, -0.86F, 2.015F, 1.43F, 0.5F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(78, 34)
                .m_171488_(-3.08F, -0.86F, 2.08F, 2.82F, 0.5F, 1.185F, new CubeDeformation(0.0F))
                .m_171514_(20, 13)
                .m_171488_(-5.631F, -0.36F, -2.231F, 2.551F, 0.5F, 4.492F, new CubeDeformation(0.0F))
                .m_171514_(85, 44)
                .m_171488_(-3.08F, -0.36F, -2.231F, 3.941F, 0.5F, 0.151F, new CubeDeformation(0.0F))
                .m_171514_(94, 44)
                .m_171488_(-3.08F, -0.36F, 2.08F, 3.941F, 0.5F, 0.181F, new CubeDeformation(0.0F))
                .m_171514_(85, 32)
                .m_171488_(-4.881F, -0.36F, -3.606F, 4.992F, 0.5F, 1.375F, new CubeDeformation(0.0F))
                .m_171514_(98, 32)
                .m_171488_(-4.881F, -0.36F, 2.261F, 4.992F, 0.5F, 1.375F, new CubeDeformation(0.0F))
                .m_171514_(39, 7)
                .m_171488_(-5.885F, 0.14F, -2.36F, 2.805F, 0.375F, 4.75F, new CubeDeformation(0.0F))
                .m_171514_(109, 7)
                .m_171488_(1.08F, 0.14F, -2.36F, 0.035F, 0.375F, 4.75F, new CubeDeformation(0.0F))
                .m_171514_(103, 44)
                .m_171488_(-3.08F, 0.14F, -2.36F, 4.16F, 0.375F, 0.28F, new CubeDeformation(0.0F))
                .m_171514_(112, 44)
                .m_171488_(-3.08F, 0.14F, 2.08F, 4.16F, 0.375F, 0.31F, new CubeDeformation(0.0F))
                .m_171514_(15, 32)
                .m_171488_(-5.01F, 0.14F, -3.735F, 5.25F, 0.375F, 1.375F, new CubeDeformation(0.0F))
                .m_171514_(29, 32)
                .m_171488_(-5.01F, 0.14F, 2.39F, 5.25F, 0.375F, 1.375F, new CubeDeformation(0.0F))
                .m_171514_(0, 0)
                .m_171488_(-6.006F, 0.515F, -2.481F, 2.926F, 1.5F, 4.992F, new CubeDeformation(0.0F))
                .m_171514_(65, 0)
                .m_171488_(1.08F, 0.515F, -2.481F, 0.156F, 1.5F, 4.992F, new CubeDeformation(0.0F))
                .m_171514_(58, 34)
                .m_171488_(-3.08F, 0.515F, -2.481F, 4.16F, 1.5F, 0.401F, new CubeDeformation(0.0F))
                .m_171514_(68, 34)
                .m_171488_(-3.08F, 0.515F, 2.08F, 4.16F, 1.5F, 0.431F, new CubeDeformation(0.0F))
                .m_171514_(85, 23)
                .m_171488_(-5.131F, 0.515F, -3.981F, 5.492F, 1.5F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(99, 23)
                .m_171488_(-5.131F, 0.515F, 2.511F, 5.492F, 1.5F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(55, 7)
                .m_171488_(-5.885F, 2.015F, -2.36F, 2.805F, 0.5F, 4.75F, new CubeDeformation(0.0F))
                .m_171514_(0, 13)
                .m_171488_(1.08F, 2.015F, -2.36F, 0.035F, 0.5F, 4.75F, new CubeDeformation(0.0F))
                .m_171514_(0, 45)
                .m_171488_(-3.08F, 2.015F, -2.36F, 4.16F, 0.5F, 0.28F, new CubeDeformation(0.0F))
                .m_171514_(9, 45)
                .m_171488_(-3.08F, 2.015F, 2.08F, 4.16F, 0.5F, 0.31F, new CubeDeformation(0.0F))
                .m_171514_(43, 32)
                .m_171488_(-5.01F, 2.015F, -3.86F, 5.25F, 0.5F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(57, 32)
                .m_171488_(-5.01F, 2.015F, 2.39F, 5.25F, 0.5F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(35, 13)
                .m_171488_(-5.631F, 2.515F, -2.231F, 2.551F, 0.5F, 4.492F, new CubeDeformation(0.0F))
                .m_171514_(18, 45)
                .m_171488_(-3.08F, 2.515F, -2.231F, 3.941F, 0.5F, 0.151F, new CubeDeformation(0.0F))
                .m_171514_(27, 45)
                .m_171488_(-3.08F, 2.515F, 2.08F, 3.941F, 0.5F, 0.181F, new CubeDeformation(0.0F))
                .m_171514_(111, 32)
                .m_171488_(-4.881F, 2.515F, -3.606F, 4.992F, 0.5F, 1.375F, new CubeDeformation(0.0F))
                .m_171514_(0, 34)
                .m_171488_(-4.881F, 2.515F, 2.261F, 4.992F, 0.5F, 1.375F, new CubeDeformation(0.0F))
                .m_171514_(63, 13)
                .m_171488_(-5.26F, 3.015F, -1.985F, 2.18F, 0.5F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(32, 36)
                .m_171488_(-4.51F, 3.015F, -3.11F, 1.43F, 0.5F, 1.125F, new CubeDeformation(0.0F))
                .m_171514_(113, 34)
                .m_171488_(-3.08F, 3.015F, -3.11F, 2.82F, 0.5F, 1.03F, new CubeDeformation(0.0F))
                .m_171514_(38, 36)
                .m_171488_(-4.51F, 3.015F, 2.015F, 1.43F, 0.5F, 1.125F, new CubeDeformation(0.0F))
                .m_171514_(0, 36)
                .m_171488_(-3.08F, 3.015F, 2.08F, 2.82F, 0.5F, 1.06F, new CubeDeformation(0.0F))
                .m_171514_(72, 19)
                .m_171488_(-4.756F, 3.515F, -1.606F, 1.676F, 0.5F, 3.242F, new CubeDeformation(0.0F))
                .m_171514_(84, 36)
                .m_171488_(-4.131F, 3.515F, -2.606F, 1.051F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(44, 36)
                .m_171488_(-3.08F, 3.515F, -2.606F, 2.441F, 0.5F, 0.526F, new CubeDeformation(0.0F))
                .m_171514_(89, 36)
                .m_171488_(-4.131F, 3.515F, 1.636F, 1.051F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(50, 36)
                .m_171488_(-3.08F, 3.515F, 2.08F, 2.441F, 0.5F, 0.556F, new CubeDeformation(0.0F))
                .m_171514_(72, 29)
                .m_171488_(-3.76F, 4.015F, -0.86F, 0.68F, 0.5F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(21, 38)
                .m_171488_(-3.385F, 4.015F, -1.485F, 0.305F, 0.5F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(23, 38)
                .m_171488_(-3.385F, 4.015F, 0.89F, 0.305F, 0.5F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(71, 7)
                .m_171488_(-5.05F, 0.0F, -2.375F, 2.0F, 1.0F, 4.75F, new CubeDeformation(0.0F))
                .m_171514_(85, 7)
                .m_171488_(1.05F, 0.0F, -2.375F, 1.4F, 1.0F, 4.75F, new CubeDeformation(0.0F))
                .m_171514_(87, 34)
                .m_171488_(-3.05F, 0.0F, -2.375F, 4.1F, 1.0F, 0.325F, new CubeDeformation(0.0F))
                .m_171514_(96, 34)
                .m_171488_(-3.05F, 0.0F, 2.05F, 4.1F, 1.0F, 0.325F, new CubeDeformation(0.0F))
                .m_171514_(55, 23)
                .m_171488_(-4.175F, 0.0F, -3.75F, 5.75F, 1.0F, 1.375F, new CubeDeformation(0.0F))
                .m_171514_(70, 23)
                .m_171488_(-4.175F, 0.0F, 2.375F, 5.75F, 1.0F, 1.375F, new CubeDeformation(0.0F))
                .m_171514_(16, 0)
                .m_171488_(-4.921F, 1.0F, -2.246F, 1.871F, 2.0F, 4.492F, new CubeDeformation(0.0F))
                .m_171514_(29, 0)
                .m_171488_(1.05F, 1.0F, -2.246F, 1.271F, 2.0F, 4.492F, new CubeDeformation(0.0F))
                .m_171514_(35, 26)
                .m_171488_(-3.05F, 1.0F, -2.246F, 4.1F, 2.0F, 0.196F, new CubeDeformation(0.0F))
                .m_171514_(44, 26)
                .m_171488_(-3.05F, 1.0F, 2.05F, 4.1F, 2.0F, 0.196F, new CubeDeformation(0.0F))
                .m_171514_(76, 13)
                .m_171488_(-4.046F, 1.0F, -3.621F, 5.492F, 2.0F, 1.375F, new CubeDeformation(0.0F))
                .m_171514_(90, 13)
                .m_171488_(-4.046F, 1.0F, 2.246F, 5.492F, 2.0F, 1.375F, new CubeDeformation(0.0F))
                .m_171514_(41, 0)
                .m_171488_(-4.8F, 3.0F, -2.125F, 1.75F, 2.125F, 4.25F, new CubeDeformation(0.0F))
                .m_171514_(76, 0)
                .m_171488_(1.05F, 3.0F, -2.125F, 1.15F, 2.125F, 4.25F, new CubeDeformation(0.0F))
                .m_171514_(53, 26)
                .m_171488_(-3.05F, 3.0F, -2.125F, 4.1F, 2.125F, 0.075F, new CubeDeformation(0.0F))
                .m_171514_(62, 26)
                .m_171488_(-3.05F, 3.0F, 2.05F, 4.1F, 2.125F, 0.075F, new CubeDeformation(0.0F))
                .m_171514_(104, 13)
                .m_171488_(-3.925F, 3.0F, -3.5F, 5.25F, 2.125F, 1.375F, new CubeDeformation(0.0F))
                .m_171514_(0, 19)
                .m_171488_(-3.925F, 3.0F, 2.125F, 5.25F, 2.125F, 1.375F, new CubeDeformation(0.0F))
                .m_171514_(53, 0)
                .m_171488_(-4.671F, 5.125F, -2.121F, 1.621F, 2.0F, 4.242F, new CubeDeformation(0.0F))
                .m_171514_(87, 0)
                .m_171488_(1.05F, 5.125F, -2.121F, 1.021F, 2.0F, 4.242F, new CubeDeformation(0.0F))
                .m_171514_(71, 26)
                .m_171488_(-3.05F, 5.125F, -2.121F, 4.1F, 2.0F, 0.071F, new CubeDeformation(0.0F))
                .m_171514_(80, 26)
                .m_171488_(-3.05F, 5.125F, 2.05F, 4.1F, 2.0F, 0.071F, new CubeDeformation(0.0F))
                .m_171514_(14, 19)
                .m_171488_(-3.921F, 5.125F, -3.371F, 5.242F, 2.0F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(27, 19)
                .m_171488_(-3.921F, 5.125F, 2.121F, 5.242F, 2.0F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(98, 7)
                .m_171488_(-4.55F, 7.125F, -2.0F, 1.5F, 2.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(10, 13)
                .m_171488_(1.05F, 7.125F, -2.0F, 0.9F, 2.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(82, 19)
                .m_171488_(-3.8F, 7.125F, -3.25F, 0.75F, 2.0F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(98, 19)
                .m_171488_(1.05F, 7.125F, -3.25F, 0.15F, 2.0F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(40, 19)
                .m_171488_(-3.05F, 7.125F, -3.25F, 4.1F, 2.0F, 1.2F, new CubeDeformation(0.0F))
                .m_171514_(86, 19)
                .m_171488_(-3.8F, 7.125F, 2.0F, 0.75F, 2.0F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(101, 19)
                .m_171488_(1.05F, 7.125F, 2.0F, 0.15F, 2.0F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(51, 19)
                .m_171488_(-3.05F, 7.125F, 2.05F, 4.1F, 2.0F, 1.2F, new CubeDeformation(0.0F))
                .m_171514_(98, 0)
                .m_171488_(-4.421F, 9.125F, -1.996F, 1.371F, 2.125F, 3.992F, new CubeDeformation(0.0F))
                .m_171514_(109, 0)
                .m_171488_(1.05F, 9.125F, -1.996F, 0.771F, 2.125F, 3.992F, new CubeDeformation(0.0F))
                .m_171514_(22, 7)
                .m_171488_(-3.05F, 10.05F, -1.996F, 4.1F, 1.2F, 3.992F, new CubeDeformation(0.0F))
                .m_171514_(90, 19)
                .m_171488_(-3.671F, 9.125F, -3.121F, 0.621F, 2.125F, 1.125F, new CubeDeformation(0.0F))
                .m_171514_(104, 19)
                .m_171488_(1.05F, 9.125F, -3.121F, 0.021F, 2.125F, 1.125F, new CubeDeformation(0.0F))
                .m_171514_(13, 26)
                .m_171488_(-3.05F, 10.05F, -3.121F, 4.1F, 1.2F, 1.125F, new CubeDeformation(0.0F))
                .m_171514_(25, 34)
                .m_171488_(-3.05F, 9.125F, -3.121F, 4.1F, 0.925F, 1.071F, new CubeDeformation(0.0F))
                .m_171514_(94, 19)
                .m_171488_(-3.671F, 9.125F, 1.996F, 0.621F, 2.125F, 1.125F, new CubeDeformation(0.0F))
                .m_171514_(107, 19)
                .m_171488_(1.05F, 9.125F, 1.996F, 0.021F, 2.125F, 1.125F, new CubeDeformation(0.0F))
                .m_171514_(24, 26)
                .m_171488_(-3.05F, 10.05F, 1.996F, 4.1F, 1.2F, 1.125F, new CubeDeformation(0.0F))
                .m_171514_(36, 34)
                .m_171488_(-3.05F, 9.125F, 2.05F, 4.1F, 0.925F, 1.071F, new CubeDeformation(0.0F))
                .m_171514_(0, 7)
                .m_171488_(-4.64F, 9.335F, -2.09F, 6.75F, 1.125F, 4.25F, new CubeDeformation(0.0F))
                .m_171514_(113, 23)
                .m_171488_(-3.89F, 9.335F, -3.34F, 5.25F, 1.125F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(0, 26)
                .m_171488_(-3.89F, 9.335F, 2.16F, 5.25F, 1.125F, 1.25F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-5.0F, 2.0F, 0.0F));

        // The pivot (-1.3, 10.6, 0) is relative to right_arm. The upper rows widen and then narrow
        // between y 0.055 and 5.555; below them four columns of 1.44-wide cubes at x 2.035, 0.335,
        // -1.365 and -3.065 step down and move back in z, and a short three-cube column sits at x
        // -4.495. m_6973_ overwrites all three of this part's rotations every call.
        right_arm.m_171599_("dHand", CubeListBuilder.m_171558_()
                .m_171514_(47, 34)
                .m_171488_(-2.07F, 0.055F, -0.195F, 4.25F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(78, 45)
                .m_171488_(-1.57F, 0.055F, -0.445F, 3.25F, 0.5F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(85, 45)
                .m_171488_(-1.57F, 0.055F, 0.805F, 3.25F, 0.5F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(71, 32)
                .m_171488_(-2.816F, 0.555F, -0.316F, 5.742F, 0.5F, 1.242F, new CubeDeformation(0.0F))
                .m_171514_(45, 44)
                .m_171488_(-2.066F, 0.555F, -0.691F, 4.242F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(55, 44)
                .m_171488_(-2.066F, 0.555F, 0.926F, 4.242F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(111, 29)
                .m_171488_(-3.195F, 1.055F, -0.445F, 6.5F, 0.5F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(23, 44)
                .m_171488_(-2.445F, 1.055F, -0.945F, 5.0F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(34, 44)
                .m_171488_(-2.445F, 1.055F, 1.055F, 5.0F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(77, 29)
                .m_171488_(-3.441F, 1.555F, -0.441F, 6.992F, 0.5F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(39, 43)
                .m_171488_(-2.566F, 1.555F, -0.941F, 5.242F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(51, 43)
                .m_171488_(-2.566F, 1.555F, 1.051F, 5.242F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(19, 23)
                .m_171488_(-3.57F, 2.055F, -0.57F, 7.25F, 0.5F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(63, 43)
                .m_171488_(-2.695F, 2.055F, -1.07F, 5.5F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(75, 43)
                .m_171488_(-2.695F, 2.055F, 1.18F, 5.5F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(0, 23)
                .m_171488_(-3.691F, 2.555F, -0.566F, 7.492F, 0.5F, 1.742F, new CubeDeformation(0.0F))
                .m_171514_(13, 43)
                .m_171488_(-2.816F, 2.555F, -1.066F, 5.742F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(26, 43)
                .m_171488_(-2.816F, 2.555F, 1.176F, 5.742F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(37, 23)
                .m_171488_(-3.57F, 3.055F, -0.57F, 7.25F, 0.5F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(87, 43)
                .m_171488_(-2.695F, 3.055F, -1.07F, 5.5F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(99, 43)
                .m_171488_(-2.695F, 3.055F, 1.18F, 5.5F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(94, 29)
                .m_171488_(-3.316F, 3.555F, -0.441F, 6.742F, 0.5F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(111, 43)
                .m_171488_(-2.566F, 3.555F, -0.941F, 5.242F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(0, 44)
                .m_171488_(-2.566F, 3.555F, 1.051F, 5.242F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(0, 32)
                .m_171488_(-2.945F, 4.055F, -0.445F, 6.0F, 0.5F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(65, 44)
                .m_171488_(-2.195F, 4.055F, -0.82F, 4.5F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(75, 44)
                .m_171488_(-2.195F, 4.055F, 1.055F, 4.5F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(13, 34)
                .m_171488_(-2.441F, 4.555F, -0.191F, 4.992F, 0.5F, 0.992F, new CubeDeformation(0.0F))
                .m_171514_(36, 45)
                .m_171488_(-1.816F, 4.555F, -0.566F, 3.742F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(45, 45)
                .m_171488_(-1.816F, 4.555F, 0.801F, 3.742F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(92, 45)
                .m_171488_(-1.445F, 5.055F, 0.055F, 3.0F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(109, 45)
                .m_171488_(-1.07F, 5.055F, -0.195F, 2.25F, 0.5F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(114, 45)
                .m_171488_(-1.07F, 5.055F, 0.555F, 2.25F, 0.5F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(95, 26)
                .m_171488_(2.035F, 5.085F, -0.665F, 1.44F, 0.9F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(101, 26)
                .m_171488_(2.035F, 5.985F, -0.785F, 1.44F, 0.9F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(107, 26)
                .m_171488_(2.035F, 6.885F, -1.145F, 1.44F, 0.9F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(56, 36)
                .m_171488_(2.035F, 7.785F, -1.745F, 1.44F, 0.5F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(113, 26)
                .m_171488_(0.335F, 5.085F, -0.665F, 1.44F, 0.9F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(119, 26)
                .m_171488_(0.335F, 5.985F, -0.785F, 1.44F, 0.9F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(0, 29)
                .m_171488_(0.335F, 6.885F, -1.145F, 1.44F, 0.9F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(6, 29)
                .m_171488_(0.335F, 7.785F, -1.745F, 1.44F, 0.9F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(62, 36)
                .m_171488_(0.335F, 8.685F, -2.585F, 1.44F, 0.2F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(12, 29)
                .m_171488_(-1.365F, 5.085F, -0.665F, 1.44F, 0.9F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(18, 29)
                .m_171488_(-1.365F, 5.985F, -0.785F, 1.44F, 0.9F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(24, 29)
                .m_171488_(-1.365F, 6.885F, -1.145F, 1.44F, 0.9F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(30, 29)
                .m_171488_(-1.365F, 7.785F, -1.745F, 1.44F, 0.9F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(36, 29)
                .m_171488_(-3.065F, 5.085F, -0.665F, 1.44F, 0.9F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(42, 29)
                .m_171488_(-3.065F, 5.985F, -0.785F, 1.44F, 0.9F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(48, 29)
                .m_171488_(-3.065F, 6.885F, -1.145F, 1.44F, 0.9F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(68, 36)
                .m_171488_(-3.065F, 7.785F, -1.745F, 1.44F, 0.2F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(54, 29)
                .m_171488_(-4.495F, 1.705F, -0.895F, 1.4F, 1.0F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(60, 29)
                .m_171488_(-4.495F, 2.705F, -1.145F, 1.4F, 1.0F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(66, 29)
                .m_171488_(-4.495F, 3.705F, -1.395F, 1.4F, 1.0F, 1.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-1.3F, 10.6F, 0.0F));

        // Left arm has no cubes, yet m_6973_ and posePlayer still reposition it and renderGraftOn
        // selects it for the left side.
        part.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        // Both legs are empty; their pivots at y 12 are what the meditation lift and leg blends
        // start from.
        part.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        part.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));

        // The 128 by 128 size must cover every m_171514_ offset used above, the largest being
        // (126, 47); a smaller size would push those offsets outside the texture.
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    /**
     * Starts from the base humanoid pose and layers three weights on it: ki and smileCharged from
     * shock, medFade from meditate. Shock mostly turns the body and arms, meditation lowers every
     * part by lift, blends legs, arms and head toward fixed rotations, and shows the flare. Many
     * lines add to or scale values already present, so the result depends on the order of the
     * steps below.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Runs before the superclass pose and before any adjustment here, because later lines such
        // as the lift on f_104201_ add to existing values with += and need the values these first
        // two calls leave behind.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // smoothstep-eased phases of the shock animation
        float age = Mth.m_14036_(this.shock, 0.0F, 1.0F);
        // Worked example: shock 0.175 gives 0.5 before easing and 0.5 after (0.5 * 0.5 * (3 - 1));
        // shock 0.35 or more gives 1.
        float phase1 = Mth.m_14036_(age / 0.35F, 0.0F, 1.0F);
        phase1 = phase1 * phase1 * (3.0F - 2.0F * phase1);
        // Unlike the other two phases this one stays linear: shock 0.425 gives 0.075 / 0.15 = 0.5,
        // and from shock 0.5 on it is 1.
        float phase2 = Mth.m_14036_((age - 0.35F) / 0.15F, 0.0F, 1.0F);
        // Stays 0 until shock 0.62; shock 0.81 gives 0.19 / 0.38 = 0.5, which the next line's
        // easing leaves at 0.5, and shock 1 gives 1.
        float phase3 = Mth.m_14036_((age - 0.62F) / 0.38F, 0.0F, 1.0F);
        phase3 = phase3 * phase3 * (3.0F - 2.0F * phase3);
        // ki plus smileCharged never exceeds 1, since their sum is (1 - phase3) * (phase1 * (1 -
        // phase2) + phase2) and phase1 is at most 1. Traced: shock 0.35 gives ki 1, smileCharged
        // 0; shock 0.425 gives ki 0.5, smileCharged 0.5; shock 0.55 gives ki 0, smileCharged 1;
        // shock 0.81 gives ki 0, smileCharged 0.5.
        float ki = phase1 * (1.0F - phase2) * (1.0F - phase3);
        float smileCharged = phase2 * (1.0F - phase3);
        // meditation weight fades in over the first tenth and out over the last tenth
        float meditation = Mth.m_14036_(this.meditate, 0.0F, 1.0F);
        // Worked values: meditate 0.05 gives 0.5 * 1 = 0.5; meditate 0.5 gives 1; meditate 0.95
        // gives 1 * (1 - 0.5) = 0.5; meditate 0 or 1 gives 0.
        float medFade = Mth.m_14036_(meditation / 0.1F, 0.0F, 1.0F) * (1.0F - Mth.m_14036_((meditation - 0.9F) / 0.1F, 0.0F, 1.0F));
        // The easing keeps the endpoints, so 0.5 stays 0.5 and 0 and 1 are unchanged; only the
        // slope near the ends changes.
        medFade = medFade * medFade * (3.0F - 2.0F * medFade);
        // Capped at 1 because medFade can be 1 at the same time as ki or smileCharged; without the
        // cap the HEAVY blend on the next line could scale past 1.
        float medFadeSync = Math.min(1.0F, ki + smileCharged + medFade);
        this.f_102811_.f_104203_ = this.f_102811_.f_104203_ * (HEAVY + (1.0F - HEAVY) * medFadeSync);
        // Turn applied to the body and both arms: ki 1 gives -0.35, smileCharged 1 gives +0.3, and
        // the handover point shock 0.425 gives -0.175 + 0.15 = -0.025.
        float armTuck = -ki * MED_RX + smileCharged * (MED_RY * 2.0F);
        // The body's f_104204_ must change before the next four lines, because they read it to
        // place the arm pivots.
        this.f_102810_.f_104204_ += armTuck;
        // Both arms are placed at radius 5 from the body's f_104204_, matching the ±5 x pivots in
        // createBodyLayer, with opposite signs so they stay mirrored. The x coordinates are
        // assigned outright while the z coordinates are added to the existing values.
        this.f_102811_.f_104200_ = -5.0F * Mth.m_14089_(this.f_102810_.f_104204_);
        this.f_102811_.f_104202_ = this.f_102811_.f_104202_ + 5.0F * Mth.m_14031_(this.f_102810_.f_104204_);
        this.f_102812_.f_104200_ = 5.0F * Mth.m_14089_(this.f_102810_.f_104204_);
        this.f_102812_.f_104202_ = this.f_102812_.f_104202_ - 5.0F * Mth.m_14031_(this.f_102810_.f_104204_);
        // The right arm gets the shared tuck plus an extra MED_RX per unit of smileCharged:
        // smileCharged 1 gives 0.3 + 0.35 = 0.65 in total, ki 1 gives -0.35.
        this.f_102811_.f_104204_ = this.f_102811_.f_104204_ + armTuck + smileCharged * MED_RX;
        this.f_102812_.f_104204_ += armTuck;
        // Blends the right arm's f_104203_ toward 0.65 at full ki and -1.25 at full smileCharged;
        // the weight left on the incoming value is 1 - ki - smileCharged, which the bound on their
        // sum keeps at 0 or above. Example at shock 0.425: incoming * 0 + 0.325 - 0.625 = -0.3.
        this.f_102811_.f_104203_ = this.f_102811_.f_104203_ * (1.0F - ki - smileCharged) + ki * 0.65F - smileCharged * 1.25F;
        // The left arm is not blended but shifted: full smileCharged adds 0.45, full ki subtracts
        // 0.2, on top of whatever the base pose set.
        this.f_102812_.f_104203_ = this.f_102812_.f_104203_ + smileCharged * 0.45F - ki * 0.2F;
        // At full meditation lift is 7.1; the same amount goes to all six parts so they move
        // together, and the legs then rotate from the lowered position.
        float lift = medFade * SIT;
        this.f_102810_.f_104201_ += lift;
        this.f_102808_.f_104201_ += lift;
        this.f_102811_.f_104201_ += lift;
        this.f_102812_.f_104201_ += lift;
        this.f_102813_.f_104201_ += lift;
        this.f_102814_.f_104201_ += lift;
        // Each line from here to 775 blends a value toward a fixed target as value * (1 - medFade)
        // + medFade * target. Example: a leg f_104203_ of 0 at medFade 0.5 becomes -0.725, and at
        // medFade 1 it is -1.45 whatever the base pose was. The two legs take mirrored targets on
        // f_104204_ and f_104205_.
        this.f_102813_.f_104203_ = this.f_102813_.f_104203_ * (1.0F - medFade) - medFade * 1.45F;
        this.f_102814_.f_104203_ = this.f_102814_.f_104203_ * (1.0F - medFade) - medFade * 1.45F;
        this.f_102813_.f_104204_ = this.f_102813_.f_104204_ * (1.0F - medFade) - medFade * 0.8F;
        this.f_102814_.f_104204_ = this.f_102814_.f_104204_ * (1.0F - medFade) + medFade * 0.8F;
        this.f_102813_.f_104205_ = this.f_102813_.f_104205_ * (1.0F - medFade) + medFade * 0.12F;
        this.f_102814_.f_104205_ = this.f_102814_.f_104205_ * (1.0F - medFade) - medFade * 0.12F;
        // Runs after the shock adjustments above, so at full meditation it replaces them: the
        // right arm ends at -0.35 and -0.15 with f_104205_ at 0, regardless of ki or smileCharged.
        this.f_102811_.f_104203_ = this.f_102811_.f_104203_ * (1.0F - medFade) - medFade * 0.35F;
        this.f_102811_.f_104204_ = this.f_102811_.f_104204_ * (1.0F - medFade) - medFade * 0.15F;
        this.f_102811_.f_104205_ = this.f_102811_.f_104205_ * (1.0F - medFade);
        // The left arm's meditation targets are -0.75 and 0.9, and its f_104205_ is pulled to 0
        // like the right arm's.
        this.f_102812_.f_104203_ = this.f_102812_.f_104203_ * (1.0F - medFade) - medFade * 0.75F;
        this.f_102812_.f_104204_ = this.f_102812_.f_104204_ * (1.0F - medFade) + medFade * 0.9F;
        this.f_102812_.f_104205_ = this.f_102812_.f_104205_ * (1.0F - medFade);
        // The head only tilts under meditation, to 0.18 at full weight; shock does not touch it.
        this.f_102808_.f_104203_ = this.f_102808_.f_104203_ * (1.0F - medFade) + medFade * 0.18F;
        // Runs after every change to f_102808_, including the lift and the tilt, so what f_102809_
        // takes from it is the final head state for this call.
        this.f_102809_.m_104315_(this.f_102808_);
        // The hand's rotations are assigned, not added, so they depend only on the three weights:
        // smileCharged 1 gives f_104203_ -1.25 and f_104205_ 3.1416; medFade 1 gives -1.1822,
        // 1.1912 and 1.9859; ki 1 gives f_104203_ 0.25.
        this.dHand.f_104203_ = -1.25F * smileCharged + -1.1822F * medFade + ki * 0.25F;
        this.dHand.f_104204_ = 1.1912F * medFade;
        this.dHand.f_104205_ = 3.1416F * smileCharged + 1.9859F * medFade;
        // The flare is shown only once medFade passes 0.05, so it stays hidden through the first
        // part of the fade-in (meditate below about 0.014) and the matching part of the fade-out.
        this.dFlare.f_104207_ = medFade > 0.05F;
        // Grows without bound with ageInTicks, 0.05 per tick (20 ticks give 1.0); it is written
        // fresh every call, so no value carries over between frames.
        this.dFlare.f_104205_ = ageInTicks * 0.05F;
        // The disc's f_104205_ is rebuilt each call from ageInTicks and scaled by 0.02, so it is
        // never accumulated across calls.
        this.dHalo.f_104205_ = Mth.m_14031_(ageInTicks * 0.05F) * 0.02F;
    }

    /**
     * Applies the same shock and meditation arithmetic as m_6973_ to another HumanoidModel,
     * reading shock and meditate from state; it skips the dHand, dFlare and dHalo steps, which
     * only exist on this class. The two copies must be changed together or the posed model and
     * this morph drift apart. The limbSwing, limbSwingAmount and ageInTicks arguments are not
     * read.
     */
    public static void posePlayer(HumanoidModel<?> model, DaibutsuSmileArmModel<?> state, float limbSwing, float limbSwingAmount, float ageInTicks) {
        // state must be a non-null instance whose shock and meditate fields were set by the
        // caller; they go through the same clamps and easing as in m_6973_, so the same worked
        // values apply.
        float age = Mth.m_14036_(state.shock, 0.0F, 1.0F);
        float phase1 = Mth.m_14036_(age / 0.35F, 0.0F, 1.0F);
        phase1 = phase1 * phase1 * (3.0F - 2.0F * phase1);
        float phase2 = Mth.m_14036_((age - 0.35F) / 0.15F, 0.0F, 1.0F);
        float phase3 = Mth.m_14036_((age - 0.62F) / 0.38F, 0.0F, 1.0F);
        phase3 = phase3 * phase3 * (3.0F - 2.0F * phase3);
        float ki = phase1 * (1.0F - phase2) * (1.0F - phase3);
        float smileCharged = phase2 * (1.0F - phase3);
        float meditation = Mth.m_14036_(state.meditate, 0.0F, 1.0F);
        float medFade = Mth.m_14036_(meditation / 0.1F, 0.0F, 1.0F) * (1.0F - Mth.m_14036_((meditation - 0.9F) / 0.1F, 0.0F, 1.0F));
        medFade = medFade * medFade * (3.0F - 2.0F * medFade);
        float medFadeSync = Math.min(1.0F, ki + smileCharged + medFade);
        // Scales the model's own current f_104203_ on f_102811_, so the result depends on whatever
        // pose model already holds when this is called, exactly as m_6973_ depends on the
        // superclass pose.
        model.f_102811_.f_104203_ = model.f_102811_.f_104203_ * (HEAVY + (1.0F - HEAVY) * medFadeSync);
        float armTuck = -ki * MED_RX + smileCharged * (MED_RY * 2.0F);
        // As in m_6973_, the body's f_104204_ is updated before the arm pivots are computed from
        // it.
        model.f_102810_.f_104204_ += armTuck;
        // Uses the same radius 5 and mirrored signs as m_6973_; x is assigned and z is added to
        // the model's existing value.
        model.f_102811_.f_104200_ = -5.0F * Mth.m_14089_(model.f_102810_.f_104204_);
        model.f_102811_.f_104202_ = model.f_102811_.f_104202_ + 5.0F * Mth.m_14031_(model.f_102810_.f_104204_);
        model.f_102812_.f_104200_ = 5.0F * Mth.m_14089_(model.f_102810_.f_104204_);
        model.f_102812_.f_104202_ = model.f_102812_.f_104202_ - 5.0F * Mth.m_14031_(model.f_102810_.f_104204_);
        model.f_102811_.f_104204_ = model.f_102811_.f_104204_ + armTuck + smileCharged * MED_RX;
        model.f_102812_.f_104204_ += armTuck;
        // Same blend as in m_6973_: the incoming value keeps weight 1 - ki - smileCharged, never
        // negative because ki plus smileCharged is at most 1.
        model.f_102811_.f_104203_ = model.f_102811_.f_104203_ * (1.0F - ki - smileCharged) + ki * 0.65F - smileCharged * 1.25F;
        model.f_102812_.f_104203_ = model.f_102812_.f_104203_ + smileCharged * 0.45F - ki * 0.2F;
        // The lift is added with +=, so calling this twice on the same model without its pose
        // being rebuilt in between would lower the parts twice.
        float lift = medFade * SIT;
        model.f_102810_.f_104201_ += lift;
        model.f_102808_.f_104201_ += lift;
        model.f_102811_.f_104201_ += lift;
        model.f_102812_.f_104201_ += lift;
        model.f_102813_.f_104201_ += lift;
        model.f_102814_.f_104201_ += lift;
        // From here to 828 the meditation blends match m_6973_ target for target.
        model.f_102813_.f_104203_ = model.f_102813_.f_104203_ * (1.0F - medFade) - medFade * 1.45F;
        model.f_102814_.f_104203_ = model.f_102814_.f_104203_ * (1.0F - medFade) - medFade * 1.45F;
        model.f_102813_.f_104204_ = model.f_102813_.f_104204_ * (1.0F - medFade) - medFade * 0.8F;
        model.f_102814_.f_104204_ = model.f_102814_.f_104204_ * (1.0F - medFade) + medFade * 0.8F;
        model.f_102813_.f_104205_ = model.f_102813_.f_104205_ * (1.0F - medFade) + medFade * 0.12F;
        model.f_102814_.f_104205_ = model.f_102814_.f_104205_ * (1.0F - medFade) - medFade * 0.12F;
        model.f_102811_.f_104203_ = model.f_102811_.f_104203_ * (1.0F - medFade) - medFade * 0.35F;
        model.f_102811_.f_104204_ = model.f_102811_.f_104204_ * (1.0F - medFade) - medFade * 0.15F;
        model.f_102811_.f_104205_ = model.f_102811_.f_104205_ * (1.0F - medFade);
        model.f_102812_.f_104203_ = model.f_102812_.f_104203_ * (1.0F - medFade) - medFade * 0.75F;
        model.f_102812_.f_104204_ = model.f_102812_.f_104204_ * (1.0F - medFade) + medFade * 0.9F;
        model.f_102812_.f_104205_ = model.f_102812_.f_104205_ * (1.0F - medFade);
        model.f_102808_.f_104203_ = model.f_102808_.f_104203_ * (1.0F - medFade) + medFade * 0.18F;
        // Runs after the final head adjustments, as in m_6973_.
        model.f_102809_.m_104315_(model.f_102808_);
        // Only PlayerModel has the five extra parts below; other HumanoidModel instances stop
        // after the head step.
        if (model instanceof PlayerModel<?> playerModel) {
            // Each extra part takes m_104315_ from the body, right arm, left arm, right leg and
            // left leg after all of them are posed, so the extras follow the finished values.
            playerModel.f_103378_.m_104315_(model.f_102810_);
            playerModel.f_103375_.m_104315_(model.f_102811_);
            playerModel.f_103374_.m_104315_(model.f_102812_);
            playerModel.f_103377_.m_104315_(model.f_102813_);
            playerModel.f_103376_.m_104315_(model.f_102814_);
        }
    }

    /**
     * Draws only f_102808_ and f_102811_, the two parts that carry cubes in createBodyLayer; body,
     * left arm and legs are not rendered here.
     */
    @Override
    public void m_7695_(PoseStack stack, VertexConsumer consumer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        // The first pass uses the caller's consumer, light, overlay and colour unchanged.
        this.f_102808_.m_104306_(stack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102811_.m_104306_(stack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
        // The glow pass ignores the caller's consumer: it takes a buffer for RenderType.m_110488_
        // with GLOW_TEXTURE from the buffer source reached through Minecraft.m_91087_(), so these
        // vertices go there whatever consumer was passed in.
        consumer = Minecraft.m_91087_().m_91269_().m_110104_().m_6299_(RenderType.m_110488_(GLOW_TEXTURE));
        // The glow pass uses the constant 15728880 in place of packedLight and full white, so the
        // caller's colour and alpha do not tint it; the same PoseStack keeps it aligned with the
        // first pass.
        this.f_102808_.m_104306_(stack, consumer, 15728880, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);
        this.f_102811_.m_104306_(stack, consumer, 15728880, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);
    }

    /**
     * Returns false for every input without drawing anything; all its parameters are ignored.
     */
    public boolean renderFirstPersonArm(PoseStack stack, VertexConsumer consumer, int packedLight, int packedOverlay,
                                        float red, float green, float blue, float alpha, HumanoidArm arm, boolean rightSide) {
        return false;
    }

    /**
     * Base texture used by renderGraftOn's first pass; it shares the 128 by 128 UV layout of
     * createBodyLayer with GLOW_TEXTURE.
     */
    public static final ResourceLocation TEXTURE
            = new ResourceLocation("inomissing", "textures/models/morphs/daibutsu_smile_arm.png");

    /**
     * Returns true for every entity, including null, since the argument is never read.
     */
    public boolean graftOnHands(LivingEntity entity) {
        return true;
    }

    /**
     * Draws one arm of this model in place of mainArm: it takes m_104315_ from mainArm, then
     * renders a base pass, a glow pass, and, when overlay is given, the ArmCoating pass.
     */
    public void renderGraftOn(LivingEntity entity, ModelPart mainArm, HumanoidArm side, PoseStack stack,
                              MultiBufferSource buffers, int packedLight, @Nullable AbilityOverlay overlay) {
        // Any side other than HumanoidArm.RIGHT selects f_102812_.
        ModelPart arm = side == HumanoidArm.RIGHT ? this.f_102811_ : this.f_102812_;
        // Must run before the render calls so that both passes and the coating use the pose taken
        // from mainArm rather than the pose left by the last m_6973_.
        arm.m_104315_(mainArm);
        // The base pass uses the caller's packedLight but a fixed OverlayTexture.f_118083_ and
        // full white, so no tint or overlay from the caller reaches it.
        arm.m_104306_(stack, buffers.m_6299_(RenderType.m_110458_(TEXTURE)),
                packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        // The glow pass repeats the draw with GLOW_TEXTURE and the constant light 15728880,
        // matching the glow pass in m_7695_.
        arm.m_104306_(stack, buffers.m_6299_(RenderType.m_110488_(GLOW_TEXTURE)),
                15728880, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        // The coating is optional: a null overlay skips it, and when present it is drawn last,
        // over both texture passes, with the caller's packedLight.
        if (overlay != null) ArmCoating.coat(arm, overlay, stack, buffers, packedLight);
    }
}

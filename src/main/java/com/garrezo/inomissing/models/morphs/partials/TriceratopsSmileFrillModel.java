/*
 * Builds a humanoid morph model with a head carrying mirrored brow horns and a large frill, plus a
 * thin body shell, then poses it for two moves weighted by the public bash and shield fields.
 * createBodyLayer defines the part tree by name, and the constructor looks up the brow and frill
 * parts with those same names. m_6973_ turns bash and shield into smoothstep phase weights that
 * lean the body, tilt f_102808_ and move the limbs and frill. posePlayer repeats that math on any
 * HumanoidModel so a separate model can match the pose. m_7695_ draws only f_102808_ and f_102810_
 * with their children.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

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
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * Part fields such as f_102808_ come from HumanoidMorphModel. Nothing in this class writes bash or
 * shield, so a caller must set them before each posing call.
 */
public class TriceratopsSmileFrillModel<T extends LivingEntity> extends HumanoidMorphModel<T> {

    /**
     * Key for this model's layer. The ModelPart given to the constructor must be baked from
     * createBodyLayer, or the named child lookups have no parts to find.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "triceratops_smile_frill"), "main");

    /**
     * Public float constants for the two moves. BASH_KEY is half of BASH_TICKS, and SHIELD_KEY is
     * 1/30 of SHIELD_TICKS.
     */
    public static final float BASH_TICKS = 14.0F;
    public static final float BASH_KEY = 7.0F;
    public static final float SHIELD_TICKS = 60.0F;
    public static final float SHIELD_KEY = 2.0F;

    /**
     * Set once in the constructor. browR1 and browL1 sit inside browR0 and browL0, so any pose on
     * a parent carries its child along.
     */
    private final ModelPart browR0;
    private final ModelPart browR1;
    private final ModelPart browL0;
    private final ModelPart browL1;
    /**
     * The only part beyond the inherited humanoid fields that the pose code moves. It sits inside
     * f_102808_, so it follows every head offset too.
     */
    private final ModelPart fFrill;

    /**
     * Read through m_14036_ with bounds 0 and 1. Its ramps are arranged so wind-up spans 0 to 0.4,
     * the strike 0.42 to 0.52, and recovery 0.7 to 1.0.
     */
    public float bash = 0.0F;
    /**
     * Read with the same bounds as bash. It eases in over 0 to 0.05 and out over 0.9 to 1.0, so it
     * holds steady for most of the range.
     */
    public float shield = 0.0F;

    /**
     * Every string looked up here must match a name in createBodyLayer, and the nesting must match
     * too.
     */
    public TriceratopsSmileFrillModel(ModelPart root) {
        super(root);
        this.browR0 = this.f_102808_.m_171324_("browR0");
        // browR1 is looked up under browR0, not f_102808_, because createBodyLayer adds it as
        // browR0's child. browL1 is found the same way.
        this.browR1 = this.browR0.m_171324_("browR1");
        this.browL0 = this.f_102808_.m_171324_("browL0");
        this.browL1 = this.browL0.m_171324_("browL1");
        this.fFrill = this.f_102808_.m_171324_("fFrill");
    }

    /**
     * Starts from the stock humanoid mesh, then re-adds each standard part name with this model's
     * cubes and pivots. It also adds browR0, browL0 and fFrill under head, with browR1 and browL1
     * one level deeper.
     */
    public static LayerDefinition createBodyLayer() {
        // Base humanoid mesh. The partdefinition taken from it is the root under which every named
        // part below is added.
        MeshDefinition meshDefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition partdefinition = meshDefinition.m_171576_();

        // Two clusters of thin cubes near the front face (z about -4.2 to -5), one at negative x
        // and one at positive x. The pivot is at the origin, so the cube coordinates read directly
        // in head space.
        PartDefinition head = partdefinition.m_171599_("head",
                CubeListBuilder.m_171558_()
                        .m_171514_(89, 28).m_171488_(-2.825F, -8.1F, -4.725F, 1.5F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                        .m_171514_(45, 28).m_171488_(-3.196F, -7.85F, -4.846F, 2.242F, 0.25F, 0.742F, new CubeDeformation(0.0F))
                        .m_171514_(17, 28).m_171488_(-3.45F, -7.6F, -4.725F, 2.75F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                        .m_171514_(69, 28).m_171488_(-3.075F, -7.6F, -4.975F, 2.0F, 0.25F, 0.25F, new CubeDeformation(0.0F))
                        .m_171514_(74, 28).m_171488_(-3.075F, -7.6F, -4.225F, 2.0F, 0.25F, 0.25F, new CubeDeformation(0.0F))
                        .m_171514_(54, 23).m_171488_(-3.571F, -7.35F, -4.721F, 2.992F, 1.0F, 0.492F, new CubeDeformation(0.0F))
                        .m_171514_(92, 23).m_171488_(-3.196F, -7.35F, -4.971F, 2.242F, 1.0F, 0.25F, new CubeDeformation(0.0F))
                        .m_171514_(97, 23).m_171488_(-3.196F, -7.35F, -4.229F, 2.242F, 1.0F, 0.25F, new CubeDeformation(0.0F))
                        .m_171514_(24, 28).m_171488_(-3.45F, -6.35F, -4.85F, 2.75F, 0.25F, 0.75F, new CubeDeformation(0.0F))
                        .m_171514_(51, 28).m_171488_(-3.196F, -6.1F, -4.846F, 2.242F, 0.25F, 0.742F, new CubeDeformation(0.0F))
                        .m_171514_(93, 28).m_171488_(-2.7F, -5.85F, -4.725F, 1.25F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                        .m_171514_(97, 28).m_171488_(1.385F, -8.09F, -4.715F, 1.5F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                        .m_171514_(57, 28).m_171488_(1.014F, -7.84F, -4.836F, 2.242F, 0.25F, 0.742F, new CubeDeformation(0.0F))
                        .m_171514_(31, 28).m_171488_(0.76F, -7.59F, -4.715F, 2.75F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                        .m_171514_(79, 28).m_171488_(1.135F, -7.59F, -4.965F, 2.0F, 0.25F, 0.25F, new CubeDeformation(0.0F))
                        .m_171514_(84, 28).m_171488_(1.135F, -7.59F, -4.215F, 2.0F, 0.25F, 0.25F, new CubeDeformation(0.0F))
                        .m_171514_(61, 23).m_171488_(0.639F, -7.34F, -4.711F, 2.992F, 1.0F, 0.492F, new CubeDeformation(0.0F))
                        .m_171514_(102, 23).m_171488_(1.014F, -7.34F, -4.961F, 2.242F, 1.0F, 0.25F, new CubeDeformation(0.0F))
                        .m_171514_(107, 23).m_171488_(1.014F, -7.34F, -4.219F, 2.242F, 1.0F, 0.25F, new CubeDeformation(0.0F))
                        .m_171514_(38, 28).m_171488_(0.76F, -6.34F, -4.84F, 2.75F, 0.25F, 0.75F, new CubeDeformation(0.0F))
                        .m_171514_(63, 28).m_171488_(1.014F, -6.09F, -4.836F, 2.242F, 0.25F, 0.742F, new CubeDeformation(0.0F))
                        .m_171514_(101, 28).m_171488_(1.51F, -5.84F, -4.715F, 1.25F, 0.25F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Right brow base, pivoted on the front face at x -2.1. Its roll of 3.009 radians turns it
        // nearly upside down, so the cubes built downward from y 0 point upward.
        PartDefinition browR0 = head.m_171599_("browR0",
                CubeListBuilder.m_171558_()
                        .m_171514_(68, 23).m_171488_(-0.8735F, 0.0015F, -0.4985F, 1.75F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(25, 26).m_171488_(-0.6235F, 0.0015F, -0.8735F, 1.25F, 1.0F, 0.375F, new CubeDeformation(0.0F))
                        .m_171514_(29, 26).m_171488_(-0.6235F, 0.0015F, 0.5015F, 1.25F, 1.0F, 0.375F, new CubeDeformation(0.0F))
                        .m_171514_(74, 23).m_171488_(-0.7445F, 1.0015F, -0.7445F, 1.492F, 0.5F, 1.492F, new CubeDeformation(0.0F))
                        .m_171514_(112, 23).m_171488_(-0.6235F, 1.5015F, -0.6235F, 1.25F, 0.5F, 1.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.1F, -6.9F, -4.55F, -0.7284F, -0.0F, 3.009F));

        // Placed 2.0279 along browR0's own y axis, which lines it up with browR0's lowest cube
        // (from y 1.5015 to 2.0015). Its extra pitch of -0.3028 bends the horn tip.
        PartDefinition browR1 = browR0.m_171599_("browR1",
                CubeListBuilder.m_171558_()
                        .m_171514_(117, 23).m_171488_(-0.615F, -0.2087F, -0.615F, 1.25F, 0.5F, 1.25F, new CubeDeformation(0.0F))
                        .m_171514_(33, 26).m_171488_(-0.486F, 0.2913F, -0.486F, 0.992F, 0.625F, 0.992F, new CubeDeformation(0.0F))
                        .m_171514_(77, 26).m_171488_(-0.365F, 0.9163F, -0.365F, 0.75F, 1.125F, 0.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 2.0279F, 0.0F, -0.3028F, 0.0F, -0.0349F));

        // Mirror of browR0: the x pivot is +2.1 instead of -2.1 and the roll is -3.009 instead of
        // 3.009, while the cube sizes match. Only the texture offsets differ.
        PartDefinition browL0 = head.m_171599_("browL0",
                CubeListBuilder.m_171558_()
                        .m_171514_(80, 23).m_171488_(-0.8735F, 0.0015F, -0.4985F, 1.75F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(37, 26).m_171488_(-0.6235F, 0.0015F, -0.8735F, 1.25F, 1.0F, 0.375F, new CubeDeformation(0.0F))
                        .m_171514_(41, 26).m_171488_(-0.6235F, 0.0015F, 0.5015F, 1.25F, 1.0F, 0.375F, new CubeDeformation(0.0F))
                        .m_171514_(86, 23).m_171488_(-0.7445F, 1.0015F, -0.7445F, 1.492F, 0.5F, 1.492F, new CubeDeformation(0.0F))
                        .m_171514_(122, 23).m_171488_(-0.6235F, 1.5015F, -0.6235F, 1.25F, 0.5F, 1.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.1F, -6.9F, -4.55F, -0.7284F, -0.0F, -3.009F));

        // Mirror of browR1, with the roll sign flipped to 0.0349 so the two tips bend
        // symmetrically.
        PartDefinition browL1 = browL0.m_171599_("browL1",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 26).m_171488_(-0.615F, -0.2087F, -0.615F, 1.25F, 0.5F, 1.25F, new CubeDeformation(0.0F))
                        .m_171514_(45, 26).m_171488_(-0.486F, 0.2913F, -0.486F, 0.992F, 0.625F, 0.992F, new CubeDeformation(0.0F))
                        .m_171514_(80, 26).m_171488_(-0.365F, 0.9163F, -0.365F, 0.75F, 1.125F, 0.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 2.0279F, 0.0F, -0.3028F, -0.0F, 0.0349F));

        // Pivot at y -1.5, z 5 behind the head, pitched -0.2443. A central plate 5 wide and 15
        // tall is flanked by shorter strips that step outward to about x ±11, plus small edge
        // pieces. Because the pose code adds to this part's values, this pivot is the rest pose
        // that the phases offset.
        head.m_171599_("fFrill",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(-2.465F, -12.715F, 0.035F, 5.0F, 15.0F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(13, 0).m_171488_(-3.965F, -12.215F, 0.035F, 1.5F, 14.5F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(18, 0).m_171488_(2.535F, -12.215F, 0.035F, 1.5F, 14.5F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(41, 0).m_171488_(-3.465F, -12.215F, 1.035F, 1.0F, 14.5F, 0.5F, new CubeDeformation(0.0F))
                        .m_171514_(44, 0).m_171488_(2.535F, -12.215F, 1.035F, 1.0F, 14.5F, 0.5F, new CubeDeformation(0.0F))
                        .m_171514_(23, 0).m_171488_(-5.465F, -11.715F, 0.035F, 1.5F, 14.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(28, 0).m_171488_(4.035F, -11.715F, 0.035F, 1.5F, 14.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(33, 0).m_171488_(-5.965F, -11.215F, -0.465F, 0.5F, 13.5F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(37, 0).m_171488_(5.535F, -11.215F, -0.465F, 0.5F, 13.5F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(47, 0).m_171488_(-6.965F, -10.715F, -0.465F, 1.0F, 12.5F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(51, 0).m_171488_(6.035F, -10.715F, -0.465F, 1.0F, 12.5F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(63, 0).m_171488_(-6.465F, -10.715F, 0.535F, 0.5F, 12.5F, 0.5F, new CubeDeformation(0.0F))
                        .m_171514_(65, 0).m_171488_(6.035F, -10.715F, 0.535F, 0.5F, 12.5F, 0.5F, new CubeDeformation(0.0F))
                        .m_171514_(55, 0).m_171488_(-7.465F, -10.215F, -0.965F, 0.5F, 11.5F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(59, 0).m_171488_(7.035F, -10.215F, -0.965F, 0.5F, 11.5F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(67, 0).m_171488_(-7.965F, -9.715F, -0.965F, 0.5F, 10.5F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(70, 0).m_171488_(7.535F, -9.715F, -0.965F, 0.5F, 10.5F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(73, 0).m_171488_(-8.465F, -9.215F, -1.465F, 0.5F, 9.5F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(77, 0).m_171488_(8.035F, -9.215F, -1.465F, 0.5F, 9.5F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(81, 0).m_171488_(-8.965F, -8.715F, -1.465F, 0.5F, 8.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(84, 0).m_171488_(8.535F, -8.715F, -1.465F, 0.5F, 8.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(87, 0).m_171488_(-9.465F, -7.715F, -1.965F, 0.5F, 6.5F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(91, 0).m_171488_(9.035F, -7.715F, -1.965F, 0.5F, 6.5F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(84, 17).m_171488_(-9.965F, -6.215F, -2.465F, 0.5F, 3.5F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(88, 17).m_171488_(9.535F, -6.215F, -2.465F, 0.5F, 3.5F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(117, 17).m_171488_(1.055F, -14.195F, 0.055F, 0.5F, 1.5F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(121, 17).m_171488_(-3.445F, -13.695F, 0.055F, 0.5F, 1.5F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 23).m_171488_(0.555F, -13.695F, 0.055F, 0.5F, 1.0F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(83, 26).m_171488_(-3.945F, -13.195F, 0.055F, 0.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(5, 26).m_171488_(-2.945F, -13.195F, 0.055F, 1.0F, 0.5F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(10, 26).m_171488_(-0.445F, -13.195F, 0.055F, 1.0F, 0.5F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(49, 26).m_171488_(1.555F, -13.195F, 0.055F, 0.5F, 0.5F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(4, 23).m_171488_(5.555F, -12.695F, -0.445F, 0.5F, 1.5F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(53, 26).m_171488_(-2.945F, -12.695F, 0.055F, 0.5F, 0.5F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(15, 26).m_171488_(4.055F, -12.695F, 0.055F, 1.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(86, 26).m_171488_(-4.445F, -12.195F, 0.055F, 0.5F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(8, 23).m_171488_(-7.945F, -11.695F, -0.945F, 1.0F, 1.5F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(20, 26).m_171488_(-6.945F, -11.695F, -0.445F, 1.5F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(107, 26).m_171488_(-7.445F, -11.695F, 0.055F, 0.5F, 1.5F, 0.5F, new CubeDeformation(0.0F))
                        .m_171514_(105, 28).m_171488_(-6.445F, -11.695F, 0.555F, 1.0F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                        .m_171514_(57, 26).m_171488_(-6.945F, -11.195F, -0.445F, 1.0F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(61, 26).m_171488_(6.055F, -11.195F, -0.445F, 0.5F, 0.5F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(108, 28).m_171488_(-6.445F, -11.195F, 0.555F, 0.5F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                        .m_171514_(65, 26).m_171488_(8.055F, -10.195F, -1.445F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(89, 26).m_171488_(-7.945F, -10.195F, -0.945F, 0.5F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(92, 26).m_171488_(7.555F, -10.195F, -0.945F, 0.5F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(109, 26).m_171488_(8.055F, -10.195F, -0.445F, 0.5F, 1.0F, 0.5F, new CubeDeformation(0.0F))
                        .m_171514_(12, 23).m_171488_(9.555F, -9.695F, -2.445F, 0.5F, 1.0F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(92, 17).m_171488_(9.055F, -9.695F, -1.945F, 0.5F, 2.0F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(95, 26).m_171488_(8.555F, -9.195F, -1.445F, 0.5F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(96, 17).m_171488_(-9.945F, -8.195F, -2.445F, 0.5F, 2.0F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(69, 26).m_171488_(-9.445F, -8.195F, -1.945F, 0.5F, 0.5F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(24, 23).m_171488_(-10.945F, -7.695F, -2.945F, 0.5F, 1.5F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(108, 17).m_171488_(-10.445F, -7.695F, -2.445F, 0.5F, 2.5F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(111, 17).m_171488_(10.055F, -6.195F, -2.445F, 0.5F, 3.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(27, 23).m_171488_(10.555F, -5.695F, -2.945F, 0.5F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(98, 26).m_171488_(11.055F, -5.195F, -3.445F, 0.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(114, 17).m_171488_(-10.445F, -3.695F, -2.445F, 0.5F, 2.5F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(30, 23).m_171488_(-10.945F, -2.695F, -2.945F, 0.5F, 1.5F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(100, 17).m_171488_(-9.945F, -2.695F, -2.445F, 0.5F, 2.0F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(73, 26).m_171488_(-9.445F, -1.195F, -1.945F, 0.5F, 0.5F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(104, 17).m_171488_(9.055F, -1.195F, -1.945F, 0.5F, 2.0F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(33, 23).m_171488_(8.555F, -0.695F, -1.445F, 0.5F, 1.5F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(16, 23).m_171488_(9.555F, -0.195F, -2.445F, 0.5F, 1.0F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(20, 23).m_171488_(8.055F, 0.305F, -1.445F, 0.5F, 1.0F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(101, 26).m_171488_(-7.945F, 0.805F, -0.945F, 0.5F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(104, 26).m_171488_(7.555F, 0.805F, -0.945F, 0.5F, 0.5F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -1.5F, 5.0F, -0.2443F, 0.0F, 0.0F));

        // Thin side plates near x ±4.3 to 5.5 and a back strip at z 4.345. Flat at the origin, so
        // the leaned pivot shift in m_6973_ moves all of them together.
        partdefinition.m_171599_("body",
                CubeListBuilder.m_171558_()
                        .m_171514_(48, 17).m_171488_(-4.326F, -1.33F, -1.076F, 0.071F, 0.5F, 3.992F, new CubeDeformation(0.0F))
                        .m_171514_(57, 17).m_171488_(4.345F, -1.33F, -1.076F, 0.071F, 0.5F, 3.992F, new CubeDeformation(0.0F))
                        .m_171514_(0, 17).m_171488_(-5.205F, -0.83F, -1.455F, 0.95F, 0.5F, 4.75F, new CubeDeformation(0.0F))
                        .m_171514_(12, 17).m_171488_(4.345F, -0.83F, -1.455F, 0.95F, 0.5F, 4.75F, new CubeDeformation(0.0F))
                        .m_171514_(111, 26).m_171488_(-3.955F, -0.83F, 4.345F, 8.0F, 0.5F, 0.325F, new CubeDeformation(0.0F))
                        .m_171514_(95, 0).m_171488_(-5.451F, -0.33F, -1.576F, 1.196F, 0.5F, 4.992F, new CubeDeformation(0.0F))
                        .m_171514_(108, 0).m_171488_(4.345F, -0.33F, -1.576F, 1.196F, 0.5F, 4.992F, new CubeDeformation(0.0F))
                        .m_171514_(36, 23).m_171488_(-4.076F, -0.33F, 4.345F, 8.242F, 0.5F, 0.571F, new CubeDeformation(0.0F))
                        .m_171514_(24, 17).m_171488_(-5.205F, 0.17F, -1.455F, 0.95F, 0.5F, 4.75F, new CubeDeformation(0.0F))
                        .m_171514_(36, 17).m_171488_(4.345F, 0.17F, -1.455F, 0.95F, 0.5F, 4.75F, new CubeDeformation(0.0F))
                        .m_171514_(0, 28).m_171488_(-3.955F, 0.17F, 4.345F, 8.0F, 0.5F, 0.45F, new CubeDeformation(0.0F))
                        .m_171514_(66, 17).m_171488_(-4.451F, 0.67F, -1.076F, 0.196F, 0.5F, 3.992F, new CubeDeformation(0.0F))
                        .m_171514_(75, 17).m_171488_(4.345F, 0.67F, -1.076F, 0.196F, 0.5F, 3.992F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The arms get no cubes, only a pivot at y 2.0. The "2.0F" terms in the arm offsets of
        // m_6973_ and posePlayer rely on this value.
        partdefinition.m_171599_("right_arm",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-5.0F, 2.0F, 0.0F));

        partdefinition.m_171599_("left_arm",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(5.0F, 2.0F, 0.0F));

        // The legs are also empty, pivoted at y 12. That depth matches the 12.0F used for the body
        // lean.
        partdefinition.m_171599_("right_leg",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-1.9F, 12.0F, 0.0F));

        partdefinition.m_171599_("left_leg",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(1.9F, 12.0F, 0.0F));

        // The size arguments of 128, 128 must cover every texture offset passed to m_171514_
        // above. The largest x there is 122 and the largest y is 28.
        return LayerDefinition.m_171565_(meshDefinition, 128, 128);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Much of what follows uses += on part values, so this reset and the super call fix the
        // base they add to. Moving either call below the additions would leave them adding onto
        // the previous frame's pose.
        RendererHelper.resetModelToDefaultPivots(this);
        // Runs before the bash and shield offsets, so those layer on top of whatever the parent
        // animation sets.
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        float bashNorm = Mth.m_14036_(this.bash, 0.0F, 1.0F);
        // The ramp input moves from 0 to 1 as bashNorm goes from 0 to 0.4. Then t*t*(3-2t) eases
        // it: at bashNorm 0.1, t is 0.25 and windUp is 0.0625*2.5 = 0.15625.
        float t = Mth.m_14036_((bashNorm - 0.0F) / 0.4F, 0.0F, 1.0F);
        float windUp = t * t * (3.0F - 2.0F * t);
        // The strike ramp is short, spanning 0.42 to 0.52. At bashNorm 0.47, t is 0.5 and
        // bashStrike is 0.25*2 = 0.5. The gap after 0.4 means wind-up finishes before the strike
        // begins.
        t = Mth.m_14036_((bashNorm - 0.42F) / 0.1F, 0.0F, 1.0F);
        float bashStrike = t * t * (3.0F - 2.0F * t);
        // Runs from 0.7 to 1.0. At bashNorm 0.85, t is 0.5 and recover is 0.5.
        t = Mth.m_14036_((bashNorm - 0.7F) / 0.3F, 0.0F, 1.0F);
        float recover = t * t * (3.0F - 2.0F * t);

        // Wind-up fades as the strike rises and again as recovery rises. By bashNorm 0.52 the
        // strike ramp has reached 1, which makes windMul 0.
        float windMul = windUp * (1.0F - bashStrike) * (1.0F - recover);
        // Recovery only scales the strike down. At bashNorm 1.0 the recover input is 1, so
        // strikeMul and windMul are both 0.
        float strikeMul = bashStrike * (1.0F - recover);

        float shieldNorm = Mth.m_14036_(this.shield, 0.0F, 1.0F);
        // The ease-in spans 0 to 0.05: at shieldNorm 0.025, t is 0.5 and shieldIn is 0.5.
        t = Mth.m_14036_((shieldNorm - 0.0F) / 0.05F, 0.0F, 1.0F);
        float shieldIn = t * t * (3.0F - 2.0F * t);
        // The ease-out spans 0.9 to 1.0, so shieldMul stays at the full shieldIn weight between
        // 0.05 and 0.9.
        t = Mth.m_14036_((shieldNorm - 0.9F) / 0.1F, 0.0F, 1.0F);
        float shieldOut = t * t * (3.0F - 2.0F * t);
        float shieldMul = shieldIn * (1.0F - shieldOut);

        // Body leans forward around a pivot at the lower back (y=12)
        float bodyPitch = -windMul * 0.18F + strikeMul * 0.55F + shieldMul * 0.12F;
        // The body turns about a point 12 units below its own pivot. shiftY and shiftZ move the
        // pivot so that point stays put. The same shift is later added to f_102808_ and the arms
        // so they stay attached.
        float shiftY = 12.0F - 12.0F * Mth.m_14089_(bodyPitch);
        float shiftZ = -12.0F * Mth.m_14031_(bodyPitch);

        // At full weight, bodyPitch is -0.18 for wind-up, 0.55 for the strike and 0.12 for the
        // shield. Mixed phases add their weighted terms.
        this.f_102810_.f_104203_ += bodyPitch;
        this.f_102810_.f_104201_ += shiftY;
        this.f_102810_.f_104202_ += shiftZ;

        // Only the pivot moves here. f_102808_'s own angle changes further down.
        this.f_102808_.f_104201_ += shiftY;
        this.f_102808_.f_104202_ += shiftZ;

        // The 2.0F terms place the arm pivot 2 units down the leaned body, matching the arm y of
        // 2.0 set in createBodyLayer. Subtracting 2.0F cancels the unleaned offset already held in
        // that pivot.
        this.f_102811_.f_104201_ += shiftY + 2.0F * Mth.m_14089_(bodyPitch) - 2.0F;
        this.f_102811_.f_104202_ += shiftZ + 2.0F * Mth.m_14031_(bodyPitch);
        this.f_102812_.f_104201_ += shiftY + 2.0F * Mth.m_14089_(bodyPitch) - 2.0F;
        this.f_102812_.f_104202_ += shiftZ + 2.0F * Mth.m_14031_(bodyPitch);

        // This partial lean is multiplied later by the arm blend factor (1 - strikeMul -
        // shieldMul), so a full shield or strike drops it.
        this.f_102811_.f_104203_ += bodyPitch * 0.4F;
        this.f_102812_.f_104203_ += bodyPitch * 0.4F;

        // Head tilts during wind-up, then the other way on the strike
        this.f_102808_.f_104203_ -= windMul * 0.35F;
        // A full strike adds 0.55, and a full wind-up adds -0.35 on the line above. Both weights
        // come from the same bash ramps.
        this.f_102808_.f_104203_ += strikeMul * 0.55F;

        // Shield: head pitches and shifts, arms raise
        this.f_102808_.f_104203_ += shieldMul * 0.20F;
        // Total head pitch at full shield is 0.20. The 2.2 y shift is added on top of the body
        // shift applied earlier.
        this.f_102808_.f_104201_ += shieldMul * 2.2F;
        // The current arm value is blended toward fixed targets. With shieldMul 1 and the other
        // weights 0, the result is -1.15 whatever came before. The left arm below uses -1.05, so
        // the two arms end up slightly apart.
        this.f_102811_.f_104203_ = this.f_102811_.f_104203_ * (1 - strikeMul - shieldMul) + windMul * 0.5F + strikeMul * 0.35F - shieldMul * 1.15F;
        this.f_102812_.f_104203_ = this.f_102812_.f_104203_ * (1 - strikeMul - shieldMul) + windMul * 0.5F + strikeMul * 0.35F - shieldMul * 1.05F;
        // Arms turn inward while shielding
        this.f_102811_.f_104204_ = this.f_102811_.f_104204_ * (1 - shieldMul) - shieldMul * 0.7F;
        // The signs are opposite: at full shield the right arm's f_104204_ becomes -0.7 and the
        // left one's becomes +0.7.
        this.f_102812_.f_104204_ = this.f_102812_.f_104204_ * (1 - shieldMul) + shieldMul * 0.7F;

        // Wind-up pushes f_104205_ by +0.25 on f_102811_ and by -0.25 on f_102812_, a mirrored
        // change.
        this.f_102811_.f_104205_ += windMul * 0.25F;
        this.f_102812_.f_104205_ -= windMul * 0.25F;

        // Blended toward fixed values by strikeMul alone: at a full strike f_102813_ becomes -0.4
        // and f_102814_ becomes 0.3. Shield and wind-up leave these parts as they were.
        this.f_102813_.f_104203_ = this.f_102813_.f_104203_ * (1 - strikeMul) - strikeMul * 0.4F;
        this.f_102814_.f_104203_ = this.f_102814_.f_104203_ * (1 - strikeMul) + strikeMul * 0.3F;

        // Called only after the last change to f_102808_, so f_102809_ gets its final values. The
        // fFrill edits below sit inside f_102808_ and do not change it.
        this.f_102809_.m_104315_(this.f_102808_);

        // Frill tilts with each phase and rises while shielding
        this.fFrill.f_104203_ -= windMul * 0.25F;
        this.fFrill.f_104203_ += strikeMul * 0.12F;
        this.fFrill.f_104203_ += shieldMul * 0.18F;
        // A negative y shift of 1.2 at full shield, measured in f_102808_'s space, is added to the
        // 0.18 tilt on the line above.
        this.fFrill.f_104201_ -= shieldMul * 1.2F;
    }

    /**
     * Poses any HumanoidModel from species.bash and species.shield, using the same weights and
     * offsets as m_6973_. It does not reset the model or call a parent pose, so each += lands on
     * whatever the model holds on entry. It must therefore run once per fresh pose. The limbSwing,
     * limbSwingAmount and ageInTicks parameters are not read.
     */
    public static void posePlayer(HumanoidModel<?> model, TriceratopsSmileFrillModel<?> species, float limbSwing, float limbSwingAmount, float ageInTicks) {
        // The phase math is duplicated from m_6973_. Both copies must be changed together, or the
        // two models will fall out of step.
        float bashNorm = Mth.m_14036_(species.bash, 0.0F, 1.0F);
        float t = Mth.m_14036_((bashNorm - 0.0F) / 0.4F, 0.0F, 1.0F);
        float windUp = t * t * (3.0F - 2.0F * t);
        t = Mth.m_14036_((bashNorm - 0.42F) / 0.1F, 0.0F, 1.0F);
        float bashStrike = t * t * (3.0F - 2.0F * t);
        t = Mth.m_14036_((bashNorm - 0.7F) / 0.3F, 0.0F, 1.0F);
        float recover = t * t * (3.0F - 2.0F * t);

        float windMul = windUp * (1.0F - bashStrike) * (1.0F - recover);
        float strikeMul = bashStrike * (1.0F - recover);

        float shieldNorm = Mth.m_14036_(species.shield, 0.0F, 1.0F);
        t = Mth.m_14036_((shieldNorm - 0.0F) / 0.05F, 0.0F, 1.0F);
        float shieldIn = t * t * (3.0F - 2.0F * t);
        t = Mth.m_14036_((shieldNorm - 0.9F) / 0.1F, 0.0F, 1.0F);
        float shieldOut = t * t * (3.0F - 2.0F * t);
        float shieldMul = shieldIn * (1.0F - shieldOut);

        // These are the same lean and pivot-shift terms as in m_6973_. The 12 and 2 assume a model
        // whose pivots match the layout in createBodyLayer.
        float bodyPitch = -windMul * 0.18F + strikeMul * 0.55F + shieldMul * 0.12F;
        float shiftY = 12.0F - 12.0F * Mth.m_14089_(bodyPitch);
        float shiftZ = -12.0F * Mth.m_14031_(bodyPitch);

        model.f_102810_.f_104203_ += bodyPitch;
        model.f_102810_.f_104201_ += shiftY;
        model.f_102810_.f_104202_ += shiftZ;

        model.f_102808_.f_104201_ += shiftY;
        model.f_102808_.f_104202_ += shiftZ;

        model.f_102811_.f_104201_ += shiftY + 2.0F * Mth.m_14089_(bodyPitch) - 2.0F;
        model.f_102811_.f_104202_ += shiftZ + 2.0F * Mth.m_14031_(bodyPitch);
        model.f_102812_.f_104201_ += shiftY + 2.0F * Mth.m_14089_(bodyPitch) - 2.0F;
        model.f_102812_.f_104202_ += shiftZ + 2.0F * Mth.m_14031_(bodyPitch);

        model.f_102811_.f_104203_ += bodyPitch * 0.4F;
        model.f_102812_.f_104203_ += bodyPitch * 0.4F;

        model.f_102808_.f_104203_ -= windMul * 0.35F;
        model.f_102808_.f_104203_ += strikeMul * 0.55F;
        // The shield head terms are applied here right after the bash terms. The result is the
        // same as in m_6973_, because all of these are plain additions.
        model.f_102808_.f_104203_ += shieldMul * 0.20F;
        model.f_102808_.f_104201_ += shieldMul * 2.2F;

        // As in m_6973_, the arm pitch is blended toward fixed targets. With shieldMul at 1, any
        // earlier lean term on these parts is dropped.
        model.f_102811_.f_104203_ = model.f_102811_.f_104203_ * (1 - strikeMul - shieldMul) + windMul * 0.5F + strikeMul * 0.35F - shieldMul * 1.15F;
        model.f_102812_.f_104203_ = model.f_102812_.f_104203_ * (1 - strikeMul - shieldMul) + windMul * 0.5F + strikeMul * 0.35F - shieldMul * 1.05F;
        model.f_102811_.f_104204_ = model.f_102811_.f_104204_ * (1 - shieldMul) - shieldMul * 0.7F;
        model.f_102812_.f_104204_ = model.f_102812_.f_104204_ * (1 - shieldMul) + shieldMul * 0.7F;

        model.f_102811_.f_104205_ += windMul * 0.25F;
        model.f_102812_.f_104205_ -= windMul * 0.25F;

        model.f_102813_.f_104203_ = model.f_102813_.f_104203_ * (1 - strikeMul) - strikeMul * 0.4F;
        model.f_102814_.f_104203_ = model.f_102814_.f_104203_ * (1 - strikeMul) + strikeMul * 0.3F;

        // No frill step follows, since a plain HumanoidModel has no fFrill.
        model.f_102809_.m_104315_(model.f_102808_);

        // Only a PlayerModel has these extra parts. Each one is passed its matching base part
        // after all the base edits, so it gets the final pose. Other models skip this step.
        if (model instanceof PlayerModel<?>) {
            PlayerModel<?> player = (PlayerModel<?>) model;
            player.f_103378_.m_104315_(player.f_102810_);
            player.f_103375_.m_104315_(player.f_102811_);
            player.f_103374_.m_104315_(player.f_102812_);
            player.f_103377_.m_104315_(player.f_102813_);
            player.f_103376_.m_104315_(player.f_102814_);
        }
    }

    /**
     * Draws only f_102808_ and f_102810_ with everything nested inside them. The empty arm and leg
     * parts from createBodyLayer are never passed here.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        this.f_102808_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102810_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * Returns false for either arm and either rightBody value, without touching poseStack or
     * builder.
     */
    public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer builder, int packedLight, int packedOverlay, float r, float g, float b, float a, HumanoidArm parsedSide, boolean rightBody) {
        return false;
    }
}

/*
 * Defines a brush-shaped morph model and animates it from a stroke phase. createBodyLayer builds
 * the mesh: every visible box sits in a "brush" part under "body", and the head, arm and leg parts
 * have no boxes. The constructor and its field initializers take the brush sub-parts from the
 * baked root by the same names. Each frame, m_6973_ resets the model and runs the superclass pose,
 * then zeroes the body's pose and moves the brush from the public stroke field and ageInTicks.
 * m_7695_ draws only the body part tree, and renderFirstPersonArm returns true without drawing.
 */
package com.garrezo.inomissing.models.morphs;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HumanoidModel;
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
 * T is bounded by LivingEntity, so m_6973_ can be called with any living entity the superclass
 * pose setup accepts.
 */
public class BakeBrushModel<T extends LivingEntity> extends HumanoidMorphModel<T> {

    /**
     * Identifies this layer as namespace "inomissing", path "bake_brush", layer name "main"; the
     * mesh from createBodyLayer has to be registered under this same location for a root with
     * these part names to reach the constructor.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "bake_brush"), "main");

    /**
     * Value given to brush.f_104203_ when the dip is full, in the same units as the 1.5708 and
     * 3.1416 part rotations below.
     */
    private static final float DIP = 0.19F;
    /**
     * Amount added to brush.f_104201_ when the dip is full, on top of whatever that field already
     * holds.
     */
    private static final float DROP = 0.8F;

    /** Phase du coup de pinceau, bornée entre 0 et 1 lors de l'animation. */
    public float stroke = 0.0F;

    /**
     * Instance field initializers run after super(root) returns, so f_102810_ is already set here;
     * each string must match a name passed to m_171599_ in createBodyLayer, with the sub-parts
     * looked up on brush rather than on the root.
     */
    private final ModelPart brush = f_102810_.m_171324_("brush");
    private final ModelPart nib = brush.m_171324_("nib");
    private final ModelPart band20 = brush.m_171324_("band2_0");
    private final ModelPart band21 = brush.m_171324_("band2_1");
    private final ModelPart band22 = brush.m_171324_("band2_2");
    private final ModelPart shaft = brush.m_171324_("shaft");
    private final ModelPart band50 = brush.m_171324_("band5_0");
    private final ModelPart band51 = brush.m_171324_("band5_1");
    private final ModelPart band52 = brush.m_171324_("band5_2");
    private final ModelPart band53 = brush.m_171324_("band5_3");

    /**
     * The root must be baked from createBodyLayer's mesh, since the fields above look up "brush"
     * and its children by name.
     */
    public BakeBrushModel(ModelPart root) {
        super(root);
    }

    /**
     * Starts from HumanoidModel.m_170681_ with zero offset, then declares the standard part names
     * again with empty cube lists, so only the brush subtree carries geometry.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition partdefinition = meshdefinition.m_171576_();

        partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // body sits at the origin with no boxes; it is the parent of brush, and m_6973_ zeroes its
        // pose every frame.
        PartDefinition partdefinition2 = partdefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The brush pivot sits 18 units down the y offset of body; every sub-part below is placed
        // relative to this point, and m_6973_ adds its animated offset to this part only.
        PartDefinition partdefinition3 = partdefinition2.m_171599_("brush", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 18.0F, 0.0F));

        // The nib is a tapering stack of 0.5-high slabs, each a centre slab plus two thin side
        // slabs at opposite z. The stack runs from y 0.015 up to 11.515 + 0.5 = 12.015, and the
        // centre width shrinks from 6.0 to 0.75. It is the only part rotated -1.5708 on x with no
        // rotation on y.
        partdefinition3.m_171599_("nib", CubeListBuilder.m_171558_()
                .m_171514_(22, 22).m_171488_(-2.985F, 0.015F, -0.86F, 6.0F, 0.5F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(46, 31).m_171488_(-2.235F, 0.015F, -1.36F, 4.5F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(56, 31).m_171488_(-2.235F, 0.015F, 0.89F, 4.5F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(46, 26).m_171488_(-2.856F, 0.515F, -0.731F, 5.742F, 0.5F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(66, 31).m_171488_(-2.106F, 0.515F, -1.231F, 4.242F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(76, 31).m_171488_(-2.106F, 0.515F, 0.761F, 4.242F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(61, 26).m_171488_(-2.735F, 1.015F, -0.735F, 5.5F, 0.5F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(86, 31).m_171488_(-2.11F, 1.015F, -1.235F, 4.25F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(96, 31).m_171488_(-2.11F, 1.015F, 0.765F, 4.25F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(75, 26).m_171488_(-2.606F, 1.515F, -0.731F, 5.242F, 0.5F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(106, 31).m_171488_(-1.981F, 1.515F, -1.106F, 3.992F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(115, 31).m_171488_(-1.981F, 1.515F, 0.761F, 3.992F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(89, 26).m_171488_(-2.485F, 2.015F, -0.735F, 5.0F, 0.5F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(0, 33).m_171488_(-1.86F, 2.015F, -1.11F, 3.75F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(9, 33).m_171488_(-1.86F, 2.015F, 0.765F, 3.75F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(102, 26).m_171488_(-2.356F, 2.515F, -0.731F, 4.742F, 0.5F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(18, 33).m_171488_(-1.731F, 2.515F, -1.106F, 3.492F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(26, 33).m_171488_(-1.731F, 2.515F, 0.761F, 3.492F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(115, 26).m_171488_(-2.235F, 3.015F, -0.61F, 4.5F, 0.5F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(34, 33).m_171488_(-1.735F, 3.015F, -0.985F, 3.5F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(42, 33).m_171488_(-1.735F, 3.015F, 0.64F, 3.5F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(0, 29).m_171488_(-2.106F, 3.515F, -0.606F, 4.242F, 0.5F, 1.242F, new CubeDeformation(0.0F))
                .m_171514_(50, 33).m_171488_(-1.606F, 3.515F, -0.981F, 3.242F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(58, 33).m_171488_(-1.606F, 3.515F, 0.636F, 3.242F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(11, 29).m_171488_(-1.985F, 4.015F, -0.485F, 4.0F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(66, 33).m_171488_(-1.485F, 4.015F, -0.86F, 3.0F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(73, 33).m_171488_(-1.485F, 4.015F, 0.515F, 3.0F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(21, 29).m_171488_(-1.856F, 4.515F, -0.481F, 3.742F, 1.0F, 0.992F, new CubeDeformation(0.0F))
                .m_171514_(8, 31).m_171488_(-1.356F, 4.515F, -0.856F, 2.742F, 1.0F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(15, 31).m_171488_(-1.356F, 4.515F, 0.511F, 2.742F, 1.0F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(91, 29).m_171488_(-1.735F, 5.515F, -0.485F, 3.5F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(80, 33).m_171488_(-1.36F, 5.515F, -0.735F, 2.75F, 0.5F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(86, 33).m_171488_(-1.36F, 5.515F, 0.515F, 2.75F, 0.5F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(100, 29).m_171488_(-1.606F, 6.015F, -0.481F, 3.242F, 0.5F, 0.992F, new CubeDeformation(0.0F))
                .m_171514_(92, 33).m_171488_(-1.231F, 6.015F, -0.731F, 2.492F, 0.5F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(98, 33).m_171488_(-1.231F, 6.015F, 0.511F, 2.492F, 0.5F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(0, 31).m_171488_(-1.485F, 6.515F, -0.36F, 3.0F, 0.5F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(110, 33).m_171488_(-1.11F, 6.515F, -0.61F, 2.25F, 0.5F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(115, 33).m_171488_(-1.11F, 6.515F, 0.39F, 2.25F, 0.5F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(22, 31).m_171488_(-1.356F, 7.015F, -0.356F, 2.742F, 0.5F, 0.742F, new CubeDeformation(0.0F))
                .m_171514_(120, 33).m_171488_(-0.981F, 7.015F, -0.606F, 1.992F, 0.5F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(0, 34).m_171488_(-0.981F, 7.015F, 0.386F, 1.992F, 0.5F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(29, 31).m_171488_(-1.235F, 7.515F, -0.36F, 2.5F, 0.5F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(5, 34).m_171488_(-0.985F, 7.515F, -0.61F, 2.0F, 0.5F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(10, 34).m_171488_(-0.985F, 7.515F, 0.39F, 2.0F, 0.5F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(104, 33).m_171488_(-1.106F, 8.015F, -0.231F, 2.242F, 0.5F, 0.492F, new CubeDeformation(0.0F))
                .m_171514_(20, 34).m_171488_(-0.856F, 8.015F, -0.481F, 1.742F, 0.5F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(24, 34).m_171488_(-0.856F, 8.015F, 0.261F, 1.742F, 0.5F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(15, 34).m_171488_(-0.985F, 8.515F, -0.235F, 2.0F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(28, 34).m_171488_(-0.735F, 8.515F, -0.485F, 1.5F, 0.5F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(32, 34).m_171488_(-0.735F, 8.515F, 0.265F, 1.5F, 0.5F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(36, 31).m_171488_(-0.856F, 9.015F, -0.356F, 1.742F, 0.5F, 0.742F, new CubeDeformation(0.0F))
                .m_171514_(41, 31).m_171488_(-0.735F, 9.515F, -0.36F, 1.5F, 0.5F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(36, 34).m_171488_(-0.731F, 10.015F, -0.231F, 1.492F, 0.5F, 0.492F, new CubeDeformation(0.0F))
                .m_171514_(40, 34).m_171488_(-0.61F, 10.515F, -0.235F, 1.25F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(44, 34).m_171488_(-0.481F, 11.015F, -0.231F, 0.992F, 0.5F, 0.492F, new CubeDeformation(0.0F))
                .m_171514_(47, 34).m_171488_(-0.36F, 11.515F, -0.235F, 0.75F, 0.5F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, -13.5F, -1.5708F, -0.0F, 0.0F));

        // The three band2 rings have the same shape, each 1.75 high. Their pivots at -14.25, -12.5
        // and -10.75 are exactly 1.75 apart, so the rings butt end to end, each turned -1.5708 on
        // x and -3.1416 on y.
        partdefinition3.m_171599_("band2_0", CubeListBuilder.m_171558_()
                .m_171514_(0, 11).m_171488_(-3.22F, 0.03F, -1.97F, 6.5F, 1.75F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(38, 22).m_171488_(-2.47F, 0.03F, -3.22F, 5.0F, 1.75F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(51, 22).m_171488_(-2.47F, 0.03F, 2.03F, 5.0F, 1.75F, 1.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, -14.25F, -1.5708F, -3.1416F, 0.0F));

        partdefinition3.m_171599_("band2_1", CubeListBuilder.m_171558_()
                .m_171514_(21, 11).m_171488_(-3.205F, 0.045F, -1.955F, 6.5F, 1.75F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(64, 22).m_171488_(-2.455F, 0.045F, -3.205F, 5.0F, 1.75F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(77, 22).m_171488_(-2.455F, 0.045F, 2.045F, 5.0F, 1.75F, 1.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, -12.5F, -1.5708F, -3.1416F, 0.0F));

        partdefinition3.m_171599_("band2_2", CubeListBuilder.m_171558_()
                .m_171514_(42, 11).m_171488_(-3.19F, 0.06F, -1.94F, 6.5F, 1.75F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(90, 22).m_171488_(-2.44F, 0.06F, -3.19F, 5.0F, 1.75F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(103, 22).m_171488_(-2.44F, 0.06F, 2.06F, 5.0F, 1.75F, 1.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, -10.75F, -1.5708F, -3.1416F, 0.0F));

        // The shaft's four segments stack in local y from 0.06: heights 2 + 7 + 6 + 6 give a top
        // at 21.06. From the -9.0 pivot this reaches 12.06, just past band5_0's pivot at 12.0. The
        // side boxes narrow with each segment (6.25, 5.992, 5.75, 5.492 wide).
        partdefinition3.m_171599_("shaft", CubeListBuilder.m_171558_()
                .m_171514_(63, 11).m_171488_(-3.065F, 0.06F, -1.94F, 6.25F, 2.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(96, 17).m_171488_(-2.315F, 0.06F, -3.065F, 4.75F, 2.0F, 1.125F, new CubeDeformation(0.0F))
                .m_171514_(108, 17).m_171488_(-2.315F, 0.06F, 2.06F, 4.75F, 2.0F, 1.125F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-2.936F, 2.06F, -1.811F, 5.992F, 7.0F, 3.742F, new CubeDeformation(0.0F))
                .m_171514_(57, 0).m_171488_(-2.186F, 2.06F, -2.936F, 4.492F, 7.0F, 1.125F, new CubeDeformation(0.0F))
                .m_171514_(69, 0).m_171488_(-2.186F, 2.06F, 1.931F, 4.492F, 7.0F, 1.125F, new CubeDeformation(0.0F))
                .m_171514_(20, 0).m_171488_(-2.815F, 9.06F, -1.69F, 5.75F, 6.0F, 3.5F, new CubeDeformation(0.0F))
                .m_171514_(81, 0).m_171488_(-2.065F, 9.06F, -2.815F, 4.25F, 6.0F, 1.125F, new CubeDeformation(0.0F))
                .m_171514_(92, 0).m_171488_(-2.065F, 9.06F, 1.81F, 4.25F, 6.0F, 1.125F, new CubeDeformation(0.0F))
                .m_171514_(39, 0).m_171488_(-2.686F, 15.06F, -1.686F, 5.492F, 6.0F, 3.492F, new CubeDeformation(0.0F))
                .m_171514_(103, 0).m_171488_(-2.061F, 15.06F, -2.686F, 4.242F, 6.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(114, 0).m_171488_(-2.061F, 15.06F, 1.806F, 4.242F, 6.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, -9.0F, -1.5708F, -3.1416F, 0.0F));

        // The four band5 rings sit at pivots 12.0, 14.62, 17.25 and 19.88, about 2.62 apart. That
        // matches each ring's stacked height of roughly 2.7 (here 2.2 + 0.5), so consecutive rings
        // overlap slightly rather than leaving gaps.
        partdefinition3.m_171599_("band5_0", CubeListBuilder.m_171558_()
                .m_171514_(84, 11).m_171488_(-2.675F, 0.075F, -1.675F, 5.5F, 2.125F, 3.5F, new CubeDeformation(0.0F))
                .m_171514_(0, 22).m_171488_(-2.05F, 0.075F, -2.675F, 4.25F, 2.125F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(11, 22).m_171488_(-2.05F, 0.075F, 1.825F, 4.25F, 2.125F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(31, 17).m_171488_(-2.546F, 2.2F, -1.546F, 5.242F, 0.5F, 3.242F, new CubeDeformation(0.0F))
                .m_171514_(31, 29).m_171488_(-1.921F, 2.2F, -2.546F, 3.992F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(41, 29).m_171488_(-1.921F, 2.2F, 1.696F, 3.992F, 0.5F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 12.0F, -1.5708F, -3.1416F, 0.0F));

        partdefinition3.m_171599_("band5_1", CubeListBuilder.m_171558_()
                .m_171514_(102, 11).m_171488_(-2.535F, 0.09F, -1.535F, 5.25F, 1.625F, 3.25F, new CubeDeformation(0.0F))
                .m_171514_(116, 22).m_171488_(-1.91F, 0.09F, -2.535F, 4.0F, 1.625F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 26).m_171488_(-1.91F, 0.09F, 1.715F, 4.0F, 1.625F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(48, 17).m_171488_(-2.406F, 1.715F, -1.406F, 4.992F, 1.0F, 2.992F, new CubeDeformation(0.0F))
                .m_171514_(51, 29).m_171488_(-1.781F, 1.715F, -2.406F, 3.742F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(61, 29).m_171488_(-1.781F, 1.715F, 1.586F, 3.742F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 14.62F, -1.5708F, -3.1416F, 0.0F));

        partdefinition3.m_171599_("band5_2", CubeListBuilder.m_171558_()
                .m_171514_(64, 17).m_171488_(-2.395F, 0.105F, -1.395F, 5.0F, 1.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(71, 29).m_171488_(-1.77F, 0.105F, -2.395F, 3.75F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(81, 29).m_171488_(-1.77F, 0.105F, 1.605F, 3.75F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 17).m_171488_(-2.266F, 1.105F, -1.391F, 4.742F, 1.625F, 2.992F, new CubeDeformation(0.0F))
                .m_171514_(10, 26).m_171488_(-1.641F, 1.105F, -2.266F, 3.492F, 1.625F, 0.875F, new CubeDeformation(0.0F))
                .m_171514_(19, 26).m_171488_(-1.641F, 1.105F, 1.601F, 3.492F, 1.625F, 0.875F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 17.25F, -1.5708F, -3.1416F, 0.0F));

        partdefinition3.m_171599_("band5_3", CubeListBuilder.m_171558_()
                .m_171514_(80, 17).m_171488_(-2.3F, 0.075F, -1.425F, 4.75F, 0.5F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(109, 29).m_171488_(-1.675F, 0.075F, -2.3F, 3.5F, 0.5F, 0.875F, new CubeDeformation(0.0F))
                .m_171514_(118, 29).m_171488_(-1.675F, 0.075F, 1.575F, 3.5F, 0.5F, 0.875F, new CubeDeformation(0.0F))
                .m_171514_(16, 17).m_171488_(-2.171F, 0.575F, -1.296F, 4.492F, 2.125F, 2.742F, new CubeDeformation(0.0F))
                .m_171514_(28, 26).m_171488_(-1.671F, 0.575F, -2.171F, 3.492F, 2.125F, 0.875F, new CubeDeformation(0.0F))
                .m_171514_(37, 26).m_171488_(-1.671F, 0.575F, 1.446F, 3.492F, 2.125F, 0.875F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 19.88F, -1.5708F, -3.1416F, 0.0F));

        // The arms and legs keep the usual humanoid pivots but have no boxes, so nothing of them
        // appears even if they are posed.
        partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));

        // The texture offsets passed to m_171514_ above are laid out against this 128 by 128
        // texture size; changing it rescales every box's UVs.
        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }

    /**
     * The order matters: reset, then the superclass pose, then the body zeroing, and only then the
     * brush motion, so each later step overrides or builds on the one before.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount,
                        float ageInTicks, float netHeadYaw, float headPitch) {
        // Runs before the superclass call so the pose it sets up starts from the values this
        // helper leaves, not from the previous frame.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // The six f_1042xx fields of f_102810_ are zeroed after the super call, discarding
        // whatever pose it left on the body, so brush is animated relative to a parent at its
        // layer-definition origin.
        f_102810_.f_104200_ = 0.0F;
        f_102810_.f_104201_ = 0.0F;
        f_102810_.f_104202_ = 0.0F;
        f_102810_.f_104203_ = 0.0F;
        f_102810_.f_104204_ = 0.0F;
        f_102810_.f_104205_ = 0.0F;

        // Montée sur les premiers 15 % du coup, descente sur les derniers 15 %, lissée en smoothstep
        float s = Mth.m_14036_(this.stroke, 0.0F, 1.0F);
        // hold is a trapezoid in s. It rises linearly over s from 0 to 0.15, stays 1 until 0.85,
        // then falls linearly to 0 at 1. For s = 0.9 the first factor's ratio is 6, kept at 1 by
        // the 0..1 bounds; the second factor's ratio is 0.05 / 0.15 = 0.333; so hold = 1 × (1 −
        // 0.333) = 0.667.
        float hold = Mth.m_14036_(s / 0.15F, 0.0F, 1.0F)
                   * (1.0F - Mth.m_14036_((s - 0.85F) / 0.15F, 0.0F, 1.0F));
        // Eases hold with 3h² − 2h³, which maps 0 to 0 and 1 to 1 with zero slope at both ends.
        // For hold = 0.667, dip = 0.444 × 1.667 ≈ 0.741.
        float dip = hold * hold * (3.0F - 2.0F * hold);

        // This is the only brush line that adds to the field, so the result depends on its value
        // after the calls above. The idle bob (amplitude 0.6) fades by (1 − dip) while DROP fades
        // in. At dip = 0.741 the drop part is 0.741 × 0.8 ≈ 0.593, and only 0.259 of the bob
        // remains.
        brush.f_104201_ += Mth.m_14031_(ageInTicks * 0.12F) * 0.6F * (1.0F - dip) + dip * DROP;
        // Blends from a small idle sway (amplitude 0.04, driven by ageInTicks) at dip 0 to exactly
        // DIP (0.19) at dip 1, where the sway term is multiplied to zero.
        brush.f_104203_ = dip * DIP + Mth.m_14031_(ageInTicks * 0.09F) * 0.04F * (1.0F - dip);
        // The wobble argument runs from 0 to 6π as s goes from 0 to 1, so it is driven by stroke
        // progress rather than time. It is scaled by dip, giving zero when stroke is at or below 0
        // or at or above 1.
        brush.f_104205_ = Mth.m_14031_(s * (float) Math.PI * 6.0F) * 0.1F * dip;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Only the f_102810_ subtree is drawn, so the head, arm and leg parts are skipped here no
        // matter what pose they hold.
        f_102810_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
                                         float red, float green, float blue, float alpha, HumanoidArm side, boolean isHurt) {
        // Draws nothing for either arm and returns true for every side and hurt state; poseStack
        // and buffer are left untouched.
        return true;
    }
}

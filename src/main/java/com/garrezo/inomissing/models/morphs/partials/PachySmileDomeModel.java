/*
 * Defines a humanoid morph model whose drawn geometry all hangs from the part named head, and
 * poses the whole humanoid skeleton for two animations driven by the public spin and heavy
 * progress values. createBodyLayer builds the mesh: 13 cubes on head, plus a cube-less pDome under
 * head with four cube-laden children. The constructor then fetches pDome and those children by
 * name from the built tree. m_6973_ restores pivots, takes the parent pose and layers hip tilt,
 * head, body and limb offsets on top, and posePlayer repeats the same arithmetic on another
 * humanoid model. m_7695_ draws only f_102808_, the part the constructor searches for pDome.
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
 * Morph model rendering a dome on the head. {@code spin} and {@code heavy} are animation
 * progress values, clamped to [0, 1] when posing.
 */
public class PachySmileDomeModel<T extends LivingEntity> extends HumanoidMorphModel<T>
{
    /**
     * Key made of namespace inomissing, path pachy_smile_dome and layer name main; being static
     * and final, every instance and any registration code share one value. createBodyLayer builds
     * a fresh LayerDefinition on each call and does not itself refer to this key, so pairing the
     * two happens wherever both are used together.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "pachy_smile_dome"), "main");

    public static final float SPIN_TICKS = 20f;
    public static final float SPIN_KEY = 10f;
    public static final float HEAVY_TICKS = 100f;
    public static final float HEAVY_KEY = 2f;

    /**
     * Progress of the spin animation, public and written from outside; m_6973_ reads it directly
     * and posePlayer reads it through its holder argument. Both pass it through m_14036_ with
     * bounds 0 and 1, so values below 0 or above 1 behave as 0 or 1. Left at its initial 0, it
     * gives spinW 0 and the spin terms add nothing.
     */
    public float spin = 0.0F;

    /**
     * Progress of the heavy animation, read the same way as spin and bounded to [0, 1] before use.
     * Its weight rises much faster than spin's, reaching full strength by 0.04, and fades only
     * over the last tenth, from 0.9 to 1. Most of the range therefore holds the heavy pose at full
     * weight; at the initial 0 it contributes nothing.
     */
    public float heavy = 0.0F;

    /**
     * Container for the dome, found under f_102808_ by the name pDome; createBodyLayer gives it no
     * cubes of its own and an offset of (0, -5, 0) from head, so its four children are drawn in a
     * frame shifted by that amount. m_6973_ assigns its f_104205_ on every call rather than adding
     * to it.
     */
    private final ModelPart pDome;

    /**
     * Holds the largest share of the dome's cubes: the stacked layers of the shell and the first
     * small clusters. It is looked up from pDome, not from f_102808_, so renaming or moving it in
     * createBodyLayer must be matched in the constructor.
     */
    private final ModelPart pDomeK0;

    /**
     * Holds only small clusters; its first cube repeats the x, z and size of the first cube of
     * pDomeK0's last cluster, 1.5 lower, so that cluster is split between the two children.
     */
    private final ModelPart pDomeK1;

    /**
     * Picks up the cluster that pDomeK1 leaves unfinished and in turn ends mid-cluster near the
     * front rim, with the rest of that stack placed in pDomeK3.
     */
    private final ModelPart pDomeK2;

    /**
     * Holds the clusters placed around the lower rim of the dome, all within y -1.611 to about
     * 0.808 of pDome's frame.
     */
    private final ModelPart pDomeK3;

    /**
     * Takes the baked root and hands it to the parent first, as Java requires; the lookups that
     * follow read f_102808_, which this class never assigns, so they rely on super(root) having
     * set it from root. Each lookup then walks down one level by name, pDome from f_102808_ and
     * the four K parts from pDome, so these strings and their nesting must match createBodyLayer
     * exactly.
     */
    public PachySmileDomeModel(ModelPart root)
    {
        super(root);
        // pDome is searched for under f_102808_; in createBodyLayer it is declared as a child of
        // head, so f_102808_ must be the part built from head for this lookup to find it.
        this.pDome = this.f_102808_.m_171324_("pDome");
        // The K parts are searched for on pDome, not on f_102808_, because createBodyLayer
        // attaches them to pDome's definition through the local variable of that name.
        this.pDomeK0 = this.pDome.m_171324_("pDomeK0");
        this.pDomeK1 = this.pDome.m_171324_("pDomeK1");
        this.pDomeK2 = this.pDome.m_171324_("pDomeK2");
        this.pDomeK3 = this.pDome.m_171324_("pDomeK3");
    }

    /**
     * Builds the layer from a stock humanoid mesh: starts from m_170681_, declares head with its
     * own cubes, hangs pDome under head with four cube-laden children, then declares body, arms
     * and legs with empty cube lists. It keeps no state, so every call returns an independent
     * definition; the constructor's root has to be baked from one of these for its name lookups to
     * succeed.
     */
    public static LayerDefinition createBodyLayer()
    {
        // m_170681_ receives CubeDeformation.f_171458_ and a 0.0F; every part declared below is
        // added to the root of the mesh it returns.
        MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        // Each m_171599_ called on root declares a top-level part; calling m_171599_ on a
        // definition that such a call returned nests the new part one level deeper, which is how
        // pDome ends up under head.
        PartDefinition root = mesh.m_171576_();

        // head gets 13 cubes, each preceded by an m_171514_ pair and all with zero deformation:
        // one cube at y -5.34, then four rows at y -4.84, -4.34, -3.215 and -2.715, each row
        // holding a piece starting at negative x, a piece starting at x 4.335 and a piece starting
        // at z 4.335. The trailing m_171599_ runs on head's returned definition, so pDome becomes
        // head's child at (0, -5, 0), and the local variable pDome holds pDome's definition, not
        // head's.
        PartDefinition pDome = root.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(103, 143)
                .m_171488_(-3.215F, -5.34F, 4.335F, 6.5F, 0.5F, 0.325F, new CubeDeformation(0.0F))
                .m_171514_(45, 69)
                .m_171488_(-4.711F, -4.84F, -2.365F, 0.446F, 0.5F, 5.771F, new CubeDeformation(0.0F))
                .m_171514_(58, 69)
                .m_171488_(4.335F, -4.84F, -2.365F, 0.446F, 0.5F, 5.771F, new CubeDeformation(0.0F))
                .m_171514_(99, 119)
                .m_171488_(-3.586F, -4.84F, 4.335F, 7.242F, 0.5F, 0.821F, new CubeDeformation(0.0F))
                .m_171514_(112, 60)
                .m_171488_(-4.965F, -4.34F, -2.365F, 0.7F, 1.125F, 5.9F, new CubeDeformation(0.0F))
                .m_171514_(0, 69)
                .m_171488_(4.335F, -4.34F, -2.365F, 0.7F, 1.125F, 5.9F, new CubeDeformation(0.0F))
                .m_171514_(86, 110)
                .m_171488_(-3.715F, -4.34F, 4.335F, 7.5F, 1.125F, 1.075F, new CubeDeformation(0.0F))
                .m_171514_(71, 69)
                .m_171488_(-4.711F, -3.215F, -2.365F, 0.446F, 0.5F, 5.771F, new CubeDeformation(0.0F))
                .m_171514_(84, 69)
                .m_171488_(4.335F, -3.215F, -2.365F, 0.446F, 0.5F, 5.771F, new CubeDeformation(0.0F))
                .m_171514_(0, 121)
                .m_171488_(-3.586F, -3.215F, 4.335F, 7.242F, 0.5F, 0.821F, new CubeDeformation(0.0F))
                .m_171514_(0, 77)
                .m_171488_(-4.34F, -2.715F, -2.34F, 0.075F, 0.5F, 5.5F, new CubeDeformation(0.0F))
                .m_171514_(12, 77)
                .m_171488_(4.335F, -2.715F, -2.34F, 0.075F, 0.5F, 5.5F, new CubeDeformation(0.0F))
                .m_171514_(88, 143)
                .m_171488_(-3.34F, -2.715F, 4.335F, 6.75F, 0.5F, 0.45F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F))
                .m_171599_("pDome", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -5.0F, 0.0F));

        // pDomeK0 stacks thin layers, mostly 0.5 thick, from y -10.375 down to -0.75 in pDome's
        // frame. Upper layers are a centre slab plus front and back strips, the slab widening from
        // 4 across at the top to 14.25 at y -4.25. A 0.45-thick slab at y -3.75 spans the middle;
        // below it every layer leaves the square between x and z of -4.3 and 4.3 empty, ringed by
        // side, front, back and corner pieces. The rest of the chain starts the small stacked
        // clusters near the top centre and on both sides.
        pDome.m_171599_("pDomeK0", CubeListBuilder.m_171558_().m_171514_(50, 113)
                .m_171488_(-2.0F, -10.375F, -0.5F, 4.0F, 0.5F, 2.5F, new CubeDeformation(0.0F))
                .m_171514_(43, 121)
                .m_171488_(-1.5F, -10.375F, -1.25F, 3.0F, 0.5F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(51, 121)
                .m_171488_(-1.5F, -10.375F, 2.0F, 3.0F, 0.5F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(24, 77)
                .m_171488_(-3.246F, -9.875F, -1.371F, 6.492F, 0.5F, 4.242F, new CubeDeformation(0.0F))
                .m_171514_(17, 121)
                .m_171488_(-2.496F, -9.875F, -2.621F, 4.992F, 0.5F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(30, 121)
                .m_171488_(-2.496F, -9.875F, 2.871F, 4.992F, 0.5F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(97, 69)
                .m_171488_(-4.0F, -9.375F, -1.875F, 8.0F, 0.5F, 5.25F, new CubeDeformation(0.0F))
                .m_171514_(18, 113)
                .m_171488_(-3.0F, -9.375F, -3.5F, 6.0F, 0.5F, 1.625F, new CubeDeformation(0.0F))
                .m_171514_(34, 113)
                .m_171488_(-3.0F, -9.375F, 3.375F, 6.0F, 0.5F, 1.625F, new CubeDeformation(0.0F))
                .m_171514_(14, 69)
                .m_171488_(-4.621F, -8.875F, -2.371F, 9.242F, 0.5F, 6.242F, new CubeDeformation(0.0F))
                .m_171514_(104, 110)
                .m_171488_(-3.496F, -8.875F, -4.246F, 6.992F, 0.5F, 1.875F, new CubeDeformation(0.0F))
                .m_171514_(0, 113)
                .m_171488_(-3.496F, -8.875F, 3.871F, 6.992F, 0.5F, 1.875F, new CubeDeformation(0.0F))
                .m_171514_(77, 60)
                .m_171488_(-5.25F, -8.375F, -2.625F, 10.5F, 0.5F, 6.75F, new CubeDeformation(0.0F))
                .m_171514_(44, 110)
                .m_171488_(-4.0F, -8.375F, -4.75F, 8.0F, 0.5F, 2.125F, new CubeDeformation(0.0F))
                .m_171514_(65, 110)
                .m_171488_(-4.0F, -8.375F, 4.125F, 8.0F, 0.5F, 2.125F, new CubeDeformation(0.0F))
                .m_171514_(40, 60)
                .m_171488_(-5.621F, -7.875F, -2.871F, 11.242F, 0.5F, 7.242F, new CubeDeformation(0.0F))
                .m_171514_(69, 107)
                .m_171488_(-4.246F, -7.875F, -5.121F, 8.492F, 0.5F, 2.25F, new CubeDeformation(0.0F))
                .m_171514_(91, 107)
                .m_171488_(-4.246F, -7.875F, 4.371F, 8.492F, 0.5F, 2.25F, new CubeDeformation(0.0F))
                .m_171514_(0, 60)
                .m_171488_(-6.0F, -7.375F, -3.125F, 12.0F, 0.5F, 7.75F, new CubeDeformation(0.0F))
                .m_171514_(64, 103)
                .m_171488_(-4.5F, -7.375F, -5.5F, 9.0F, 0.5F, 2.375F, new CubeDeformation(0.0F))
                .m_171514_(87, 103)
                .m_171488_(-4.5F, -7.375F, 4.625F, 9.0F, 0.5F, 2.375F, new CubeDeformation(0.0F))
                .m_171514_(70, 50)
                .m_171488_(-6.246F, -6.875F, -3.371F, 12.492F, 0.5F, 8.242F, new CubeDeformation(0.0F))
                .m_171514_(16, 103)
                .m_171488_(-4.746F, -6.875F, -5.871F, 9.492F, 0.5F, 2.5F, new CubeDeformation(0.0F))
                .m_171514_(40, 103)
                .m_171488_(-4.746F, -6.875F, 4.871F, 9.492F, 0.5F, 2.5F, new CubeDeformation(0.0F))
                .m_171514_(0, 20)
                .m_171488_(-6.5F, -6.375F, -3.5F, 13.0F, 0.625F, 8.5F, new CubeDeformation(0.0F))
                .m_171514_(54, 91)
                .m_171488_(-5.0F, -6.375F, -6.125F, 10.0F, 0.625F, 2.625F, new CubeDeformation(0.0F))
                .m_171514_(80, 91)
                .m_171488_(-5.0F, -6.375F, 5.0F, 10.0F, 0.625F, 2.625F, new CubeDeformation(0.0F))
                .m_171514_(46, 10)
                .m_171488_(-6.746F, -5.75F, -3.621F, 13.492F, 0.5F, 8.742F, new CubeDeformation(0.0F))
                .m_171514_(0, 95)
                .m_171488_(-5.121F, -5.75F, -6.371F, 10.242F, 0.5F, 2.75F, new CubeDeformation(0.0F))
                .m_171514_(26, 95)
                .m_171488_(-5.121F, -5.75F, 5.121F, 10.242F, 0.5F, 2.75F, new CubeDeformation(0.0F))
                .m_171514_(0, 10)
                .m_171488_(-6.875F, -5.25F, -3.875F, 13.75F, 0.5F, 9.25F, new CubeDeformation(0.0F))
                .m_171514_(84, 87)
                .m_171488_(-5.25F, -5.25F, -6.625F, 10.5F, 0.5F, 2.75F, new CubeDeformation(0.0F))
                .m_171514_(0, 91)
                .m_171488_(-5.25F, -5.25F, 5.375F, 10.5F, 0.5F, 2.75F, new CubeDeformation(0.0F))
                .m_171514_(0, 0)
                .m_171488_(-6.996F, -4.75F, -3.871F, 13.992F, 0.5F, 9.242F, new CubeDeformation(0.0F))
                .m_171514_(46, 77)
                .m_171488_(-5.371F, -4.75F, -6.746F, 10.742F, 0.5F, 2.875F, new CubeDeformation(0.0F))
                .m_171514_(74, 77)
                .m_171488_(-5.371F, -4.75F, 5.371F, 10.742F, 0.5F, 2.875F, new CubeDeformation(0.0F))
                .m_171514_(47, 0)
                .m_171488_(-7.125F, -4.25F, -3.875F, 14.25F, 0.5F, 9.25F, new CubeDeformation(0.0F))
                .m_171514_(0, 83)
                .m_171488_(-5.375F, -4.25F, -6.75F, 10.75F, 0.5F, 2.875F, new CubeDeformation(0.0F))
                .m_171514_(28, 83)
                .m_171488_(-5.375F, -4.25F, 5.375F, 10.75F, 0.5F, 2.875F, new CubeDeformation(0.0F))
                .m_171514_(80, 20)
                .m_171488_(-7.121F, -3.75F, -3.996F, 2.821F, 0.5F, 9.492F, new CubeDeformation(0.0F))
                .m_171514_(0, 30)
                .m_171488_(4.3F, -3.75F, -3.996F, 2.821F, 0.5F, 9.492F, new CubeDeformation(0.0F))
                .m_171514_(43, 20)
                .m_171488_(-4.3F, -3.75F, -3.996F, 8.6F, 0.45F, 9.492F, new CubeDeformation(0.0F))
                .m_171514_(87, 116)
                .m_171488_(-4.3F, -3.3F, 4.3F, 8.6F, 0.05F, 1.196F, new CubeDeformation(0.0F))
                .m_171514_(41, 99)
                .m_171488_(-5.371F, -3.75F, -6.871F, 1.071F, 0.5F, 2.875F, new CubeDeformation(0.0F))
                .m_171514_(49, 99)
                .m_171488_(4.3F, -3.75F, -6.871F, 1.071F, 0.5F, 2.875F, new CubeDeformation(0.0F))
                .m_171514_(78, 95)
                .m_171488_(-4.3F, -3.75F, -6.871F, 8.6F, 0.45F, 2.875F, new CubeDeformation(0.0F))
                .m_171514_(0, 107)
                .m_171488_(-4.3F, -3.3F, -6.871F, 8.6F, 0.05F, 2.571F, new CubeDeformation(0.0F))
                .m_171514_(56, 83)
                .m_171488_(-5.371F, -3.75F, 5.496F, 10.742F, 0.5F, 2.875F, new CubeDeformation(0.0F))
                .m_171514_(25, 30)
                .m_171488_(-7.25F, -3.25F, -4.0F, 2.95F, 0.5F, 9.5F, new CubeDeformation(0.0F))
                .m_171514_(50, 30)
                .m_171488_(4.3F, -3.25F, -4.0F, 2.95F, 0.5F, 9.5F, new CubeDeformation(0.0F))
                .m_171514_(107, 116)
                .m_171488_(-4.3F, -3.25F, 4.3F, 8.6F, 0.5F, 1.2F, new CubeDeformation(0.0F))
                .m_171514_(23, 99)
                .m_171488_(-5.5F, -3.25F, -6.875F, 1.2F, 0.5F, 2.875F, new CubeDeformation(0.0F))
                .m_171514_(32, 99)
                .m_171488_(4.3F, -3.25F, -6.875F, 1.2F, 0.5F, 2.875F, new CubeDeformation(0.0F))
                .m_171514_(101, 95)
                .m_171488_(-4.3F, -3.25F, -6.875F, 8.6F, 0.5F, 2.575F, new CubeDeformation(0.0F))
                .m_171514_(84, 83)
                .m_171488_(-5.5F, -3.25F, 5.5F, 11.0F, 0.5F, 2.875F, new CubeDeformation(0.0F))
                .m_171514_(75, 30)
                .m_171488_(-7.121F, -2.75F, -3.996F, 2.821F, 0.5F, 9.492F, new CubeDeformation(0.0F))
                .m_171514_(100, 30)
                .m_171488_(4.3F, -2.75F, -3.996F, 2.821F, 0.5F, 9.492F, new CubeDeformation(0.0F))
                .m_171514_(0, 119)
                .m_171488_(-4.3F, -2.75F, 4.3F, 8.6F, 0.5F, 1.196F, new CubeDeformation(0.0F))
                .m_171514_(57, 99)
                .m_171488_(-5.371F, -2.75F, -6.871F, 1.071F, 0.5F, 2.875F, new CubeDeformation(0.0F))
                .m_171514_(65, 99)
                .m_171488_(4.3F, -2.75F, -6.871F, 1.071F, 0.5F, 2.875F, new CubeDeformation(0.0F))
                .m_171514_(0, 99)
                .m_171488_(-4.3F, -2.75F, -6.871F, 8.6F, 0.5F, 2.571F, new CubeDeformation(0.0F))
                .m_171514_(0, 87)
                .m_171488_(-5.371F, -2.75F, 5.496F, 10.742F, 0.5F, 2.875F, new CubeDeformation(0.0F))
                .m_171514_(0, 40)
                .m_171488_(-7.125F, -2.25F, -3.875F, 2.825F, 0.5F, 9.25F, new CubeDeformation(0.0F))
                .m_171514_(25, 40)
                .m_171488_(4.3F, -2.25F, -3.875F, 2.825F, 0.5F, 9.25F, new CubeDeformation(0.0F))
                .m_171514_(20, 119)
                .m_171488_(-4.3F, -2.25F, 4.3F, 8.6F, 0.5F, 1.075F, new CubeDeformation(0.0F))
                .m_171514_(73, 99)
                .m_171488_(-5.375F, -2.25F, -6.75F, 1.075F, 0.5F, 2.875F, new CubeDeformation(0.0F))
                .m_171514_(81, 99)
                .m_171488_(4.3F, -2.25F, -6.75F, 1.075F, 0.5F, 2.875F, new CubeDeformation(0.0F))
                .m_171514_(23, 107)
                .m_171488_(-4.3F, -2.25F, -6.75F, 8.6F, 0.5F, 2.45F, new CubeDeformation(0.0F))
                .m_171514_(28, 87)
                .m_171488_(-5.375F, -2.25F, 5.375F, 10.75F, 0.5F, 2.875F, new CubeDeformation(0.0F))
                .m_171514_(50, 40)
                .m_171488_(-6.996F, -1.75F, -3.871F, 2.696F, 0.5F, 9.242F, new CubeDeformation(0.0F))
                .m_171514_(74, 40)
                .m_171488_(4.3F, -1.75F, -3.871F, 2.696F, 0.5F, 9.242F, new CubeDeformation(0.0F))
                .m_171514_(40, 119)
                .m_171488_(-4.3F, -1.75F, 4.3F, 8.6F, 0.5F, 1.071F, new CubeDeformation(0.0F))
                .m_171514_(89, 99)
                .m_171488_(-5.371F, -1.75F, -6.746F, 1.071F, 0.5F, 2.875F, new CubeDeformation(0.0F))
                .m_171514_(97, 99)
                .m_171488_(4.3F, -1.75F, -6.746F, 1.071F, 0.5F, 2.875F, new CubeDeformation(0.0F))
                .m_171514_(46, 107)
                .m_171488_(-4.3F, -1.75F, -6.746F, 8.6F, 0.5F, 2.446F, new CubeDeformation(0.0F))
                .m_171514_(56, 87)
                .m_171488_(-5.371F, -1.75F, 5.371F, 10.742F, 0.5F, 2.875F, new CubeDeformation(0.0F))
                .m_171514_(98, 40)
                .m_171488_(-6.875F, -1.25F, -3.875F, 2.575F, 0.5F, 9.25F, new CubeDeformation(0.0F))
                .m_171514_(0, 50)
                .m_171488_(4.3F, -1.25F, -3.875F, 2.575F, 0.5F, 9.25F, new CubeDeformation(0.0F))
                .m_171514_(60, 119)
                .m_171488_(-4.3F, -1.25F, 4.3F, 8.6F, 0.5F, 1.075F, new CubeDeformation(0.0F))
                .m_171514_(105, 99)
                .m_171488_(-5.25F, -1.25F, -6.625F, 0.95F, 0.5F, 2.75F, new CubeDeformation(0.0F))
                .m_171514_(113, 99)
                .m_171488_(4.3F, -1.25F, -6.625F, 0.95F, 0.5F, 2.75F, new CubeDeformation(0.0F))
                .m_171514_(0, 110)
                .m_171488_(-4.3F, -1.25F, -6.625F, 8.6F, 0.5F, 2.325F, new CubeDeformation(0.0F))
                .m_171514_(27, 91)
                .m_171488_(-5.25F, -1.25F, 5.375F, 10.5F, 0.5F, 2.75F, new CubeDeformation(0.0F))
                .m_171514_(24, 50)
                .m_171488_(-6.746F, -0.75F, -3.621F, 2.446F, 0.5F, 8.742F, new CubeDeformation(0.0F))
                .m_171514_(47, 50)
                .m_171488_(4.3F, -0.75F, -3.621F, 2.446F, 0.5F, 8.742F, new CubeDeformation(0.0F))
                .m_171514_(80, 119)
                .m_171488_(-4.3F, -0.75F, 4.3F, 8.6F, 0.5F, 0.821F, new CubeDeformation(0.0F))
                .m_171514_(0, 103)
                .m_171488_(-5.121F, -0.75F, -6.371F, 0.821F, 0.5F, 2.75F, new CubeDeformation(0.0F))
                .m_171514_(8, 103)
                .m_171488_(4.3F, -0.75F, -6.371F, 0.821F, 0.5F, 2.75F, new CubeDeformation(0.0F))
                .m_171514_(22, 110)
                .m_171488_(-4.3F, -0.75F, -6.371F, 8.6F, 0.5F, 2.071F, new CubeDeformation(0.0F))
                .m_171514_(52, 95)
                .m_171488_(-5.121F, -0.75F, 5.121F, 10.242F, 0.5F, 2.75F, new CubeDeformation(0.0F))
                .m_171514_(60, 135)
                .m_171488_(-0.0372F, -11.24F, 0.635F, 1.25F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(63, 127)
                .m_171488_(-0.2832F, -10.99F, 0.764F, 1.742F, 0.25F, 0.992F, new CubeDeformation(0.0F))
                .m_171514_(65, 146)
                .m_171488_(-0.0332F, -10.99F, 0.389F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(69, 146)
                .m_171488_(-0.0332F, -10.99F, 1.756F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(63, 113)
                .m_171488_(-0.5372F, -10.74F, 0.523F, 2.25F, 1.0F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(65, 135)
                .m_171488_(-0.2872F, -10.74F, 0.135F, 1.75F, 1.0F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(70, 135)
                .m_171488_(-0.2872F, -10.74F, 1.984F, 1.75F, 1.0F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(96, 123)
                .m_171488_(-0.4082F, -9.74F, 0.639F, 1.992F, 0.25F, 1.242F, new CubeDeformation(0.0F))
                .m_171514_(73, 146)
                .m_171488_(-0.1582F, -9.74F, 0.264F, 1.492F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(77, 146)
                .m_171488_(-0.1582F, -9.74F, 1.881F, 1.492F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(69, 127)
                .m_171488_(-0.2872F, -9.49F, 0.76F, 1.75F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(81, 146)
                .m_171488_(-0.0372F, -9.49F, 0.385F, 1.25F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(85, 146)
                .m_171488_(-0.0372F, -9.49F, 1.76F, 1.25F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(75, 135)
                .m_171488_(-0.0332F, -9.24F, 0.639F, 1.242F, 0.25F, 1.242F, new CubeDeformation(0.0F))
                .m_171514_(20, 151)
                .m_171488_(4.6082F, -8.4863F, 2.7637F, 0.75F, 0.25F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(75, 127)
                .m_171488_(4.2372F, -8.2363F, 2.3927F, 1.492F, 0.25F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(81, 127)
                .m_171488_(4.1082F, -7.9863F, 2.6387F, 1.75F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(89, 146)
                .m_171488_(4.3582F, -7.9863F, 2.2637F, 1.25F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(93, 146)
                .m_171488_(4.3582F, -7.9863F, 3.6387F, 1.25F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(103, 123)
                .m_171488_(3.9872F, -7.7363F, 2.5177F, 1.992F, 0.5F, 1.242F, new CubeDeformation(0.0F))
                .m_171514_(97, 146)
                .m_171488_(4.2372F, -7.7363F, 2.1427F, 1.492F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(101, 146)
                .m_171488_(4.2372F, -7.7363F, 3.7597F, 1.492F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(87, 127)
                .m_171488_(4.1082F, -7.2363F, 2.6387F, 1.75F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(105, 146)
                .m_171488_(4.3582F, -7.2363F, 2.2637F, 1.25F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(109, 146)
                .m_171488_(4.3582F, -7.2363F, 3.6387F, 1.25F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(93, 127)
                .m_171488_(4.2372F, -6.9863F, 2.3927F, 1.492F, 0.25F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(5, 141)
                .m_171488_(4.4832F, -6.7363F, 2.6387F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(80, 135)
                .m_171488_(-5.799F, -6.7325F, -3.9825F, 1.25F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(99, 127)
                .m_171488_(-6.045F, -6.4825F, -3.8535F, 1.742F, 0.25F, 0.992F, new CubeDeformation(0.0F))
                .m_171514_(113, 146)
                .m_171488_(-5.795F, -6.4825F, -4.2285F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(117, 146)
                .m_171488_(-5.795F, -6.4825F, -2.8615F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(59, 121)
                .m_171488_(-6.299F, -6.2325F, -4.1075F, 2.25F, 0.5F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(117, 143)
                .m_171488_(-6.049F, -6.2325F, -4.4825F, 1.75F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(122, 143)
                .m_171488_(-6.049F, -6.2325F, -2.6075F, 1.75F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(67, 121)
                .m_171488_(-6.42F, -5.7325F, -4.1035F, 2.492F, 0.375F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(0, 145)
                .m_171488_(-6.17F, -5.7325F, -4.6035F, 1.992F, 0.375F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(5, 145)
                .m_171488_(-6.17F, -5.7325F, -2.6115F, 1.992F, 0.375F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(75, 121)
                .m_171488_(-6.299F, -5.3575F, -4.1075F, 2.25F, 0.5F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(10, 145)
                .m_171488_(-6.049F, -5.3575F, -4.4825F, 1.75F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(15, 145)
                .m_171488_(-6.049F, -5.3575F, -2.6075F, 1.75F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(105, 127)
                .m_171488_(-6.045F, -4.8575F, -3.8535F, 1.742F, 0.25F, 0.992F, new CubeDeformation(0.0F))
                .m_171514_(121, 146)
                .m_171488_(-5.795F, -4.8575F, -4.2285F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(0, 147)
                .m_171488_(-5.795F, -4.8575F, -2.8615F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(85, 135)
                .m_171488_(-5.799F, -4.6075F, -3.9825F, 1.25F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(9, 141)
                .m_171488_(-5.9438F, -7.7287F, -1.9788F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(111, 127)
                .m_171488_(-6.1898F, -7.4787F, -2.2247F, 1.492F, 0.25F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(117, 127)
                .m_171488_(-6.3188F, -7.2287F, -1.9788F, 1.75F, 0.75F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(13, 141)
                .m_171488_(-6.0688F, -7.2287F, -2.3537F, 1.25F, 0.75F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(17, 141)
                .m_171488_(-6.0688F, -7.2287F, -0.9788F, 1.25F, 0.75F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(0, 129)
                .m_171488_(-6.1898F, -6.4787F, -2.2247F, 1.492F, 0.25F, 1.492F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // pDomeK1 holds only small clusters, short vertical stacks in which most layers are a core
        // cube flanked front and back by pieces 0.375 deep, with single cubes at top and bottom.
        // They sit around x 0 between y -11.2 and -9, at x about 4 to 6 between y -8.6 and -3.6,
        // and at x about -4.8 to -6.8 between y -7.8 and -4.1. Its last cluster stops after the
        // layer at y -6.0625 and carries on in pDomeK2.
        pDome.m_171599_("pDomeK1", CubeListBuilder.m_171558_().m_171514_(21, 141)
                .m_171488_(-5.9438F, -6.2287F, -1.9788F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(90, 135)
                .m_171488_(5.0157F, -5.975F, 4.15F, 1.25F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(6, 129)
                .m_171488_(4.7697F, -5.725F, 4.279F, 1.742F, 0.25F, 0.992F, new CubeDeformation(0.0F))
                .m_171514_(4, 147)
                .m_171488_(5.0197F, -5.725F, 3.904F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(8, 147)
                .m_171488_(5.0197F, -5.725F, 5.271F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(71, 113)
                .m_171488_(4.5157F, -5.475F, 4.025F, 2.25F, 1.25F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(95, 135)
                .m_171488_(4.7657F, -5.475F, 3.65F, 1.75F, 1.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(100, 135)
                .m_171488_(4.7657F, -5.475F, 5.525F, 1.75F, 1.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(12, 129)
                .m_171488_(4.7697F, -4.225F, 4.279F, 1.742F, 0.25F, 0.992F, new CubeDeformation(0.0F))
                .m_171514_(12, 147)
                .m_171488_(5.0197F, -4.225F, 3.904F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(16, 147)
                .m_171488_(5.0197F, -4.225F, 5.271F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(25, 141)
                .m_171488_(5.1407F, -3.975F, 4.275F, 1.0F, 0.375F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(23, 151)
                .m_171488_(4.7463F, -8.5962F, 2.1538F, 0.75F, 0.25F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(18, 129)
                .m_171488_(4.3753F, -8.3462F, 1.7828F, 1.492F, 0.25F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(24, 129)
                .m_171488_(4.2203F, -8.0962F, 2.0288F, 1.75F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(20, 147)
                .m_171488_(4.4963F, -8.0962F, 1.6538F, 1.25F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(24, 147)
                .m_171488_(4.4963F, -8.0962F, 3.0288F, 1.25F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(110, 123)
                .m_171488_(4.1253F, -7.8462F, 1.9078F, 1.992F, 0.5F, 1.242F, new CubeDeformation(0.0F))
                .m_171514_(28, 147)
                .m_171488_(4.3753F, -7.8462F, 1.5328F, 1.492F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(32, 147)
                .m_171488_(4.3883F, -7.8462F, 3.1498F, 1.492F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(30, 129)
                .m_171488_(4.2723F, -7.3462F, 2.0288F, 1.75F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(36, 147)
                .m_171488_(4.4963F, -7.3462F, 1.6538F, 1.25F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(40, 147)
                .m_171488_(4.4963F, -7.3462F, 3.0288F, 1.25F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(36, 129)
                .m_171488_(4.3883F, -7.0962F, 1.7828F, 1.492F, 0.25F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(29, 141)
                .m_171488_(4.6213F, -6.8462F, 2.0288F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(105, 135)
                .m_171488_(-6.1335F, -6.8425F, -3.3425F, 1.25F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(42, 129)
                .m_171488_(-6.3795F, -6.5925F, -3.2135F, 1.742F, 0.25F, 0.992F, new CubeDeformation(0.0F))
                .m_171514_(44, 147)
                .m_171488_(-6.1295F, -6.5925F, -3.5885F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(48, 147)
                .m_171488_(-6.1295F, -6.5925F, -2.2475F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(83, 121)
                .m_171488_(-6.6335F, -6.3425F, -3.4675F, 2.25F, 0.375F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(20, 145)
                .m_171488_(-6.3835F, -6.3425F, -3.8425F, 1.75F, 0.375F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(25, 145)
                .m_171488_(-6.3835F, -6.3425F, -1.9675F, 1.75F, 0.375F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(91, 121)
                .m_171488_(-6.7675F, -5.9675F, -3.4635F, 2.492F, 0.5F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(30, 145)
                .m_171488_(-6.5045F, -5.9675F, -3.9635F, 1.992F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(35, 145)
                .m_171488_(-6.5175F, -5.9675F, -1.9715F, 1.992F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(99, 121)
                .m_171488_(-6.6335F, -5.4675F, -3.4675F, 2.25F, 0.5F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(40, 145)
                .m_171488_(-6.3835F, -5.4675F, -3.8425F, 1.75F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(45, 145)
                .m_171488_(-6.3835F, -5.4675F, -1.9675F, 1.75F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(48, 129)
                .m_171488_(-6.3795F, -4.9675F, -3.2135F, 1.742F, 0.25F, 0.992F, new CubeDeformation(0.0F))
                .m_171514_(52, 147)
                .m_171488_(-6.1295F, -4.9675F, -3.5885F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(56, 147)
                .m_171488_(-6.1295F, -4.9675F, -2.2215F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(110, 135)
                .m_171488_(-6.1335F, -4.7175F, -3.3425F, 1.25F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(33, 141)
                .m_171488_(-6.0532F, -7.8387F, -1.3388F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(54, 129)
                .m_171488_(-6.2992F, -7.5887F, -1.5848F, 1.492F, 0.25F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(60, 129)
                .m_171488_(-6.4282F, -7.3387F, -1.3388F, 1.75F, 0.75F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(37, 141)
                .m_171488_(-6.1782F, -7.3387F, -1.7138F, 1.25F, 0.75F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(41, 141)
                .m_171488_(-6.1782F, -7.3387F, -0.3387F, 1.25F, 0.75F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(66, 129)
                .m_171488_(-6.2992F, -6.5887F, -1.5848F, 1.492F, 0.25F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(45, 141)
                .m_171488_(-6.0532F, -6.3387F, -1.3388F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(49, 141)
                .m_171488_(0.1794F, -11.21F, 1.165F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(72, 129)
                .m_171488_(-0.1916F, -10.96F, 1.169F, 1.742F, 0.25F, 0.992F, new CubeDeformation(0.0F))
                .m_171514_(60, 147)
                .m_171488_(0.0584F, -10.96F, 0.794F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(64, 147)
                .m_171488_(0.0584F, -10.96F, 2.161F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(117, 123)
                .m_171488_(-0.3206F, -10.71F, 1.04F, 2.0F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(68, 147)
                .m_171488_(-0.0706F, -10.71F, 0.665F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(72, 147)
                .m_171488_(-0.0706F, -10.71F, 2.29F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(79, 113)
                .m_171488_(-0.4416F, -10.46F, 0.919F, 2.242F, 0.75F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(115, 135)
                .m_171488_(-0.1916F, -10.46F, 0.544F, 1.742F, 0.75F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(120, 135)
                .m_171488_(-0.1916F, -10.46F, 2.411F, 1.742F, 0.75F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(0, 125)
                .m_171488_(-0.3206F, -9.71F, 1.04F, 2.0F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(76, 147)
                .m_171488_(-0.0706F, -9.71F, 0.665F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(80, 147)
                .m_171488_(-0.0706F, -9.71F, 2.29F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(78, 129)
                .m_171488_(-0.1916F, -9.46F, 1.169F, 1.742F, 0.25F, 0.992F, new CubeDeformation(0.0F))
                .m_171514_(84, 147)
                .m_171488_(0.0584F, -9.46F, 0.794F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(88, 147)
                .m_171488_(0.0584F, -9.46F, 2.161F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(0, 137)
                .m_171488_(0.0544F, -9.21F, 1.04F, 1.25F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(26, 151)
                .m_171488_(4.1885F, -8.2063F, 4.0438F, 0.75F, 0.25F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(84, 129)
                .m_171488_(3.8175F, -7.9563F, 3.6728F, 1.492F, 0.25F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(90, 129)
                .m_171488_(3.6885F, -7.7063F, 3.9188F, 1.75F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(92, 147)
                .m_171488_(3.9385F, -7.7063F, 3.5438F, 1.25F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(96, 147)
                .m_171488_(3.9385F, -7.7063F, 4.9188F, 1.25F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(7, 125)
                .m_171488_(3.5675F, -7.4563F, 3.7978F, 1.992F, 0.5F, 1.242F, new CubeDeformation(0.0F))
                .m_171514_(100, 147)
                .m_171488_(3.8175F, -7.4563F, 3.4228F, 1.492F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(104, 147)
                .m_171488_(3.8175F, -7.4563F, 5.0398F, 1.492F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(96, 129)
                .m_171488_(3.6885F, -6.9563F, 3.9188F, 1.75F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(108, 147)
                .m_171488_(3.9385F, -6.9563F, 3.5438F, 1.25F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(112, 147)
                .m_171488_(3.9385F, -6.9563F, 4.9188F, 1.25F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(102, 129)
                .m_171488_(3.8175F, -6.7063F, 3.6728F, 1.492F, 0.25F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(29, 151)
                .m_171488_(4.1885F, -6.4563F, 4.0438F, 0.75F, 0.25F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(53, 141)
                .m_171488_(-4.7672F, -6.4525F, -4.9525F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(108, 129)
                .m_171488_(-5.1122F, -6.2025F, -4.9485F, 1.742F, 0.25F, 0.992F, new CubeDeformation(0.0F))
                .m_171514_(116, 147)
                .m_171488_(-4.8622F, -6.2025F, -5.3235F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(120, 147)
                .m_171488_(-4.8622F, -6.2025F, -3.9565F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(14, 125)
                .m_171488_(-5.2412F, -5.9525F, -5.0775F, 2.0F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(124, 147)
                .m_171488_(-5.0172F, -5.9525F, -5.4525F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(0, 148)
                .m_171488_(-5.0172F, -5.9525F, -3.8145F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(87, 113)
                .m_171488_(-5.3622F, -5.7025F, -5.1985F, 2.242F, 1.0F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(5, 137)
                .m_171488_(-5.1382F, -5.7025F, -5.5735F, 1.742F, 1.0F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(10, 137)
                .m_171488_(-5.1382F, -5.7025F, -3.7065F, 1.742F, 1.0F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(21, 125)
                .m_171488_(-5.2412F, -4.7025F, -5.0775F, 2.0F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(4, 148)
                .m_171488_(-4.9912F, -4.7025F, -5.4525F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(8, 148)
                .m_171488_(-4.9912F, -4.7025F, -3.8275F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(114, 129)
                .m_171488_(-5.1122F, -4.4525F, -4.9485F, 1.742F, 0.125F, 0.992F, new CubeDeformation(0.0F))
                .m_171514_(12, 148)
                .m_171488_(-4.8622F, -4.4525F, -5.3235F, 1.242F, 0.125F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(16, 148)
                .m_171488_(-4.8622F, -4.4525F, -3.9565F, 1.242F, 0.125F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(15, 137)
                .m_171488_(-4.8662F, -4.3275F, -5.0775F, 1.25F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(57, 141)
                .m_171488_(-5.4493F, -7.4488F, -3.1987F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(120, 129)
                .m_171488_(-5.6953F, -7.1988F, -3.4447F, 1.492F, 0.25F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(0, 131)
                .m_171488_(-5.8243F, -6.9488F, -3.1987F, 1.75F, 0.75F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(61, 141)
                .m_171488_(-5.5743F, -6.9488F, -3.5737F, 1.25F, 0.75F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(65, 141)
                .m_171488_(-5.5743F, -6.9488F, -2.1987F, 1.25F, 0.75F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(6, 131)
                .m_171488_(-5.6953F, -6.1988F, -3.4447F, 1.492F, 0.25F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(69, 141)
                .m_171488_(-5.4493F, -5.9488F, -3.1987F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(20, 137)
                .m_171488_(0.0536F, -11.195F, 0.93F, 1.25F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(12, 131)
                .m_171488_(-0.2054F, -10.945F, 1.059F, 1.742F, 0.25F, 0.992F, new CubeDeformation(0.0F))
                .m_171514_(20, 148)
                .m_171488_(0.0446F, -10.945F, 0.684F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(24, 148)
                .m_171488_(0.0446F, -10.945F, 2.051F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(28, 125)
                .m_171488_(-0.3344F, -10.695F, 0.93F, 2.0F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(28, 148)
                .m_171488_(-0.0844F, -10.695F, 0.555F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(32, 148)
                .m_171488_(-0.0844F, -10.695F, 2.18F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(95, 113)
                .m_171488_(-0.4554F, -10.445F, 0.809F, 2.242F, 0.75F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(25, 137)
                .m_171488_(-0.2054F, -10.445F, 0.434F, 1.742F, 0.75F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(30, 137)
                .m_171488_(-0.2054F, -10.445F, 2.301F, 1.742F, 0.75F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(35, 125)
                .m_171488_(-0.3344F, -9.695F, 0.93F, 2.0F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(36, 148)
                .m_171488_(-0.0844F, -9.695F, 0.555F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(40, 148)
                .m_171488_(-0.0844F, -9.695F, 2.18F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(18, 131)
                .m_171488_(-0.2054F, -9.445F, 1.059F, 1.742F, 0.25F, 0.992F, new CubeDeformation(0.0F))
                .m_171514_(44, 148)
                .m_171488_(0.0446F, -9.445F, 0.684F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(48, 148)
                .m_171488_(0.0446F, -9.445F, 2.051F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(35, 137)
                .m_171488_(0.0406F, -9.195F, 0.93F, 1.25F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(32, 151)
                .m_171488_(4.462F, -8.3163F, 3.4337F, 0.75F, 0.25F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(24, 131)
                .m_171488_(4.091F, -8.0663F, 3.0627F, 1.492F, 0.25F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(30, 131)
                .m_171488_(3.962F, -7.8163F, 3.3087F, 1.75F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(52, 148)
                .m_171488_(4.212F, -7.8163F, 2.9337F, 1.25F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(56, 148)
                .m_171488_(4.212F, -7.8163F, 4.3087F, 1.25F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(42, 125)
                .m_171488_(3.841F, -7.5663F, 3.1877F, 1.992F, 0.5F, 1.242F, new CubeDeformation(0.0F))
                .m_171514_(60, 148)
                .m_171488_(4.091F, -7.5663F, 2.8127F, 1.492F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(64, 148)
                .m_171488_(4.091F, -7.5663F, 4.4298F, 1.492F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(36, 131)
                .m_171488_(3.962F, -7.0663F, 3.3087F, 1.75F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(68, 148)
                .m_171488_(4.212F, -7.0663F, 2.9337F, 1.25F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(72, 148)
                .m_171488_(4.212F, -7.0663F, 4.3087F, 1.25F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(42, 131)
                .m_171488_(4.091F, -6.8163F, 3.0627F, 1.492F, 0.25F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(35, 151)
                .m_171488_(4.462F, -6.5663F, 3.4337F, 0.75F, 0.25F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(73, 141)
                .m_171488_(-5.21F, -6.5625F, -4.4375F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(48, 131)
                .m_171488_(-5.594F, -6.3125F, -4.4335F, 1.742F, 0.25F, 0.992F, new CubeDeformation(0.0F))
                .m_171514_(76, 148)
                .m_171488_(-5.331F, -6.3125F, -4.8085F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(80, 148)
                .m_171488_(-5.331F, -6.3125F, -3.4805F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(49, 125)
                .m_171488_(-5.71F, -6.0625F, -4.5625F, 2.0F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(84, 148)
                .m_171488_(-5.46F, -6.0625F, -4.9375F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(88, 148)
                .m_171488_(-5.473F, -6.0625F, -3.3125F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // pDomeK2 opens by finishing pDomeK1's last cluster, its first layer at y -5.8125 sitting
        // directly under the layer pDomeK1 ended on at -6.0625. It then adds clusters near the top
        // centre, on the +x side toward the back with z reaching about 7.2, and on the -x side
        // toward the front. It ends with a stack near y -1.6 at x about -4 and z about -6,
        // stopping after a 0.75-thick layer at y -0.865 so pDomeK3 can carry it on.
        pDome.m_171599_("pDomeK2", CubeListBuilder.m_171558_().m_171514_(107, 121)
                .m_171488_(-5.831F, -5.8125F, -4.6835F, 2.242F, 0.25F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(50, 145)
                .m_171488_(-5.581F, -5.8125F, -5.0585F, 1.742F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(55, 145)
                .m_171488_(-5.581F, -5.8125F, -3.2175F, 1.742F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(115, 121)
                .m_171488_(-5.96F, -5.5625F, -4.6875F, 2.5F, 0.5F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(60, 145)
                .m_171488_(-5.71F, -5.5625F, -5.1875F, 2.0F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(65, 145)
                .m_171488_(-5.71F, -5.5625F, -3.1875F, 2.0F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(0, 123)
                .m_171488_(-5.831F, -5.0625F, -4.6835F, 2.242F, 0.25F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(70, 145)
                .m_171488_(-5.581F, -5.0625F, -5.0585F, 1.742F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(75, 145)
                .m_171488_(-5.581F, -5.0625F, -3.1915F, 1.742F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(56, 125)
                .m_171488_(-5.71F, -4.8125F, -4.5625F, 2.0F, 0.125F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(92, 148)
                .m_171488_(-5.46F, -4.8125F, -4.9375F, 1.5F, 0.125F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(96, 148)
                .m_171488_(-5.46F, -4.8125F, -3.3125F, 1.5F, 0.125F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(54, 131)
                .m_171488_(-5.581F, -4.6875F, -4.4335F, 1.742F, 0.25F, 0.992F, new CubeDeformation(0.0F))
                .m_171514_(100, 148)
                .m_171488_(-5.331F, -4.6875F, -4.8085F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(104, 148)
                .m_171488_(-5.331F, -4.6875F, -3.4415F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(40, 137)
                .m_171488_(-5.335F, -4.4375F, -4.5625F, 1.25F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(77, 141)
                .m_171488_(-5.6762F, -7.5587F, -2.5587F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(60, 131)
                .m_171488_(-5.9222F, -7.3087F, -2.8047F, 1.492F, 0.25F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(66, 131)
                .m_171488_(-6.0902F, -7.0587F, -2.5587F, 1.75F, 0.75F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(81, 141)
                .m_171488_(-5.8402F, -7.0587F, -2.9337F, 1.25F, 0.75F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(85, 141)
                .m_171488_(-5.8012F, -7.0587F, -1.5588F, 1.25F, 0.75F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(72, 131)
                .m_171488_(-5.9612F, -6.3087F, -2.8047F, 1.492F, 0.25F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(89, 141)
                .m_171488_(-5.7152F, -6.0587F, -2.5587F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(45, 137)
                .m_171488_(0.0173F, -11.055F, 1.57F, 1.25F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(78, 131)
                .m_171488_(-0.2287F, -10.805F, 1.699F, 1.742F, 0.25F, 0.992F, new CubeDeformation(0.0F))
                .m_171514_(108, 148)
                .m_171488_(0.0213F, -10.805F, 1.324F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(112, 148)
                .m_171488_(0.0213F, -10.805F, 2.691F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(63, 125)
                .m_171488_(-0.3577F, -10.555F, 1.57F, 2.0F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(116, 148)
                .m_171488_(-0.1077F, -10.555F, 1.195F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(120, 148)
                .m_171488_(-0.1077F, -10.555F, 2.82F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(103, 113)
                .m_171488_(-0.4787F, -10.305F, 1.449F, 2.242F, 0.75F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(50, 137)
                .m_171488_(-0.2287F, -10.305F, 1.074F, 1.742F, 0.75F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(55, 137)
                .m_171488_(-0.2287F, -10.305F, 2.941F, 1.742F, 0.75F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(70, 125)
                .m_171488_(-0.3577F, -9.555F, 1.57F, 2.0F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(124, 148)
                .m_171488_(-0.1077F, -9.555F, 1.195F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(0, 149)
                .m_171488_(-0.1077F, -9.555F, 2.82F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(84, 131)
                .m_171488_(-0.1037F, -9.305F, 1.449F, 1.492F, 0.25F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(93, 141)
                .m_171488_(0.1423F, -9.055F, 1.695F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(60, 137)
                .m_171488_(3.3822F, -7.9262F, 4.9488F, 1.0F, 0.375F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(90, 131)
                .m_171488_(3.1362F, -7.5512F, 4.7027F, 1.492F, 0.25F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(96, 131)
                .m_171488_(3.0072F, -7.3012F, 4.9488F, 1.75F, 0.75F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(97, 141)
                .m_171488_(3.2702F, -7.3012F, 4.5738F, 1.25F, 0.75F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(101, 141)
                .m_171488_(3.2702F, -7.3012F, 5.9488F, 1.25F, 0.75F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(102, 131)
                .m_171488_(3.1362F, -6.5512F, 4.7027F, 1.492F, 0.25F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(65, 137)
                .m_171488_(3.3822F, -6.3012F, 4.9488F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(70, 137)
                .m_171488_(-3.6969F, -6.0475F, -6.0475F, 1.25F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(108, 131)
                .m_171488_(-3.9429F, -5.7975F, -5.9185F, 1.742F, 0.25F, 0.992F, new CubeDeformation(0.0F))
                .m_171514_(4, 149)
                .m_171488_(-3.6929F, -5.7975F, -6.2935F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(8, 149)
                .m_171488_(-3.6929F, -5.7975F, -4.9265F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(77, 125)
                .m_171488_(-4.0719F, -5.5475F, -6.0475F, 2.0F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(12, 149)
                .m_171488_(-3.8219F, -5.5475F, -6.4225F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(16, 149)
                .m_171488_(-3.8219F, -5.5475F, -4.7975F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(111, 113)
                .m_171488_(-4.1929F, -5.2975F, -6.1555F, 2.242F, 1.0F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(75, 137)
                .m_171488_(-3.9429F, -5.2975F, -6.5435F, 1.742F, 1.0F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(80, 137)
                .m_171488_(-3.9429F, -5.2975F, -4.7025F, 1.742F, 1.0F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(114, 131)
                .m_171488_(-3.9469F, -4.2975F, -5.9225F, 1.75F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(20, 149)
                .m_171488_(-3.6969F, -4.2975F, -6.2975F, 1.25F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(24, 149)
                .m_171488_(-3.6969F, -4.2975F, -4.9225F, 1.25F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(85, 137)
                .m_171488_(-3.6929F, -4.0475F, -6.0435F, 1.242F, 0.25F, 1.242F, new CubeDeformation(0.0F))
                .m_171514_(38, 151)
                .m_171488_(-4.554F, -7.1687F, -4.1688F, 0.75F, 0.25F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(120, 131)
                .m_171488_(-4.925F, -6.9187F, -4.5398F, 1.492F, 0.25F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(0, 133)
                .m_171488_(-5.054F, -6.6687F, -4.2938F, 1.75F, 0.75F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(105, 141)
                .m_171488_(-4.804F, -6.6687F, -4.6688F, 1.25F, 0.75F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(109, 141)
                .m_171488_(-4.804F, -6.6687F, -3.2938F, 1.25F, 0.75F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(6, 133)
                .m_171488_(-4.925F, -5.9187F, -4.5398F, 1.492F, 0.25F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(113, 141)
                .m_171488_(-4.679F, -5.6687F, -4.2938F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(117, 141)
                .m_171488_(0.2338F, -11.165F, 1.46F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(12, 133)
                .m_171488_(-0.1632F, -10.915F, 1.464F, 1.742F, 0.25F, 0.992F, new CubeDeformation(0.0F))
                .m_171514_(28, 149)
                .m_171488_(0.0868F, -10.915F, 1.089F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(32, 149)
                .m_171488_(0.0868F, -10.915F, 2.469F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(84, 125)
                .m_171488_(-0.2922F, -10.665F, 1.309F, 2.0F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(36, 149)
                .m_171488_(-0.0422F, -10.665F, 0.96F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(40, 149)
                .m_171488_(-0.0422F, -10.665F, 2.585F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(119, 113)
                .m_171488_(-0.4262F, -10.415F, 1.214F, 2.242F, 0.75F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(90, 137)
                .m_171488_(-0.1372F, -10.415F, 0.839F, 1.742F, 0.75F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(95, 137)
                .m_171488_(-0.1632F, -10.415F, 2.706F, 1.742F, 0.75F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(91, 125)
                .m_171488_(-0.3052F, -9.665F, 1.335F, 2.0F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(44, 149)
                .m_171488_(-0.0162F, -9.665F, 0.96F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(48, 149)
                .m_171488_(-0.0422F, -9.665F, 2.585F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(18, 133)
                .m_171488_(-0.1632F, -9.415F, 1.464F, 1.742F, 0.375F, 0.992F, new CubeDeformation(0.0F))
                .m_171514_(52, 149)
                .m_171488_(0.0868F, -9.415F, 1.089F, 1.242F, 0.375F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(56, 149)
                .m_171488_(0.0868F, -9.415F, 2.469F, 1.242F, 0.375F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(41, 151)
                .m_171488_(0.3328F, -9.04F, 1.585F, 0.75F, 0.25F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(44, 151)
                .m_171488_(3.9093F, -8.0363F, 4.5888F, 0.75F, 0.25F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(24, 133)
                .m_171488_(3.5383F, -7.7863F, 4.2177F, 1.492F, 0.25F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(30, 133)
                .m_171488_(3.4093F, -7.5363F, 4.4638F, 1.75F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(121, 141)
                .m_171488_(3.6593F, -7.5363F, 4.0888F, 1.25F, 1.0F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(0, 143)
                .m_171488_(3.6593F, -7.5363F, 5.4638F, 1.25F, 1.0F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(36, 133)
                .m_171488_(3.5383F, -6.5363F, 4.2177F, 1.492F, 0.25F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(47, 151)
                .m_171488_(3.9093F, -6.2863F, 4.5888F, 0.75F, 0.25F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(100, 137)
                .m_171488_(-4.153F, -6.2825F, -5.4075F, 1.0F, 0.375F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(42, 133)
                .m_171488_(-4.524F, -5.9075F, -5.4035F, 1.742F, 0.25F, 0.992F, new CubeDeformation(0.0F))
                .m_171514_(60, 149)
                .m_171488_(-4.274F, -5.9075F, -5.7785F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(64, 149)
                .m_171488_(-4.274F, -5.9075F, -4.4115F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(0, 116)
                .m_171488_(-4.778F, -5.6575F, -5.6575F, 2.25F, 1.25F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(105, 137)
                .m_171488_(-4.528F, -5.6575F, -6.0325F, 1.75F, 1.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(110, 137)
                .m_171488_(-4.528F, -5.6575F, -4.1575F, 1.75F, 1.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(48, 133)
                .m_171488_(-4.524F, -4.4075F, -5.4035F, 1.742F, 0.25F, 0.992F, new CubeDeformation(0.0F))
                .m_171514_(68, 149)
                .m_171488_(-4.274F, -4.4075F, -5.7785F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(72, 149)
                .m_171488_(-4.274F, -4.4075F, -4.4115F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(54, 133)
                .m_171488_(-4.278F, -4.1575F, -5.5325F, 1.25F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(50, 151)
                .m_171488_(-4.9422F, -7.2788F, -3.6538F, 0.75F, 0.25F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(60, 133)
                .m_171488_(-5.3132F, -7.0288F, -4.0248F, 1.492F, 0.25F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(66, 133)
                .m_171488_(-5.4422F, -6.7788F, -3.7788F, 1.75F, 0.75F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(4, 143)
                .m_171488_(-5.1922F, -6.7788F, -4.1537F, 1.25F, 0.75F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(8, 143)
                .m_171488_(-5.1922F, -6.7788F, -2.7788F, 1.25F, 0.75F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(72, 133)
                .m_171488_(-5.3132F, -6.0288F, -4.0248F, 1.492F, 0.25F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(12, 143)
                .m_171488_(-5.0672F, -5.7788F, -3.7788F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(16, 143)
                .m_171488_(-0.0335F, -11.025F, 2.1F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(78, 133)
                .m_171488_(-0.3055F, -10.775F, 1.854F, 1.492F, 0.25F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(98, 125)
                .m_171488_(-0.5205F, -10.525F, 1.962F, 2.0F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(76, 149)
                .m_171488_(-0.3095F, -10.525F, 1.6F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(80, 149)
                .m_171488_(-0.2835F, -10.525F, 3.225F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(8, 116)
                .m_171488_(-0.6415F, -10.275F, 1.854F, 2.242F, 0.75F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(115, 137)
                .m_171488_(-0.4955F, -10.275F, 1.479F, 1.742F, 0.75F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(120, 137)
                .m_171488_(-0.4045F, -10.275F, 3.346F, 1.742F, 0.75F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(105, 125)
                .m_171488_(-0.5205F, -9.525F, 1.975F, 2.0F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(84, 149)
                .m_171488_(-0.2835F, -9.525F, 1.6F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(88, 149)
                .m_171488_(-0.2835F, -9.525F, 3.225F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(84, 133)
                .m_171488_(-0.3915F, -9.275F, 2.104F, 1.742F, 0.25F, 0.992F, new CubeDeformation(0.0F))
                .m_171514_(92, 149)
                .m_171488_(-0.1805F, -9.275F, 1.729F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(96, 149)
                .m_171488_(-0.1545F, -9.275F, 3.096F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(20, 143)
                .m_171488_(-0.0335F, -9.025F, 2.1F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(24, 143)
                .m_171488_(2.465F, -7.5213F, 5.8537F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(90, 133)
                .m_171488_(2.219F, -7.2713F, 5.6077F, 1.492F, 0.25F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(96, 133)
                .m_171488_(2.09F, -7.0213F, 5.8537F, 1.75F, 0.75F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(28, 143)
                .m_171488_(2.34F, -7.0213F, 5.4787F, 1.25F, 0.75F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(32, 143)
                .m_171488_(2.34F, -7.0213F, 6.8537F, 1.25F, 0.75F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(102, 133)
                .m_171488_(2.219F, -6.2713F, 5.6077F, 1.492F, 0.25F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(36, 143)
                .m_171488_(2.465F, -6.0213F, 5.8537F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(40, 143)
                .m_171488_(-3.677F, -1.615F, -5.615F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(108, 133)
                .m_171488_(-4.048F, -1.365F, -5.611F, 1.742F, 0.25F, 0.992F, new CubeDeformation(0.0F))
                .m_171514_(100, 149)
                .m_171488_(-3.798F, -1.365F, -5.986F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(104, 149)
                .m_171488_(-3.798F, -1.365F, -4.619F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(8, 123)
                .m_171488_(-4.315F, -1.115F, -5.865F, 2.25F, 0.25F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(80, 145)
                .m_171488_(-4.052F, -1.115F, -6.24F, 1.75F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(85, 145)
                .m_171488_(-4.052F, -1.115F, -4.365F, 1.75F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(16, 116)
                .m_171488_(-4.423F, -0.865F, -5.861F, 2.492F, 0.75F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(0, 139)
                .m_171488_(-4.173F, -0.865F, -6.387F, 1.992F, 0.75F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(5, 139)
                .m_171488_(-4.173F, -0.865F, -4.369F, 1.992F, 0.75F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // pDomeK3 starts mid-cluster at y -0.115, right under the 0.75-thick layer pDomeK2 ended
        // on, then lays about nine more stacks, each a little over 2 tall, around the rim at x
        // from about -7.5 to 7.7 and z from about -6.3 to 6.7. All four K children are posed with
        // m_171419_(0.0F, 0.0F, 0.0F) under pDome, so moving cubes from one child to another does
        // not change where they draw.
        pDome.m_171599_("pDomeK3", CubeListBuilder.m_171558_().m_171514_(16, 123)
                .m_171488_(-4.302F, -0.115F, -5.865F, 2.25F, 0.25F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(90, 145)
                .m_171488_(-4.052F, -0.115F, -6.24F, 1.75F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(95, 145)
                .m_171488_(-4.052F, -0.115F, -4.365F, 1.75F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(112, 125)
                .m_171488_(-4.173F, 0.135F, -5.736F, 1.992F, 0.25F, 1.242F, new CubeDeformation(0.0F))
                .m_171514_(108, 149)
                .m_171488_(-3.923F, 0.135F, -6.111F, 1.492F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(112, 149)
                .m_171488_(-3.923F, 0.135F, -4.494F, 1.492F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(10, 139)
                .m_171488_(-3.802F, 0.385F, -5.74F, 1.25F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(44, 143)
                .m_171488_(-5.7871F, -1.611F, -3.611F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(114, 133)
                .m_171488_(-6.1581F, -1.361F, -3.607F, 1.742F, 0.25F, 0.992F, new CubeDeformation(0.0F))
                .m_171514_(116, 149)
                .m_171488_(-5.9081F, -1.361F, -3.982F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(120, 149)
                .m_171488_(-5.9081F, -1.361F, -2.615F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(24, 123)
                .m_171488_(-6.4121F, -1.111F, -3.861F, 2.25F, 0.25F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(100, 145)
                .m_171488_(-6.1621F, -1.111F, -4.236F, 1.75F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(105, 145)
                .m_171488_(-6.1621F, -1.111F, -2.361F, 1.75F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(24, 116)
                .m_171488_(-6.5331F, -0.861F, -3.857F, 2.492F, 0.75F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(15, 139)
                .m_171488_(-6.2701F, -0.861F, -4.357F, 1.992F, 0.75F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(20, 139)
                .m_171488_(-6.2701F, -0.861F, -2.365F, 1.992F, 0.75F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(32, 123)
                .m_171488_(-6.4121F, -0.111F, -3.861F, 2.25F, 0.25F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(110, 145)
                .m_171488_(-6.1621F, -0.111F, -4.236F, 1.75F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(115, 145)
                .m_171488_(-6.1621F, -0.111F, -2.361F, 1.75F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(119, 125)
                .m_171488_(-6.2831F, 0.139F, -3.732F, 1.992F, 0.25F, 1.242F, new CubeDeformation(0.0F))
                .m_171514_(124, 149)
                .m_171488_(-6.0331F, 0.139F, -4.107F, 1.492F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(0, 150)
                .m_171488_(-6.0331F, 0.139F, -2.49F, 1.492F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(25, 139)
                .m_171488_(-5.9121F, 0.389F, -3.736F, 1.25F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(48, 143)
                .m_171488_(-6.8804F, -1.357F, -0.732F, 1.0F, 0.125F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(120, 133)
                .m_171488_(-7.1264F, -1.232F, -0.978F, 1.492F, 0.25F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(0, 127)
                .m_171488_(-7.3804F, -0.982F, -0.857F, 2.0F, 0.5F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(4, 150)
                .m_171488_(-7.1304F, -0.982F, -1.232F, 1.5F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(8, 150)
                .m_171488_(-7.1304F, -0.982F, 0.393F, 1.5F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(40, 123)
                .m_171488_(-7.5014F, -0.482F, -0.978F, 2.242F, 0.25F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(120, 145)
                .m_171488_(-7.2514F, -0.482F, -1.353F, 1.742F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(0, 146)
                .m_171488_(-7.2514F, -0.482F, 0.514F, 1.742F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(7, 127)
                .m_171488_(-7.3804F, -0.232F, -0.857F, 2.0F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(12, 150)
                .m_171488_(-7.1304F, -0.232F, -1.232F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(16, 150)
                .m_171488_(-7.1304F, -0.232F, 0.393F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(0, 135)
                .m_171488_(-7.2514F, 0.018F, -0.728F, 1.742F, 0.25F, 0.992F, new CubeDeformation(0.0F))
                .m_171514_(20, 150)
                .m_171488_(-7.0014F, 0.018F, -1.103F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(24, 150)
                .m_171488_(-7.0014F, 0.018F, 0.264F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(52, 143)
                .m_171488_(-6.8804F, 0.268F, -0.732F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(30, 139)
                .m_171488_(-6.8763F, -1.478F, 2.147F, 1.25F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(6, 135)
                .m_171488_(-7.1223F, -1.228F, 2.276F, 1.742F, 0.25F, 0.992F, new CubeDeformation(0.0F))
                .m_171514_(28, 150)
                .m_171488_(-6.8983F, -1.228F, 1.901F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(32, 150)
                .m_171488_(-6.8983F, -1.228F, 3.268F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(14, 127)
                .m_171488_(-7.2513F, -0.978F, 2.147F, 2.0F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(36, 150)
                .m_171488_(-7.0013F, -0.978F, 1.772F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(40, 150)
                .m_171488_(-7.0013F, -0.978F, 3.397F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(32, 116)
                .m_171488_(-7.3723F, -0.728F, 2.026F, 2.242F, 0.75F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(35, 139)
                .m_171488_(-7.1223F, -0.728F, 1.651F, 1.742F, 0.75F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(40, 139)
                .m_171488_(-7.1223F, -0.728F, 3.518F, 1.742F, 0.75F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(12, 135)
                .m_171488_(-7.1263F, 0.022F, 2.272F, 1.75F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(44, 150)
                .m_171488_(-6.8763F, 0.022F, 1.897F, 1.25F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(48, 150)
                .m_171488_(-6.8763F, 0.022F, 3.272F, 1.25F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(45, 139)
                .m_171488_(-6.8723F, 0.272F, 2.151F, 1.242F, 0.25F, 1.242F, new CubeDeformation(0.0F))
                .m_171514_(50, 139)
                .m_171488_(-5.5353F, -1.599F, 4.776F, 1.25F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(21, 127)
                .m_171488_(-5.9193F, -1.349F, 4.78F, 1.992F, 0.25F, 1.242F, new CubeDeformation(0.0F))
                .m_171514_(52, 150)
                .m_171488_(-5.6693F, -1.349F, 4.405F, 1.492F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(56, 150)
                .m_171488_(-5.6693F, -1.349F, 6.022F, 1.492F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(48, 123)
                .m_171488_(-6.0483F, -1.099F, 4.651F, 2.25F, 0.25F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(5, 146)
                .m_171488_(-5.7983F, -1.099F, 4.276F, 1.75F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(10, 146)
                .m_171488_(-5.7983F, -1.099F, 6.151F, 1.75F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(40, 116)
                .m_171488_(-6.1693F, -0.849F, 4.655F, 2.492F, 1.0F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(55, 139)
                .m_171488_(-5.9193F, -0.849F, 4.155F, 1.992F, 1.0F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(60, 139)
                .m_171488_(-5.9193F, -0.849F, 6.147F, 1.992F, 1.0F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(28, 127)
                .m_171488_(-5.9233F, 0.151F, 4.776F, 2.0F, 0.375F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(60, 150)
                .m_171488_(-5.6733F, 0.151F, 4.401F, 1.5F, 0.375F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(64, 150)
                .m_171488_(-5.6733F, 0.151F, 6.026F, 1.5F, 0.375F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(56, 143)
                .m_171488_(-5.4193F, 0.526F, 4.905F, 0.992F, 0.25F, 0.992F, new CubeDeformation(0.0F))
                .m_171514_(60, 143)
                .m_171488_(4.7413F, -1.583F, 4.917F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(18, 135)
                .m_171488_(4.3703F, -1.333F, 4.921F, 1.742F, 0.25F, 0.992F, new CubeDeformation(0.0F))
                .m_171514_(68, 150)
                .m_171488_(4.6203F, -1.333F, 4.546F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(72, 150)
                .m_171488_(4.6203F, -1.333F, 5.913F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(56, 123)
                .m_171488_(4.1163F, -1.083F, 4.667F, 2.25F, 0.25F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(15, 146)
                .m_171488_(4.3663F, -1.083F, 4.292F, 1.75F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(20, 146)
                .m_171488_(4.3663F, -1.083F, 6.167F, 1.75F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(48, 116)
                .m_171488_(3.9953F, -0.833F, 4.671F, 2.492F, 0.75F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(65, 139)
                .m_171488_(4.2453F, -0.833F, 4.171F, 1.992F, 0.75F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(70, 139)
                .m_171488_(4.2453F, -0.833F, 6.163F, 1.992F, 0.75F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(64, 123)
                .m_171488_(4.1163F, -0.083F, 4.667F, 2.25F, 0.25F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(25, 146)
                .m_171488_(4.3663F, -0.083F, 4.292F, 1.75F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(30, 146)
                .m_171488_(4.3663F, -0.083F, 6.167F, 1.75F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(24, 135)
                .m_171488_(4.3703F, 0.167F, 4.921F, 1.742F, 0.25F, 0.992F, new CubeDeformation(0.0F))
                .m_171514_(76, 150)
                .m_171488_(4.6203F, 0.167F, 4.546F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(80, 150)
                .m_171488_(4.6203F, 0.167F, 5.913F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(75, 139)
                .m_171488_(4.6163F, 0.417F, 4.792F, 1.25F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(64, 143)
                .m_171488_(6.0693F, -1.579F, 2.296F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(30, 135)
                .m_171488_(5.6983F, -1.329F, 2.3F, 1.742F, 0.25F, 0.992F, new CubeDeformation(0.0F))
                .m_171514_(84, 150)
                .m_171488_(5.9483F, -1.329F, 1.925F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(88, 150)
                .m_171488_(5.9483F, -1.329F, 3.292F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(72, 123)
                .m_171488_(5.4443F, -1.079F, 2.046F, 2.25F, 0.25F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(35, 146)
                .m_171488_(5.6943F, -1.079F, 1.671F, 1.75F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(40, 146)
                .m_171488_(5.6943F, -1.079F, 3.546F, 1.75F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(56, 116)
                .m_171488_(5.3233F, -0.829F, 2.05F, 2.492F, 0.75F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(80, 139)
                .m_171488_(5.5733F, -0.829F, 1.55F, 1.992F, 0.75F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(85, 139)
                .m_171488_(5.5733F, -0.829F, 3.542F, 1.992F, 0.75F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(80, 123)
                .m_171488_(5.4443F, -0.079F, 2.046F, 2.25F, 0.25F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(45, 146)
                .m_171488_(5.6943F, -0.079F, 1.671F, 1.75F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(50, 146)
                .m_171488_(5.6943F, -0.079F, 3.546F, 1.75F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(35, 127)
                .m_171488_(5.5733F, 0.171F, 2.175F, 1.992F, 0.25F, 1.242F, new CubeDeformation(0.0F))
                .m_171514_(92, 150)
                .m_171488_(5.8233F, 0.171F, 1.8F, 1.492F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(96, 150)
                .m_171488_(5.8233F, 0.171F, 3.417F, 1.492F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(90, 139)
                .m_171488_(5.9443F, 0.421F, 2.171F, 1.25F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(68, 143)
                .m_171488_(6.1984F, -1.325F, -0.7F, 1.0F, 0.125F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(36, 135)
                .m_171488_(5.9524F, -1.2F, -0.946F, 1.492F, 0.25F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(80, 116)
                .m_171488_(5.6984F, -0.95F, -0.825F, 2.0F, 1.0F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(72, 143)
                .m_171488_(5.9484F, -0.95F, -1.2F, 1.5F, 1.0F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(76, 143)
                .m_171488_(5.9484F, -0.95F, 0.425F, 1.5F, 1.0F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(42, 135)
                .m_171488_(5.8274F, 0.05F, -0.696F, 1.742F, 0.25F, 0.992F, new CubeDeformation(0.0F))
                .m_171514_(100, 150)
                .m_171488_(6.0774F, 0.05F, -1.071F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(104, 150)
                .m_171488_(6.0774F, 0.05F, 0.296F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(80, 143)
                .m_171488_(6.1984F, 0.3F, -0.7F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(84, 143)
                .m_171488_(5.1051F, -1.446F, -3.571F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(48, 135)
                .m_171488_(4.7341F, -1.196F, -3.567F, 1.742F, 0.25F, 0.992F, new CubeDeformation(0.0F))
                .m_171514_(108, 150)
                .m_171488_(4.9841F, -1.196F, -3.942F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(112, 150)
                .m_171488_(4.9841F, -1.196F, -2.575F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(42, 127)
                .m_171488_(4.6051F, -0.946F, -3.696F, 2.0F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(116, 150)
                .m_171488_(4.8551F, -0.946F, -4.071F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(120, 150)
                .m_171488_(4.8551F, -0.946F, -2.446F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(64, 116)
                .m_171488_(4.4841F, -0.696F, -3.817F, 2.242F, 0.75F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(95, 139)
                .m_171488_(4.7341F, -0.696F, -4.192F, 1.742F, 0.75F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(100, 139)
                .m_171488_(4.7341F, -0.696F, -2.325F, 1.742F, 0.75F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(54, 135)
                .m_171488_(4.7301F, 0.054F, -3.571F, 1.75F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(124, 150)
                .m_171488_(4.9801F, 0.054F, -3.946F, 1.25F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(0, 151)
                .m_171488_(4.9801F, 0.054F, -2.571F, 1.25F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(105, 139)
                .m_171488_(4.9841F, 0.304F, -3.692F, 1.242F, 0.25F, 1.242F, new CubeDeformation(0.0F))
                .m_171514_(110, 139)
                .m_171488_(2.87F, -1.567F, -5.692F, 1.25F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(49, 127)
                .m_171488_(2.499F, -1.317F, -5.688F, 1.992F, 0.25F, 1.242F, new CubeDeformation(0.0F))
                .m_171514_(4, 151)
                .m_171488_(2.749F, -1.317F, -6.063F, 1.492F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(8, 151)
                .m_171488_(2.749F, -1.317F, -4.446F, 1.492F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(88, 123)
                .m_171488_(2.37F, -1.067F, -5.817F, 2.25F, 0.25F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(55, 146)
                .m_171488_(2.62F, -1.067F, -6.192F, 1.75F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(60, 146)
                .m_171488_(2.62F, -1.067F, -4.317F, 1.75F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(72, 116)
                .m_171488_(2.249F, -0.817F, -5.813F, 2.492F, 1.0F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(115, 139)
                .m_171488_(2.499F, -0.817F, -6.313F, 1.992F, 1.0F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(120, 139)
                .m_171488_(2.499F, -0.817F, -4.321F, 1.992F, 1.0F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(56, 127)
                .m_171488_(2.495F, 0.183F, -5.692F, 2.0F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(12, 151)
                .m_171488_(2.745F, 0.183F, -6.067F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(16, 151)
                .m_171488_(2.745F, 0.183F, -4.442F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(0, 141)
                .m_171488_(2.874F, 0.433F, -5.688F, 1.242F, 0.375F, 1.242F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // body is declared with an empty cube list, like the four limb parts below, so it carries
        // a pivot but no geometry from this layer; m_7695_ draws only f_102808_ in any case.
        root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // right_arm's pivot is at x -5 and y 2, and left_arm below mirrors it at x 5; with no
        // cubes, these poses only fix where each pivot sits.
        PartPose rightArm = PartPose.m_171419_(-5.0F, 2.0F, 0.0F);
        root.m_171599_("right_arm", CubeListBuilder.m_171558_(), rightArm);

        PartPose leftArm = PartPose.m_171419_(5.0F, 2.0F, 0.0F);
        root.m_171599_("left_arm", CubeListBuilder.m_171558_(), leftArm);

        // Leg pivots sit at x -1.9 and 1.9 with y 12, again with empty cube lists.
        PartPose rightLeg = PartPose.m_171419_(-1.9F, 12.0F, 0.0F);
        root.m_171599_("right_leg", CubeListBuilder.m_171558_(), rightLeg);

        PartPose leftLeg = PartPose.m_171419_(1.9F, 12.0F, 0.0F);
        root.m_171599_("left_leg", CubeListBuilder.m_171558_(), leftLeg);

        // The sizes 128 and 256 are handed to m_171565_ together with the mesh; every m_171514_
        // pair in this method stays below them, the largest first value being 124 and the largest
        // second 151, so shrinking either size means checking those pairs first.
        return LayerDefinition.m_171565_(mesh, 128, 256);
    }

    /**
     * Poses the parts for one frame in a fixed order: restore default pivots, let the parent apply
     * its usual pose, derive spinW, heavyW and the ageInTicks terms, then add hip tilt, head, body
     * and limb offsets on top, copy f_102808_ into f_102809_ and last set pDome's f_104205_. Most
     * steps add to what the parent left rather than assigning, so the result is the parent pose
     * plus these offsets. The f_104203_ lines for f_102811_ and f_102812_ instead blend that sum
     * toward -0.35.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
            float headPitch)
    {
        // Must come first: the pivot fields f_104201_ and f_104202_ are changed below by addition,
        // so without restoring the defaults each call would add its shift onto the previous
        // call's, and the parts would drift further every frame.
        RendererHelper.resetModelToDefaultPivots(this);

        // The parent pose is applied after the reset and before any offset here, so the spin and
        // heavy terms below modify it instead of being overwritten by it.
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // Ease-in/ease-out weights (smoothstep) for the spin and heavy animations
        float spin = Mth.m_14036_(this.spin, 0.0F, 1.0F);
        // Dividing by 0.15 makes spinIn reach 1 once spin hits 0.15; spin 0.075 gives 0.5, still
        // inside the bounds.
        float spinIn = Mth.m_14036_(spin / 0.15F, 0.0F, 1.0F);
        // This cubic keeps 0 at 0 and 1 at 1 while flattening both ends: 0.5 maps to 0.25 · (3 -
        // 1) = 0.5, and 0.2 maps to 0.04 · 2.6 = 0.104, so the weight starts slowly.
        spinIn = spinIn * spinIn * (3.0F - 2.0F * spinIn);
        // spinOut stays 0 until spin passes 0.8 and is 1 at spin 1.0; spin 0.9 gives 0.1 / 0.2 =
        // 0.5 before the cubic, which maps 0.5 to 0.5 again.
        float spinOut = Mth.m_14036_((spin - 0.8F) / 0.2F, 0.0F, 1.0F);
        spinOut = spinOut * spinOut * (3.0F - 2.0F * spinOut);
        // spinW multiplies both windows: 0 at spin 0, full from 0.15 through 0.8, back to 0 at 1.
        // At spin 0.9 spinIn is 1 and spinOut 0.5, so spinW is 0.5; spin left at exactly 0 or
        // exactly 1 adds no spin pose.
        float spinW = spinIn * (1.0F - spinOut);
        // spinAngle grows linearly with the bounded spin, from 0 up to 9.424778 at spin 1; spin
        // 0.5 gives 4.712389. Every spin term below takes its phase from this value, so the spin
        // offsets depend on spin alone, not on ageInTicks.
        float spinAngle = spin * 9.424778F;

        // heavy gets the same bound to [0, 1] as spin, so a value set past either end cannot push
        // heavyW beyond 1 or below 0.
        float heavy = Mth.m_14036_(this.heavy, 0.0F, 1.0F);
        // A far shorter ramp than spin's: heavyIn is full once heavy reaches 0.04, and heavy 0.02
        // gives 0.5 before the cubic.
        float heavyIn = Mth.m_14036_(heavy / 0.04F, 0.0F, 1.0F);
        // Same cubic as for spin; heavy 0.01 gives 0.25 here, which becomes 0.0625 · 2.5 =
        // 0.15625.
        heavyIn = heavyIn * heavyIn * (3.0F - 2.0F * heavyIn);
        // heavyOut starts at heavy 0.9 and is full at 1.0, so the heavy pose fades over the last
        // tenth; heavy 0.95 gives 0.5.
        float heavyOut = Mth.m_14036_((heavy - 0.9F) / 0.1F, 0.0F, 1.0F);
        heavyOut = heavyOut * heavyOut * (3.0F - 2.0F * heavyOut);
        // heavyW is 1 from 0.04 to 0.9 and tapers at both ends; heavy 0.95 yields 1 · (1 - 0.5) =
        // 0.5.
        float heavyW = heavyIn * (1.0F - heavyOut);

        // swing combines a term in ageInTicks with a term in limbSwing scaled by limbSwingAmount;
        // with limbSwingAmount 0 only m_14031_(ageInTicks · 0.06) · 0.1 remains, so swing still
        // changes from frame to frame when limbSwingAmount is 0.
        float swing = Mth.m_14031_(ageInTicks * 0.06F) * 0.1F + Mth.m_14089_(limbSwing * 0.6662F) * 0.08F * limbSwingAmount;
        // posture is 0.06 plus a 0.05-scaled term in ageInTicks at rate 0.045, slower than swing's
        // 0.06, with the added 1.0F shifting its phase; limbSwing plays no part in it.
        float posture = 0.06F + Mth.m_14031_(ageInTicks * 0.045F + 1.0F) * 0.05F;

        // Tilt the upper body forward around the hips, moving its pivot along the arc
        float hipTilt = heavyW * 0.32F + spinW * 0.12F;
        // hipTilt is 0.32 at full heavy and 0.12 at full spin, summing to 0.44 when both windows
        // are full; heavyW 0.5 alone gives 0.16. legsForward, used on f_104201_, has 12 as the
        // scale of the arc the comment above mentions.
        float legsForward = 12.0F - 12.0F * Mth.m_14089_(hipTilt);
        // The other coordinate of that arc, used on f_104202_; both values go unchanged to
        // f_102810_ and f_102808_, so those two shift together and keep their relative placement.
        float legsUp = -12.0F * Mth.m_14031_(hipTilt);

        // f_102810_ takes the whole tilt as an f_104203_ rotation, while f_102811_ and f_102812_
        // get only half of it further down.
        this.f_102810_.f_104203_ += hipTilt;
        this.f_102810_.f_104201_ += legsForward;
        this.f_102810_.f_104202_ += legsUp;
        // f_102808_ gets the same pivot shift as f_102810_ but no tilt of its own at this step;
        // its f_104203_ offset comes later from posture, heavyW and the spin terms.
        this.f_102808_.f_104201_ += legsForward;
        this.f_102808_.f_104202_ += legsUp;
        // Adding 2.0F · m_14089_(hipTilt) - 2.0F to legsForward here, and 2.0F · m_14031_(hipTilt)
        // to legsUp on the next line, gives net shifts of 10 - 10 · m_14089_(hipTilt) and -10 ·
        // m_14031_(hipTilt): the same form as legsForward and legsUp with 10 in place of 12.
        this.f_102811_.f_104201_ = this.f_102811_.f_104201_ + legsForward + 2.0F * Mth.m_14089_(hipTilt) - 2.0F;
        this.f_102811_.f_104202_ = this.f_102811_.f_104202_ + legsUp + 2.0F * Mth.m_14031_(hipTilt);
        // The same net 10-scaled shift for f_102812_; these two lines must stay identical to the
        // pair above apart from the part, or f_102811_ and f_102812_ end up at different heights.
        this.f_102812_.f_104201_ = this.f_102812_.f_104201_ + legsForward + 2.0F * Mth.m_14089_(hipTilt) - 2.0F;
        this.f_102812_.f_104202_ = this.f_102812_.f_104202_ + legsUp + 2.0F * Mth.m_14031_(hipTilt);
        // Half the hip tilt is added to the f_104203_ of f_102811_ and f_102812_; the blend
        // further down scales this sum by 1 - heavyW, so at full heavy it no longer shows.
        this.f_102811_.f_104203_ += hipTilt * 0.5F;
        this.f_102812_.f_104203_ += hipTilt * 0.5F;

        // The swing term is faded out by 1 - spinW and replaced by a 0.6-scaled spin term, so at
        // spinW 1 the f_104205_ of f_102808_ keeps none of swing and only the spin term remains;
        // at spinW 0.5 swing keeps half its weight and the spin term has half its scale.
        this.f_102808_.f_104205_ = this.f_102808_.f_104205_ + swing * (1.0F - spinW) + spinW * 0.6F * Mth.m_14031_(spinAngle);
        // Four terms stack on f_104203_ here: posture always, heavyW · 0.5 (0.5 at full heavy),
        // and spinW times 0.2 plus a 0.5-scaled term in spinAngle, so heavy and spin add when both
        // windows overlap.
        this.f_102808_.f_104203_ = this.f_102808_.f_104203_ + posture + heavyW * 0.5F + spinW * (0.2F + 0.5F * Mth.m_14089_(spinAngle));
        // f_102810_ takes swing with the opposite sign at 0.15 of its size, and a spin term at
        // 0.12, a fifth of the 0.6 used on f_102808_.
        this.f_102810_.f_104205_ = this.f_102810_.f_104205_ - swing * 0.15F + spinW * 0.12F * Mth.m_14031_(spinAngle);

        // During spin f_102811_ gains spinW · 0.7 plus a 0.3-scaled term shifted by 1.0; f_102812_
        // on the next line gets the negated form shifted by 2.0, so the two turn to opposite sides
        // and not in step.
        this.f_102811_.f_104205_ += spinW * (0.7F + 0.3F * Mth.m_14031_(spinAngle + 1.0F));
        this.f_102812_.f_104205_ += -spinW * (0.7F + 0.3F * Mth.m_14031_(spinAngle + 2.0F));

        // Assignment, not addition: the value built so far, parent pose plus half tilt, is scaled
        // by 1 - heavyW and pulled toward -0.35. With heavyW 0.5 and a prior value r the result is
        // 0.5 · r - 0.175; with heavyW 1 it is exactly -0.35 whatever r was.
        this.f_102811_.f_104203_ = this.f_102811_.f_104203_ * (1.0F - heavyW) - heavyW * 0.35F;
        // The same blend for f_102812_, so under full heavy both parts hold the identical -0.35
        // regardless of what the parent pose set.
        this.f_102812_.f_104203_ = this.f_102812_.f_104203_ * (1.0F - heavyW) - heavyW * 0.35F;

        // f_102813_ and f_102814_ turn by 0.1 · heavyW in opposite directions; with heavyW 0 they
        // keep the parent's values.
        this.f_102813_.f_104205_ += heavyW * 0.1F;
        this.f_102814_.f_104205_ += -heavyW * 0.1F;

        // Runs after the last change to f_102808_, so f_102809_ receives its final values; the
        // posePlayer doc calls this step syncing. Placed above the f_102808_ lines, it would pass
        // on a pose missing those offsets.
        this.f_102809_.m_104315_(this.f_102808_);
        // Assigned, not added, so it depends only on this frame's swing and spin; 0.08 and 0.04
        // keep it a small extra turn on top of f_102808_'s, and its spin term's argument runs 0.6
        // behind the head's.
        this.pDome.f_104205_ = swing * 0.08F + spinW * 0.04F * Mth.m_14031_(spinAngle - 0.6F);
    }

    /**
     * Applies the same spin/heavy pose as {@link #m_6973_} to another humanoid model,
     * syncing the outer layers when it is a player model.
     */
    public static void posePlayer(HumanoidModel<?> human, PachySmileDomeModel<?> holder, float limbSwing, float limbSwingAmount, float ageInTicks)
    {
        // Only spin and heavy are read from holder; every part written below belongs to human.
        // There is no pivot reset and no parent pose call here, unlike m_6973_, so human's parts
        // must already hold this frame's base pose or the additions pile onto last frame's
        // offsets.
        float spin = Mth.m_14036_(holder.spin, 0.0F, 1.0F);
        float spinIn = Mth.m_14036_(spin / 0.15F, 0.0F, 1.0F);
        spinIn = spinIn * spinIn * (3.0F - 2.0F * spinIn);
        float spinOut = Mth.m_14036_((spin - 0.8F) / 0.2F, 0.0F, 1.0F);
        spinOut = spinOut * spinOut * (3.0F - 2.0F * spinOut);
        // The windows repeat m_6973_ exactly, full from spin 0.15 to 0.8; a constant changed in
        // one method has to be changed in the other, or the morph and human poses stop matching.
        float spinW = spinIn * (1.0F - spinOut);
        // The same 0 to 9.424778 range, so a given spin puts both models at the same phase of
        // every spin term.
        float spinAngle = spin * 9.424778F;

        float heavy = Mth.m_14036_(holder.heavy, 0.0F, 1.0F);
        float heavyIn = Mth.m_14036_(heavy / 0.04F, 0.0F, 1.0F);
        heavyIn = heavyIn * heavyIn * (3.0F - 2.0F * heavyIn);
        float heavyOut = Mth.m_14036_((heavy - 0.9F) / 0.1F, 0.0F, 1.0F);
        heavyOut = heavyOut * heavyOut * (3.0F - 2.0F * heavyOut);
        // Same heavy window as m_6973_: full weight between 0.04 and 0.9, fading over 0.9 to 1.
        float heavyW = heavyIn * (1.0F - heavyOut);

        // Built from the limbSwing, limbSwingAmount and ageInTicks passed in; they need to equal
        // the values given to holder's m_6973_ for the two poses to agree.
        float swing = Mth.m_14031_(ageInTicks * 0.06F) * 0.1F + Mth.m_14089_(limbSwing * 0.6662F) * 0.08F * limbSwingAmount;
        float posture = 0.06F + Mth.m_14031_(ageInTicks * 0.045F + 1.0F) * 0.05F;

        // The same tilt and 12-scaled shifts as m_6973_, up to 0.44 with both weights full, now
        // applied to human's parts.
        float hipTilt = heavyW * 0.32F + spinW * 0.12F;
        float legsForward = 12.0F - 12.0F * Mth.m_14089_(hipTilt);
        float legsUp = -12.0F * Mth.m_14031_(hipTilt);

        human.f_102810_.f_104203_ += hipTilt;
        human.f_102810_.f_104201_ += legsForward;
        human.f_102810_.f_104202_ += legsUp;
        human.f_102808_.f_104201_ += legsForward;
        human.f_102808_.f_104202_ += legsUp;
        // The net 10-scaled shift for human's f_102811_, derived the same way as in m_6973_; the
        // f_102812_ lines below repeat it.
        human.f_102811_.f_104201_ = human.f_102811_.f_104201_ + legsForward + 2.0F * Mth.m_14089_(hipTilt) - 2.0F;
        human.f_102811_.f_104202_ = human.f_102811_.f_104202_ + legsUp + 2.0F * Mth.m_14031_(hipTilt);
        human.f_102812_.f_104201_ = human.f_102812_.f_104201_ + legsForward + 2.0F * Mth.m_14089_(hipTilt) - 2.0F;
        human.f_102812_.f_104202_ = human.f_102812_.f_104202_ + legsUp + 2.0F * Mth.m_14031_(hipTilt);
        human.f_102811_.f_104203_ += hipTilt * 0.5F;
        human.f_102812_.f_104203_ += hipTilt * 0.5F;

        // Matches m_6973_ term for term, so at spinW 1 human's f_102808_ also drops swing and
        // keeps only the spin term.
        human.f_102808_.f_104205_ = human.f_102808_.f_104205_ + swing * (1.0F - spinW) + spinW * 0.6F * Mth.m_14031_(spinAngle);
        human.f_102808_.f_104203_ = human.f_102808_.f_104203_ + posture + heavyW * 0.5F + spinW * (0.2F + 0.5F * Mth.m_14089_(spinAngle));
        // human's f_102810_ takes the same opposite-sign swing and 0.12 spin term as the morph's.
        human.f_102810_.f_104205_ = human.f_102810_.f_104205_ - swing * 0.15F + spinW * 0.12F * Mth.m_14031_(spinAngle);

        human.f_102811_.f_104205_ += spinW * (0.7F + 0.3F * Mth.m_14031_(spinAngle + 1.0F));
        // Opposite turns for human's f_102811_ and f_102812_, with the same 1.0 and 2.0 phase
        // shifts as before.
        human.f_102812_.f_104205_ += -spinW * (0.7F + 0.3F * Mth.m_14031_(spinAngle + 2.0F));

        // Overwrites the tilt sum with the blend toward -0.35; at heavyW 1 both of human's parts
        // end at exactly -0.35.
        human.f_102811_.f_104203_ = human.f_102811_.f_104203_ * (1.0F - heavyW) - heavyW * 0.35F;
        human.f_102812_.f_104203_ = human.f_102812_.f_104203_ * (1.0F - heavyW) - heavyW * 0.35F;

        // Applied before the PlayerModel copies below, so those copies include it.
        human.f_102813_.f_104205_ += heavyW * 0.1F;
        human.f_102814_.f_104205_ += -heavyW * 0.1F;

        // Copies human's f_102808_ after its last change. There is no pDome line because human has
        // no such part, so that extra turn exists only on the morph.
        human.f_102809_.m_104315_(human.f_102808_);

        // Only a PlayerModel receives the extra copies; for any other HumanoidModel the method
        // ends after f_102809_.
        if (human instanceof PlayerModel<?> player)
        {
            // Each extra part copies from a part that already holds all of its offsets, keeping
            // the pairs identical: f_103378_ from f_102810_, f_103375_ from f_102811_, f_103374_
            // from f_102812_, f_103377_ from f_102813_ and f_103376_ from f_102814_.
            player.f_103378_.m_104315_(player.f_102810_);
            player.f_103375_.m_104315_(player.f_102811_);
            player.f_103374_.m_104315_(player.f_102812_);
            player.f_103377_.m_104315_(player.f_102813_);
            player.f_103376_.m_104315_(player.f_102814_);
        }
    }

    /**
     * Draws only f_102808_, with the given pose stack, light, overlay and colour; its subtree
     * includes pDome and the four K children, since the constructor found pDome there, and parts
     * such as f_102810_ are not drawn by this method. Positions are whatever m_6973_ or other code
     * last set.
     */
    @Override
    public void m_7695_(PoseStack ms, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // One call draws the whole dome; the K children need no calls of their own because they
        // hang under pDome.
        this.f_102808_.m_104306_(ms, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * Draws nothing and returns false, whatever side and rolling are.
     */
    public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha, HumanoidArm side, boolean rolling)
    {
        return false;
    }

}

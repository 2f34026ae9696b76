/*
 * Builds and poses a partial morph model made of horse legs with hocks, a four-segment tail and a
 * layered torso shell. Two progress values, buck and gallop, drive all of its motion.
 * createBodyLayer defines the mesh, and the constructor then finds the tail segments and hocks by
 * the names that method gave them, so the two must change together. Each frame, m_6973_ turns the
 * clamped progress values into smoothstepped weights and adds tilt, bounce and swing offsets to
 * the parts, and m_7695_ renders three parts that carry the geometry. posePlayer applies the same
 * body, head and arm math to another HumanoidModel, reading the progress values from a given
 * instance of this model.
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

// Partial morph model with horse legs, hocks and tail.
// The buck and gallop fields are progress values (clamped to [0, 1] when used)
// that drive the rearing and galloping poses in setupAnim and posePlayer.
public class UmaSmileLegsModel<T extends LivingEntity> extends HumanoidMorphModel<T> {

    /**
     * The root passed to the constructor must be baked from createBodyLayer's definition, because
     * the child lookups there only find parts that method adds; this location is the key the two
     * are paired under.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "uma_smile_legs"), "main");

    // ── Buck timing constants ─────────────────────────────────────
    public static final float BUCK_TICKS = 14f;
    public static final float BUCK_KEY   = 7f;

    // ── Gallop timing constants ───────────────────────────────────
    public static final float GALLOP_TICKS = 120f;
    public static final float GALLOP_KEY   = 1f;

    // ── Animation progress values ─────────────────────────────────
    public float buck = 0f;
    /**
     * Read only through the 0 to 1 clamp in m_6973_ and posePlayer, as buck is, and nothing in
     * this class writes either value. Every weight's windows close at both ends, so 0 and 1 both
     * give a neutral pose.
     */
    public float gallop = 0f;

    // ── Body-part references ──────────────────────────────────────
    private final ModelPart hTail0;
    /**
     * m_6973_ writes f_104205_ on hTail0 and hTail1 and adds to f_104203_ on hTail0 and hTail2.
     * hTail3 is never set directly and only follows its parents.
     */
    private final ModelPart hTail1, hTail2, hTail3;

    /**
     * m_6973_ assigns this hock's rotation outright each frame rather than adding to it, so
     * nothing carries over between frames.
     */
    private final ModelPart hHockR;
    /**
     * The left hock gets no buck term, only the lift that comes from its own leg's forward swing.
     */
    private final ModelPart hHockL;

    public UmaSmileLegsModel(ModelPart root) {
        super(root);

        // Resolve horse-specific parts from the baked part tree.
        // These must be the same definitions added in createBodyLayer().
        this.hTail0 = f_102810_.m_171324_("hTail0");
        // Each segment is fetched from the previous one and not from the root, because
        // createBodyLayer nests them as hTail0, then hTail1, then hTail2, then hTail3.
        hTail1 =  hTail0.m_171324_("hTail1");
        hTail2 =  hTail1.m_171324_("hTail2");
        hTail3 =  hTail2.m_171324_("hTail3");

        // hHockR is found under f_102813_ and hHockL under f_102814_. Those two must therefore be
        // the parts that createBodyLayer builds as right_leg and left_leg, since that is where it
        // adds the hocks.
        hHockR = f_102813_.m_171324_("hHockR");
        hHockL = f_102814_.m_171324_("hHockL");
    }

    /**
     * Builds the whole layer as one mesh. It starts from the base humanoid definition, then
     * declares head and arm entries with empty cube lists, the body shell, the tail chain under
     * the body, and two legs that each carry a hock child. Every cube uses CubeDeformation 0.0F,
     * so sizes are exactly as written.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Head is declared with no cubes at the origin, so this layer has no head geometry.
        partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));


        // The first four cubes form a box wall spanning X -4.4 to 4.7, Y 7.55 to 12.45 and Z -2.4
        // to 2.7. The next rows are 1.0-wide strips of varying height on the wall's two Z faces,
        // and each one ends exactly at Y 7.55 (for example 6.4603 + 1.0897). The rest are 0.5-high
        // slabs stacked from Y 8.045 to 14.045 toward +Z, their widths stepping in and out.
        PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(20, 0).m_171488_(-4.4F, 7.55F, -2.4F, 9.1F, 4.9F, 0.45F, new CubeDeformation(0.0F))
                .m_171514_(40, 0).m_171488_(-4.4F, 7.55F, 2.25F, 9.1F, 4.9F, 0.45F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-4.4F, 7.55F, -1.95F, 0.45F, 4.9F, 4.2F, new CubeDeformation(0.0F))
                .m_171514_(10, 0).m_171488_(4.25F, 7.55F, -1.95F, 0.45F, 4.9F, 4.2F, new CubeDeformation(0.0F))
                .m_171514_(106, 46).m_171488_(-4.35F, 6.4603F, -2.4F, 1.0F, 1.0897F, 0.45F, new CubeDeformation(0.0F))
                .m_171514_(109, 46).m_171488_(-4.35F, 6.6782F, 2.25F, 1.0F, 0.8718F, 0.45F, new CubeDeformation(0.0F))
                .m_171514_(112, 46).m_171488_(-3.35F, 6.7142F, -2.4F, 1.0F, 0.8358F, 0.45F, new CubeDeformation(0.0F))
                .m_171514_(115, 46).m_171488_(-3.35F, 6.8813F, 2.25F, 1.0F, 0.6687F, 0.45F, new CubeDeformation(0.0F))
                .m_171514_(118, 46).m_171488_(-2.35F, 6.3896F, -2.4F, 1.0F, 1.1604F, 0.45F, new CubeDeformation(0.0F))
                .m_171514_(121, 46).m_171488_(-2.35F, 6.6217F, 2.25F, 1.0F, 0.9283F, 0.45F, new CubeDeformation(0.0F))
                .m_171514_(124, 46).m_171488_(-1.35F, 6.775F, -2.4F, 1.0F, 0.775F, 0.45F, new CubeDeformation(0.0F))
                .m_171514_(0, 48).m_171488_(-1.35F, 6.93F, 2.25F, 1.0F, 0.62F, 0.45F, new CubeDeformation(0.0F))
                .m_171514_(3, 48).m_171488_(-0.35F, 6.4264F, -2.4F, 1.0F, 1.1236F, 0.45F, new CubeDeformation(0.0F))
                .m_171514_(6, 48).m_171488_(-0.35F, 6.6511F, 2.25F, 1.0F, 0.8989F, 0.45F, new CubeDeformation(0.0F))
                .m_171514_(9, 48).m_171488_(0.65F, 6.6803F, -2.4F, 1.0F, 0.8697F, 0.45F, new CubeDeformation(0.0F))
                .m_171514_(12, 48).m_171488_(0.65F, 6.8542F, 2.25F, 1.0F, 0.6958F, 0.45F, new CubeDeformation(0.0F))
                .m_171514_(15, 48).m_171488_(1.65F, 6.3995F, -2.4F, 1.0F, 1.1505F, 0.45F, new CubeDeformation(0.0F))
                .m_171514_(18, 48).m_171488_(1.65F, 6.6296F, 2.25F, 1.0F, 0.9204F, 0.45F, new CubeDeformation(0.0F))
                .m_171514_(21, 48).m_171488_(2.65F, 6.7848F, -2.4F, 1.0F, 0.7652F, 0.45F, new CubeDeformation(0.0F))
                .m_171514_(24, 48).m_171488_(2.65F, 6.9379F, 2.25F, 1.0F, 0.6121F, 0.45F, new CubeDeformation(0.0F))
                .m_171514_(27, 48).m_171488_(3.65F, 6.4843F, -2.4F, 1.0F, 1.0657F, 0.45F, new CubeDeformation(0.0F))
                .m_171514_(30, 48).m_171488_(3.65F, 6.6975F, 2.25F, 1.0F, 0.8525F, 0.45F, new CubeDeformation(0.0F))
                .m_171514_(57, 27).m_171488_(-1.83F, 8.045F, 2.42F, 3.75F, 0.5F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(33, 48).m_171488_(-1.33F, 8.045F, 2.095F, 2.75F, 0.5F, 0.325F, new CubeDeformation(0.0F))
                .m_171514_(40, 48).m_171488_(-1.33F, 8.045F, 4.17F, 2.75F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(22, 19).m_171488_(-3.076F, 8.545F, 2.095F, 6.242F, 0.5F, 2.571F, new CubeDeformation(0.0F))
                .m_171514_(0, 36).m_171488_(-2.326F, 8.545F, 4.666F, 4.742F, 0.5F, 0.875F, new CubeDeformation(0.0F))
                .m_171514_(0, 19).m_171488_(-3.83F, 9.045F, 2.095F, 7.75F, 0.5F, 2.95F, new CubeDeformation(0.0F))
                .m_171514_(80, 34).m_171488_(-2.955F, 9.045F, 5.045F, 6.0F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(30, 10).m_171488_(-4.201F, 9.545F, 1.299F, 0.196F, 0.5F, 3.992F, new CubeDeformation(0.0F))
                .m_171514_(39, 10).m_171488_(4.095F, 9.545F, 1.299F, 0.196F, 0.5F, 3.992F, new CubeDeformation(0.0F))
                .m_171514_(0, 15).m_171488_(-4.005F, 9.545F, 2.095F, 8.1F, 0.5F, 3.196F, new CubeDeformation(0.0F))
                .m_171514_(0, 34).m_171488_(-3.201F, 9.545F, 5.291F, 6.492F, 0.5F, 1.125F, new CubeDeformation(0.0F))
                .m_171514_(48, 10).m_171488_(-4.455F, 10.045F, 1.295F, 0.45F, 0.5F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(57, 10).m_171488_(4.095F, 10.045F, 1.295F, 0.45F, 0.5F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(23, 15).m_171488_(-4.005F, 10.045F, 2.095F, 8.1F, 0.5F, 3.2F, new CubeDeformation(0.0F))
                .m_171514_(16, 34).m_171488_(-3.33F, 10.045F, 5.295F, 6.75F, 0.5F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(60, 0).m_171488_(-4.576F, 10.545F, 1.174F, 0.571F, 1.0F, 4.242F, new CubeDeformation(0.0F))
                .m_171514_(70, 0).m_171488_(4.095F, 10.545F, 1.174F, 0.571F, 1.0F, 4.242F, new CubeDeformation(0.0F))
                .m_171514_(105, 0).m_171488_(-4.005F, 10.545F, 2.095F, 8.1F, 1.0F, 3.321F, new CubeDeformation(0.0F))
                .m_171514_(40, 27).m_171488_(-3.451F, 10.545F, 5.416F, 6.992F, 1.0F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(66, 10).m_171488_(-4.455F, 11.545F, 1.295F, 0.45F, 0.5F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(75, 10).m_171488_(4.095F, 11.545F, 1.295F, 0.45F, 0.5F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(46, 15).m_171488_(-4.005F, 11.545F, 2.095F, 8.1F, 0.5F, 3.2F, new CubeDeformation(0.0F))
                .m_171514_(32, 34).m_171488_(-3.33F, 11.545F, 5.295F, 6.75F, 0.5F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(84, 10).m_171488_(-4.201F, 12.045F, 1.299F, 0.196F, 0.5F, 3.992F, new CubeDeformation(0.0F))
                .m_171514_(93, 10).m_171488_(4.095F, 12.045F, 1.299F, 0.196F, 0.5F, 3.992F, new CubeDeformation(0.0F))
                .m_171514_(80, 0).m_171488_(-4.005F, 12.095F, 1.299F, 8.1F, 0.45F, 3.992F, new CubeDeformation(0.0F))
                .m_171514_(69, 15).m_171488_(-4.005F, 12.045F, 2.095F, 8.1F, 0.05F, 3.196F, new CubeDeformation(0.0F))
                .m_171514_(48, 34).m_171488_(-3.201F, 12.095F, 0.174F, 6.492F, 0.45F, 1.125F, new CubeDeformation(0.0F))
                .m_171514_(64, 34).m_171488_(-3.201F, 12.045F, 5.291F, 6.492F, 0.5F, 1.125F, new CubeDeformation(0.0F))
                .m_171514_(92, 15).m_171488_(-3.83F, 12.545F, 1.545F, 7.75F, 0.5F, 3.5F, new CubeDeformation(0.0F))
                .m_171514_(94, 34).m_171488_(-2.955F, 12.545F, 0.545F, 6.0F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(108, 34).m_171488_(-2.955F, 12.545F, 5.045F, 6.0F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(40, 19).m_171488_(-3.076F, 13.045F, 1.924F, 6.242F, 0.5F, 2.742F, new CubeDeformation(0.0F))
                .m_171514_(12, 36).m_171488_(-2.326F, 13.045F, 1.049F, 4.742F, 0.5F, 0.875F, new CubeDeformation(0.0F))
                .m_171514_(24, 36).m_171488_(-2.326F, 13.045F, 4.666F, 4.742F, 0.5F, 0.875F, new CubeDeformation(0.0F))
                .m_171514_(68, 27).m_171488_(-1.83F, 13.545F, 2.42F, 3.75F, 0.5F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(47, 48).m_171488_(-1.33F, 13.545F, 1.92F, 2.75F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(54, 48).m_171488_(-1.33F, 13.545F, 4.17F, 2.75F, 0.5F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The tail hangs from the body at (0, 9, 5.4) with a fourth pose value of 0.6435. The
        // children use -0.4143, -0.198 and -0.1731, so these values sum to about -0.1419 along the
        // chain. m_6973_ then adds its squat and gallop bends on top.
        PartDefinition hTail0 = body.m_171599_("hTail0", CubeListBuilder.m_171558_().m_171514_(104, 31).m_171488_(-0.6235F, 0.0015F, -0.4985F, 1.25F, 1.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(109, 31).m_171488_(-0.7445F, 1.2515F, -0.4945F, 1.492F, 1.25F, 0.992F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 9.0F, 5.4F, 0.6435F, 0.0F, 0.0F));

        // hTail1 is offset 2.5 in Y, which is where hTail0's cubes end (0.0015 + 2.5 = 2.5015).
        // Moving hTail0's cubes therefore needs this offset moved too.
        PartDefinition hTail1 = hTail0.m_171599_("hTail1", CubeListBuilder.m_171558_().m_171514_(102, 10).m_171488_(-0.865F, -0.2875F, -0.365F, 1.75F, 3.375F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(34, 27).m_171488_(-0.615F, -0.2875F, -0.615F, 1.25F, 3.375F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(37, 27).m_171488_(-0.615F, -0.2875F, 0.385F, 1.25F, 3.375F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 2.5F, 0.0F, -0.4143F, 0.0F, 0.0F));

        // hTail2 is offset 3.0806, close to the 3.0875 end of hTail1's cubes (-0.2875 + 3.375), so
        // it joins the end of its parent.
        PartDefinition hTail2 = hTail1.m_171599_("hTail2", CubeListBuilder.m_171558_().m_171514_(119, 42).m_171488_(-0.9815F, -0.314F, -0.3565F, 2.0F, 0.875F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(70, 46).m_171488_(-0.7315F, -0.314F, -0.6065F, 1.5F, 0.875F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(74, 46).m_171488_(-0.7315F, -0.314F, 0.3935F, 1.5F, 0.875F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(24, 27).m_171488_(-0.8525F, 0.561F, -0.3525F, 1.742F, 2.625F, 0.742F, new CubeDeformation(0.0F))
                .m_171514_(114, 31).m_171488_(-0.6025F, 0.561F, -0.6025F, 1.242F, 2.625F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(117, 31).m_171488_(-0.6025F, 0.561F, 0.3895F, 1.242F, 2.625F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 3.0806F, 0.0F, -0.198F, 0.0F, 0.0F));

        // hTail3 is offset 3.2016, against the 3.186 end of hTail2's lower cubes (0.561 + 2.625).
        // It is the last link and is not stored by any lookup other than the constructor's.
        hTail2.m_171599_("hTail3", CubeListBuilder.m_171558_().m_171514_(29, 27).m_171488_(-0.723F, -0.2705F, -0.473F, 1.5F, 2.125F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(78, 46).m_171488_(-0.594F, 1.8545F, -0.344F, 1.242F, 1.0F, 0.742F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 3.2016F, 0.0F, -0.1731F, 0.0F, 0.0F));

        // Arm entries get pivots at X -5 and 5, Y 2, but no cubes, so nothing is drawn for them
        // from this layer.
        partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));

        partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));

        // The right leg pivots at (-1.9, 12, 0). Its cubes mostly come in groups of three at one
        // Y: a central block plus two thinner caps on its -Z and +Z sides. Each group is meant to
        // be edited as a unit.
        PartDefinition right_leg = partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(76, 31).m_171488_(-0.75F, -0.75F, -0.375F, 1.5F, 0.625F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(101, 27).m_171488_(-1.246F, -0.125F, -0.496F, 2.492F, 0.5F, 2.242F, new CubeDeformation(0.0F))
                .m_171514_(0, 44).m_171488_(-0.996F, -0.125F, -1.121F, 1.992F, 0.5F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(6, 44).m_171488_(-0.996F, -0.125F, 1.746F, 1.992F, 0.5F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(108, 23).m_171488_(-1.625F, 0.375F, -0.75F, 3.25F, 0.5F, 2.75F, new CubeDeformation(0.0F))
                .m_171514_(120, 40).m_171488_(-1.25F, 0.375F, -1.5F, 2.5F, 0.5F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(0, 42).m_171488_(-1.25F, 0.375F, 2.0F, 2.5F, 0.5F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(56, 23).m_171488_(-1.746F, 0.875F, -0.871F, 3.492F, 0.5F, 2.992F, new CubeDeformation(0.0F))
                .m_171514_(54, 36).m_171488_(-1.371F, 0.875F, -1.746F, 2.742F, 0.5F, 0.875F, new CubeDeformation(0.0F))
                .m_171514_(62, 36).m_171488_(-1.371F, 0.875F, 2.121F, 2.742F, 0.5F, 0.875F, new CubeDeformation(0.0F))
                .m_171514_(0, 23).m_171488_(-1.875F, 1.375F, -0.875F, 3.75F, 0.5F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(70, 36).m_171488_(-1.375F, 1.375F, -1.875F, 2.75F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(78, 36).m_171488_(-1.375F, 1.375F, 2.125F, 2.75F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(58, 19).m_171488_(-1.996F, 1.875F, -0.996F, 3.992F, 0.5F, 3.242F, new CubeDeformation(0.0F))
                .m_171514_(86, 36).m_171488_(-1.496F, 1.875F, -1.996F, 2.992F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(94, 36).m_171488_(-1.496F, 1.875F, 2.246F, 2.992F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 10).m_171488_(-2.0F, 2.375F, -1.125F, 4.0F, 1.0F, 3.5F, new CubeDeformation(0.0F))
                .m_171514_(102, 36).m_171488_(-1.5F, 2.375F, -2.125F, 3.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(110, 36).m_171488_(-1.5F, 2.375F, 2.375F, 3.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(73, 19).m_171488_(-1.996F, 3.375F, -0.996F, 3.992F, 0.5F, 3.242F, new CubeDeformation(0.0F))
                .m_171514_(118, 36).m_171488_(-1.496F, 3.375F, -1.996F, 2.992F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 38).m_171488_(-1.496F, 3.375F, 2.246F, 2.992F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(14, 23).m_171488_(-1.875F, 3.875F, -0.875F, 3.75F, 0.625F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(8, 38).m_171488_(-1.375F, 3.875F, -1.875F, 2.75F, 0.625F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(16, 38).m_171488_(-1.375F, 3.875F, 2.125F, 2.75F, 0.625F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(69, 23).m_171488_(-1.746F, 4.5F, -0.871F, 3.492F, 0.5F, 2.992F, new CubeDeformation(0.0F))
                .m_171514_(24, 38).m_171488_(-1.371F, 4.5F, -1.746F, 2.742F, 0.5F, 0.875F, new CubeDeformation(0.0F))
                .m_171514_(32, 38).m_171488_(-1.371F, 4.5F, 2.121F, 2.742F, 0.5F, 0.875F, new CubeDeformation(0.0F))
                .m_171514_(79, 27).m_171488_(-1.5F, 5.0F, -0.625F, 3.0F, 0.5F, 2.5F, new CubeDeformation(0.0F))
                .m_171514_(12, 44).m_171488_(-1.125F, 5.0F, -1.375F, 2.25F, 0.5F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(18, 44).m_171488_(-1.125F, 5.0F, 1.875F, 2.25F, 0.5F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(40, 31).m_171488_(-1.246F, 5.5F, -0.371F, 2.492F, 0.5F, 1.992F, new CubeDeformation(0.0F))
                .m_171514_(24, 44).m_171488_(-0.996F, 5.5F, -0.996F, 1.992F, 0.5F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(30, 44).m_171488_(-0.996F, 5.5F, 1.621F, 1.992F, 0.5F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(83, 31).m_171488_(-0.75F, 6.0F, -0.375F, 1.5F, 0.5F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(36, 44).m_171488_(-0.725F, 3.775F, -0.975F, 1.5F, 0.5F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(36, 36).m_171488_(-1.346F, 4.275F, -0.971F, 2.742F, 0.5F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(61, 48).m_171488_(-0.971F, 4.275F, -1.471F, 1.992F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(66, 48).m_171488_(-0.971F, 4.275F, 0.521F, 1.992F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(111, 27).m_171488_(-1.6F, 4.775F, -1.1F, 3.25F, 1.0F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(7, 42).m_171488_(-1.225F, 4.775F, -1.725F, 2.5F, 1.0F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(14, 42).m_171488_(-1.225F, 4.775F, 0.65F, 2.5F, 1.0F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(49, 31).m_171488_(-1.346F, 5.775F, -1.096F, 2.742F, 0.5F, 1.742F, new CubeDeformation(0.0F))
                .m_171514_(71, 48).m_171488_(-0.971F, 5.775F, -1.596F, 1.992F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(76, 48).m_171488_(-0.971F, 5.775F, 0.646F, 1.992F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(42, 44).m_171488_(-0.975F, 6.275F, -0.725F, 2.0F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(95, 50).m_171488_(-0.725F, 6.275F, -1.1F, 1.5F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(99, 50).m_171488_(-0.725F, 6.275F, 0.275F, 1.5F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(48, 44).m_171488_(-0.58F, 5.17F, 0.545F, 1.25F, 0.5F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(21, 42).m_171488_(-0.951F, 5.67F, 0.549F, 1.992F, 0.5F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(103, 50).m_171488_(-0.701F, 5.67F, 0.174F, 1.492F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(107, 50).m_171488_(-0.701F, 5.67F, 2.041F, 1.492F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(40, 38).m_171488_(-1.08F, 6.17F, 0.545F, 2.25F, 0.5F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(81, 48).m_171488_(-0.83F, 6.17F, 0.045F, 1.75F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(86, 48).m_171488_(-0.83F, 6.17F, 2.045F, 1.75F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(48, 38).m_171488_(-1.201F, 6.67F, 0.549F, 2.492F, 0.5F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(91, 48).m_171488_(-0.951F, 6.67F, 0.049F, 1.992F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(96, 48).m_171488_(-0.951F, 6.67F, 2.041F, 1.992F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(56, 38).m_171488_(-1.08F, 7.17F, 0.545F, 2.25F, 0.5F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(101, 48).m_171488_(-0.83F, 7.17F, 0.045F, 1.75F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(106, 48).m_171488_(-0.83F, 7.17F, 2.045F, 1.75F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(28, 42).m_171488_(-0.951F, 7.67F, 0.549F, 1.992F, 0.5F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(111, 50).m_171488_(-0.701F, 7.67F, 0.174F, 1.492F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(115, 50).m_171488_(-0.701F, 7.67F, 2.041F, 1.492F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(30, 46).m_171488_(-0.58F, 8.17F, 0.67F, 1.25F, 0.625F, 1.25F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-1.9F, 12.0F, 0.0F));

        // The hock pivots 7.9 in Y and 2.0 in Z from the leg's pivot, the same offset hHockL uses.
        // Thin 0.25-high layers between Y -0.875 and 0.875 form the joint, and the lower cubes
        // continue to Y 4.165 (3.665 + 0.5).
        right_leg.m_171599_("hHockR", CubeListBuilder.m_171558_().m_171514_(35, 46).m_171488_(-0.625F, -0.875F, -0.25F, 1.25F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(35, 42).m_171488_(-0.996F, -0.625F, -0.246F, 1.992F, 0.25F, 1.242F, new CubeDeformation(0.0F))
                .m_171514_(119, 50).m_171488_(-0.746F, -0.625F, -0.621F, 1.492F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(123, 50).m_171488_(-0.746F, -0.625F, 0.996F, 1.492F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(64, 38).m_171488_(-1.125F, -0.375F, -0.375F, 2.25F, 0.25F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(111, 48).m_171488_(-0.875F, -0.375F, -0.75F, 1.75F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(116, 48).m_171488_(-0.875F, -0.375F, 1.125F, 1.75F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(72, 38).m_171488_(-1.121F, -0.125F, -0.371F, 2.242F, 0.25F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(121, 48).m_171488_(-0.871F, -0.125F, -0.871F, 1.742F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(0, 50).m_171488_(-0.871F, -0.125F, 1.121F, 1.742F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(80, 38).m_171488_(-1.125F, 0.125F, -0.375F, 2.25F, 0.25F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(5, 50).m_171488_(-0.875F, 0.125F, -0.75F, 1.75F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(10, 50).m_171488_(-0.875F, 0.125F, 1.125F, 1.75F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(42, 42).m_171488_(-0.996F, 0.375F, -0.246F, 1.992F, 0.25F, 1.242F, new CubeDeformation(0.0F))
                .m_171514_(0, 51).m_171488_(-0.746F, 0.375F, -0.621F, 1.492F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(4, 51).m_171488_(-0.746F, 0.375F, 0.996F, 1.492F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(40, 46).m_171488_(-0.625F, 0.625F, -0.25F, 1.25F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(54, 44).m_171488_(-0.85F, 0.025F, -0.775F, 1.75F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(82, 46).m_171488_(-0.6F, 0.025F, -1.15F, 1.25F, 1.0F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(86, 46).m_171488_(-0.6F, 0.025F, 0.225F, 1.25F, 1.0F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(12, 27).m_171488_(-0.721F, 1.025F, -1.021F, 1.492F, 1.875F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(90, 46).m_171488_(-0.33F, 2.295F, -0.955F, 0.75F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(60, 44).m_171488_(-0.826F, 2.545F, -0.951F, 1.742F, 0.25F, 0.992F, new CubeDeformation(0.0F))
                .m_171514_(8, 51).m_171488_(-0.576F, 2.545F, -1.326F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(12, 51).m_171488_(-0.576F, 2.545F, 0.041F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(49, 42).m_171488_(-0.955F, 2.795F, -1.08F, 2.0F, 0.5F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(16, 51).m_171488_(-0.705F, 2.795F, -1.455F, 1.5F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(20, 51).m_171488_(-0.705F, 2.795F, 0.17F, 1.5F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(66, 44).m_171488_(-0.826F, 3.295F, -1.076F, 1.742F, 0.25F, 1.242F, new CubeDeformation(0.0F))
                .m_171514_(24, 51).m_171488_(-0.576F, 3.295F, -1.451F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(28, 51).m_171488_(-0.576F, 3.295F, 0.166F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(45, 46).m_171488_(-0.58F, 3.545F, -1.08F, 1.25F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(72, 44).m_171488_(-0.695F, 3.355F, -1.545F, 1.5F, 0.45F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(0, 31).m_171488_(-1.085F, 3.665F, -2.235F, 2.3F, 0.5F, 2.3F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 7.9F, 2.0F));

        // The left leg pivots at X 1.9. It repeats every right-leg cube shifted by +0.01 on X, Y
        // and Z, with its own m_171514_ values, so edits to one leg need matching edits to the
        // other.
        PartDefinition left_leg = partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(90, 31).m_171488_(-0.74F, -0.74F, -0.365F, 1.5F, 0.625F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(10, 31).m_171488_(-1.236F, -0.115F, -0.486F, 2.492F, 0.5F, 2.242F, new CubeDeformation(0.0F))
                .m_171514_(78, 44).m_171488_(-0.986F, -0.115F, -1.111F, 1.992F, 0.5F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(84, 44).m_171488_(-0.986F, -0.115F, 1.756F, 1.992F, 0.5F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(0, 27).m_171488_(-1.615F, 0.385F, -0.74F, 3.25F, 0.5F, 2.75F, new CubeDeformation(0.0F))
                .m_171514_(56, 42).m_171488_(-1.24F, 0.385F, -1.49F, 2.5F, 0.5F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(63, 42).m_171488_(-1.24F, 0.385F, 2.01F, 2.5F, 0.5F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(82, 23).m_171488_(-1.736F, 0.885F, -0.861F, 3.492F, 0.5F, 2.992F, new CubeDeformation(0.0F))
                .m_171514_(88, 38).m_171488_(-1.361F, 0.885F, -1.736F, 2.742F, 0.5F, 0.875F, new CubeDeformation(0.0F))
                .m_171514_(96, 38).m_171488_(-1.361F, 0.885F, 2.131F, 2.742F, 0.5F, 0.875F, new CubeDeformation(0.0F))
                .m_171514_(28, 23).m_171488_(-1.865F, 1.385F, -0.865F, 3.75F, 0.5F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(104, 38).m_171488_(-1.365F, 1.385F, -1.865F, 2.75F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(112, 38).m_171488_(-1.365F, 1.385F, 2.135F, 2.75F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(88, 19).m_171488_(-1.986F, 1.885F, -0.986F, 3.992F, 0.5F, 3.242F, new CubeDeformation(0.0F))
                .m_171514_(120, 38).m_171488_(-1.486F, 1.885F, -1.986F, 2.992F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 40).m_171488_(-1.486F, 1.885F, 2.256F, 2.992F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(15, 10).m_171488_(-1.99F, 2.385F, -1.115F, 4.0F, 1.0F, 3.5F, new CubeDeformation(0.0F))
                .m_171514_(8, 40).m_171488_(-1.49F, 2.385F, -2.115F, 3.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(16, 40).m_171488_(-1.49F, 2.385F, 2.385F, 3.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(103, 19).m_171488_(-1.986F, 3.385F, -0.986F, 3.992F, 0.5F, 3.242F, new CubeDeformation(0.0F))
                .m_171514_(24, 40).m_171488_(-1.486F, 3.385F, -1.986F, 2.992F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(32, 40).m_171488_(-1.486F, 3.385F, 2.256F, 2.992F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(42, 23).m_171488_(-1.865F, 3.885F, -0.865F, 3.75F, 0.625F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(40, 40).m_171488_(-1.365F, 3.885F, -1.865F, 2.75F, 0.625F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(48, 40).m_171488_(-1.365F, 3.885F, 2.135F, 2.75F, 0.625F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(95, 23).m_171488_(-1.736F, 4.51F, -0.861F, 3.492F, 0.5F, 2.992F, new CubeDeformation(0.0F))
                .m_171514_(56, 40).m_171488_(-1.361F, 4.51F, -1.736F, 2.742F, 0.5F, 0.875F, new CubeDeformation(0.0F))
                .m_171514_(64, 40).m_171488_(-1.361F, 4.51F, 2.131F, 2.742F, 0.5F, 0.875F, new CubeDeformation(0.0F))
                .m_171514_(90, 27).m_171488_(-1.49F, 5.01F, -0.615F, 3.0F, 0.5F, 2.5F, new CubeDeformation(0.0F))
                .m_171514_(90, 44).m_171488_(-1.115F, 5.01F, -1.365F, 2.25F, 0.5F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(96, 44).m_171488_(-1.115F, 5.01F, 1.885F, 2.25F, 0.5F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(58, 31).m_171488_(-1.236F, 5.51F, -0.361F, 2.492F, 0.5F, 1.992F, new CubeDeformation(0.0F))
                .m_171514_(102, 44).m_171488_(-0.986F, 5.51F, -0.986F, 1.992F, 0.5F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(108, 44).m_171488_(-0.986F, 5.51F, 1.631F, 1.992F, 0.5F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(97, 31).m_171488_(-0.74F, 6.01F, -0.365F, 1.5F, 0.5F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(114, 44).m_171488_(-0.715F, 3.785F, -0.965F, 1.5F, 0.5F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(45, 36).m_171488_(-1.336F, 4.285F, -0.961F, 2.742F, 0.5F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(15, 50).m_171488_(-0.961F, 4.285F, -1.461F, 1.992F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(20, 50).m_171488_(-0.961F, 4.285F, 0.531F, 1.992F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(20, 31).m_171488_(-1.59F, 4.785F, -1.09F, 3.25F, 1.0F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(70, 42).m_171488_(-1.215F, 4.785F, -1.715F, 2.5F, 1.0F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(77, 42).m_171488_(-1.215F, 4.785F, 0.66F, 2.5F, 1.0F, 0.625F, new CubeDeformation(0.0F))
                .m_171514_(67, 31).m_171488_(-1.336F, 5.785F, -1.086F, 2.742F, 0.5F, 1.742F, new CubeDeformation(0.0F))
                .m_171514_(25, 50).m_171488_(-0.961F, 5.785F, -1.586F, 1.992F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(30, 50).m_171488_(-0.961F, 5.785F, 0.656F, 1.992F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(120, 44).m_171488_(-0.965F, 6.285F, -0.715F, 2.0F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(32, 51).m_171488_(-0.715F, 6.285F, -1.09F, 1.5F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(36, 51).m_171488_(-0.715F, 6.285F, 0.285F, 1.5F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(0, 46).m_171488_(-0.57F, 5.18F, 0.555F, 1.25F, 0.5F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(84, 42).m_171488_(-0.941F, 5.68F, 0.559F, 1.992F, 0.5F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(40, 51).m_171488_(-0.691F, 5.68F, 0.184F, 1.492F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(44, 51).m_171488_(-0.691F, 5.68F, 2.051F, 1.492F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(72, 40).m_171488_(-1.07F, 6.18F, 0.555F, 2.25F, 0.5F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(35, 50).m_171488_(-0.82F, 6.18F, 0.055F, 1.75F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(40, 50).m_171488_(-0.82F, 6.18F, 2.055F, 1.75F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(80, 40).m_171488_(-1.191F, 6.68F, 0.559F, 2.492F, 0.5F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(45, 50).m_171488_(-0.941F, 6.68F, 0.059F, 1.992F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(50, 50).m_171488_(-0.941F, 6.68F, 2.051F, 1.992F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(88, 40).m_171488_(-1.07F, 7.18F, 0.555F, 2.25F, 0.5F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(55, 50).m_171488_(-0.82F, 7.18F, 0.055F, 1.75F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(60, 50).m_171488_(-0.82F, 7.18F, 2.055F, 1.75F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(91, 42).m_171488_(-0.941F, 7.68F, 0.559F, 1.992F, 0.5F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(48, 51).m_171488_(-0.691F, 7.68F, 0.184F, 1.492F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(52, 51).m_171488_(-0.691F, 7.68F, 2.051F, 1.492F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(50, 46).m_171488_(-0.57F, 8.18F, 0.68F, 1.25F, 0.625F, 1.25F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(1.9F, 12.0F, 0.0F));

        // hHockL likewise repeats hHockR's cubes shifted by +0.01 on each axis, at the same (0,
        // 7.9, 2.0) pivot.
        left_leg.m_171599_("hHockL", CubeListBuilder.m_171558_().m_171514_(55, 46).m_171488_(-0.615F, -0.865F, -0.24F, 1.25F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(98, 42).m_171488_(-0.986F, -0.615F, -0.236F, 1.992F, 0.25F, 1.242F, new CubeDeformation(0.0F))
                .m_171514_(56, 51).m_171488_(-0.736F, -0.615F, -0.611F, 1.492F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(60, 51).m_171488_(-0.736F, -0.615F, 1.006F, 1.492F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(96, 40).m_171488_(-1.115F, -0.365F, -0.365F, 2.25F, 0.25F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(65, 50).m_171488_(-0.865F, -0.365F, -0.74F, 1.75F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(70, 50).m_171488_(-0.865F, -0.365F, 1.135F, 1.75F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(104, 40).m_171488_(-1.111F, -0.115F, -0.361F, 2.242F, 0.25F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(75, 50).m_171488_(-0.861F, -0.115F, -0.861F, 1.742F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(80, 50).m_171488_(-0.861F, -0.115F, 1.131F, 1.742F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(112, 40).m_171488_(-1.115F, 0.135F, -0.365F, 2.25F, 0.25F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(85, 50).m_171488_(-0.865F, 0.135F, -0.74F, 1.75F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(90, 50).m_171488_(-0.865F, 0.135F, 1.135F, 1.75F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(105, 42).m_171488_(-0.986F, 0.385F, -0.236F, 1.992F, 0.25F, 1.242F, new CubeDeformation(0.0F))
                .m_171514_(64, 51).m_171488_(-0.736F, 0.385F, -0.611F, 1.492F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(68, 51).m_171488_(-0.736F, 0.385F, 1.006F, 1.492F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(60, 46).m_171488_(-0.615F, 0.635F, -0.24F, 1.25F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(6, 46).m_171488_(-0.84F, 0.035F, -0.765F, 1.75F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(94, 46).m_171488_(-0.59F, 0.035F, -1.14F, 1.25F, 1.0F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(98, 46).m_171488_(-0.59F, 0.035F, 0.235F, 1.25F, 1.0F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(18, 27).m_171488_(-0.711F, 1.035F, -1.011F, 1.492F, 1.875F, 1.492F, new CubeDeformation(0.0F))
                .m_171514_(102, 46).m_171488_(-0.32F, 2.305F, -0.945F, 0.75F, 0.25F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(12, 46).m_171488_(-0.816F, 2.555F, -0.941F, 1.742F, 0.25F, 0.992F, new CubeDeformation(0.0F))
                .m_171514_(72, 51).m_171488_(-0.566F, 2.555F, -1.316F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(76, 51).m_171488_(-0.566F, 2.555F, 0.051F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(112, 42).m_171488_(-0.945F, 2.805F, -1.07F, 2.0F, 0.5F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(80, 51).m_171488_(-0.695F, 2.805F, -1.445F, 1.5F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(84, 51).m_171488_(-0.695F, 2.805F, 0.18F, 1.5F, 0.5F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(18, 46).m_171488_(-0.816F, 3.305F, -1.066F, 1.742F, 0.25F, 1.242F, new CubeDeformation(0.0F))
                .m_171514_(88, 51).m_171488_(-0.566F, 3.305F, -1.441F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(92, 51).m_171488_(-0.566F, 3.305F, 0.176F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                .m_171514_(65, 46).m_171488_(-0.57F, 3.555F, -1.07F, 1.25F, 0.25F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(24, 46).m_171488_(-0.685F, 3.365F, -1.535F, 1.5F, 0.45F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(30, 31).m_171488_(-1.075F, 3.675F, -2.225F, 2.3F, 0.5F, 2.3F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 7.9F, 2.0F));

        // Wraps the mesh with the 128 by 128 values. Every m_171514_ pair above stays below them,
        // the largest being 124 and 51.
        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }

    // ── Apply animation each frame ────────────────────────────────

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount,
                      float ageInTicks, float netHeadYaw, float headPitch) {
        // Every += offset below adds to what the parts hold after this call and super, and nothing
        // in this method undoes them. These two calls must therefore stay first, or the offsets
        // would stack on top of earlier values.
        RendererHelper.resetModelToDefaultPivots(this);
        // The rotations the parts hold after this call are the base that the blends below scale by
        // factors such as (1 - gSquat - gS).
        super.m_6973_(entity, limbSwing, limbSwingAmount,
                 ageInTicks, netHeadYaw, headPitch);

        // ── Buck phases (smoothstepped windows of the buck progress) ──
        float gkt = Mth.m_14036_(this.buck, 0f, 1f);
        // gs_front ramps over buck 0 to 0.40, gs_back over 0.42 to 0.50 and gs_dismount over 0.68
        // to 1.0. Each is clamped to 0..1 and then passed through x*x*(3-2x). For example, buck
        // 0.2 gives a raw 0.5 and a smoothed 0.5*0.5*2 = 0.5.
        float gs_front  = Mth.m_14036_((gkt - 0.00f) / 0.40f, 0f, 1f);  gs_front  = gs_front  * gs_front  * (3f - 2f * gs_front);
        // gs_back's window is only 0.08 wide. Buck 0.45 gives a raw 0.375 and a smoothed 0.140625
        // * 2.25 ≈ 0.316.
        float gs_back   = Mth.m_14036_((gkt - 0.42f) / 0.08f, 0f, 1f);  gs_back   = gs_back   * gs_back   * (3f - 2f * gs_back);
        // gs_dismount fades both weights below back to zero. At buck 1 it is 1, so gPhase and
        // gSquat are 0, matching buck 0 where gs_front is 0.
        float gs_dismount = Mth.m_14036_((gkt - 0.68f) / 0.32f, 0f, 1f);  gs_dismount = gs_dismount * gs_dismount * (3f - 2f * gs_dismount);
        // gs_back and gs_dismount only become nonzero after gs_front has reached 1. As a result,
        // gPhase + gSquat always equals gs_front * (1 - gs_dismount) and never exceeds 1. At buck
        // 0.45, gPhase is 1 * (1 - 0.316) ≈ 0.684 and gSquat is ≈ 0.316.
        float gPhase = gs_front * (1f - gs_back) * (1f - gs_dismount);
        float gSquat  = gs_back  * (1f - gs_dismount);

        // ── Gallop blend ──────────────────────────────────────────
        float gtick  = Mth.m_14036_(this.gallop, 0f, 1f);
        // The fade-in spans gallop 0 to 0.04 and s_out spans 0.93 to 1. Gallop 0.02 gives s_in 0.5
        // and gS 0.5, and gallop 0.965 gives s_out 0.5 and again gS 0.5.
        float s_in   = Mth.m_14036_((gtick - 0.00f) / 0.04f, 0f, 1f);
        s_in  = s_in  * s_in  * (3f - 2f * s_in);
        float s_out  = Mth.m_14036_((gtick - 0.93f) / 0.07f, 0f, 1f);
        s_out = s_out * s_out * (3f - 2f * s_out);
        float gS = s_in * (1f - s_out);                                   // 0 at rest, 1 at full speed
        // The stride phase comes from ageInTicks and not from the gallop value, so stride speed is
        // fixed while gS only scales the size of the motion. At ageInTicks 20, gT is 17.
        float gT = ageInTicks * 0.85f;

        // Global vertical bounce.
        float galloparm2 = -Mth.m_14154_(Mth.m_14031_(gT)) * 1.4f * gS;

        // Body tilt, with a pivot offset so the body rotates around the hips.
        float tilt = gPhase * 0.3f + gSquat * 0.75f + gS * 0.3f;
        // tilt sums the weighted angles. At buck 0.45 with no gallop, 0.684*0.3 + 0.316*0.75 ≈
        // 0.442. gSquat 1 and gS 1 together would give 1.05.
        float tiltY = 12f - 12f * Mth.m_14089_(tilt);
        float tiltZ = -12f * Mth.m_14031_(tilt);

        // f_102810_ gets the angle plus both pivot offsets. f_102808_ below gets only the offsets,
        // so it follows the move without taking the angle.
        f_102810_.f_104203_ += tilt;
        f_102810_.f_104201_ += tiltY;
        f_102810_.f_104202_ += tiltZ;

        f_102808_.f_104201_ += tiltY;
        f_102808_.f_104202_ += tiltZ;
        // f_102811_ and f_102812_ use identical expressions, with extra 2f terms in tilt on top of
        // the 12-unit offsets, so the two stay level with each other at any tilt.
        f_102811_.f_104201_ = f_102811_.f_104201_ + tiltY + 2f * Mth.m_14089_(tilt) - 2f;
        f_102811_.f_104202_ = f_102811_.f_104202_ + tiltZ + 2f * Mth.m_14031_(tilt);
        f_102812_.f_104201_ = f_102812_.f_104201_ + tiltY + 2f * Mth.m_14089_(tilt) - 2f;
        f_102812_.f_104202_ = f_102812_.f_104202_ + tiltZ + 2f * Mth.m_14031_(tilt);

        f_102811_.f_104203_ += tilt * 0f;
        f_102812_.f_104203_ += tilt * 0f;

        // The earlier rotation is scaled by (1 - gSquat - gS) and then fixed targets take over.
        // With gSquat 1 and no gallop the result is exactly -1.2. At full gallop it is -0.9 plus
        // 0.35 * m_14031_(gT).
        f_102811_.f_104203_ = f_102811_.f_104203_ * (1f - gSquat - gS) - gSquat * 1.2f - gS * 0.9f
                + gS * Mth.m_14031_(gT) * 0.35f;
        // This one uses -1.0 for the squat and subtracts the gT term where f_102811_ adds it, so
        // during a gallop the two swing opposite ways around -0.9.
        f_102812_.f_104203_ = f_102812_.f_104203_ * (1f - gSquat - gS) - gSquat * 1.0f - gS * 0.9f
                - gS * Mth.m_14031_(gT) * 0.35f;

        // galloparm2 is added after the tilt offsets and equally to all four parts, so they move
        // together. It is zero whenever gS is 0.
        f_102810_.f_104201_ += galloparm2;
        f_102808_.f_104201_ += galloparm2;
        f_102811_.f_104201_ += galloparm2;
        f_102812_.f_104201_ += galloparm2;

        // This call comes after the last change to f_102808_ in this method, so the values
        // m_104315_ reads already include tilt and bounce.
        f_102809_.m_104315_(f_102808_);

        // The earlier rotation survives only in proportion to (1 - gPhase - gSquat - gS). gPhase
        // pulls toward -0.45, gSquat toward +1.35, and the gallop adds a 0.95-scaled m_14031_(gT)
        // term. At buck 0.45 the factor is 0, so the result is -0.684*0.45 + 0.316*1.35 ≈ -0.308 +
        // 0.427 = 0.119.
        f_102813_.f_104203_ = f_102813_.f_104203_ * (1f - gPhase - gSquat - gS) - gPhase * 0.45f + gSquat * 1.35f
                + gS * Mth.m_14031_(gT) * 0.95f;
        // f_102814_ ignores gPhase, has only a small -0.12 squat term, and keeps its full earlier
        // rotation outside a gallop. Its swing uses gT - 0.5, so it trails f_102813_'s by 0.5 in
        // phase.
        f_102814_.f_104203_ = f_102814_.f_104203_ * (1f - gS) + gSquat * -0.12f + gS * Mth.m_14031_(gT - 0.5f) * 0.95f;
        // Only f_102813_ gets the -0.6 * gPhase Y shift, so at gPhase 1 it moves by -0.6 while
        // f_102814_ gets only the bounce.
        f_102813_.f_104201_ = f_102813_.f_104201_ + galloparm2 - gPhase * 0.6f;
        f_102814_.f_104201_ += galloparm2;

        // Hocks bend back as the legs swing forward.
        float hRiseR = Mth.m_14036_(-f_102813_.f_104203_, 0f, 1.2f);
        // Only negative leg rotation counts, capped at 1.2: -0.5 gives 0.5, 0.3 gives 0, and -2
        // gives 1.2. These read the leg values written just above, so they must stay after those
        // lines.
        float hRiseL = Mth.m_14036_(-f_102814_.f_104203_, 0f, 1.2f);
        // At buck 0.45 the leg sits at 0.119, so hRiseR is 0. The hock then comes out at 0.684*0.9
        // - 0.316*0.35 ≈ 0.616 - 0.111 = 0.505.
        hHockR.f_104203_ = hRiseR * 0.9f + gPhase * 0.9f - gSquat * 0.35f;
        hHockL.f_104203_ = hRiseL * 0.9f;

        // ── Tail swish — always active, blended with the gallop ───
        float swish = Mth.m_14031_(ageInTicks * 0.08f) * 0.18f
                + Mth.m_14089_(limbSwing * 0.6662f) * 0.15f * limbSwingAmount;
        // hTail0's f_104205_ cross-fades from swish to a gT-driven term as gS rises, taking half
        // of each at gS 0.5. hTail1 keeps swish at 0.8 scale whatever the gallop.
        hTail0.f_104205_ = swish * (1f - gS) + Mth.m_14031_(gT * 2f) * 0.08f * gS;
        hTail1.f_104205_ = swish * 0.8f;
        // These add to what hTail0 and hTail2 hold on entry. hTail0 bends by 0.7 at full squat and
        // by 0.9 at full gallop.
        hTail0.f_104203_ = hTail0.f_104203_ + gSquat * 0.7f + gS * 0.9f;
        hTail2.f_104203_ = hTail2.f_104203_ + gS * 0.2f + Mth.m_14031_(gT + 1f) * 0.1f * gS;
    }

    /**
     * Applies the body, head and arm portion of m_6973_'s math to source, reading buck and gallop
     * from model; source's f_102813_ and f_102814_ are left as they are. The formulas duplicate
     * m_6973_'s, so a change to one must be repeated in the other. Nothing here resets source, so
     * its parts need a fresh pose before each call or the += offsets stack.
     */
    public static void posePlayer(HumanoidModel<?> source, UmaSmileLegsModel<?> model, float limbSwing, float limbSwingAmount, float ageInTicks) {
        // ── Buck phases (smoothstepped windows of the buck progress) ──
        float gkt  = Mth.m_14036_(model.buck, 0f, 1f);
        // These are the same windows as in m_6973_: buck 0.2 gives gs_front 0.5, gPhase 0.5 and
        // gSquat 0.
        float gs_front  = Mth.m_14036_((gkt - 0.00f) / 0.40f, 0f, 1f);
        gs_front  = gs_front  * gs_front  * (3f - 2f * gs_front);
        float gs_back   = Mth.m_14036_((gkt - 0.42f) / 0.08f, 0f, 1f);
        gs_back   = gs_back   * gs_back   * (3f - 2f * gs_back);
        float gs_dismount = Mth.m_14036_((gkt - 0.68f) / 0.32f, 0f, 1f);
        gs_dismount = gs_dismount * gs_dismount * (3f - 2f * gs_dismount);
        float gPhase = gs_front * (1f - gs_back) * (1f - gs_dismount);
        float gSquat  = gs_back  * (1f - gs_dismount);

        // ── Gallop blend ──────────────────────────────────────────
        float gtick  = Mth.m_14036_(model.gallop, 0f, 1f);
        // These are the same gallop windows: gallop 0.5 gives s_in 1 and s_out 0, so gS is 1.
        float s_in   = Mth.m_14036_((gtick - 0.00f) / 0.04f, 0f, 1f);
        s_in  = s_in  * s_in  * (3f - 2f * s_in);
        float s_out  = Mth.m_14036_((gtick - 0.93f) / 0.07f, 0f, 1f);
        s_out = s_out * s_out * (3f - 2f * s_out);
        float gS = s_in * (1f - s_out);                                   // 0 at rest, 1 at full speed
        // gT comes from the ageInTicks passed in, so the gallop swings here match m_6973_'s only
        // if the caller passes the same age.
        float gT = ageInTicks * 0.85f;

        // Global vertical bounce.
        float galloparm2 = -Mth.m_14154_(Mth.m_14031_(gT)) * 1.4f * gS;

        // Body tilt, with a pivot offset so the body rotates around the hips.
        float tilt = gPhase * 0.3f + gSquat * 0.75f + gS * 0.3f;
        // This is the same pivot offset as in m_6973_, with the resulting moves written to
        // source's parts instead of this model's.
        float tiltY = 12f - 12f * Mth.m_14089_(tilt);
        float tiltZ = -12f * Mth.m_14031_(tilt);

        source.f_102810_.f_104203_ += tilt;
        source.f_102810_.f_104201_ += tiltY;
        source.f_102810_.f_104202_ += tiltZ;

        source.f_102808_.f_104201_ += tiltY;
        source.f_102808_.f_104202_ += tiltZ;
        source.f_102811_.f_104201_ = source.f_102811_.f_104201_ + tiltY + 2f * Mth.m_14089_(tilt) - 2f;
        source.f_102811_.f_104202_ = source.f_102811_.f_104202_ + tiltZ + 2f * Mth.m_14031_(tilt);
        source.f_102812_.f_104201_ = source.f_102812_.f_104201_ + tiltY + 2f * Mth.m_14089_(tilt) - 2f;
        source.f_102812_.f_104202_ = source.f_102812_.f_104202_ + tiltZ + 2f * Mth.m_14031_(tilt);


        source.f_102811_.f_104203_ += tilt * 0f;

        source.f_102812_.f_104203_ += tilt * 0f;

        // This is the same arm blend as in m_6973_, written on one line. At gS 1 and gSquat 0 the
        // factor is 0, so the base rotation is dropped entirely.
        source.f_102811_.f_104203_ =  source.f_102811_.f_104203_ *  (1f - gSquat - gS) - gSquat*(1.2f) - gS*(0.9f) + gS * Mth.m_14031_(gT)*(0.35f);
        source.f_102812_.f_104203_ =  source.f_102812_.f_104203_ *  (1f - gSquat - gS) - gSquat*(1.0f) - gS*(0.9f) - gS * Mth.m_14031_(gT)*(0.35f);

        // The bounce is again added last, after the tilt offsets, to the same four parts.
        source.f_102810_.f_104201_ += galloparm2;
        source.f_102808_.f_104201_ += galloparm2;
        source.f_102811_.f_104201_ += galloparm2;
        source.f_102812_.f_104201_ += galloparm2;

        // This call comes after the last change to source.f_102808_, as it does in m_6973_.
        source.f_102809_.m_104315_(source.f_102808_);
        // Only a PlayerModel source gets this extra step. Any other HumanoidModel stops after the
        // call above.
        if(source instanceof PlayerModel playerModel) {
            // Keep the outer layers in sync with the posed parts
            playerModel.f_103378_.m_104315_(playerModel.f_102810_);
            playerModel.f_103375_.m_104315_(playerModel.f_102811_);
            playerModel.f_103374_.m_104315_(playerModel.f_102812_);
            // posePlayer never changes f_102813_ or f_102814_, so these two calls pass on whatever
            // pose source already holds for them.
            playerModel.f_103377_.m_104315_(playerModel.f_102813_);
            playerModel.f_103376_.m_104315_(playerModel.f_102814_);
        }
    }

    // ── Render ────────────────────────────────────────────────────

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight,
                      int packedOverlay, float red, float green, float blue, float alpha) {
        // Renders three parts. Their children from createBodyLayer come along with them: the tail
        // chain under f_102810_ and the hocks under f_102813_ and f_102814_, as the constructor's
        // lookups show.
        f_102810_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        f_102813_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        f_102814_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * Draws nothing for either arm and returns false for every input.
     */
    public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer vertex, int packedLight, int packedOverlay, float partialTicks, float ticksExisted, float age, float tickDelta, HumanoidArm arrayIndex, boolean left) {
        return false;
    }
}

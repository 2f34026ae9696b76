/*
 * Builds and poses a client-side humanoid morph model: armour with a horned helmet, a sword in
 * each main hand and four extra sword arms hanging off the torso. createBodyLayer defines the part
 * tree. The constructor hands the baked root to the superclass, and the field initialisers then
 * pull the named child parts back out of it. Whenever m_6973_ runs, it poses every part from the
 * public state fields, clamping most of them to 0..1 and layering guard, attack swing, pretzel,
 * grow and form effects over the superclass pose in that fixed order, before m_7695_ draws the six
 * top-level parts. renderFirstPersonArm draws one main arm on its own, temporarily overriding part
 * of that arm's pose and then putting it back.
 */
package com.garrezo.inomissing.models.morphs;

import com.garrezo.inomissing.morphs.bisubisu.BisuArmourMorphInfo;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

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
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

// Bisu armour morph: horned helmet, sword-carrying arms plus up to four extra
// sword arms on the body, animated procedurally (strike, guard, pretzel, grow, form).
public class BisuArmourModel<T extends LivingEntity> extends HumanoidMorphModel<T> {
    /**
     * Key for the layer baked from createBodyLayer; the root handed to the constructor has to come
     * from that definition, because the field initialisers look up children by the names defined
     * there.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "bisu_armour"), "main");
    /**
     * Painted for the 128 by 128 UV layout declared at the end of createBodyLayer.
     */
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/bisu_armour.png");
    /**
     * Uses the same 128 by 128 UV layout as TEXTURE, so either can be bound to this model.
     */
    public static final ResourceLocation SOFT_TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/bisu_armour_soft.png");

    // ---- Animation tunables --------------------------------
    private static final float LEG_X = 3.5F;
    /**
     * Main-arm pitch at rest, blended toward GUARD_ARM by guard: with guard 0.5 the target pitch
     * is -0.3 + (-1.25 + 0.3) * 0.5 = -0.775 before walk swing is added.
     */
    private static final float HOLD_ARM = -0.3F;    // relaxed arm drop
    /**
     * Outward roll of the main arms at rest; it fades to zero as guard reaches 1, and the left arm
     * uses its negative.
     */
    private static final float HOLD_OUT = 0.12F;
    /**
     * Scales the walk swing: with limbSwingAmount 1 the main arms sway at most 0.3 radians either
     * way.
     */
    private static final float ARM_SWING = 0.3F;
    /**
     * Rest pose of the upper extra pair (shoulder roll, elbow roll, shoulder pitch);
     * createBodyLayer bakes the same values, so the animated pose with guard 0, no strike and no
     * pretzel matches the baked default.
     */
    private static final float UP1_Z = 0.9F, EL1_Z = 1.75F, UP1_X = -0.35F;
    /**
     * Same rest values for the lower extra pair, also baked into createBodyLayer.
     */
    private static final float UP2_Z = 1.2F, EL2_Z = 1.15F, UP2_X = -0.2F;
    /**
     * Main-arm pitch target when guard is 1.
     */
    private static final float GUARD_ARM = -1.25F;  // guard hold
    /**
     * Main-arm yaw at full guard; the right arm uses it directly, the left arm its negative.
     */
    private static final float GUARD_YAW = -0.35F;
    /**
     * Extra-arm targets at full guard, shared by both pairs, so raising guard pulls the two
     * different rest poses toward one common stance.
     */
    private static final float GUARD_UP_Z = 0.55F, GUARD_EL_Z = 1.95F, GUARD_UP_X = -0.9F;
    /**
     * Pitch subtracted from an extra arm at the peak of its strike, when its sine term reaches 1.
     */
    private static final float STRIKE = 1.5F;       // sword swing peak
    /**
     * Delay between one extra arm's strike and the next, as a fraction of the attack swing. Each
     * strike window is 1 - 4 * 0.15 = 0.4 long, so the four arms strike over 0.15-0.55, 0.30-0.70,
     * 0.45-0.85 and 0.60-1.00, the last ending exactly at the end of the swing.
     */
    private static final float STRIKE_LAG = 0.15F;
    /**
     * Upper extra arm pose at full pretzel: the shoulder is pitched by -1.5708 and rolled
     * slightly, while the elbow is straightened separately in m_6973_.
     */
    private static final float PRETZEL_X = -1.5708F, PRETZEL_Z = 0.15F;  // limb twirl
    /**
     * Sword pitch used only in first person; it is 0.35 radians more than the 1.5708 baked for the
     * main swords.
     */
    private static final float FP_SWORD = 1.9208F;  // first-person sword pitch

    // --- Animation state ---------------------------------------------------
    public int arms = 6;  // upper extra pair shows from 4, lower extra pair from 6
    /**
     * Clamped to 0..1 where it is read; it moves the main arms toward GUARD_ARM and GUARD_YAW and
     * the extra arms toward the GUARD_ stance.
     */
    public float guard;
    /**
     * pretzel is clamped to 0..1 where it is read; pretzelSpin is used unclamped as a yaw angle,
     * multiplied by that clamped amount.
     */
    public float pretzel, pretzelSpin; // pretzel = 0..1 limb twirl amount; spin = sword spin angle
    /**
     * Clamped to 0..1 in m_6973_ and spread over the six main parts by mould; at 0 every one of
     * them is hidden.
     */
    public float form = 1.0F;     // 1 = fully formed, 0 = dissolved
    /**
     * Only the value 4 selects the upper pair; any other value, including 6 or 0, makes unfold act
     * on the lower pair.
     */
    public int growing = 6;       // arm count being grown into — 4 unfolds the upper pair, otherwise the lower pair
    /**
     * Clamped to 0..1; at 1 unfold leaves the selected pair unchanged.
     */
    public float grow = 1.0F;     // 0 -> 1 unfold progress

    // -- Head
    private final ModelPart hPlume = f_102808_.m_171324_("hPlume");
    /**
     * Each lookup must match a name added under the same parent in createBodyLayer; the
     * decorations hang off the head part, so they turn with it.
     */
    private final ModelPart hHornR = f_102808_.m_171324_("hHornR");
    private final ModelPart hHornL = f_102808_.m_171324_("hHornL");

    // -- Body
    private final ModelPart bBeard = f_102810_.m_171324_("bBeard");
    /**
     * The front panels are only fetched here; m_6973_ gives them no motion of their own, so they
     * move with the body.
     */
    private final ModelPart bLapR = f_102810_.m_171324_("bLapR");
    private final ModelPart bLapL = f_102810_.m_171324_("bLapL");
    /**
     * Each extra arm is reached through the chain arm, forearm, sword, guard. Java runs field
     * initialisers in textual order, so each chained field must stay below the field it reads.
     */
    private final ModelPart bArmR1 = f_102810_.m_171324_("bArmR1");
    private final ModelPart bForeR1 = this.bArmR1.m_171324_("bForeR1");
    private final ModelPart bSwordR1 = this.bForeR1.m_171324_("bSwordR1");
    private final ModelPart bGuardR1 = this.bSwordR1.m_171324_("bGuardR1");
    private final ModelPart bArmL1 = f_102810_.m_171324_("bArmL1");
    private final ModelPart bForeL1 = this.bArmL1.m_171324_("bForeL1");
    private final ModelPart bSwordL1 = this.bForeL1.m_171324_("bSwordL1");
    private final ModelPart bGuardL1 = this.bSwordL1.m_171324_("bGuardL1");
    /**
     * The lower pair is only made visible when arms is 6 or more.
     */
    private final ModelPart bArmR2 = f_102810_.m_171324_("bArmR2");
    private final ModelPart bForeR2 = this.bArmR2.m_171324_("bForeR2");
    private final ModelPart bSwordR2 = this.bForeR2.m_171324_("bSwordR2");
    private final ModelPart bGuardR2 = this.bSwordR2.m_171324_("bGuardR2");
    private final ModelPart bArmL2 = f_102810_.m_171324_("bArmL2");
    private final ModelPart bForeL2 = this.bArmL2.m_171324_("bForeL2");
    private final ModelPart bSwordL2 = this.bForeL2.m_171324_("bSwordL2");
    private final ModelPart bGuardL2 = this.bSwordL2.m_171324_("bGuardL2");

    // -- Arms
    private final ModelPart rPad = f_102811_.m_171324_("rPad");
    /**
     * rSword must be initialised before rGuard, because the guard is looked up through it; the
     * pads are what renderFirstPersonArm hides.
     */
    private final ModelPart rSword = f_102811_.m_171324_("rSword");
    private final ModelPart rGuard = this.rSword.m_171324_("rGuard");
    private final ModelPart lPad = f_102812_.m_171324_("lPad");
    /**
     * The left side follows the same order: lSword before lGuard.
     */
    private final ModelPart lSword = f_102812_.m_171324_("lSword");
    private final ModelPart lGuard = this.lSword.m_171324_("lGuard");

    public BisuArmourModel(ModelPart root) {
        // The superclass sets up the standard humanoid parts from root first; only after this call
        // do the field initialisers run and read those parts.
        super(root);
    }

    /**
     * Starts from the standard humanoid mesh with zero inflation, then re-adds head, body, both
     * arms, both legs and hat under the stock names, so these definitions replace the stock ones;
     * every decoration and extra limb hangs beneath them.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Every texture offset in this method must keep its box inside the 128 by 128 texture
        // declared at the end.
        PartDefinition head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(87, 41).m_171488_(-3.5F, -7.0F, -3.5F, 7.0F, 3.625F, 7.0F, new CubeDeformation(0.0F))          // skull vault
                .m_171514_(86, 118).m_171488_(-0.625F, -6.5F, -4.25F, 1.25F, 2.0F, 1.25F, new CubeDeformation(0.0F))      // nose ridge
                .m_171514_(108, 118).m_171488_(-1.125F, -4.75F, -5.25F, 2.25F, 1.5F, 1.375F, new CubeDeformation(0.0F))   // brow ridge
                .m_171514_(48, 52).m_171488_(-4.5F, -8.5F, -4.0F, 9.0F, 2.0F, 8.0F, new CubeDeformation(0.0F))          // brow band
                .m_171514_(70, 73).m_171488_(-3.5F, -10.0F, -3.5F, 7.0F, 1.5F, 7.0F, new CubeDeformation(0.0F))         // forehead plate
                .m_171514_(7, 122).m_171488_(-0.75F, -11.5F, -0.75F, 1.5F, 1.5F, 1.5F, new CubeDeformation(0.0F))       // crest knob
                .m_171514_(102, 82).m_171488_(-3.75F, -6.5F, 3.0F, 7.5F, 6.5F, 1.0F, new CubeDeformation(0.0F))         // back-of-skull plate
                .m_171514_(82, 52).m_171488_(-4.75F, 0.625F, -4.625F, 9.5F, 2.125F, 7.125F, new CubeDeformation(0.0F))  // gorget collar
                .m_171514_(73, 105).m_171488_(-3.75F, -4.625F, -4.375F, 7.5F, 0.625F, 5.375F, new CubeDeformation(0.0F))    // face-plate LAYERS: each lower rim
                .m_171514_(60, 98).m_171488_(-4.0F, -4.125F, -4.5F, 8.0F, 0.625F, 5.625F, new CubeDeformation(0.0F))        // sticks out a touch further so the
                .m_171514_(31, 98).m_171488_(-4.25F, -3.625F, -4.625F, 8.5F, 0.625F, 5.875F, new CubeDeformation(0.0F))     // cheeks read as overlapping scales
                .m_171514_(0, 98).m_171488_(-4.5F, -3.125F, -4.75F, 9.0F, 0.625F, 6.125F, new CubeDeformation(0.0F))
                .m_171514_(70, 82).m_171488_(-4.75F, -2.625F, -4.875F, 9.5F, 0.625F, 6.5F, new CubeDeformation(0.0F))
                .m_171514_(36, 82).m_171488_(-5.0F, -2.125F, -5.0F, 10.0F, 0.625F, 6.875F, new CubeDeformation(0.0F))
                .m_171514_(0, 82).m_171488_(-5.25F, -1.625F, -5.125F, 10.5F, 0.625F, 7.25F, new CubeDeformation(0.0F))
                .m_171514_(82, 63).m_171488_(-5.5F, -1.125F, -5.25F, 11.0F, 0.625F, 7.5F, new CubeDeformation(0.0F))
                .m_171514_(44, 63).m_171488_(-5.625F, -0.625F, -5.375F, 11.25F, 0.625F, 7.75F, new CubeDeformation(0.0F))
                .m_171514_(0, 73).m_171488_(-5.0F, -0.125F, -5.125F, 10.0F, 0.625F, 7.875F, new CubeDeformation(0.0F))
                .m_171514_(36, 73).m_171488_(-4.5F, 0.375F, -4.875F, 9.0F, 0.5F, 7.75F, new CubeDeformation(0.0F))         // last plate runs DOWN to the gorget
                .m_171514_(94, 90).m_171488_(-4.75F, -6.875F, -2.0F, 1.5F, 3.625F, 3.75F, new CubeDeformation(0.0F))    // ear guard
                .m_171514_(32, 63).m_171488_(-5.375F, -6.75F, 1.5F, 1.125F, 8.25F, 1.75F, new CubeDeformation(0.0F))    // cheek piece
                .m_171514_(32, 52).m_171488_(-5.75F, -6.625F, -0.875F, 0.75F, 7.875F, 2.875F, new CubeDeformation(0.0F))
                .m_171514_(105, 90).m_171488_(3.25F, -6.875F, -2.0F, 1.5F, 3.625F, 3.75F, new CubeDeformation(0.0F))    // ear guard
                .m_171514_(38, 63).m_171488_(4.25F, -6.75F, 1.5F, 1.125F, 8.25F, 1.75F, new CubeDeformation(0.0F))      // cheek piece
                .m_171514_(40, 52).m_171488_(5.0F, -6.625F, -0.875F, 0.75F, 7.875F, 2.875F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Decorations are CHILDREN of the head, so they follow its yaw/pitch exactly.
        // Plume crest.
        head.m_171599_("hPlume", CubeListBuilder.m_171558_()
                .m_171514_(88, 25).m_171488_(-1.0F, -4.5F, -2.5F, 2.0F, 4.75F, 6.75F, new CubeDeformation(0.0F))
                .m_171514_(98, 73).m_171488_(-0.75F, -6.5F, -1.5F, 1.5F, 2.25F, 6.5F, new CubeDeformation(0.0F))
                .m_171514_(63, 112).m_171488_(-0.5F, -7.5F, 0.0F, 1.0F, 1.25F, 4.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -10.75F, 1.0F));
        // Horns.
        head.m_171599_("hHornR", CubeListBuilder.m_171558_()
                .m_171514_(0, 118).m_171488_(-3.25F, -1.0F, -1.0F, 3.25F, 2.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(22, 118).m_171488_(-6.25F, -1.5F, -0.75F, 3.25F, 1.75F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(116, 118).m_171488_(-8.5F, -2.5F, -0.5F, 2.5F, 1.75F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-4.5F, -7.5F, 0.0F, 0.0F, 0.0F, 0.1745F));
        // Mirror of the right horn: box x extents flip to positive, the pivot moves to +4.5 and
        // the 0.1745 roll is negated.
        head.m_171599_("hHornL", CubeListBuilder.m_171558_()
                .m_171514_(11, 118).m_171488_(0.0F, -1.0F, -1.0F, 3.25F, 2.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(32, 118).m_171488_(3.0F, -1.5F, -0.75F, 3.25F, 1.75F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(0, 122).m_171488_(6.0F, -2.5F, -0.5F, 2.5F, 1.75F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(4.5F, -7.5F, 0.0F, 0.0F, 0.0F, -0.1745F));

        // The torso box spans x -7 to 7, and the extra arms below pivot at x plus or minus 7, on
        // its side faces.
        PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(12, 0).m_171488_(-7.0F, -1.5F, -4.1F, 14.0F, 14.0F, 8.2F, new CubeDeformation(0.0F))        // torso
                .m_171514_(0, 41).m_171488_(-7.25F, 10.75F, -4.25F, 14.5F, 2.0F, 8.5F, new CubeDeformation(0.0F))       // tassets
                .m_171514_(74, 112).m_171488_(-2.0F, 9.75F, -4.75F, 4.0F, 4.0F, 0.5F, new CubeDeformation(0.0F))        // belt buckle plate
                .m_171514_(46, 41).m_171488_(-6.5F, 12.25F, -3.75F, 13.0F, 2.75F, 7.5F, new CubeDeformation(0.0F))      // apron bottom
                .m_171514_(0, 63).m_171488_(-4.875F, -2.5F, -3.125F, 9.75F, 2.875F, 6.25F, new CubeDeformation(0.0F)),   // neck collar
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Beard on the body so it tracks the torso leaning forward and back.
        body.m_171599_("bBeard", CubeListBuilder.m_171558_()
                .m_171514_(115, 112).m_171488_(-2.5F, 0.0F, -1.0F, 5.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(83, 112).m_171488_(-1.5F, 3.0F, -0.9F, 3.0F, 3.5F, 0.8F, new CubeDeformation(0.0F))
                .m_171514_(91, 118).m_171488_(-0.75F, 6.5F, -0.8F, 1.5F, 2.5F, 0.6F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 2.5F, -4.1F));
        // Front panels either side of the torso.
        body.m_171599_("bLapR", CubeListBuilder.m_171558_()
                .m_171514_(57, 0).m_171488_(-2.0F, -1.75F, -5.5F, 4.25F, 18.75F, 1.15F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-6.25F, 0.0F, 0.0F));
        body.m_171599_("bLapL", CubeListBuilder.m_171558_()
                .m_171514_(68, 0).m_171488_(-2.25F, -1.75F, -5.5F, 4.25F, 18.75F, 1.15F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(6.25F, 0.0F, 0.0F));

        // Extra arms are body-children so they follow the torso.
        // Upper pair — right
        PartDefinition arm1r = body.m_171599_("bArmR1", CubeListBuilder.m_171558_()
                .m_171514_(34, 90).m_171488_(-2.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(114, 73).m_171488_(-1.5F, 1.75F, -1.5F, 3.0F, 5.25F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-7.0F, 1.0F, 2.0F, UP1_X, 0.0F, UP1_Z));
        // The forearm pivots 7.25 below the shoulder pivot, at the lower end of the upper-arm
        // boxes (which run to y 7); its baked EL1_Z roll is rewritten by m_6973_ on every call.
        PartDefinition f1r = arm1r.m_171599_("bForeR1", CubeListBuilder.m_171558_()
                .m_171514_(49, 112).m_171488_(-1.75F, -1.25F, -1.75F, 3.5F, 2.5F, 3.5F, new CubeDeformation(0.0F))
                .m_171514_(82, 90).m_171488_(-1.4F, 1.0F, -1.4F, 2.8F, 4.25F, 2.8F, new CubeDeformation(0.0F))
                .m_171514_(44, 105).m_171488_(-1.7F, 5.0F, -1.7F, 3.4F, 3.25F, 3.4F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 7.25F, 0.0F, 0.0F, 0.0F, EL1_Z));
        // The sword pivots 7 down the forearm and is pitched by 3.1416, flipping its blade,
        // modelled along negative y, to reach past the hand. m_6973_ only ever writes its yaw, so
        // this pitch stays as baked.
        PartDefinition s1r = f1r.m_171599_("bSwordR1", CubeListBuilder.m_171558_()
                .m_171514_(58, 105).m_171488_(-0.55F, -1.0F, -0.55F, 1.1F, 5.0F, 1.1F, new CubeDeformation(0.0F))
                .m_171514_(62, 118).m_171488_(-0.9F, 4.0F, -0.9F, 1.8F, 1.25F, 1.8F, new CubeDeformation(0.0F))
                .m_171514_(115, 0).m_171488_(-0.3F, -16.25F, -1.1F, 0.6F, 14.25F, 2.2F, new CubeDeformation(0.0F))
                .m_171514_(96, 118).m_171488_(-0.25F, -18.5F, -0.55F, 0.5F, 2.5F, 1.1F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 7.0F, 0.0F, 3.1416F, 0.0F, 0.0F));
        // The crossguard sits 1.75 toward the blade from the sword pivot, between the grip box (y
        // -1 to 4) and the blade box (which ends at y -2).
        s1r.m_171599_("bGuardR1", CubeListBuilder.m_171558_()
                .m_171514_(88, 98).m_171488_(-2.75F, -0.5F, -2.75F, 5.5F, 1.0F, 5.5F, new CubeDeformation(0.0F))
                .m_171514_(91, 112).m_171488_(-0.75F, -1.0F, -1.25F, 1.5F, 2.0F, 2.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -1.75F, 0.0F));
        // Upper pair — left
        PartDefinition arm1l = body.m_171599_("bArmL1", CubeListBuilder.m_171558_()
                .m_171514_(34, 90).m_171488_(-2.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(114, 73).m_171488_(-1.5F, 1.75F, -1.5F, 3.0F, 5.25F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(7.0F, 1.0F, 2.0F, UP1_X, 0.0F, -UP1_Z));
        // The left chain reuses the right chain's boxes and texture offsets, so both sides share
        // texture; only the pivot x and the roll signs are negated.
        PartDefinition f1l = arm1l.m_171599_("bForeL1", CubeListBuilder.m_171558_()
                .m_171514_(49, 112).m_171488_(-1.75F, -1.25F, -1.75F, 3.5F, 2.5F, 3.5F, new CubeDeformation(0.0F))
                .m_171514_(82, 90).m_171488_(-1.4F, 1.0F, -1.4F, 2.8F, 4.25F, 2.8F, new CubeDeformation(0.0F))
                .m_171514_(44, 105).m_171488_(-1.7F, 5.0F, -1.7F, 3.4F, 3.25F, 3.4F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 7.25F, 0.0F, 0.0F, 0.0F, -EL1_Z));
        PartDefinition s1l = f1l.m_171599_("bSwordL1", CubeListBuilder.m_171558_()
                .m_171514_(58, 105).m_171488_(-0.55F, -1.0F, -0.55F, 1.1F, 5.0F, 1.1F, new CubeDeformation(0.0F))
                .m_171514_(62, 118).m_171488_(-0.9F, 4.0F, -0.9F, 1.8F, 1.25F, 1.8F, new CubeDeformation(0.0F))
                .m_171514_(115, 0).m_171488_(-0.3F, -16.25F, -1.1F, 0.6F, 14.25F, 2.2F, new CubeDeformation(0.0F))
                .m_171514_(96, 118).m_171488_(-0.25F, -18.5F, -0.55F, 0.5F, 2.5F, 1.1F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 7.0F, 0.0F, 3.1416F, 0.0F, 0.0F));
        s1l.m_171599_("bGuardL1", CubeListBuilder.m_171558_()
                .m_171514_(88, 98).m_171488_(-2.75F, -0.5F, -2.75F, 5.5F, 1.0F, 5.5F, new CubeDeformation(0.0F))
                .m_171514_(91, 112).m_171488_(-0.75F, -1.0F, -1.25F, 1.5F, 2.0F, 2.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -1.75F, 0.0F));
        // Lower pair, set lower and further back.
        PartDefinition arm2r = body.m_171599_("bArmR2", CubeListBuilder.m_171558_()
                .m_171514_(34, 90).m_171488_(-2.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(114, 73).m_171488_(-1.5F, 1.75F, -1.5F, 3.0F, 5.25F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-7.0F, 5.5F, 2.25F, UP2_X, 0.0F, UP2_Z));
        // The lower pair pivots at y 5.5 and z 2.25, lower and slightly further back than the
        // upper pair, and otherwise repeats the same chain.
        PartDefinition f2r = arm2r.m_171599_("bForeR2", CubeListBuilder.m_171558_()
                .m_171514_(49, 112).m_171488_(-1.75F, -1.25F, -1.75F, 3.5F, 2.5F, 3.5F, new CubeDeformation(0.0F))
                .m_171514_(82, 90).m_171488_(-1.4F, 1.0F, -1.4F, 2.8F, 4.25F, 2.8F, new CubeDeformation(0.0F))
                .m_171514_(44, 105).m_171488_(-1.7F, 5.0F, -1.7F, 3.4F, 3.25F, 3.4F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 7.25F, 0.0F, 0.0F, 0.0F, EL2_Z));
        PartDefinition s2r = f2r.m_171599_("bSwordR2", CubeListBuilder.m_171558_()
                .m_171514_(58, 105).m_171488_(-0.55F, -1.0F, -0.55F, 1.1F, 5.0F, 1.1F, new CubeDeformation(0.0F))
                .m_171514_(62, 118).m_171488_(-0.9F, 4.0F, -0.9F, 1.8F, 1.25F, 1.8F, new CubeDeformation(0.0F))
                .m_171514_(115, 0).m_171488_(-0.3F, -16.25F, -1.1F, 0.6F, 14.25F, 2.2F, new CubeDeformation(0.0F))
                .m_171514_(96, 118).m_171488_(-0.25F, -18.5F, -0.55F, 0.5F, 2.5F, 1.1F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 7.0F, 0.0F, 3.1416F, 0.0F, 0.0F));
        s2r.m_171599_("bGuardR2", CubeListBuilder.m_171558_()
                .m_171514_(88, 98).m_171488_(-2.75F, -0.5F, -2.75F, 5.5F, 1.0F, 5.5F, new CubeDeformation(0.0F))
                .m_171514_(91, 112).m_171488_(-0.75F, -1.0F, -1.25F, 1.5F, 2.0F, 2.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -1.75F, 0.0F));
        PartDefinition arm2l = body.m_171599_("bArmL2", CubeListBuilder.m_171558_()
                .m_171514_(34, 90).m_171488_(-2.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(114, 73).m_171488_(-1.5F, 1.75F, -1.5F, 3.0F, 5.25F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(7.0F, 5.5F, 2.25F, UP2_X, 0.0F, -UP2_Z));
        PartDefinition f2l = arm2l.m_171599_("bForeL2", CubeListBuilder.m_171558_()
                .m_171514_(49, 112).m_171488_(-1.75F, -1.25F, -1.75F, 3.5F, 2.5F, 3.5F, new CubeDeformation(0.0F))
                .m_171514_(82, 90).m_171488_(-1.4F, 1.0F, -1.4F, 2.8F, 4.25F, 2.8F, new CubeDeformation(0.0F))
                .m_171514_(44, 105).m_171488_(-1.7F, 5.0F, -1.7F, 3.4F, 3.25F, 3.4F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 7.25F, 0.0F, 0.0F, 0.0F, -EL2_Z));
        PartDefinition s2l = f2l.m_171599_("bSwordL2", CubeListBuilder.m_171558_()
                .m_171514_(58, 105).m_171488_(-0.55F, -1.0F, -0.55F, 1.1F, 5.0F, 1.1F, new CubeDeformation(0.0F))
                .m_171514_(62, 118).m_171488_(-0.9F, 4.0F, -0.9F, 1.8F, 1.25F, 1.8F, new CubeDeformation(0.0F))
                .m_171514_(115, 0).m_171488_(-0.3F, -16.25F, -1.1F, 0.6F, 14.25F, 2.2F, new CubeDeformation(0.0F))
                .m_171514_(96, 118).m_171488_(-0.25F, -18.5F, -0.55F, 0.5F, 2.5F, 1.1F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 7.0F, 0.0F, 3.1416F, 0.0F, 0.0F));
        s2l.m_171599_("bGuardL2", CubeListBuilder.m_171558_()
                .m_171514_(88, 98).m_171488_(-2.75F, -0.5F, -2.75F, 5.5F, 1.0F, 5.5F, new CubeDeformation(0.0F))
                .m_171514_(91, 112).m_171488_(-0.75F, -1.0F, -1.25F, 1.5F, 2.0F, 2.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -1.75F, 0.0F));

        // Arms: shoulder pads + sword in hand
        PartDefinition rArm = partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_()
                .m_171514_(0, 52).m_171488_(-5.75F, 2.5F, -2.0F, 3.75F, 7.0F, 4.0F, new CubeDeformation(0.0F))         // upper arm
                .m_171514_(99, 105).m_171488_(-6.0F, 9.125F, -2.125F, 4.25F, 1.75F, 4.25F, new CubeDeformation(0.0F))   // elbow couter
                .m_171514_(50, 90).m_171488_(-5.75F, 10.75F, -2.0F, 3.75F, 3.125F, 4.0F, new CubeDeformation(0.0F)),   // vambrace base
                PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        // The pad is a child of the right arm with zero offset, so it can be hidden on its own in
        // first person without shifting anything else.
        rArm.m_171599_("rPad", CubeListBuilder.m_171558_()
                .m_171514_(0, 25).m_171488_(-7.25F, -4.0F, -4.5F, 6.75F, 6.5F, 9.0F, new CubeDeformation(0.0F))        // squared shoulder
                .m_171514_(79, 0).m_171488_(-8.25F, -3.5F, -4.0F, 1.0F, 11.0F, 8.0F, new CubeDeformation(0.0F)),        // outer plate
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The main sword pivots near the bottom of the arm at y 11.25 and is pitched by 1.5708,
        // turning its blade, which runs to -26.5 along its own y, toward negative z, ahead of the
        // hand. The guard is added in the same chain because m_171599_ returns the new child's
        // definition.
        rArm.m_171599_("rSword", CubeListBuilder.m_171558_()
                .m_171514_(63, 105).m_171488_(-0.55F, -1.0F, -0.55F, 1.1F, 5.0F, 1.1F, new CubeDeformation(0.0F))
                .m_171514_(70, 118).m_171488_(-0.9F, 4.0F, -0.9F, 1.8F, 1.25F, 1.8F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-0.3F, -24.25F, -1.1F, 0.6F, 22.25F, 2.2F, new CubeDeformation(0.0F))               // blade
                .m_171514_(100, 118).m_171488_(-0.25F, -26.5F, -0.55F, 0.5F, 2.5F, 1.1F, new CubeDeformation(0.0F)),             // blade tip
                PartPose.m_171423_(-3.9F, 11.25F, 0.0F, 1.5708F, 0.0F, 0.0F))
                .m_171599_("rGuard", CubeListBuilder.m_171558_()
                        .m_171514_(0, 105).m_171488_(-2.75F, -0.5F, -2.75F, 5.5F, 1.0F, 5.5F, new CubeDeformation(0.0F))
                        .m_171514_(99, 112).m_171488_(-0.75F, -1.0F, -1.25F, 1.5F, 2.0F, 2.5F, new CubeDeformation(0.0F)),
                        PartPose.m_171419_(0.0F, -1.75F, 0.0F));
        // Mirrors the right arm, with its boxes on positive x and their own texture offsets.
        PartDefinition lArm = partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_()
                .m_171514_(16, 52).m_171488_(2.0F, 2.5F, -2.0F, 3.75F, 7.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 112).m_171488_(1.75F, 9.125F, -2.125F, 4.25F, 1.75F, 4.25F, new CubeDeformation(0.0F))
                .m_171514_(66, 90).m_171488_(2.0F, 10.75F, -2.0F, 3.75F, 3.125F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        lArm.m_171599_("lPad", CubeListBuilder.m_171558_()
                .m_171514_(32, 25).m_171488_(0.5F, -4.0F, -4.5F, 6.75F, 6.5F, 9.0F, new CubeDeformation(0.0F))
                .m_171514_(97, 0).m_171488_(7.25F, -3.5F, -4.0F, 1.0F, 11.0F, 8.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        lArm.m_171599_("lSword", CubeListBuilder.m_171558_()
                .m_171514_(68, 105).m_171488_(-0.55F, -1.0F, -0.55F, 1.1F, 5.0F, 1.1F, new CubeDeformation(0.0F))
                .m_171514_(78, 118).m_171488_(-0.9F, 4.0F, -0.9F, 1.8F, 1.25F, 1.8F, new CubeDeformation(0.0F))
                .m_171514_(6, 0).m_171488_(-0.3F, -24.25F, -1.1F, 0.6F, 22.25F, 2.2F, new CubeDeformation(0.0F))
                .m_171514_(104, 118).m_171488_(-0.25F, -26.5F, -0.55F, 0.5F, 2.5F, 1.1F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(3.9F, 11.25F, 0.0F, 1.5708F, 0.0F, 0.0F))
                .m_171599_("lGuard", CubeListBuilder.m_171558_()
                        .m_171514_(22, 105).m_171488_(-2.75F, -0.5F, -2.75F, 5.5F, 1.0F, 5.5F, new CubeDeformation(0.0F))
                        .m_171514_(107, 112).m_171488_(-0.75F, -1.0F, -1.25F, 1.5F, 2.0F, 2.5F, new CubeDeformation(0.0F)),
                        PartPose.m_171419_(0.0F, -1.75F, 0.0F));

        // Legs: a narrow tube with knee plate, boot and toe cap.
        partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_()
                .m_171514_(64, 25).m_171488_(-1.5F, 0.4F, -1.5F, 3.0F, 9.1F, 3.0F, new CubeDeformation(0.0F))           // leg tube
                .m_171514_(17, 112).m_171488_(-2.0F, 4.0F, -2.0F, 4.0F, 2.25F, 3.75F, new CubeDeformation(0.0F))        // knee plate
                .m_171514_(0, 90).m_171488_(-2.0F, 9.0F, -2.25F, 4.0F, 3.0F, 4.25F, new CubeDeformation(0.0F))          // boot
                .m_171514_(42, 118).m_171488_(-1.75F, 10.0F, -3.5F, 3.5F, 1.75F, 1.5F, new CubeDeformation(0.0F)),      // toe cap
                PartPose.m_171419_(-3.5F, 12.0F, 0.0F));
        // The left leg uses the same boxes as the right leg, with its own texture offsets and a
        // pivot at +3.5, which m_6973_ also enforces through LEG_X.
        partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_()
                .m_171514_(76, 25).m_171488_(-1.5F, 0.4F, -1.5F, 3.0F, 9.1F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(33, 112).m_171488_(-2.0F, 4.0F, -2.0F, 4.0F, 2.25F, 3.75F, new CubeDeformation(0.0F))
                .m_171514_(17, 90).m_171488_(-2.0F, 9.0F, -2.25F, 4.0F, 3.0F, 4.25F, new CubeDeformation(0.0F))
                .m_171514_(52, 118).m_171488_(-1.75F, 10.0F, -3.5F, 3.5F, 1.75F, 1.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(3.5F, 12.0F, 0.0F));

        // Empty hat layer.
        partdefinition.m_171599_("hat", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Declares the 128 by 128 UV layout that both textures must follow.
        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }

    /**
     * Resets pivots, takes the superclass pose, then overwrites or blends the legs, main arms and
     * four extra arms, applies unfold to the growing pair and finally mould to each main part. The
     * steps must stay in this order, because later ones read or add to values that earlier ones
     * wrote.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // mould and unfold add to offsets and rotations with +=, so the parts have to begin from
        // their baked values before anything else runs, or those additions would build up across
        // calls.
        RendererHelper.resetModelToDefaultPivots(this);
        // Supplies the stock head, arm and leg rotations; the right arm's values are kept and
        // blended with during an attack, while most others are overwritten below.
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        final float PI = (float) Math.PI;
        // guard and pretzel are clamped once here and reused by every arm below.
        float g = Mth.m_14036_(this.guard, 0.0F, 1.0F);
        float p = Mth.m_14036_(this.pretzel, 0.0F, 1.0F);
        // Attack swing phase; drives the sword strikes.
        float t = Mth.m_14036_(this.f_102608_, 0.0F, 1.0F);
        // s is 0 at the start and end of the swing and 1 halfway through (t 0.5), giving a single
        // rise and fall per attack.
        float s = Mth.m_14031_(t * PI);

        // -- LEGS: fixed stance width
        this.f_102813_.f_104200_ = -LEG_X;
        // Both legs are pinned 3.5 from the midline, matching their baked pivots, whatever x the
        // superclass set; mould later pushes outward from this x.
        this.f_102814_.f_104200_ = LEG_X;
        // Adding PI to the right side negates its cosine, so the two arms sway in opposite phase.
        float swingR = Mth.m_14089_(limbSwing * 0.6662F + PI) * limbSwingAmount * ARM_SWING;
        float swingL = Mth.m_14089_(limbSwing * 0.6662F) * limbSwingAmount * ARM_SWING;
        // Target pitch per arm: walk swing plus the rest pitch moved toward the guard pitch by g.
        float drawR = swingR + HOLD_ARM + (GUARD_ARM - HOLD_ARM) * g;
        float drawL = swingL + HOLD_ARM + (GUARD_ARM - HOLD_ARM) * g;
        // Right arm: blend from the held / guard pose toward the vanilla swing pose while attacking.
        this.f_102811_.f_104203_ = this.f_102811_.f_104203_ * s + drawR * (1.0F - s);
        // Yaw and roll use the same blend: at s 0 the right arm takes GUARD_YAW * g yaw and
        // HOLD_OUT * (1 - g) roll, and at s 1 (mid-swing) it keeps the superclass values exactly.
        this.f_102811_.f_104204_ = this.f_102811_.f_104204_ * s + GUARD_YAW * g * (1.0F - s);
        this.f_102811_.f_104205_ = this.f_102811_.f_104205_ * s + HOLD_OUT * (1.0F - g) * (1.0F - s);
        // Left arm: raised to guard, relaxed (mirrored) to the side.
        this.f_102812_.f_104203_ = drawL;
        // The left arm is never blended with s, so only the right arm follows the attack swing.
        this.f_102812_.f_104204_ = -GUARD_YAW * g;
        this.f_102812_.f_104205_ = -HOLD_OUT * (1.0F - g);

        // -- UPPER EXTRA ARMS: each strikes a beat after the previous one; the
        //    whole arm eases into the pretzel pose.
        float reach = Mth.m_14036_((t - STRIKE_LAG) / (1.0F - 4.0F * STRIKE_LAG), 0.0F, 1.0F);
        // reach maps t over 0.15..0.55 to 0..1. For example, t 0.35 gives (0.35 - 0.15) / 0.4 =
        // 0.5 and s1 = 1, so this arm takes the full -1.5 STRIKE on its pitch at that moment.
        float s1 = Mth.m_14031_(reach * PI);
        // The guard stance comes first: roll and pitch interpolate from the rest pose to the guard
        // pose by g, and the strike is then taken off the pitch.
        this.bArmR1.f_104205_ = UP1_Z + (GUARD_UP_Z - UP1_Z) * g;
        this.bArmR1.f_104203_ = UP1_X + (GUARD_UP_X - UP1_X) * g - STRIKE * s1;
        this.bArmR1.f_104204_ = 0.0F;
        // The elbow opens during the strike: at the peak its roll is 40% of its stance value (1 -
        // 0.6).
        this.bForeR1.f_104205_ = (EL1_Z + (GUARD_EL_Z - EL1_Z) * g) * (1.0F - 0.6F * s1);
        this.bSwordR1.f_104204_ = 0.0F;
        // The pretzel blend comes after the strike, so at p 1 it replaces guard and strike
        // entirely: the shoulder goes to PRETZEL_Z and PRETZEL_X, the elbow to 0, and the sword
        // yaw to pretzelSpin.
        this.bArmR1.f_104205_ = this.bArmR1.f_104205_ * (1.0F - p) + PRETZEL_Z * p;
        this.bArmR1.f_104203_ = this.bArmR1.f_104203_ * (1.0F - p) + PRETZEL_X * p;
        this.bForeR1.f_104205_ = this.bForeR1.f_104205_ * (1.0F - p);
        this.bSwordR1.f_104204_ = this.pretzelSpin * p;
        // arms shows the upper pair at 4 or more, and any nonzero pretzel shows it even below
        // that, so the pretzel pose can appear with fewer arms.
        this.bArmR1.f_104207_ = this.arms >= 4 || p > 0.0F;

        // Left: mirrored
        float reachL = Mth.m_14036_((t - 2.0F * STRIKE_LAG) / (1.0F - 4.0F * STRIKE_LAG), 0.0F, 1.0F);
        // Same as the right side but one lag later (window t 0.30..0.70), with the roll and sword
        // spin negated to mirror it.
        float sL = Mth.m_14031_(reachL * PI);
        this.bArmL1.f_104205_ = -(UP1_Z + (GUARD_UP_Z - UP1_Z) * g);
        this.bArmL1.f_104203_ = UP1_X + (GUARD_UP_X - UP1_X) * g - STRIKE * sL;
        this.bArmL1.f_104204_ = 0.0F;
        this.bForeL1.f_104205_ = -(EL1_Z + (GUARD_EL_Z - EL1_Z) * g) * (1.0F - 0.6F * sL);
        this.bSwordL1.f_104204_ = 0.0F;
        this.bArmL1.f_104205_ = this.bArmL1.f_104205_ * (1.0F - p) + (-PRETZEL_Z) * p;
        this.bArmL1.f_104203_ = this.bArmL1.f_104203_ * (1.0F - p) + PRETZEL_X * p;
        this.bForeL1.f_104205_ = this.bForeL1.f_104205_ * (1.0F - p);
        // The opposite spin sign from the right sword makes the two swords turn mirror-wise.
        this.bSwordL1.f_104204_ = -this.pretzelSpin * p;
        this.bArmL1.f_104207_ = this.arms >= 4 || p > 0.0F;

        // -- LOWER EXTRA ARMS: only shown with six arms.
        float reach3 = Mth.m_14036_((t - 3.0F * STRIKE_LAG) / (1.0F - 4.0F * STRIKE_LAG), 0.0F, 1.0F);
        // The third and fourth strikes (windows 0.45..0.85 and 0.60..1.00) start from the UP2_
        // rest values; pretzel neither poses nor shows this pair.
        float s3 = Mth.m_14031_(reach3 * PI);
        this.bArmR2.f_104205_ = UP2_Z + (GUARD_UP_Z - UP2_Z) * g;
        this.bArmR2.f_104203_ = UP2_X + (GUARD_UP_X - UP2_X) * g - STRIKE * s3;
        this.bArmR2.f_104204_ = 0.0F;
        this.bForeR2.f_104205_ = (EL2_Z + (GUARD_EL_Z - EL2_Z) * g) * (1.0F - 0.6F * s3);
        this.bSwordR2.f_104204_ = 0.0F;
        // Visible only at 6 or more arms, whatever the pretzel amount.
        this.bArmR2.f_104207_ = this.arms >= 6;
        float reach4 = Mth.m_14036_((t - 4.0F * STRIKE_LAG) / (1.0F - 4.0F * STRIKE_LAG), 0.0F, 1.0F);
        float s4 = Mth.m_14031_(reach4 * PI);
        this.bArmL2.f_104205_ = -(UP2_Z + (GUARD_UP_Z - UP2_Z) * g);
        this.bArmL2.f_104203_ = UP2_X + (GUARD_UP_X - UP2_X) * g - STRIKE * s4;
        this.bArmL2.f_104204_ = 0.0F;
        this.bForeL2.f_104205_ = -(EL2_Z + (GUARD_EL_Z - EL2_Z) * g) * (1.0F - 0.6F * s4);
        this.bSwordL2.f_104204_ = 0.0F;
        this.bArmL2.f_104207_ = this.arms >= 6;

        // -- GROW: the newly visible arms bloom from a curled bud at their socket
        //    out to full length, scaled about the shoulder pivot.
        float gr = Mth.m_14036_(this.grow, 0.0F, 1.0F);
        // Runs after visibility is set and never changes it, so it only alters how an arm looks
        // once shown. With grow 0.5 the selected pair gets 0.8 extra pitch and scale 0.6.
        if (this.growing == 4) { unfold(this.bArmR1, gr); unfold(this.bArmL1, gr); }
        else { unfold(this.bArmR2, gr); unfold(this.bArmL2, gr); }

        // -- FORM: legs, body, arms and finally the head each take shape in turn
        //    as form rises from 0 to 1.
        float f = Mth.m_14036_(this.form, 0.0F, 1.0F);
        // Each part has its own window of form: right leg 0-0.35, left leg 0.05-0.40, body
        // 0.25-0.62, right arm 0.45-0.80, left arm 0.50-0.85, head 0.65-1.0. At form 0.5 the legs
        // are settled, the body's smoothstep is about 0.75, and the left arm and head are still
        // hidden.
        mould(this.f_102813_, f / 0.35F, 1.0F, 0.0F);                     // right leg
        mould(this.f_102814_, (f - 0.05F) / 0.35F, -1.0F, 0.0F);          // left leg
        // The extra arms, beard and panels get no mould call of their own; as body children they
        // move, scale and hide with the body.
        mould(this.f_102810_, (f - 0.25F) / 0.37F, -1.0F, 0.0F);          // body
        mould(this.f_102811_, (f - 0.45F) / 0.35F, 1.0F, 0.0F);           // right arm
        mould(this.f_102812_, (f - 0.5F) / 0.35F, -1.0F, 0.0F);           // left arm
        // Only the head passes a nonzero droop, lifting it further than the other parts while it
        // forms.
        mould(this.f_102808_, (f - 0.65F) / 0.35F, 1.0F, 6.0F);           // head
    }

    /** Parts bud small and curled at their socket and bloom outward to full size. */
    private void unfold(net.minecraft.client.model.geom.ModelPart part, float p) {
        // Smoothstep of p: 0 at 0, 0.5 at 0.5 and 1 at 1, with zero slope at both ends, so the
        // bloom starts and stops gently.
        float gg = p * p * (3.0F - 2.0F * p); // smoothstep ease in/out
        // Adds to the pitch already set during this call, so it must run after the arm poses
        // above; at p 0 the bud is pitched a further 1.6 radians.
        part.f_104203_ += 1.6F * (1.0F - gg); // curled bud
        // Uniform scale from 0.2 to 1; at p 1 the part is exactly full size.
        part.f_233553_ = 0.2F + 0.8F * gg;
        part.f_233554_ = 0.2F + 0.8F * gg;
        part.f_233555_ = 0.2F + 0.8F * gg;
    }

    /**
     * Per-part mould-up: at 0 the part is hidden; as {@code f} rises it settles
     * from a shrunken, displaced, twisted pose into its normal pose at 1.
     */
    private void mould(net.minecraft.client.model.geom.ModelPart part, float f, float side, float headDroop) {
        // Clamping here lets callers pass raw window values such as (form - 0.65) / 0.35, which
        // are negative early and above 1 late.
        f = Mth.m_14036_(f, 0.0F, 1.0F);
        float g = f * f * (3.0F - 2.0F * f); // smoothstep
        float m = 1.0F - g;                  // 1 = dissolved, 0 = settled
        // At m 0.5 bloom is about 0.354, so the displacement fades faster than the twist, which
        // uses m directly.
        float bloom = m * Mth.m_14116_(m);   // m^1.5 -> resolves fast
        // Set on every call, true or false; g is 0 only when the clamped f is 0, so a part shows
        // as soon as its window opens.
        part.f_104207_ = g > 0.0F;               // un-hide once it has any material
        // Multiplies the current x by 1 + 1.2 * bloom, so a part on the midline (x 0, such as head
        // and body) is not pushed, while the right leg at -3.5 sits at -7.7 when fully dissolved.
        part.f_104200_ += part.f_104200_ * 1.2F * bloom; // pushed outward from the midline
        // Subtracting lifts the part: when fully dissolved, legs, body and arms rise 5 and the
        // head 5 + 6 = 11.
        part.f_104201_ -= (5.0F + headDroop) * bloom; // raised; the head further
        part.f_104202_ += 10.0F * bloom;   // pushed back
        // The twist scales with m rather than bloom, so it lingers after the displacement has
        // faded; when fully dissolved the yaw is offset by 2.4 radians, signed by side.
        part.f_104204_ += 2.4F * side * m;   // twist in
        // Shrunken while forming, full size once settled.
        part.f_233553_ = 0.55F + 0.45F * g;
        // At f 0 every axis is scaled to 0.55 and at 1 exactly to 1, so a settled part renders at
        // normal size.
        part.f_233554_ = 0.55F + 0.45F * g;
        part.f_233555_ = 0.55F + 0.45F * g;
    }

    /**
     * Draws the six top-level parts; every decoration, pad, sword and extra arm is drawn through
     * its parent, and the hat part is not drawn.
     */
    @Override
    public void m_7695_(PoseStack pStack, VertexConsumer pVC, int pPackedLight, int pPackedOverlay, float pRed, float pGreen, float pBlue, float pAlpha) {
        this.f_102808_.m_104306_(pStack, pVC, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha); // head
        this.f_102810_.m_104306_(pStack, pVC, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha); // body
        this.f_102811_.m_104306_(pStack, pVC, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha); // right arm
        this.f_102812_.m_104306_(pStack, pVC, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha); // left arm
        this.f_102813_.m_104306_(pStack, pVC, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha); // right leg
        this.f_102814_.m_104306_(pStack, pVC, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha); // left leg
    }

    /**
     * Draws one main arm for the first-person view and returns whether it drew anything. It
     * rewrites that arm's pivot and its sword's rotation, draws, and then restores those six saved
     * values.
     */
    public boolean renderFirstPersonArm(PoseStack stack, VertexConsumer buf, int packedLight,
                                        int packedOverlay, float r, float g, float b, float a,
                                        HumanoidArm side, boolean hidden) {
        // Returns false without touching any part when hidden is set.
        if (hidden) return false;
        // Refresh the pretzel state for the local player before drawing.
        if (Minecraft.m_91087_().f_91074_ != null) {
            // Skipped when there is no local player; the pretzel fields are then read below as
            // they stand.
            BisuArmourMorphInfo.pretzel(this, Minecraft.m_91087_().f_91074_,
                    Minecraft.m_91087_().m_91296_());
        }

        // Any side other than RIGHT selects the left arm, pad and sword.
        boolean right = side == HumanoidArm.RIGHT;
        ModelPart arm = right ? this.f_102811_ : this.f_102812_;
        ModelPart padPlate = right ? this.rPad : this.lPad;
        ModelPart sword = right ? this.rSword : this.lSword;

        // Saves the arm's three offsets and the sword's three rotations in that order; indices 0-2
        // and 3-5 are restored at the end.
        float[] s = {arm.f_104200_, arm.f_104201_, arm.f_104202_,
                sword.f_104203_, sword.f_104204_, sword.f_104205_};

        // Reset the arm to its shoulder position and tilt the sword for the first-person view.
        arm.f_104200_ = right ? -5.0F : 5.0F;
        // The shoulder pivot of the baked arm poses: x -5 or 5, y 2, z 0.
        arm.f_104201_ = 2.0F;
        arm.f_104202_ = 0.0F;
        sword.f_104203_ = FP_SWORD;
        sword.f_104204_ = 0.0F;
        sword.f_104205_ = 0.0F;
        // The shoulder pad would block the view, so hide it.
        padPlate.f_104207_ = false;
        // Pitch and roll are zeroed so the arm is drawn straight; the yaw mirrors the extra
        // swords' spin, full pretzelSpin at pretzel 1 and negated for the left arm.
        arm.f_104203_ = 0.0F;
        arm.f_104204_ = (right ? 1.0F : -1.0F) * this.pretzelSpin * Mth.m_14036_(this.pretzel, 0.0F, 1.0F);
        arm.f_104205_ = 0.0F;
        // Draws the arm with its remaining children, sword and guard, while the pad is hidden.
        arm.m_104306_(stack, buf, packedLight, packedOverlay, r, g, b, a);
        // The pad is made visible again straight after drawing, so later third-person renders
        // still include it.
        padPlate.f_104207_ = true;

        arm.f_104200_ = s[0]; arm.f_104201_ = s[1]; arm.f_104202_ = s[2];
        sword.f_104203_ = s[3]; sword.f_104204_ = s[4]; sword.f_104205_ = s[5];
        return true;
    }
}

/*
 * Defines and animates a humanoid model whose "body" part carries a layered trunk, side plates and
 * seven six-segment necks, each ending in an identical jawed, horned head, with a smaller neck and
 * head on each arm. createBodyLayer builds the part tree; once super(part) returns, the field
 * initializers fetch each part by the same names. Each m_6973_ call saves the entity, calls
 * super.m_6973_, then drives every neck through poseNeck and bend. Its inputs are look angles,
 * time, swing, the heads count and four public per-neck arrays. m_7695_ draws and coats using the
 * saved entity. renderGraftOn draws one widened arm, and m_6973_ later restores those widths.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.HandGraft;

import javax.annotation.Nullable;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.inomissing.morphs.hebihebiorochi.HebiHebiOrochiHeavyMorphInfo;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;

/**
 * HandGraft brings in the first-person hooks at the end of the class. All pose state lives on the
 * instance: heads, the four arrays, renderedEntity and every ModelPart field. One instance used
 * for several entities therefore holds whatever the latest m_6973_ or renderGraftOn call left in
 * it.
 */
public class HebiHebiOrochiHeavyModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft {
    /**
     * Public static key built from namespace "inomissing", path "hebi_hebi_orochi_heavy" and layer
     * "main", so it can be referenced without an instance of the model.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "hebi_hebi_orochi_heavy"), "main");

    /**
     * Float value of PI. m_6973_ writes the same 3.1415927F literal when it scales each head's
     * delayed swing value.
     */
    private static final float PI = 3.1415927F;
    /**
     * Equals PI / 180 to float precision (3.1415927 / 180 ≈ 0.017453292). m_6973_ multiplies
     * netHeadYaw and headPitch by this same literal before passing them to m_14036_.
     */
    private static final float DEG = 0.017453292F;
    /**
     * Size of each head's time-based yaw term. m_6973_ multiplies m_14031_(time × f + φ) by the
     * literal 0.04 for every neck.
     */
    private static final float IDLE_YAW = 0.04F;
    /**
     * Size of the time-based pitch term, the 0.035 factor on m_14031_(time × 0.8f + φ + 1) in
     * every neck pitch.
     */
    private static final float IDLE_PITCH = 0.035F;
    /**
     * Size of the head nod, the 0.07 factor on m_14031_(time × 1.3f + φ + 2) that poseNeck adds to
     * each head's first angle.
     */
    private static final float IDLE_NOD = 0.07F;
    /**
     * Share of the look yaw that every neck receives: 0.2 × yaw. A yaw of 1.2 therefore adds 0.24
     * to each neck root's yaw.
     */
    private static final float LOOK_YAW = 0.2F;
    /**
     * Share of the look pitch given to every neck: 0.15 × pitch, so a pitch of 1.0 adds 0.15.
     */
    private static final float LOOK_PITCH = 0.15F;
    /**
     * Pitch added per unit of reach: 0.30 × r. A neckReach[k] of 1 tips neck k by 0.3 on top of
     * its other terms.
     */
    private static final float REACH_PITCH = 0.3F;
    /**
     * Sideways share of reach. Necks 1, 3 and 5 add 0.15 × r to their yaw and necks 2, 4 and 6
     * subtract it. Neck 7 has no reach yaw term, so reach only pitches it.
     */
    private static final float REACH_YAW = 0.15F;
    /**
     * Step between the heads' swing phases. Head k subtracts (k − 1) × 0.06 from swing × 1.4,
     * which gives offsets 0, 0.06, 0.12 … 0.36 for heads 1 to 7.
     */
    private static final float STRIKE_DELAY = 0.06F;
    /**
     * Closed jaw angle. It matches the 0.4189 first angle authored on every jaw in createBodyLayer
     * and the constant term of each jaw value in m_6973_. A jaw input of 0 with no swing therefore
     * leaves the jaw at its layer pose.
     */
    private static final float JAW_REST = 0.4189F;
    /**
     * Widest jaw angle. 0.4189 + 0.73109996 = 1.15, so the factor in m_6973_ equals JAW_OPEN −
     * JAW_REST, and a jaw input of 1 lands exactly here.
     */
    private static final float JAW_OPEN = 1.15F;
    private static final float ARM_OUT = 1.75F;
    /**
     * Upper-arm width factor for the first-person graft. renderGraftOn passes the same 1.4154 to
     * armWidth, where m_6973_ passes 1.0.
     */
    private static final float FP_UPPER = 1.4154F;
    /**
     * Forearm width factor for the graft, the 1.6727 handed to armWidth by renderGraftOn.
     */
    private static final float FP_FORE = 1.6727F;
    /**
     * Hand width factor for the graft, the 1.84 handed to armWidth by renderGraftOn.
     */
    private static final float FP_HAND = 1.84F;
    /**
     * Public factor of 1.35, the same value as PAW_SIZE, which posePlayer writes into f_233553_ of
     * a model's f_102810_.
     */
    public static final float TORSO_WIDTH = 1.35F;

    /**
     * Head count read by m_6973_ and renderGraftOn. Neck k's f_104207_ is set to heads > k, and
     * the arm necks get heads > 1 during a graft. The default 8 sets all seven body necks true.
     * Values above 8 change nothing further, and 1 or below sets every neck false.
     */
    public int heads = 8;
    /**
     * Per-neck inputs indexed 1 to 7 by neck number; this class only reads them. neckYaw and
     * neckPitch are added to the neck root unchanged. neckReach and jaw first pass through
     * m_14036_ with bounds 0 and 1. The length stays 8 whatever heads is, because only indices 1
     * to 7 are read.
     */
    public final float[] neckYaw = new float[8], neckPitch = new float[8],
            neckReach = new float[8], jaw = new float[8];
    /**
     * Entity from the latest m_6973_ call, used by m_7695_ to pick and coat the main arm. It is
     * null until the first m_6973_ and is never cleared, so a draw without a fresh pose uses the
     * entity posed before.
     */
    @Nullable private LivingEntity renderedEntity;

    /**
     * Part fields initialize in textual order after super(part) returns. Each string must equal a
     * name given under the same parent in createBodyLayer. A field whose parent is another field,
     * such as bTrunkC0 below, must be declared after that parent.
     */
    private final ModelPart bTrunk = f_102810_.m_171324_("bTrunk");
    /**
     * The five ridge cubes of bTrunk. Nothing in the class writes them, so they move only with
     * bTrunk and f_102810_.
     */
    private final ModelPart bTrunkC0 = bTrunk.m_171324_("bTrunkC0");
    private final ModelPart bTrunkC1 = bTrunk.m_171324_("bTrunkC1");
    private final ModelPart bTrunkC2 = bTrunk.m_171324_("bTrunkC2");
    private final ModelPart bTrunkC3 = bTrunk.m_171324_("bTrunkC3");
    private final ModelPart bTrunkC4 = bTrunk.m_171324_("bTrunkC4");
    /**
     * bPlates is a sibling of bTrunk under f_102810_, not its child; this class poses neither of
     * them.
     */
    private final ModelPart bPlates = f_102810_.m_171324_("bPlates");
    /**
     * Root of the first neck chain: neck1 → s0 → s1 … s5 → head1 → h1Jaw, with each segment's
     * crest cube hanging off it. poseNeck writes neck1's yaw and pitch, bends s1..s5, adds a nod
     * to head1 and sets h1Jaw. The remaining parts here only ride along.
     */
    private final ModelPart neck1 = f_102810_.m_171324_("neck1");
    private final ModelPart neck1s0 = neck1.m_171324_("neck1s0");
    /**
     * Each crest cube is a child of its own segment, not of the next one, so bending a segment
     * carries its crest with it.
     */
    private final ModelPart neck1s0c = neck1s0.m_171324_("neck1s0c");
    private final ModelPart neck1s1 = neck1s0.m_171324_("neck1s1");
    private final ModelPart neck1s1c = neck1s1.m_171324_("neck1s1c");
    private final ModelPart neck1s2 = neck1s1.m_171324_("neck1s2");
    private final ModelPart neck1s2c = neck1s2.m_171324_("neck1s2c");
    private final ModelPart neck1s3 = neck1s2.m_171324_("neck1s3");
    private final ModelPart neck1s3c = neck1s3.m_171324_("neck1s3c");
    private final ModelPart neck1s4 = neck1s3.m_171324_("neck1s4");
    private final ModelPart neck1s4c = neck1s4.m_171324_("neck1s4c");
    private final ModelPart neck1s5 = neck1s4.m_171324_("neck1s5");
    private final ModelPart neck1s5c = neck1s5.m_171324_("neck1s5c");
    /**
     * head1 hangs off neck1s5. poseNeck adds the nod to its first angle, which starts from the
     * 0.7466 authored in createBodyLayer.
     */
    private final ModelPart head1 = neck1s5.m_171324_("head1");
    /**
     * The jaw whose first angle poseNeck overwrites each call. Tongue and barbs are its children,
     * so they open with it.
     */
    private final ModelPart h1Jaw = head1.m_171324_("h1Jaw");
    /**
     * The tongue base hangs from the jaw and the tongue tip from the base. No code here writes
     * either, so both follow h1Jaw's angle.
     */
    private final ModelPart h1Tongue = h1Jaw.m_171324_("h1Tongue");
    private final ModelPart h1Tongue2 = h1Tongue.m_171324_("h1Tongue2");
    /**
     * Barb parts hang from the jaw as well, so they swing with it when the jaw opens.
     */
    private final ModelPart h1BarbR = h1Jaw.m_171324_("h1BarbR");
    private final ModelPart h1BarbL = h1Jaw.m_171324_("h1BarbL");
    /**
     * Brows, horns, ears and crest cubes hang directly from head1 and move only with the head and
     * its nod.
     */
    private final ModelPart h1BrowR = head1.m_171324_("h1BrowR");
    private final ModelPart h1BrowL = head1.m_171324_("h1BrowL");
    private final ModelPart h1HornR = head1.m_171324_("h1HornR");
    /**
     * Horn tips are children of their horn bases, so any change to a base angle carries its tip.
     */
    private final ModelPart h1HornR2 = h1HornR.m_171324_("h1HornR2");
    private final ModelPart h1EarR = head1.m_171324_("h1EarR");
    private final ModelPart h1HornL = head1.m_171324_("h1HornL");
    private final ModelPart h1HornL2 = h1HornL.m_171324_("h1HornL2");
    private final ModelPart h1EarL = head1.m_171324_("h1EarL");
    private final ModelPart h1Crest0 = head1.m_171324_("h1Crest0");
    private final ModelPart h1Crest1 = head1.m_171324_("h1Crest1");
    /**
     * Second chain, built like the first with the digit 2. m_6973_ passes its parts to poseNeck in
     * the same slot order: root, s0..s5, head, jaw. Every slot is a ModelPart, so a mix-up would
     * still compile and would pose the wrong part.
     */
    private final ModelPart neck2 = f_102810_.m_171324_("neck2");
    private final ModelPart neck2s0 = neck2.m_171324_("neck2s0");
    private final ModelPart neck2s0c = neck2s0.m_171324_("neck2s0c");
    private final ModelPart neck2s1 = neck2s0.m_171324_("neck2s1");
    private final ModelPart neck2s1c = neck2s1.m_171324_("neck2s1c");
    private final ModelPart neck2s2 = neck2s1.m_171324_("neck2s2");
    private final ModelPart neck2s2c = neck2s2.m_171324_("neck2s2c");
    private final ModelPart neck2s3 = neck2s2.m_171324_("neck2s3");
    private final ModelPart neck2s3c = neck2s3.m_171324_("neck2s3c");
    private final ModelPart neck2s4 = neck2s3.m_171324_("neck2s4");
    private final ModelPart neck2s4c = neck2s4.m_171324_("neck2s4c");
    private final ModelPart neck2s5 = neck2s4.m_171324_("neck2s5");
    private final ModelPart neck2s5c = neck2s5.m_171324_("neck2s5c");
    private final ModelPart head2 = neck2s5.m_171324_("head2");
    private final ModelPart h2Jaw = head2.m_171324_("h2Jaw");
    private final ModelPart h2Tongue = h2Jaw.m_171324_("h2Tongue");
    private final ModelPart h2Tongue2 = h2Tongue.m_171324_("h2Tongue2");
    private final ModelPart h2BarbR = h2Jaw.m_171324_("h2BarbR");
    private final ModelPart h2BarbL = h2Jaw.m_171324_("h2BarbL");
    private final ModelPart h2BrowR = head2.m_171324_("h2BrowR");
    private final ModelPart h2BrowL = head2.m_171324_("h2BrowL");
    private final ModelPart h2HornR = head2.m_171324_("h2HornR");
    private final ModelPart h2HornR2 = h2HornR.m_171324_("h2HornR2");
    private final ModelPart h2EarR = head2.m_171324_("h2EarR");
    private final ModelPart h2HornL = head2.m_171324_("h2HornL");
    private final ModelPart h2HornL2 = h2HornL.m_171324_("h2HornL2");
    private final ModelPart h2EarL = head2.m_171324_("h2EarL");
    private final ModelPart h2Crest0 = head2.m_171324_("h2Crest0");
    private final ModelPart h2Crest1 = head2.m_171324_("h2Crest1");
    /**
     * Third chain. Its root's PartPose values (2, 1, 6) have a smaller first value and a larger
     * third value than neck1's (3, 3, 5).
     */
    private final ModelPart neck3 = f_102810_.m_171324_("neck3");
    private final ModelPart neck3s0 = neck3.m_171324_("neck3s0");
    private final ModelPart neck3s0c = neck3s0.m_171324_("neck3s0c");
    private final ModelPart neck3s1 = neck3s0.m_171324_("neck3s1");
    private final ModelPart neck3s1c = neck3s1.m_171324_("neck3s1c");
    private final ModelPart neck3s2 = neck3s1.m_171324_("neck3s2");
    private final ModelPart neck3s2c = neck3s2.m_171324_("neck3s2c");
    private final ModelPart neck3s3 = neck3s2.m_171324_("neck3s3");
    private final ModelPart neck3s3c = neck3s3.m_171324_("neck3s3c");
    private final ModelPart neck3s4 = neck3s3.m_171324_("neck3s4");
    private final ModelPart neck3s4c = neck3s4.m_171324_("neck3s4c");
    private final ModelPart neck3s5 = neck3s4.m_171324_("neck3s5");
    private final ModelPart neck3s5c = neck3s5.m_171324_("neck3s5c");
    private final ModelPart head3 = neck3s5.m_171324_("head3");
    private final ModelPart h3Jaw = head3.m_171324_("h3Jaw");
    private final ModelPart h3Tongue = h3Jaw.m_171324_("h3Tongue");
    private final ModelPart h3Tongue2 = h3Tongue.m_171324_("h3Tongue2");
    private final ModelPart h3BarbR = h3Jaw.m_171324_("h3BarbR");
    private final ModelPart h3BarbL = h3Jaw.m_171324_("h3BarbL");
    private final ModelPart h3BrowR = head3.m_171324_("h3BrowR");
    private final ModelPart h3BrowL = head3.m_171324_("h3BrowL");
    private final ModelPart h3HornR = head3.m_171324_("h3HornR");
    private final ModelPart h3HornR2 = h3HornR.m_171324_("h3HornR2");
    private final ModelPart h3EarR = head3.m_171324_("h3EarR");
    private final ModelPart h3HornL = head3.m_171324_("h3HornL");
    private final ModelPart h3HornL2 = h3HornL.m_171324_("h3HornL2");
    private final ModelPart h3EarL = head3.m_171324_("h3EarL");
    private final ModelPart h3Crest0 = head3.m_171324_("h3Crest0");
    private final ModelPart h3Crest1 = head3.m_171324_("h3Crest1");
    /**
     * Fourth chain, paired with the third by the sign of its root's first value (−2, 1, 6). In
     * m_6973_ it takes the negative swing and reach yaw terms.
     */
    private final ModelPart neck4 = f_102810_.m_171324_("neck4");
    private final ModelPart neck4s0 = neck4.m_171324_("neck4s0");
    private final ModelPart neck4s0c = neck4s0.m_171324_("neck4s0c");
    private final ModelPart neck4s1 = neck4s0.m_171324_("neck4s1");
    private final ModelPart neck4s1c = neck4s1.m_171324_("neck4s1c");
    private final ModelPart neck4s2 = neck4s1.m_171324_("neck4s2");
    private final ModelPart neck4s2c = neck4s2.m_171324_("neck4s2c");
    private final ModelPart neck4s3 = neck4s2.m_171324_("neck4s3");
    private final ModelPart neck4s3c = neck4s3.m_171324_("neck4s3c");
    private final ModelPart neck4s4 = neck4s3.m_171324_("neck4s4");
    private final ModelPart neck4s4c = neck4s4.m_171324_("neck4s4c");
    private final ModelPart neck4s5 = neck4s4.m_171324_("neck4s5");
    private final ModelPart neck4s5c = neck4s5.m_171324_("neck4s5c");
    private final ModelPart head4 = neck4s5.m_171324_("head4");
    private final ModelPart h4Jaw = head4.m_171324_("h4Jaw");
    private final ModelPart h4Tongue = h4Jaw.m_171324_("h4Tongue");
    private final ModelPart h4Tongue2 = h4Tongue.m_171324_("h4Tongue2");
    private final ModelPart h4BarbR = h4Jaw.m_171324_("h4BarbR");
    private final ModelPart h4BarbL = h4Jaw.m_171324_("h4BarbL");
    private final ModelPart h4BrowR = head4.m_171324_("h4BrowR");
    private final ModelPart h4BrowL = head4.m_171324_("h4BrowL");
    private final ModelPart h4HornR = head4.m_171324_("h4HornR");
    private final ModelPart h4HornR2 = h4HornR.m_171324_("h4HornR2");
    private final ModelPart h4EarR = head4.m_171324_("h4EarR");
    private final ModelPart h4HornL = head4.m_171324_("h4HornL");
    private final ModelPart h4HornL2 = h4HornL.m_171324_("h4HornL2");
    private final ModelPart h4EarL = head4.m_171324_("h4EarL");
    private final ModelPart h4Crest0 = head4.m_171324_("h4Crest0");
    private final ModelPart h4Crest1 = head4.m_171324_("h4Crest1");
    /**
     * Fifth chain, root (1.5, 0.5, 7.5). In m_6973_ its swing yaw weight drops to 0.05 and its
     * swing pitch weight rises to 0.35.
     */
    private final ModelPart neck5 = f_102810_.m_171324_("neck5");
    private final ModelPart neck5s0 = neck5.m_171324_("neck5s0");
    private final ModelPart neck5s0c = neck5s0.m_171324_("neck5s0c");
    private final ModelPart neck5s1 = neck5s0.m_171324_("neck5s1");
    private final ModelPart neck5s1c = neck5s1.m_171324_("neck5s1c");
    private final ModelPart neck5s2 = neck5s1.m_171324_("neck5s2");
    private final ModelPart neck5s2c = neck5s2.m_171324_("neck5s2c");
    private final ModelPart neck5s3 = neck5s2.m_171324_("neck5s3");
    private final ModelPart neck5s3c = neck5s3.m_171324_("neck5s3c");
    private final ModelPart neck5s4 = neck5s3.m_171324_("neck5s4");
    private final ModelPart neck5s4c = neck5s4.m_171324_("neck5s4c");
    private final ModelPart neck5s5 = neck5s4.m_171324_("neck5s5");
    private final ModelPart neck5s5c = neck5s5.m_171324_("neck5s5c");
    private final ModelPart head5 = neck5s5.m_171324_("head5");
    private final ModelPart h5Jaw = head5.m_171324_("h5Jaw");
    private final ModelPart h5Tongue = h5Jaw.m_171324_("h5Tongue");
    private final ModelPart h5Tongue2 = h5Tongue.m_171324_("h5Tongue2");
    private final ModelPart h5BarbR = h5Jaw.m_171324_("h5BarbR");
    private final ModelPart h5BarbL = h5Jaw.m_171324_("h5BarbL");
    private final ModelPart h5BrowR = head5.m_171324_("h5BrowR");
    private final ModelPart h5BrowL = head5.m_171324_("h5BrowL");
    private final ModelPart h5HornR = head5.m_171324_("h5HornR");
    private final ModelPart h5HornR2 = h5HornR.m_171324_("h5HornR2");
    private final ModelPart h5EarR = head5.m_171324_("h5EarR");
    private final ModelPart h5HornL = head5.m_171324_("h5HornL");
    private final ModelPart h5HornL2 = h5HornL.m_171324_("h5HornL2");
    private final ModelPart h5EarL = head5.m_171324_("h5EarL");
    private final ModelPart h5Crest0 = head5.m_171324_("h5Crest0");
    private final ModelPart h5Crest1 = head5.m_171324_("h5Crest1");
    /**
     * Sixth chain, root (−1.5, 0.5, 7.5), paired with the fifth with its yaw signs flipped.
     */
    private final ModelPart neck6 = f_102810_.m_171324_("neck6");
    private final ModelPart neck6s0 = neck6.m_171324_("neck6s0");
    private final ModelPart neck6s0c = neck6s0.m_171324_("neck6s0c");
    private final ModelPart neck6s1 = neck6s0.m_171324_("neck6s1");
    private final ModelPart neck6s1c = neck6s1.m_171324_("neck6s1c");
    private final ModelPart neck6s2 = neck6s1.m_171324_("neck6s2");
    private final ModelPart neck6s2c = neck6s2.m_171324_("neck6s2c");
    private final ModelPart neck6s3 = neck6s2.m_171324_("neck6s3");
    private final ModelPart neck6s3c = neck6s3.m_171324_("neck6s3c");
    private final ModelPart neck6s4 = neck6s3.m_171324_("neck6s4");
    private final ModelPart neck6s4c = neck6s4.m_171324_("neck6s4c");
    private final ModelPart neck6s5 = neck6s4.m_171324_("neck6s5");
    private final ModelPart neck6s5c = neck6s5.m_171324_("neck6s5c");
    private final ModelPart head6 = neck6s5.m_171324_("head6");
    private final ModelPart h6Jaw = head6.m_171324_("h6Jaw");
    private final ModelPart h6Tongue = h6Jaw.m_171324_("h6Tongue");
    private final ModelPart h6Tongue2 = h6Tongue.m_171324_("h6Tongue2");
    private final ModelPart h6BarbR = h6Jaw.m_171324_("h6BarbR");
    private final ModelPart h6BarbL = h6Jaw.m_171324_("h6BarbL");
    private final ModelPart h6BrowR = head6.m_171324_("h6BrowR");
    private final ModelPart h6BrowL = head6.m_171324_("h6BrowL");
    private final ModelPart h6HornR = head6.m_171324_("h6HornR");
    private final ModelPart h6HornR2 = h6HornR.m_171324_("h6HornR2");
    private final ModelPart h6EarR = head6.m_171324_("h6EarR");
    private final ModelPart h6HornL = head6.m_171324_("h6HornL");
    private final ModelPart h6HornL2 = h6HornL.m_171324_("h6HornL2");
    private final ModelPart h6EarL = head6.m_171324_("h6EarL");
    private final ModelPart h6Crest0 = head6.m_171324_("h6Crest0");
    private final ModelPart h6Crest1 = head6.m_171324_("h6Crest1");
    /**
     * Seventh chain, the only one rooted at first value 0 (0, 0, 8). Its yaw has no swing or reach
     * term, and its swing pitch weight is the largest, 0.40.
     */
    private final ModelPart neck7 = f_102810_.m_171324_("neck7");
    private final ModelPart neck7s0 = neck7.m_171324_("neck7s0");
    private final ModelPart neck7s0c = neck7s0.m_171324_("neck7s0c");
    private final ModelPart neck7s1 = neck7s0.m_171324_("neck7s1");
    private final ModelPart neck7s1c = neck7s1.m_171324_("neck7s1c");
    private final ModelPart neck7s2 = neck7s1.m_171324_("neck7s2");
    private final ModelPart neck7s2c = neck7s2.m_171324_("neck7s2c");
    private final ModelPart neck7s3 = neck7s2.m_171324_("neck7s3");
    private final ModelPart neck7s3c = neck7s3.m_171324_("neck7s3c");
    private final ModelPart neck7s4 = neck7s3.m_171324_("neck7s4");
    private final ModelPart neck7s4c = neck7s4.m_171324_("neck7s4c");
    private final ModelPart neck7s5 = neck7s4.m_171324_("neck7s5");
    private final ModelPart neck7s5c = neck7s5.m_171324_("neck7s5c");
    private final ModelPart head7 = neck7s5.m_171324_("head7");
    private final ModelPart h7Jaw = head7.m_171324_("h7Jaw");
    private final ModelPart h7Tongue = h7Jaw.m_171324_("h7Tongue");
    private final ModelPart h7Tongue2 = h7Tongue.m_171324_("h7Tongue2");
    private final ModelPart h7BarbR = h7Jaw.m_171324_("h7BarbR");
    private final ModelPart h7BarbL = h7Jaw.m_171324_("h7BarbL");
    private final ModelPart h7BrowR = head7.m_171324_("h7BrowR");
    private final ModelPart h7BrowL = head7.m_171324_("h7BrowL");
    private final ModelPart h7HornR = head7.m_171324_("h7HornR");
    private final ModelPart h7HornR2 = h7HornR.m_171324_("h7HornR2");
    private final ModelPart h7EarR = head7.m_171324_("h7EarR");
    private final ModelPart h7HornL = head7.m_171324_("h7HornL");
    private final ModelPart h7HornL2 = h7HornL.m_171324_("h7HornL2");
    private final ModelPart h7EarL = head7.m_171324_("h7EarL");
    private final ModelPart h7Crest0 = head7.m_171324_("h7Crest0");
    private final ModelPart h7Crest1 = head7.m_171324_("h7Crest1");

    /**
     * Right-arm detail parts. rAUpper, rAFore and rAHand are all direct children of f_102811_
     * rather than a chain, so they share the arm's single pose. armWidth writes two fields on each
     * of them.
     */
    private final ModelPart rAUpper = f_102811_.m_171324_("rAUpper");
    private final ModelPart rAFore = f_102811_.m_171324_("rAFore");
    /**
     * Three small cubes along the forearm, children of rAFore, so they follow its width changes.
     */
    private final ModelPart rAC0 = rAFore.m_171324_("rAC0");
    private final ModelPart rAC1 = rAFore.m_171324_("rAC1");
    private final ModelPart rAC2 = rAFore.m_171324_("rAC2");
    /**
     * The hand holds four fingers and a thumb, each with a tip child. Nothing in the class poses
     * them, so they keep the curl authored in createBodyLayer.
     */
    private final ModelPart rAHand = this.f_102811_.m_171324_("rAHand");
    private final ModelPart rAF0 = rAHand.m_171324_("rAF0");
    private final ModelPart rAF0c = rAF0.m_171324_("rAF0c");
    private final ModelPart rAF1 = rAHand.m_171324_("rAF1");
    private final ModelPart rAF1c = rAF1.m_171324_("rAF1c");
    private final ModelPart rAF2 = rAHand.m_171324_("rAF2");
    private final ModelPart rAF2c = rAF2.m_171324_("rAF2c");
    private final ModelPart rAF3 = rAHand.m_171324_("rAF3");
    private final ModelPart rAF3c = rAF3.m_171324_("rAF3c");
    private final ModelPart rATh = rAHand.m_171324_("rATh");
    private final ModelPart rAThc = rATh.m_171324_("rAThc");

    /**
     * Root of the right arm's four-segment neck. m_6973_ sets its f_104207_ to false on every
     * call. renderGraftOn sets it to heads > 1 only around its own draw and then back to false.
     */
    private final ModelPart rAFpN = this.f_102811_.m_171324_("rAFpN");
    private final ModelPart rAFpNs0 = rAFpN.m_171324_("rAFpNs0");
    private final ModelPart rAFpNs0c = rAFpNs0.m_171324_("rAFpNs0c");
    private final ModelPart rAFpNs1 = rAFpNs0.m_171324_("rAFpNs1");
    private final ModelPart rAFpNs1c = rAFpNs1.m_171324_("rAFpNs1c");
    private final ModelPart rAFpNs2 = rAFpNs1.m_171324_("rAFpNs2");
    private final ModelPart rAFpNs2c = rAFpNs2.m_171324_("rAFpNs2c");
    private final ModelPart rAFpNs3 = rAFpNs2.m_171324_("rAFpNs3");
    private final ModelPart rAFpNs3c = rAFpNs3.m_171324_("rAFpNs3c");
    /**
     * Head at the end of the arm neck, with the same boxes as head1..head7. No method here writes
     * rAFpHJaw, unlike the body jaws.
     */
    private final ModelPart rAFpHead = rAFpNs3.m_171324_("rAFpHead");
    private final ModelPart rAFpHJaw = rAFpHead.m_171324_("rAFpHJaw");
    private final ModelPart rAFpHTongue = rAFpHJaw.m_171324_("rAFpHTongue");
    private final ModelPart rAFpHTongue2 = rAFpHTongue.m_171324_("rAFpHTongue2");
    private final ModelPart rAFpHBarbR = rAFpHJaw.m_171324_("rAFpHBarbR");
    private final ModelPart rAFpHBarbL = rAFpHJaw.m_171324_("rAFpHBarbL");
    private final ModelPart rAFpHBrowR = rAFpHead.m_171324_("rAFpHBrowR");
    private final ModelPart rAFpHBrowL = rAFpHead.m_171324_("rAFpHBrowL");
    private final ModelPart rAFpHHornR = rAFpHead.m_171324_("rAFpHHornR");
    private final ModelPart rAFpHHornR2 = rAFpHHornR.m_171324_("rAFpHHornR2");
    private final ModelPart rAFpHEarR = rAFpHead.m_171324_("rAFpHEarR");
    private final ModelPart rAFpHHornL = rAFpHead.m_171324_("rAFpHHornL");
    private final ModelPart rAFpHHornL2 = rAFpHHornL.m_171324_("rAFpHHornL2");
    private final ModelPart rAFpHEarL = rAFpHead.m_171324_("rAFpHEarL");
    private final ModelPart rAFpHCrest0 = rAFpHead.m_171324_("rAFpHCrest0");
    private final ModelPart rAFpHCrest1 = rAFpHead.m_171324_("rAFpHCrest1");

    /**
     * Left-arm counterparts fetched from f_102812_, with the same structure and naming as the
     * right with the prefix l.
     */
    private final ModelPart lAUpper = this.f_102812_.m_171324_("lAUpper");
    private final ModelPart lAFore = this.f_102812_.m_171324_("lAFore");
    private final ModelPart lAC0 = lAFore.m_171324_("lAC0");
    private final ModelPart lAC1 = lAFore.m_171324_("lAC1");
    private final ModelPart lAC2 = lAFore.m_171324_("lAC2");
    private final ModelPart lAHand = this.f_102812_.m_171324_("lAHand");
    private final ModelPart lAF0 = lAHand.m_171324_("lAF0");
    private final ModelPart lAF0c = lAF0.m_171324_("lAF0c");
    private final ModelPart lAF1 = lAHand.m_171324_("lAF1");
    private final ModelPart lAF1c = lAF1.m_171324_("lAF1c");
    private final ModelPart lAF2 = lAHand.m_171324_("lAF2");
    private final ModelPart lAF2c = lAF2.m_171324_("lAF2c");
    private final ModelPart lAF3 = lAHand.m_171324_("lAF3");
    private final ModelPart lAF3c = lAF3.m_171324_("lAF3c");
    private final ModelPart lATh = lAHand.m_171324_("lATh");
    private final ModelPart lAThc = lATh.m_171324_("lAThc");

    /**
     * Left arm neck root. It gets the same f_104207_ handling as rAFpN: false from m_6973_, and
     * heads > 1 only during renderGraftOn's draw for the left side.
     */
    private final ModelPart lAFpN = this.f_102812_.m_171324_("lAFpN");
    private final ModelPart lAFpNs0 = lAFpN.m_171324_("lAFpNs0");
    private final ModelPart lAFpNs0c = lAFpNs0.m_171324_("lAFpNs0c");
    private final ModelPart lAFpNs1 = lAFpNs0.m_171324_("lAFpNs1");
    private final ModelPart lAFpNs1c = lAFpNs1.m_171324_("lAFpNs1c");
    private final ModelPart lAFpNs2 = lAFpNs1.m_171324_("lAFpNs2");
    private final ModelPart lAFpNs2c = lAFpNs2.m_171324_("lAFpNs2c");
    private final ModelPart lAFpNs3 = lAFpNs2.m_171324_("lAFpNs3");
    private final ModelPart lAFpNs3c = lAFpNs3.m_171324_("lAFpNs3c");
    private final ModelPart lAFpHead = lAFpNs3.m_171324_("lAFpHead");
    private final ModelPart lAFpHJaw = lAFpHead.m_171324_("lAFpHJaw");
    private final ModelPart lAFpHTongue = lAFpHJaw.m_171324_("lAFpHTongue");
    private final ModelPart lAFpHTongue2 = lAFpHTongue.m_171324_("lAFpHTongue2");
    private final ModelPart lAFpHBarbR = lAFpHJaw.m_171324_("lAFpHBarbR");
    private final ModelPart lAFpHBarbL = lAFpHJaw.m_171324_("lAFpHBarbL");
    private final ModelPart lAFpHBrowR = lAFpHead.m_171324_("lAFpHBrowR");
    private final ModelPart lAFpHBrowL = lAFpHead.m_171324_("lAFpHBrowL");
    private final ModelPart lAFpHHornR = lAFpHead.m_171324_("lAFpHHornR");
    private final ModelPart lAFpHHornR2 = lAFpHHornR.m_171324_("lAFpHHornR2");
    private final ModelPart lAFpHEarR = lAFpHead.m_171324_("lAFpHEarR");
    private final ModelPart lAFpHHornL = lAFpHead.m_171324_("lAFpHHornL");
    private final ModelPart lAFpHHornL2 = lAFpHHornL.m_171324_("lAFpHHornL2");
    private final ModelPart lAFpHEarL = lAFpHead.m_171324_("lAFpHEarL");
    private final ModelPart lAFpHCrest0 = lAFpHead.m_171324_("lAFpHCrest0");
    private final ModelPart lAFpHCrest1 = lAFpHead.m_171324_("lAFpHCrest1");

    /**
     * Field initializers run after super(part) returns, so every lookup above reads f_102810_,
     * f_102811_ and f_102812_ as the superclass constructor left them. The part passed in must be
     * baked from createBodyLayer's definition, or from one with the same child names under the
     * same parents.
     */
    public HebiHebiOrochiHeavyModel(ModelPart part) {
        super(part);
    }


    /**
     * Builds the full part tree in one pass and reads no fields or state, so repeated calls build
     * equal definitions. Each PartDefinition is created under its parent before its own children.
     * Rounded sections use two crossed boxes, and overlapping boxes get small distinct
     * deformations. The names used here are the keys the field initializers look up, so renaming
     * one side means renaming the other.
     */
    public static LayerDefinition createBodyLayer() {
        // Starts from HumanoidModel.m_170681_ with CubeDeformation.f_171458_ and 0.0F. The six
        // top-level parts added below ("head", "body", "right_arm", "left_arm", "right_leg",
        // "left_leg") each get the cubes and pose given here.
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        // Mesh root; the six top-level parts are added to it, and every other part goes under one
        // of them.
        PartDefinition partdefinition = meshdefinition.m_171576_();
        // "head" gets an empty cube list at (0, 0, 0). All head-like geometry in this model lives
        // on the neck chains instead.
        PartDefinition head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // "body" is also empty at (0, 0, 0). Trunk, plates and all seven necks are its children,
        // so whatever pose f_102810_ ends up with carries them all.
        PartDefinition barrel = partdefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Fourteen boxes in seven pairs, whose second values step from 9.75 to −1.75. In each pair
        // the first box is narrower and deeper than the second: fourth values 3.5 against 4.5 at
        // the first step, up to 7.5 against 9 in the middle. Deformation rises by 0.004 per box,
        // from 0.004 to 0.056, so no two overlapping boxes share a face plane.
        PartDefinition Torso = barrel.m_171599_("bTrunk", CubeListBuilder.m_171558_()
                .m_171514_(34, 67).m_171488_(-1.75F, 9.75F, 1.75F, 3.5F, 1.75F, 2.25F, new CubeDeformation(0.004F, 0.004F, 0.004F))
                .m_171514_(108, 75).m_171488_(-2.25F, 10.0F, 2.5F, 4.5F, 1.25F, 0.75F, new CubeDeformation(0.008F, 0.008F, 0.008F))
                .m_171514_(0, 56).m_171488_(-2.25F, 7.75F, 1.75F, 4.5F, 2.0F, 3.25F, new CubeDeformation(0.012F, 0.012F, 0.012F))
                .m_171514_(54, 71).m_171488_(-3.0F, 8.0F, 2.75F, 6.0F, 1.5F, 1.25F, new CubeDeformation(0.016F, 0.016F, 0.016F))
                .m_171514_(103, 41).m_171488_(-3.0F, 5.75F, 1.75F, 6.0F, 2.25F, 4.25F, new CubeDeformation(0.02F, 0.02F, 0.02F))
                .m_171514_(0, 67).m_171488_(-3.75F, 6.0F, 2.75F, 7.5F, 1.75F, 2.25F, new CubeDeformation(0.024F, 0.024F, 0.024F))
                .m_171514_(64, 32).m_171488_(-3.5F, 3.75F, 1.75F, 7.0F, 2.25F, 5.25F, new CubeDeformation(0.028F, 0.028F, 0.028F))
                .m_171514_(99, 56).m_171488_(-4.25F, 4.0F, 2.75F, 8.5F, 1.75F, 3.25F, new CubeDeformation(0.032F, 0.032F, 0.032F))
                .m_171514_(57, 23).m_171488_(-3.75F, 1.75F, 1.75F, 7.5F, 2.25F, 6.0F, new CubeDeformation(0.036F, 0.036F, 0.036F))
                .m_171514_(73, 49).m_171488_(-4.5F, 2.0F, 2.75F, 9.0F, 1.75F, 4.0F, new CubeDeformation(0.04F, 0.04F, 0.04F))
                .m_171514_(29, 23).m_171488_(-3.75F, -0.25F, 1.75F, 7.5F, 2.25F, 6.5F, new CubeDeformation(0.044F, 0.044F, 0.044F))
                .m_171514_(25, 41).m_171488_(-4.5F, 0.0F, 2.75F, 9.0F, 1.75F, 4.5F, new CubeDeformation(0.048F, 0.048F, 0.048F))
                .m_171514_(89, 32).m_171488_(-3.0F, -1.75F, 1.75F, 6.0F, 1.75F, 6.25F, new CubeDeformation(0.052F, 0.052F, 0.052F))
                .m_171514_(99, 49).m_171488_(-3.75F, -1.5F, 2.75F, 7.5F, 1.25F, 4.25F, new CubeDeformation(0.056F, 0.056F, 0.056F))
                , PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Five ridge cubes, each turned 0.7854 (a quarter of 3.1416) on the first angle. Each sits
        // on the back face of the deep trunk box at its height. At 10.5 that box runs from 1.75
        // with depth 2.25, so its face is at 4.0, matching bTrunkC0's third value. The same holds
        // through bTrunkC4 at (3.0, 7.75).
        PartDefinition bTrunkC0 = Torso.m_171599_("bTrunkC0", CubeListBuilder.m_171558_().m_171514_(120, 71).m_171488_(-0.5F, -0.75F, -0.75F, 1.0F, 1.5F, 1.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 10.5F, 4.0F, 0.7854F, 0.0F, 0.0F));
        PartDefinition bTrunkC1 = Torso.m_171599_("bTrunkC1", CubeListBuilder.m_171558_().m_171514_(102, 71).m_171488_(-0.625F, -0.75F, -0.75F, 1.25F, 1.5F, 1.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 8.75F, 5.0F, 0.7854F, 0.0F, 0.0F));
        PartDefinition bTrunkC2 = Torso.m_171599_("bTrunkC2", CubeListBuilder.m_171558_().m_171514_(7, 71).m_171488_(-0.5F, -1.0F, -1.0F, 1.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 7.0F, 6.0F, 0.7854F, 0.0F, 0.0F));
        PartDefinition bTrunkC3 = Torso.m_171599_("bTrunkC3", CubeListBuilder.m_171558_().m_171514_(105, 67).m_171488_(-0.625F, -1.0F, -1.0F, 1.25F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 5.0F, 7.0F, 0.7854F, 0.0F, 0.0F));
        PartDefinition bTrunkC4 = Torso.m_171599_("bTrunkC4", CubeListBuilder.m_171558_().m_171514_(13, 71).m_171488_(-0.5F, -1.0F, -1.0F, 1.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 3.0F, 7.75F, 0.7854F, 0.0F, 0.0F));
        // Seventy-four boxes in left/right pairs of equal width. In every pair the left box starts
        // at −5.7375 and the right box's first value plus its width equals 5.7375, so each pair is
        // symmetric about 0. The first 24 end together at −1.75 on the third value, the next 48
        // start at 1.75, and the last two span −5.7375 to −2.0 and 2.0 to 5.7375. Deformation
        // climbs 0.004 per box, from 0.164 to 0.456.
        PartDefinition bPlates = barrel.m_171599_("bPlates", CubeListBuilder.m_171558_()
                .m_171514_(16, 80).m_171488_(-5.7375F, 0.5F, -2.5F, 2.5F, 0.5F, 0.75F, new CubeDeformation(0.164F, 0.164F, 0.164F))
                .m_171514_(23, 80).m_171488_(3.2375F, 0.5F, -2.5F, 2.5F, 0.5F, 0.75F, new CubeDeformation(0.168F, 0.168F, 0.168F))
                .m_171514_(30, 80).m_171488_(-5.7375F, 1.0F, -2.75F, 2.5F, 0.5F, 1.0F, new CubeDeformation(0.172F, 0.172F, 0.172F))
                .m_171514_(37, 80).m_171488_(3.2375F, 1.0F, -2.75F, 2.5F, 0.5F, 1.0F, new CubeDeformation(0.176F, 0.176F, 0.176F))
                .m_171514_(44, 80).m_171488_(-5.7375F, 1.5F, -2.5F, 2.5F, 0.5F, 0.75F, new CubeDeformation(0.18F, 0.18F, 0.18F))
                .m_171514_(51, 80).m_171488_(3.2375F, 1.5F, -2.5F, 2.5F, 0.5F, 0.75F, new CubeDeformation(0.184F, 0.184F, 0.184F))
                .m_171514_(58, 80).m_171488_(-5.7375F, 2.0F, -2.75F, 2.25F, 0.5F, 1.0F, new CubeDeformation(0.188F, 0.188F, 0.188F))
                .m_171514_(65, 80).m_171488_(3.4875F, 2.0F, -2.75F, 2.25F, 0.5F, 1.0F, new CubeDeformation(0.192F, 0.192F, 0.192F))
                .m_171514_(21, 82).m_171488_(-5.7375F, 2.5F, -2.5F, 2.25F, 0.5F, 0.75F, new CubeDeformation(0.196F, 0.196F, 0.196F))
                .m_171514_(27, 82).m_171488_(3.4875F, 2.5F, -2.5F, 2.25F, 0.5F, 0.75F, new CubeDeformation(0.2F, 0.2F, 0.2F))
                .m_171514_(18, 84).m_171488_(-5.7375F, 3.0F, -2.75F, 1.5F, 0.5F, 1.0F, new CubeDeformation(0.204F, 0.204F, 0.204F))
                .m_171514_(23, 84).m_171488_(4.2375F, 3.0F, -2.75F, 1.5F, 0.5F, 1.0F, new CubeDeformation(0.208F, 0.208F, 0.208F))
                .m_171514_(68, 84).m_171488_(-5.7375F, 3.5F, -2.5F, 1.0F, 0.5F, 0.75F, new CubeDeformation(0.212F, 0.212F, 0.212F))
                .m_171514_(72, 84).m_171488_(4.7375F, 3.5F, -2.5F, 1.0F, 0.5F, 0.75F, new CubeDeformation(0.216F, 0.216F, 0.216F))
                .m_171514_(76, 84).m_171488_(-5.7375F, 4.0F, -2.75F, 0.75F, 0.5F, 1.0F, new CubeDeformation(0.22F, 0.22F, 0.22F))
                .m_171514_(80, 84).m_171488_(4.9875F, 4.0F, -2.75F, 0.75F, 0.5F, 1.0F, new CubeDeformation(0.224F, 0.224F, 0.224F))
                .m_171514_(84, 84).m_171488_(-5.7375F, 4.5F, -2.5F, 1.25F, 0.5F, 0.75F, new CubeDeformation(0.228F, 0.228F, 0.228F))
                .m_171514_(88, 84).m_171488_(4.4875F, 4.5F, -2.5F, 1.25F, 0.5F, 0.75F, new CubeDeformation(0.232F, 0.232F, 0.232F))
                .m_171514_(28, 84).m_171488_(-5.7375F, 5.0F, -2.75F, 1.25F, 0.5F, 1.0F, new CubeDeformation(0.236F, 0.236F, 0.236F))
                .m_171514_(33, 84).m_171488_(4.4875F, 5.0F, -2.75F, 1.25F, 0.5F, 1.0F, new CubeDeformation(0.24F, 0.24F, 0.24F))
                .m_171514_(92, 84).m_171488_(-5.7375F, 5.5F, -2.5F, 1.0F, 0.5F, 0.75F, new CubeDeformation(0.244F, 0.244F, 0.244F))
                .m_171514_(96, 84).m_171488_(4.7375F, 5.5F, -2.5F, 1.0F, 0.5F, 0.75F, new CubeDeformation(0.248F, 0.248F, 0.248F))
                .m_171514_(100, 84).m_171488_(-5.7375F, 6.0F, -2.75F, 0.75F, 0.5F, 1.0F, new CubeDeformation(0.252F, 0.252F, 0.252F))
                .m_171514_(104, 84).m_171488_(4.9875F, 6.0F, -2.75F, 0.75F, 0.5F, 1.0F, new CubeDeformation(0.256F, 0.256F, 0.256F))
                .m_171514_(0, 78).m_171488_(-5.7375F, 0.5F, 1.75F, 4.0F, 0.5F, 0.75F, new CubeDeformation(0.26F, 0.26F, 0.26F))
                .m_171514_(10, 78).m_171488_(1.7375F, 0.5F, 1.75F, 4.0F, 0.5F, 0.75F, new CubeDeformation(0.264F, 0.264F, 0.264F))
                .m_171514_(20, 78).m_171488_(-5.7375F, 1.0F, 1.75F, 3.25F, 0.5F, 1.0F, new CubeDeformation(0.268F, 0.268F, 0.268F))
                .m_171514_(29, 78).m_171488_(2.4875F, 1.0F, 1.75F, 3.25F, 0.5F, 1.0F, new CubeDeformation(0.272F, 0.272F, 0.272F))
                .m_171514_(38, 78).m_171488_(-5.7375F, 1.5F, 1.75F, 3.75F, 0.5F, 0.75F, new CubeDeformation(0.276F, 0.276F, 0.276F))
                .m_171514_(47, 78).m_171488_(1.9875F, 1.5F, 1.75F, 3.75F, 0.5F, 0.75F, new CubeDeformation(0.28F, 0.28F, 0.28F))
                .m_171514_(74, 78).m_171488_(-5.7375F, 2.0F, 1.75F, 3.0F, 0.5F, 1.0F, new CubeDeformation(0.284F, 0.284F, 0.284F))
                .m_171514_(82, 78).m_171488_(2.7375F, 2.0F, 1.75F, 3.0F, 0.5F, 1.0F, new CubeDeformation(0.288F, 0.288F, 0.288F))
                .m_171514_(56, 78).m_171488_(-5.7375F, 2.5F, 1.75F, 3.5F, 0.5F, 0.75F, new CubeDeformation(0.292F, 0.292F, 0.292F))
                .m_171514_(65, 78).m_171488_(2.2375F, 2.5F, 1.75F, 3.5F, 0.5F, 0.75F, new CubeDeformation(0.296F, 0.296F, 0.296F))
                .m_171514_(90, 78).m_171488_(-5.7375F, 3.0F, 1.75F, 2.75F, 0.5F, 1.0F, new CubeDeformation(0.3F, 0.3F, 0.3F))
                .m_171514_(98, 78).m_171488_(2.9875F, 3.0F, 1.75F, 2.75F, 0.5F, 1.0F, new CubeDeformation(0.304F, 0.304F, 0.304F))
                .m_171514_(72, 80).m_171488_(-5.7375F, 3.5F, 1.75F, 2.75F, 0.5F, 0.75F, new CubeDeformation(0.308F, 0.308F, 0.308F))
                .m_171514_(79, 80).m_171488_(2.9875F, 3.5F, 1.75F, 2.75F, 0.5F, 0.75F, new CubeDeformation(0.312F, 0.312F, 0.312F))
                .m_171514_(106, 78).m_171488_(-5.7375F, 4.0F, 1.75F, 3.0F, 0.5F, 1.0F, new CubeDeformation(0.316F, 0.316F, 0.316F))
                .m_171514_(114, 78).m_171488_(2.7375F, 4.0F, 1.75F, 3.0F, 0.5F, 1.0F, new CubeDeformation(0.32F, 0.32F, 0.32F))
                .m_171514_(33, 82).m_171488_(-5.7375F, 4.5F, 1.75F, 2.25F, 0.5F, 0.75F, new CubeDeformation(0.324F, 0.324F, 0.324F))
                .m_171514_(39, 82).m_171488_(3.4875F, 4.5F, 1.75F, 2.25F, 0.5F, 0.75F, new CubeDeformation(0.328F, 0.328F, 0.328F))
                .m_171514_(0, 80).m_171488_(-5.7375F, 5.0F, 1.75F, 2.75F, 0.5F, 1.0F, new CubeDeformation(0.332F, 0.332F, 0.332F))
                .m_171514_(8, 80).m_171488_(2.9875F, 5.0F, 1.75F, 2.75F, 0.5F, 1.0F, new CubeDeformation(0.336F, 0.336F, 0.336F))
                .m_171514_(86, 80).m_171488_(-5.7375F, 5.5F, 1.75F, 2.5F, 0.5F, 0.75F, new CubeDeformation(0.34F, 0.34F, 0.34F))
                .m_171514_(93, 80).m_171488_(3.2375F, 5.5F, 1.75F, 2.5F, 0.5F, 0.75F, new CubeDeformation(0.344F, 0.344F, 0.344F))
                .m_171514_(45, 82).m_171488_(-5.7375F, 6.0F, 1.75F, 2.0F, 0.5F, 1.0F, new CubeDeformation(0.348F, 0.348F, 0.348F))
                .m_171514_(51, 82).m_171488_(3.7375F, 6.0F, 1.75F, 2.0F, 0.5F, 1.0F, new CubeDeformation(0.352F, 0.352F, 0.352F))
                .m_171514_(57, 82).m_171488_(-5.7375F, 6.5F, 1.75F, 2.25F, 0.5F, 0.75F, new CubeDeformation(0.356F, 0.356F, 0.356F))
                .m_171514_(63, 82).m_171488_(3.4875F, 6.5F, 1.75F, 2.25F, 0.5F, 0.75F, new CubeDeformation(0.36F, 0.36F, 0.36F))
                .m_171514_(100, 80).m_171488_(-5.7375F, 7.0F, 1.75F, 2.5F, 0.5F, 1.0F, new CubeDeformation(0.364F, 0.364F, 0.364F))
                .m_171514_(107, 80).m_171488_(3.2375F, 7.0F, 1.75F, 2.5F, 0.5F, 1.0F, new CubeDeformation(0.368F, 0.368F, 0.368F))
                .m_171514_(69, 82).m_171488_(-5.7375F, 7.5F, 1.75F, 2.25F, 0.5F, 0.75F, new CubeDeformation(0.372F, 0.372F, 0.372F))
                .m_171514_(75, 82).m_171488_(3.4875F, 7.5F, 1.75F, 2.25F, 0.5F, 0.75F, new CubeDeformation(0.376F, 0.376F, 0.376F))
                .m_171514_(114, 80).m_171488_(-5.7375F, 8.0F, 1.75F, 2.25F, 0.5F, 1.0F, new CubeDeformation(0.38F, 0.38F, 0.38F))
                .m_171514_(121, 80).m_171488_(3.4875F, 8.0F, 1.75F, 2.25F, 0.5F, 1.0F, new CubeDeformation(0.384F, 0.384F, 0.384F))
                .m_171514_(81, 82).m_171488_(-5.7375F, 8.5F, 1.75F, 2.25F, 0.5F, 0.75F, new CubeDeformation(0.388F, 0.388F, 0.388F))
                .m_171514_(87, 82).m_171488_(3.4875F, 8.5F, 1.75F, 2.25F, 0.5F, 0.75F, new CubeDeformation(0.392F, 0.392F, 0.392F))
                .m_171514_(0, 82).m_171488_(-5.7375F, 9.0F, 1.75F, 2.5F, 0.5F, 1.0F, new CubeDeformation(0.396F, 0.396F, 0.396F))
                .m_171514_(7, 82).m_171488_(3.2375F, 9.0F, 1.75F, 2.5F, 0.5F, 1.0F, new CubeDeformation(0.4F, 0.4F, 0.4F))
                .m_171514_(38, 84).m_171488_(-5.7375F, 9.5F, 1.75F, 1.75F, 0.5F, 0.75F, new CubeDeformation(0.404F, 0.404F, 0.404F))
                .m_171514_(43, 84).m_171488_(3.9875F, 9.5F, 1.75F, 1.75F, 0.5F, 0.75F, new CubeDeformation(0.408F, 0.408F, 0.408F))
                .m_171514_(93, 82).m_171488_(-5.7375F, 10.0F, 1.75F, 1.75F, 0.5F, 1.0F, new CubeDeformation(0.412F, 0.412F, 0.412F))
                .m_171514_(99, 82).m_171488_(3.9875F, 10.0F, 1.75F, 1.75F, 0.5F, 1.0F, new CubeDeformation(0.416F, 0.416F, 0.416F))
                .m_171514_(105, 82).m_171488_(-5.7375F, 10.5F, 1.75F, 2.25F, 0.5F, 0.75F, new CubeDeformation(0.42F, 0.42F, 0.42F))
                .m_171514_(111, 82).m_171488_(3.4875F, 10.5F, 1.75F, 2.25F, 0.5F, 0.75F, new CubeDeformation(0.424F, 0.424F, 0.424F))
                .m_171514_(117, 82).m_171488_(-5.7375F, 11.0F, 1.75F, 2.0F, 0.5F, 1.0F, new CubeDeformation(0.428F, 0.428F, 0.428F))
                .m_171514_(0, 84).m_171488_(3.7375F, 11.0F, 1.75F, 2.0F, 0.5F, 1.0F, new CubeDeformation(0.432F, 0.432F, 0.432F))
                .m_171514_(48, 84).m_171488_(-5.7375F, 11.5F, 1.75F, 1.75F, 0.5F, 0.75F, new CubeDeformation(0.436F, 0.436F, 0.436F))
                .m_171514_(53, 84).m_171488_(3.9875F, 11.5F, 1.75F, 1.75F, 0.5F, 0.75F, new CubeDeformation(0.44F, 0.44F, 0.44F))
                .m_171514_(6, 84).m_171488_(-5.7375F, 12.0F, 1.75F, 2.0F, 0.25F, 1.0F, new CubeDeformation(0.444F, 0.444F, 0.444F))
                .m_171514_(12, 84).m_171488_(3.7375F, 12.0F, 1.75F, 2.0F, 0.25F, 1.0F, new CubeDeformation(0.448F, 0.448F, 0.448F))
                .m_171514_(32, 62).m_171488_(-5.7375F, -0.5F, -1.5F, 3.7375F, 1.0F, 3.75F, new CubeDeformation(0.452F, 0.452F, 0.452F))
                .m_171514_(47, 62).m_171488_(2.0F, -0.5F, -1.5F, 3.7375F, 1.0F, 3.75F, new CubeDeformation(0.456F, 0.456F, 0.456F))
                , PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // First neck root: an empty part whose PartPose has three values (3, 3, 5) and no angles.
        // poseNeck assigns its yaw and pitch each call, so the whole chain turns about this point.
        // The roots pair by the sign of the first value, 3/−3, 2/−2 and 1.5/−1.5, with neck7 at 0.
        PartDefinition neck1 = barrel.m_171599_("neck1", CubeListBuilder.m_171558_(), PartPose.m_171419_(3.0F, 3.0F, 5.0F));
        // Two crossed boxes, with fourth and sixth values 6 and 3 against 3.5 and 5.5, both 6.25
        // long. Both start at 0 and end at 6.25, so the second is inflated by 0.02 to keep those
        // end faces apart. Every chain reuses these exact segment boxes; chains differ only in
        // PartPose values and crest placement.
        PartDefinition neck1s0 = neck1.m_171599_("neck1s0", CubeListBuilder.m_171558_().m_171514_(26, 13).m_171488_(-3.0F, 0.0F, -1.5F, 6.0F, 6.25F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(17, 0).m_171488_(-1.75F, 0.0F, -2.75F, 3.5F, 6.25F, 5.5F, new CubeDeformation(0.02F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.5872F, 0.7625F, 0.84F));
        // Crest cube on the −2.75 face of the deeper box, turned 0.7854. In every chain a crest's
        // second value is about 0.55 of the next segment's offset: 2.254 here against 4.0979.
        PartDefinition neck1s0c = neck1s0.m_171599_("neck1s0c", CubeListBuilder.m_171558_().m_171514_(114, 62).m_171488_(-1.125F, -1.125F, -1.125F, 2.25F, 2.25F, 2.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.254F, -2.75F, 0.7854F, 0.0F, 0.0F));
        // Placed 4.0979 along s0 and starting at −1.0, so in s0's frame it spans 3.0979 to 10.3479
        // and overlaps s0's last 3.15 units. Its angles (0.8498, 0.9541, 0.4451) are the largest
        // in this chain. Each later segment turns less, down to (0.2242, −0.0441, 0.194) on s5.
        PartDefinition neck1s1 = neck1s0.m_171599_("neck1s1", CubeListBuilder.m_171558_().m_171514_(75, 0).m_171488_(-2.75F, -1.0F, -1.5F, 5.5F, 7.25F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-1.75F, -1.0F, -2.5F, 3.5F, 7.25F, 5.0F, new CubeDeformation(0.02F)), PartPose.m_171423_(-0.0F, 4.0979F, -0.0F, 0.8498F, 0.9541F, 0.4451F));
        PartDefinition neck1s1c = neck1s1.m_171599_("neck1s1c", CubeListBuilder.m_171558_().m_171514_(89, 67).m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.248F, -2.5F, 0.7854F, 0.0F, 0.0F));
        // Segment boxes taper along every chain. From s0 to s5 the wide box goes 6, 5.5, 5, 4.5,
        // 4, 4 and the deep box 5.5, 5, 4.5, 4, 4, 3.5. Segments s1..s5 are all 7.25 long.
        PartDefinition neck1s2 = neck1s1.m_171599_("neck1s2", CubeListBuilder.m_171558_().m_171514_(44, 13).m_171488_(-2.5F, -1.0F, -1.25F, 5.0F, 7.25F, 2.5F, new CubeDeformation(0.0F))
                .m_171514_(35, 0).m_171488_(-1.5F, -1.0F, -2.25F, 3.0F, 7.25F, 4.5F, new CubeDeformation(0.02F)), PartPose.m_171423_(-0.0F, 4.0865F, 0.0F, 0.6221F, 0.4909F, 0.4999F));
        // On this chain the s2 and s3 crests move to the side face, at first values 2.5 and 2.25
        // (half each wide box's width), and turn on the third angle instead of the first.
        PartDefinition neck1s2c = neck1s2.m_171599_("neck1s2c", CubeListBuilder.m_171558_().m_171514_(97, 67).m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.5F, 2.246F, 0.0F, 0.0F, 0.0F, 0.7854F));
        PartDefinition neck1s3 = neck1s2.m_171599_("neck1s3", CubeListBuilder.m_171558_().m_171514_(59, 13).m_171488_(-2.25F, -1.0F, -1.0F, 4.5F, 7.25F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(50, 0).m_171488_(-1.25F, -1.0F, -2.0F, 2.5F, 7.25F, 4.0F, new CubeDeformation(0.02F)), PartPose.m_171423_(-0.0F, 4.0844F, -0.0F, 0.4316F, 0.1433F, 0.4417F));
        PartDefinition neck1s3c = neck1s3.m_171599_("neck1s3c", CubeListBuilder.m_171558_().m_171514_(112, 67).m_171488_(-0.875F, -0.875F, -0.875F, 1.75F, 1.75F, 1.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.25F, 2.251F, 0.0F, 0.0F, 0.0F, 0.7854F));
        // Offsets on this chain stay between 4.08 and 4.12. With the head's 4.132, the five
        // segment offsets and the head sum to 24.61, the shortest of the seven body necks.
        PartDefinition neck1s4 = neck1s3.m_171599_("neck1s4", CubeListBuilder.m_171558_().m_171514_(72, 13).m_171488_(-2.0F, -1.0F, -1.0F, 4.0F, 7.25F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(63, 0).m_171488_(-1.0F, -1.0F, -2.0F, 2.0F, 7.25F, 4.0F, new CubeDeformation(0.02F)), PartPose.m_171423_(-0.0F, 4.0925F, 0.0F, 0.3241F, 0.001F, 0.329F));
        PartDefinition neck1s4c = neck1s4.m_171599_("neck1s4c", CubeListBuilder.m_171558_().m_171514_(119, 67).m_171488_(-0.875F, -0.875F, -0.875F, 1.75F, 1.75F, 1.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.264F, -2.0F, 0.7854F, 0.0F, 0.0F));
        PartDefinition neck1s5 = neck1s4.m_171599_("neck1s5", CubeListBuilder.m_171558_().m_171514_(84, 13).m_171488_(-2.0F, -1.0F, -1.0F, 4.0F, 7.25F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(92, 0).m_171488_(-1.25F, -1.0F, -1.75F, 2.5F, 7.25F, 3.5F, new CubeDeformation(0.02F)), PartPose.m_171423_(0.0F, 4.1169F, 0.0F, 0.2242F, -0.0441F, 0.194F));
        PartDefinition neck1s5c = neck1s5.m_171599_("neck1s5c", CubeListBuilder.m_171558_().m_171514_(108, 71).m_171488_(-0.75F, -0.75F, -0.75F, 1.5F, 1.5F, 1.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.273F, -1.75F, 0.7854F, 0.0F, 0.0F));
        // Twenty-four boxes, shared verbatim by all nine heads (seven body necks and two arm
        // necks). Seven are the second member of a twin, wrapped in m_171480_()…m_171555_(false),
        // and sit near but not exactly opposite their partner, for example −1.2 to −0.2 against
        // 0.3 to 1.3. The head sits 4.132 along s5 with angles (0.7466, 0.048, −0.1027); the first
        // angle is the base that poseNeck's nod is added to.
        PartDefinition h1 = neck1s5.m_171599_("head1", CubeListBuilder.m_171558_()
                .m_171514_(84, 23).m_171488_(-3.15F, -6.4F, -2.7F, 6.25F, 2.5F, 5.75F, new CubeDeformation(0.0F))
                .m_171514_(0, 32).m_171488_(-2.65F, -6.9F, -2.45F, 5.25F, 3.5F, 5.25F, new CubeDeformation(0.0F))
                .m_171514_(0, 13).m_171488_(-2.675F, -3.75F, -5.4F, 5.25F, 2.25F, 7.5F, new CubeDeformation(0.0F))
                .m_171514_(0, 41).m_171488_(-3.425F, -3.5F, -4.4F, 6.75F, 1.75F, 5.5F, new CubeDeformation(0.0F))
                .m_171514_(79, 71).m_171488_(-1.425F, -4.5F, -5.25F, 2.75F, 1, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(58, 84).m_171488_(-1.2F, -4.875F, -4.95F, 1, 0.5F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(63, 84).m_171480_().m_171488_(0.3F, -4.875F, -4.95F, 1, 0.5F, 1.25F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(52, 41).m_171488_(-3.225F, -1.65F, -4.95F, 6.5F, 0.5F, 6.25F, new CubeDeformation(0.0F))
                .m_171514_(83, 75).m_171488_(-2.925F, -1.5F, -5.25F, 5.75F, 1, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(56, 75).m_171488_(-1.125F, -1.537F, -5.363F, 1, 1.75F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(59, 75).m_171480_().m_171488_(0.075F, -1.537F, -5.363F, 1, 1.75F, 0.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(62, 75).m_171488_(-3.375F, -1.65F, -5.025F, 0.75F, 1.75F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(65, 75).m_171480_().m_171488_(2.7F, -1.65F, -5.025F, 0.75F, 1.75F, 0.75F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(0, 62).m_171488_(-3.0F, -1.5F, 0.45F, 6.0F, 2.5F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(45, 86).m_171488_(-3.3F, -1.987F, -5.588F, 6.5F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(75, 56).m_171488_(-3.9F, -1.987F, -4.65F, 0.25F, 0.5F, 5.5F, new CubeDeformation(0.0F))
                .m_171514_(87, 56).m_171480_().m_171488_(3.562F, -1.987F, -4.65F, 0.25F, 0.5F, 5.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(12, 86).m_171488_(-3.938F, -3.0F, 0.3F, 0.5F, 1, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(14, 86).m_171480_().m_171488_(3.562F, -3.0F, 0.3F, 0.5F, 1, 0.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(19, 71).m_171488_(-3.975F, -3.6F, -1.95F, 0.5F, 1.5F, 2.25F, new CubeDeformation(0.0F))
                .m_171514_(25, 71).m_171480_().m_171488_(3.525F, -3.6F, -1.95F, 0.5F, 1.5F, 2.25F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(108, 84).m_171488_(-2.7F, -6.45F, -3, 1.75F, 1, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(112, 84).m_171480_().m_171488_(1.05F, -6.45F, -3, 1.75F, 1, 0.25F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(59, 86).m_171488_(-0.6F, -6.75F, -2.812F, 1.25F, 0.75F, 0.25F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, 4.132F, 0.0F, 0.7466F, 0.048F, -0.1027F));
        // Jaw plate with a front row and rim boxes, plus five hanging columns starting at 1.65.
        // The columns' fifth values are 1.5, 2.5, 2, 2.75 and 1.75, and each is overlapped near
        // its end by a 1.25-wide cap. The first angle 0.4189 equals JAW_REST, so poseNeck's
        // overwrite reproduces this pose when jaw input and swing term are 0. Every jaw in the
        // model uses this pose.
        PartDefinition h1JawPlate = h1.m_171599_("h1Jaw", CubeListBuilder.m_171558_().m_171514_(0, 23).m_171488_(-3.45F, 0.0F, -6.9F, 7.0F, 1.75F, 7.25F, new CubeDeformation(0.0F))
                .m_171514_(96, 75).m_171488_(-2.775F, -0.75F, -6.75F, 5.5F, 0.75F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(16, 86).m_171488_(-3.075F, -1.2F, -6.675F, 0.5F, 1.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(18, 86).m_171480_().m_171488_(2.475F, -1.2F, -6.675F, 0.5F, 1.25F, 0.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(30, 86).m_171488_(-3.562F, -0.262F, -7.087F, 7.0F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(78, 41).m_171488_(-3.0F, -0.3F, -6.45F, 6.0F, 0.5F, 6.25F, new CubeDeformation(0.0F))
                .m_171514_(40, 75).m_171488_(-2.775F, 1.65F, -5.4F, 1, 1.5F, 1, new CubeDeformation(0.0F))
                .m_171514_(0, 75).m_171488_(-2.925F, 3.0F, -5.55F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(43, 71).m_171488_(-1.65F, 1.65F, -6.15F, 1, 2.5F, 1, new CubeDeformation(0.0F))
                .m_171514_(5, 75).m_171488_(-1.8F, 4.05F, -6.3F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(44, 75).m_171488_(-0.375F, 1.65F, -6, 1, 2, 1, new CubeDeformation(0.0F))
                .m_171514_(10, 75).m_171488_(-0.525F, 3.45F, -6.15F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(47, 71).m_171488_(0.9F, 1.65F, -6.15F, 1, 2.75F, 1, new CubeDeformation(0.0F))
                .m_171514_(15, 75).m_171488_(0.75F, 4.35F, -6.3F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(48, 75).m_171488_(2.1F, 1.65F, -5.55F, 1, 1.75F, 1, new CubeDeformation(0.0F))
                .m_171514_(20, 75).m_171488_(1.95F, 3.15F, -5.7F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, -1.2F, 1.65F, 0.4189F, 0.0F, 0.0F));
        // Tongue base, 4.75 long from −4.5 and tilted −0.1047. Its tip part is placed at −4.35,
        // 0.15 inside the base's far end, so the two overlap instead of leaving a gap.
        PartDefinition h1Tongue = h1JawPlate.m_171599_("h1Tongue", CubeListBuilder.m_171558_().m_171514_(47, 56).m_171488_(-1.125F, -0.45F, -4.5F, 2.25F, 0.5F, 4.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -0.375F, -1.95F, -0.1047F, 0.0F, 0.0F));
        // Tip turned a further 1.0123 on the first angle. Its 2.75-long body runs from −2.7. Two
        // 0.75-wide prongs running from −3.675 to −2.675 overlap it by 0.025 and leave 0.375
        // between them (−0.15 to 0.225), which forms a fork.
        PartDefinition h1Tongue2 = h1Tongue.m_171599_("h1Tongue2", CubeListBuilder.m_171558_().m_171514_(80, 67).m_171488_(-0.9F, -0.375F, -2.7F, 1.75F, 0.5F, 2.75F, new CubeDeformation(0.0F))
                .m_171514_(116, 84).m_171488_(-0.9F, -0.338F, -3.675F, 0.75F, 0.5F, 1, new CubeDeformation(0.0F))
                .m_171514_(120, 84).m_171480_().m_171488_(0.225F, -0.338F, -3.675F, 0.75F, 0.5F, 1, new CubeDeformation(0.0F)).m_171555_(false)
                , PartPose.m_171423_(0.0F, 0.0F, -4.35F, 1.0123F, 0.0F, 0.0F));
        // Four boxes that step outward from the jaw's side. Each starts further along the second
        // value (−0.45, 0.45, 1.35, 2.55) and is narrower than the last, ending near 0 on the
        // first value. The part sits at −3.3 with angles 0.3491 and −0.6981.
        PartDefinition h1BarbJawR = h1JawPlate.m_171599_("h1BarbR", CubeListBuilder.m_171558_().m_171514_(69, 71).m_171488_(-3.0F, -0.45F, -0.9F, 3.0F, 1.0F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(88, 71).m_171488_(-2.1F, 0.45F, -0.45F, 2.0F, 1, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(52, 75).m_171488_(-1.35F, 1.35F, -0.3F, 1, 1.25F, 1, new CubeDeformation(0.0F))
                .m_171514_(25, 75).m_171488_(-1.5F, 2.55F, -0.45F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(-3.3F, 1.2F, -4.5F, 0.0F, 0.3491F, -0.6981F));
        // Left twin at 3.3 with the second and third angles negated. Its boxes start at or just
        // right of 0 instead of ending there, and each is wrapped as a twin.
        PartDefinition h1BarbJawL = h1JawPlate.m_171599_("h1BarbL", CubeListBuilder.m_171558_().m_171514_(69, 71).m_171480_().m_171488_(0.0F, -0.45F, -0.9F, 3.0F, 1.0F, 1.75F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(88, 71).m_171480_().m_171488_(0.0F, 0.45F, -0.45F, 2.0F, 1, 1.25F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(52, 75).m_171480_().m_171488_(0.45F, 1.35F, -0.3F, 1, 1.25F, 1, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(25, 75).m_171480_().m_171488_(0.3F, 2.55F, -0.45F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F)).m_171555_(false)
                , PartPose.m_171423_(3.3F, 1.2F, -4.5F, 0.0F, -0.3491F, 0.6981F));
        // Brow pair at ±1.725 with third angle ±0.2443. The left brow reuses the same box values
        // wrapped as a twin.
        PartDefinition h1BrowR = h1.m_171599_("h1BrowR", CubeListBuilder.m_171558_().m_171514_(14, 82).m_171488_(-1.35F, -0.225F, -0.525F, 2.75F, 0.5F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.725F, -5.812F, -2.7F, 0.0F, 0.0F, 0.2443F));
        PartDefinition h1BrowL = h1.m_171599_("h1BrowL", CubeListBuilder.m_171558_().m_171514_(14, 82).m_171480_().m_171488_(-1.35F, -0.225F, -0.525F, 2.75F, 0.5F, 0.75F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.725F, -5.812F, -2.7F, 0.0F, 0.0F, -0.2443F));
        // Horn base 3.5 long from −3.3, set at (−1.8, −6.6, 1.2), tilted 1.0123 and turned 0.2094
        // on the third angle. The left horn negates the first value and the third angle.
        PartDefinition h1HornR = h1.m_171599_("h1HornR", CubeListBuilder.m_171558_().m_171514_(123, 62).m_171488_(-0.675F, -3.3F, -0.675F, 1.25F, 3.5F, 1.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.8F, -6.6F, 1.2F, 1.0123F, 0.0F, 0.2094F));
        // Tip placed at −3.15, 0.15 short of the base's −3.3 end, and bent another 0.384, so the
        // horn curves in two steps.
        PartDefinition h1HornR2 = h1HornR.m_171599_("h1HornR2", CubeListBuilder.m_171558_().m_171514_(51, 71).m_171488_(-0.413F, -2.55F, -0.413F, 0.75F, 2.75F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -3.15F, 0.0F, 0.384F, 0.0F, 0.0F));
        // Ear at −3.0, turned 0.3142 and 0.6632. Its second box (−2.85 to −1.6) reaches past the
        // first (−1.95 to 0.05).
        PartDefinition h1EarR = h1.m_171599_("h1EarR", CubeListBuilder.m_171558_().m_171514_(95, 71).m_171488_(-1.95F, -0.675F, -0.75F, 2.0F, 1.25F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(124, 84).m_171488_(-2.85F, -0.375F, -0.375F, 1.25F, 0.75F, 0.75F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(-3.0F, -5.25F, 0.3F, 0.0F, 0.3142F, 0.6632F));
        // Left horn, the right horn's box values wrapped as a twin, with a negated first value and
        // third angle.
        PartDefinition h1HornL = h1.m_171599_("h1HornL", CubeListBuilder.m_171558_().m_171514_(123, 62).m_171480_().m_171488_(-0.675F, -3.3F, -0.675F, 1.25F, 3.5F, 1.25F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.8F, -6.6F, 1.2F, 1.0123F, 0.0F, -0.2094F));
        PartDefinition h1HornL2 = h1HornL.m_171599_("h1HornL2", CubeListBuilder.m_171558_().m_171514_(51, 71).m_171480_().m_171488_(-0.413F, -2.55F, -0.413F, 0.75F, 2.75F, 0.75F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, -3.15F, 0.0F, 0.384F, 0.0F, 0.0F));
        // Left ear: its boxes start at 0 and 1.65 instead of ending near 0, with the second and
        // third angles negated.
        PartDefinition h1EarL = h1.m_171599_("h1EarL", CubeListBuilder.m_171558_().m_171514_(95, 71).m_171480_().m_171488_(0.0F, -0.675F, -0.75F, 2.0F, 1.25F, 1.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(124, 84).m_171480_().m_171488_(1.65F, -0.375F, -0.375F, 1.25F, 0.75F, 0.75F, new CubeDeformation(0.0F)).m_171555_(false)
                , PartPose.m_171423_(3.0F, -5.25F, 0.3F, 0.0F, -0.3142F, -0.6632F));
        // Two head crest cubes on the centre line, at (0, −6.75, 2.25) and (0, −5.25, 3.3), both
        // turned 0.7854 on the first angle like the trunk ridge.
        PartDefinition h1Crest0 = h1.m_171599_("h1Crest0", CubeListBuilder.m_171558_().m_171514_(31, 71).m_171488_(-0.525F, -1.05F, -1.05F, 1.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -6.75F, 2.25F, 0.7854F, 0.0F, 0.0F));
        PartDefinition h1Crest1 = h1.m_171599_("h1Crest1", CubeListBuilder.m_171558_().m_171514_(37, 71).m_171488_(-0.525F, -1.05F, -1.05F, 1.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -5.25F, 3.3F, 0.7854F, 0.0F, 0.0F));
        // Root at (−3, 3, 5), the negated first value of neck1's. The chain below is not a
        // mirrored copy of neck1; its segment angles and crest placement differ throughout.
        PartDefinition neck2 = barrel.m_171599_("neck2", CubeListBuilder.m_171558_(), PartPose.m_171419_(-3.0F, 3.0F, 5.0F));
        // Root segment turned exactly 1.5708 on the first angle, with −1.1998 and 0.2537 on the
        // others. Its crest sits on the side face at 3.0 and turns on the third angle.
        PartDefinition neck2s0 = neck2.m_171599_("neck2s0", CubeListBuilder.m_171558_().m_171514_(26, 13).m_171488_(-3.0F, 0.0F, -1.5F, 6.0F, 6.25F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(17, 0).m_171488_(-1.75F, 0.0F, -2.75F, 3.5F, 6.25F, 5.5F, new CubeDeformation(0.02F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.5708F, -1.1998F, 0.2537F));
        PartDefinition neck2s0c = neck2s0.m_171599_("neck2s0c", CubeListBuilder.m_171558_().m_171514_(114, 62).m_171488_(-1.125F, -1.125F, -1.125F, 2.25F, 2.25F, 2.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.0F, 2.267F, 0.0F, 0.0F, 0.0F, 0.7854F));
        // Offsets on this chain run 4.10 to 4.16. Summed with the head's 4.167 they give 24.81.
        PartDefinition neck2s1 = neck2s0.m_171599_("neck2s1", CubeListBuilder.m_171558_().m_171514_(75, 0).m_171488_(-2.75F, -1.0F, -1.5F, 5.5F, 7.25F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-1.75F, -1.0F, -2.5F, 3.5F, 7.25F, 5.0F, new CubeDeformation(0.02F)), PartPose.m_171423_(-0.0F, 4.1213F, 0.0F, 0.1363F, -0.0306F, 0.5909F));
        PartDefinition neck2s1c = neck2s1.m_171599_("neck2s1c", CubeListBuilder.m_171558_().m_171514_(89, 67).m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.75F, 2.258F, 0.0F, 0.0F, 0.0F, 0.7854F));
        // Angles 3.1413, −0.5163 and −2.5432, far larger than neck1s2's (0.6221, 0.4909, 0.4999).
        // From here this chain's crests sit at negative first values (−2.5, −2.25, −2.0), until
        // s5's returns to the −1.75 face.
        PartDefinition neck2s2 = neck2s1.m_171599_("neck2s2", CubeListBuilder.m_171558_().m_171514_(44, 13).m_171488_(-2.5F, -1.0F, -1.25F, 5.0F, 7.25F, 2.5F, new CubeDeformation(0.0F))
                .m_171514_(35, 0).m_171488_(-1.5F, -1.0F, -2.25F, 3.0F, 7.25F, 4.5F, new CubeDeformation(0.02F)), PartPose.m_171423_(0.0F, 4.1056F, 0.0F, 3.1413F, -0.5163F, -2.5432F));
        PartDefinition neck2s2c = neck2s2.m_171599_("neck2s2c", CubeListBuilder.m_171558_().m_171514_(97, 67).m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.5F, 2.266F, 0.0F, 0.0F, 0.0F, 0.7854F));
        PartDefinition neck2s3 = neck2s2.m_171599_("neck2s3", CubeListBuilder.m_171558_().m_171514_(59, 13).m_171488_(-2.25F, -1.0F, -1.0F, 4.5F, 7.25F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(50, 0).m_171488_(-1.25F, -1.0F, -2.0F, 2.5F, 7.25F, 4.0F, new CubeDeformation(0.02F)), PartPose.m_171423_(0.0F, 4.12F, 0.0F, 0.3452F, -0.0923F, -0.4304F));
        PartDefinition neck2s3c = neck2s3.m_171599_("neck2s3c", CubeListBuilder.m_171558_().m_171514_(112, 67).m_171488_(-0.875F, -0.875F, -0.875F, 1.75F, 1.75F, 1.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.25F, 2.275F, 0.0F, 0.0F, 0.0F, 0.7854F));
        PartDefinition neck2s4 = neck2s3.m_171599_("neck2s4", CubeListBuilder.m_171558_().m_171514_(72, 13).m_171488_(-2.0F, -1.0F, -1.0F, 4.0F, 7.25F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(63, 0).m_171488_(-1.0F, -1.0F, -2.0F, 2.0F, 7.25F, 4.0F, new CubeDeformation(0.02F)), PartPose.m_171423_(-0.0F, 4.1371F, -0.0F, 0.2654F, 0.0098F, -0.3031F));
        PartDefinition neck2s4c = neck2s4.m_171599_("neck2s4c", CubeListBuilder.m_171558_().m_171514_(119, 67).m_171488_(-0.875F, -0.875F, -0.875F, 1.75F, 1.75F, 1.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.0F, 2.285F, 0.0F, 0.0F, 0.0F, 0.7854F));
        PartDefinition neck2s5 = neck2s4.m_171599_("neck2s5", CubeListBuilder.m_171558_().m_171514_(84, 13).m_171488_(-2.0F, -1.0F, -1.0F, 4.0F, 7.25F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(92, 0).m_171488_(-1.25F, -1.0F, -1.75F, 2.5F, 7.25F, 3.5F, new CubeDeformation(0.02F)), PartPose.m_171423_(0.0F, 4.1553F, 0.0F, 0.198F, 0.046F, -0.1879F));
        PartDefinition neck2s5c = neck2s5.m_171599_("neck2s5c", CubeListBuilder.m_171558_().m_171514_(108, 71).m_171488_(-0.75F, -0.75F, -0.75F, 1.5F, 1.5F, 1.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.292F, -1.75F, 0.7854F, 0.0F, 0.0F));
        // Same boxes as head1, placed 4.167 along s5 with angles (0.707, −0.0485, 0.1369). The
        // second and third angles are opposite in sign to head1's.
        PartDefinition h2 = neck2s5.m_171599_("head2", CubeListBuilder.m_171558_()
                .m_171514_(84, 23).m_171488_(-3.15F, -6.4F, -2.7F, 6.25F, 2.5F, 5.75F, new CubeDeformation(0.0F))
                .m_171514_(0, 32).m_171488_(-2.65F, -6.9F, -2.45F, 5.25F, 3.5F, 5.25F, new CubeDeformation(0.0F))
                .m_171514_(0, 13).m_171488_(-2.675F, -3.75F, -5.4F, 5.25F, 2.25F, 7.5F, new CubeDeformation(0.0F))
                .m_171514_(0, 41).m_171488_(-3.425F, -3.5F, -4.4F, 6.75F, 1.75F, 5.5F, new CubeDeformation(0.0F))
                .m_171514_(79, 71).m_171488_(-1.425F, -4.5F, -5.25F, 2.75F, 1, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(58, 84).m_171488_(-1.2F, -4.875F, -4.95F, 1, 0.5F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(63, 84).m_171480_().m_171488_(0.3F, -4.875F, -4.95F, 1, 0.5F, 1.25F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(52, 41).m_171488_(-3.225F, -1.65F, -4.95F, 6.5F, 0.5F, 6.25F, new CubeDeformation(0.0F))
                .m_171514_(83, 75).m_171488_(-2.925F, -1.5F, -5.25F, 5.75F, 1, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(56, 75).m_171488_(-1.125F, -1.537F, -5.363F, 1, 1.75F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(59, 75).m_171480_().m_171488_(0.075F, -1.537F, -5.363F, 1, 1.75F, 0.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(62, 75).m_171488_(-3.375F, -1.65F, -5.025F, 0.75F, 1.75F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(65, 75).m_171480_().m_171488_(2.7F, -1.65F, -5.025F, 0.75F, 1.75F, 0.75F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(0, 62).m_171488_(-3.0F, -1.5F, 0.45F, 6.0F, 2.5F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(45, 86).m_171488_(-3.3F, -1.987F, -5.588F, 6.5F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(75, 56).m_171488_(-3.9F, -1.987F, -4.65F, 0.25F, 0.5F, 5.5F, new CubeDeformation(0.0F))
                .m_171514_(87, 56).m_171480_().m_171488_(3.562F, -1.987F, -4.65F, 0.25F, 0.5F, 5.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(12, 86).m_171488_(-3.938F, -3.0F, 0.3F, 0.5F, 1, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(14, 86).m_171480_().m_171488_(3.562F, -3.0F, 0.3F, 0.5F, 1, 0.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(19, 71).m_171488_(-3.975F, -3.6F, -1.95F, 0.5F, 1.5F, 2.25F, new CubeDeformation(0.0F))
                .m_171514_(25, 71).m_171480_().m_171488_(3.525F, -3.6F, -1.95F, 0.5F, 1.5F, 2.25F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(108, 84).m_171488_(-2.7F, -6.45F, -3, 1.75F, 1, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(112, 84).m_171480_().m_171488_(1.05F, -6.45F, -3, 1.75F, 1, 0.25F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(59, 86).m_171488_(-0.6F, -6.75F, -2.812F, 1.25F, 0.75F, 0.25F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, 4.167F, 0.0F, 0.707F, -0.0485F, 0.1369F));
        // Identical to every other jaw, including the 0.4189 first angle that m_6973_'s jaw term
        // assumes as its closed value.
        PartDefinition h2JawPlate = h2.m_171599_("h2Jaw", CubeListBuilder.m_171558_().m_171514_(0, 23).m_171488_(-3.45F, 0.0F, -6.9F, 7.0F, 1.75F, 7.25F, new CubeDeformation(0.0F))
                .m_171514_(96, 75).m_171488_(-2.775F, -0.75F, -6.75F, 5.5F, 0.75F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(16, 86).m_171488_(-3.075F, -1.2F, -6.675F, 0.5F, 1.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(18, 86).m_171480_().m_171488_(2.475F, -1.2F, -6.675F, 0.5F, 1.25F, 0.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(30, 86).m_171488_(-3.562F, -0.262F, -7.087F, 7.0F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(78, 41).m_171488_(-3.0F, -0.3F, -6.45F, 6.0F, 0.5F, 6.25F, new CubeDeformation(0.0F))
                .m_171514_(40, 75).m_171488_(-2.775F, 1.65F, -5.4F, 1, 1.5F, 1, new CubeDeformation(0.0F))
                .m_171514_(0, 75).m_171488_(-2.925F, 3.0F, -5.55F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(43, 71).m_171488_(-1.65F, 1.65F, -6.15F, 1, 2.5F, 1, new CubeDeformation(0.0F))
                .m_171514_(5, 75).m_171488_(-1.8F, 4.05F, -6.3F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(44, 75).m_171488_(-0.375F, 1.65F, -6, 1, 2, 1, new CubeDeformation(0.0F))
                .m_171514_(10, 75).m_171488_(-0.525F, 3.45F, -6.15F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(47, 71).m_171488_(0.9F, 1.65F, -6.15F, 1, 2.75F, 1, new CubeDeformation(0.0F))
                .m_171514_(15, 75).m_171488_(0.75F, 4.35F, -6.3F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(48, 75).m_171488_(2.1F, 1.65F, -5.55F, 1, 1.75F, 1, new CubeDeformation(0.0F))
                .m_171514_(20, 75).m_171488_(1.95F, 3.15F, -5.7F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, -1.2F, 1.65F, 0.4189F, 0.0F, 0.0F));
        PartDefinition h2Tongue = h2JawPlate.m_171599_("h2Tongue", CubeListBuilder.m_171558_().m_171514_(47, 56).m_171488_(-1.125F, -0.45F, -4.5F, 2.25F, 0.5F, 4.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -0.375F, -1.95F, -0.1047F, 0.0F, 0.0F));
        PartDefinition h2Tongue2 = h2Tongue.m_171599_("h2Tongue2", CubeListBuilder.m_171558_().m_171514_(80, 67).m_171488_(-0.9F, -0.375F, -2.7F, 1.75F, 0.5F, 2.75F, new CubeDeformation(0.0F))
                .m_171514_(116, 84).m_171488_(-0.9F, -0.338F, -3.675F, 0.75F, 0.5F, 1, new CubeDeformation(0.0F))
                .m_171514_(120, 84).m_171480_().m_171488_(0.225F, -0.338F, -3.675F, 0.75F, 0.5F, 1, new CubeDeformation(0.0F)).m_171555_(false)
                , PartPose.m_171423_(0.0F, 0.0F, -4.35F, 1.0123F, 0.0F, 0.0F));
        PartDefinition h2BarbJawR = h2JawPlate.m_171599_("h2BarbR", CubeListBuilder.m_171558_().m_171514_(69, 71).m_171488_(-3.0F, -0.45F, -0.9F, 3.0F, 1.0F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(88, 71).m_171488_(-2.1F, 0.45F, -0.45F, 2.0F, 1, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(52, 75).m_171488_(-1.35F, 1.35F, -0.3F, 1, 1.25F, 1, new CubeDeformation(0.0F))
                .m_171514_(25, 75).m_171488_(-1.5F, 2.55F, -0.45F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(-3.3F, 1.2F, -4.5F, 0.0F, 0.3491F, -0.6981F));
        PartDefinition h2BarbJawL = h2JawPlate.m_171599_("h2BarbL", CubeListBuilder.m_171558_().m_171514_(69, 71).m_171480_().m_171488_(0.0F, -0.45F, -0.9F, 3.0F, 1.0F, 1.75F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(88, 71).m_171480_().m_171488_(0.0F, 0.45F, -0.45F, 2.0F, 1, 1.25F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(52, 75).m_171480_().m_171488_(0.45F, 1.35F, -0.3F, 1, 1.25F, 1, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(25, 75).m_171480_().m_171488_(0.3F, 2.55F, -0.45F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F)).m_171555_(false)
                , PartPose.m_171423_(3.3F, 1.2F, -4.5F, 0.0F, -0.3491F, 0.6981F));
        PartDefinition h2BrowR = h2.m_171599_("h2BrowR", CubeListBuilder.m_171558_().m_171514_(14, 82).m_171488_(-1.35F, -0.225F, -0.525F, 2.75F, 0.5F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.725F, -5.812F, -2.7F, 0.0F, 0.0F, 0.2443F));
        PartDefinition h2BrowL = h2.m_171599_("h2BrowL", CubeListBuilder.m_171558_().m_171514_(14, 82).m_171480_().m_171488_(-1.35F, -0.225F, -0.525F, 2.75F, 0.5F, 0.75F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.725F, -5.812F, -2.7F, 0.0F, 0.0F, -0.2443F));
        PartDefinition h2HornR = h2.m_171599_("h2HornR", CubeListBuilder.m_171558_().m_171514_(123, 62).m_171488_(-0.675F, -3.3F, -0.675F, 1.25F, 3.5F, 1.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.8F, -6.6F, 1.2F, 1.0123F, 0.0F, 0.2094F));
        PartDefinition h2HornR2 = h2HornR.m_171599_("h2HornR2", CubeListBuilder.m_171558_().m_171514_(51, 71).m_171488_(-0.413F, -2.55F, -0.413F, 0.75F, 2.75F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -3.15F, 0.0F, 0.384F, 0.0F, 0.0F));
        PartDefinition h2EarR = h2.m_171599_("h2EarR", CubeListBuilder.m_171558_().m_171514_(95, 71).m_171488_(-1.95F, -0.675F, -0.75F, 2.0F, 1.25F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(124, 84).m_171488_(-2.85F, -0.375F, -0.375F, 1.25F, 0.75F, 0.75F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(-3.0F, -5.25F, 0.3F, 0.0F, 0.3142F, 0.6632F));
        PartDefinition h2HornL = h2.m_171599_("h2HornL", CubeListBuilder.m_171558_().m_171514_(123, 62).m_171480_().m_171488_(-0.675F, -3.3F, -0.675F, 1.25F, 3.5F, 1.25F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.8F, -6.6F, 1.2F, 1.0123F, 0.0F, -0.2094F));
        PartDefinition h2HornL2 = h2HornL.m_171599_("h2HornL2", CubeListBuilder.m_171558_().m_171514_(51, 71).m_171480_().m_171488_(-0.413F, -2.55F, -0.413F, 0.75F, 2.75F, 0.75F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, -3.15F, 0.0F, 0.384F, 0.0F, 0.0F));
        PartDefinition h2EarL = h2.m_171599_("h2EarL", CubeListBuilder.m_171558_().m_171514_(95, 71).m_171480_().m_171488_(0.0F, -0.675F, -0.75F, 2.0F, 1.25F, 1.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(124, 84).m_171480_().m_171488_(1.65F, -0.375F, -0.375F, 1.25F, 0.75F, 0.75F, new CubeDeformation(0.0F)).m_171555_(false)
                , PartPose.m_171423_(3.0F, -5.25F, 0.3F, 0.0F, -0.3142F, -0.6632F));
        PartDefinition h2Crest0 = h2.m_171599_("h2Crest0", CubeListBuilder.m_171558_().m_171514_(31, 71).m_171488_(-0.525F, -1.05F, -1.05F, 1.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -6.75F, 2.25F, 0.7854F, 0.0F, 0.0F));
        PartDefinition h2Crest1 = h2.m_171599_("h2Crest1", CubeListBuilder.m_171558_().m_171514_(37, 71).m_171488_(-0.525F, -1.05F, -1.05F, 1.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -5.25F, 3.3F, 0.7854F, 0.0F, 0.0F));
        // Root at (2, 1, 6). From this chain on, every segment crest sits on a third-value face
        // and turns on the first angle.
        PartDefinition neck3 = barrel.m_171599_("neck3", CubeListBuilder.m_171558_(), PartPose.m_171419_(2.0F, 1.0F, 6.0F));
        // Angles (2.6452, 0.5569, 0.7731). Its crest's second value 2.673 is about 0.55 of the
        // next offset, 4.8599.
        PartDefinition neck3s0 = neck3.m_171599_("neck3s0", CubeListBuilder.m_171558_().m_171514_(26, 13).m_171488_(-3.0F, 0.0F, -1.5F, 6.0F, 6.25F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(17, 0).m_171488_(-1.75F, 0.0F, -2.75F, 3.5F, 6.25F, 5.5F, new CubeDeformation(0.02F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.6452F, 0.5569F, 0.7731F));
        PartDefinition neck3s0c = neck3s0.m_171599_("neck3s0c", CubeListBuilder.m_171558_().m_171514_(114, 62).m_171488_(-1.125F, -1.125F, -1.125F, 2.25F, 2.25F, 2.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.673F, -2.75F, 0.7854F, 0.0F, 0.0F));
        // Offsets on this chain run 4.83 to 4.90, longer than neck1's. The five segment offsets
        // plus the head's 4.805 sum to 29.17, against 24.61 for neck1.
        PartDefinition neck3s1 = neck3s0.m_171599_("neck3s1", CubeListBuilder.m_171558_().m_171514_(75, 0).m_171488_(-2.75F, -1.0F, -1.5F, 5.5F, 7.25F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-1.75F, -1.0F, -2.5F, 3.5F, 7.25F, 5.0F, new CubeDeformation(0.02F)), PartPose.m_171423_(-0.0F, 4.8599F, 0.0F, 0.4483F, 0.5329F, 0.105F));
        PartDefinition neck3s1c = neck3s1.m_171599_("neck3s1c", CubeListBuilder.m_171558_().m_171514_(89, 67).m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.69F, -2.5F, 0.7854F, 0.0F, 0.0F));
        PartDefinition neck3s2 = neck3s1.m_171599_("neck3s2", CubeListBuilder.m_171558_().m_171514_(44, 13).m_171488_(-2.5F, -1.0F, -1.25F, 5.0F, 7.25F, 2.5F, new CubeDeformation(0.0F))
                .m_171514_(35, 0).m_171488_(-1.5F, -1.0F, -2.25F, 3.0F, 7.25F, 4.5F, new CubeDeformation(0.02F)), PartPose.m_171423_(-0.0F, 4.8907F, 0.0F, 0.3018F, 0.3272F, 0.1357F));
        PartDefinition neck3s2c = neck3s2.m_171599_("neck3s2c", CubeListBuilder.m_171558_().m_171514_(97, 67).m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.693F, -2.25F, 0.7854F, 0.0F, 0.0F));
        PartDefinition neck3s3 = neck3s2.m_171599_("neck3s3", CubeListBuilder.m_171558_().m_171514_(59, 13).m_171488_(-2.25F, -1.0F, -1.0F, 4.5F, 7.25F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(50, 0).m_171488_(-1.25F, -1.0F, -2.0F, 2.5F, 7.25F, 4.0F, new CubeDeformation(0.02F)), PartPose.m_171423_(-0.0F, 4.8969F, -0.0F, 0.2887F, 0.2438F, 0.1691F));
        PartDefinition neck3s3c = neck3s3.m_171599_("neck3s3c", CubeListBuilder.m_171558_().m_171514_(112, 67).m_171488_(-0.875F, -0.875F, -0.875F, 1.75F, 1.75F, 1.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.688F, -2.0F, 0.7854F, 0.0F, 0.0F));
        PartDefinition neck3s4 = neck3s3.m_171599_("neck3s4", CubeListBuilder.m_171558_().m_171514_(72, 13).m_171488_(-2.0F, -1.0F, -1.0F, 4.0F, 7.25F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(63, 0).m_171488_(-1.0F, -1.0F, -2.0F, 2.0F, 7.25F, 4.0F, new CubeDeformation(0.02F)), PartPose.m_171423_(-0.0F, 4.8867F, 0.0F, 0.4305F, 0.1957F, 0.3175F));
        PartDefinition neck3s4c = neck3s4.m_171599_("neck3s4c", CubeListBuilder.m_171558_().m_171514_(119, 67).m_171488_(-0.875F, -0.875F, -0.875F, 1.75F, 1.75F, 1.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.655F, -2.0F, 0.7854F, 0.0F, 0.0F));
        // s5 turns 0.5649 on the first angle, more than neck1s5's 0.2242, so the bend is stronger
        // just before the head.
        PartDefinition neck3s5 = neck3s4.m_171599_("neck3s5", CubeListBuilder.m_171558_().m_171514_(84, 13).m_171488_(-2.0F, -1.0F, -1.0F, 4.0F, 7.25F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(92, 0).m_171488_(-1.25F, -1.0F, -1.75F, 2.5F, 7.25F, 3.5F, new CubeDeformation(0.02F)), PartPose.m_171423_(-0.0F, 4.8271F, -0.0F, 0.5649F, -0.0302F, 0.4911F));
        PartDefinition neck3s5c = neck3s5.m_171599_("neck3s5c", CubeListBuilder.m_171558_().m_171514_(108, 71).m_171488_(-0.75F, -0.75F, -0.75F, 1.5F, 1.5F, 1.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.643F, -1.75F, 0.7854F, 0.0F, 0.0F));
        // Head placed 4.805 along s5 with first angle 1.0951. poseNeck's nod is added to this
        // steeper base than head1's 0.7466.
        PartDefinition h3 = neck3s5.m_171599_("head3", CubeListBuilder.m_171558_()
                .m_171514_(84, 23).m_171488_(-3.15F, -6.4F, -2.7F, 6.25F, 2.5F, 5.75F, new CubeDeformation(0.0F))
                .m_171514_(0, 32).m_171488_(-2.65F, -6.9F, -2.45F, 5.25F, 3.5F, 5.25F, new CubeDeformation(0.0F))
                .m_171514_(0, 13).m_171488_(-2.675F, -3.75F, -5.4F, 5.25F, 2.25F, 7.5F, new CubeDeformation(0.0F))
                .m_171514_(0, 41).m_171488_(-3.425F, -3.5F, -4.4F, 6.75F, 1.75F, 5.5F, new CubeDeformation(0.0F))
                .m_171514_(79, 71).m_171488_(-1.425F, -4.5F, -5.25F, 2.75F, 1, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(58, 84).m_171488_(-1.2F, -4.875F, -4.95F, 1, 0.5F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(63, 84).m_171480_().m_171488_(0.3F, -4.875F, -4.95F, 1, 0.5F, 1.25F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(52, 41).m_171488_(-3.225F, -1.65F, -4.95F, 6.5F, 0.5F, 6.25F, new CubeDeformation(0.0F))
                .m_171514_(83, 75).m_171488_(-2.925F, -1.5F, -5.25F, 5.75F, 1, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(56, 75).m_171488_(-1.125F, -1.537F, -5.363F, 1, 1.75F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(59, 75).m_171480_().m_171488_(0.075F, -1.537F, -5.363F, 1, 1.75F, 0.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(62, 75).m_171488_(-3.375F, -1.65F, -5.025F, 0.75F, 1.75F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(65, 75).m_171480_().m_171488_(2.7F, -1.65F, -5.025F, 0.75F, 1.75F, 0.75F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(0, 62).m_171488_(-3.0F, -1.5F, 0.45F, 6.0F, 2.5F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(45, 86).m_171488_(-3.3F, -1.987F, -5.588F, 6.5F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(75, 56).m_171488_(-3.9F, -1.987F, -4.65F, 0.25F, 0.5F, 5.5F, new CubeDeformation(0.0F))
                .m_171514_(87, 56).m_171480_().m_171488_(3.562F, -1.987F, -4.65F, 0.25F, 0.5F, 5.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(12, 86).m_171488_(-3.938F, -3.0F, 0.3F, 0.5F, 1, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(14, 86).m_171480_().m_171488_(3.562F, -3.0F, 0.3F, 0.5F, 1, 0.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(19, 71).m_171488_(-3.975F, -3.6F, -1.95F, 0.5F, 1.5F, 2.25F, new CubeDeformation(0.0F))
                .m_171514_(25, 71).m_171480_().m_171488_(3.525F, -3.6F, -1.95F, 0.5F, 1.5F, 2.25F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(108, 84).m_171488_(-2.7F, -6.45F, -3, 1.75F, 1, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(112, 84).m_171480_().m_171488_(1.05F, -6.45F, -3, 1.75F, 1, 0.25F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(59, 86).m_171488_(-0.6F, -6.75F, -2.812F, 1.25F, 0.75F, 0.25F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, 4.805F, 0.0F, 1.0951F, 0.0487F, 0.1474F));
        PartDefinition h3JawPlate = h3.m_171599_("h3Jaw", CubeListBuilder.m_171558_().m_171514_(0, 23).m_171488_(-3.45F, 0.0F, -6.9F, 7.0F, 1.75F, 7.25F, new CubeDeformation(0.0F))
                .m_171514_(96, 75).m_171488_(-2.775F, -0.75F, -6.75F, 5.5F, 0.75F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(16, 86).m_171488_(-3.075F, -1.2F, -6.675F, 0.5F, 1.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(18, 86).m_171480_().m_171488_(2.475F, -1.2F, -6.675F, 0.5F, 1.25F, 0.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(30, 86).m_171488_(-3.562F, -0.262F, -7.087F, 7.0F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(78, 41).m_171488_(-3.0F, -0.3F, -6.45F, 6.0F, 0.5F, 6.25F, new CubeDeformation(0.0F))
                .m_171514_(40, 75).m_171488_(-2.775F, 1.65F, -5.4F, 1, 1.5F, 1, new CubeDeformation(0.0F))
                .m_171514_(0, 75).m_171488_(-2.925F, 3.0F, -5.55F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(43, 71).m_171488_(-1.65F, 1.65F, -6.15F, 1, 2.5F, 1, new CubeDeformation(0.0F))
                .m_171514_(5, 75).m_171488_(-1.8F, 4.05F, -6.3F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(44, 75).m_171488_(-0.375F, 1.65F, -6, 1, 2, 1, new CubeDeformation(0.0F))
                .m_171514_(10, 75).m_171488_(-0.525F, 3.45F, -6.15F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(47, 71).m_171488_(0.9F, 1.65F, -6.15F, 1, 2.75F, 1, new CubeDeformation(0.0F))
                .m_171514_(15, 75).m_171488_(0.75F, 4.35F, -6.3F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(48, 75).m_171488_(2.1F, 1.65F, -5.55F, 1, 1.75F, 1, new CubeDeformation(0.0F))
                .m_171514_(20, 75).m_171488_(1.95F, 3.15F, -5.7F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, -1.2F, 1.65F, 0.4189F, 0.0F, 0.0F));
        PartDefinition h3Tongue = h3JawPlate.m_171599_("h3Tongue", CubeListBuilder.m_171558_().m_171514_(47, 56).m_171488_(-1.125F, -0.45F, -4.5F, 2.25F, 0.5F, 4.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -0.375F, -1.95F, -0.1047F, 0.0F, 0.0F));
        PartDefinition h3Tongue2 = h3Tongue.m_171599_("h3Tongue2", CubeListBuilder.m_171558_().m_171514_(80, 67).m_171488_(-0.9F, -0.375F, -2.7F, 1.75F, 0.5F, 2.75F, new CubeDeformation(0.0F))
                .m_171514_(116, 84).m_171488_(-0.9F, -0.338F, -3.675F, 0.75F, 0.5F, 1, new CubeDeformation(0.0F))
                .m_171514_(120, 84).m_171480_().m_171488_(0.225F, -0.338F, -3.675F, 0.75F, 0.5F, 1, new CubeDeformation(0.0F)).m_171555_(false)
                , PartPose.m_171423_(0.0F, 0.0F, -4.35F, 1.0123F, 0.0F, 0.0F));
        PartDefinition h3BarbJawR = h3JawPlate.m_171599_("h3BarbR", CubeListBuilder.m_171558_().m_171514_(69, 71).m_171488_(-3.0F, -0.45F, -0.9F, 3.0F, 1.0F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(88, 71).m_171488_(-2.1F, 0.45F, -0.45F, 2.0F, 1, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(52, 75).m_171488_(-1.35F, 1.35F, -0.3F, 1, 1.25F, 1, new CubeDeformation(0.0F))
                .m_171514_(25, 75).m_171488_(-1.5F, 2.55F, -0.45F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(-3.3F, 1.2F, -4.5F, 0.0F, 0.3491F, -0.6981F));
        PartDefinition h3BarbJawL = h3JawPlate.m_171599_("h3BarbL", CubeListBuilder.m_171558_().m_171514_(69, 71).m_171480_().m_171488_(0.0F, -0.45F, -0.9F, 3.0F, 1.0F, 1.75F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(88, 71).m_171480_().m_171488_(0.0F, 0.45F, -0.45F, 2.0F, 1, 1.25F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(52, 75).m_171480_().m_171488_(0.45F, 1.35F, -0.3F, 1, 1.25F, 1, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(25, 75).m_171480_().m_171488_(0.3F, 2.55F, -0.45F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F)).m_171555_(false)
                , PartPose.m_171423_(3.3F, 1.2F, -4.5F, 0.0F, -0.3491F, 0.6981F));
        PartDefinition h3BrowR = h3.m_171599_("h3BrowR", CubeListBuilder.m_171558_().m_171514_(14, 82).m_171488_(-1.35F, -0.225F, -0.525F, 2.75F, 0.5F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.725F, -5.812F, -2.7F, 0.0F, 0.0F, 0.2443F));
        PartDefinition h3BrowL = h3.m_171599_("h3BrowL", CubeListBuilder.m_171558_().m_171514_(14, 82).m_171480_().m_171488_(-1.35F, -0.225F, -0.525F, 2.75F, 0.5F, 0.75F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.725F, -5.812F, -2.7F, 0.0F, 0.0F, -0.2443F));
        PartDefinition h3HornR = h3.m_171599_("h3HornR", CubeListBuilder.m_171558_().m_171514_(123, 62).m_171488_(-0.675F, -3.3F, -0.675F, 1.25F, 3.5F, 1.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.8F, -6.6F, 1.2F, 1.0123F, 0.0F, 0.2094F));
        PartDefinition h3HornR2 = h3HornR.m_171599_("h3HornR2", CubeListBuilder.m_171558_().m_171514_(51, 71).m_171488_(-0.413F, -2.55F, -0.413F, 0.75F, 2.75F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -3.15F, 0.0F, 0.384F, 0.0F, 0.0F));
        PartDefinition h3EarR = h3.m_171599_("h3EarR", CubeListBuilder.m_171558_().m_171514_(95, 71).m_171488_(-1.95F, -0.675F, -0.75F, 2.0F, 1.25F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(124, 84).m_171488_(-2.85F, -0.375F, -0.375F, 1.25F, 0.75F, 0.75F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(-3.0F, -5.25F, 0.3F, 0.0F, 0.3142F, 0.6632F));
        PartDefinition h3HornL = h3.m_171599_("h3HornL", CubeListBuilder.m_171558_().m_171514_(123, 62).m_171480_().m_171488_(-0.675F, -3.3F, -0.675F, 1.25F, 3.5F, 1.25F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.8F, -6.6F, 1.2F, 1.0123F, 0.0F, -0.2094F));
        PartDefinition h3HornL2 = h3HornL.m_171599_("h3HornL2", CubeListBuilder.m_171558_().m_171514_(51, 71).m_171480_().m_171488_(-0.413F, -2.55F, -0.413F, 0.75F, 2.75F, 0.75F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, -3.15F, 0.0F, 0.384F, 0.0F, 0.0F));
        PartDefinition h3EarL = h3.m_171599_("h3EarL", CubeListBuilder.m_171558_().m_171514_(95, 71).m_171480_().m_171488_(0.0F, -0.675F, -0.75F, 2.0F, 1.25F, 1.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(124, 84).m_171480_().m_171488_(1.65F, -0.375F, -0.375F, 1.25F, 0.75F, 0.75F, new CubeDeformation(0.0F)).m_171555_(false)
                , PartPose.m_171423_(3.0F, -5.25F, 0.3F, 0.0F, -0.3142F, -0.6632F));
        PartDefinition h3Crest0 = h3.m_171599_("h3Crest0", CubeListBuilder.m_171558_().m_171514_(31, 71).m_171488_(-0.525F, -1.05F, -1.05F, 1.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -6.75F, 2.25F, 0.7854F, 0.0F, 0.0F));
        PartDefinition h3Crest1 = h3.m_171599_("h3Crest1", CubeListBuilder.m_171558_().m_171514_(37, 71).m_171488_(-0.525F, -1.05F, -1.05F, 1.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -5.25F, 3.3F, 0.7854F, 0.0F, 0.0F));
        // Root at (−2, 1, 6), neck3's with the first value negated.
        PartDefinition neck4 = barrel.m_171599_("neck4", CubeListBuilder.m_171558_(), PartPose.m_171419_(-2.0F, 1.0F, 6.0F));
        // Angles (2.6324, −0.6068, −0.796): close to neck3s0's with the last two negated. That
        // pattern holds loosely down the chain.
        PartDefinition neck4s0 = neck4.m_171599_("neck4s0", CubeListBuilder.m_171558_().m_171514_(26, 13).m_171488_(-3.0F, 0.0F, -1.5F, 6.0F, 6.25F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(17, 0).m_171488_(-1.75F, 0.0F, -2.75F, 3.5F, 6.25F, 5.5F, new CubeDeformation(0.02F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.6324F, -0.6068F, -0.796F));
        PartDefinition neck4s0c = neck4s0.m_171599_("neck4s0c", CubeListBuilder.m_171558_().m_171514_(114, 62).m_171488_(-1.125F, -1.125F, -1.125F, 2.25F, 2.25F, 2.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.618F, -2.75F, 0.7854F, 0.0F, 0.0F));
        // Offsets 4.75 to 4.80; with the head's 4.735 the chain sums to 28.63.
        PartDefinition neck4s1 = neck4s0.m_171599_("neck4s1", CubeListBuilder.m_171558_().m_171514_(75, 0).m_171488_(-2.75F, -1.0F, -1.5F, 5.5F, 7.25F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-1.75F, -1.0F, -2.5F, 3.5F, 7.25F, 5.0F, new CubeDeformation(0.02F)), PartPose.m_171423_(0.0F, 4.7595F, 0.0F, 0.5286F, -0.6415F, -0.161F));
        PartDefinition neck4s1c = neck4s1.m_171599_("neck4s1c", CubeListBuilder.m_171558_().m_171514_(89, 67).m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.637F, -2.5F, 0.7854F, 0.0F, 0.0F));
        PartDefinition neck4s2 = neck4s1.m_171599_("neck4s2", CubeListBuilder.m_171558_().m_171514_(44, 13).m_171488_(-2.5F, -1.0F, -1.25F, 5.0F, 7.25F, 2.5F, new CubeDeformation(0.0F))
                .m_171514_(35, 0).m_171488_(-1.5F, -1.0F, -2.25F, 3.0F, 7.25F, 4.5F, new CubeDeformation(0.02F)), PartPose.m_171423_(0.0F, 4.7939F, 0.0F, 0.335F, -0.3624F, -0.1825F));
        PartDefinition neck4s2c = neck4s2.m_171599_("neck4s2c", CubeListBuilder.m_171558_().m_171514_(97, 67).m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.641F, -2.25F, 0.7854F, 0.0F, 0.0F));
        PartDefinition neck4s3 = neck4s2.m_171599_("neck4s3", CubeListBuilder.m_171558_().m_171514_(59, 13).m_171488_(-2.25F, -1.0F, -1.0F, 4.5F, 7.25F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(50, 0).m_171488_(-1.25F, -1.0F, -2.0F, 2.5F, 7.25F, 4.0F, new CubeDeformation(0.02F)), PartPose.m_171423_(0.0F, 4.8024F, 0.0F, 0.2966F, -0.2354F, -0.2046F));
        PartDefinition neck4s3c = neck4s3.m_171599_("neck4s3c", CubeListBuilder.m_171558_().m_171514_(112, 67).m_171488_(-0.875F, -0.875F, -0.875F, 1.75F, 1.75F, 1.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.637F, -2.0F, 0.7854F, 0.0F, 0.0F));
        PartDefinition neck4s4 = neck4s3.m_171599_("neck4s4", CubeListBuilder.m_171558_().m_171514_(72, 13).m_171488_(-2.0F, -1.0F, -1.0F, 4.0F, 7.25F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(63, 0).m_171488_(-1.0F, -1.0F, -2.0F, 2.0F, 7.25F, 4.0F, new CubeDeformation(0.02F)), PartPose.m_171423_(0.0F, 4.7944F, 0.0F, 0.4026F, -0.1599F, -0.3293F));
        PartDefinition neck4s4c = neck4s4.m_171599_("neck4s4c", CubeListBuilder.m_171558_().m_171514_(119, 67).m_171488_(-0.875F, -0.875F, -0.875F, 1.75F, 1.75F, 1.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.61F, -2.0F, 0.7854F, 0.0F, 0.0F));
        PartDefinition neck4s5 = neck4s4.m_171599_("neck4s5", CubeListBuilder.m_171558_().m_171514_(84, 13).m_171488_(-2.0F, -1.0F, -1.0F, 4.0F, 7.25F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(92, 0).m_171488_(-1.25F, -1.0F, -1.75F, 2.5F, 7.25F, 3.5F, new CubeDeformation(0.02F)), PartPose.m_171423_(0.0F, 4.7454F, 0.0F, 0.4957F, 0.0345F, -0.4542F));
        PartDefinition neck4s5c = neck4s5.m_171599_("neck4s5c", CubeListBuilder.m_171558_().m_171514_(108, 71).m_171488_(-0.75F, -0.75F, -0.75F, 1.5F, 1.5F, 1.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.604F, -1.75F, 0.7854F, 0.0F, 0.0F));
        // Head 4.735 along s5 with first angle 1.0562 and second and third angles of the opposite
        // sign to head3's.
        PartDefinition h4 = neck4s5.m_171599_("head4", CubeListBuilder.m_171558_()
                .m_171514_(84, 23).m_171488_(-3.15F, -6.4F, -2.7F, 6.25F, 2.5F, 5.75F, new CubeDeformation(0.0F))
                .m_171514_(0, 32).m_171488_(-2.65F, -6.9F, -2.45F, 5.25F, 3.5F, 5.25F, new CubeDeformation(0.0F))
                .m_171514_(0, 13).m_171488_(-2.675F, -3.75F, -5.4F, 5.25F, 2.25F, 7.5F, new CubeDeformation(0.0F))
                .m_171514_(0, 41).m_171488_(-3.425F, -3.5F, -4.4F, 6.75F, 1.75F, 5.5F, new CubeDeformation(0.0F))
                .m_171514_(79, 71).m_171488_(-1.425F, -4.5F, -5.25F, 2.75F, 1, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(58, 84).m_171488_(-1.2F, -4.875F, -4.95F, 1, 0.5F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(63, 84).m_171480_().m_171488_(0.3F, -4.875F, -4.95F, 1, 0.5F, 1.25F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(52, 41).m_171488_(-3.225F, -1.65F, -4.95F, 6.5F, 0.5F, 6.25F, new CubeDeformation(0.0F))
                .m_171514_(83, 75).m_171488_(-2.925F, -1.5F, -5.25F, 5.75F, 1, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(56, 75).m_171488_(-1.125F, -1.537F, -5.363F, 1, 1.75F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(59, 75).m_171480_().m_171488_(0.075F, -1.537F, -5.363F, 1, 1.75F, 0.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(62, 75).m_171488_(-3.375F, -1.65F, -5.025F, 0.75F, 1.75F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(65, 75).m_171480_().m_171488_(2.7F, -1.65F, -5.025F, 0.75F, 1.75F, 0.75F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(0, 62).m_171488_(-3.0F, -1.5F, 0.45F, 6.0F, 2.5F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(45, 86).m_171488_(-3.3F, -1.987F, -5.588F, 6.5F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(75, 56).m_171488_(-3.9F, -1.987F, -4.65F, 0.25F, 0.5F, 5.5F, new CubeDeformation(0.0F))
                .m_171514_(87, 56).m_171480_().m_171488_(3.562F, -1.987F, -4.65F, 0.25F, 0.5F, 5.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(12, 86).m_171488_(-3.938F, -3.0F, 0.3F, 0.5F, 1, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(14, 86).m_171480_().m_171488_(3.562F, -3.0F, 0.3F, 0.5F, 1, 0.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(19, 71).m_171488_(-3.975F, -3.6F, -1.95F, 0.5F, 1.5F, 2.25F, new CubeDeformation(0.0F))
                .m_171514_(25, 71).m_171480_().m_171488_(3.525F, -3.6F, -1.95F, 0.5F, 1.5F, 2.25F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(108, 84).m_171488_(-2.7F, -6.45F, -3, 1.75F, 1, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(112, 84).m_171480_().m_171488_(1.05F, -6.45F, -3, 1.75F, 1, 0.25F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(59, 86).m_171488_(-0.6F, -6.75F, -2.812F, 1.25F, 0.75F, 0.25F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, 4.735F, 0.0F, 1.0562F, -0.0531F, -0.1302F));
        PartDefinition h4JawPlate = h4.m_171599_("h4Jaw", CubeListBuilder.m_171558_().m_171514_(0, 23).m_171488_(-3.45F, 0.0F, -6.9F, 7.0F, 1.75F, 7.25F, new CubeDeformation(0.0F))
                .m_171514_(96, 75).m_171488_(-2.775F, -0.75F, -6.75F, 5.5F, 0.75F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(16, 86).m_171488_(-3.075F, -1.2F, -6.675F, 0.5F, 1.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(18, 86).m_171480_().m_171488_(2.475F, -1.2F, -6.675F, 0.5F, 1.25F, 0.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(30, 86).m_171488_(-3.562F, -0.262F, -7.087F, 7.0F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(78, 41).m_171488_(-3.0F, -0.3F, -6.45F, 6.0F, 0.5F, 6.25F, new CubeDeformation(0.0F))
                .m_171514_(40, 75).m_171488_(-2.775F, 1.65F, -5.4F, 1, 1.5F, 1, new CubeDeformation(0.0F))
                .m_171514_(0, 75).m_171488_(-2.925F, 3.0F, -5.55F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(43, 71).m_171488_(-1.65F, 1.65F, -6.15F, 1, 2.5F, 1, new CubeDeformation(0.0F))
                .m_171514_(5, 75).m_171488_(-1.8F, 4.05F, -6.3F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(44, 75).m_171488_(-0.375F, 1.65F, -6, 1, 2, 1, new CubeDeformation(0.0F))
                .m_171514_(10, 75).m_171488_(-0.525F, 3.45F, -6.15F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(47, 71).m_171488_(0.9F, 1.65F, -6.15F, 1, 2.75F, 1, new CubeDeformation(0.0F))
                .m_171514_(15, 75).m_171488_(0.75F, 4.35F, -6.3F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(48, 75).m_171488_(2.1F, 1.65F, -5.55F, 1, 1.75F, 1, new CubeDeformation(0.0F))
                .m_171514_(20, 75).m_171488_(1.95F, 3.15F, -5.7F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, -1.2F, 1.65F, 0.4189F, 0.0F, 0.0F));
        PartDefinition h4Tongue = h4JawPlate.m_171599_("h4Tongue", CubeListBuilder.m_171558_().m_171514_(47, 56).m_171488_(-1.125F, -0.45F, -4.5F, 2.25F, 0.5F, 4.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -0.375F, -1.95F, -0.1047F, 0.0F, 0.0F));
        PartDefinition h4Tongue2 = h4Tongue.m_171599_("h4Tongue2", CubeListBuilder.m_171558_().m_171514_(80, 67).m_171488_(-0.9F, -0.375F, -2.7F, 1.75F, 0.5F, 2.75F, new CubeDeformation(0.0F))
                .m_171514_(116, 84).m_171488_(-0.9F, -0.338F, -3.675F, 0.75F, 0.5F, 1, new CubeDeformation(0.0F))
                .m_171514_(120, 84).m_171480_().m_171488_(0.225F, -0.338F, -3.675F, 0.75F, 0.5F, 1, new CubeDeformation(0.0F)).m_171555_(false)
                , PartPose.m_171423_(0.0F, 0.0F, -4.35F, 1.0123F, 0.0F, 0.0F));
        PartDefinition h4BarbJawR = h4JawPlate.m_171599_("h4BarbR", CubeListBuilder.m_171558_().m_171514_(69, 71).m_171488_(-3.0F, -0.45F, -0.9F, 3.0F, 1.0F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(88, 71).m_171488_(-2.1F, 0.45F, -0.45F, 2.0F, 1, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(52, 75).m_171488_(-1.35F, 1.35F, -0.3F, 1, 1.25F, 1, new CubeDeformation(0.0F))
                .m_171514_(25, 75).m_171488_(-1.5F, 2.55F, -0.45F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(-3.3F, 1.2F, -4.5F, 0.0F, 0.3491F, -0.6981F));
        PartDefinition h4BarbJawL = h4JawPlate.m_171599_("h4BarbL", CubeListBuilder.m_171558_().m_171514_(69, 71).m_171480_().m_171488_(0.0F, -0.45F, -0.9F, 3.0F, 1.0F, 1.75F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(88, 71).m_171480_().m_171488_(0.0F, 0.45F, -0.45F, 2.0F, 1, 1.25F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(52, 75).m_171480_().m_171488_(0.45F, 1.35F, -0.3F, 1, 1.25F, 1, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(25, 75).m_171480_().m_171488_(0.3F, 2.55F, -0.45F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F)).m_171555_(false)
                , PartPose.m_171423_(3.3F, 1.2F, -4.5F, 0.0F, -0.3491F, 0.6981F));
        PartDefinition h4BrowR = h4.m_171599_("h4BrowR", CubeListBuilder.m_171558_().m_171514_(14, 82).m_171488_(-1.35F, -0.225F, -0.525F, 2.75F, 0.5F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.725F, -5.812F, -2.7F, 0.0F, 0.0F, 0.2443F));
        PartDefinition h4BrowL = h4.m_171599_("h4BrowL", CubeListBuilder.m_171558_().m_171514_(14, 82).m_171480_().m_171488_(-1.35F, -0.225F, -0.525F, 2.75F, 0.5F, 0.75F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.725F, -5.812F, -2.7F, 0.0F, 0.0F, -0.2443F));
        PartDefinition h4HornR = h4.m_171599_("h4HornR", CubeListBuilder.m_171558_().m_171514_(123, 62).m_171488_(-0.675F, -3.3F, -0.675F, 1.25F, 3.5F, 1.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.8F, -6.6F, 1.2F, 1.0123F, 0.0F, 0.2094F));
        PartDefinition h4HornR2 = h4HornR.m_171599_("h4HornR2", CubeListBuilder.m_171558_().m_171514_(51, 71).m_171488_(-0.413F, -2.55F, -0.413F, 0.75F, 2.75F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -3.15F, 0.0F, 0.384F, 0.0F, 0.0F));
        PartDefinition h4EarR = h4.m_171599_("h4EarR", CubeListBuilder.m_171558_().m_171514_(95, 71).m_171488_(-1.95F, -0.675F, -0.75F, 2.0F, 1.25F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(124, 84).m_171488_(-2.85F, -0.375F, -0.375F, 1.25F, 0.75F, 0.75F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(-3.0F, -5.25F, 0.3F, 0.0F, 0.3142F, 0.6632F));
        PartDefinition h4HornL = h4.m_171599_("h4HornL", CubeListBuilder.m_171558_().m_171514_(123, 62).m_171480_().m_171488_(-0.675F, -3.3F, -0.675F, 1.25F, 3.5F, 1.25F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.8F, -6.6F, 1.2F, 1.0123F, 0.0F, -0.2094F));
        PartDefinition h4HornL2 = h4HornL.m_171599_("h4HornL2", CubeListBuilder.m_171558_().m_171514_(51, 71).m_171480_().m_171488_(-0.413F, -2.55F, -0.413F, 0.75F, 2.75F, 0.75F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, -3.15F, 0.0F, 0.384F, 0.0F, 0.0F));
        PartDefinition h4EarL = h4.m_171599_("h4EarL", CubeListBuilder.m_171558_().m_171514_(95, 71).m_171480_().m_171488_(0.0F, -0.675F, -0.75F, 2.0F, 1.25F, 1.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(124, 84).m_171480_().m_171488_(1.65F, -0.375F, -0.375F, 1.25F, 0.75F, 0.75F, new CubeDeformation(0.0F)).m_171555_(false)
                , PartPose.m_171423_(3.0F, -5.25F, 0.3F, 0.0F, -0.3142F, -0.6632F));
        PartDefinition h4Crest0 = h4.m_171599_("h4Crest0", CubeListBuilder.m_171558_().m_171514_(31, 71).m_171488_(-0.525F, -1.05F, -1.05F, 1.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -6.75F, 2.25F, 0.7854F, 0.0F, 0.0F));
        PartDefinition h4Crest1 = h4.m_171599_("h4Crest1", CubeListBuilder.m_171558_().m_171514_(37, 71).m_171488_(-0.525F, -1.05F, -1.05F, 1.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -5.25F, 3.3F, 0.7854F, 0.0F, 0.0F));
        // Root at (1.5, 0.5, 7.5), with the largest third value so far among the paired roots.
        PartDefinition neck5 = barrel.m_171599_("neck5", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.5F, 0.5F, 7.5F));
        // Angles (2.7735, 0.1627, 0.3976). The last two are smaller than on the front chains, so
        // this chain starts closer to straight.
        PartDefinition neck5s0 = neck5.m_171599_("neck5s0", CubeListBuilder.m_171558_().m_171514_(26, 13).m_171488_(-3.0F, 0.0F, -1.5F, 6.0F, 6.25F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(17, 0).m_171488_(-1.75F, 0.0F, -2.75F, 3.5F, 6.25F, 5.5F, new CubeDeformation(0.02F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.7735F, 0.1627F, 0.3976F));
        PartDefinition neck5s0c = neck5s0.m_171599_("neck5s0c", CubeListBuilder.m_171558_().m_171514_(114, 62).m_171488_(-1.125F, -1.125F, -1.125F, 2.25F, 2.25F, 2.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.847F, -2.75F, 0.7854F, 0.0F, 0.0F));
        // Offsets 5.18 to 5.25; with the head's 5.068 the chain sums to 31.17.
        PartDefinition neck5s1 = neck5s0.m_171599_("neck5s1", CubeListBuilder.m_171558_().m_171514_(75, 0).m_171488_(-2.75F, -1.0F, -1.5F, 5.5F, 7.25F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-1.75F, -1.0F, -2.5F, 3.5F, 7.25F, 5.0F, new CubeDeformation(0.02F)), PartPose.m_171423_(-0.0F, 5.1762F, 0.0F, 0.4007F, 0.1772F, 0.0337F));
        PartDefinition neck5s1c = neck5s1.m_171599_("neck5s1c", CubeListBuilder.m_171558_().m_171514_(89, 67).m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.882F, -2.5F, 0.7854F, 0.0F, 0.0F));
        PartDefinition neck5s2 = neck5s1.m_171599_("neck5s2", CubeListBuilder.m_171558_().m_171514_(44, 13).m_171488_(-2.5F, -1.0F, -1.25F, 5.0F, 7.25F, 2.5F, new CubeDeformation(0.0F))
                .m_171514_(35, 0).m_171488_(-1.5F, -1.0F, -2.25F, 3.0F, 7.25F, 4.5F, new CubeDeformation(0.02F)), PartPose.m_171423_(0.0F, 5.2407F, 0.0F, 0.2244F, 0.0949F, 0.0367F));
        PartDefinition neck5s2c = neck5s2.m_171599_("neck5s2c", CubeListBuilder.m_171558_().m_171514_(97, 67).m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.886F, -2.25F, 0.7854F, 0.0F, 0.0F));
        PartDefinition neck5s3 = neck5s2.m_171599_("neck5s3", CubeListBuilder.m_171558_().m_171514_(59, 13).m_171488_(-2.25F, -1.0F, -1.0F, 4.5F, 7.25F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(50, 0).m_171488_(-1.25F, -1.0F, -2.0F, 2.5F, 7.25F, 4.0F, new CubeDeformation(0.02F)), PartPose.m_171423_(-0.0F, 5.2471F, -0.0F, 0.2194F, 0.0825F, 0.0504F));
        PartDefinition neck5s3c = neck5s3.m_171599_("neck5s3c", CubeListBuilder.m_171558_().m_171514_(112, 67).m_171488_(-0.875F, -0.875F, -0.875F, 1.75F, 1.75F, 1.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.882F, -2.0F, 0.7854F, 0.0F, 0.0F));
        PartDefinition neck5s4 = neck5s3.m_171599_("neck5s4", CubeListBuilder.m_171558_().m_171514_(72, 13).m_171488_(-2.0F, -1.0F, -1.0F, 4.0F, 7.25F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(63, 0).m_171488_(-1.0F, -1.0F, -2.0F, 2.0F, 7.25F, 4.0F, new CubeDeformation(0.02F)), PartPose.m_171423_(-0.0F, 5.2409F, -0.0F, 0.3589F, 0.0947F, 0.1161F));
        PartDefinition neck5s4c = neck5s4.m_171599_("neck5s4c", CubeListBuilder.m_171558_().m_171514_(119, 67).m_171488_(-0.875F, -0.875F, -0.875F, 1.75F, 1.75F, 1.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.857F, -2.0F, 0.7854F, 0.0F, 0.0F));
        // s5 turns 0.7234 on the first angle, the sharpest final bend among the first five chains.
        PartDefinition neck5s5 = neck5s4.m_171599_("neck5s5", CubeListBuilder.m_171558_().m_171514_(84, 13).m_171488_(-2.0F, -1.0F, -1.0F, 4.0F, 7.25F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(92, 0).m_171488_(-1.25F, -1.0F, -1.75F, 2.5F, 7.25F, 3.5F, new CubeDeformation(0.02F)), PartPose.m_171423_(-0.0F, 5.1943F, 0.0F, 0.7234F, -0.015F, 0.2811F));
        PartDefinition neck5s5c = neck5s5.m_171599_("neck5s5c", CubeListBuilder.m_171558_().m_171514_(108, 71).m_171488_(-0.75F, -0.75F, -0.75F, 1.5F, 1.5F, 1.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.787F, -1.75F, 0.7854F, 0.0F, 0.0F));
        // Head 5.068 along s5 with first angle 1.2207 and a near-zero second angle, 0.0051.
        PartDefinition h5 = neck5s5.m_171599_("head5", CubeListBuilder.m_171558_()
                .m_171514_(84, 23).m_171488_(-3.15F, -6.4F, -2.7F, 6.25F, 2.5F, 5.75F, new CubeDeformation(0.0F))
                .m_171514_(0, 32).m_171488_(-2.65F, -6.9F, -2.45F, 5.25F, 3.5F, 5.25F, new CubeDeformation(0.0F))
                .m_171514_(0, 13).m_171488_(-2.675F, -3.75F, -5.4F, 5.25F, 2.25F, 7.5F, new CubeDeformation(0.0F))
                .m_171514_(0, 41).m_171488_(-3.425F, -3.5F, -4.4F, 6.75F, 1.75F, 5.5F, new CubeDeformation(0.0F))
                .m_171514_(79, 71).m_171488_(-1.425F, -4.5F, -5.25F, 2.75F, 1, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(58, 84).m_171488_(-1.2F, -4.875F, -4.95F, 1, 0.5F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(63, 84).m_171480_().m_171488_(0.3F, -4.875F, -4.95F, 1, 0.5F, 1.25F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(52, 41).m_171488_(-3.225F, -1.65F, -4.95F, 6.5F, 0.5F, 6.25F, new CubeDeformation(0.0F))
                .m_171514_(83, 75).m_171488_(-2.925F, -1.5F, -5.25F, 5.75F, 1, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(56, 75).m_171488_(-1.125F, -1.537F, -5.363F, 1, 1.75F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(59, 75).m_171480_().m_171488_(0.075F, -1.537F, -5.363F, 1, 1.75F, 0.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(62, 75).m_171488_(-3.375F, -1.65F, -5.025F, 0.75F, 1.75F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(65, 75).m_171480_().m_171488_(2.7F, -1.65F, -5.025F, 0.75F, 1.75F, 0.75F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(0, 62).m_171488_(-3.0F, -1.5F, 0.45F, 6.0F, 2.5F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(45, 86).m_171488_(-3.3F, -1.987F, -5.588F, 6.5F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(75, 56).m_171488_(-3.9F, -1.987F, -4.65F, 0.25F, 0.5F, 5.5F, new CubeDeformation(0.0F))
                .m_171514_(87, 56).m_171480_().m_171488_(3.562F, -1.987F, -4.65F, 0.25F, 0.5F, 5.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(12, 86).m_171488_(-3.938F, -3.0F, 0.3F, 0.5F, 1, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(14, 86).m_171480_().m_171488_(3.562F, -3.0F, 0.3F, 0.5F, 1, 0.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(19, 71).m_171488_(-3.975F, -3.6F, -1.95F, 0.5F, 1.5F, 2.25F, new CubeDeformation(0.0F))
                .m_171514_(25, 71).m_171480_().m_171488_(3.525F, -3.6F, -1.95F, 0.5F, 1.5F, 2.25F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(108, 84).m_171488_(-2.7F, -6.45F, -3, 1.75F, 1, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(112, 84).m_171480_().m_171488_(1.05F, -6.45F, -3, 1.75F, 1, 0.25F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(59, 86).m_171488_(-0.6F, -6.75F, -2.812F, 1.25F, 0.75F, 0.25F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, 5.068F, 0.0F, 1.2207F, 0.0051F, 0.1168F));
        PartDefinition h5JawPlate = h5.m_171599_("h5Jaw", CubeListBuilder.m_171558_().m_171514_(0, 23).m_171488_(-3.45F, 0.0F, -6.9F, 7.0F, 1.75F, 7.25F, new CubeDeformation(0.0F))
                .m_171514_(96, 75).m_171488_(-2.775F, -0.75F, -6.75F, 5.5F, 0.75F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(16, 86).m_171488_(-3.075F, -1.2F, -6.675F, 0.5F, 1.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(18, 86).m_171480_().m_171488_(2.475F, -1.2F, -6.675F, 0.5F, 1.25F, 0.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(30, 86).m_171488_(-3.562F, -0.262F, -7.087F, 7.0F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(78, 41).m_171488_(-3.0F, -0.3F, -6.45F, 6.0F, 0.5F, 6.25F, new CubeDeformation(0.0F))
                .m_171514_(40, 75).m_171488_(-2.775F, 1.65F, -5.4F, 1, 1.5F, 1, new CubeDeformation(0.0F))
                .m_171514_(0, 75).m_171488_(-2.925F, 3.0F, -5.55F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(43, 71).m_171488_(-1.65F, 1.65F, -6.15F, 1, 2.5F, 1, new CubeDeformation(0.0F))
                .m_171514_(5, 75).m_171488_(-1.8F, 4.05F, -6.3F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(44, 75).m_171488_(-0.375F, 1.65F, -6, 1, 2, 1, new CubeDeformation(0.0F))
                .m_171514_(10, 75).m_171488_(-0.525F, 3.45F, -6.15F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(47, 71).m_171488_(0.9F, 1.65F, -6.15F, 1, 2.75F, 1, new CubeDeformation(0.0F))
                .m_171514_(15, 75).m_171488_(0.75F, 4.35F, -6.3F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(48, 75).m_171488_(2.1F, 1.65F, -5.55F, 1, 1.75F, 1, new CubeDeformation(0.0F))
                .m_171514_(20, 75).m_171488_(1.95F, 3.15F, -5.7F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, -1.2F, 1.65F, 0.4189F, 0.0F, 0.0F));
        PartDefinition h5Tongue = h5JawPlate.m_171599_("h5Tongue", CubeListBuilder.m_171558_().m_171514_(47, 56).m_171488_(-1.125F, -0.45F, -4.5F, 2.25F, 0.5F, 4.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -0.375F, -1.95F, -0.1047F, 0.0F, 0.0F));
        PartDefinition h5Tongue2 = h5Tongue.m_171599_("h5Tongue2", CubeListBuilder.m_171558_().m_171514_(80, 67).m_171488_(-0.9F, -0.375F, -2.7F, 1.75F, 0.5F, 2.75F, new CubeDeformation(0.0F))
                .m_171514_(116, 84).m_171488_(-0.9F, -0.338F, -3.675F, 0.75F, 0.5F, 1, new CubeDeformation(0.0F))
                .m_171514_(120, 84).m_171480_().m_171488_(0.225F, -0.338F, -3.675F, 0.75F, 0.5F, 1, new CubeDeformation(0.0F)).m_171555_(false)
                , PartPose.m_171423_(0.0F, 0.0F, -4.35F, 1.0123F, 0.0F, 0.0F));
        PartDefinition h5BarbJawR = h5JawPlate.m_171599_("h5BarbR", CubeListBuilder.m_171558_().m_171514_(69, 71).m_171488_(-3.0F, -0.45F, -0.9F, 3.0F, 1.0F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(88, 71).m_171488_(-2.1F, 0.45F, -0.45F, 2.0F, 1, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(52, 75).m_171488_(-1.35F, 1.35F, -0.3F, 1, 1.25F, 1, new CubeDeformation(0.0F))
                .m_171514_(25, 75).m_171488_(-1.5F, 2.55F, -0.45F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(-3.3F, 1.2F, -4.5F, 0.0F, 0.3491F, -0.6981F));
        PartDefinition h5BarbJawL = h5JawPlate.m_171599_("h5BarbL", CubeListBuilder.m_171558_().m_171514_(69, 71).m_171480_().m_171488_(0.0F, -0.45F, -0.9F, 3.0F, 1.0F, 1.75F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(88, 71).m_171480_().m_171488_(0.0F, 0.45F, -0.45F, 2.0F, 1, 1.25F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(52, 75).m_171480_().m_171488_(0.45F, 1.35F, -0.3F, 1, 1.25F, 1, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(25, 75).m_171480_().m_171488_(0.3F, 2.55F, -0.45F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F)).m_171555_(false)
                , PartPose.m_171423_(3.3F, 1.2F, -4.5F, 0.0F, -0.3491F, 0.6981F));
        PartDefinition h5BrowR = h5.m_171599_("h5BrowR", CubeListBuilder.m_171558_().m_171514_(14, 82).m_171488_(-1.35F, -0.225F, -0.525F, 2.75F, 0.5F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.725F, -5.812F, -2.7F, 0.0F, 0.0F, 0.2443F));
        PartDefinition h5BrowL = h5.m_171599_("h5BrowL", CubeListBuilder.m_171558_().m_171514_(14, 82).m_171480_().m_171488_(-1.35F, -0.225F, -0.525F, 2.75F, 0.5F, 0.75F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.725F, -5.812F, -2.7F, 0.0F, 0.0F, -0.2443F));
        PartDefinition h5HornR = h5.m_171599_("h5HornR", CubeListBuilder.m_171558_().m_171514_(123, 62).m_171488_(-0.675F, -3.3F, -0.675F, 1.25F, 3.5F, 1.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.8F, -6.6F, 1.2F, 1.0123F, 0.0F, 0.2094F));
        PartDefinition h5HornR2 = h5HornR.m_171599_("h5HornR2", CubeListBuilder.m_171558_().m_171514_(51, 71).m_171488_(-0.413F, -2.55F, -0.413F, 0.75F, 2.75F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -3.15F, 0.0F, 0.384F, 0.0F, 0.0F));
        PartDefinition h5EarR = h5.m_171599_("h5EarR", CubeListBuilder.m_171558_().m_171514_(95, 71).m_171488_(-1.95F, -0.675F, -0.75F, 2.0F, 1.25F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(124, 84).m_171488_(-2.85F, -0.375F, -0.375F, 1.25F, 0.75F, 0.75F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(-3.0F, -5.25F, 0.3F, 0.0F, 0.3142F, 0.6632F));
        PartDefinition h5HornL = h5.m_171599_("h5HornL", CubeListBuilder.m_171558_().m_171514_(123, 62).m_171480_().m_171488_(-0.675F, -3.3F, -0.675F, 1.25F, 3.5F, 1.25F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.8F, -6.6F, 1.2F, 1.0123F, 0.0F, -0.2094F));
        PartDefinition h5HornL2 = h5HornL.m_171599_("h5HornL2", CubeListBuilder.m_171558_().m_171514_(51, 71).m_171480_().m_171488_(-0.413F, -2.55F, -0.413F, 0.75F, 2.75F, 0.75F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, -3.15F, 0.0F, 0.384F, 0.0F, 0.0F));
        PartDefinition h5EarL = h5.m_171599_("h5EarL", CubeListBuilder.m_171558_().m_171514_(95, 71).m_171480_().m_171488_(0.0F, -0.675F, -0.75F, 2.0F, 1.25F, 1.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(124, 84).m_171480_().m_171488_(1.65F, -0.375F, -0.375F, 1.25F, 0.75F, 0.75F, new CubeDeformation(0.0F)).m_171555_(false)
                , PartPose.m_171423_(3.0F, -5.25F, 0.3F, 0.0F, -0.3142F, -0.6632F));
        PartDefinition h5Crest0 = h5.m_171599_("h5Crest0", CubeListBuilder.m_171558_().m_171514_(31, 71).m_171488_(-0.525F, -1.05F, -1.05F, 1.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -6.75F, 2.25F, 0.7854F, 0.0F, 0.0F));
        PartDefinition h5Crest1 = h5.m_171599_("h5Crest1", CubeListBuilder.m_171558_().m_171514_(37, 71).m_171488_(-0.525F, -1.05F, -1.05F, 1.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -5.25F, 3.3F, 0.7854F, 0.0F, 0.0F));
        // Root at (−1.5, 0.5, 7.5), neck5's with the first value negated.
        PartDefinition neck6 = barrel.m_171599_("neck6", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.5F, 0.5F, 7.5F));
        // Angles (2.7763, −0.1774, −0.4323), neck5s0's with the last two negated and slightly
        // changed.
        PartDefinition neck6s0 = neck6.m_171599_("neck6s0", CubeListBuilder.m_171558_().m_171514_(26, 13).m_171488_(-3.0F, 0.0F, -1.5F, 6.0F, 6.25F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(17, 0).m_171488_(-1.75F, 0.0F, -2.75F, 3.5F, 6.25F, 5.5F, new CubeDeformation(0.02F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.7763F, -0.1774F, -0.4323F));
        PartDefinition neck6s0c = neck6s0.m_171599_("neck6s0c", CubeListBuilder.m_171558_().m_171514_(114, 62).m_171488_(-1.125F, -1.125F, -1.125F, 2.25F, 2.25F, 2.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.751F, -2.75F, 0.7854F, 0.0F, 0.0F));
        // Offsets 5.00 to 5.09; with the head's 4.917 the chain sums to 30.22.
        PartDefinition neck6s1 = neck6s0.m_171599_("neck6s1", CubeListBuilder.m_171558_().m_171514_(75, 0).m_171488_(-2.75F, -1.0F, -1.5F, 5.5F, 7.25F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-1.75F, -1.0F, -2.5F, 3.5F, 7.25F, 5.0F, new CubeDeformation(0.02F)), PartPose.m_171423_(-0.0F, 5.0022F, 0.0F, 0.4407F, -0.2134F, -0.0432F));
        PartDefinition neck6s1c = neck6s1.m_171599_("neck6s1c", CubeListBuilder.m_171558_().m_171514_(89, 67).m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.795F, -2.5F, 0.7854F, 0.0F, 0.0F));
        PartDefinition neck6s2 = neck6s1.m_171599_("neck6s2", CubeListBuilder.m_171558_().m_171514_(44, 13).m_171488_(-2.5F, -1.0F, -1.25F, 5.0F, 7.25F, 2.5F, new CubeDeformation(0.0F))
                .m_171514_(35, 0).m_171488_(-1.5F, -1.0F, -2.25F, 3.0F, 7.25F, 4.5F, new CubeDeformation(0.02F)), PartPose.m_171423_(-0.0F, 5.0812F, 0.0F, 0.2329F, -0.1078F, -0.044F));
        PartDefinition neck6s2c = neck6s2.m_171599_("neck6s2c", CubeListBuilder.m_171558_().m_171514_(97, 67).m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.799F, -2.25F, 0.7854F, 0.0F, 0.0F));
        PartDefinition neck6s3 = neck6s2.m_171599_("neck6s3", CubeListBuilder.m_171558_().m_171514_(59, 13).m_171488_(-2.25F, -1.0F, -1.0F, 4.5F, 7.25F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(50, 0).m_171488_(-1.25F, -1.0F, -2.0F, 2.5F, 7.25F, 4.0F, new CubeDeformation(0.02F)), PartPose.m_171423_(-0.0F, 5.0891F, 0.0F, 0.2195F, -0.0897F, -0.0568F));
        PartDefinition neck6s3c = neck6s3.m_171599_("neck6s3c", CubeListBuilder.m_171558_().m_171514_(112, 67).m_171488_(-0.875F, -0.875F, -0.875F, 1.75F, 1.75F, 1.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.797F, -2.0F, 0.7854F, 0.0F, 0.0F));
        PartDefinition neck6s4 = neck6s3.m_171599_("neck6s4", CubeListBuilder.m_171558_().m_171514_(72, 13).m_171488_(-2.0F, -1.0F, -1.0F, 4.0F, 7.25F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(63, 0).m_171488_(-1.0F, -1.0F, -2.0F, 2.0F, 7.25F, 4.0F, new CubeDeformation(0.02F)), PartPose.m_171423_(-0.0F, 5.0846F, 0.0F, 0.3461F, -0.0995F, -0.1228F));
        PartDefinition neck6s4c = neck6s4.m_171599_("neck6s4c", CubeListBuilder.m_171558_().m_171514_(119, 67).m_171488_(-0.875F, -0.875F, -0.875F, 1.75F, 1.75F, 1.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.774F, -2.0F, 0.7854F, 0.0F, 0.0F));
        // s5 turns 0.6943 on the first angle, close to neck5s5's 0.7234.
        PartDefinition neck6s5 = neck6s4.m_171599_("neck6s5", CubeListBuilder.m_171558_().m_171514_(84, 13).m_171488_(-2.0F, -1.0F, -1.0F, 4.0F, 7.25F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(92, 0).m_171488_(-1.25F, -1.0F, -1.75F, 2.5F, 7.25F, 3.5F, new CubeDeformation(0.02F)), PartPose.m_171423_(-0.0F, 5.0428F, 0.0F, 0.6943F, 0.0092F, -0.2974F));
        PartDefinition neck6s5c = neck6s5.m_171599_("neck6s5c", CubeListBuilder.m_171558_().m_171514_(108, 71).m_171488_(-0.75F, -0.75F, -0.75F, 1.5F, 1.5F, 1.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.704F, -1.75F, 0.7854F, 0.0F, 0.0F));
        // Head 4.917 along s5 with first angle 1.1988 and third angle −0.1249, opposite in sign to
        // head5's 0.1168.
        PartDefinition h6 = neck6s5.m_171599_("head6", CubeListBuilder.m_171558_()
                .m_171514_(84, 23).m_171488_(-3.15F, -6.4F, -2.7F, 6.25F, 2.5F, 5.75F, new CubeDeformation(0.0F))
                .m_171514_(0, 32).m_171488_(-2.65F, -6.9F, -2.45F, 5.25F, 3.5F, 5.25F, new CubeDeformation(0.0F))
                .m_171514_(0, 13).m_171488_(-2.675F, -3.75F, -5.4F, 5.25F, 2.25F, 7.5F, new CubeDeformation(0.0F))
                .m_171514_(0, 41).m_171488_(-3.425F, -3.5F, -4.4F, 6.75F, 1.75F, 5.5F, new CubeDeformation(0.0F))
                .m_171514_(79, 71).m_171488_(-1.425F, -4.5F, -5.25F, 2.75F, 1, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(58, 84).m_171488_(-1.2F, -4.875F, -4.95F, 1, 0.5F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(63, 84).m_171480_().m_171488_(0.3F, -4.875F, -4.95F, 1, 0.5F, 1.25F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(52, 41).m_171488_(-3.225F, -1.65F, -4.95F, 6.5F, 0.5F, 6.25F, new CubeDeformation(0.0F))
                .m_171514_(83, 75).m_171488_(-2.925F, -1.5F, -5.25F, 5.75F, 1, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(56, 75).m_171488_(-1.125F, -1.537F, -5.363F, 1, 1.75F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(59, 75).m_171480_().m_171488_(0.075F, -1.537F, -5.363F, 1, 1.75F, 0.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(62, 75).m_171488_(-3.375F, -1.65F, -5.025F, 0.75F, 1.75F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(65, 75).m_171480_().m_171488_(2.7F, -1.65F, -5.025F, 0.75F, 1.75F, 0.75F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(0, 62).m_171488_(-3.0F, -1.5F, 0.45F, 6.0F, 2.5F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(45, 86).m_171488_(-3.3F, -1.987F, -5.588F, 6.5F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(75, 56).m_171488_(-3.9F, -1.987F, -4.65F, 0.25F, 0.5F, 5.5F, new CubeDeformation(0.0F))
                .m_171514_(87, 56).m_171480_().m_171488_(3.562F, -1.987F, -4.65F, 0.25F, 0.5F, 5.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(12, 86).m_171488_(-3.938F, -3.0F, 0.3F, 0.5F, 1, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(14, 86).m_171480_().m_171488_(3.562F, -3.0F, 0.3F, 0.5F, 1, 0.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(19, 71).m_171488_(-3.975F, -3.6F, -1.95F, 0.5F, 1.5F, 2.25F, new CubeDeformation(0.0F))
                .m_171514_(25, 71).m_171480_().m_171488_(3.525F, -3.6F, -1.95F, 0.5F, 1.5F, 2.25F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(108, 84).m_171488_(-2.7F, -6.45F, -3, 1.75F, 1, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(112, 84).m_171480_().m_171488_(1.05F, -6.45F, -3, 1.75F, 1, 0.25F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(59, 86).m_171488_(-0.6F, -6.75F, -2.812F, 1.25F, 0.75F, 0.25F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, 4.917F, 0.0F, 1.1988F, -0.0081F, -0.1249F));
        PartDefinition h6JawPlate = h6.m_171599_("h6Jaw", CubeListBuilder.m_171558_().m_171514_(0, 23).m_171488_(-3.45F, 0.0F, -6.9F, 7.0F, 1.75F, 7.25F, new CubeDeformation(0.0F))
                .m_171514_(96, 75).m_171488_(-2.775F, -0.75F, -6.75F, 5.5F, 0.75F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(16, 86).m_171488_(-3.075F, -1.2F, -6.675F, 0.5F, 1.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(18, 86).m_171480_().m_171488_(2.475F, -1.2F, -6.675F, 0.5F, 1.25F, 0.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(30, 86).m_171488_(-3.562F, -0.262F, -7.087F, 7.0F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(78, 41).m_171488_(-3.0F, -0.3F, -6.45F, 6.0F, 0.5F, 6.25F, new CubeDeformation(0.0F))
                .m_171514_(40, 75).m_171488_(-2.775F, 1.65F, -5.4F, 1, 1.5F, 1, new CubeDeformation(0.0F))
                .m_171514_(0, 75).m_171488_(-2.925F, 3.0F, -5.55F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(43, 71).m_171488_(-1.65F, 1.65F, -6.15F, 1, 2.5F, 1, new CubeDeformation(0.0F))
                .m_171514_(5, 75).m_171488_(-1.8F, 4.05F, -6.3F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(44, 75).m_171488_(-0.375F, 1.65F, -6, 1, 2, 1, new CubeDeformation(0.0F))
                .m_171514_(10, 75).m_171488_(-0.525F, 3.45F, -6.15F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(47, 71).m_171488_(0.9F, 1.65F, -6.15F, 1, 2.75F, 1, new CubeDeformation(0.0F))
                .m_171514_(15, 75).m_171488_(0.75F, 4.35F, -6.3F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(48, 75).m_171488_(2.1F, 1.65F, -5.55F, 1, 1.75F, 1, new CubeDeformation(0.0F))
                .m_171514_(20, 75).m_171488_(1.95F, 3.15F, -5.7F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, -1.2F, 1.65F, 0.4189F, 0.0F, 0.0F));
        PartDefinition h6Tongue = h6JawPlate.m_171599_("h6Tongue", CubeListBuilder.m_171558_().m_171514_(47, 56).m_171488_(-1.125F, -0.45F, -4.5F, 2.25F, 0.5F, 4.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -0.375F, -1.95F, -0.1047F, 0.0F, 0.0F));
        PartDefinition h6Tongue2 = h6Tongue.m_171599_("h6Tongue2", CubeListBuilder.m_171558_().m_171514_(80, 67).m_171488_(-0.9F, -0.375F, -2.7F, 1.75F, 0.5F, 2.75F, new CubeDeformation(0.0F))
                .m_171514_(116, 84).m_171488_(-0.9F, -0.338F, -3.675F, 0.75F, 0.5F, 1, new CubeDeformation(0.0F))
                .m_171514_(120, 84).m_171480_().m_171488_(0.225F, -0.338F, -3.675F, 0.75F, 0.5F, 1, new CubeDeformation(0.0F)).m_171555_(false)
                , PartPose.m_171423_(0.0F, 0.0F, -4.35F, 1.0123F, 0.0F, 0.0F));
        PartDefinition h6BarbJawR = h6JawPlate.m_171599_("h6BarbR", CubeListBuilder.m_171558_().m_171514_(69, 71).m_171488_(-3.0F, -0.45F, -0.9F, 3.0F, 1.0F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(88, 71).m_171488_(-2.1F, 0.45F, -0.45F, 2.0F, 1, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(52, 75).m_171488_(-1.35F, 1.35F, -0.3F, 1, 1.25F, 1, new CubeDeformation(0.0F))
                .m_171514_(25, 75).m_171488_(-1.5F, 2.55F, -0.45F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(-3.3F, 1.2F, -4.5F, 0.0F, 0.3491F, -0.6981F));
        PartDefinition h6BarbJawL = h6JawPlate.m_171599_("h6BarbL", CubeListBuilder.m_171558_().m_171514_(69, 71).m_171480_().m_171488_(0.0F, -0.45F, -0.9F, 3.0F, 1.0F, 1.75F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(88, 71).m_171480_().m_171488_(0.0F, 0.45F, -0.45F, 2.0F, 1, 1.25F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(52, 75).m_171480_().m_171488_(0.45F, 1.35F, -0.3F, 1, 1.25F, 1, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(25, 75).m_171480_().m_171488_(0.3F, 2.55F, -0.45F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F)).m_171555_(false)
                , PartPose.m_171423_(3.3F, 1.2F, -4.5F, 0.0F, -0.3491F, 0.6981F));
        PartDefinition h6BrowR = h6.m_171599_("h6BrowR", CubeListBuilder.m_171558_().m_171514_(14, 82).m_171488_(-1.35F, -0.225F, -0.525F, 2.75F, 0.5F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.725F, -5.812F, -2.7F, 0.0F, 0.0F, 0.2443F));
        PartDefinition h6BrowL = h6.m_171599_("h6BrowL", CubeListBuilder.m_171558_().m_171514_(14, 82).m_171480_().m_171488_(-1.35F, -0.225F, -0.525F, 2.75F, 0.5F, 0.75F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.725F, -5.812F, -2.7F, 0.0F, 0.0F, -0.2443F));
        PartDefinition h6HornR = h6.m_171599_("h6HornR", CubeListBuilder.m_171558_().m_171514_(123, 62).m_171488_(-0.675F, -3.3F, -0.675F, 1.25F, 3.5F, 1.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.8F, -6.6F, 1.2F, 1.0123F, 0.0F, 0.2094F));
        PartDefinition h6HornR2 = h6HornR.m_171599_("h6HornR2", CubeListBuilder.m_171558_().m_171514_(51, 71).m_171488_(-0.413F, -2.55F, -0.413F, 0.75F, 2.75F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -3.15F, 0.0F, 0.384F, 0.0F, 0.0F));
        PartDefinition h6EarR = h6.m_171599_("h6EarR", CubeListBuilder.m_171558_().m_171514_(95, 71).m_171488_(-1.95F, -0.675F, -0.75F, 2.0F, 1.25F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(124, 84).m_171488_(-2.85F, -0.375F, -0.375F, 1.25F, 0.75F, 0.75F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(-3.0F, -5.25F, 0.3F, 0.0F, 0.3142F, 0.6632F));
        PartDefinition h6HornL = h6.m_171599_("h6HornL", CubeListBuilder.m_171558_().m_171514_(123, 62).m_171480_().m_171488_(-0.675F, -3.3F, -0.675F, 1.25F, 3.5F, 1.25F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.8F, -6.6F, 1.2F, 1.0123F, 0.0F, -0.2094F));
        PartDefinition h6HornL2 = h6HornL.m_171599_("h6HornL2", CubeListBuilder.m_171558_().m_171514_(51, 71).m_171480_().m_171488_(-0.413F, -2.55F, -0.413F, 0.75F, 2.75F, 0.75F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, -3.15F, 0.0F, 0.384F, 0.0F, 0.0F));
        PartDefinition h6EarL = h6.m_171599_("h6EarL", CubeListBuilder.m_171558_().m_171514_(95, 71).m_171480_().m_171488_(0.0F, -0.675F, -0.75F, 2.0F, 1.25F, 1.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(124, 84).m_171480_().m_171488_(1.65F, -0.375F, -0.375F, 1.25F, 0.75F, 0.75F, new CubeDeformation(0.0F)).m_171555_(false)
                , PartPose.m_171423_(3.0F, -5.25F, 0.3F, 0.0F, -0.3142F, -0.6632F));
        PartDefinition h6Crest0 = h6.m_171599_("h6Crest0", CubeListBuilder.m_171558_().m_171514_(31, 71).m_171488_(-0.525F, -1.05F, -1.05F, 1.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -6.75F, 2.25F, 0.7854F, 0.0F, 0.0F));
        PartDefinition h6Crest1 = h6.m_171599_("h6Crest1", CubeListBuilder.m_171558_().m_171514_(37, 71).m_171488_(-0.525F, -1.05F, -1.05F, 1.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -5.25F, 3.3F, 0.7854F, 0.0F, 0.0F));
        // Root at (0, 0, 8): centred, and the largest third value of all seven roots.
        PartDefinition neck7 = barrel.m_171599_("neck7", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 8.0F));
        // Angles (2.7762, 0.0088, 0.0231). The second and third are near zero, so the chain stays
        // close to the centre line before any pose is applied.
        PartDefinition neck7s0 = neck7.m_171599_("neck7s0", CubeListBuilder.m_171558_().m_171514_(26, 13).m_171488_(-3.0F, 0.0F, -1.5F, 6.0F, 6.25F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(17, 0).m_171488_(-1.75F, 0.0F, -2.75F, 3.5F, 6.25F, 5.5F, new CubeDeformation(0.02F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.7762F, 0.0088F, 0.0231F));
        // Crest at 3.31, about 0.55 of the 6.0181 offset that follows. It is the highest crest
        // value, because this chain's segments are spaced furthest apart.
        PartDefinition neck7s0c = neck7s0.m_171599_("neck7s0c", CubeListBuilder.m_171558_().m_171514_(114, 62).m_171488_(-1.125F, -1.125F, -1.125F, 2.25F, 2.25F, 2.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 3.31F, -2.75F, 0.7854F, 0.0F, 0.0F));
        // Offsets 6.02 to 6.06. With the head's 5.761 the chain sums to 35.98, the longest neck in
        // the model.
        PartDefinition neck7s1 = neck7s0.m_171599_("neck7s1", CubeListBuilder.m_171558_().m_171514_(75, 0).m_171488_(-2.75F, -1.0F, -1.5F, 5.5F, 7.25F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-1.75F, -1.0F, -2.5F, 3.5F, 7.25F, 5.0F, new CubeDeformation(0.02F)), PartPose.m_171423_(-0.0F, 6.0181F, 0.0F, 0.3326F, 0.0167F, -0.0235F));
        PartDefinition neck7s1c = neck7s1.m_171599_("neck7s1c", CubeListBuilder.m_171558_().m_171514_(89, 67).m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 3.331F, -2.5F, 0.7854F, 0.0F, 0.0F));
        PartDefinition neck7s2 = neck7s1.m_171599_("neck7s2", CubeListBuilder.m_171558_().m_171514_(44, 13).m_171488_(-2.5F, -1.0F, -1.25F, 5.0F, 7.25F, 2.5F, new CubeDeformation(0.0F))
                .m_171514_(35, 0).m_171488_(-1.5F, -1.0F, -2.25F, 3.0F, 7.25F, 4.5F, new CubeDeformation(0.02F)), PartPose.m_171423_(-0.0F, 6.0561F, 0.0F, 0.2098F, 0.0127F, -0.0084F));
        PartDefinition neck7s2c = neck7s2.m_171599_("neck7s2c", CubeListBuilder.m_171558_().m_171514_(97, 67).m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 3.334F, -2.25F, 0.7854F, 0.0F, 0.0F));
        PartDefinition neck7s3 = neck7s2.m_171599_("neck7s3", CubeListBuilder.m_171558_().m_171514_(59, 13).m_171488_(-2.25F, -1.0F, -1.0F, 4.5F, 7.25F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(50, 0).m_171488_(-1.25F, -1.0F, -2.0F, 2.5F, 7.25F, 4.0F, new CubeDeformation(0.02F)), PartPose.m_171423_(-0.0F, 6.0615F, 0.0F, 0.1997F, 0.0124F, -0.0004F));
        PartDefinition neck7s3c = neck7s3.m_171599_("neck7s3c", CubeListBuilder.m_171558_().m_171514_(112, 67).m_171488_(-0.875F, -0.875F, -0.875F, 1.75F, 1.75F, 1.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 3.333F, -2.0F, 0.7854F, 0.0F, 0.0F));
        PartDefinition neck7s4 = neck7s3.m_171599_("neck7s4", CubeListBuilder.m_171558_().m_171514_(72, 13).m_171488_(-2.0F, -1.0F, -1.0F, 4.0F, 7.25F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(63, 0).m_171488_(-1.0F, -1.0F, -2.0F, 2.0F, 7.25F, 4.0F, new CubeDeformation(0.02F)), PartPose.m_171423_(-0.0F, 6.0594F, 0.0F, 0.3096F, 0.016F, 0.0124F));
        PartDefinition neck7s4c = neck7s4.m_171599_("neck7s4c", CubeListBuilder.m_171558_().m_171514_(119, 67).m_171488_(-0.875F, -0.875F, -0.875F, 1.75F, 1.75F, 1.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 3.311F, -2.0F, 0.7854F, 0.0F, 0.0F));
        // s5 turns 0.776 on the first angle, the sharpest final bend of all seven chains.
        PartDefinition neck7s5 = neck7s4.m_171599_("neck7s5", CubeListBuilder.m_171558_().m_171514_(84, 13).m_171488_(-2.0F, -1.0F, -1.0F, 4.0F, 7.25F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(92, 0).m_171488_(-1.25F, -1.0F, -1.75F, 2.5F, 7.25F, 3.5F, new CubeDeformation(0.02F)), PartPose.m_171423_(0.0F, 6.0204F, 0.0F, 0.776F, -0.0024F, 0.055F));
        PartDefinition neck7s5c = neck7s5.m_171599_("neck7s5c", CubeListBuilder.m_171558_().m_171514_(108, 71).m_171488_(-0.75F, -0.75F, -0.75F, 1.5F, 1.5F, 1.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 3.169F, -1.75F, 0.7854F, 0.0F, 0.0F));
        // Head 5.761 along s5 with first angle 1.2588, the steepest head base, and near-zero
        // second and third angles.
        PartDefinition h7 = neck7s5.m_171599_("head7", CubeListBuilder.m_171558_()
                .m_171514_(84, 23).m_171488_(-3.15F, -6.4F, -2.7F, 6.25F, 2.5F, 5.75F, new CubeDeformation(0.0F))
                .m_171514_(0, 32).m_171488_(-2.65F, -6.9F, -2.45F, 5.25F, 3.5F, 5.25F, new CubeDeformation(0.0F))
                .m_171514_(0, 13).m_171488_(-2.675F, -3.75F, -5.4F, 5.25F, 2.25F, 7.5F, new CubeDeformation(0.0F))
                .m_171514_(0, 41).m_171488_(-3.425F, -3.5F, -4.4F, 6.75F, 1.75F, 5.5F, new CubeDeformation(0.0F))
                .m_171514_(79, 71).m_171488_(-1.425F, -4.5F, -5.25F, 2.75F, 1, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(58, 84).m_171488_(-1.2F, -4.875F, -4.95F, 1, 0.5F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(63, 84).m_171480_().m_171488_(0.3F, -4.875F, -4.95F, 1, 0.5F, 1.25F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(52, 41).m_171488_(-3.225F, -1.65F, -4.95F, 6.5F, 0.5F, 6.25F, new CubeDeformation(0.0F))
                .m_171514_(83, 75).m_171488_(-2.925F, -1.5F, -5.25F, 5.75F, 1, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(56, 75).m_171488_(-1.125F, -1.537F, -5.363F, 1, 1.75F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(59, 75).m_171480_().m_171488_(0.075F, -1.537F, -5.363F, 1, 1.75F, 0.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(62, 75).m_171488_(-3.375F, -1.65F, -5.025F, 0.75F, 1.75F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(65, 75).m_171480_().m_171488_(2.7F, -1.65F, -5.025F, 0.75F, 1.75F, 0.75F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(0, 62).m_171488_(-3.0F, -1.5F, 0.45F, 6.0F, 2.5F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(45, 86).m_171488_(-3.3F, -1.987F, -5.588F, 6.5F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(75, 56).m_171488_(-3.9F, -1.987F, -4.65F, 0.25F, 0.5F, 5.5F, new CubeDeformation(0.0F))
                .m_171514_(87, 56).m_171480_().m_171488_(3.562F, -1.987F, -4.65F, 0.25F, 0.5F, 5.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(12, 86).m_171488_(-3.938F, -3.0F, 0.3F, 0.5F, 1, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(14, 86).m_171480_().m_171488_(3.562F, -3.0F, 0.3F, 0.5F, 1, 0.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(19, 71).m_171488_(-3.975F, -3.6F, -1.95F, 0.5F, 1.5F, 2.25F, new CubeDeformation(0.0F))
                .m_171514_(25, 71).m_171480_().m_171488_(3.525F, -3.6F, -1.95F, 0.5F, 1.5F, 2.25F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(108, 84).m_171488_(-2.7F, -6.45F, -3, 1.75F, 1, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(112, 84).m_171480_().m_171488_(1.05F, -6.45F, -3, 1.75F, 1, 0.25F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(59, 86).m_171488_(-0.6F, -6.75F, -2.812F, 1.25F, 0.75F, 0.25F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, 5.761F, 0.0F, 1.2588F, -0.0037F, 0.0312F));
        PartDefinition h7JawPlate = h7.m_171599_("h7Jaw", CubeListBuilder.m_171558_().m_171514_(0, 23).m_171488_(-3.45F, 0.0F, -6.9F, 7.0F, 1.75F, 7.25F, new CubeDeformation(0.0F))
                .m_171514_(96, 75).m_171488_(-2.775F, -0.75F, -6.75F, 5.5F, 0.75F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(16, 86).m_171488_(-3.075F, -1.2F, -6.675F, 0.5F, 1.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(18, 86).m_171480_().m_171488_(2.475F, -1.2F, -6.675F, 0.5F, 1.25F, 0.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(30, 86).m_171488_(-3.562F, -0.262F, -7.087F, 7.0F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(78, 41).m_171488_(-3.0F, -0.3F, -6.45F, 6.0F, 0.5F, 6.25F, new CubeDeformation(0.0F))
                .m_171514_(40, 75).m_171488_(-2.775F, 1.65F, -5.4F, 1, 1.5F, 1, new CubeDeformation(0.0F))
                .m_171514_(0, 75).m_171488_(-2.925F, 3.0F, -5.55F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(43, 71).m_171488_(-1.65F, 1.65F, -6.15F, 1, 2.5F, 1, new CubeDeformation(0.0F))
                .m_171514_(5, 75).m_171488_(-1.8F, 4.05F, -6.3F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(44, 75).m_171488_(-0.375F, 1.65F, -6, 1, 2, 1, new CubeDeformation(0.0F))
                .m_171514_(10, 75).m_171488_(-0.525F, 3.45F, -6.15F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(47, 71).m_171488_(0.9F, 1.65F, -6.15F, 1, 2.75F, 1, new CubeDeformation(0.0F))
                .m_171514_(15, 75).m_171488_(0.75F, 4.35F, -6.3F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(48, 75).m_171488_(2.1F, 1.65F, -5.55F, 1, 1.75F, 1, new CubeDeformation(0.0F))
                .m_171514_(20, 75).m_171488_(1.95F, 3.15F, -5.7F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, -1.2F, 1.65F, 0.4189F, 0.0F, 0.0F));
        PartDefinition h7Tongue = h7JawPlate.m_171599_("h7Tongue", CubeListBuilder.m_171558_().m_171514_(47, 56).m_171488_(-1.125F, -0.45F, -4.5F, 2.25F, 0.5F, 4.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -0.375F, -1.95F, -0.1047F, 0.0F, 0.0F));
        PartDefinition h7Tongue2 = h7Tongue.m_171599_("h7Tongue2", CubeListBuilder.m_171558_().m_171514_(80, 67).m_171488_(-0.9F, -0.375F, -2.7F, 1.75F, 0.5F, 2.75F, new CubeDeformation(0.0F))
                .m_171514_(116, 84).m_171488_(-0.9F, -0.338F, -3.675F, 0.75F, 0.5F, 1, new CubeDeformation(0.0F))
                .m_171514_(120, 84).m_171480_().m_171488_(0.225F, -0.338F, -3.675F, 0.75F, 0.5F, 1, new CubeDeformation(0.0F)).m_171555_(false)
                , PartPose.m_171423_(0.0F, 0.0F, -4.35F, 1.0123F, 0.0F, 0.0F));
        PartDefinition h7BarbJawR = h7JawPlate.m_171599_("h7BarbR", CubeListBuilder.m_171558_().m_171514_(69, 71).m_171488_(-3.0F, -0.45F, -0.9F, 3.0F, 1.0F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(88, 71).m_171488_(-2.1F, 0.45F, -0.45F, 2.0F, 1, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(52, 75).m_171488_(-1.35F, 1.35F, -0.3F, 1, 1.25F, 1, new CubeDeformation(0.0F))
                .m_171514_(25, 75).m_171488_(-1.5F, 2.55F, -0.45F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(-3.3F, 1.2F, -4.5F, 0.0F, 0.3491F, -0.6981F));
        PartDefinition h7BarbJawL = h7JawPlate.m_171599_("h7BarbL", CubeListBuilder.m_171558_().m_171514_(69, 71).m_171480_().m_171488_(0.0F, -0.45F, -0.9F, 3.0F, 1.0F, 1.75F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(88, 71).m_171480_().m_171488_(0.0F, 0.45F, -0.45F, 2.0F, 1, 1.25F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(52, 75).m_171480_().m_171488_(0.45F, 1.35F, -0.3F, 1, 1.25F, 1, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(25, 75).m_171480_().m_171488_(0.3F, 2.55F, -0.45F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F)).m_171555_(false)
                , PartPose.m_171423_(3.3F, 1.2F, -4.5F, 0.0F, -0.3491F, 0.6981F));
        PartDefinition h7BrowR = h7.m_171599_("h7BrowR", CubeListBuilder.m_171558_().m_171514_(14, 82).m_171488_(-1.35F, -0.225F, -0.525F, 2.75F, 0.5F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.725F, -5.812F, -2.7F, 0.0F, 0.0F, 0.2443F));
        PartDefinition h7BrowL = h7.m_171599_("h7BrowL", CubeListBuilder.m_171558_().m_171514_(14, 82).m_171480_().m_171488_(-1.35F, -0.225F, -0.525F, 2.75F, 0.5F, 0.75F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.725F, -5.812F, -2.7F, 0.0F, 0.0F, -0.2443F));
        PartDefinition h7HornR = h7.m_171599_("h7HornR", CubeListBuilder.m_171558_().m_171514_(123, 62).m_171488_(-0.675F, -3.3F, -0.675F, 1.25F, 3.5F, 1.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.8F, -6.6F, 1.2F, 1.0123F, 0.0F, 0.2094F));
        PartDefinition h7HornR2 = h7HornR.m_171599_("h7HornR2", CubeListBuilder.m_171558_().m_171514_(51, 71).m_171488_(-0.413F, -2.55F, -0.413F, 0.75F, 2.75F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -3.15F, 0.0F, 0.384F, 0.0F, 0.0F));
        PartDefinition h7EarR = h7.m_171599_("h7EarR", CubeListBuilder.m_171558_().m_171514_(95, 71).m_171488_(-1.95F, -0.675F, -0.75F, 2.0F, 1.25F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(124, 84).m_171488_(-2.85F, -0.375F, -0.375F, 1.25F, 0.75F, 0.75F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(-3.0F, -5.25F, 0.3F, 0.0F, 0.3142F, 0.6632F));
        PartDefinition h7HornL = h7.m_171599_("h7HornL", CubeListBuilder.m_171558_().m_171514_(123, 62).m_171480_().m_171488_(-0.675F, -3.3F, -0.675F, 1.25F, 3.5F, 1.25F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.8F, -6.6F, 1.2F, 1.0123F, 0.0F, -0.2094F));
        PartDefinition h7HornL2 = h7HornL.m_171599_("h7HornL2", CubeListBuilder.m_171558_().m_171514_(51, 71).m_171480_().m_171488_(-0.413F, -2.55F, -0.413F, 0.75F, 2.75F, 0.75F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, -3.15F, 0.0F, 0.384F, 0.0F, 0.0F));
        PartDefinition h7EarL = h7.m_171599_("h7EarL", CubeListBuilder.m_171558_().m_171514_(95, 71).m_171480_().m_171488_(0.0F, -0.675F, -0.75F, 2.0F, 1.25F, 1.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(124, 84).m_171480_().m_171488_(1.65F, -0.375F, -0.375F, 1.25F, 0.75F, 0.75F, new CubeDeformation(0.0F)).m_171555_(false)
                , PartPose.m_171423_(3.0F, -5.25F, 0.3F, 0.0F, -0.3142F, -0.6632F));
        PartDefinition h7Crest0 = h7.m_171599_("h7Crest0", CubeListBuilder.m_171558_().m_171514_(31, 71).m_171488_(-0.525F, -1.05F, -1.05F, 1.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -6.75F, 2.25F, 0.7854F, 0.0F, 0.0F));
        PartDefinition h7Crest1 = h7.m_171599_("h7Crest1", CubeListBuilder.m_171558_().m_171514_(37, 71).m_171488_(-0.525F, -1.05F, -1.05F, 1.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -5.25F, 3.3F, 0.7854F, 0.0F, 0.0F));
        // Right arm at (−5, 2, 0) with an empty cube list. All arm geometry sits in children, so
        // whatever pose f_102811_ ends up with carries them.
        PartDefinition R_Arm = partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        // Three crossing box pairs spanning −2.25 to 4.5 on the second value, the cross narrowing
        // from 4.75 to 4.5 to 4.25. Upper, forearm and hand all use PartPose (−1, 0, 0) as
        // siblings, and their ranges meet end to end: the upper ends at 4.5 where the forearm
        // starts, and the forearm ends at 9.5 where the hand starts.
        PartDefinition RAUpArm = R_Arm.m_171599_("rAUpper", CubeListBuilder.m_171558_().m_171514_(0, 49).m_171488_(-1.625F, -2.25F, -2.375F, 3.25F, 1.75F, 4.75F, new CubeDeformation(0.0F))
                .m_171514_(16, 62).m_171488_(-2.375F, -2.0F, -1.625F, 4.75F, 1.5F, 3.25F, new CubeDeformation(0.0F))
                .m_171514_(16, 49).m_171488_(-1.625F, -0.5F, -2.25F, 3.25F, 2.5F, 4.5F, new CubeDeformation(0.0F))
                .m_171514_(16, 56).m_171488_(-2.25F, -0.5F, -1.625F, 4.5F, 2.5F, 3.25F, new CubeDeformation(0.0F))
                .m_171514_(32, 49).m_171488_(-1.625F, 2.0F, -2.125F, 3.25F, 2.5F, 4.25F, new CubeDeformation(0.0F))
                .m_171514_(32, 56).m_171488_(-2.125F, 2.0F, -1.625F, 4.25F, 2.5F, 3.25F, new CubeDeformation(0.0F)), PartPose.m_171419_(-1.0F, 0.0F, 0.0F));
        // Forearm pairs of widths 3.75, 4 and 3.5. Being a sibling rather than a child of rAUpper,
        // it has no joint of its own; armWidth scales it separately.
        PartDefinition RAFore = R_Arm.m_171599_("rAFore", CubeListBuilder.m_171558_().m_171514_(62, 62).m_171488_(-1.5F, 4.5F, -1.875F, 3.0F, 1.0F, 3.75F, new CubeDeformation(0.0F))
                .m_171514_(20, 67).m_171488_(-1.875F, 4.5F, -1.5F, 3.75F, 1.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(47, 49).m_171488_(-1.5F, 5.5F, -2.0F, 3.0F, 2.5F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(61, 56).m_171488_(-2.0F, 5.5F, -1.5F, 4.0F, 2.5F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(76, 62).m_171488_(-1.375F, 8.0F, -1.75F, 2.75F, 1.5F, 3.5F, new CubeDeformation(0.0F))
                .m_171514_(89, 62).m_171488_(-1.75F, 8.0F, -1.375F, 3.5F, 1.5F, 2.75F, new CubeDeformation(0.0F)), PartPose.m_171419_(-1.0F, 0.0F, 0.0F));
        // Three cubes at −2.0, the outer edge of the forearm's 4-wide box, spaced 1.25 apart (5.5,
        // 6.75, 8.0) and each turned 0.7854 on the third angle.
        PartDefinition rAC0 = RAFore.m_171599_("rAC0", CubeListBuilder.m_171558_().m_171514_(0, 86).m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.0F, 5.5F, 0.0F, 0.0F, 0.0F, 0.7854F));
        PartDefinition rAC1 = RAFore.m_171599_("rAC1", CubeListBuilder.m_171558_().m_171514_(4, 86).m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.0F, 6.75F, 0.0F, 0.0F, 0.0F, 0.7854F));
        PartDefinition rAC2 = RAFore.m_171599_("rAC2", CubeListBuilder.m_171558_().m_171514_(8, 86).m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.0F, 8.0F, 0.0F, 0.0F, 0.0F, 0.7854F));
        // Hand boxes from 9.5 to 11.5 on the second value, in two crossing pairs like the arm
        // segments.
        PartDefinition rAHand = R_Arm.m_171599_("rAHand", CubeListBuilder.m_171558_().m_171514_(58, 67).m_171488_(-1.25F, 9.5F, -1.5F, 2.5F, 0.75F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(69, 67).m_171488_(-1.5F, 9.5F, -1.25F, 3.0F, 0.75F, 2.5F, new CubeDeformation(0.0F))
                .m_171514_(102, 62).m_171488_(-1.25F, 10.25F, -1.625F, 2.5F, 1.25F, 3.25F, new CubeDeformation(0.0F))
                .m_171514_(46, 67).m_171488_(-1.625F, 10.25F, -1.25F, 3.25F, 1.0F, 2.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(-1.0F, 0.0F, 0.0F));
        // Four fingers at (−0.5, 11.25), spaced 0.75 on the third value from −1.125 to 1.125 and
        // centred on 0. They start inside the hand box that ends at 11.5. Each is turned −0.3142
        // and its tip a further −0.4189, a total curl of 0.7331.
        PartDefinition rAF0 = rAHand.m_171599_("rAF0", CubeListBuilder.m_171558_().m_171514_(68, 75).m_171488_(-0.375F, -0.25F, -0.375F, 0.75F, 1.75F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.5F, 11.25F, -1.125F, 0.0F, 0.0F, -0.3142F));
        // The tip is placed 1.5 along its finger, inside the finger box that runs from −0.25 to
        // 1.5, so the joint shows no gap.
        PartDefinition rAF0c = rAF0.m_171599_("rAF0c", CubeListBuilder.m_171558_().m_171514_(20, 86).m_171488_(-0.25F, -0.125F, -0.25F, 0.5F, 1.5F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.5F, 0.0F, 0.0F, 0.0F, -0.4189F));
        PartDefinition rAF1 = rAHand.m_171599_("rAF1", CubeListBuilder.m_171558_().m_171514_(71, 75).m_171488_(-0.375F, -0.25F, -0.375F, 0.75F, 1.75F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.5F, 11.25F, -0.375F, 0.0F, 0.0F, -0.3142F));
        PartDefinition rAF1c = rAF1.m_171599_("rAF1c", CubeListBuilder.m_171558_().m_171514_(22, 86).m_171488_(-0.25F, -0.125F, -0.25F, 0.5F, 1.5F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.5F, 0.0F, 0.0F, 0.0F, -0.4189F));
        PartDefinition rAF2 = rAHand.m_171599_("rAF2", CubeListBuilder.m_171558_().m_171514_(74, 75).m_171488_(-0.375F, -0.25F, -0.375F, 0.75F, 1.75F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.5F, 11.25F, 0.375F, 0.0F, 0.0F, -0.3142F));
        PartDefinition rAF2c = rAF2.m_171599_("rAF2c", CubeListBuilder.m_171558_().m_171514_(24, 86).m_171488_(-0.25F, -0.125F, -0.25F, 0.5F, 1.5F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.5F, 0.0F, 0.0F, 0.0F, -0.4189F));
        PartDefinition rAF3 = rAHand.m_171599_("rAF3", CubeListBuilder.m_171558_().m_171514_(77, 75).m_171488_(-0.375F, -0.25F, -0.375F, 0.75F, 1.75F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.5F, 11.25F, 1.125F, 0.0F, 0.0F, -0.3142F));
        PartDefinition rAF3c = rAF3.m_171599_("rAF3c", CubeListBuilder.m_171558_().m_171514_(26, 86).m_171488_(-0.25F, -0.125F, -0.25F, 0.5F, 1.5F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.5F, 0.0F, 0.0F, 0.0F, -0.4189F));
        // Thumb at (1.25, 10, −1.375) with angles −0.5236 and −0.3491. Its tip adds −0.4363 on the
        // third angle.
        PartDefinition rATh = rAHand.m_171599_("rATh", CubeListBuilder.m_171558_().m_171514_(80, 75).m_171488_(-0.375F, -0.25F, -0.375F, 0.75F, 1.75F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.25F, 10.0F, -1.375F, -0.5236F, 0.0F, -0.3491F));
        PartDefinition rAThc = rATh.m_171599_("rAThc", CubeListBuilder.m_171558_().m_171514_(28, 86).m_171488_(-0.25F, -0.125F, -0.25F, 0.5F, 1.25F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.5F, 0.0F, 0.0F, 0.0F, -0.4363F));
        // Empty root at (−2.4, −1.0, 1.0) for the right arm's neck. renderGraftOn is the only
        // place that sets its f_104207_ to true, around its own draw call.
        PartDefinition rAFpt = R_Arm.m_171599_("rAFpN", CubeListBuilder.m_171558_(), PartPose.m_171419_(-2.4F, -1.0F, 1.0F));
        // Four segments instead of six. They grow longer (4.75, 6.25, 6.75, 7) while narrowing (4,
        // 4, 3.5, 3). Offsets 4.6146, 5.1277 and 5.5048 plus the head's 5.842 sum to 21.09.
        PartDefinition rAFpnS0 = rAFpt.m_171599_("rAFpNs0", CubeListBuilder.m_171558_().m_171514_(61, 49).m_171488_(-2.0F, 0.0F, -1.0F, 4.0F, 4.75F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(21, 32).m_171488_(-1.0F, 0.0F, -2.0F, 2.0F, 4.75F, 4.0F, new CubeDeformation(0.02F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.5267F, -0.3332F, 0.5124F));
        // Crests sit on the negative side at −2.0, −2.0, −1.75 and −1.5, each half its segment's
        // wide box (4, 4, 3.5, 3). Their second values are again about 0.55 of the next offset.
        PartDefinition rAFpnS0c = rAFpnS0.m_171599_("rAFpNs0c", CubeListBuilder.m_171558_().m_171514_(0, 71).m_171488_(-0.875F, -0.875F, -0.875F, 1.75F, 1.75F, 1.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.0F, 2.538F, 0.0F, 0.0F, 0.0F, 0.7854F));
        // After s0's angles (0.5267, −0.3332, 0.5124), segments s1..s3 all carry negative first
        // and third angles (about −0.2 and −0.26), so the chain curls back the other way.
        PartDefinition rAFpnS1 = rAFpnS0.m_171599_("rAFpNs1", CubeListBuilder.m_171558_().m_171514_(33, 32).m_171488_(-2.0F, -1.0F, -1.0F, 4.0F, 6.25F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(96, 13).m_171488_(-1.25F, -1.0F, -1.75F, 2.5F, 6.25F, 3.5F, new CubeDeformation(0.02F)), PartPose.m_171423_(-0.0F, 4.6146F, -0.0F, -0.2124F, 0.0725F, -0.2788F));
        PartDefinition rAFpnS1c = rAFpnS1.m_171599_("rAFpNs1c", CubeListBuilder.m_171558_().m_171514_(114, 71).m_171488_(-0.75F, -0.75F, -0.75F, 1.5F, 1.5F, 1.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.0F, 2.82F, 0.0F, 0.0F, 0.0F, 0.7854F));
        PartDefinition rAFpnS2 = rAFpnS1.m_171599_("rAFpNs2", CubeListBuilder.m_171558_().m_171514_(45, 32).m_171488_(-1.75F, -1.0F, -0.75F, 3.5F, 6.75F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(108, 13).m_171488_(-1.0F, -1.0F, -1.5F, 2.0F, 6.75F, 3.0F, new CubeDeformation(0.02F)), PartPose.m_171423_(0.0F, 5.1277F, 0.0F, -0.1783F, 0.0146F, -0.2512F));
        PartDefinition rAFpnS2c = rAFpnS2.m_171599_("rAFpNs2c", CubeListBuilder.m_171558_().m_171514_(30, 75).m_171488_(-0.625F, -0.625F, -0.625F, 1.25F, 1.25F, 1.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.75F, 3.028F, 0.0F, 0.0F, 0.0F, 0.7854F));
        PartDefinition rAFpnS3 = rAFpnS2.m_171599_("rAFpNs3", CubeListBuilder.m_171558_().m_171514_(55, 32).m_171488_(-1.5F, -1.0F, -0.75F, 3.0F, 7.0F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(118, 13).m_171488_(-0.75F, -1.0F, -1.5F, 1.5F, 7.0F, 3.0F, new CubeDeformation(0.02F)), PartPose.m_171423_(-0.0F, 5.5048F, 0.0F, -0.1892F, -0.034F, -0.2576F));
        PartDefinition rAFpnS3c = rAFpnS3.m_171599_("rAFpNs3c", CubeListBuilder.m_171558_().m_171514_(35, 75).m_171488_(-0.625F, -0.625F, -0.625F, 1.25F, 1.25F, 1.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.5F, 3.213F, 0.0F, 0.0F, 0.0F, 0.7854F));
        // Same head boxes as the body necks, with angles (0.7794, 0.7785, −1.3459). The left arm's
        // head negates the last two.
        PartDefinition rAFpnHead = rAFpnS3.m_171599_("rAFpHead", CubeListBuilder.m_171558_().m_171514_(84, 23).m_171488_(-3.15F, -6.4F, -2.7F, 6.25F, 2.5F, 5.75F, new CubeDeformation(0.0F))
                .m_171514_(0, 32).m_171488_(-2.65F, -6.9F, -2.45F, 5.25F, 3.5F, 5.25F, new CubeDeformation(0.0F))
                .m_171514_(0, 13).m_171488_(-2.675F, -3.75F, -5.4F, 5.25F, 2.25F, 7.5F, new CubeDeformation(0.0F))
                .m_171514_(0, 41).m_171488_(-3.425F, -3.5F, -4.4F, 6.75F, 1.75F, 5.5F, new CubeDeformation(0.0F))
                .m_171514_(79, 71).m_171488_(-1.425F, -4.5F, -5.25F, 2.75F, 1, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(58, 84).m_171488_(-1.2F, -4.875F, -4.95F, 1, 0.5F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(63, 84).m_171480_().m_171488_(0.3F, -4.875F, -4.95F, 1, 0.5F, 1.25F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(52, 41).m_171488_(-3.225F, -1.65F, -4.95F, 6.5F, 0.5F, 6.25F, new CubeDeformation(0.0F))
                .m_171514_(83, 75).m_171488_(-2.925F, -1.5F, -5.25F, 5.75F, 1, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(56, 75).m_171488_(-1.125F, -1.537F, -5.363F, 1, 1.75F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(59, 75).m_171480_().m_171488_(0.075F, -1.537F, -5.363F, 1, 1.75F, 0.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(62, 75).m_171488_(-3.375F, -1.65F, -5.025F, 0.75F, 1.75F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(65, 75).m_171480_().m_171488_(2.7F, -1.65F, -5.025F, 0.75F, 1.75F, 0.75F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(0, 62).m_171488_(-3.0F, -1.5F, 0.45F, 6.0F, 2.5F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(45, 86).m_171488_(-3.3F, -1.987F, -5.588F, 6.5F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(75, 56).m_171488_(-3.9F, -1.987F, -4.65F, 0.25F, 0.5F, 5.5F, new CubeDeformation(0.0F))
                .m_171514_(87, 56).m_171480_().m_171488_(3.562F, -1.987F, -4.65F, 0.25F, 0.5F, 5.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(12, 86).m_171488_(-3.938F, -3.0F, 0.3F, 0.5F, 1, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(14, 86).m_171480_().m_171488_(3.562F, -3.0F, 0.3F, 0.5F, 1, 0.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(19, 71).m_171488_(-3.975F, -3.6F, -1.95F, 0.5F, 1.5F, 2.25F, new CubeDeformation(0.0F))
                .m_171514_(25, 71).m_171480_().m_171488_(3.525F, -3.6F, -1.95F, 0.5F, 1.5F, 2.25F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(108, 84).m_171488_(-2.7F, -6.45F, -3, 1.75F, 1, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(112, 84).m_171480_().m_171488_(1.05F, -6.45F, -3, 1.75F, 1, 0.25F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(59, 86).m_171488_(-0.6F, -6.75F, -2.812F, 1.25F, 0.75F, 0.25F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, 5.842F, 0.0F, 0.7794F, 0.7785F, -1.3459F));
        // Same jaw boxes and 0.4189 pose as the body jaws. Since nothing writes this jaw, it never
        // opens with swing or jaw input.
        PartDefinition rAFpHJaw = rAFpnHead.m_171599_("rAFpHJaw", CubeListBuilder.m_171558_().m_171514_(0, 23).m_171488_(-3.45F, 0.0F, -6.9F, 7.0F, 1.75F, 7.25F, new CubeDeformation(0.0F))
                .m_171514_(96, 75).m_171488_(-2.775F, -0.75F, -6.75F, 5.5F, 0.75F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(16, 86).m_171488_(-3.075F, -1.2F, -6.675F, 0.5F, 1.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(18, 86).m_171480_().m_171488_(2.475F, -1.2F, -6.675F, 0.5F, 1.25F, 0.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(30, 86).m_171488_(-3.562F, -0.262F, -7.087F, 7.0F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(78, 41).m_171488_(-3.0F, -0.3F, -6.45F, 6.0F, 0.5F, 6.25F, new CubeDeformation(0.0F))
                .m_171514_(40, 75).m_171488_(-2.775F, 1.65F, -5.4F, 1, 1.5F, 1, new CubeDeformation(0.0F))
                .m_171514_(0, 75).m_171488_(-2.925F, 3.0F, -5.55F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(43, 71).m_171488_(-1.65F, 1.65F, -6.15F, 1, 2.5F, 1, new CubeDeformation(0.0F))
                .m_171514_(5, 75).m_171488_(-1.8F, 4.05F, -6.3F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(44, 75).m_171488_(-0.375F, 1.65F, -6, 1, 2, 1, new CubeDeformation(0.0F))
                .m_171514_(10, 75).m_171488_(-0.525F, 3.45F, -6.15F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(47, 71).m_171488_(0.9F, 1.65F, -6.15F, 1, 2.75F, 1, new CubeDeformation(0.0F))
                .m_171514_(15, 75).m_171488_(0.75F, 4.35F, -6.3F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(48, 75).m_171488_(2.1F, 1.65F, -5.55F, 1, 1.75F, 1, new CubeDeformation(0.0F))
                .m_171514_(20, 75).m_171488_(1.95F, 3.15F, -5.7F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, -1.2F, 1.65F, 0.4189F, 0.0F, 0.0F));
        PartDefinition rAFpHTongue = rAFpHJaw.m_171599_("rAFpHTongue", CubeListBuilder.m_171558_().m_171514_(47, 56).m_171488_(-1.125F, -0.45F, -4.5F, 2.25F, 0.5F, 4.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -0.375F, -1.95F, -0.1047F, 0.0F, 0.0F));
        PartDefinition rAFpHTongue2 = rAFpHTongue.m_171599_("rAFpHTongue2", CubeListBuilder.m_171558_().m_171514_(80, 67).m_171488_(-0.9F, -0.375F, -2.7F, 1.75F, 0.5F, 2.75F, new CubeDeformation(0.0F))
                .m_171514_(116, 84).m_171488_(-0.9F, -0.338F, -3.675F, 0.75F, 0.5F, 1, new CubeDeformation(0.0F))
                .m_171514_(120, 84).m_171480_().m_171488_(0.225F, -0.338F, -3.675F, 0.75F, 0.5F, 1, new CubeDeformation(0.0F)).m_171555_(false)
                , PartPose.m_171423_(0.0F, 0.0F, -4.35F, 1.0123F, 0.0F, 0.0F));
        PartDefinition rAFpHBarbJawR = rAFpHJaw.m_171599_("rAFpHBarbR", CubeListBuilder.m_171558_().m_171514_(69, 71).m_171488_(-3.0F, -0.45F, -0.9F, 3.0F, 1.0F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(88, 71).m_171488_(-2.1F, 0.45F, -0.45F, 2.0F, 1, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(52, 75).m_171488_(-1.35F, 1.35F, -0.3F, 1, 1.25F, 1, new CubeDeformation(0.0F))
                .m_171514_(25, 75).m_171488_(-1.5F, 2.55F, -0.45F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(-3.3F, 1.2F, -4.5F, 0.0F, 0.3491F, -0.6981F));
        PartDefinition rAFpHBarbJawL = rAFpHJaw.m_171599_("rAFpHBarbL", CubeListBuilder.m_171558_().m_171514_(69, 71).m_171480_().m_171488_(0.0F, -0.45F, -0.9F, 3.0F, 1.0F, 1.75F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(88, 71).m_171480_().m_171488_(0.0F, 0.45F, -0.45F, 2.0F, 1, 1.25F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(52, 75).m_171480_().m_171488_(0.45F, 1.35F, -0.3F, 1, 1.25F, 1, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(25, 75).m_171480_().m_171488_(0.3F, 2.55F, -0.45F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F)).m_171555_(false)
                , PartPose.m_171423_(3.3F, 1.2F, -4.5F, 0.0F, -0.3491F, 0.6981F));
        PartDefinition rAFpHBrowR = rAFpnHead.m_171599_("rAFpHBrowR", CubeListBuilder.m_171558_().m_171514_(14, 82).m_171488_(-1.35F, -0.225F, -0.525F, 2.75F, 0.5F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.725F, -5.812F, -2.7F, 0.0F, 0.0F, 0.2443F));
        PartDefinition rAFpHBrowL = rAFpnHead.m_171599_("rAFpHBrowL", CubeListBuilder.m_171558_().m_171514_(14, 82).m_171480_().m_171488_(-1.35F, -0.225F, -0.525F, 2.75F, 0.5F, 0.75F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.725F, -5.812F, -2.7F, 0.0F, 0.0F, -0.2443F));
        PartDefinition rAFpHHornR = rAFpnHead.m_171599_("rAFpHHornR", CubeListBuilder.m_171558_().m_171514_(123, 62).m_171488_(-0.675F, -3.3F, -0.675F, 1.25F, 3.5F, 1.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.8F, -6.6F, 1.2F, 1.0123F, 0.0F, 0.2094F));
        PartDefinition rAFpHHornR2 = rAFpHHornR.m_171599_("rAFpHHornR2", CubeListBuilder.m_171558_().m_171514_(51, 71).m_171488_(-0.413F, -2.55F, -0.413F, 0.75F, 2.75F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -3.15F, 0.0F, 0.384F, 0.0F, 0.0F));
        PartDefinition rAFpHEarR = rAFpnHead.m_171599_("rAFpHEarR", CubeListBuilder.m_171558_().m_171514_(95, 71).m_171488_(-1.95F, -0.675F, -0.75F, 2.0F, 1.25F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(124, 84).m_171488_(-2.85F, -0.375F, -0.375F, 1.25F, 0.75F, 0.75F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(-3.0F, -5.25F, 0.3F, 0.0F, 0.3142F, 0.6632F));
        PartDefinition rAFpHHornL = rAFpnHead.m_171599_("rAFpHHornL", CubeListBuilder.m_171558_().m_171514_(123, 62).m_171480_().m_171488_(-0.675F, -3.3F, -0.675F, 1.25F, 3.5F, 1.25F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.8F, -6.6F, 1.2F, 1.0123F, 0.0F, -0.2094F));
        PartDefinition rAFpHHornL2 = rAFpHHornL.m_171599_("rAFpHHornL2", CubeListBuilder.m_171558_().m_171514_(51, 71).m_171480_().m_171488_(-0.413F, -2.55F, -0.413F, 0.75F, 2.75F, 0.75F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, -3.15F, 0.0F, 0.384F, 0.0F, 0.0F));
        PartDefinition rAFpHEarL = rAFpnHead.m_171599_("rAFpHEarL", CubeListBuilder.m_171558_().m_171514_(95, 71).m_171480_().m_171488_(0.0F, -0.675F, -0.75F, 2.0F, 1.25F, 1.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(124, 84).m_171480_().m_171488_(1.65F, -0.375F, -0.375F, 1.25F, 0.75F, 0.75F, new CubeDeformation(0.0F)).m_171555_(false)
                , PartPose.m_171423_(3.0F, -5.25F, 0.3F, 0.0F, -0.3142F, -0.6632F));
        PartDefinition rAFpHCrest0 = rAFpnHead.m_171599_("rAFpHCrest0", CubeListBuilder.m_171558_().m_171514_(31, 71).m_171488_(-0.525F, -1.05F, -1.05F, 1.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -6.75F, 2.25F, 0.7854F, 0.0F, 0.0F));
        PartDefinition rAFpHCrest1 = rAFpnHead.m_171599_("rAFpHCrest1", CubeListBuilder.m_171558_().m_171514_(37, 71).m_171488_(-0.525F, -1.05F, -1.05F, 1.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -5.25F, 3.3F, 0.7854F, 0.0F, 0.0F));
        // Left arm at (5, 2, 0). Each left part repeats its right counterpart with PartPose's
        // first value negated. Finger, thumb, arm-neck and head angles have their second and third
        // values negated, while the 0.7854 cubes keep theirs. Upper, forearm, hand, finger and
        // thumb boxes are wrapped as twins; the cubes, neck and head boxes are not.
        PartDefinition L_Arm = partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        // Same six boxes as rAUpper, each wrapped as a twin, with PartPose 1.0 in place of −1.0.
        PartDefinition lAUpArm = L_Arm.m_171599_("lAUpper", CubeListBuilder.m_171558_().m_171514_(0, 49).m_171480_().m_171488_(-1.625F, -2.25F, -2.375F, 3.25F, 1.75F, 4.75F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(16, 62).m_171480_().m_171488_(-2.375F, -2.0F, -1.625F, 4.75F, 1.5F, 3.25F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(16, 49).m_171480_().m_171488_(-1.625F, -0.5F, -2.25F, 3.25F, 2.5F, 4.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(16, 56).m_171480_().m_171488_(-2.25F, -0.5F, -1.625F, 4.5F, 2.5F, 3.25F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(32, 49).m_171480_().m_171488_(-1.625F, 2.0F, -2.125F, 3.25F, 2.5F, 4.25F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(32, 56).m_171480_().m_171488_(-2.125F, 2.0F, -1.625F, 4.25F, 2.5F, 3.25F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(1.0F, 0.0F, 0.0F));
        PartDefinition lAFore = L_Arm.m_171599_("lAFore", CubeListBuilder.m_171558_().m_171514_(62, 62).m_171480_().m_171488_(-1.5F, 4.5F, -1.875F, 3.0F, 1.0F, 3.75F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(20, 67).m_171480_().m_171488_(-1.875F, 4.5F, -1.5F, 3.75F, 1.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(47, 49).m_171480_().m_171488_(-1.5F, 5.5F, -2.0F, 3.0F, 2.5F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(61, 56).m_171480_().m_171488_(-2.0F, 5.5F, -1.5F, 4.0F, 2.5F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(76, 62).m_171480_().m_171488_(-1.375F, 8.0F, -1.75F, 2.75F, 1.5F, 3.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(89, 62).m_171480_().m_171488_(-1.75F, 8.0F, -1.375F, 3.5F, 1.5F, 2.75F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(1.0F, 0.0F, 0.0F));
        // Forearm cubes at first value 2.0, the outer edge on this side, keeping the same 0.7854
        // third angle as the right.
        PartDefinition lAC0 = lAFore.m_171599_("lAC0", CubeListBuilder.m_171558_().m_171514_(0, 86).m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.0F, 5.5F, 0.0F, 0.0F, 0.0F, 0.7854F));
        PartDefinition lAC1 = lAFore.m_171599_("lAC1", CubeListBuilder.m_171558_().m_171514_(4, 86).m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.0F, 6.75F, 0.0F, 0.0F, 0.0F, 0.7854F));
        PartDefinition lAC2 = lAFore.m_171599_("lAC2", CubeListBuilder.m_171558_().m_171514_(8, 86).m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.0F, 8.0F, 0.0F, 0.0F, 0.0F, 0.7854F));
        PartDefinition lAHand = L_Arm.m_171599_("lAHand", CubeListBuilder.m_171558_().m_171514_(58, 67).m_171480_().m_171488_(-1.25F, 9.5F, -1.5F, 2.5F, 0.75F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(69, 67).m_171480_().m_171488_(-1.5F, 9.5F, -1.25F, 3.0F, 0.75F, 2.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(102, 62).m_171480_().m_171488_(-1.25F, 10.25F, -1.625F, 2.5F, 1.25F, 3.25F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(46, 67).m_171480_().m_171488_(-1.625F, 10.25F, -1.25F, 3.25F, 1.0F, 2.5F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(1.0F, 0.0F, 0.0F));
        // Fingers at first value 0.5, curled +0.3142 with tips +0.4189, the right hand's angles
        // negated.
        PartDefinition lAF0 = lAHand.m_171599_("lAF0", CubeListBuilder.m_171558_().m_171514_(68, 75).m_171480_().m_171488_(-0.375F, -0.25F, -0.375F, 0.75F, 1.75F, 0.75F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.5F, 11.25F, -1.125F, 0.0F, 0.0F, 0.3142F));
        PartDefinition lAF0c = lAF0.m_171599_("lAF0c", CubeListBuilder.m_171558_().m_171514_(20, 86).m_171480_().m_171488_(-0.25F, -0.125F, -0.25F, 0.5F, 1.5F, 0.5F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 1.5F, 0.0F, 0.0F, 0.0F, 0.4189F));
        PartDefinition lAF1 = lAHand.m_171599_("lAF1", CubeListBuilder.m_171558_().m_171514_(71, 75).m_171480_().m_171488_(-0.375F, -0.25F, -0.375F, 0.75F, 1.75F, 0.75F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.5F, 11.25F, -0.375F, 0.0F, 0.0F, 0.3142F));
        PartDefinition lAF1c = lAF1.m_171599_("lAF1c", CubeListBuilder.m_171558_().m_171514_(22, 86).m_171480_().m_171488_(-0.25F, -0.125F, -0.25F, 0.5F, 1.5F, 0.5F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 1.5F, 0.0F, 0.0F, 0.0F, 0.4189F));
        PartDefinition lAF2 = lAHand.m_171599_("lAF2", CubeListBuilder.m_171558_().m_171514_(74, 75).m_171480_().m_171488_(-0.375F, -0.25F, -0.375F, 0.75F, 1.75F, 0.75F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.5F, 11.25F, 0.375F, 0.0F, 0.0F, 0.3142F));
        PartDefinition lAF2c = lAF2.m_171599_("lAF2c", CubeListBuilder.m_171558_().m_171514_(24, 86).m_171480_().m_171488_(-0.25F, -0.125F, -0.25F, 0.5F, 1.5F, 0.5F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 1.5F, 0.0F, 0.0F, 0.0F, 0.4189F));
        PartDefinition lAF3 = lAHand.m_171599_("lAF3", CubeListBuilder.m_171558_().m_171514_(77, 75).m_171480_().m_171488_(-0.375F, -0.25F, -0.375F, 0.75F, 1.75F, 0.75F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.5F, 11.25F, 1.125F, 0.0F, 0.0F, 0.3142F));
        PartDefinition lAF3c = lAF3.m_171599_("lAF3c", CubeListBuilder.m_171558_().m_171514_(26, 86).m_171480_().m_171488_(-0.25F, -0.125F, -0.25F, 0.5F, 1.5F, 0.5F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 1.5F, 0.0F, 0.0F, 0.0F, 0.4189F));
        // Thumb at −1.25 with third angle 0.3491 and tip 0.4363, the right thumb's values negated.
        PartDefinition lATh = lAHand.m_171599_("lATh", CubeListBuilder.m_171558_().m_171514_(80, 75).m_171480_().m_171488_(-0.375F, -0.25F, -0.375F, 0.75F, 1.75F, 0.75F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-1.25F, 10.0F, -1.375F, -0.5236F, 0.0F, 0.3491F));
        PartDefinition lAThc = lATh.m_171599_("lAThc", CubeListBuilder.m_171558_().m_171514_(28, 86).m_171480_().m_171488_(-0.25F, -0.125F, -0.25F, 0.5F, 1.25F, 0.5F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 1.5F, 0.0F, 0.0F, 0.0F, 0.4363F));
        // Left arm neck root at (2.4, −1.0, 1.0). renderGraftOn sets its f_104207_ true only when
        // drawing the left side.
        PartDefinition lAFpt = L_Arm.m_171599_("lAFpN", CubeListBuilder.m_171558_(), PartPose.m_171419_(2.4F, -1.0F, 1.0F));
        // Angles (0.5267, 0.3332, −0.5124): rAFpNs0's with the second and third negated. The
        // segments below follow the same rule.
        PartDefinition lAFpnS0 = lAFpt.m_171599_("lAFpNs0", CubeListBuilder.m_171558_().m_171514_(61, 49).m_171488_(-2.0F, 0.0F, -1.0F, 4.0F, 4.75F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(21, 32).m_171488_(-1.0F, 0.0F, -2.0F, 2.0F, 4.75F, 4.0F, new CubeDeformation(0.02F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.5267F, 0.3332F, -0.5124F));
        // Crests here sit at positive first values (2.0, 2.0, 1.75, 1.5), on the side opposite the
        // right arm's.
        PartDefinition lAFpnS0c = lAFpnS0.m_171599_("lAFpNs0c", CubeListBuilder.m_171558_().m_171514_(0, 71).m_171488_(-0.875F, -0.875F, -0.875F, 1.75F, 1.75F, 1.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.0F, 2.538F, 0.0F, 0.0F, 0.0F, 0.7854F));
        PartDefinition lAFpnS1 = lAFpnS0.m_171599_("lAFpNs1", CubeListBuilder.m_171558_().m_171514_(33, 32).m_171488_(-2.0F, -1.0F, -1.0F, 4.0F, 6.25F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(96, 13).m_171488_(-1.25F, -1.0F, -1.75F, 2.5F, 6.25F, 3.5F, new CubeDeformation(0.02F)), PartPose.m_171423_(-0.0F, 4.6146F, -0.0F, -0.2124F, -0.0725F, 0.2788F));
        PartDefinition lAFpnS1c = lAFpnS1.m_171599_("lAFpNs1c", CubeListBuilder.m_171558_().m_171514_(114, 71).m_171488_(-0.75F, -0.75F, -0.75F, 1.5F, 1.5F, 1.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.0F, 2.82F, 0.0F, 0.0F, 0.0F, 0.7854F));
        PartDefinition lAFpnS2 = lAFpnS1.m_171599_("lAFpNs2", CubeListBuilder.m_171558_().m_171514_(45, 32).m_171488_(-1.75F, -1.0F, -0.75F, 3.5F, 6.75F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(108, 13).m_171488_(-1.0F, -1.0F, -1.5F, 2.0F, 6.75F, 3.0F, new CubeDeformation(0.02F)), PartPose.m_171423_(-0.0F, 5.1277F, 0.0F, -0.1783F, -0.0146F, 0.2512F));
        PartDefinition lAFpnS2c = lAFpnS2.m_171599_("lAFpNs2c", CubeListBuilder.m_171558_().m_171514_(30, 75).m_171488_(-0.625F, -0.625F, -0.625F, 1.25F, 1.25F, 1.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.75F, 3.028F, 0.0F, 0.0F, 0.0F, 0.7854F));
        PartDefinition lAFpnS3 = lAFpnS2.m_171599_("lAFpNs3", CubeListBuilder.m_171558_().m_171514_(55, 32).m_171488_(-1.5F, -1.0F, -0.75F, 3.0F, 7.0F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(118, 13).m_171488_(-0.75F, -1.0F, -1.5F, 1.5F, 7.0F, 3.0F, new CubeDeformation(0.02F)), PartPose.m_171423_(-0.0F, 5.5048F, 0.0F, -0.1892F, 0.034F, 0.2576F));
        PartDefinition lAFpnS3c = lAFpnS3.m_171599_("lAFpNs3c", CubeListBuilder.m_171558_().m_171514_(35, 75).m_171488_(-0.625F, -0.625F, -0.625F, 1.25F, 1.25F, 1.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.5F, 3.213F, 0.0F, 0.0F, 0.0F, 0.7854F));
        // Head angles (0.7794, −0.7785, 1.3459), rAFpHead's with the second and third negated.
        PartDefinition lAFpnHead = lAFpnS3.m_171599_("lAFpHead", CubeListBuilder.m_171558_().m_171514_(84, 23).m_171488_(-3.15F, -6.4F, -2.7F, 6.25F, 2.5F, 5.75F, new CubeDeformation(0.0F))
                .m_171514_(0, 32).m_171488_(-2.65F, -6.9F, -2.45F, 5.25F, 3.5F, 5.25F, new CubeDeformation(0.0F))
                .m_171514_(0, 13).m_171488_(-2.675F, -3.75F, -5.4F, 5.25F, 2.25F, 7.5F, new CubeDeformation(0.0F))
                .m_171514_(0, 41).m_171488_(-3.425F, -3.5F, -4.4F, 6.75F, 1.75F, 5.5F, new CubeDeformation(0.0F))
                .m_171514_(79, 71).m_171488_(-1.425F, -4.5F, -5.25F, 2.75F, 1, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(58, 84).m_171488_(-1.2F, -4.875F, -4.95F, 1, 0.5F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(63, 84).m_171480_().m_171488_(0.3F, -4.875F, -4.95F, 1, 0.5F, 1.25F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(52, 41).m_171488_(-3.225F, -1.65F, -4.95F, 6.5F, 0.5F, 6.25F, new CubeDeformation(0.0F))
                .m_171514_(83, 75).m_171488_(-2.925F, -1.5F, -5.25F, 5.75F, 1, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(56, 75).m_171488_(-1.125F, -1.537F, -5.363F, 1, 1.75F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(59, 75).m_171480_().m_171488_(0.075F, -1.537F, -5.363F, 1, 1.75F, 0.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(62, 75).m_171488_(-3.375F, -1.65F, -5.025F, 0.75F, 1.75F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(65, 75).m_171480_().m_171488_(2.7F, -1.65F, -5.025F, 0.75F, 1.75F, 0.75F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(0, 62).m_171488_(-3.0F, -1.5F, 0.45F, 6.0F, 2.5F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(45, 86).m_171488_(-3.3F, -1.987F, -5.588F, 6.5F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(75, 56).m_171488_(-3.9F, -1.987F, -4.65F, 0.25F, 0.5F, 5.5F, new CubeDeformation(0.0F))
                .m_171514_(87, 56).m_171480_().m_171488_(3.562F, -1.987F, -4.65F, 0.25F, 0.5F, 5.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(12, 86).m_171488_(-3.938F, -3.0F, 0.3F, 0.5F, 1, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(14, 86).m_171480_().m_171488_(3.562F, -3.0F, 0.3F, 0.5F, 1, 0.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(19, 71).m_171488_(-3.975F, -3.6F, -1.95F, 0.5F, 1.5F, 2.25F, new CubeDeformation(0.0F))
                .m_171514_(25, 71).m_171480_().m_171488_(3.525F, -3.6F, -1.95F, 0.5F, 1.5F, 2.25F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(108, 84).m_171488_(-2.7F, -6.45F, -3, 1.75F, 1, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(112, 84).m_171480_().m_171488_(1.05F, -6.45F, -3, 1.75F, 1, 0.25F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(59, 86).m_171488_(-0.6F, -6.75F, -2.812F, 1.25F, 0.75F, 0.25F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, 5.842F, 0.0F, 0.7794F, -0.7785F, 1.3459F));
        PartDefinition lAFpHJaw = lAFpnHead.m_171599_("lAFpHJaw", CubeListBuilder.m_171558_().m_171514_(0, 23).m_171488_(-3.45F, 0.0F, -6.9F, 7.0F, 1.75F, 7.25F, new CubeDeformation(0.0F))
                .m_171514_(96, 75).m_171488_(-2.775F, -0.75F, -6.75F, 5.5F, 0.75F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(16, 86).m_171488_(-3.075F, -1.2F, -6.675F, 0.5F, 1.25F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(18, 86).m_171480_().m_171488_(2.475F, -1.2F, -6.675F, 0.5F, 1.25F, 0.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(30, 86).m_171488_(-3.562F, -0.262F, -7.087F, 7.0F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(78, 41).m_171488_(-3.0F, -0.3F, -6.45F, 6.0F, 0.5F, 6.25F, new CubeDeformation(0.0F))
                .m_171514_(40, 75).m_171488_(-2.775F, 1.65F, -5.4F, 1, 1.5F, 1, new CubeDeformation(0.0F))
                .m_171514_(0, 75).m_171488_(-2.925F, 3.0F, -5.55F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(43, 71).m_171488_(-1.65F, 1.65F, -6.15F, 1, 2.5F, 1, new CubeDeformation(0.0F))
                .m_171514_(5, 75).m_171488_(-1.8F, 4.05F, -6.3F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(44, 75).m_171488_(-0.375F, 1.65F, -6, 1, 2, 1, new CubeDeformation(0.0F))
                .m_171514_(10, 75).m_171488_(-0.525F, 3.45F, -6.15F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(47, 71).m_171488_(0.9F, 1.65F, -6.15F, 1, 2.75F, 1, new CubeDeformation(0.0F))
                .m_171514_(15, 75).m_171488_(0.75F, 4.35F, -6.3F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(48, 75).m_171488_(2.1F, 1.65F, -5.55F, 1, 1.75F, 1, new CubeDeformation(0.0F))
                .m_171514_(20, 75).m_171488_(1.95F, 3.15F, -5.7F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(0.0F, -1.2F, 1.65F, 0.4189F, 0.0F, 0.0F));
        PartDefinition lAFpHTongue = lAFpHJaw.m_171599_("lAFpHTongue", CubeListBuilder.m_171558_().m_171514_(47, 56).m_171488_(-1.125F, -0.45F, -4.5F, 2.25F, 0.5F, 4.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -0.375F, -1.95F, -0.1047F, 0.0F, 0.0F));
        PartDefinition lAFpHTongue2 = lAFpHTongue.m_171599_("lAFpHTongue2", CubeListBuilder.m_171558_().m_171514_(80, 67).m_171488_(-0.9F, -0.375F, -2.7F, 1.75F, 0.5F, 2.75F, new CubeDeformation(0.0F))
                .m_171514_(116, 84).m_171488_(-0.9F, -0.338F, -3.675F, 0.75F, 0.5F, 1, new CubeDeformation(0.0F))
                .m_171514_(120, 84).m_171480_().m_171488_(0.225F, -0.338F, -3.675F, 0.75F, 0.5F, 1, new CubeDeformation(0.0F)).m_171555_(false)
                , PartPose.m_171423_(0.0F, 0.0F, -4.35F, 1.0123F, 0.0F, 0.0F));
        PartDefinition lAFpHBarbJawR = lAFpHJaw.m_171599_("lAFpHBarbR", CubeListBuilder.m_171558_().m_171514_(69, 71).m_171488_(-3.0F, -0.45F, -0.9F, 3.0F, 1.0F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(88, 71).m_171488_(-2.1F, 0.45F, -0.45F, 2.0F, 1, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(52, 75).m_171488_(-1.35F, 1.35F, -0.3F, 1, 1.25F, 1, new CubeDeformation(0.0F))
                .m_171514_(25, 75).m_171488_(-1.5F, 2.55F, -0.45F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(-3.3F, 1.2F, -4.5F, 0.0F, 0.3491F, -0.6981F));
        PartDefinition lAFpHBarbJawL = lAFpHJaw.m_171599_("lAFpHBarbL", CubeListBuilder.m_171558_().m_171514_(69, 71).m_171480_().m_171488_(0.0F, -0.45F, -0.9F, 3.0F, 1.0F, 1.75F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(88, 71).m_171480_().m_171488_(0.0F, 0.45F, -0.45F, 2.0F, 1, 1.25F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(52, 75).m_171480_().m_171488_(0.45F, 1.35F, -0.3F, 1, 1.25F, 1, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(25, 75).m_171480_().m_171488_(0.3F, 2.55F, -0.45F, 1.25F, 1, 1.25F, new CubeDeformation(0.0F)).m_171555_(false)
                , PartPose.m_171423_(3.3F, 1.2F, -4.5F, 0.0F, -0.3491F, 0.6981F));
        PartDefinition lAFpHBrowR = lAFpnHead.m_171599_("lAFpHBrowR", CubeListBuilder.m_171558_().m_171514_(14, 82).m_171488_(-1.35F, -0.225F, -0.525F, 2.75F, 0.5F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.725F, -5.812F, -2.7F, 0.0F, 0.0F, 0.2443F));
        PartDefinition lAFpHBrowL = lAFpnHead.m_171599_("lAFpHBrowL", CubeListBuilder.m_171558_().m_171514_(14, 82).m_171480_().m_171488_(-1.35F, -0.225F, -0.525F, 2.75F, 0.5F, 0.75F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.725F, -5.812F, -2.7F, 0.0F, 0.0F, -0.2443F));
        PartDefinition lAFpHHornR = lAFpnHead.m_171599_("lAFpHHornR", CubeListBuilder.m_171558_().m_171514_(123, 62).m_171488_(-0.675F, -3.3F, -0.675F, 1.25F, 3.5F, 1.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.8F, -6.6F, 1.2F, 1.0123F, 0.0F, 0.2094F));
        PartDefinition lAFpHHornR2 = lAFpHHornR.m_171599_("lAFpHHornR2", CubeListBuilder.m_171558_().m_171514_(51, 71).m_171488_(-0.413F, -2.55F, -0.413F, 0.75F, 2.75F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -3.15F, 0.0F, 0.384F, 0.0F, 0.0F));
        PartDefinition lAFpHEarR = lAFpnHead.m_171599_("lAFpHEarR", CubeListBuilder.m_171558_().m_171514_(95, 71).m_171488_(-1.95F, -0.675F, -0.75F, 2.0F, 1.25F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(124, 84).m_171488_(-2.85F, -0.375F, -0.375F, 1.25F, 0.75F, 0.75F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(-3.0F, -5.25F, 0.3F, 0.0F, 0.3142F, 0.6632F));
        PartDefinition lAFpHHornL = lAFpnHead.m_171599_("lAFpHHornL", CubeListBuilder.m_171558_().m_171514_(123, 62).m_171480_().m_171488_(-0.675F, -3.3F, -0.675F, 1.25F, 3.5F, 1.25F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.8F, -6.6F, 1.2F, 1.0123F, 0.0F, -0.2094F));
        PartDefinition lAFpHHornL2 = lAFpHHornL.m_171599_("lAFpHHornL2", CubeListBuilder.m_171558_().m_171514_(51, 71).m_171480_().m_171488_(-0.413F, -2.55F, -0.413F, 0.75F, 2.75F, 0.75F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, -3.15F, 0.0F, 0.384F, 0.0F, 0.0F));
        PartDefinition lAFpHEarL = lAFpnHead.m_171599_("lAFpHEarL", CubeListBuilder.m_171558_().m_171514_(95, 71).m_171480_().m_171488_(0.0F, -0.675F, -0.75F, 2.0F, 1.25F, 1.5F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(124, 84).m_171480_().m_171488_(1.65F, -0.375F, -0.375F, 1.25F, 0.75F, 0.75F, new CubeDeformation(0.0F)).m_171555_(false)
                , PartPose.m_171423_(3.0F, -5.25F, 0.3F, 0.0F, -0.3142F, -0.6632F));
        PartDefinition lAFpHCrest0 = lAFpnHead.m_171599_("lAFpHCrest0", CubeListBuilder.m_171558_().m_171514_(31, 71).m_171488_(-0.525F, -1.05F, -1.05F, 1.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -6.75F, 2.25F, 0.7854F, 0.0F, 0.0F));
        PartDefinition lAFpHCrest1 = lAFpnHead.m_171599_("lAFpHCrest1", CubeListBuilder.m_171558_().m_171514_(37, 71).m_171488_(-0.525F, -1.05F, -1.05F, 1.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -5.25F, 3.3F, 0.7854F, 0.0F, 0.0F));
        // Both legs get empty cube lists at (∓1.9, 12, 0). m_7695_ draws only f_102810_ and the
        // two arms.
        PartDefinition RLeg = partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        PartDefinition LLeg = partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
        // Every m_171514_ pair above stays below these two 128 values; the largest first value is
        // 124 and the largest second is 86.
        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }

    /**
     * Factor of 1.35 applied in m_6973_ to two fields of each arm part and written by posePlayer
     * into a model's f_102810_. Its value equals TORSO_WIDTH.
     */
    private static final float PAW_SIZE = 1.35F;

    /**
     * Pose entry point, where order matters. The entity is stored first for m_7695_, and the reset
     * runs before super.m_6973_. Arm scaling and the f_102608_ and f_102810_ reads come after the
     * super call so they see its result. Necks are posed last, because bend and the head nod build
     * on values already in the parts.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        // m_7695_ takes no entity argument, so this field is its only source for the main-arm
        // check and coating.
        this.renderedEntity = entity;
        // Runs before every in-place write below. The *= on arms and segments and the += on head
        // angles build on whatever values the parts hold when they run.
        RendererHelper.resetModelToDefaultPivots(this);
        // The superclass pose, whose effect on f_102811_, f_102812_, f_102608_ and f_102810_ is
        // scaled or read just below.
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // Scales f_104200_ and f_104202_ of both arm parts by 1.35. For example, a value of −5.0
        // (the right_arm first value in createBodyLayer) would become −6.75. Because the write is
        // in place, it relies on those fields being set again before it on every call.
        f_102811_.f_104200_ *= PAW_SIZE;
        f_102811_.f_104202_ *= PAW_SIZE;
        f_102812_.f_104200_ *= PAW_SIZE;
        f_102812_.f_104202_ *= PAW_SIZE;
        // Puts all six arm segment widths back to 1. This undoes the 1.4154, 1.6727 and 1.84
        // factors that renderGraftOn leaves on the parts after it returns.
        armWidth(1.0F, 1.0F, 1.0F);

        // ageInTicks drives every time-based term. Each head multiplies it by its own rate before
        // m_14031_.
        float time = ageInTicks;
        // Head yaw times 0.017453292 (3.1415927 / 180), passed to m_14036_ with −1.2 and 1.2. An
        // input of 45 gives 0.7854, inside those bounds; 90 gives 1.5708, outside them.
        float yaw = Mth.m_14036_(netHeadYaw * 0.017453292F, -1.2F, 1.2F);
        // Same treatment for pitch with bounds −1 and 1. An input of 30 gives 0.5236.
        float pitch = Mth.m_14036_(headPitch * 0.017453292F, -1.0F, 1.0F);
        // f_102608_ as left by the super call. Only values above 0 switch on the strike terms
        // below.
        float swing = f_102608_;
        // The f_104203_ of f_102810_, the part every neck hangs from. Each neck pitch subtracts
        // it, so a change the superclass makes there is taken back out of the necks' own pitch
        // fields. It must be read after the super call.
        float base = f_102810_.f_104203_;

        // Both arm neck roots get f_104207_ false on every call. This is the same state
        // renderGraftOn restores after its draw, and that method is the only one that sets them to
        // heads > 1.
        rAFpN.f_104207_ = false;
        lAFpN.f_104207_ = false;
        // Neck k's flag is heads > k. With 8 (the default) all seven are true. With 4, neck1–neck3
        // are true and neck4–neck7 false. With 1 or less, all are false. The poses below are still
        // computed for every neck, whatever its flag.
        neck1.f_104207_ = heads > 1;
        neck2.f_104207_ = heads > 2;
        neck3.f_104207_ = heads > 3;
        neck4.f_104207_ = heads > 4;
        neck5.f_104207_ = heads > 5;
        neck6.f_104207_ = heads > 6;
        neck7.f_104207_ = heads > 7;

        // during a swing each head strikes slightly after the previous one
        float sh = 0.0F;
        // sh stays 0 unless f_102608_ is above 0. At rest no head gets a strike yaw, pitch or jaw
        // opening from the swing term.
        if (swing > 0.0F) {
            // swing × 1.4 lets every head cover the whole 0-to-1 range given to m_14036_ before
            // swing reaches 1, including head 7 with its 0.36 offset: 1.4 − 0.36 = 1.04.
            float shifted = swing * 1.4F;
            // Head 1 has no offset. The bounded value times 3.1415927 reaches 3.1415927 once swing
            // × 1.4 reaches 1, at swing ≈ 0.714. At swing 0.5 it is 0.7 × 3.1415927 ≈ 2.199.
            sh = Mth.m_14031_(Mth.m_14036_(shifted - 0.0F, 0.0F, 1.0F) * 3.1415927F);
        }
        // Reach for neck 1, from neckReach[1] passed to m_14036_ with bounds 0 and 1 before it
        // enters yaw and pitch.
        float r1 = Mth.m_14036_(neckReach[1], 0.0F, 1.0F);
        // Yaw is look + time term + 0.10·sh + 0.15·r + neckYaw[1]. Pitch is look + time term −
        // base + 0.30·r + 0.15·sh + neckPitch[1]. com is 0 and the nod is the time term. With look
        // yaw 0.5 and reach 1, the linear yaw part is 0.2·0.5 + 0.15 = 0.25. For the jaw, the
        // larger of jaw[1] and sh drives it: jaw[1] = 0.5 gives 0.4189 + 0.3655 = 0.7844 while sh
        // ≤ 0.5.
        poseNeck(neck1, neck1s0, neck1s1, neck1s2, neck1s3, neck1s4, neck1s5, head1, h1Jaw,
                0.2F * yaw + Mth.m_14031_(time * 0.071F + 0.0F) * 0.04F + 0.10F * sh + 0.15F * r1 + neckYaw[1],
                0.15F * pitch + Mth.m_14031_(time * 0.0568F + 1.0F) * 0.035F - base + 0.30F * r1 + 0.15F * sh + neckPitch[1],
                0.0F, Mth.m_14031_(time * 0.0923F + 2.0F) * 0.07F,
                0.4189F + 0.73109996F * Math.max(Mth.m_14036_(jaw[1], 0.0F, 1.0F), sh));
        // Each head recomputes sh from the same swing with its own offset, starting again from 0.
        sh = 0.0F;
        if (swing > 0.0F) {
            float shifted = swing * 1.4F;
            // Offset 0.06, one STRIKE_DELAY step. At swing 0.5 the value is 0.7 − 0.06 = 0.64, and
            // 0.64 × 3.1415927 ≈ 2.011, behind head 1's 2.199.
            sh = Mth.m_14031_(Mth.m_14036_(shifted - 0.06F, 0.0F, 1.0F) * 3.1415927F);
        }
        // Reach for neck 2. In the yaw below it is subtracted, so necks 1 and 2 reach to opposite
        // sides.
        float r2 = Mth.m_14036_(neckReach[2], 0.0F, 1.0F);
        // The signs of the swing and reach yaw are flipped against neck 1. Each head's three time
        // terms share one rate f and phase φ: yaw uses f and φ, pitch 0.8f and φ + 1, nod 1.3f and
        // φ + 2. Here f = 0.083 and φ = 2.6. The seven heads use distinct rates from 0.059 to
        // 0.088.
        poseNeck(neck2, neck2s0, neck2s1, neck2s2, neck2s3, neck2s4, neck2s5, head2, h2Jaw,
                0.2F * yaw + Mth.m_14031_(time * 0.083F + 2.6F) * 0.04F + 0.10F * -sh - 0.15F * r2 + neckYaw[2],
                0.15F * pitch + Mth.m_14031_(time * 0.0664F + 3.6F) * 0.035F - base + 0.30F * r2 + 0.15F * sh + neckPitch[2],
                0.0F, Mth.m_14031_(time * 0.1079F + 4.6F) * 0.07F,
                0.4189F + 0.73109996F * Math.max(Mth.m_14036_(jaw[2], 0.0F, 1.0F), sh));
        sh = 0.0F;
        if (swing > 0.0F) {
            float shifted = swing * 1.4F;
            // Offset 0.12. At swing 0.5 the value is 0.58, times 3.1415927 ≈ 1.822. The bounded
            // value reaches 1 at swing (1 + 0.12) / 1.4 = 0.8.
            sh = Mth.m_14031_(Mth.m_14036_(shifted - 0.12F, 0.0F, 1.0F) * 3.1415927F);
        }
        float r3 = Mth.m_14036_(neckReach[3], 0.0F, 1.0F);
        // From this pair on, the swing pitch weight rises to 0.25, while the swing yaw weight
        // stays 0.10 and the reach weights stay 0.15 and 0.30.
        poseNeck(neck3, neck3s0, neck3s1, neck3s2, neck3s3, neck3s4, neck3s5, head3, h3Jaw,
                0.2F * yaw + Mth.m_14031_(time * 0.064F + 1.2F) * 0.04F + 0.10F * sh + 0.15F * r3 + neckYaw[3],
                0.15F * pitch + Mth.m_14031_(time * 0.0512F + 2.2F) * 0.035F - base + 0.30F * r3 + 0.25F * sh + neckPitch[3],
                0.0F, Mth.m_14031_(time * 0.0832F + 3.2F) * 0.07F,
                0.4189F + 0.73109996F * Math.max(Mth.m_14036_(jaw[3], 0.0F, 1.0F), sh));
        sh = 0.0F;
        if (swing > 0.0F) {
            float shifted = swing * 1.4F;
            // 0.17999999 is the third 0.06 step as a float. The bounded value reaches 1 at swing ≈
            // (1 + 0.18) / 1.4 ≈ 0.843.
            sh = Mth.m_14031_(Mth.m_14036_(shifted - 0.17999999F, 0.0F, 1.0F) * 3.1415927F);
        }
        float r4 = Mth.m_14036_(neckReach[4], 0.0F, 1.0F);
        // Mirror partner of neck 3: −0.10·sh and −0.15·r4 in yaw, with the same 0.25 swing pitch
        // weight. f = 0.077 and φ = 4.4.
        poseNeck(neck4, neck4s0, neck4s1, neck4s2, neck4s3, neck4s4, neck4s5, head4, h4Jaw,
                0.2F * yaw + Mth.m_14031_(time * 0.077F + 4.4F) * 0.04F + 0.10F * -sh - 0.15F * r4 + neckYaw[4],
                0.15F * pitch + Mth.m_14031_(time * 0.0616F + 5.4F) * 0.035F - base + 0.30F * r4 + 0.25F * sh + neckPitch[4],
                0.0F, Mth.m_14031_(time * 0.1001F + 6.4F) * 0.07F,
                0.4189F + 0.73109996F * Math.max(Mth.m_14036_(jaw[4], 0.0F, 1.0F), sh));
        sh = 0.0F;
        if (swing > 0.0F) {
            float shifted = swing * 1.4F;
            // Offset 0.24, reaching 1 at swing ≈ 1.24 / 1.4 ≈ 0.886.
            sh = Mth.m_14031_(Mth.m_14036_(shifted - 0.24F, 0.0F, 1.0F) * 3.1415927F);
        }
        float r5 = Mth.m_14036_(neckReach[5], 0.0F, 1.0F);
        // The swing yaw weight halves to 0.05 and the swing pitch weight grows to 0.35. f = 0.088
        // and φ = 3.3.
        poseNeck(neck5, neck5s0, neck5s1, neck5s2, neck5s3, neck5s4, neck5s5, head5, h5Jaw,
                0.2F * yaw + Mth.m_14031_(time * 0.088F + 3.3F) * 0.04F + 0.05F * sh + 0.15F * r5 + neckYaw[5],
                0.15F * pitch + Mth.m_14031_(time * 0.0704F + 4.3F) * 0.035F - base + 0.30F * r5 + 0.35F * sh + neckPitch[5],
                0.0F, Mth.m_14031_(time * 0.1144F + 5.3F) * 0.07F,
                0.4189F + 0.73109996F * Math.max(Mth.m_14036_(jaw[5], 0.0F, 1.0F), sh));
        sh = 0.0F;
        if (swing > 0.0F) {
            float shifted = swing * 1.4F;
            // 0.29999998 is the fifth 0.06 step as a float. The bounded value reaches 1 at swing ≈
            // 1.3 / 1.4 ≈ 0.929.
            sh = Mth.m_14031_(Mth.m_14036_(shifted - 0.29999998F, 0.0F, 1.0F) * 3.1415927F);
        }
        float r6 = Mth.m_14036_(neckReach[6], 0.0F, 1.0F);
        // Mirror of neck 5: −0.05·sh and −0.15·r6 in yaw, with 0.35·sh in pitch. f = 0.059, the
        // slowest rate, and φ = 0.6.
        poseNeck(neck6, neck6s0, neck6s1, neck6s2, neck6s3, neck6s4, neck6s5, head6, h6Jaw,
                0.2F * yaw + Mth.m_14031_(time * 0.059F + 0.6F) * 0.04F + 0.05F * -sh - 0.15F * r6 + neckYaw[6],
                0.15F * pitch + Mth.m_14031_(time * 0.0472F + 1.6F) * 0.035F - base + 0.30F * r6 + 0.35F * sh + neckPitch[6],
                0.0F, Mth.m_14031_(time * 0.0767F + 2.6F) * 0.07F,
                0.4189F + 0.73109996F * Math.max(Mth.m_14036_(jaw[6], 0.0F, 1.0F), sh));
        sh = 0.0F;
        if (swing > 0.0F) {
            float shifted = swing * 1.4F;
            // The largest offset, 0.35999998 (six 0.06 steps as a float). The bounded value
            // reaches 1 only at swing ≈ 1.36 / 1.4 ≈ 0.971, so this head strikes last.
            sh = Mth.m_14031_(Mth.m_14036_(shifted - 0.35999998F, 0.0F, 1.0F) * 3.1415927F);
        }
        // r7 feeds only the pitch below, because this neck's yaw has no reach term.
        float r7 = Mth.m_14036_(neckReach[7], 0.0F, 1.0F);
        // Yaw is look, time term and neckYaw[7] only. Pitch carries the largest swing weight,
        // 0.40, plus the usual 0.30·r7. f = 0.069 and φ = 5.2.
        poseNeck(neck7, neck7s0, neck7s1, neck7s2, neck7s3, neck7s4, neck7s5, head7, h7Jaw,
                0.2F * yaw + Mth.m_14031_(time * 0.069F + 5.2F) * 0.04F + neckYaw[7],
                0.15F * pitch + Mth.m_14031_(time * 0.0552F + 6.2F) * 0.035F - base + 0.30F * r7 + 0.40F * sh + neckPitch[7],
                0.0F, Mth.m_14031_(time * 0.0897F + 7.2F) * 0.07F,
                0.4189F + 0.73109996F * Math.max(Mth.m_14036_(jaw[7], 0.0F, 1.0F), sh));
    }

    // sets the neck root rotation, scales down the bends of segments s1..s5 by com, then tilts the head and opens the jaw
    private void poseNeck(ModelPart neck, ModelPart s0, ModelPart s1, ModelPart s2, ModelPart s3,
                          ModelPart s4, ModelPart s5, ModelPart head, ModelPart jaw,
                          float yaw, float pitch, float com, float headPitch, float jawPitch) {
        // Assignment, not addition: the root holds only this call's yaw and pitch. Its PartPose in
        // createBodyLayer has no angles, so no authored rotation is lost.
        neck.f_104204_ = yaw;
        neck.f_104203_ = pitch;
        // full bend at com 0, straight at com 1
        float bendAmt = 1.0F - Mth.m_14036_(com, 0.0F, 1.0F);
        // Every call in m_6973_ passes com 0, so bendAmt is 1 and s1..s5 keep the angles they
        // already hold. com 0.25 would scale them to 0.75, and com 1 to 0. s0 is not bent.
        bend(s1, bendAmt);
        bend(s2, bendAmt);
        bend(s3, bendAmt);
        bend(s4, bendAmt);
        bend(s5, bendAmt);
        // Added to the head's current first angle, so head1 ends at about 0.7466 plus its nod.
        // Without a fresh starting value on each call the nod would pile up.
        head.f_104203_ += headPitch;
        // Overwrites the jaw's first angle with the value m_6973_ computed, between 0.4189 and
        // 1.15 for jaw inputs and sh within 0 to 1.
        jaw.f_104203_ = jawPitch;
    }

    /**
     * Multiplies all three angle fields in place by factor. A factor of 1 changes nothing and 0
     * zeroes them. The effect compounds, so two calls with 0.5 leave a quarter of the starting
     * angle.
     */
    private void bend(ModelPart part, float factor) {
        part.f_104203_ *= factor;
        part.f_104204_ *= factor;
        part.f_104205_ *= factor;
    }

    /**
     * Writes f_233553_ and f_233555_ on the six arm detail parts. Upper, forearm and hand take
     * separate factors, and left and right always get the same one. Values persist until the next
     * call, which is why m_6973_ calls it with 1, 1, 1 after renderGraftOn has used larger values.
     */
    private void armWidth(float upper, float fore, float hand) {
        rAUpper.f_233553_ = upper;
        rAUpper.f_233555_ = upper;
        lAUpper.f_233553_ = upper;
        lAUpper.f_233555_ = upper;
        rAFore.f_233553_ = fore;
        rAFore.f_233555_ = fore;
        lAFore.f_233553_ = fore;
        lAFore.f_233555_ = fore;
        rAHand.f_233553_ = hand;
        rAHand.f_233555_ = hand;
        lAHand.f_233553_ = hand;
        lAHand.f_233555_ = hand;
    }

    /**
     * Static helper that accepts any HumanoidModel, not only this class. It writes 1.35 into
     * f_233553_ of the model's f_102810_, one of the two fields armWidth writes on arm parts.
     */
    public static void posePlayer(HumanoidModel<?> model) {
        ModelPart part = model.f_102810_;
        part.f_233553_ = PAW_SIZE;
        if (model instanceof PlayerModel<?> playerModel) {
            // Only a PlayerModel gets this step: its f_103378_ receives f_102810_ through
            // m_104315_, the same call renderGraftOn makes with the graft part. Other model types
            // get only the f_233553_ write.
            playerModel.f_103378_.m_104315_(model.f_102810_);
        }
    }

    // renders the body and both arms, then coats the main arm with the active ability overlay
    @Override
    public void m_7695_(PoseStack matrix, VertexConsumer buffer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        // Only f_102810_ and the two arm parts are drawn. Every box from createBodyLayer hangs
        // under "body" or an arm, while "head" and both legs carry no boxes.
        f_102810_.m_104306_(matrix, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        f_102811_.m_104306_(matrix, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        f_102812_.m_104306_(matrix, buffer, packedLight, packedOverlay, red, green, blue, alpha);

        // Read once into a local so the lambda below captures a fixed, effectively final value. It
        // is null if m_6973_ has not run yet, and then no coating happens.
        LivingEntity entity = this.renderedEntity;
        if (entity != null) {
            // Coats only when onMainArm yields an overlay. Any main arm other than RIGHT picks
            // f_102812_. coat needs a MultiBufferSource, as its use in renderGraftOn shows, and
            // this method only has a VertexConsumer, so the source is fetched from
            // Minecraft.m_91087_().
            ArmCoating.onMainArm(entity).ifPresent(overlay ->
                    ArmCoating.coat(entity.m_5737_() == HumanoidArm.RIGHT ? f_102811_ : f_102812_,
                            overlay, matrix,
                            Minecraft.m_91087_().m_91269_().m_110104_(), packedLight));
        }
    }

    // handled by renderGraftOn
    public boolean renderFirstPersonArm(PoseStack matrix, VertexConsumer buffer, int packedLight,
                                        int packedOverlay, float red, float green, float blue, float alpha,
                                        HumanoidArm side, boolean vanillaArm) {
        // The draw happens in renderGraftOn instead, which receives a MultiBufferSource and the
        // graft part rather than a single VertexConsumer.
        return false;
    }

    // always grafts this model's arm onto the hands
    public boolean graftOnHands(LivingEntity viewer) {
        // The viewer does not change the answer, so every caller gets true.
        return true;
    }

    /**
     * Draws one arm for first-person use. The steps run in this order: pick parts by side, widen,
     * apply the graft, switch on the arm neck, draw, switch it off, then coat. The widened factors
     * stay on the parts after return until m_6973_'s armWidth(1, 1, 1).
     */
    public void renderGraftOn(LivingEntity viewer, ModelPart graft, HumanoidArm side,
                              PoseStack matrix, MultiBufferSource buffer, int packedLight,
                              @Nullable AbilityOverlay overlay) {
        // Any side other than RIGHT takes the left arm and left arm neck.
        boolean rightSide = side == HumanoidArm.RIGHT;
        ModelPart arm = rightSide ? f_102811_ : f_102812_;
        ModelPart paw = rightSide ? rAFpN : lAFpN;
        // widen the arm segments for the first-person graft
        armWidth(1.4154F, 1.6727F, 1.84F);
        // Runs after the widening and before the draw, so the draw reflects the graft part's
        // values passed in here.
        arm.m_104315_(graft);
        // The arm neck's flag follows the same heads > 1 rule as neck1, and only for the duration
        // of this draw.
        paw.f_104207_ = heads > 1;
        // Draws through a consumer obtained from the buffer source for
        // HebiHebiOrochiHeavyMorphInfo.TEXTURE, with fixed colour 1, 1, 1, 1 and
        // OverlayTexture.f_118083_ in place of any caller tint or overlay.
        arm.m_104306_(matrix, buffer.m_6299_(RenderType.m_110473_(HebiHebiOrochiHeavyMorphInfo.TEXTURE)),
                packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        // Reset straight after the draw, so later draws see the false value that m_6973_ also
        // sets.
        paw.f_104207_ = false;
        // The overlay is applied after the main draw, and only when one is given; a null overlay
        // leaves just the plain arm.
        if (overlay != null) ArmCoating.coat(arm, overlay, matrix, buffer, packedLight);
    }

}

package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.HandGraft;

import javax.annotation.Nullable;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * Humanoid morph model with a heavy torso and seven necks, each ending in its own head. Every part
 * is fetched by name when the object is built, so the baked layer definition must hold each child
 * under the same name and under the same parent; a missing name makes construction fail.
 */
public class HebiHebiOrochiHeavyModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft {
    /**
     * Key the renderer uses to look up the baked layer. Its namespace and path must match the
     * place where the layer definition is registered.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "hebi_hebi_orochi_heavy"), "main");

    /**
     * Single-precision value of pi. The constant is written out here rather than cast from Math.PI
     * at each use.
     */
    private static final float PI = 3.1415927F;
    /**
     * Degrees-to-radians factor, equal to PI / 180. For example, 30 * DEG is about 0.5236 rad.
     */
    private static final float DEG = 0.017453292F;
    /**
     * These tuning values are in radians, since ModelPart rotations are radians. 0.04 rad is about
     * 2.3 degrees.
     */
    private static final float IDLE_YAW = 0.04F;
    private static final float IDLE_PITCH = 0.035F;
    private static final float IDLE_NOD = 0.07F;
    private static final float LOOK_YAW = 0.2F;
    private static final float LOOK_PITCH = 0.15F;
    /**
     * 0.3 rad is about 17 degrees.
     */
    private static final float REACH_PITCH = 0.3F;
    private static final float REACH_YAW = 0.15F;
    /**
     * STRIKE_DELAY is used here as a plain scale value. Nothing in this file sets its unit.
     */
    private static final float STRIKE_DELAY = 0.06F;
    /**
     * 0.4189 rad is about 24 degrees. JAW_OPEN is 1.15 rad, about 66 degrees.
     */
    private static final float JAW_REST = 0.4189F;
    private static final float JAW_OPEN = 1.15F;
    /**
     * 1.75 rad is about 100 degrees.
     */
    private static final float ARM_OUT = 1.75F;
    /**
     * FP_ values are radians, like the other angles here. 1.4154 rad is about 81 degrees and
     * 1.6727 rad is about 96 degrees.
     */
    private static final float FP_UPPER = 1.4154F;
    private static final float FP_FORE = 1.6727F;
    private static final float FP_HAND = 1.84F;
    /**
     * This constant is public, so code outside this class can read it. Its unit is not fixed in
     * this file.
     */
    public static final float TORSO_WIDTH = 1.35F;

    /**
     * Head count starts at 8, but only neck1 through neck7 are fetched below. Each per-head array
     * has 8 slots, so any loop bounded by heads can index slots 0..7. Setting heads above 8 would
     * go past the end of these arrays.
     */
    public int heads = 8;
    /**
     * Per-head animation inputs, one slot per index. The arrays are final, so the references never
     * change, but their contents can still be written from outside because they are public.
     */
    public final float[] neckYaw = new float[8], neckPitch = new float[8],
            neckReach = new float[8], jaw = new float[8];
    /**
     * Entity most recently handled by this model, or null when none is set. Read it with a null
     * check.
     */
    @Nullable private LivingEntity renderedEntity;

    /**
     * f_102810_ and f_102811_ are parts inherited from the parent model. Every subtree below hangs
     * from them, so their names must stay as the mappings give them.
     */
    private final ModelPart bTrunk = f_102810_.m_171324_("bTrunk");
    /**
     * These five trunk children are siblings under bTrunk, not a chain. Rotating one does not move
     * the others.
     */
    private final ModelPart bTrunkC0 = bTrunk.m_171324_("bTrunkC0");
    private final ModelPart bTrunkC1 = bTrunk.m_171324_("bTrunkC1");
    private final ModelPart bTrunkC2 = bTrunk.m_171324_("bTrunkC2");
    private final ModelPart bTrunkC3 = bTrunk.m_171324_("bTrunkC3");
    private final ModelPart bTrunkC4 = bTrunk.m_171324_("bTrunkC4");
    private final ModelPart bPlates = f_102810_.m_171324_("bPlates");
    /**
     * Each neck is a chain of six segments, s0 through s5. Every segment is a child of the one
     * before it, so a rotation on an earlier segment carries every later segment and the head with
     * it. A rotation applied to each segment therefore adds up along the neck. The sNc parts hang
     * off their own segment and take no child, so they follow the chain but pass nothing down it.
     */
    private final ModelPart neck1 = f_102810_.m_171324_("neck1");
    private final ModelPart neck1s0 = neck1.m_171324_("neck1s0");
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
     * The head hangs from the last segment, so it inherits the whole bend of its neck.
     */
    private final ModelPart head1 = neck1s5.m_171324_("head1");
    /**
     * The tongue and both barbs are children of the jaw. Opening the jaw moves them along with it.
     */
    private final ModelPart h1Jaw = head1.m_171324_("h1Jaw");
    /**
     * h1Tongue2 is a child of h1Tongue, so it adds onto the first tongue piece's rotation.
     */
    private final ModelPart h1Tongue = h1Jaw.m_171324_("h1Tongue");
    private final ModelPart h1Tongue2 = h1Tongue.m_171324_("h1Tongue2");
    private final ModelPart h1BarbR = h1Jaw.m_171324_("h1BarbR");
    private final ModelPart h1BarbL = h1Jaw.m_171324_("h1BarbL");
    private final ModelPart h1BrowR = head1.m_171324_("h1BrowR");
    private final ModelPart h1BrowL = head1.m_171324_("h1BrowL");
    /**
     * The second horn piece is a child of the first, so its pose is relative to the first piece.
     */
    private final ModelPart h1HornR = head1.m_171324_("h1HornR");
    private final ModelPart h1HornR2 = h1HornR.m_171324_("h1HornR2");
    private final ModelPart h1EarR = head1.m_171324_("h1EarR");
    private final ModelPart h1HornL = head1.m_171324_("h1HornL");
    private final ModelPart h1HornL2 = h1HornL.m_171324_("h1HornL2");
    private final ModelPart h1EarL = head1.m_171324_("h1EarL");
    private final ModelPart h1Crest0 = head1.m_171324_("h1Crest0");
    private final ModelPart h1Crest1 = head1.m_171324_("h1Crest1");
    /**
     * Necks 2 through 7 repeat the layout of neck 1 with the number changed. Their parts must keep
     * the same parent structure, or lookups by name will fail.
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
     * Both arm parts are fetched straight from f_102811_, so rAFore is not a child of rAUpper.
     * Turning the upper arm will not carry the forearm with it.
     */
    private final ModelPart rAUpper = f_102811_.m_171324_("rAUpper");
    private final ModelPart rAFore = f_102811_.m_171324_("rAFore");

}

/*
 * Defines and animates a layered model: a round shell built from stacked boxes, three spiral
 * channels of small streaks inside it, ten bubbles, and a flat puddle at the base. createBodyLayer
 * declares the part tree. The constructor fetches the same parts by name into fields, so the two
 * must stay in step. Each setupAnim call recomputes every moving value from ageInTicks and the
 * public air field, which is the one piece of state callers can change; air decides how many
 * bubbles show. The render method draws the tree from its root part, so set air and call setupAnim
 * before rendering for the drawn pose to reflect them.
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
 * Accepts any Entity type. The animation reads only ageInTicks and the air field, never the entity
 * or the other motion arguments, so T places no demands on the entity.
 */
public class ToroSphereModel<T extends Entity> extends EntityModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "toro_sphere"), "main"
    );
    /**
     * Texture path in the same inomissing namespace as the layer key. The sheet it names is paired
     * with the 256 by 128 size that createBodyLayer passes when it finishes the layer.
     */
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/projectiles/toro_sphere.png");

    /* Ambient animation tuning. */
    private static final float CUR_SPIN = 0.025F;   // current spin rate (rad/tick)
    /**
     * Scales a periodic term that is added to 1 for two shell fields and subtracted from 1 for the
     * third. With equal terms, the third field therefore moves opposite to the first two.
     */
    private static final float TREMBLE = 0.012F;    // shell breathing amplitude (fraction)
    /**
     * Multiplies ageInTicks inside the tremble terms. The second shell field reuses this speed
     * shifted by 1.9. The third runs 1.3 times faster, at 0.715 per tick, with its own 0.7 offset,
     * so the three terms do not move in step.
     */
    private static final float TREMBLE_SPEED = 0.55F;
    /**
     * Width of the air range over which a bubble's factor rises from 0 to 1, computed as (air -
     * threshold) / 0.08. For bub5 (threshold 0.510) the quotient is 0 at air 0.510, 0.5 at air
     * 0.550 and 1 at air 0.590.
     */
    private static final float BUB_FADE = 0.08F;    // air band where a bubble fades in/out

    /*
     * Drives the bubbles: each bubble fades out as air drops below its own
     * threshold. The default 1.0 shows every bubble.
     */
    public float air = 1.0F;

    /**
     * Grouping part with no boxes of its own. Shell and puddle hang from it, and the render method
     * draws only this part.
     */
    private final ModelPart sphere;
    /**
     * Holds the 36 slab boxes and parents both currents and bubbles. setupAnim rewrites three of
     * its fields on every call.
     */
    private final ModelPart shell;
    /**
     * Empty pivot for all 36 streaks. setupAnim sets a single field on it from ageInTicks, so the
     * streaks move together as one group.
     */
    private final ModelPart currents;
    /**
     * Twelve streaks of the first channel. As with the next two rows, setupAnim writes none of
     * them, so their poses stay as built in createBodyLayer.
     */
    private final ModelPart cur0s0, cur0s1, cur0s2, cur0s3, cur0s4, cur0s5, cur0s6, cur0s7, cur0s8, cur0s9, cur0s10, cur0s11;
    private final ModelPart cur1s0, cur1s1, cur1s2, cur1s3, cur1s4, cur1s5, cur1s6, cur1s7, cur1s8, cur1s9, cur1s10, cur1s11;
    private final ModelPart cur2s0, cur2s1, cur2s2, cur2s3, cur2s4, cur2s5, cur2s6, cur2s7, cur2s8, cur2s9, cur2s10, cur2s11;
    /**
     * Empty pivot for the ten bubbles, left at the shell origin; only the individual bubbles are
     * animated.
     */
    private final ModelPart bubbles;
    /**
     * Each bubble is fully rewritten on every setupAnim call: three position fields, three size
     * fields and a flag. Nothing carries over between calls except through ageInTicks and air.
     */
    private final ModelPart bub0, bub1, bub2, bub3, bub4, bub5, bub6, bub7, bub8, bub9;
    /**
     * Hung from sphere rather than shell, so the shell's tremble values are not on its parent
     * chain; setupAnim never touches it.
     */
    private final ModelPart puddle;

    /**
     * Looks up every part by the names and parents used in createBodyLayer: sphere, then shell
     * under it, then currents and bubbles under shell, and puddle back under sphere. A name
     * changed in one place must be changed in the other so the strings still match.
     */
    public ToroSphereModel(ModelPart model) {
        this.sphere = model.m_171324_("sphere");
        this.shell = sphere.m_171324_("shell");
        this.currents = shell.m_171324_("currents");
        // All 36 streak lookups go through currents, matching where createBodyLayer attached them.
        this.cur0s0 = currents.m_171324_("cur0s0");
        this.cur0s1 = currents.m_171324_("cur0s1");
        this.cur0s2 = currents.m_171324_("cur0s2");
        this.cur0s3 = currents.m_171324_("cur0s3");
        this.cur0s4 = currents.m_171324_("cur0s4");
        this.cur0s5 = currents.m_171324_("cur0s5");
        this.cur0s6 = currents.m_171324_("cur0s6");
        this.cur0s7 = currents.m_171324_("cur0s7");
        this.cur0s8 = currents.m_171324_("cur0s8");
        this.cur0s9 = currents.m_171324_("cur0s9");
        this.cur0s10 = currents.m_171324_("cur0s10");
        this.cur0s11 = currents.m_171324_("cur0s11");
        this.cur1s0 = currents.m_171324_("cur1s0");
        this.cur1s1 = currents.m_171324_("cur1s1");
        this.cur1s2 = currents.m_171324_("cur1s2");
        this.cur1s3 = currents.m_171324_("cur1s3");
        this.cur1s4 = currents.m_171324_("cur1s4");
        this.cur1s5 = currents.m_171324_("cur1s5");
        this.cur1s6 = currents.m_171324_("cur1s6");
        this.cur1s7 = currents.m_171324_("cur1s7");
        this.cur1s8 = currents.m_171324_("cur1s8");
        this.cur1s9 = currents.m_171324_("cur1s9");
        this.cur1s10 = currents.m_171324_("cur1s10");
        this.cur1s11 = currents.m_171324_("cur1s11");
        this.cur2s0 = currents.m_171324_("cur2s0");
        this.cur2s1 = currents.m_171324_("cur2s1");
        this.cur2s2 = currents.m_171324_("cur2s2");
        this.cur2s3 = currents.m_171324_("cur2s3");
        this.cur2s4 = currents.m_171324_("cur2s4");
        this.cur2s5 = currents.m_171324_("cur2s5");
        this.cur2s6 = currents.m_171324_("cur2s6");
        this.cur2s7 = currents.m_171324_("cur2s7");
        this.cur2s8 = currents.m_171324_("cur2s8");
        this.cur2s9 = currents.m_171324_("cur2s9");
        this.cur2s10 = currents.m_171324_("cur2s10");
        this.cur2s11 = currents.m_171324_("cur2s11");
        // bubbles is taken from shell, not currents, so it sits outside the currents pivot that
        // setupAnim turns.
        this.bubbles = shell.m_171324_("bubbles");
        this.bub0 = bubbles.m_171324_("bub0");
        this.bub1 = bubbles.m_171324_("bub1");
        this.bub2 = bubbles.m_171324_("bub2");
        this.bub3 = bubbles.m_171324_("bub3");
        this.bub4 = bubbles.m_171324_("bub4");
        this.bub5 = bubbles.m_171324_("bub5");
        this.bub6 = bubbles.m_171324_("bub6");
        this.bub7 = bubbles.m_171324_("bub7");
        this.bub8 = bubbles.m_171324_("bub8");
        this.bub9 = bubbles.m_171324_("bub9");
        // puddle is taken from sphere, one level above shell. Its five thin boxes all end at y=8.0
        // (7.60+0.40, 7.62+0.38 and so on), the same level as the shell's lowest band. They reach
        // out to ±9, past the shell's widest band at ±7.5.
        this.puddle = sphere.m_171324_("puddle");
    }

    /**
     * Builds the whole part tree in one pass and wraps it with a 256 by 128 size. Each child is
     * added through the PartDefinition returned for its parent, so parents are declared first. The
     * constructor relies on exactly this tree.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        // Root part of the mesh; only sphere is attached to it directly.
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // No boxes and a zero offset: sphere exists only to group shell and puddle.
        PartDefinition sphere = partdefinition.m_171599_(
                "sphere",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F)
        );

        // Twelve height bands, each made of three boxes: one long on x, one long on z and one
        // square. Together they give a stepped round cross-section; at y=-2 the boxes are 15 by
        // 8.5, 8.5 by 15 and 12 by 12. The bands are symmetric, so the -8 band mirrors the 7.75
        // band. The inflate grows by 0.0037 per box, from 0.0040 to 0.1335 across the 36 boxes.
        PartDefinition shell = sphere.m_171599_(
                "shell",
                // Stacked slabs approximating a sphere from y=-8 to y=8. Each box gets a slightly
                // larger inflate than the previous one so overlapping faces don't z-fight.
                CubeListBuilder.m_171558_()
                        .m_171514_(95, 75).m_171488_(-1.25F, -8.0F, -0.75F, 2.5F, 0.25F, 1.5F, new CubeDeformation(0.0040F))
                        .m_171514_(96, 69).m_171488_(-0.75F, -8.0F, -1.25F, 1.5F, 0.25F, 2.5F, new CubeDeformation(0.0077F))
                        .m_171514_(104, 69).m_171488_(-1.0F, -8.0F, -1.0F, 2.0F, 0.25F, 2.0F, new CubeDeformation(0.0114F))
                        .m_171514_(18, 69).m_171488_(-3.0F, -7.75F, -1.75F, 6.0F, 0.75F, 3.5F, new CubeDeformation(0.0151F))
                        .m_171514_(154, 60).m_171488_(-1.75F, -7.75F, -3.0F, 3.5F, 0.75F, 6.0F, new CubeDeformation(0.0188F))
                        .m_171514_(227, 60).m_171488_(-2.25F, -7.75F, -2.25F, 4.5F, 0.75F, 4.5F, new CubeDeformation(0.0225F))
                        .m_171514_(98, 60).m_171488_(-4.5F, -7.0F, -2.5F, 9.0F, 1.25F, 5.0F, new CubeDeformation(0.0262F))
                        .m_171514_(47, 49).m_171488_(-2.5F, -7.0F, -4.5F, 5.0F, 1.25F, 9.0F, new CubeDeformation(0.0299F))
                        .m_171514_(38, 60).m_171488_(-3.75F, -7.0F, -3.75F, 7.5F, 1.25F, 7.5F, new CubeDeformation(0.0336F))
                        .m_171514_(191, 49).m_171488_(-6.0F, -5.75F, -3.5F, 12.0F, 1.75F, 7.0F, new CubeDeformation(0.0373F))
                        .m_171514_(0, 35).m_171488_(-3.5F, -5.75F, -6.0F, 7.0F, 1.75F, 12.0F, new CubeDeformation(0.0410F))
                        .m_171514_(76, 35).m_171488_(-4.75F, -5.75F, -4.75F, 9.5F, 1.75F, 9.5F, new CubeDeformation(0.0447F))
                        .m_171514_(103, 49).m_171488_(-7.0F, -4.0F, -4.0F, 14.0F, 2.0F, 8.0F, new CubeDeformation(0.0484F))
                        .m_171514_(211, 0).m_171488_(-4.0F, -4.0F, -7.0F, 8.0F, 2.0F, 14.0F, new CubeDeformation(0.0521F))
                        .m_171514_(140, 19).m_171488_(-5.75F, -4.0F, -5.75F, 11.5F, 2.0F, 11.5F, new CubeDeformation(0.0558F))
                        .m_171514_(209, 35).m_171488_(-7.5F, -2.0F, -4.25F, 15.0F, 2.0F, 8.5F, new CubeDeformation(0.0595F))
                        .m_171514_(57, 0).m_171488_(-4.25F, -2.0F, -7.5F, 8.5F, 2.0F, 15.0F, new CubeDeformation(0.0632F))
                        .m_171514_(44, 19).m_171488_(-6.0F, -2.0F, -6.0F, 12.0F, 2.0F, 12.0F, new CubeDeformation(0.0669F))
                        .m_171514_(0, 49).m_171488_(-7.5F, 0.0F, -4.25F, 15.0F, 2.0F, 8.5F, new CubeDeformation(0.0706F))
                        .m_171514_(104, 0).m_171488_(-4.25F, 0.0F, -7.5F, 8.5F, 2.0F, 15.0F, new CubeDeformation(0.0743F))
                        .m_171514_(92, 19).m_171488_(-6.0F, 0.0F, -6.0F, 12.0F, 2.0F, 12.0F, new CubeDeformation(0.0780F))
                        .m_171514_(147, 49).m_171488_(-7.0F, 2.0F, -4.0F, 14.0F, 2.0F, 8.0F, new CubeDeformation(0.0817F))
                        .m_171514_(0, 19).m_171488_(-4.0F, 2.0F, -7.0F, 8.0F, 2.0F, 14.0F, new CubeDeformation(0.0854F))
                        .m_171514_(186, 19).m_171488_(-5.75F, 2.0F, -5.75F, 11.5F, 2.0F, 11.5F, new CubeDeformation(0.0891F))
                        .m_171514_(0, 60).m_171488_(-6.0F, 4.0F, -3.5F, 12.0F, 1.75F, 7.0F, new CubeDeformation(0.0928F))
                        .m_171514_(38, 35).m_171488_(-3.5F, 4.0F, -6.0F, 7.0F, 1.75F, 12.0F, new CubeDeformation(0.0965F))
                        .m_171514_(114, 35).m_171488_(-4.75F, 4.0F, -4.75F, 9.5F, 1.75F, 9.5F, new CubeDeformation(0.1002F))
                        .m_171514_(126, 60).m_171488_(-4.5F, 5.75F, -2.5F, 9.0F, 1.25F, 5.0F, new CubeDeformation(0.1039F))
                        .m_171514_(75, 49).m_171488_(-2.5F, 5.75F, -4.5F, 5.0F, 1.25F, 9.0F, new CubeDeformation(0.1076F))
                        .m_171514_(68, 60).m_171488_(-3.75F, 5.75F, -3.75F, 7.5F, 1.25F, 7.5F, new CubeDeformation(0.1113F))
                        .m_171514_(37, 69).m_171488_(-3.0F, 7.0F, -1.75F, 6.0F, 0.75F, 3.5F, new CubeDeformation(0.1150F))
                        .m_171514_(173, 60).m_171488_(-1.75F, 7.0F, -3.0F, 3.5F, 0.75F, 6.0F, new CubeDeformation(0.1187F))
                        .m_171514_(0, 69).m_171488_(-2.25F, 7.0F, -2.25F, 4.5F, 0.75F, 4.5F, new CubeDeformation(0.1224F))
                        .m_171514_(103, 75).m_171488_(-1.25F, 7.75F, -0.75F, 2.5F, 0.25F, 1.5F, new CubeDeformation(0.1261F))
                        .m_171514_(112, 69).m_171488_(-0.75F, 7.75F, -1.25F, 1.5F, 0.25F, 2.5F, new CubeDeformation(0.1298F))
                        .m_171514_(120, 69).m_171488_(-1.0F, 7.75F, -1.0F, 2.0F, 0.25F, 2.0F, new CubeDeformation(0.1335F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F)
        );

        // Three channels of twelve small rotated streaks, spun together in setupAnim.
        PartDefinition currents = shell.m_171599_("currents", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Across the twelve steps the second pose number drops from 5.1795 to -4.8463 while the
        // first and third circle the vertical axis. Step 0 sits at radius 4.23 and 6.8 degrees,
        // step 5 at radius 6.61 and 68.8 degrees, and step 11 at radius 4.71 and 143.3 degrees,
        // tracing a spiral. Box widths swell to 1.75 in the middle steps and taper again at both
        // ends.
        currents.m_171599_("cur0s0", CubeListBuilder.m_171558_().m_171514_(165, 75).m_171488_(-0.625F, -0.25F, -0.625F, 1.25F, 0.5F, 1.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(4.1956f, 5.1795f, 0.5029f, 0.1102f, -0.8178f, -0.7614f));
        // The inflate steps by 0.002 per streak through all three channels, from 0.0 at cur0s0 to
        // 0.070 at cur2s11, the same overlap spacing idea the shell slabs use.
        currents.m_171599_("cur0s1", CubeListBuilder.m_171558_().m_171514_(111, 75).m_171488_(-0.75F, -0.25F, -0.625F, 1.5F, 0.5F, 1.25F, new CubeDeformation(0.002F)), PartPose.m_171423_(4.6286f, 4.4193f, 1.6101f, 0.4609f, -0.9901f, -1.2020f));
        currents.m_171599_("cur0s2", CubeListBuilder.m_171558_().m_171514_(248, 69).m_171488_(-0.75F, -0.25F, -1.0F, 1.5F, 0.5F, 2.0F, new CubeDeformation(0.004F)), PartPose.m_171423_(4.6964f, 3.6180f, 2.8851f, 0.9255f, -0.9911f, -1.7525f));
        currents.m_171599_("cur0s3", CubeListBuilder.m_171558_().m_171514_(0, 75).m_171488_(-0.75F, -0.25F, -1.0F, 1.5F, 0.5F, 2.0F, new CubeDeformation(0.006F)), PartPose.m_171423_(4.3146f, 2.7324f, 4.1618f, 1.2463f, -0.8413f, -2.1532f));
        currents.m_171599_("cur0s4", CubeListBuilder.m_171558_().m_171514_(128, 69).m_171488_(-0.875F, -0.25F, -1.0F, 1.75F, 0.5F, 2.0F, new CubeDeformation(0.008F)), PartPose.m_171423_(3.5935f, 1.8262f, 5.4054f, 1.3926f, -0.6188f, -2.3703f));
        currents.m_171599_("cur0s5", CubeListBuilder.m_171558_().m_171514_(136, 69).m_171488_(-0.875F, -0.25F, -1.0F, 1.75F, 0.5F, 2.0F, new CubeDeformation(0.010F)), PartPose.m_171423_(2.3905f, 0.8021f, 6.1655f, 1.4448f, -0.3682f, -2.4794f));
        currents.m_171599_("cur0s6", CubeListBuilder.m_171558_().m_171514_(144, 69).m_171488_(-0.875F, -0.25F, -1.0F, 1.75F, 0.5F, 2.0F, new CubeDeformation(0.012F)), PartPose.m_171423_(1.0266f, -0.2218f, 6.6576f, 1.4556f, -0.1062f, -2.5252f));
        currents.m_171599_("cur0s7", CubeListBuilder.m_171558_().m_171514_(152, 69).m_171488_(-0.875F, -0.25F, -1.0F, 1.75F, 0.5F, 2.0F, new CubeDeformation(0.014F)), PartPose.m_171423_(-0.4229f, -1.2501f, 6.6108f, 1.4557f, 0.1603f, -2.5239f));
        currents.m_171599_("cur0s8", CubeListBuilder.m_171558_().m_171514_(160, 69).m_171488_(-0.875F, -0.25F, -1.0F, 1.75F, 0.5F, 2.0F, new CubeDeformation(0.016F)), PartPose.m_171423_(-1.7405f, -2.2229f, 6.0375f, 1.4704f, 0.4265f, -2.4739f));
        currents.m_171599_("cur0s9", CubeListBuilder.m_171558_().m_171514_(7, 75).m_171488_(-0.75F, -0.25F, -1.0F, 1.5F, 0.5F, 2.0F, new CubeDeformation(0.018F)), PartPose.m_171423_(-2.8023f, -3.1586f, 5.1627f, 1.5356f, 0.6848f, -2.3522f));
        currents.m_171599_("cur0s10", CubeListBuilder.m_171558_().m_171514_(117, 75).m_171488_(-0.75F, -0.25F, -0.625F, 1.5F, 0.5F, 1.25F, new CubeDeformation(0.020F)), PartPose.m_171423_(-3.4879f, -4.0207f, 4.0280f, 1.7222f, 0.9142f, -2.0950f));
        currents.m_171599_("cur0s11", CubeListBuilder.m_171558_().m_171514_(123, 75).m_171488_(-0.75F, -0.25F, -0.625F, 1.5F, 0.5F, 1.25F, new CubeDeformation(0.022F)), PartPose.m_171423_(-3.7773f, -4.8463f, 2.8197f, 2.1445f, 1.0511f, -1.5929f));

        // Channel 1 uses the same second numbers and box sizes as channel 0, with the first and
        // third numbers turned by 120 degrees about the vertical axis. For example, cur0s0 at
        // (4.1956, 0.5029) becomes (-2.5333, 3.3821); both lie at radius 4.23, at 6.8 and 126.8
        // degrees.
        currents.m_171599_("cur1s0", CubeListBuilder.m_171558_().m_171514_(170, 75).m_171488_(-0.625F, -0.25F, -0.625F, 1.25F, 0.5F, 1.25F, new CubeDeformation(0.024F)), PartPose.m_171423_(-2.5333f, 5.1795f, 3.3821f, 2.6099f, -0.0639f, -2.6491f));
        currents.m_171599_("cur1s1", CubeListBuilder.m_171558_().m_171514_(129, 75).m_171488_(-0.75F, -0.25F, -0.625F, 1.5F, 0.5F, 1.25F, new CubeDeformation(0.026F)), PartPose.m_171423_(-3.7086f, 4.4193f, 3.2034f, 2.6169f, 0.2494f, -2.5853f));
        currents.m_171599_("cur1s2", CubeListBuilder.m_171558_().m_171514_(14, 75).m_171488_(-0.75F, -0.25F, -1.0F, 1.5F, 0.5F, 2.0F, new CubeDeformation(0.028F)), PartPose.m_171423_(-4.8468f, 3.6180f, 2.6247f, 2.6626f, 0.5282f, -2.4681f));
        currents.m_171599_("cur1s3", CubeListBuilder.m_171558_().m_171514_(21, 75).m_171488_(-0.75F, -0.25F, -1.0F, 1.5F, 0.5F, 2.0F, new CubeDeformation(0.030F)), PartPose.m_171423_(-5.7615f, 2.7324f, 1.6556f, 2.7869f, 0.7618f, -2.2639f));
        currents.m_171599_("cur1s4", CubeListBuilder.m_171558_().m_171514_(168, 69).m_171488_(-0.875F, -0.25F, -1.0F, 1.75F, 0.5F, 2.0F, new CubeDeformation(0.032F)), PartPose.m_171423_(-6.4779f, 1.8262f, 0.4093f, 3.0412f, 0.9204f, -1.9256f));
        currents.m_171599_("cur1s5", CubeListBuilder.m_171558_().m_171514_(176, 69).m_171488_(-0.875F, -0.25F, -1.0F, 1.75F, 0.5F, 2.0F, new CubeDeformation(0.034F)), PartPose.m_171423_(-6.5347f, 0.8021f, -1.0125f, -2.8747f, 0.9565f, -1.4731f));
        currents.m_171599_("cur1s6", CubeListBuilder.m_171558_().m_171514_(184, 69).m_171488_(-0.875F, -0.25F, -1.0F, 1.75F, 0.5F, 2.0F, new CubeDeformation(0.036F)), PartPose.m_171423_(-6.2789f, -0.2218f, -2.4398f, -2.5561f, 0.8566f, -1.0710f));
        currents.m_171599_("cur1s7", CubeListBuilder.m_171558_().m_171514_(192, 69).m_171488_(-0.875F, -0.25F, -1.0F, 1.75F, 0.5F, 2.0F, new CubeDeformation(0.038F)), PartPose.m_171423_(-5.5137f, -1.2501f, -3.6716f, -2.3771f, 0.6651f, -0.8133f));
        currents.m_171599_("cur1s8", CubeListBuilder.m_171558_().m_171514_(200, 69).m_171488_(-0.875F, -0.25F, -1.0F, 1.75F, 0.5F, 2.0F, new CubeDeformation(0.040F)), PartPose.m_171423_(-4.3584f, -2.2229f, -4.5261f, -2.3005f, 0.4250f, -0.6672f));
        currents.m_171599_("cur1s9", CubeListBuilder.m_171558_().m_171514_(28, 75).m_171488_(-0.75F, -0.25F, -1.0F, 1.5F, 0.5F, 2.0F, new CubeDeformation(0.042F)), PartPose.m_171423_(-3.0698f, -3.1586f, -5.0082f, -2.2779f, 0.1568f, -0.5904f));
        currents.m_171599_("cur1s10", CubeListBuilder.m_171558_().m_171514_(135, 75).m_171488_(-0.75F, -0.25F, -0.625F, 1.5F, 0.5F, 1.25F, new CubeDeformation(0.044F)), PartPose.m_171423_(-1.7444f, -4.0207f, -5.0346f, -2.2770f, -0.1318f, -0.5622f));
        currents.m_171599_("cur1s11", CubeListBuilder.m_171558_().m_171514_(141, 75).m_171488_(-0.75F, -0.25F, -0.625F, 1.5F, 0.5F, 1.25F, new CubeDeformation(0.046F)), PartPose.m_171423_(-0.5533f, -4.8463f, -4.6811f, -2.2710f, -0.4384f, -0.5804f));

        // Channel 2 completes the set at another 120 degrees: cur2s0 at (-1.6623, -3.8850) also
        // lies at radius 4.23, at 246.8 degrees. The three channels therefore sit evenly around
        // the axis that currents spins about.
        currents.m_171599_("cur2s0", CubeListBuilder.m_171558_().m_171514_(175, 75).m_171488_(-0.625F, -0.25F, -0.625F, 1.25F, 0.5F, 1.25F, new CubeDeformation(0.048F)), PartPose.m_171423_(-1.6623f, 5.1795f, -3.8850f, -1.2697f, 0.9165f, -0.8872f));
        currents.m_171599_("cur2s1", CubeListBuilder.m_171558_().m_171514_(147, 75).m_171488_(-0.75F, -0.25F, -0.625F, 1.5F, 0.5F, 1.25F, new CubeDeformation(0.050F)), PartPose.m_171423_(-0.9199f, 4.4193f, -4.8135f, -1.1264f, 0.6302f, -0.6859f));
        currents.m_171599_("cur2s2", CubeListBuilder.m_171558_().m_171514_(35, 75).m_171488_(-0.75F, -0.25F, -1.0F, 1.5F, 0.5F, 2.0F, new CubeDeformation(0.052F)), PartPose.m_171423_(0.1504f, 3.6180f, -5.5097f, -1.0889f, 0.3391f, -0.6080f));
        currents.m_171599_("cur2s3", CubeListBuilder.m_171558_().m_171514_(42, 75).m_171488_(-0.75F, -0.25F, -1.0F, 1.5F, 0.5F, 2.0F, new CubeDeformation(0.054F)), PartPose.m_171423_(1.4470f, 2.7324f, -5.8175f, -1.0852f, 0.0553f, -0.5913f));
        currents.m_171599_("cur2s4", CubeListBuilder.m_171558_().m_171514_(208, 69).m_171488_(-0.875F, -0.25F, -1.0F, 1.75F, 0.5F, 2.0F, new CubeDeformation(0.056F)), PartPose.m_171423_(2.8845f, 1.8262f, -5.8147f, -1.0825f, -0.2175f, -0.6205f));
        currents.m_171599_("cur2s5", CubeListBuilder.m_171558_().m_171514_(216, 69).m_171488_(-0.875F, -0.25F, -1.0F, 1.75F, 0.5F, 2.0F, new CubeDeformation(0.058F)), PartPose.m_171423_(4.1443f, 0.8021f, -5.1530f, -1.0549f, -0.4749f, -0.7010f));
        currents.m_171599_("cur2s6", CubeListBuilder.m_171558_().m_171514_(224, 69).m_171488_(-0.875F, -0.25F, -1.0F, 1.75F, 0.5F, 2.0F, new CubeDeformation(0.060F)), PartPose.m_171423_(5.2524f, -0.2218f, -4.2178f, -0.9670f, -0.7072f, -0.8575f));
        currents.m_171599_("cur2s7", CubeListBuilder.m_171558_().m_171514_(232, 69).m_171488_(-0.875F, -0.25F, -1.0F, 1.75F, 0.5F, 2.0F, new CubeDeformation(0.062F)), PartPose.m_171423_(5.9366f, -1.2501f, -2.9392f, -0.7647f, -0.8895f, -1.1379f));
        currents.m_171599_("cur2s8", CubeListBuilder.m_171558_().m_171514_(240, 69).m_171488_(-0.875F, -0.25F, -1.0F, 1.75F, 0.5F, 2.0F, new CubeDeformation(0.064F)), PartPose.m_171423_(6.0989f, -2.2229f, -1.5115f, -0.4140f, -0.9719f, -1.5721f));
        currents.m_171599_("cur2s9", CubeListBuilder.m_171558_().m_171514_(49, 75).m_171488_(-0.75F, -0.25F, -1.0F, 1.5F, 0.5F, 2.0F, new CubeDeformation(0.066F)), PartPose.m_171423_(5.8721f, -3.1586f, -0.1544f, -0.0377f, -0.9086f, -2.0346f));
        currents.m_171599_("cur2s10", CubeListBuilder.m_171558_().m_171514_(153, 75).m_171488_(-0.75F, -0.25F, -0.625F, 1.5F, 0.5F, 1.25F, new CubeDeformation(0.068F)), PartPose.m_171423_(5.2323f, -4.0207f, 1.0066f, 0.2023f, -0.7217f, -2.3607f));
        currents.m_171599_("cur2s11", CubeListBuilder.m_171558_().m_171514_(159, 75).m_171488_(-0.75F, -0.25F, -0.625F, 1.5F, 0.5F, 1.25F, new CubeDeformation(0.070F)), PartPose.m_171423_(4.3306f, -4.8463f, 1.8614f, 0.3122f, -0.4595f, -2.5545f));

        // Ten bubbles, children of `shell`, repositioned and rescaled every frame in setupAnim.
        PartDefinition bubbles = shell.m_171599_("bubbles", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // setupAnim overwrites these poses on every call from its own copies of the numbers.
        // bub0's 2.57 and -0.44 are the centres of its wobble there, and 5.5 is where each bubble
        // starts its rise, so a rest value must change in both places together.
        bubbles.m_171599_("bub0", CubeListBuilder.m_171558_().m_171514_(56, 75).m_171488_(-0.75F, -0.75F, -0.75F, 1.5F, 1.5F, 1.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(2.57F, 5.5F, -0.44F));
        bubbles.m_171599_("bub1", CubeListBuilder.m_171558_().m_171514_(72, 69).m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.001F)), PartPose.m_171419_(-1.32F, 5.5F, 1.87F));
        bubbles.m_171599_("bub2", CubeListBuilder.m_171558_().m_171514_(80, 75).m_171488_(-0.625F, -0.625F, -0.625F, 1.25F, 1.25F, 1.25F, new CubeDeformation(0.002F)), PartPose.m_171419_(-1.13F, 5.5F, -1.74F));
        bubbles.m_171599_("bub3", CubeListBuilder.m_171558_().m_171514_(62, 75).m_171488_(-0.75F, -0.75F, -0.75F, 1.5F, 1.5F, 1.5F, new CubeDeformation(0.003F)), PartPose.m_171419_(1.45F, 5.5F, -0.88F));
        bubbles.m_171599_("bub4", CubeListBuilder.m_171558_().m_171514_(80, 69).m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.004F)), PartPose.m_171419_(0.39F, 5.5F, 0.76F));
        bubbles.m_171599_("bub5", CubeListBuilder.m_171558_().m_171514_(85, 75).m_171488_(-0.625F, -0.625F, -0.625F, 1.25F, 1.25F, 1.25F, new CubeDeformation(0.005F)), PartPose.m_171419_(-0.79F, 5.5F, 0.27F));
        bubbles.m_171599_("bub6", CubeListBuilder.m_171558_().m_171514_(68, 75).m_171488_(-0.75F, -0.75F, -0.75F, 1.5F, 1.5F, 1.5F, new CubeDeformation(0.006F)), PartPose.m_171419_(1.10F, 5.5F, -2.46F));
        bubbles.m_171599_("bub7", CubeListBuilder.m_171558_().m_171514_(90, 75).m_171488_(-0.625F, -0.625F, -0.625F, 1.25F, 1.25F, 1.25F, new CubeDeformation(0.007F)), PartPose.m_171419_(1.12F, 5.5F, 1.80F));
        bubbles.m_171599_("bub8", CubeListBuilder.m_171558_().m_171514_(88, 69).m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.008F)), PartPose.m_171419_(-1.41F, 5.5F, 0.79F));
        bubbles.m_171599_("bub9", CubeListBuilder.m_171558_().m_171514_(74, 75).m_171488_(-0.75F, -0.75F, -0.75F, 1.5F, 1.5F, 1.5F, new CubeDeformation(0.009F)), PartPose.m_171419_(-0.17F, 5.5F, -0.65F));

        // Thin flat layers at the bottom of the sphere forming the puddle.
        sphere.m_171599_("puddle", CubeListBuilder.m_171558_()
                .m_171514_(152, 35).m_171488_(-9.0F, 7.60F, -5.25F, 18.0F, 0.40F, 10.5F, new CubeDeformation(0.0000F))
                .m_171514_(0, 0).m_171488_(-5.25F, 7.62F, -9.0F, 10.5F, 0.38F, 18.0F, new CubeDeformation(-0.0030F))
                .m_171514_(151, 0).m_171488_(-7.5F, 7.58F, -7.5F, 15.0F, 0.42F, 15.0F, new CubeDeformation(-0.0060F))
                .m_171514_(192, 60).m_171488_(-6.25F, 7.50F, -2.5F, 12.5F, 0.50F, 5.0F, new CubeDeformation(-0.0090F))
                .m_171514_(56, 69).m_171488_(3.0F, 7.40F, -8.5F, 5.0F, 0.60F, 3.0F, new CubeDeformation(0.0110F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The 256 by 128 size is shared with every m_171514_ pair above, whose values reach at
        // most 248 and 75. A larger pair would need a larger size here.
        return LayerDefinition.m_171565_(meshdefinition, 256, 128);
    }

    /**
     * Sets the whole animated pose from ageInTicks and air alone, with no state kept between
     * calls: shell tremble, then currents spin, then each bubble's position, size and flag. Limb,
     * head and entity arguments are not read. For the spin, at ageInTicks 100 the currents field
     * is 100 × 0.025 = 2.5, and a full 2π turn takes about 251 ticks.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        /* Surface tremble — asymmetric multi-frequency breathing. */
        shell.f_233553_ = 1.0F + TREMBLE * Mth.m_14031_(ageInTicks * TREMBLE_SPEED);
        // Same speed as the line above but shifted by 1.9, so the first two shell fields peak at
        // different ticks.
        shell.f_233555_ = 1.0F + TREMBLE * Mth.m_14031_(ageInTicks * TREMBLE_SPEED + 1.9F);
        // This field uses a minus sign and runs at 0.55 × 1.3 = 0.715 per tick with a 0.7 offset,
        // so it drifts in and out of step with the other two instead of locking to them.
        shell.f_233554_ = 1.0F - TREMBLE * Mth.m_14031_(ageInTicks * TREMBLE_SPEED * 1.3F + 0.7F);

        /* Current rotation around the vertical axis. */
        currents.f_104204_ = ageInTicks * CUR_SPIN;

        // Each bubble rises bottom->top (age 0 at y=5.5, near the top when it pops), swells
        // and flattens just before it pops. `f` is its normalized age in [0, 1).
        // Each bubble fades out as air falls from its threshold + BUB_FADE down to its
        // threshold; the thresholds step from 0.02 (bub0) to 0.902 (bub9).
        float t0 = ageInTicks * 0.0219F + 0.490F, f0 = t0 - Mth.m_14143_(t0), a0 = Mth.m_14036_((air - 0.020F) / BUB_FADE, 0.0F, 1.0F), pf0 = Mth.m_14036_((f0 - 0.86F) / 0.12F, 0.0F, 1.0F);
        // bub0 cycles once per 1 / 0.0219 ≈ 45.7 ticks and starts halfway through its rise (offset
        // 0.490). Its height runs from 5.5 at f0 = 0 down to 5.5 - 10.35 × 0.98 ≈ -4.64 at the
        // last visible age. The other two fields wobble around its rest position of 2.57 and -0.44
        // at rates 0.31 and 0.27.
        bub0.f_104201_ = 5.5F + -10.35F * f0; bub0.f_104200_ = 2.57F + 0.35F * Mth.m_14031_(ageInTicks * 0.31F + 0.0F); bub0.f_104202_ = -0.44F + 0.35F * Mth.m_14089_(ageInTicks * 0.27F + 0.0F);
        // pf0 is (f0 - 0.86) / 0.12 passed to m_14036_ with bounds 0 and 1, so it reads 0 at f0 =
        // 0.86 and 1 at f0 = 0.98. From f0 = 0.98 on, the flag assigned last is false, and it is
        // also false whenever a0 is 0.001 or below. With a0 = 1 and f0 = 0.5, all three size
        // fields equal 1.0. At f0 = 0.98 the first two reach 0.8 + 0.392 + 0.7 = 1.892 while the
        // third drops to 1.192 × 0.25 = 0.298.
        bub0.f_233553_ = a0 * (0.8F + 0.4F * f0 + 0.7F * pf0); bub0.f_233555_ = a0 * (0.8F + 0.4F * f0 + 0.7F * pf0); bub0.f_233554_ = a0 * (0.8F + 0.4F * f0) * (1.0F - 0.75F * pf0); bub0.f_104207_ = a0 > 0.001F && f0 < 0.98F;
        // bub1 rises fastest: rate 0.0300 gives one cycle per 33.3 ticks. Neighbouring thresholds
        // differ by 0.098, so bub1's 0.118 sits that far above bub0's.
        float t1 = ageInTicks * 0.0300F + 0.345F, f1 = t1 - Mth.m_14143_(t1), a1 = Mth.m_14036_((air - 0.118F) / BUB_FADE, 0.0F, 1.0F), pf1 = Mth.m_14036_((f1 - 0.86F) / 0.12F, 0.0F, 1.0F);
        // Wobble phases advance by 1.7 and 1.3 per bubble (bub1 uses 1.7 and 1.3, bub2 3.4 and
        // 2.6, up to 15.3 and 11.7 for bub9), so neighbours do not sway together.
        bub1.f_104201_ = 5.5F + -9.80F * f1; bub1.f_104200_ = -1.32F + 0.35F * Mth.m_14031_(ageInTicks * 0.31F + 1.7F); bub1.f_104202_ = 1.87F + 0.35F * Mth.m_14089_(ageInTicks * 0.27F + 1.3F);
        bub1.f_233553_ = a1 * (0.8F + 0.4F * f1 + 0.7F * pf1); bub1.f_233555_ = a1 * (0.8F + 0.4F * f1 + 0.7F * pf1); bub1.f_233554_ = a1 * (0.8F + 0.4F * f1) * (1.0F - 0.75F * pf1); bub1.f_104207_ = a1 > 0.001F && f1 < 0.98F;
        // Worked fade at air = 0.25: a2 = (0.25 - 0.216) / 0.08 = 0.425, so bub2 draws at under
        // half size. For bub3, (0.25 - 0.314) / 0.08 = -0.8, which is below the 0 bound and below
        // 0.001, so its flag is false. Rise distances differ per bubble, from 9.80 to 11.50.
        float t2 = ageInTicks * 0.0293F + 0.302F, f2 = t2 - Mth.m_14143_(t2), a2 = Mth.m_14036_((air - 0.216F) / BUB_FADE, 0.0F, 1.0F), pf2 = Mth.m_14036_((f2 - 0.86F) / 0.12F, 0.0F, 1.0F);
        bub2.f_104201_ = 5.5F + -11.50F * f2; bub2.f_104200_ = -1.13F + 0.35F * Mth.m_14031_(ageInTicks * 0.31F + 3.4F); bub2.f_104202_ = -1.74F + 0.35F * Mth.m_14089_(ageInTicks * 0.27F + 2.6F);
        bub2.f_233553_ = a2 * (0.8F + 0.4F * f2 + 0.7F * pf2); bub2.f_233555_ = a2 * (0.8F + 0.4F * f2 + 0.7F * pf2); bub2.f_233554_ = a2 * (0.8F + 0.4F * f2) * (1.0F - 0.75F * pf2); bub2.f_104207_ = a2 > 0.001F && f2 < 0.98F;
        // bub3's offset of 0.072 puts it near the start of its rise at ageInTicks 0, unlike bub0
        // and bub9, which begin partway up.
        float t3 = ageInTicks * 0.0286F + 0.072F, f3 = t3 - Mth.m_14143_(t3), a3 = Mth.m_14036_((air - 0.314F) / BUB_FADE, 0.0F, 1.0F), pf3 = Mth.m_14036_((f3 - 0.86F) / 0.12F, 0.0F, 1.0F);
        bub3.f_104201_ = 5.5F + -11.35F * f3; bub3.f_104200_ = 1.45F + 0.35F * Mth.m_14031_(ageInTicks * 0.31F + 5.1F); bub3.f_104202_ = -0.88F + 0.35F * Mth.m_14089_(ageInTicks * 0.27F + 3.9F);
        bub3.f_233553_ = a3 * (0.8F + 0.4F * f3 + 0.7F * pf3); bub3.f_233555_ = a3 * (0.8F + 0.4F * f3 + 0.7F * pf3); bub3.f_233554_ = a3 * (0.8F + 0.4F * f3) * (1.0F - 0.75F * pf3); bub3.f_104207_ = a3 > 0.001F && f3 < 0.98F;
        // bub4 has the lowest offset, 0.020, and a slow rate of 0.0210, about 47.6 ticks per
        // cycle.
        float t4 = ageInTicks * 0.0210F + 0.020F, f4 = t4 - Mth.m_14143_(t4), a4 = Mth.m_14036_((air - 0.412F) / BUB_FADE, 0.0F, 1.0F), pf4 = Mth.m_14036_((f4 - 0.86F) / 0.12F, 0.0F, 1.0F);
        bub4.f_104201_ = 5.5F + -11.05F * f4; bub4.f_104200_ = 0.39F + 0.35F * Mth.m_14031_(ageInTicks * 0.31F + 6.8F); bub4.f_104202_ = 0.76F + 0.35F * Mth.m_14089_(ageInTicks * 0.27F + 5.2F);
        bub4.f_233553_ = a4 * (0.8F + 0.4F * f4 + 0.7F * pf4); bub4.f_233555_ = a4 * (0.8F + 0.4F * f4 + 0.7F * pf4); bub4.f_233554_ = a4 * (0.8F + 0.4F * f4) * (1.0F - 0.75F * pf4); bub4.f_104207_ = a4 > 0.001F && f4 < 0.98F;
        float t5 = ageInTicks * 0.0244F + 0.671F, f5 = t5 - Mth.m_14143_(t5), a5 = Mth.m_14036_((air - 0.510F) / BUB_FADE, 0.0F, 1.0F), pf5 = Mth.m_14036_((f5 - 0.86F) / 0.12F, 0.0F, 1.0F);
        bub5.f_104201_ = 5.5F + -11.50F * f5; bub5.f_104200_ = -0.79F + 0.35F * Mth.m_14031_(ageInTicks * 0.31F + 8.5F); bub5.f_104202_ = 0.27F + 0.35F * Mth.m_14089_(ageInTicks * 0.27F + 6.5F);
        bub5.f_233553_ = a5 * (0.8F + 0.4F * f5 + 0.7F * pf5); bub5.f_233555_ = a5 * (0.8F + 0.4F * f5 + 0.7F * pf5); bub5.f_233554_ = a5 * (0.8F + 0.4F * f5) * (1.0F - 0.75F * pf5); bub5.f_104207_ = a5 > 0.001F && f5 < 0.98F;
        // bub6 is the slowest, at 0.0196 per tick or about 51 ticks per cycle. It starts at f6 =
        // 0.890, already past the 0.86 point where pf6 begins to grow.
        float t6 = ageInTicks * 0.0196F + 0.890F, f6 = t6 - Mth.m_14143_(t6), a6 = Mth.m_14036_((air - 0.608F) / BUB_FADE, 0.0F, 1.0F), pf6 = Mth.m_14036_((f6 - 0.86F) / 0.12F, 0.0F, 1.0F);
        bub6.f_104201_ = 5.5F + -10.10F * f6; bub6.f_104200_ = 1.10F + 0.35F * Mth.m_14031_(ageInTicks * 0.31F + 10.2F); bub6.f_104202_ = -2.46F + 0.35F * Mth.m_14089_(ageInTicks * 0.27F + 7.8F);
        bub6.f_233553_ = a6 * (0.8F + 0.4F * f6 + 0.7F * pf6); bub6.f_233555_ = a6 * (0.8F + 0.4F * f6 + 0.7F * pf6); bub6.f_233554_ = a6 * (0.8F + 0.4F * f6) * (1.0F - 0.75F * pf6); bub6.f_104207_ = a6 > 0.001F && f6 < 0.98F;
        float t7 = ageInTicks * 0.0258F + 0.496F, f7 = t7 - Mth.m_14143_(t7), a7 = Mth.m_14036_((air - 0.706F) / BUB_FADE, 0.0F, 1.0F), pf7 = Mth.m_14036_((f7 - 0.86F) / 0.12F, 0.0F, 1.0F);
        bub7.f_104201_ = 5.5F + -11.50F * f7; bub7.f_104200_ = 1.12F + 0.35F * Mth.m_14031_(ageInTicks * 0.31F + 11.9F); bub7.f_104202_ = 1.80F + 0.35F * Mth.m_14089_(ageInTicks * 0.27F + 9.1F);
        bub7.f_233553_ = a7 * (0.8F + 0.4F * f7 + 0.7F * pf7); bub7.f_233555_ = a7 * (0.8F + 0.4F * f7 + 0.7F * pf7); bub7.f_233554_ = a7 * (0.8F + 0.4F * f7) * (1.0F - 0.75F * pf7); bub7.f_104207_ = a7 > 0.001F && f7 < 0.98F;
        // With the default air of 1.0, a8 starts from (1.0 - 0.804) / 0.08 = 2.45, above the 1
        // bound. Air must fall below 0.884 before bub8 begins to shrink.
        float t8 = ageInTicks * 0.0274F + 0.040F, f8 = t8 - Mth.m_14143_(t8), a8 = Mth.m_14036_((air - 0.804F) / BUB_FADE, 0.0F, 1.0F), pf8 = Mth.m_14036_((f8 - 0.86F) / 0.12F, 0.0F, 1.0F);
        bub8.f_104201_ = 5.5F + -10.05F * f8; bub8.f_104200_ = -1.41F + 0.35F * Mth.m_14031_(ageInTicks * 0.31F + 13.6F); bub8.f_104202_ = 0.79F + 0.35F * Mth.m_14089_(ageInTicks * 0.27F + 10.4F);
        bub8.f_233553_ = a8 * (0.8F + 0.4F * f8 + 0.7F * pf8); bub8.f_233555_ = a8 * (0.8F + 0.4F * f8 + 0.7F * pf8); bub8.f_233554_ = a8 * (0.8F + 0.4F * f8) * (1.0F - 0.75F * pf8); bub8.f_104207_ = a8 > 0.001F && f8 < 0.98F;
        // bub9 has the highest threshold, so it is the first to fade: at air 0.95, (0.95 - 0.902)
        // / 0.08 = 0.6. Its offset of 0.891 gives pf9 = (0.891 - 0.86) / 0.12 ≈ 0.26 at ageInTicks
        // 0.
        float t9 = ageInTicks * 0.0253F + 0.891F, f9 = t9 - Mth.m_14143_(t9), a9 = Mth.m_14036_((air - 0.902F) / BUB_FADE, 0.0F, 1.0F), pf9 = Mth.m_14036_((f9 - 0.86F) / 0.12F, 0.0F, 1.0F);
        bub9.f_104201_ = 5.5F + -11.35F * f9; bub9.f_104200_ = -0.17F + 0.35F * Mth.m_14031_(ageInTicks * 0.31F + 15.3F); bub9.f_104202_ = -0.65F + 0.35F * Mth.m_14089_(ageInTicks * 0.27F + 11.7F);
        bub9.f_233553_ = a9 * (0.8F + 0.4F * f9 + 0.7F * pf9); bub9.f_233555_ = a9 * (0.8F + 0.4F * f9 + 0.7F * pf9); bub9.f_233554_ = a9 * (0.8F + 0.4F * f9) * (1.0F - 0.75F * pf9); bub9.f_104207_ = a9 > 0.001F && f9 < 0.98F;
    }

    /**
     * Draws the model through sphere alone, since every other part was declared beneath it. The
     * light, overlay and colour arguments are passed on unchanged. Call setupAnim first so the
     * pose it writes is the one drawn.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        sphere.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}

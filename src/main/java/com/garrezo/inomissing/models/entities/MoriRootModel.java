/*
 * Defines and animates the model of a coiled root. createBodyLayer builds the part tree on a
 * 128×64 texture. The constructor fetches the root, coil, soil and the 21 coil segments from the
 * baked tree by the names used there. m_6973_ then rewrites their poses each frame from the public
 * rise and drain fields as they stand at that call. Rootlets and sprouts hang off the coil, so
 * they follow its sink, twist and width but never swell themselves; the soil clods sit beside the
 * coil under root and only move vertically; m_7695_ draws everything from root down.
 */
package com.garrezo.inomissing.models.entities;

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
 * MoriRootModel — a coiled root with sprouts, rootlets and soil clods.
 *
 * <p>All motion is computed in {@link #m_6973_} from {@code rise} (0 = buried,
 * 1 = fully risen) and {@code drain}:
 * <ol>
 *   <li>The coil is pushed down, twisted around Z and widened while buried,
 *       easing into its authored pose along a smoothstep of {@code rise}.</li>
 *   <li>The soil clods start slightly below ground and come up during the first
 *       quarter of the rise.</li>
 *   <li>{@code drain} drives a phased girth swell of every coil segment and a
 *       subtle whole-coil breathe.</li>
 * </ol>
 */
public class MoriRootModel<T extends Entity> extends EntityModel<T> {

    // =========================================================================
    // CONTRATO PÚBLICO
    // =========================================================================

    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "mori_root"),
            "main"
    );

    /**
     * Texture for this model, laid out for the 128×64 sheet size that createBodyLayer declares.
     */
    public static final ResourceLocation TEXTURE = new ResourceLocation(
            "inomissing",
            "textures/models/entities/mori_root.png"
    );

    public static final float RISE_TICKS = 9f;

    /** Emergence progress, 0 = buried, 1 = fully risen. */
    public float rise = 1f;
    /** Drain amount, 0..1: drives the girth swell and breathe. */
    public float drain = 0f;

    // =========================================================================
    // RIG ARQUITECTÓNICO (componentes)
    // =========================================================================
    private final ModelPart root;
    /**
     * Parent of every segment, rootlet and sprout, so its Y offset, Z twist and X/Z scale move all
     * of them together.
     */
    private final ModelPart coil;
    /**
     * Holds the five clods; being a sibling of coil under root, it is untouched by the coil's
     * sinking, twisting and widening and is moved only by its own Y offset.
     */
    private final ModelPart soil;
    // Coil segments — one ModelPart each so every piece can swell independently.
    private final ModelPart seg0, seg1, seg2, seg3, seg4, seg5, seg6, seg7, seg8,
            seg9, seg10, seg11, seg12, seg13, seg14, seg15, seg16, seg17, seg18,
            seg19, seg20;

    /** Vertical offset of the coil while fully buried. */
    private static final float SINK = 34f;
    /** Extra horizontal (X/Z) scale of the coil while fully buried. */
    private static final float LOOSE = 0.35f;
    /** Z rotation (rad) of the coil while fully buried. */
    private static final float TWIST = 1.2f;
    /** Vertical offset of the soil clods before the root starts rising. */
    private static final float SOIL_SINK = 3f;

    /** Peak girth swell of every segment at full drain. */
    private static final float PULSE = 0.16f;
    /** Phase advance of the swell and breathe per tick. */
    private static final float PULSE_SPEED = 0.32f;
    /** Amplitude of the whole-coil breathe at full drain. */
    private static final float BREATHE = 0.02f;

    /**
     * Expects the part baked from createBodyLayer. Every name looked up here is defined there, and
     * segments are fetched from coil rather than root because that is where they were added, so
     * renaming a part in one place but not the other leaves the lookup without a match.
     */
    public MoriRootModel(ModelPart modelPart) {
        this.root = modelPart.m_171324_("root");
        this.coil = this.root.m_171324_("coil");
        this.soil = this.root.m_171324_("soil");
        // Only the segments are kept as fields because only they are posed one by one; rootlets,
        // sprouts, leaves and clods are reached only through their parents.
        this.seg0 = this.coil.m_171324_("seg0");
        this.seg1 = this.coil.m_171324_("seg1");
        this.seg2 = this.coil.m_171324_("seg2");
        this.seg3 = this.coil.m_171324_("seg3");
        this.seg4 = this.coil.m_171324_("seg4");
        this.seg5 = this.coil.m_171324_("seg5");
        this.seg6 = this.coil.m_171324_("seg6");
        this.seg7 = this.coil.m_171324_("seg7");
        this.seg8 = this.coil.m_171324_("seg8");
        this.seg9 = this.coil.m_171324_("seg9");
        this.seg10 = this.coil.m_171324_("seg10");
        this.seg11 = this.coil.m_171324_("seg11");
        this.seg12 = this.coil.m_171324_("seg12");
        this.seg13 = this.coil.m_171324_("seg13");
        this.seg14 = this.coil.m_171324_("seg14");
        this.seg15 = this.coil.m_171324_("seg15");
        this.seg16 = this.coil.m_171324_("seg16");
        this.seg17 = this.coil.m_171324_("seg17");
        this.seg18 = this.coil.m_171324_("seg18");
        this.seg19 = this.coil.m_171324_("seg19");
        this.seg20 = this.coil.m_171324_("seg20");
    }

    // =========================================================================
    // DEFINICIÓN DE CUBOS (128×64)
    // =========================================================================
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition partdefinition = mesh.m_171576_();

        // Root pivot sits at Y 24; in this model space a more negative Y is higher, so the coil
        // climbs from Y 2 at seg0 to about -27.6 at seg20.
        PartDefinition root = partdefinition.m_171599_("root", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // The zero offset and rotation here are the fully risen pose, which m_6973_ returns to at
        // rise 1, since SINK and TWIST are then multiplied by 1 - fall = 0.
        PartDefinition coil = root.m_171599_("coil", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Coil segments, each with its own offset and rotation so the column spirals upward.

        coil.m_171599_("seg0", CubeListBuilder.m_171558_().m_171514_(56, 0).m_171488_(-3.0F, -0.0F, -3.0F, 6.0F, 6.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(8.3F, 2.0F, 0.0F, 1.8459F, -0.2055F, 0.1623F));
        // The segments spiral a quarter turn every three steps: seg0 sits at +X, seg3 at +Z, seg6
        // at -X, seg9 at -Z and seg12 back at +X. Box widths shrink from 6 at seg0 to 1 at seg20
        // so the coil tapers, and seg2, seg5, seg9 and seg13 each add a second narrower box on one
        // side.
        coil.m_171599_("seg1", CubeListBuilder.m_171558_().m_171514_(80, 0).m_171488_(-2.75F, -2.5286F, -2.75F, 5.5F, 6.5F, 5.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(7.6056F, 0.6111F, 4.3648F, 2.3185F, -0.8739F, -0.2525F));
        coil.m_171599_("seg2", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.75F, -2.4156F, -2.75F, 5.5F, 9.5F, 5.5F, new CubeDeformation(0.0F)).m_171514_(74, 15).m_171488_(2.25F, -0.11F, -2.25F, 1.5F, 5.5F, 4.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(5.6898F, -0.7778F, 5.627F, 3.0159F, -1.1584F, -1.2161F));
        coil.m_171599_("seg3", CubeListBuilder.m_171558_().m_171514_(22, 0).m_171488_(-2.5F, -2.3037F, -2.5F, 5.0F, 9.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -2.1667F, 5.9217F, -2.6711F, -1.3662F, -1.7861F));
        coil.m_171599_("seg4", CubeListBuilder.m_171558_().m_171514_(54, 15).m_171488_(-2.5F, -2.193F, -2.5F, 5.0F, 5.5F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-5.514F, -3.5556F, 5.3957F, -0.9667F, -0.8511F, 3.105F));
        coil.m_171599_("seg5", CubeListBuilder.m_171558_().m_171514_(102, 0).m_171488_(-2.25F, -2.0835F, -2.25F, 4.5F, 7.5F, 4.5F, new CubeDeformation(0.0F)).m_171514_(24, 27).m_171488_(1.75F, -0.12F, -1.75F, 1.5F, 4.5F, 3.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(-7.143F, -4.9444F, 4.0133F, -1.2744F, -0.182F, -2.8946F));
        coil.m_171599_("seg6", CubeListBuilder.m_171558_().m_171514_(0, 15).m_171488_(-2.25F, -1.9753F, -2.25F, 4.5F, 7.0F, 4.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(-7.5547F, -6.3333F, 0.0F, -1.2192F, 0.1424F, -3.0817F));
        coil.m_171599_("seg7", CubeListBuilder.m_171558_().m_171514_(86, 15).m_171488_(-2.0F, -1.8684F, -2.0F, 4.0F, 5.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-6.9192F, -7.7222F, -3.8433F, -0.6862F, 0.7926F, -2.7728F));
        coil.m_171599_("seg8", CubeListBuilder.m_171558_().m_171514_(18, 15).m_171488_(-2.0F, -1.7632F, -2.0F, 4.0F, 8.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-5.1806F, -9.1111F, -4.9483F, -0.2361F, 1.368F, -2.0641F));
        coil.m_171599_("seg9", CubeListBuilder.m_171558_().m_171514_(42, 0).m_171488_(-1.75F, -1.6595F, -1.75F, 3.5F, 10.0F, 3.5F, new CubeDeformation(0.0F)).m_171514_(34, 27).m_171488_(1.25F, 0.98F, -1.5F, 1.5F, 4.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.0F, -10.5F, -5.2013F, 2.8183F, 1.3722F, 1.0655F));
        coil.m_171599_("seg10", CubeListBuilder.m_171558_().m_171514_(102, 15).m_171488_(-1.75F, -1.5577F, -1.75F, 3.5F, 5.5F, 3.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(7.3063F, -11.8889F, -4.7341F, 2.2883F, 1.083F, 0.3336F));
        coil.m_171599_("seg11", CubeListBuilder.m_171558_().m_171514_(116, 15).m_171488_(-1.5F, -1.4579F, -1.5F, 3.0F, 6.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(10.2134F, -13.2778F, -3.5179F, 1.9531F, 0.1555F, 0.0711F));
        coil.m_171599_("seg12", CubeListBuilder.m_171558_().m_171514_(0, 27).m_171488_(-1.5F, -1.3604F, -1.5F, 3.0F, 5.5F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(10.8654F, -14.6667F, -0.0F, 1.9701F, -0.216F, -0.0811F));
        coil.m_171599_("seg13", CubeListBuilder.m_171558_().m_171514_(12, 27).m_171488_(-1.5F, -1.2655F, -1.5F, 3.0F, 5.0F, 3.0F, new CubeDeformation(0.0F)).m_171514_(59, 27).m_171488_(1.0F, 0.15F, -1.25F, 1.5F, 3.0F, 2.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(10.0119F, -16.0556F, 3.3647F, 2.6627F, -0.7964F, -0.7045F));
        coil.m_171599_("seg14", CubeListBuilder.m_171558_().m_171514_(34, 15).m_171488_(-1.25F, -1.1738F, -1.25F, 2.5F, 9.5F, 2.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(7.534F, -17.4444F, 4.3317F, 3.0543F, -1.2305F, -1.3062F));
        coil.m_171599_("seg15", CubeListBuilder.m_171558_().m_171514_(44, 15).m_171488_(-1.25F, -1.0859F, -1.25F, 2.5F, 9.0F, 2.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -18.8333F, 4.5548F, -0.3087F, -1.3933F, 2.0606F));
        coil.m_171599_("seg16", CubeListBuilder.m_171558_().m_171514_(43, 27).m_171488_(-1.0F, -1.0033F, -1.0F, 2.0F, 4.5F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-7.3962F, -20.2222F, 4.1503F, -0.6994F, -0.9563F, 2.7248F));
        coil.m_171599_("seg17", CubeListBuilder.m_171558_().m_171514_(51, 27).m_171488_(-1.0F, -0.9292F, -1.0F, 2.0F, 5.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-9.6523F, -21.6111F, 3.0915F, -1.2054F, -0.2863F, -2.942F));
        coil.m_171599_("seg18", CubeListBuilder.m_171558_().m_171514_(75, 27).m_171488_(-0.75F, -0.675F, -0.75F, 1.5F, 4.0F, 1.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(-10.3F, -23.0F, 0.0F, -0.6807F, -0.0865F, 2.8795F));
        // Up to seg18 each segment climbs about 1.39 in Y; seg19 and seg20 climb 2.2 to 2.4, so
        // the thin tip reaches further up than the steady spiral would.
        coil.m_171599_("seg19", CubeListBuilder.m_171558_().m_171514_(105, 27).m_171488_(-0.75F, -0.675F, -0.75F, 1.5F, 3.5F, 1.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(-11.0615F, -25.2096F, -1.8809F, -0.2791F, 0.052F, 2.8392F));
        coil.m_171599_("seg20", CubeListBuilder.m_171558_().m_171514_(82, 36).m_171488_(-0.5F, -0.45F, -0.5F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-11.7702F, -27.6067F, -2.5962F, 0.0F, 0.0524F, 2.8786F));

        // Rootlets, each with a tip child.
        coil.m_171599_("rootlet0", CubeListBuilder.m_171558_().m_171514_(67, 27).m_171488_(-1.0F, -0.0F, -1.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(7.9951F, 1.125F, 3.5399F, 1.1746F, -0.9392F, -2.1855F)).m_171599_("rootlet0_tip", CubeListBuilder.m_171558_().m_171514_(111, 27).m_171488_(-0.75F, -0.675F, -0.75F, 1.5F, 3.5F, 1.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.0F, 3.4F, 0.0F, 0.2355F, -0.0275F, 0.1411F));
        // Each tip is pivoted near the end of its rootlet's box (3.4 on a 4 long box, 3.2 on 3.5,
        // 2.8 on 3), so it continues from that end and bends with it. Rootlets sit at heights
        // between segments but are coil children, not segments, so drain never swells them.
        coil.m_171599_("rootlet1", CubeListBuilder.m_171558_().m_171514_(117, 27).m_171488_(-0.75F, -0.0F, -0.75F, 1.5F, 3.5F, 1.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.0316F, -9.75F, -5.1582F, -0.9107F, 0.4745F, -0.076F)).m_171599_("rootlet1_tip", CubeListBuilder.m_171558_().m_171514_(86, 36).m_171488_(-0.5F, -0.45F, -0.5F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 3.2F, 0.0F, 0.2174F, -0.1215F, -0.0075F));
        coil.m_171599_("rootlet2", CubeListBuilder.m_171558_().m_171514_(0, 36).m_171488_(-0.75F, -0.0F, -0.75F, 1.5F, 3.0F, 1.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(9.4142F, -16.5F, 3.7723F, 0.4957F, -0.4203F, -2.4938F)).m_171599_("rootlet2_tip", CubeListBuilder.m_171558_().m_171514_(90, 36).m_171488_(-0.5F, -0.45F, -0.5F, 1.0F, 2.5F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.8F, 0.0F, -0.1693F, -0.0084F, -0.1573F));

        // Sprouts, each carrying two leaves.
        PartDefinition sprout_main = coil.m_171599_("sprout0", CubeListBuilder.m_171558_().m_171514_(6, 36).m_171488_(-0.5F, -1.6289F, -0.5F, 1.0F, 4.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-7.4381F, -6.8962F, 3.128F, 1.9852F, 1.3652F, -1.6177F));
        // Both leaves share a pivot 2.5 along the stalk and mirror each other with Y rotations of
        // plus and minus 0.4363, differing mainly in their Z tilt.
        sprout_main.m_171599_("sprout0_leaf0", CubeListBuilder.m_171558_().m_171514_(46, 36).m_171488_(-1.25F, 0.0F, -0.25F, 2.5F, 3.5F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.5F, -0.0F, -0.0F, 0.4363F, -0.6272F));
        sprout_main.m_171599_("sprout0_leaf1", CubeListBuilder.m_171558_().m_171514_(52, 36).m_171488_(-1.25F, 0.0F, -0.25F, 2.5F, 3.5F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.5F, -0.0F, 0.0F, -0.4363F, 0.8903F));
        PartDefinition sprout_middle = coil.m_171599_("sprout1", CubeListBuilder.m_171558_().m_171514_(10, 36).m_171488_(-0.5F, -1.1741F, -0.5F, 1.0F, 3.5F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(10.1843F, -14.2564F, -3.5511F, -2.5803F, -1.2681F, -0.0615F));
        sprout_middle.m_171599_("sprout1_leaf0", CubeListBuilder.m_171558_().m_171514_(58, 36).m_171488_(-1.25F, 0.0F, -0.25F, 2.5F, 3.5F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.0F, 2.5F, -0.0F, 0.0F, 0.4363F, -0.4556F));
        sprout_middle.m_171599_("sprout1_leaf1", CubeListBuilder.m_171558_().m_171514_(64, 36).m_171488_(-1.25F, 0.0F, -0.25F, 2.5F, 3.5F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.0F, 2.5F, -0.0F, -0.0F, -0.4363F, 1.0516F));
        PartDefinition sprout_high = coil.m_171599_("sprout2", CubeListBuilder.m_171558_().m_171514_(14, 36).m_171488_(-0.5F, -0.8459F, -0.5F, 1.0F, 3.5F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-5.2405F, -20.2251F, 4.4371F, 0.3352F, 0.3278F, 2.8558F));
        sprout_high.m_171599_("sprout2_leaf0", CubeListBuilder.m_171558_().m_171514_(70, 36).m_171488_(-1.25F, 0.0F, -0.25F, 2.5F, 3.5F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.0F, 2.5F, 0.0F, -0.0F, 0.4363F, -0.4708F));
        sprout_high.m_171599_("sprout2_leaf1", CubeListBuilder.m_171558_().m_171514_(76, 36).m_171488_(-1.25F, 0.0F, -0.25F, 2.5F, 3.5F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.0F, 2.5F, 0.0F, 0.0F, -0.4363F, 1.0378F));

        // soil — five clods around the base.
        PartDefinition soil = root.m_171599_("soil", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Clods rest at Y 0.5 with boxes rising 1.5 to 2 above that, and all sit at X between 9.8
        // and 12.8, clustered on the same side as seg0 at X 8.3.
        soil.m_171599_("clod0", CubeListBuilder.m_171558_().m_171514_(81, 27).m_171488_(-1.75F, -2.0F, -1.5F, 3.5F, 2.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(11.3F, 0.5F, 0.0F, 0.0965F, 0.3491F, -0.1396F));
        soil.m_171599_("clod1", CubeListBuilder.m_171558_().m_171514_(94, 27).m_171488_(-1.5F, -2.0F, -1.25F, 3.0F, 2.0F, 2.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(9.8F, 0.5F, 3.0F, -0.0029F, -0.2618F, 0.0974F));
        soil.m_171599_("clod2", CubeListBuilder.m_171558_().m_171514_(18, 36).m_171488_(-1.5F, -1.5F, -1.25F, 3.0F, 1.5F, 2.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(9.8F, 0.5F, -3.0F, 0.0454F, 0.6109F, -0.0527F));
        soil.m_171599_("clod3", CubeListBuilder.m_171558_().m_171514_(38, 36).m_171488_(-1.0F, -1.5F, -1.0F, 2.0F, 1.5F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(12.8F, 0.5F, 2.0F, 0.1181F, 0.1745F, 0.0412F));
        soil.m_171599_("clod4", CubeListBuilder.m_171558_().m_171514_(29, 36).m_171488_(-1.25F, -2.0F, -1.0F, 2.5F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(12.3F, 0.5F, -2.5F, -0.0874F, -0.5236F, 0.0617F));

        // 128 and 64 must match the sheet the UV offsets above were laid out for, or every part
        // samples the wrong region.
        return LayerDefinition.m_171565_(mesh, 128, 64);
    }

    // =========================================================================
    // EMERGENCIA POR CÓDIGO
    // =========================================================================
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount,
                        float ageInTicks, float netHeadYaw, float headPitch) {
        // rise is held to 0..1, so out of range values just give the buried or risen pose. The
        // clod timing uses this linear r, not the eased fall, so at r 0.1 the clods sit 3 × (1 -
        // 0.4) = 1.8 low and at r 0.25 or more they are fully up.
        float r = Mth.m_14036_(this.rise, 0f, 1f);
        // smoothstep of rise: 0 buried -> 1 fully risen
        float fall = r * r * (3f - 2f * r);
        // drain is held to 0..1 the same way, so the swell never exceeds PULSE and the breathe
        // never exceeds BREATHE.
        float d = Mth.m_14036_(this.drain, 0f, 1f);

        // ----- 1. Coil position, twist and width ----------------------------------
        // While buried the coil sits lower, is twisted around Z and is wider; all
        // three ease out as it rises. The width is further modulated by a subtle
        // breathe that only appears with drain.
        float breathe = (1f + (1f - fall) * LOOSE) * (1f + d * BREATHE * Mth.m_14031_(ageInTicks * PULSE_SPEED));
        // At rise 0.5, fall is 0.5 × 0.5 × (3 - 1) = 0.5, giving a Y offset of 17, a twist of 0.6
        // rad and a width factor of 1.175 before breathe. At rise 1 all three vanish, and with
        // drain 0 the width is exactly 1.
        this.coil.f_104201_ = SINK * (1f - fall);
        this.coil.f_104205_ = TWIST * (1f - fall);
        // X and Z get the same factor so the coil widens evenly around its vertical axis; at drain
        // 1 the breathe term swings it between 0.98 and 1.02 times the loose width.
        this.coil.f_233553_ = breathe;
        this.coil.f_233555_ = breathe;
        // The soil clods come up during the first quarter of the rise.
        this.soil.f_104201_ = SOIL_SINK * (1f - Mth.m_14036_(r * 4f, 0f, 1f));

        // ----- 2. Drain swell — phased per segment -------------------------------
        // Sinusoidal girth swell, offset per segment so it travels along the coil.
        // Its depth is scaled by drain, so nothing swells at drain 0.
        float pulseD = PULSE * d;
        // base advances 0.32 rad per tick, so one full swell cycle takes about 19.6 ticks (2π /
        // 0.32); breathe uses this same phase, in step with seg0.
        float base = ageInTicks * PULSE_SPEED;
        // Each segment's phase leads the previous one by 0.55 rad, so the 21 segments span 11 rad.
        // That is about 1.75 waves laid along the coil at any moment, which makes the swell appear
        // to travel from base to tip.
        this.swell(this.seg0,  pulseD, base);
        this.swell(this.seg1,  pulseD, base + 0.55f);
        this.swell(this.seg2,  pulseD, base + 1.10f);
        this.swell(this.seg3,  pulseD, base + 1.65f);
        this.swell(this.seg4,  pulseD, base + 2.20f);
        this.swell(this.seg5,  pulseD, base + 2.75f);
        this.swell(this.seg6,  pulseD, base + 3.30f);
        this.swell(this.seg7,  pulseD, base + 3.85f);
        this.swell(this.seg8,  pulseD, base + 4.40f);
        this.swell(this.seg9,  pulseD, base + 4.95f);
        this.swell(this.seg10, pulseD, base + 5.50f);
        this.swell(this.seg11, pulseD, base + 6.05f);
        this.swell(this.seg12, pulseD, base + 6.60f);
        this.swell(this.seg13, pulseD, base + 7.15f);
        this.swell(this.seg14, pulseD, base + 7.70f);
        this.swell(this.seg15, pulseD, base + 8.25f);
        this.swell(this.seg16, pulseD, base + 8.80f);
        this.swell(this.seg17, pulseD, base + 9.35f);
        this.swell(this.seg18, pulseD, base + 9.90f);
        this.swell(this.seg19, pulseD, base + 10.45f);
        this.swell(this.seg20, pulseD, base + 11.00f);
    }

    /** Scales a segment's width between 1 and 1 + pulse along a sine of the phase. */
    private void swell(ModelPart seg, float pulse, float phase) {
        // The sine is shifted into 0..1, so the scale never drops below 1. At drain 1 (pulse 0.16)
        // a phase of 0 gives 1.08, and the peak is 1.16 when the sine reaches 1; at drain 0 it
        // stays exactly 1.
        float s = 1f + pulse * (0.5f + 0.5f * Mth.m_14031_(phase));
        // Only X and Z are set, so a segment thickens without lengthening; its Y scale is never
        // touched here.
        seg.f_233553_ = s;
        seg.f_233555_ = s;
    }

    /**
     * Draws the whole tree from root with the light, overlay and colour passed straight through.
     * Every pose it uses was set earlier by m_6973_, so rendering without that call shows the last
     * poses set.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer,
                        int packedLight, int packedOverlay, float r, float g, float b, float a) {
        this.root.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, r, g, b, a);
    }
}

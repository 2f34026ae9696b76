/*
 * Builds and animates a rearing, segmented neck model. createBodyLayer defines seven chained neck
 * segments ending in a head with jaw, tongue, two fangs and three crest plates, plus a thin fin on
 * each segment. The constructor fetches those same parts by name, and the per-frame method reads
 * the public strike and rise fields (set them before that call) and writes scale and rotation
 * values onto the fetched parts. The draw method renders everything below root. N2, N4 and HEAD_X
 * are used both when building and when animating, so each animated value is an offset from the
 * built rest pose.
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
 * Segmented king-cobra salamander: the neck is a chain of segments scaled by {@link #rise},
 * and {@link #strike} drives the head lunge and the jaw gape.
 */
public class HebiHebiKingCobraSalamanderModel<T extends Entity> extends EntityModel<T> {

    /**
     * Key under which createBodyLayer's mesh is registered; the "main" layer name pairs with the
     * mod id and entity path.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "hebi_hebi_king_cobra_salamander"), "main");

    /**
     * Texture applied to this model; its UV layout must fit the 256 by 256 size given at the end
     * of createBodyLayer.
     */
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing",
            "textures/models/entities/hebi_hebi_king_cobra_salamander.png");

    /** Strike animation progress; its phases drive the lunge and the jaw. */
    public float strike;
    /** Rise amount (0 = hidden, 1 = full size). Scales the whole neck. */
    public float rise = 1.0F;

    /**
     * With all three phases at 1, the lunge terms are -0.225, +0.675 and -0.45, which sum to 0, so
     * a finished strike returns to rest.
     */
    private static final float STRIKE = 0.45F; // lunge amplitude

    // rest pitch of neck2 and neck4
    private static final float N2 = 0.0641F, N4 = 0.1194F;
    /**
     * Same value as the head's built rest angle, so head motion is an offset from the shape made
     * in createBodyLayer.
     */
    private static final float HEAD_X = 2.677F;
    /**
     * Multiplied by the jaw factor, which stays between 0.75 and 1 while the eased phases stay in
     * 0..1, giving 0.6 to 0.8.
     */
    private static final float JAW_OPEN = 0.8F;

    /**
     * Holds the child named "root", not the part passed in; rendering starts from this part.
     */
    private final ModelPart root;
    /**
     * Neck segments nest one inside the next, so a rotation on one segment carries every later
     * segment and the head with it.
     */
    private final ModelPart neck, neck0, lick0, neck1, lick1, neck2, lick2, neck3, lick3, neck4, lick4, neck5, lick5, neck6, lick6;
    /**
     * Jaw is a child of head and tongue a child of jaw, so opening the jaw moves the tongue; the
     * fangs sit on head and stay with the upper skull.
     */
    private final ModelPart head, jaw, tongue, fangR, fangL, crest0, crest1, crest2;

    /**
     * Each name and parent used below must match the name and parent given in createBodyLayer;
     * renaming or re-parenting a part in one place needs the same change in the other.
     */
    public HebiHebiKingCobraSalamanderModel(ModelPart root) {
        this.root = root.m_171324_("root");
        neck = this.root.m_171324_("neck");
        neck0 = neck.m_171324_("neck0");
        lick0 = neck0.m_171324_("lick0");
        neck1 = neck0.m_171324_("neck1");
        lick1 = neck1.m_171324_("lick1");
        neck2 = neck1.m_171324_("neck2");
        lick2 = neck2.m_171324_("lick2");
        neck3 = neck2.m_171324_("neck3");
        lick3 = neck3.m_171324_("lick3");
        neck4 = neck3.m_171324_("neck4");
        lick4 = neck4.m_171324_("lick4");
        neck5 = neck4.m_171324_("neck5");
        lick5 = neck5.m_171324_("lick5");
        neck6 = neck5.m_171324_("neck6");
        lick6 = neck6.m_171324_("lick6");
        head = neck6.m_171324_("head");
        jaw = head.m_171324_("jaw");
        tongue = jaw.m_171324_("tongue");
        fangR = head.m_171324_("fangR");
        fangL = head.m_171324_("fangL");
        crest0 = head.m_171324_("crest0");
        crest1 = head.m_171324_("crest1");
        crest2 = head.m_171324_("crest2");
    }

    /**
     * Each neck segment is offset about 8.2 units from its parent along the second position value,
     * with a small extra angle that grows from 0.0435 to 0.1782 down the chain, so the curls add
     * up into a bending neck. Overlapping boxes on one part get slightly different inflation
     * values (0.001, 0.003, 0.005 and so on) so their faces never coincide.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition root = meshdefinition.m_171576_().m_171599_("root", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Position (0, 26, 8) is the base that the whole chain hangs from; rise scales around this
        // point.
        PartDefinition neck = root.m_171599_("neck", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 26.0F, 8.0F));
        PartDefinition neck0 = neck.m_171599_("neck0", CubeListBuilder.m_171558_().m_171514_(147, 79).m_171488_(-9.5F, 0.0F, -5.5F, 19.0F, 9.25F, 11.0F, new CubeDeformation(0.001F)).m_171514_(118, 0).m_171488_(-6.5F, 0.0F, -8.5F, 13.0F, 9.25F, 17.0F, new CubeDeformation(0.003F)).m_171514_(0, 28).m_171488_(-8.0F, 0.0F, -7.75F, 15.75F, 9.25F, 16.25F, new CubeDeformation(0.005F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.9599F, 0.0F, 0.0F));
        // Each fin is tilted by 0.7854 (a quarter turn of pi), and the fin offsets shrink by about
        // 0.4167 per segment, from -8 here to -5.5 on lick6, following the narrowing neck.
        neck0.m_171599_("lick0", CubeListBuilder.m_171558_().m_171514_(92, 144).m_171488_(-0.25F, -0.5F, -6.0F, 0.5F, 9.25F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -8.0F, 0.7854F, 0.0F, 0.0F));
        PartDefinition neck1 = neck0.m_171599_("neck1", CubeListBuilder.m_171558_().m_171514_(90, 79).m_171488_(-9.0F, -1.5F, -5.0F, 18.25F, 11.25F, 10.25F, new CubeDeformation(0.021F)).m_171514_(0, 0).m_171488_(-6.0F, -1.5F, -8.0F, 12.25F, 11.25F, 16.25F, new CubeDeformation(0.023F)).m_171514_(57, 0).m_171488_(-7.5F, -1.5F, -7.25F, 15.0F, 11.25F, 15.25F, new CubeDeformation(0.025F)), PartPose.m_171423_(0.0F, 8.2211F, 0.0F, 0.0435F, 0.0F, 0.0F));
        neck1.m_171599_("lick1", CubeListBuilder.m_171558_().m_171514_(50, 144).m_171488_(-0.375F, -0.5F, -6.0F, 0.75F, 9.25F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -7.5830F, 0.7854F, 0.0F, 0.0F));
        // N2 is the same constant the animation adds lunge and breath to.
        PartDefinition neck2 = neck1.m_171599_("neck2", CubeListBuilder.m_171558_().m_171514_(0, 103).m_171488_(-8.75F, -1.5F, -5.0F, 17.25F, 11.25F, 9.75F, new CubeDeformation(0.041F)).m_171514_(178, 0).m_171488_(-6.0F, -1.5F, -7.75F, 11.75F, 11.25F, 15.25F, new CubeDeformation(0.043F)).m_171514_(64, 28).m_171488_(-7.0F, -1.5F, -6.75F, 14.0F, 11.25F, 14.5F, new CubeDeformation(0.045F)), PartPose.m_171423_(0.0F, 8.2206F, -0.0F, N2, 0.0F, 0.0F));
        neck2.m_171599_("lick2", CubeListBuilder.m_171558_().m_171514_(105, 144).m_171488_(-0.25F, -0.5F, -6.0F, 0.5F, 9.25F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -7.1670F, 0.7854F, 0.0F, 0.0F));
        // Beyond the three core boxes, segments neck3 to neck6 carry wide, flat side boxes that
        // span far past the core on both sides.
        PartDefinition neck3 = neck2.m_171599_("neck3", CubeListBuilder.m_171558_().m_171514_(54, 103).m_171488_(-8.25F, -1.5F, -4.75F, 16.5F, 11.25F, 9.5F, new CubeDeformation(0.061F)).m_171514_(121, 28).m_171488_(-5.75F, -1.5F, -7.25F, 11.5F, 11.25F, 14.5F, new CubeDeformation(0.063F)).m_171514_(0, 54).m_171488_(-7.0F, -1.5F, -6.5F, 13.75F, 11.25F, 13.75F, new CubeDeformation(0.065F)).m_171514_(152, 185).m_171488_(-14.5F, -0.5F, -1.0F, 28.75F, 4.75F, 2.0F, new CubeDeformation(0.067F)).m_171514_(48, 192).m_171488_(-19.0F, -0.5F, -0.25F, 5.0F, 4.75F, 0.5F, new CubeDeformation(0.069F)).m_171514_(59, 192).m_171488_(14.0F, -0.5F, -0.35F, 5.0F, 4.75F, 0.5F, new CubeDeformation(0.071F)).m_171514_(93, 178).m_171488_(-19.75F, 3.5F, -1.05F, 39.75F, 4.75F, 2.0F, new CubeDeformation(0.073F)).m_171514_(70, 192).m_171488_(-24.25F, 3.5F, -0.3F, 5.0F, 4.75F, 0.5F, new CubeDeformation(0.075F)).m_171514_(81, 192).m_171488_(19.25F, 3.5F, -0.4F, 5.0F, 4.75F, 0.5F, new CubeDeformation(0.077F)), PartPose.m_171423_(0.0F, 8.2196F, -0.0F, 0.0893F, 0.0F, 0.0F));
        neck3.m_171599_("lick3", CubeListBuilder.m_171558_().m_171514_(64, 144).m_171488_(-0.375F, -0.5F, -6.0F, 0.75F, 9.25F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -6.7500F, 0.7854F, 0.0F, 0.0F));
        // N4 is the same constant the animation uses as its base for this segment.
        PartDefinition neck4 = neck3.m_171599_("neck4", CubeListBuilder.m_171558_().m_171514_(200, 103).m_171488_(-7.75F, -1.5F, -4.25F, 15.75F, 11.25F, 8.75F, new CubeDeformation(0.001F)).m_171514_(107, 54).m_171488_(-5.25F, -1.5F, -6.75F, 10.75F, 11.25F, 13.75F, new CubeDeformation(0.003F)).m_171514_(55, 54).m_171488_(-6.5F, -1.5F, -6.25F, 13.0F, 11.25F, 13.0F, new CubeDeformation(0.005F)).m_171514_(97, 171).m_171488_(-22.25F, -0.5F, -1.0F, 44.5F, 4.75F, 2.0F, new CubeDeformation(0.007F)).m_171514_(92, 192).m_171488_(-26.75F, -0.5F, -0.25F, 5.0F, 4.75F, 0.5F, new CubeDeformation(0.009F)).m_171514_(103, 192).m_171488_(21.75F, -0.5F, -0.35F, 5.0F, 4.75F, 0.5F, new CubeDeformation(0.011F)).m_171514_(0, 171).m_171488_(-23.25F, 3.5F, -1.05F, 46.5F, 4.75F, 2.0F, new CubeDeformation(0.013F)).m_171514_(114, 192).m_171488_(-27.75F, 3.5F, -0.3F, 5.0F, 4.75F, 0.5F, new CubeDeformation(0.015F)).m_171514_(125, 192).m_171488_(22.75F, 3.5F, -0.4F, 5.0F, 4.75F, 0.5F, new CubeDeformation(0.017F)), PartPose.m_171423_(0.0F, 8.2179F, 0.0F, N4, 0.0F, 0.0F));
        neck4.m_171599_("lick4", CubeListBuilder.m_171558_().m_171514_(118, 144).m_171488_(-0.25F, -0.5F, -6.0F, 0.5F, 9.25F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -6.3330F, 0.7854F, 0.0F, 0.0F));
        PartDefinition neck5 = neck4.m_171599_("neck5", CubeListBuilder.m_171558_().m_171514_(0, 124).m_171488_(-7.5F, -1.5F, -4.25F, 14.75F, 11.25F, 8.25F, new CubeDeformation(0.021F)).m_171514_(206, 54).m_171488_(-5.25F, -1.5F, -6.5F, 10.25F, 11.25F, 12.75F, new CubeDeformation(0.023F)).m_171514_(156, 54).m_171488_(-6.25F, -1.5F, -5.75F, 12.5F, 11.25F, 12.25F, new CubeDeformation(0.025F)).m_171514_(0, 178).m_171488_(-22.0F, -0.5F, -1.0F, 44.25F, 4.75F, 2.0F, new CubeDeformation(0.027F)).m_171514_(136, 192).m_171488_(-26.5F, -0.5F, -0.25F, 5.0F, 4.75F, 0.5F, new CubeDeformation(0.029F)).m_171514_(147, 192).m_171488_(21.5F, -0.5F, -0.35F, 5.0F, 4.75F, 0.5F, new CubeDeformation(0.031F)).m_171514_(0, 185).m_171488_(-20.0F, 3.5F, -1.05F, 39.75F, 4.75F, 2.0F, new CubeDeformation(0.033F)).m_171514_(158, 192).m_171488_(-24.5F, 3.5F, -0.3F, 5.0F, 4.75F, 0.5F, new CubeDeformation(0.035F)).m_171514_(169, 192).m_171488_(19.5F, 3.5F, -0.4F, 5.0F, 4.75F, 0.5F, new CubeDeformation(0.037F)), PartPose.m_171423_(0.0F, 8.2152F, 0.0F, 0.1518F, 0.0F, 0.0F));
        neck5.m_171599_("lick5", CubeListBuilder.m_171558_().m_171514_(78, 144).m_171488_(-0.375F, -0.5F, -6.0F, 0.75F, 9.25F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -5.9170F, 0.7854F, 0.0F, 0.0F));
        PartDefinition neck6 = neck5.m_171599_("neck6", CubeListBuilder.m_171558_().m_171514_(135, 124).m_171488_(-7.0F, -1.5F, -3.75F, 14.0F, 11.25F, 7.5F, new CubeDeformation(0.041F)).m_171514_(0, 79).m_171488_(-4.75F, -1.5F, -6.0F, 9.5F, 11.25F, 12.0F, new CubeDeformation(0.043F)).m_171514_(43, 79).m_171488_(-6.0F, -1.5F, -5.5F, 11.75F, 11.25F, 11.5F, new CubeDeformation(0.045F)).m_171514_(84, 185).m_171488_(-16.0F, -0.5F, -1.0F, 32.0F, 4.75F, 2.0F, new CubeDeformation(0.047F)).m_171514_(180, 192).m_171488_(-20.5F, -0.5F, -0.25F, 5.0F, 4.75F, 0.5F, new CubeDeformation(0.049F)).m_171514_(191, 192).m_171488_(15.5F, -0.5F, -0.35F, 5.0F, 4.75F, 0.5F, new CubeDeformation(0.051F)).m_171514_(0, 192).m_171488_(-11.0F, 3.5F, -1.05F, 22.0F, 4.75F, 2.0F, new CubeDeformation(0.053F)).m_171514_(202, 192).m_171488_(-15.5F, 3.5F, -0.3F, 5.0F, 4.75F, 0.5F, new CubeDeformation(0.055F)).m_171514_(213, 192).m_171488_(10.5F, 3.5F, -0.4F, 5.0F, 4.75F, 0.5F, new CubeDeformation(0.057F)), PartPose.m_171423_(0.0F, 8.2120F, 0.0F, 0.1782F, 0.0F, 0.0F));
        neck6.m_171599_("lick6", CubeListBuilder.m_171558_().m_171514_(131, 144).m_171488_(-0.25F, -0.5F, -6.0F, 0.5F, 9.25F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -5.5000F, 0.7854F, 0.0F, 0.0F));
        // HEAD_X is the rest angle that setup later offsets by lunge.
        PartDefinition head = neck6.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(178, 124).m_171488_(-7.35F, -3.85F, -8.4F, 14.75F, 6.25F, 11.25F, new CubeDeformation(0.041F)).m_171514_(155, 103).m_171488_(-5.6F, -5.6F, -8.4F, 11.25F, 9.75F, 11.25F, new CubeDeformation(0.043F)).m_171514_(106, 103).m_171488_(-6.3F, -5.25F, -8.4F, 13.0F, 9.5F, 11.25F, new CubeDeformation(0.045F)).m_171514_(0, 144).m_171488_(-8.05F, -4.2F, -16.8F, 16.0F, 7.0F, 8.75F, new CubeDeformation(0.047F)).m_171514_(46, 124).m_171488_(-6.3F, -5.95F, -16.8F, 12.5F, 10.5F, 8.75F, new CubeDeformation(0.049F)).m_171514_(89, 124).m_171488_(-7.0F, -5.6F, -16.8F, 14.25F, 10.25F, 8.75F, new CubeDeformation(0.051F)).m_171514_(48, 160).m_171488_(-6.65F, -2.8F, -21.0F, 13.25F, 5.5F, 4.5F, new CubeDeformation(0.053F)).m_171514_(176, 144).m_171488_(-5.25F, -4.2F, -21.0F, 10.5F, 8.5F, 4.5F, new CubeDeformation(0.055F)).m_171514_(144, 144).m_171488_(-5.6F, -3.85F, -21.0F, 11.5F, 8.0F, 4.5F, new CubeDeformation(0.057F)).m_171514_(104, 160).m_171488_(-5.25F, -1.75F, -24.15F, 10.5F, 4.25F, 3.5F, new CubeDeformation(0.059F)).m_171514_(25, 160).m_171488_(-3.85F, -3.15F, -24.15F, 7.75F, 7.0F, 3.5F, new CubeDeformation(0.061F)).m_171514_(0, 160).m_171488_(-4.2F, -2.8F, -24.15F, 8.75F, 6.75F, 3.5F, new CubeDeformation(0.063F)).m_171514_(178, 160).m_171488_(-8.05F, -6.3F, -15.75F, 2.75F, 1.75F, 6.25F, new CubeDeformation(0.065F)).m_171514_(196, 160).m_171488_(5.25F, -6.3F, -15.75F, 2.75F, 1.75F, 6.25F, new CubeDeformation(0.067F)).m_171514_(132, 160).m_171488_(-4.9F, -6.3F, -8.4F, 4.25F, 1.0F, 7.0F, new CubeDeformation(0.069F)).m_171514_(155, 160).m_171488_(0.7F, -6.3F, -8.4F, 4.25F, 1.0F, 7.0F, new CubeDeformation(0.071F)), PartPose.m_171423_(0.0F, 8.2096F, -0.0F, HEAD_X, 0.0F, 0.0F));
        // Jaw is pivoted at (0, 3.15, 0.7) under the head, so rotating it swings the 21-unit-long
        // lower jaw down from that hinge.
        PartDefinition jaw = head.m_171599_("jaw", CubeListBuilder.m_171558_().m_171514_(173, 28).m_171488_(-6.3F, 0.0F, -22.75F, 12.5F, 3.25F, 21.0F, new CubeDeformation(0.073F)).m_171514_(224, 192).m_171488_(-4.9F, 0.35F, -23.45F, 9.75F, 2.5F, 1.5F, new CubeDeformation(0.075F)), PartPose.m_171419_(0.0F, 3.15F, 0.7F));
        // Tongue sits near the jaw tip at -19.6 so it moves with the jaw.
        jaw.m_171599_("tongue", CubeListBuilder.m_171558_().m_171514_(84, 160).m_171488_(-0.7F, -0.35F, -8.4F, 1.5F, 0.75F, 8.5F, new CubeDeformation(0.077F)).m_171514_(247, 192).m_171488_(-1.75F, -0.336F, -11.2F, 1.0F, 0.75F, 3.25F, new CubeDeformation(0.079F)).m_171514_(0, 199).m_171488_(0.7F, -0.322F, -11.2F, 1.0F, 0.75F, 3.25F, new CubeDeformation(0.001F)), PartPose.m_171419_(0.0F, 0.35F, -19.6F));
        head.m_171599_("fangR", CubeListBuilder.m_171558_().m_171514_(9, 199).m_171488_(-0.35F, 0.0F, -0.35F, 0.75F, 2.5F, 0.75F, new CubeDeformation(0.003F)), PartPose.m_171419_(-3.85F, 2.8F, -21.7F));
        head.m_171599_("fangL", CubeListBuilder.m_171558_().m_171514_(12, 199).m_171488_(-0.35F, 0.0F, -0.35F, 0.75F, 2.5F, 0.75F, new CubeDeformation(0.005F)), PartPose.m_171419_(3.85F, 2.8F, -21.7F));
        // The three crest plates share height -5.8 and tilt -0.5236 (a sixth of pi), spaced 7
        // units apart along the head.
        head.m_171599_("crest0", CubeListBuilder.m_171558_().m_171514_(220, 144).m_171488_(-0.25F, -7.0F, -3.0F, 0.5F, 7.0F, 6.0F, new CubeDeformation(0.007F)), PartPose.m_171423_(0.0F, -5.8F, -15.0F, -0.5236F, 0.0F, 0.0F));
        head.m_171599_("crest1", CubeListBuilder.m_171558_().m_171514_(206, 144).m_171488_(-0.375F, -7.0F, -3.0F, 0.75F, 7.0F, 6.0F, new CubeDeformation(0.009F)), PartPose.m_171423_(0.0F, -5.8F, -8.0F, -0.5236F, 0.0F, 0.0F));
        head.m_171599_("crest2", CubeListBuilder.m_171558_().m_171514_(233, 144).m_171488_(-0.25F, -7.0F, -3.0F, 0.5F, 7.0F, 6.0F, new CubeDeformation(0.011F)), PartPose.m_171423_(0.0F, -5.8F, -1.0F, -0.5236F, 0.0F, 0.0F));
        // Texture size 256 by 256 must match the image used with TEXTURE.
        return LayerDefinition.m_171565_(meshdefinition, 256, 256);
    }

    /**
     * Returns 3t² - 2t³ of the limited input. For example, t = 0.5 gives 0.5 and t = 0.25 gives
     * 0.15625. Ends 0 and 1 map to themselves with zero slope, so each phase starts and stops
     * without a jump.
     */
    private static float ease(float t) {
        t = Mth.m_14036_(t, 0.0F, 1.0F);
        return t * t * (3.0F - 2.0F * t);
    }

    /**
     * Recomputes every animated value from rise, strike and age on each call, with no state
     * carried between frames. limbSwing, limbSwingAmount, netHeadYaw and headPitch are not read.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float age, float netHeadYaw, float headPitch) {
        // rise is eased so the blend is smooth
        float r = ease(rise);

        // ---- scale the whole neck with the rise amount ----
        neck.f_233553_ = r;
        // The same eased r goes to all three values, so the neck shrinks evenly toward its base.
        // For example, rise 0.25 gives r = 0.15625 and rise 0 collapses the neck to nothing.
        neck.f_233554_ = r;
        neck.f_233555_ = r;

        // ---- strike phases: relax, wind-up, strike ----
        float relax = ease(strike / 0.30F);
        // The three windows reach their full input at strike 0.30, 0.50 and 1.00, and the last
        // starts at 0.60.
        float windUp = ease((strike - 0.30F) / 0.20F);
        float strikePose = ease((strike - 0.60F) / 0.40F);
        // Relax alone finished gives -0.225. Relax and wind-up finished gives 0.45, the deepest
        // pull-back. Adding the full strike pose brings it back to 0.
        float lunge = (-STRIKE * 0.5F) * relax + (STRIKE * 1.5F) * windUp - STRIKE * strikePose;

        // ---- idle breathing on neck2 / neck4 ----
        float breath = Mth.m_14031_(age * 0.21F) * 0.05F;
        // Breath enters neck2 and neck4 with opposite signs, so the two bends partly cancel and
        // the head moves less than either segment.
        neck2.f_104203_ = N2 + lunge * 0.5F + breath;
        neck4.f_104203_ = N4 + lunge * 0.5F - breath;

        // gentle side-to-side sway of the middle segment
        float swayAmt = 0.06F;
        // Uses its own rate, 0.17, and offset, 1.0, so the sway does not move in step with the
        // 0.21 breathing.
        neck3.f_104205_ = Mth.m_14031_(age * 0.17F + 1.0F) * swayAmt;

        // head pitch follows the lunge
        head.f_104203_ = HEAD_X - lunge * 0.6F;

        // ---- jaw: idle flick, widest gape during the wind-up ----
        float jaw = Math.max(0.75F + 0.25F * windUp * (1.0F - strikePose), 0.75F + 0.25F * (0.5F + 0.5F * Mth.m_14031_(age * 0.5F)));
        // The local variable jaw hides the field, so this.jaw is needed here. Taking the larger of
        // the strike term and the idle flick keeps the idle motion from closing the mouth
        // mid-strike. With windUp 1 and strikePose 0 the strike term is 1.0, giving 0.8.
        this.jaw.f_104203_ = JAW_OPEN * jaw;

        // ---- ripple the lick fins along the neck, each on its own phase ----
        float dart = 0.85F + 0.25F * Mth.m_14031_(age * 0.6F);
        // dart is the fin wave with no phase offset. The later fins add 1.3 per step (2.6, 3.9,
        // 5.2, 6.5 and 7.8), so the ripple travels down the neck.
        lick0.f_233554_ = dart;
        lick1.f_233554_ = 0.85F + 0.25F * Mth.m_14031_(age * 0.6F + 1.3F);
        lick2.f_233554_ = 0.85F + 0.25F * Mth.m_14031_(age * 0.6F + 2.6F);
        lick3.f_233554_ = 0.85F + 0.25F * Mth.m_14031_(age * 0.6F + 3.8999999F);
        lick4.f_233554_ = 0.85F + 0.25F * Mth.m_14031_(age * 0.6F + 5.2F);
        lick5.f_233554_ = 0.85F + 0.25F * Mth.m_14031_(age * 0.6F + 6.5F);
        // All fins share the 0.6 rate and the 0.85 ± 0.25 scaling, so only their phase differs.
        lick6.f_233554_ = 0.85F + 0.25F * Mth.m_14031_(age * 0.6F + 7.7999997F);
    }

    /**
     * Renders the root part with the given pose stack, buffer, light, overlay and color. Every
     * part hangs below root, so this single call draws the whole model with the values set in the
     * per-frame method.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        root.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}

/*
 * Builds and animates a model for a blast projectile. createBodyLayer describes a tree of named
 * parts: blast at the root, a head with a collar of nine sprays, a two-stage tail ending in three
 * tongues, and five drops. The constructor looks those parts up again by the same strings, so
 * names and parent chains must match in both places. m_6973_ rewrites fields of the held parts
 * from ageInTicks alone, and m_7695_ hands every argument to blast only.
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
 * Generic over any Entity, but the entity and the movement and look arguments are never read, so
 * every instance gives the same result for the same ageInTicks.
 */
public class ToroBlastModel<T extends Entity> extends EntityModel<T> {

    /**
     * Key for this model's layer, in namespace inomissing, path toro_blast, layer name main.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "toro_blast"), "main");

    /**
     * Start and end values of each drop's third field, which m_6973_ sets to 7 + 5.5 times
     * timeLocal. The drops' third pose numbers in createBodyLayer (7.55 to 11.565) also lie inside
     * this range.
     */
    private static final float DROP_FROM = 7.0F;
    private static final float DROP_TO = 12.5F;

    /**
     * Only parts that m_6973_ writes to are held. The nine spray parts are never held or written,
     * so they only follow whatever is done to collar.
     */
    private final ModelPart blast, head, collar, tail, tail2, tongue0, tongue1, tongue2;
    private final ModelPart bDrop0, bDrop1, bDrop2, bDrop3, bDrop4;

    /**
     * Each lookup follows the chain createBodyLayer builds: head and tail come from blast, collar
     * from head, tail2 from tail, the tongues from tail2, and the drops from blast. Renaming or
     * re-parenting a part must be done both here and there.
     */
    public ToroBlastModel(ModelPart part) {
        this.blast = part.m_171324_("blast");
        this.head = blast.m_171324_("head");
        this.collar = head.m_171324_("collar");
        this.tail = blast.m_171324_("tail");
        this.tail2 = tail.m_171324_("tail2");
        this.tongue0 = tail2.m_171324_("tongue0");
        this.tongue1 = tail2.m_171324_("tongue1");
        this.tongue2 = tail2.m_171324_("tongue2");
        this.bDrop0 = blast.m_171324_("bDrop0");
        this.bDrop1 = blast.m_171324_("bDrop1");
        this.bDrop2 = blast.m_171324_("bDrop2");
        this.bDrop3 = blast.m_171324_("bDrop3");
        this.bDrop4 = blast.m_171324_("bDrop4");
    }

    /**
     * Every value is a literal, so each call yields the same layout.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshDefinition = new MeshDefinition();
        PartDefinition partDefinition = meshDefinition.m_171576_();

        // The six body cubes form two groups of three that share their third number (2.125 and
        // 3.25). Within a group the deformation rises by 0.02 per cube, while the fourth and fifth
        // numbers trade size (3.75 by 1.5, then 2.75 by 2.5, then 1.5 by 3.5).
        PartDefinition blast = partDefinition.m_171599_("blast", CubeListBuilder.m_171558_()
                        .m_171514_(44, 13).m_171488_(-1.875F, -0.75F, 2.125F, 3.75F, 1.5F, 1.125F, new CubeDeformation(0.036F))
                        .m_171514_(29, 8).m_171488_(-1.375F, -1.25F, 2.125F, 2.75F, 2.5F, 1.125F, new CubeDeformation(0.056F))
                        .m_171514_(56, 0).m_171488_(-0.75F, -1.75F, 2.125F, 1.5F, 3.5F, 1.125F, new CubeDeformation(0.076F))
                        .m_171514_(54, 13).m_171488_(-1.625F, -0.625F, 3.25F, 3.25F, 1.25F, 1.25F, new CubeDeformation(0.042F))
                        .m_171514_(37, 8).m_171488_(-1.125F, -1.0F, 3.25F, 2.25F, 2.0F, 1.25F, new CubeDeformation(0.062F))
                        .m_171514_(0, 13).m_171488_(-0.625F, -1.375F, 3.25F, 1.25F, 2.75F, 1.25F, new CubeDeformation(0.082F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Eighteen cubes in six groups of three, one group for each third number from -3.0 to 1.5.
        // Within a group the deformation again rises by 0.02, from a base that grows by 0.006 per
        // group (0.0, 0.006, 0.012, 0.018, 0.024, 0.03).
        PartDefinition head = blast.m_171599_("head", CubeListBuilder.m_171558_()
                        .m_171514_(52, 20).m_171488_(-1.0F, -0.375F, -3.0F, 2.0F, 0.75F, 0.375F, new CubeDeformation(0.0F))
                        .m_171514_(10, 23).m_171488_(-0.75F, -0.75F, -3.0F, 1.5F, 1.5F, 0.375F, new CubeDeformation(0.02F))
                        .m_171514_(26, 20).m_171488_(-0.375F, -1.0F, -3.0F, 0.75F, 2.0F, 0.375F, new CubeDeformation(0.04F))
                        .m_171514_(0, 17).m_171488_(-1.75F, -0.75F, -2.625F, 3.5F, 1.5F, 0.625F, new CubeDeformation(0.006F))
                        .m_171514_(44, 8).m_171488_(-1.25F, -1.25F, -2.625F, 2.5F, 2.5F, 0.625F, new CubeDeformation(0.026F))
                        .m_171514_(0, 8).m_171488_(-0.75F, -1.75F, -2.625F, 1.5F, 3.5F, 0.625F, new CubeDeformation(0.046F))
                        .m_171514_(9, 13).m_171488_(-2.375F, -1.0F, -2.0F, 4.75F, 2.0F, 1.0F, new CubeDeformation(0.012F))
                        .m_171514_(38, 0).m_171488_(-1.75F, -1.75F, -2.0F, 3.5F, 3.5F, 1.0F, new CubeDeformation(0.032F))
                        .m_171514_(20, 0).m_171488_(-1.0F, -2.375F, -2.0F, 2.0F, 4.75F, 1.0F, new CubeDeformation(0.052F))
                        .m_171514_(5, 8).m_171488_(-2.75F, -1.125F, -1.0F, 5.5F, 2.25F, 1.75F, new CubeDeformation(0.018F))
                        .m_171514_(8, 0).m_171488_(-2.0F, -2.0F, -1.0F, 4.0F, 4.0F, 1.75F, new CubeDeformation(0.038F))
                        .m_171514_(0, 0).m_171488_(-1.125F, -2.75F, -1.0F, 2.25F, 5.5F, 1.75F, new CubeDeformation(0.058F))
                        .m_171514_(21, 13).m_171488_(-2.5F, -1.0F, 0.75F, 5.0F, 2.0F, 0.75F, new CubeDeformation(0.024F))
                        .m_171514_(47, 0).m_171488_(-1.75F, -1.75F, 0.75F, 3.5F, 3.5F, 0.75F, new CubeDeformation(0.044F))
                        .m_171514_(26, 0).m_171488_(-1.0F, -2.5F, 0.75F, 2.0F, 5.0F, 0.75F, new CubeDeformation(0.064F))
                        .m_171514_(33, 13).m_171488_(-2.25F, -0.875F, 1.5F, 4.5F, 1.75F, 0.875F, new CubeDeformation(0.03F))
                        .m_171514_(20, 8).m_171488_(-1.625F, -1.5F, 1.5F, 3.25F, 3.0F, 0.875F, new CubeDeformation(0.05F))
                        .m_171514_(32, 0).m_171488_(-1.0F, -2.125F, 1.5F, 2.0F, 4.25F, 0.875F, new CubeDeformation(0.07F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The collar has no cubes of its own. It only carries the sprays, so m_6973_ can move all
        // nine through one part. It sits 0.375 from head on the third number.
        PartDefinition collar = head.m_171599_("collar", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, 0.375F));

        // Each spray is a larger cube plus a smaller one that begins just before the larger one
        // ends (1.25 against 1.375 here). Across spray0 to spray8 the first two pose numbers lie
        // about 2.6 from zero: 2.599 and 0.365 give about 2.62, and so do 1.79 and 1.92. The sixth
        // number rises from 0.1396 to 5.7421 in steps of about 0.66 to 0.75, close to two pi
        // divided by nine.
        collar.m_171599_("spray0", CubeListBuilder.m_171558_()
                        .m_171514_(10, 20).m_171488_(0.0F, -0.75F, 0.0F, 0.25F, 1.5F, 1.375F, new CubeDeformation(0.0F))
                        .m_171514_(45, 23).m_171488_(0.0625F, -0.625F, 1.25F, 0.125F, 1.0F, 0.625F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.599F, 0.365F, 0.0F, 0.0F, 0.4189F, 0.1396F));

        collar.m_171599_("spray1", CubeListBuilder.m_171558_()
                        .m_171514_(29, 20).m_171488_(0.0F, -0.625F, 0.0F, 0.25F, 1.25F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(47, 23).m_171488_(0.0625F, -0.5F, 0.875F, 0.125F, 0.75F, 0.625F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.79F, 1.92F, 0.0F, 0.0F, 0.5411F, 0.8203F));

        collar.m_171599_("spray2", CubeListBuilder.m_171558_()
                        .m_171514_(5, 13).m_171488_(0.0F, -0.875F, 0.0F, 0.25F, 1.75F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(49, 23).m_171488_(0.0625F, -0.75F, 1.375F, 0.125F, 1.25F, 0.625F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.092F, 2.623F, 0.0F, 0.0F, 0.3665F, 1.5359F));

        collar.m_171599_("spray3", CubeListBuilder.m_171558_()
                        .m_171514_(32, 20).m_171488_(0.0F, -0.625F, 0.0F, 0.25F, 1.25F, 1.125F, new CubeDeformation(0.0F))
                        .m_171514_(51, 23).m_171488_(0.0625F, -0.5F, 1.0F, 0.125F, 0.75F, 0.625F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-1.722F, 1.981F, 0.0F, 0.0F, 0.4887F, 2.2864F));

        collar.m_171599_("spray4", CubeListBuilder.m_171558_()
                        .m_171514_(14, 20).m_171488_(0.0F, -0.75F, 0.0F, 0.25F, 1.5F, 1.375F, new CubeDeformation(0.0F))
                        .m_171514_(53, 23).m_171488_(0.0625F, -0.625F, 1.25F, 0.125F, 1.0F, 0.625F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.585F, 0.456F, 0.0F, 0.0F, 0.4363F, 2.9671F));

        collar.m_171599_("spray5", CubeListBuilder.m_171558_()
                        .m_171514_(35, 20).m_171488_(0.0F, -0.75F, 0.0F, 0.25F, 1.5F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(55, 23).m_171488_(0.0625F, -0.625F, 0.875F, 0.125F, 1.0F, 0.625F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.202F, -1.43F, 0.0F, 0.0F, 0.5585F, 3.7176F));

        collar.m_171599_("spray6", CubeListBuilder.m_171558_()
                        .m_171514_(18, 20).m_171488_(0.0F, -0.625F, 0.0F, 0.25F, 1.25F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(57, 23).m_171488_(0.0625F, -0.5F, 1.375F, 0.125F, 0.75F, 0.625F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.811F, -2.497F, 0.0F, 0.0F, 0.384F, 4.3982F));

        collar.m_171599_("spray7", CubeListBuilder.m_171558_()
                        .m_171514_(38, 20).m_171488_(0.0F, -0.875F, 0.0F, 0.25F, 1.75F, 1.125F, new CubeDeformation(0.0F))
                        .m_171514_(59, 23).m_171488_(0.0625F, -0.75F, 1.0F, 0.125F, 1.25F, 0.625F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.941F, -2.451F, 0.0F, 0.0F, 0.5061F, 5.0789F));

        collar.m_171599_("spray8", CubeListBuilder.m_171558_()
                        .m_171514_(41, 20).m_171488_(0.0F, -0.625F, 0.0F, 0.25F, 1.25F, 1.25F, new CubeDeformation(0.0F))
                        .m_171514_(61, 23).m_171488_(0.0625F, -0.5F, 1.125F, 0.125F, 0.75F, 0.625F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.25F, -1.352F, 0.0F, 0.0F, 0.4538F, 5.7421F));

        // The tail sits 4.0 from blast on the third number, and tail2 sits a further 2.375 from
        // tail. Each offset is therefore relative to its parent, not to the root. The deformation
        // again climbs by 0.02 inside each group of three.
        PartDefinition tail = blast.m_171599_("tail", CubeListBuilder.m_171558_()
                        .m_171514_(9, 17).m_171488_(-1.5F, -0.5F, 0.0F, 3.0F, 1.0F, 1.375F, new CubeDeformation(0.054F))
                        .m_171514_(27, 17).m_171488_(-1.125F, -0.75F, 0.0F, 2.25F, 1.5F, 1.375F, new CubeDeformation(0.074F))
                        .m_171514_(51, 8).m_171488_(-0.625F, -1.125F, 0.0F, 1.25F, 2.25F, 1.375F, new CubeDeformation(0.094F))
                        .m_171514_(18, 17).m_171488_(-1.375F, -0.375F, 1.375F, 2.75F, 0.75F, 1.375F, new CubeDeformation(0.06F))
                        .m_171514_(35, 17).m_171488_(-1.0F, -0.625F, 1.375F, 2.0F, 1.25F, 1.375F, new CubeDeformation(0.08F))
                        .m_171514_(57, 8).m_171488_(-0.625F, -0.875F, 1.375F, 1.25F, 1.75F, 1.375F, new CubeDeformation(0.1F)),
                PartPose.m_171419_(0.0F, 0.0F, 4.0F));

        // tail2 is built on tail, so the values m_6973_ gives tail compound with those it gives
        // tail2.
        PartDefinition tail2 = tail.m_171599_("tail2", CubeListBuilder.m_171558_()
                        .m_171514_(44, 20).m_171488_(-1.25F, -0.25F, 0.0F, 2.5F, 0.5F, 1.5F, new CubeDeformation(0.06F))
                        .m_171514_(42, 17).m_171488_(-0.875F, -0.5F, 0.0F, 1.75F, 1.0F, 1.5F, new CubeDeformation(0.08F))
                        .m_171514_(0, 20).m_171488_(-0.5F, -0.625F, 0.0F, 1.0F, 1.25F, 1.5F, new CubeDeformation(0.1F)),
                PartPose.m_171419_(0.0F, 0.0F, 2.375F));

        // The fifth pose numbers of the three tongues (-0.4189, 0.0524 and 0.4538) reappear as the
        // base constants of the tongue lines in m_6973_. Changing a pose here means changing that
        // constant too.
        tail2.m_171599_("tongue0", CubeListBuilder.m_171558_()
                        .m_171514_(56, 17).m_171488_(-0.5F, -0.25F, 0.0F, 1.0F, 0.5F, 1.75F, new CubeDeformation(0.0F))
                        .m_171514_(14, 23).m_171488_(-0.3125F, -0.125F, 1.625F, 0.625F, 0.25F, 1.375F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.625F, 0.0F, 0.75F, 0.0873F, -0.4189F, 0.0F));

        tail2.m_171599_("tongue1", CubeListBuilder.m_171558_()
                        .m_171514_(49, 17).m_171488_(-0.5F, -0.25F, 0.0F, 1.0F, 0.5F, 2.25F, new CubeDeformation(0.0F))
                        .m_171514_(57, 20).m_171488_(-0.3125F, -0.125F, 2.125F, 0.625F, 0.25F, 1.625F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.125F, 0.0F, 1.0F, -0.0698F, 0.0524F, 0.0F));

        tail2.m_171599_("tongue2", CubeListBuilder.m_171558_()
                        .m_171514_(0, 23).m_171488_(-0.5F, -0.25F, 0.0F, 1.0F, 0.5F, 1.375F, new CubeDeformation(0.0F))
                        .m_171514_(18, 23).m_171488_(-0.3125F, -0.125F, 1.25F, 0.625F, 0.25F, 1.125F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.625F, 0.0F, 0.625F, 0.1222F, 0.4538F, 0.0F));

        // Each drop is a few nested cubes plus a small cube past their end (0.625 to 1.125 on the
        // third number here). All five drops are built directly on blast, not on tail.
        blast.m_171599_("bDrop0", CubeListBuilder.m_171558_()
                        .m_171514_(5, 23).m_171488_(-0.625F, -0.25F, -0.625F, 1.25F, 0.5F, 1.25F, new CubeDeformation(0.0F))
                        .m_171514_(5, 20).m_171488_(-0.5F, -0.5F, -0.625F, 1.0F, 1.0F, 1.25F, new CubeDeformation(0.02F))
                        .m_171514_(22, 20).m_171488_(-0.25F, -0.625F, -0.625F, 0.5F, 1.25F, 1.25F, new CubeDeformation(0.04F))
                        .m_171514_(2, 25).m_171488_(-0.125F, -0.125F, 0.625F, 0.25F, 0.25F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.945F, -0.63F, 7.55F));

        blast.m_171599_("bDrop1", CubeListBuilder.m_171558_()
                        .m_171514_(22, 23).m_171488_(-0.5F, -0.25F, -0.5F, 1.0F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(26, 23).m_171488_(-0.375F, -0.375F, -0.5F, 0.75F, 0.75F, 1.0F, new CubeDeformation(0.02F))
                        .m_171514_(30, 23).m_171488_(-0.25F, -0.5F, -0.5F, 0.5F, 1.0F, 1.0F, new CubeDeformation(0.04F))
                        .m_171514_(4, 25).m_171488_(-0.125F, -0.125F, 0.5F, 0.25F, 0.25F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-1.489F, 0.756F, 10.025F));

        blast.m_171599_("bDrop2", CubeListBuilder.m_171558_()
                        .m_171514_(33, 23).m_171488_(-0.375F, -0.25F, -0.25F, 0.75F, 0.5F, 0.625F, new CubeDeformation(0.0F))
                        .m_171514_(36, 23).m_171488_(-0.25F, -0.375F, -0.375F, 0.5F, 0.75F, 0.875F, new CubeDeformation(0.0F))
                        .m_171514_(6, 25).m_171488_(-0.125F, -0.125F, 0.375F, 0.25F, 0.25F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.677F, 1.264F, 11.565F));

        // bDrop3 repeats bDrop2's cube sizes and differs only in its texture offsets and its pose.
        blast.m_171599_("bDrop3", CubeListBuilder.m_171558_()
                        .m_171514_(39, 23).m_171488_(-0.375F, -0.25F, -0.25F, 0.75F, 0.5F, 0.625F, new CubeDeformation(0.0F))
                        .m_171514_(42, 23).m_171488_(-0.25F, -0.375F, -0.375F, 0.5F, 0.75F, 0.875F, new CubeDeformation(0.0F))
                        .m_171514_(8, 25).m_171488_(-0.125F, -0.125F, 0.375F, 0.25F, 0.25F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-0.671F, -1.337F, 8.815F));

        // The smallest drop, with only two cubes.
        blast.m_171599_("bDrop4", CubeListBuilder.m_171558_()
                        .m_171514_(10, 25).m_171488_(-0.25F, -0.125F, -0.125F, 0.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
                        .m_171514_(0, 25).m_171488_(-0.125F, -0.25F, -0.25F, 0.25F, 0.5F, 0.625F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(1.859F, 1.136F, 10.74F));

        // The offsets passed before each cube above reach at most 61 and 25, both below the two
        // 64s given here.
        return LayerDefinition.m_171565_(meshDefinition, 64, 64);
    }


    /**
     * Each animated value is a constant plus an amount times Mth.m_14031_ of ageInTicks times a
     * rate plus a phase. Because rates and phases differ from part to part, the parts do not move
     * in step. Every written field is fully recomputed on each call, so no earlier call affects
     * the result.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // blo and shrink1 are reused: blo is recomputed before the head with a new rate and phase,
        // so body and head do not share timing.
        float blo;
        float shrink1;

        // general blast animation
        blo = Mth.m_14031_(ageInTicks * 0.9F);
        // One field of blast gets 1 + 0.06 blo while the other two get 1 - 0.03 blo, so they move
        // opposite ways. With blo at 1 that gives 1.06 against 0.97.
        blast.f_233555_ = 1.0F + 0.06F * blo;
        shrink1 = 1.0F - 0.03F * blo;
        blast.f_233553_ = shrink1;
        blast.f_233554_ = shrink1;

        // head animation
        blo = Mth.m_14031_(ageInTicks * 1.7F + 0.6F);
        // The head's two fields move apart by the same 0.05, for example 1.05 and 0.95 when blo is
        // 1. The head's rate of 1.7 is faster than the body's 0.9.
        head.f_233553_ = 1 + 0.05F * blo;
        head.f_233554_ = 1 - 0.05F * blo;

        // collar animation
        collar.f_233555_ = 1 + 0.22F * Mth.m_14031_(ageInTicks * 2.3F + 1.0F);
        // The collar gets the largest amount here, 0.22, on one field. A second field swings by
        // 0.12 at a slow 0.7 rate, and the untouched sprays follow it.
        collar.f_104205_ = 0.12F * Mth.m_14031_(ageInTicks * 0.7F);

        // tail animation
        tail.f_104204_ = 0.13F * Mth.m_14031_(ageInTicks * 0.8F + 0.3F);
        // tail and tail2 share the rates 0.8 and 1.1 but differ in phase. tail2 uses larger
        // amounts (0.20 and 0.10 against 0.13 and 0.06), so the outer segment swings wider on top
        // of what it inherits from tail.
        tail.f_104203_ = 0.06F * Mth.m_14031_(ageInTicks * 1.1F + 1.3F);
        tail2.f_104204_ = 0.20F * Mth.m_14031_(ageInTicks * 0.8F - 0.8F);
        tail2.f_104203_ = 0.10F * Mth.m_14031_(ageInTicks * 1.1F + 0.2F);
        // Each tongue oscillates about its built pose value. tongue2 subtracts its term, so apart
        // from phase it moves opposite to tongue0 by the same 0.14.
        tongue0.f_104204_ = -0.4189F + 0.14F * Mth.m_14031_(ageInTicks * 1.3F + 0.5F);
        tongue1.f_104204_ = 0.0524F + 0.10F * Mth.m_14031_(ageInTicks * 1.3F - 1.2F);
        tongue2.f_104204_ = 0.4538F - 0.14F * Mth.m_14031_(ageInTicks * 1.3F + 2.1F);

        // drops animation: each drop cycles from DROP_FROM to DROP_TO, fading in and out
        float time, timeLocal, falling;

        // Each drop runs its own clock, here a start of 0.10 and a rate of 0.052. The other drops
        // use 0.55 and 0.067, 0.83 and 0.045, 0.33 and 0.073, and 0.68 and 0.058, so their cycles
        // are staggered.
        time = 0.10F + ageInTicks * 0.052F;
        timeLocal = time - Mth.m_14143_(time);
        // falling is the product of a rising ramp and a falling one, each capped at 1. At
        // timeLocal 0.05 it is 0.3 times 1, so 0.3. At 0.5 it is 1. At 0.9 it is 1 times 0.25, so
        // 0.25. It holds at 1 from about 0.167 to 0.6.
        falling = Math.min(1F, (timeLocal * 6)) * Math.min(1F, ((1F - timeLocal) * 2.5F));
        // True only for timeLocal strictly between 0.05 and 0.88, where 6t and 2.5(1 - t) both
        // exceed 0.3. The two ramps are never below 1 at the same time, so each bound comes from
        // one ramp alone.
        bDrop0.f_104207_ = falling > 0.3F;
        // The first two fields grow by half across the cycle: 0.90 becomes 1.35 here, and -0.60
        // becomes -0.90 on the next line. A 0.20 wobble is added on top. Its phase steps per drop
        // by 1.0 on this field and 2.0 on the next.
        bDrop0.f_104200_ = 0.90F * (1F + 0.5F * timeLocal) + 0.20F * Mth.m_14031_(ageInTicks * 1.1F + 0.0F);
        bDrop0.f_104201_ = -0.60F * (1F + 0.5F * timeLocal) + 0.20F * Mth.m_14031_(ageInTicks * 0.9F + 0.0F);
        // Linear in timeLocal: 7 at 0, 9.75 at 0.5 and 12.5 at 1.
        bDrop0.f_104202_ = DROP_FROM + (DROP_TO - DROP_FROM) * timeLocal;
        // All three fields take falling, so they stay equal, and all are 1 wherever falling is 1.
        bDrop0.f_233553_ = falling;
        bDrop0.f_233554_ = falling;
        bDrop0.f_233555_ = falling;

        // bDrop1 repeats bDrop0's steps, and only the constants differ between the five blocks. A
        // change to the shared formulas must therefore be made in all five.
        time = 0.55F + ageInTicks * 0.067F;
        timeLocal = time - Mth.m_14143_(time);
        falling = Math.min(1F, (timeLocal * 6)) * Math.min(1F, ((1F - timeLocal) * 2.5F));
        bDrop1.f_104207_ = falling > 0.3F;
        bDrop1.f_104200_ = -1.30F * (1F + 0.5F * timeLocal) + 0.20F * Mth.m_14031_(ageInTicks * 1.1F + 1.0F);
        bDrop1.f_104201_ = 0.45F * (1F + 0.5F * timeLocal) + 0.20F * Mth.m_14031_(ageInTicks * 0.9F + 2.0F);
        bDrop1.f_104202_ = DROP_FROM + (DROP_TO - DROP_FROM) * timeLocal;
        bDrop1.f_233553_ = falling;
        bDrop1.f_233554_ = falling;
        bDrop1.f_233555_ = falling;

        // bDrop2 has the slowest clock of the five, 0.045 per tick, and the largest second-field
        // base, 1.00.
        time = 0.83F + ageInTicks * 0.045F;
        timeLocal = time - Mth.m_14143_(time);
        falling = Math.min(1F, (timeLocal * 6)) * Math.min(1F, ((1F - timeLocal) * 2.5F));
        bDrop2.f_104207_ = falling > 0.3F;
        bDrop2.f_104200_ = 0.35F * (1F + 0.5F * timeLocal) + 0.20F * Mth.m_14031_(ageInTicks * 1.1F + 2.0F);
        bDrop2.f_104201_ = 1.00F * (1F + 0.5F * timeLocal) + 0.20F * Mth.m_14031_(ageInTicks * 0.9F + 4.0F);
        bDrop2.f_104202_ = DROP_FROM + (DROP_TO - DROP_FROM) * timeLocal;
        bDrop2.f_233553_ = falling;
        bDrop2.f_233554_ = falling;
        bDrop2.f_233555_ = falling;

        // bDrop3 has the fastest clock, 0.073 per tick, and is the only drop with both bases
        // negative.
        time = 0.33F + ageInTicks * 0.073F;
        timeLocal = time - Mth.m_14143_(time);
        falling = Math.min(1F, (timeLocal * 6)) * Math.min(1F, ((1F - timeLocal) * 2.5F));
        bDrop3.f_104207_ = falling > 0.3F;
        bDrop3.f_104200_ = -0.60F * (1F + 0.5F * timeLocal) + 0.20F * Mth.m_14031_(ageInTicks * 1.1F + 3.0F);
        bDrop3.f_104201_ = -1.10F * (1F + 0.5F * timeLocal) + 0.20F * Mth.m_14031_(ageInTicks * 0.9F + 6.0F);
        bDrop3.f_104202_ = DROP_FROM + (DROP_TO - DROP_FROM) * timeLocal;
        bDrop3.f_233553_ = falling;
        bDrop3.f_233554_ = falling;
        bDrop3.f_233555_ = falling;

        // bDrop4 has the largest first-field base, 1.50, which grows to 2.25 by the end of its
        // cycle.
        time = 0.68F + ageInTicks * 0.058F;
        timeLocal = time - Mth.m_14143_(time);
        falling = Math.min(1F, (timeLocal * 6)) * Math.min(1F, ((1F - timeLocal) * 2.5F));
        bDrop4.f_104207_ = falling > 0.3F;
        bDrop4.f_104200_ = 1.50F * (1F + 0.5F * timeLocal) + 0.20F * Mth.m_14031_(ageInTicks * 1.1F + 4.0F);
        bDrop4.f_104201_ = 0.70F * (1F + 0.5F * timeLocal) + 0.20F * Mth.m_14031_(ageInTicks * 0.9F + 8.0F);
        bDrop4.f_104202_ = DROP_FROM + (DROP_TO - DROP_FROM) * timeLocal;
        bDrop4.f_233553_ = falling;
        bDrop4.f_233554_ = falling;
        bDrop4.f_233555_ = falling;

    }

    /**
     * Only blast is drawn here, with every argument passed unchanged. A new part must therefore be
     * built under blast in createBodyLayer to be reached from this call.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        blast.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }

}

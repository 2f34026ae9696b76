/*
 * Builds and poses a humanoid morph whose only drawn geometry is a mochi block on each arm; head,
 * body and legs are declared with empty cube lists. createBodyLayer gives each arm a block pivot
 * with four children: a blob with a rotated inner layer, a soft block and a hard block. Each pose
 * pass in m_6973_ records the entity, resets pivots, runs the superclass pose, then places the
 * blocks for slim or wide arms and picks and scales the shape from press. m_7695_ draws only the
 * two arm parts, then an optional coating for the entity recorded by the last pose pass. The
 * first-person path re-runs placement and shape selection before copying a given pose and drawing
 * one arm.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.FirstPersonLimbs;
import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.garrezo.inomissing.client.HeldItemRules;
import com.garrezo.inomissing.morphs.mochimochi.MochiKakuMorphInfo;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import javax.annotation.Nullable;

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
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * Morph model for {@code mochi_kaku}: a mochi block at the end of each arm.
 *
 * <p>Which shape of the block is drawn depends on {@link #press}:
 * <ul>
 * <li>below {@link #SOFT_AT} — the blob, scaled by how far below</li>
 * <li>from {@link #SOFT_AT} up to {@link #HARD_AT} — the soft block</li>
 * <li>from {@link #HARD_AT} on — the hard block</li>
 * </ul>
 *
 * <p>The blocks are also grafted onto the first-person hands through {@link HandGraft}.
 */
public class MochiKakuModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft
{
    /**
     * Layer key with namespace inomissing, path mochi_kaku and layer name main; whatever registers
     * createBodyLayer and builds this model must use the same key.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "mochi_kaku"), "main");

    /** Press at and above which the soft block replaces the blob. */
    private static final float SOFT_AT = 0.5F;
    /** Press at and above which the hard block replaces the soft one. */
    private static final float HARD_AT = 0.85F;

    /** Extra horizontal blob scale at press 0. */
    private static final float BLOB_PUFF = 0.18F;
    /** Vertical blob shrink as press reaches {@link #SOFT_AT}. */
    private static final float BLOB_SQUASH = 0.22F;
    /** Extra horizontal scale of the soft block at {@link #SOFT_AT}. */
    private static final float BLOCK_PUFF = 0.1F;
    /** Block pivot height below the shoulder. */
    private static final float BLOCK_Y = 7.0F;
    /** Outward block offset for wide arms. */
    private static final float BLOCK_X = 1.0F;
    /** Inward shift of the block for slim arms. */
    private static final float SLIM_SHIFT = BLOCK_X - 0.5F;

    /** How pressed the mochi is, clamped to [0, 1] when used; 1 shows the hard block. */
    public float press = 1.0F;

    /**
     * Written on every pose pass and read by m_7695_. It is null until the first pose, and then no
     * coating is drawn. Drawing right after posing a different entity coats according to that
     * other entity.
     */
    @Nullable
    private LivingEntity renderedEntity;

    /**
     * Each side has a block pivot, the blob, the blob's inner layer, and the soft and hard blocks.
     * The constructor finds them by the child names createBodyLayer gives them, so a name changed
     * in one place must be changed in both.
     */
    private final ModelPart rKaku, rBlob, rBlobR, rSoft, rHard;
    private final ModelPart lKaku, lBlob, lBlobR, lSoft, lHard;

    public MochiKakuModel(ModelPart root)
    {
        // Must run before the lookups below, because they start from the two inherited parts that
        // the superclass fills from root.
        super(root);
        this.rKaku = f_102811_.m_171324_("rKaku");
        this.rBlob = this.rKaku.m_171324_("rBlob");
        this.rBlobR = this.rBlob.m_171324_("rBlobR");
        this.rSoft = this.rKaku.m_171324_("rSoft");
        this.rHard = this.rKaku.m_171324_("rHard");
        this.lKaku = f_102812_.m_171324_("lKaku");
        this.lBlob = this.lKaku.m_171324_("lBlob");
        this.lBlobR = this.lBlob.m_171324_("lBlobR");
        this.lSoft = this.lKaku.m_171324_("lSoft");
        this.lHard = this.lKaku.m_171324_("lHard");
    }

    /**
     * Only the two arms get child geometry. Every box in the four block children uses
     * CubeDeformation 0, and UV offsets refer to the 128 by 64 texture declared on return.
     */
    public static LayerDefinition createBodyLayer()
    {
        MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition part = mesh.m_171576_();

        part.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        part.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition rArm = part.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        // Starting pivot (-1, 7, 0) relative to the right arm, which sits at (-5, 2, 0).
        // placeBlocks overwrites X and Y on every pose, so this value only matters before the
        // first one.
        PartDefinition rKaku = rArm.m_171599_("rKaku", CubeListBuilder.m_171558_(), PartPose.m_171419_(-BLOCK_X, BLOCK_Y, 0.0F));
        PartDefinition rBlob = rKaku.m_171599_("rBlob", CubeListBuilder.m_171558_()
                .m_171514_(88, 27).m_171488_(-2.6F, -4.6F, -1.6F, 5.2F, 1.6F, 3.2F, new CubeDeformation(0.0F))
                .m_171514_(37, 27).m_171488_(-1.6F, -4.1F, -2.6F, 3.2F, 0.6F, 5.2F, new CubeDeformation(0.0F))
                .m_171514_(62, 14).m_171488_(-3.6F, -3.4F, -2.1F, 7.2F, 6.6F, 4.2F, new CubeDeformation(0.0F))
                .m_171514_(44, 0).m_171488_(-2.1F, -2.9F, -3.6F, 4.2F, 5.6F, 7.2F, new CubeDeformation(0.0F))
                .m_171514_(0, 27).m_171488_(-2.8F, 2.8F, -1.8F, 5.6F, 1.6F, 3.6F, new CubeDeformation(0.0F))
                .m_171514_(107, 14).m_171488_(-1.8F, 3.3F, -2.8F, 3.6F, 0.6F, 5.6F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The inner blob layer is turned 0.3927 rad about Y and its boxes are slightly smaller
        // than the outer blob's. As a child of the blob it shares the blob's visibility and scale,
        // so squash never touches it directly.
        rBlob.m_171599_("rBlobR", CubeListBuilder.m_171558_()
                .m_171514_(105, 27).m_171488_(-2.45F, -4.4F, -1.45F, 4.9F, 1.2F, 2.9F, new CubeDeformation(0.0F))
                .m_171514_(54, 27).m_171488_(-1.45F, -3.9F, -2.45F, 2.9F, 0.2F, 4.9F, new CubeDeformation(0.0F))
                .m_171514_(85, 14).m_171488_(-3.45F, -3.2F, -1.95F, 6.9F, 6.2F, 3.9F, new CubeDeformation(0.0F))
                .m_171514_(67, 0).m_171488_(-1.95F, -2.7F, -3.45F, 3.9F, 5.2F, 6.9F, new CubeDeformation(0.0F))
                .m_171514_(70, 27).m_171488_(-2.65F, 3.0F, -1.65F, 5.3F, 1.2F, 3.3F, new CubeDeformation(0.0F))
                .m_171514_(19, 27).m_171488_(-1.65F, 3.5F, -2.65F, 3.3F, 0.2F, 5.3F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.3927F, 0.0F));
        // Soft and hard blocks have identical boxes and differ only in texture offsets. Switching
        // between them therefore changes the look, while size differs only through the soft
        // block's load scale.
        rKaku.m_171599_("rSoft", CubeListBuilder.m_171558_()
                .m_171514_(89, 0).m_171488_(-3.0F, -3.75F, -2.5F, 6.0F, 7.5F, 5.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-2.5F, -3.7F, -3.0F, 5.0F, 7.4F, 6.0F, new CubeDeformation(0.0F))
                .m_171514_(22, 14).m_171488_(-2.45F, -4.0F, -2.45F, 4.9F, 8.0F, 4.9F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        rKaku.m_171599_("rHard", CubeListBuilder.m_171558_()
                .m_171514_(0, 14).m_171488_(-3.0F, -3.75F, -2.5F, 6.0F, 7.5F, 5.0F, new CubeDeformation(0.0F))
                .m_171514_(22, 0).m_171488_(-2.5F, -3.7F, -3.0F, 5.0F, 7.4F, 6.0F, new CubeDeformation(0.0F))
                .m_171514_(42, 14).m_171488_(-2.45F, -4.0F, -2.45F, 4.9F, 8.0F, 4.9F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Mirror of the right side: positive X pivots, same boxes and texture offsets.
        PartDefinition lArm = part.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        PartDefinition lKaku = lArm.m_171599_("lKaku", CubeListBuilder.m_171558_(), PartPose.m_171419_(BLOCK_X, BLOCK_Y, 0.0F));
        PartDefinition lBlob = lKaku.m_171599_("lBlob", CubeListBuilder.m_171558_()
                .m_171514_(88, 27).m_171488_(-2.6F, -4.6F, -1.6F, 5.2F, 1.6F, 3.2F, new CubeDeformation(0.0F))
                .m_171514_(37, 27).m_171488_(-1.6F, -4.1F, -2.6F, 3.2F, 0.6F, 5.2F, new CubeDeformation(0.0F))
                .m_171514_(62, 14).m_171488_(-3.6F, -3.4F, -2.1F, 7.2F, 6.6F, 4.2F, new CubeDeformation(0.0F))
                .m_171514_(44, 0).m_171488_(-2.1F, -2.9F, -3.6F, 4.2F, 5.6F, 7.2F, new CubeDeformation(0.0F))
                .m_171514_(0, 27).m_171488_(-2.8F, 2.8F, -1.8F, 5.6F, 1.6F, 3.6F, new CubeDeformation(0.0F))
                .m_171514_(107, 14).m_171488_(-1.8F, 3.3F, -2.8F, 3.6F, 0.6F, 5.6F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        lBlob.m_171599_("lBlobR", CubeListBuilder.m_171558_()
                .m_171514_(105, 27).m_171488_(-2.45F, -4.4F, -1.45F, 4.9F, 1.2F, 2.9F, new CubeDeformation(0.0F))
                .m_171514_(54, 27).m_171488_(-1.45F, -3.9F, -2.45F, 2.9F, 0.2F, 4.9F, new CubeDeformation(0.0F))
                .m_171514_(85, 14).m_171488_(-3.45F, -3.2F, -1.95F, 6.9F, 6.2F, 3.9F, new CubeDeformation(0.0F))
                .m_171514_(67, 0).m_171488_(-1.95F, -2.7F, -3.45F, 3.9F, 5.2F, 6.9F, new CubeDeformation(0.0F))
                .m_171514_(70, 27).m_171488_(-2.65F, 3.0F, -1.65F, 5.3F, 1.2F, 3.3F, new CubeDeformation(0.0F))
                .m_171514_(19, 27).m_171488_(-1.65F, 3.5F, -2.65F, 3.3F, 0.2F, 5.3F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.3927F, 0.0F));
        lKaku.m_171599_("lSoft", CubeListBuilder.m_171558_()
                .m_171514_(89, 0).m_171488_(-3.0F, -3.75F, -2.5F, 6.0F, 7.5F, 5.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-2.5F, -3.7F, -3.0F, 5.0F, 7.4F, 6.0F, new CubeDeformation(0.0F))
                .m_171514_(22, 14).m_171488_(-2.45F, -4.0F, -2.45F, 4.9F, 8.0F, 4.9F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        lKaku.m_171599_("lHard", CubeListBuilder.m_171558_()
                .m_171514_(0, 14).m_171488_(-3.0F, -3.75F, -2.5F, 6.0F, 7.5F, 5.0F, new CubeDeformation(0.0F))
                .m_171514_(22, 0).m_171488_(-2.5F, -3.7F, -3.0F, 5.0F, 7.4F, 6.0F, new CubeDeformation(0.0F))
                .m_171514_(42, 14).m_171488_(-2.45F, -4.0F, -2.45F, 4.9F, 8.0F, 4.9F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Legs carry no cubes, but their parts still exist because the base humanoid layer expects
        // them.
        part.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        part.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));

        // Texture size 128 by 64; the UV offsets above are laid out for it.
        return LayerDefinition.m_171565_(mesh, 128, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
    {
        // Stored here because m_7695_ receives no entity.
        this.renderedEntity = entity;
        // Pivots are reset before the superclass pose, and placeBlocks and squash run after it, so
        // the block values they write are the last ones written in this pass.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        placeBlocks(isSlimArms(entity));
        // Press is clamped first, so press 1.4 is treated as 1 and shows the hard block, and -0.3
        // is treated as 0 and shows the fullest blob.
        squash(Mth.m_14036_(this.press, 0.0F, 1.0F));
    }

    /** Places the blocks at the arm ends, closer in for slim arms. */
    private void placeBlocks(boolean slim)
    {
        // Slim arms give x = 1 - 0.5 = 0.5 and wide arms give x = 1. The right block goes to -x
        // and the left block to +x, both at height 7.
        float x = slim ? BLOCK_X - SLIM_SHIFT : BLOCK_X;
        this.rKaku.f_104200_ = -x;
        this.lKaku.f_104200_ = x;
        this.rKaku.f_104201_ = BLOCK_Y;
        this.lKaku.f_104201_ = BLOCK_Y;
    }

    /**
     * Shows the blob, soft or hard shape for the given press and scales the
     * blob and soft shapes to match.
     */
    private void squash(float press)
    {
        // squash runs 0 to 1 over press 0 to 0.5, and soft runs 0 to 1 over press 0.5 to 1. At
        // press 0.25: squash 0.5, pad 1 + 0.18 * 0.5 = 1.09, stretch 1 - 0.22 * 0.5 = 0.89. At
        // press 0.7: soft 0.4, load 1 + 0.1 * 0.6 = 1.06. At press 0: pad 1.18, stretch 1.
        float squash = Mth.m_14036_(press / SOFT_AT, 0.0F, 1.0F);
        float soft = Mth.m_14036_((press - SOFT_AT) / (1.0F - SOFT_AT), 0.0F, 1.0F);
        float pad = 1.0F + BLOB_PUFF * (1.0F - squash);
        float stretch = 1.0F - BLOB_SQUASH * squash;
        float load = 1.0F + BLOCK_PUFF * (1.0F - soft);

        // The three flags per side follow the ranges in the class comment. For any clamped press
        // exactly one is true, for example 0.5 selects soft and 0.85 selects hard.
        this.rBlob.f_104207_ = press < SOFT_AT;
        this.lBlob.f_104207_ = press < SOFT_AT;
        this.rSoft.f_104207_ = press >= SOFT_AT && press < HARD_AT;
        this.lSoft.f_104207_ = press >= SOFT_AT && press < HARD_AT;
        this.rHard.f_104207_ = press >= HARD_AT;
        this.lHard.f_104207_ = press >= HARD_AT;

        // pad goes on the two horizontal axes and stretch on the vertical one. Only the blob and
        // the soft block are rescaled; the hard block's scale is never written here.
        this.rBlob.f_233553_ = pad;
        this.rBlob.f_233555_ = pad;
        this.rBlob.f_233554_ = stretch;
        this.lBlob.f_233553_ = pad;
        this.lBlob.f_233555_ = pad;
        this.lBlob.f_233554_ = stretch;
        this.rSoft.f_233553_ = load;
        this.rSoft.f_233555_ = load;
        this.lSoft.f_233553_ = load;
        this.lSoft.f_233555_ = load;
    }

    private static boolean isSlimArms(LivingEntity entity)
    {
        // Only client players whose m_108564_ returns "slim" count as slim; every other entity,
        // including non-players, gets the wide placement.
        return entity instanceof AbstractClientPlayer player && "slim".equals(player.m_108564_());
    }

    @Override
    public void m_7695_(PoseStack stack, VertexConsumer vertices, int packedLight, int packedOverlay, float red, float green, float blue, float alpha)
    {
        // Only the two arm parts are drawn, and the block children are drawn with them; head, body
        // and legs are skipped.
        this.f_102811_.m_104306_(stack, vertices, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102812_.m_104306_(stack, vertices, packedLight, packedOverlay, red, green, blue, alpha);
        LivingEntity entity = this.renderedEntity;
        // No coating before any pose pass, or when ArmCoating.isBlackLeg holds for the recorded
        // entity.
        if(entity == null || ArmCoating.isBlackLeg(entity))
            return;
        // The coating goes on the arm on the side m_5737_ reports, and it uses the game's buffer
        // source instead of the vertex consumer passed in.
        ArmCoating.onNailedLimb(entity).ifPresent(overlay -> ArmCoating.coat(
                entity.m_5737_() == HumanoidArm.RIGHT ? this.f_102811_ : this.f_102812_,
                overlay, stack, Minecraft.m_91087_().m_91269_().m_110104_(), packedLight));
    }

    // region HandGraft

    public boolean graftOnHands(LivingEntity entity)
    {
        // Grafting is on for every entity.
        return true;
    }

    public boolean renderFirstPersonArm(PoseStack stack, VertexConsumer vertices, int packedLight, int packedOverlay,
                                        float red, float green, float blue, float alpha, HumanoidArm arm, boolean sleeveToo)
    {
        // With sleeveToo false nothing is drawn and false is returned. Otherwise the result comes
        // from FirstPersonLimbs.graftedLeg.
        if(!sleeveToo) return false;
        // Drawn from the leg part on the same side.
        return FirstPersonLimbs.graftedLeg(stack, vertices, packedLight, packedOverlay,
                red, green, blue, alpha, arm, arm == HumanoidArm.RIGHT ? this.f_102813_ : this.f_102814_);
    }

    /** Draws the arm posed like the given part, plus the coating overlay if there is one. */
    public void renderGraftOn(LivingEntity entity, ModelPart pose, HumanoidArm side,
                              PoseStack stack, MultiBufferSource buffers, int light, @Nullable AbilityOverlay overlay)
    {
        // placeBlocks and squash run again so this entity's arm width and the current press apply,
        // even if the last pose pass was for another entity.
        ModelPart arm = side == HumanoidArm.RIGHT ? this.f_102811_ : this.f_102812_;
        placeBlocks(isSlimArms(entity));
        squash(Mth.m_14036_(this.press, 0.0F, 1.0F));
        // The pose is copied after the blocks are placed and the shape picked, so the arm follows
        // the given part while its block children keep the values just set.
        arm.m_104315_(pose);
        // Drawn with full white color and the default overlay, using the texture from
        // MochiKakuMorphInfo instead of any caller tint.
        arm.m_104306_(stack, buffers.m_6299_(RenderType.m_110458_(MochiKakuMorphInfo.TEXTURE)), light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        if(overlay != null)
            ArmCoating.coat(arm, overlay, stack, buffers, light);
    }

    // endregion

    /** Leaves out the held item where {@link HeldItemRules} says so. */
    @Override
    public boolean renderItemInHand(T entity, HumanoidArm arm, PoseStack stack)
    {
        // The superclass check runs only when HeldItemRules.notInWeaponArm allows the item, so
        // either one can hide it.
        return HeldItemRules.notInWeaponArm(entity, arm) && super.renderItemInHand(entity, arm, stack);
    }
}

/*
 * Draws a morph in which the humanoid parts are left empty and a spinning stack of discs hangs
 * from the body, with the wearer's own skin legs set on top of the stack. createBodyLayer builds a
 * body→disk→spin chain holding six disc groups, and m_6973_ stores the entity and sets the lean,
 * wobble and spin angles on disk and spin. m_7695_ draws the discs with the caller's consumer,
 * then draws the legs and a fading white overlay through the game's shared buffer source. m_6973_
 * has to run before m_7695_, since the legs need the captured entity and follow the pose it set.
 */
package com.garrezo.inomissing.models.morphs;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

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
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.PlayerModelPart;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * Disc morph: a stack of spinning discs on the body, with the player's own skin legs
 * drawn riding on top of it.
 */
public class BukiDiskModel<T extends LivingEntity> extends HumanoidMorphModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION;
    static {
        // Registered under namespace "inomissing" with layer name "main"; the mesh for this
        // location comes from createBodyLayer.
        LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "buki_disk"), "main");
    }

    /**
     * Child "disk" of the body part; it carries the lean and wobble, so everything beneath it
     * tilts together.
     */
    private final ModelPart disk;
    /**
     * Child "spin" of disk; only its yaw changes, so the six disc groups turn while the tilt set
     * on disk stays put.
     */
    private final ModelPart spin;

    public BukiDiskModel(ModelPart root) {
        super(root);
        this.disk = f_102810_.m_171324_("disk");
        this.spin = this.disk.m_171324_("spin");
    }

    /**
     * Read only by whiteness, so values at or above 1 hide the overlay entirely.
     */
    public float morph = 1.0F;      // morph progress; below 1 the model gets a white overlay
    public static final int CAST_TICKS = 5;

    /**
     * Drawn with a translucent entity render type in renderWhite, tinted white, so only its alpha
     * varies with morph.
     */
    public static final ResourceLocation WHITE = new ResourceLocation("inomissing", "textures/models/morphs/buki_white.png");
    /**
     * Baked once when the class loads from the 64x64 player mesh with false for the slim flag, and
     * shared by every instance; drawSkinPart moves its parts each draw.
     */
    private static final ModelPart WIDE =
            LayerDefinition.m_171565_(PlayerModel.m_170825_(CubeDeformation.f_171458_, false), 64, 64)
                    .m_171564_();
    /**
     * Same as WIDE but built with the slim flag set, picked when isSlim is true.
     */
    private static final ModelPart SLIM =
            LayerDefinition.m_171565_(PlayerModel.m_170825_(CubeDeformation.f_171458_, true), 64, 64)
                    .m_171564_();
    /**
     * Holds the last entity passed to m_6973_; while it is null or not a client player, no legs
     * are drawn.
     */
    @javax.annotation.Nullable
    private net.minecraft.world.entity.LivingEntity renderedEntity;    // captured in setupAnim for the skin legs
    // white overlay alpha: full at morph <= 0.7, smoothstep down to zero at morph 1, none once fully morphed
    private float whiteness() {
        // Maps morph 0.7..1.0 onto n in 0..1; for example morph 0.85 gives n = 0.5.
        float n = net.minecraft.util.Mth.m_14036_((this.morph - 0.70F) / 0.30F, 0.0F, 1.0F);
        // Smoothstep of n, inverted: n = 0.5 gives 0.5*0.5*(3 - 1) = 0.5, so whiteness 0.5; n = 0
        // gives 1.
        return this.morph >= 1.0F ? 0.0F : 1.0F - n * n * (3.0F - 2.0F * n);
    }
    private void renderWhite(net.minecraft.client.model.geom.ModelPart r, com.mojang.blaze3d.vertex.PoseStack ms,
            net.minecraft.client.renderer.MultiBufferSource buffer, int light) {
        // At whiteness 0.5 the overlay alpha is 0.92 * 0.5 = 0.46; the peak is 0.92, never fully
        // opaque.
        float wh = this.whiteness();
        // Below 0.01 the pass is skipped, so no draw happens for near-invisible overlay.
        if (wh > 0.01F) {
            // Draws the same part tree a second time with the white texture over the coloured
            // pass.
            r.m_104306_(ms, buffer.m_6299_(net.minecraft.client.renderer.RenderType.m_110473_(WHITE)),
                    light, net.minecraft.client.renderer.texture.OverlayTexture.f_118083_,
                    1.0F, 1.0F, 1.0F, 0.92F * wh);
        }
    }

    /** Renders one skin part at the given pivot with its rotation cleared. */
    private static void drawSkinPart(net.minecraft.client.model.geom.ModelPart part,
                                     com.mojang.blaze3d.vertex.PoseStack ms,
                                     com.mojang.blaze3d.vertex.VertexConsumer vc,
                                     int light, float px, float py, float pz) {
        // The skin parts are shared statics, so position and rotation are set fresh on every call
        // to overwrite whatever the previous draw left.
        part.m_104227_(px, py, pz);
        part.m_171327_(0.0F, 0.0F, 0.0F);
        part.m_104301_(ms, vc, light, net.minecraft.client.renderer.texture.OverlayTexture.f_118083_);
    }

    /**
     * Multiplied by ageInTicks with no wrap, so at age 10 the spin angle is 16 rad.
     */
    private static final float SPIN = 1.6F;                    // rad/tick
    /** Forward lean while moving (rad). */
    private static final float LEAN = 0.28F;
    /**
     * Equals the top face (y = -3.6) of the smallest disc group's boxes; divided by 16 it matches
     * the -0.225 lift in drawLegs.
     */
    private static final float HUB_TOP = -3.6F;
    /**
     * Applied uniformly after the flip, so the legs draw at 80% size around the hub top.
     */
    private static final float LEGS_K = 0.8F;          // scale of the skin legs
    /** Idle wobble amplitude (rad). */
    private static final float WOBBLE = 0.035F;

    /**
     * Captures the entity for rendering, resets pivots, lets the superclass pose the parts, then
     * overrides the body and disc angles.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        this.renderedEntity = entity;
        // Resetting before the superclass call stops offsets from earlier frames from piling up.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // Runs after the superclass call so the six position and rotation values it gave the body
        // are zeroed and do not carry into the disc.
        this.clearBody();
        // One shared phase drives both wobble terms.
        float st = ageInTicks * 0.9F;
        // limbSwingAmount is capped at 1, so the lean tops out at 0.28 rad, plus up to 0.035 rad
        // of wobble.
        this.disk.f_104203_ = LEAN * Math.min(1.0F, limbSwingAmount) + Mth.m_14089_(st) * WOBBLE; // lean under movement plus idle wobble
        this.disk.f_104204_ = 0.0F;
        this.disk.f_104205_ = Mth.m_14031_(st) * WOBBLE;
        // Spin is absolute from the entity's age rather than accumulated, so it is the same for
        // any frame with the same age.
        this.spin.f_104204_ = ageInTicks * SPIN;
    }

    @Override
    public void m_7695_(PoseStack ms, VertexConsumer vc, int light, int overlay, float r, float g, float b, float a) {
        // The disc pass uses the caller's consumer and colour; the later passes ignore vc and the
        // colour arguments.
        this.disk.m_104306_(ms, vc, light, overlay, r, g, b, a);
        // skin legs and white overlay use the shared buffer source
        net.minecraft.client.renderer.MultiBufferSource.BufferSource buf =
                net.minecraft.client.Minecraft.m_91087_().m_91269_().m_110104_();
        // A null or non-player entity fails the instanceof test, so mobs get only the discs and
        // overlay.
        if (this.renderedEntity instanceof net.minecraft.client.player.AbstractClientPlayer player) {
            this.drawLegs(player, ms, buf, light);
        }
        // Comes after the legs, so the overlay covers only the disc parts and not the skin legs.
        this.renderWhite(this.disk, ms, buf, light);
    }

    /** Draws the player's skin legs (and pants layers) upside down on top of the spinning disc. */
    private void drawLegs(AbstractClientPlayer player, PoseStack ms, MultiBufferSource buffer, int light) {
        // The skin texture layout differs between slim and wide models, so the mesh must match the
        // player's model type.
        ModelPart skin = isSlim(player) ? SLIM : WIDE;
        // Uses the player's own skin texture with a translucent entity render type.
        VertexConsumer vc = buffer.m_6299_(RenderType.m_110473_(player.m_108560_()));
        // Pushed so the transforms below are popped before renderWhite draws the disk again.
        ms.m_85836_();
        // Applying body, disk and spin in parent order makes the legs lean, wobble and turn with
        // the discs.
        f_102810_.m_104299_(ms);
        this.disk.m_104299_(ms);
        this.spin.m_104299_(ms);
        // 0.225 blocks is 3.6 model units at 16 units per block, lifting the legs to the hub's top
        // face.
        ms.m_252880_(0.0F, -0.225F, 0.0F);
        // A 180-degree turn about the X axis flips the legs so they point up from the hub.
        ms.m_252781_(Axis.f_252529_.m_252977_(180.0F));
        ms.m_85841_(LEGS_K, LEGS_K, LEGS_K);
        // ±1.9 matches the x pivots used for the legs in createBodyLayer, keeping the usual leg
        // spacing.
        drawSkinPart(skin.m_171324_("right_leg"), ms, vc, light, -1.9F, 0.0F, 0.0F);
        drawSkinPart(skin.m_171324_("left_leg"), ms, vc, light, 1.9F, 0.0F, 0.0F);
        // Pants layers follow the player's skin customisation settings; each uses the same pivot
        // as its leg.
        if (player.m_36170_(PlayerModelPart.RIGHT_PANTS_LEG)) {
            drawSkinPart(skin.m_171324_("right_pants"), ms, vc, light, -1.9F, 0.0F, 0.0F);
        }
        if (player.m_36170_(PlayerModelPart.LEFT_PANTS_LEG)) {
            drawSkinPart(skin.m_171324_("left_pants"), ms, vc, light, 1.9F, 0.0F, 0.0F);
        }
        // Pops the matrix pushed above, restoring the stack for the caller.
        ms.m_85849_();
    }

    /** True when the player uses the slim skin model. */
    private static boolean isSlim(AbstractClientPlayer player) {
        // Any other model name, or null, falls back to the wide mesh.
        return "slim".equals(player.m_108564_());
    }

    /**
     * Builds a 128x128 layer whose head, body and limbs are empty, leaving only the disc groups
     * visible.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition root = mesh.m_171576_();
        // Replacing the default head with an empty part keeps the base humanoid head from drawing.
        root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));   // empty
        // Disc pivot sits 19 units below the body origin; all disc boxes are placed around it.
        PartDefinition disk = root.m_171599_("body", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F))
            .m_171599_("disk", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 19.0F, 0.0F));                 // disc pivot at the waist
        PartDefinition spin = disk.m_171599_("spin", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Each group holds four copies of one box turned about y by 0, 45, 90 and 135 degrees
        // (0.7854 rad steps).
        PartDefinition disk0off = spin.m_171599_("disk0", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Every box in every group keeps depth/width near 0.414 (7.456 / 18 here), so the rotated
        // copies form a round-looking shape.
        disk0off.m_171599_("disk00", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-9.0F, -0.6F, -3.728F, 18.0F, 1.2F, 7.456F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        disk0off.m_171599_("disk01", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-9.0F, -0.6F, -3.728F, 18.0F, 1.2F, 7.456F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));
        disk0off.m_171599_("disk02", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-9.0F, -0.6F, -3.728F, 18.0F, 1.2F, 7.456F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.5708F, 0.0F));
        disk0off.m_171599_("disk03", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-9.0F, -0.6F, -3.728F, 18.0F, 1.2F, 7.456F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 2.3562F, 0.0F));
        PartDefinition disk1off = spin.m_171599_("disk1", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Odd-numbered groups use slightly smaller boxes at 22.5, 67.5, 112.5 and 157.5 degrees,
        // filling the gaps between the even group's copies.
        disk1off.m_171599_("disk10", CubeListBuilder.m_171558_().m_171514_(51, 0).m_171488_(-8.95F, -0.55F, -3.707F, 17.9F, 1.1F, 7.414F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.3927F, 0.0F));
        disk1off.m_171599_("disk11", CubeListBuilder.m_171558_().m_171514_(51, 0).m_171488_(-8.95F, -0.55F, -3.707F, 17.9F, 1.1F, 7.414F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.1781F, 0.0F));
        disk1off.m_171599_("disk12", CubeListBuilder.m_171558_().m_171514_(51, 0).m_171488_(-8.95F, -0.55F, -3.707F, 17.9F, 1.1F, 7.414F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.9635F, 0.0F));
        disk1off.m_171599_("disk13", CubeListBuilder.m_171558_().m_171514_(51, 0).m_171488_(-8.95F, -0.55F, -3.707F, 17.9F, 1.1F, 7.414F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 2.7489F, 0.0F));
        PartDefinition disk2off = spin.m_171599_("disk2", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The second layer is 14 wide and 2.4 tall, centred on the pivot like the first.
        disk2off.m_171599_("disk20", CubeListBuilder.m_171558_().m_171514_(0, 9).m_171488_(-7.0F, -1.2F, -2.9F, 14.0F, 2.4F, 5.799F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        disk2off.m_171599_("disk21", CubeListBuilder.m_171558_().m_171514_(0, 9).m_171488_(-7.0F, -1.2F, -2.9F, 14.0F, 2.4F, 5.799F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));
        disk2off.m_171599_("disk22", CubeListBuilder.m_171558_().m_171514_(0, 9).m_171488_(-7.0F, -1.2F, -2.9F, 14.0F, 2.4F, 5.799F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.5708F, 0.0F));
        disk2off.m_171599_("disk23", CubeListBuilder.m_171558_().m_171514_(0, 9).m_171488_(-7.0F, -1.2F, -2.9F, 14.0F, 2.4F, 5.799F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 2.3562F, 0.0F));
        PartDefinition disk3off = spin.m_171599_("disk3", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        disk3off.m_171599_("disk30", CubeListBuilder.m_171558_().m_171514_(40, 9).m_171488_(-6.95F, -1.15F, -2.879F, 13.9F, 2.3F, 5.758F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.3927F, 0.0F));
        disk3off.m_171599_("disk31", CubeListBuilder.m_171558_().m_171514_(40, 9).m_171488_(-6.95F, -1.15F, -2.879F, 13.9F, 2.3F, 5.758F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.1781F, 0.0F));
        disk3off.m_171599_("disk32", CubeListBuilder.m_171558_().m_171514_(40, 9).m_171488_(-6.95F, -1.15F, -2.879F, 13.9F, 2.3F, 5.758F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.9635F, 0.0F));
        disk3off.m_171599_("disk33", CubeListBuilder.m_171558_().m_171514_(40, 9).m_171488_(-6.95F, -1.15F, -2.879F, 13.9F, 2.3F, 5.758F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 2.7489F, 0.0F));
        PartDefinition disk4off = spin.m_171599_("disk4", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Spans y -2.6 to 1.9, rising above the wider layers toward the top of the stack.
        disk4off.m_171599_("disk40", CubeListBuilder.m_171558_().m_171514_(80, 9).m_171488_(-3.6F, -2.6F, -1.491F, 7.2F, 4.5F, 2.982F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        disk4off.m_171599_("disk41", CubeListBuilder.m_171558_().m_171514_(80, 9).m_171488_(-3.6F, -2.6F, -1.491F, 7.2F, 4.5F, 2.982F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));
        disk4off.m_171599_("disk42", CubeListBuilder.m_171558_().m_171514_(80, 9).m_171488_(-3.6F, -2.6F, -1.491F, 7.2F, 4.5F, 2.982F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.5708F, 0.0F));
        disk4off.m_171599_("disk43", CubeListBuilder.m_171558_().m_171514_(80, 9).m_171488_(-3.6F, -2.6F, -1.491F, 7.2F, 4.5F, 2.982F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 2.3562F, 0.0F));
        PartDefinition disk5off = spin.m_171599_("disk5", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Smallest layer, y -3.6 to -2.4, the topmost box in the stack.
        disk5off.m_171599_("disk50", CubeListBuilder.m_171558_().m_171514_(101, 9).m_171488_(-2.2F, -3.6F, -0.911F, 4.4F, 1.2F, 1.823F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.3927F, 0.0F));
        disk5off.m_171599_("disk51", CubeListBuilder.m_171558_().m_171514_(101, 9).m_171488_(-2.2F, -3.6F, -0.911F, 4.4F, 1.2F, 1.823F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.1781F, 0.0F));
        disk5off.m_171599_("disk52", CubeListBuilder.m_171558_().m_171514_(101, 9).m_171488_(-2.2F, -3.6F, -0.911F, 4.4F, 1.2F, 1.823F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.9635F, 0.0F));
        disk5off.m_171599_("disk53", CubeListBuilder.m_171558_().m_171514_(101, 9).m_171488_(-2.2F, -3.6F, -0.911F, 4.4F, 1.2F, 1.823F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 2.7489F, 0.0F));
        // empty limbs at the vanilla pivots
        root.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        root.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        root.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
        // Texture size 128x128 fits the texture offsets used above, up to u = 101.
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    /**
     * Zeroes the body's offsets and rotations so the disc hangs from an unmoved body.
     */
    private void clearBody() {
        f_102810_.f_104200_ = 0.0F; f_102810_.f_104201_ = 0.0F; f_102810_.f_104202_ = 0.0F;
        f_102810_.f_104203_ = 0.0F; f_102810_.f_104204_ = 0.0F; f_102810_.f_104205_ = 0.0F;
    }

    /**
     * Draws nothing for a first-person arm and only returns true.
     */
    @Override
    public boolean renderFirstPersonArm(PoseStack ms, VertexConsumer vertexes, int light, int overlay,
                                        float r, float g, float b, float a, HumanoidArm arm,
                                        boolean isShapeShift) {
        return true;
    }
}

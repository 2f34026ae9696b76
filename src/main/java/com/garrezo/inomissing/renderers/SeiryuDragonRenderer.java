/*
 * Draws the morphed entity as a serpent of 27 separately placed pieces, not one model: the head
 * goes at the nape point, then each body-chain position gets a body, leg or tail piece. Each
 * frame, render copies the look values into both the skin and the fire model sets. When a chain
 * exists, it either adds a travelling sideways wave to the chain positions or replaces them with a
 * coil or tail-lash guide. The piece models are shared instances reused along the body, so
 * per-piece fields such as phase are set just before each piece is animated and drawn. The skin
 * and scale fields are reset at the start of every render and are read by place and piece.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.akumalib.api.races.AkumaHorns;
import com.garrezo.akumalib.client.SmileColours;
import com.garrezo.akumalib.client.race.HornsModel;
import com.garrezo.akumalib.renderers.layers.AwakenZoanSmokeLayer;
import com.garrezo.inomissing.abilities.uouoseiryu.SeiryuBody;
import com.garrezo.inomissing.client.SeiryuPose;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.models.entities.SeiryuBodyModel;
import com.garrezo.inomissing.models.entities.SeiryuFireBodyModel;
import com.garrezo.inomissing.models.entities.SeiryuFireHeadModel;
import com.garrezo.inomissing.models.entities.SeiryuFireLegModel;
import com.garrezo.inomissing.models.entities.SeiryuFireTailModel;
import com.garrezo.inomissing.models.entities.SeiryuHeadModel;
import com.garrezo.inomissing.models.entities.SeiryuLegModel;
import com.garrezo.inomissing.models.entities.SeiryuTailModel;
import com.garrezo.inomissing.util.BodyChain;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HeadedModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.renderers.morphs.MorphRenderer;

/**
 * Draws the dragon morph as a 27-piece serpent: a head, body segments, two leg
 * segments and a tail tip, each placed along the body chain. While burning,
 * the fire models are drawn instead of the skin.
 */
public class SeiryuDragonRenderer extends MorphRenderer<LivingEntity, SeiryuDragonRenderer.Stub>
{
    /** Recomputed every frame from the entity's colours. */
    private RenderType skin = RenderType.m_110458_(SeiryuHeadModel.TEXTURE);
    /**
     * Drawn as a second pass over the skin, and only on pieces flagged glow: the head and the two
     * leg segments.
     */
    private static final RenderType GLOW = RenderType.m_110488_(SeiryuHeadModel.GLOW);
    /**
     * Used for all four fire models, head, body, legs and tail, so they share the flame head's
     * texture.
     */
    private static final RenderType FIRE = Types.FIRE;
    /**
     * Horns keep their own texture and render type whether or not the body is burning.
     */
    private static final RenderType HORNS = RenderType.m_110452_(new ResourceLocation("akumalib", "textures/entity/race/horns.png"));
    private static final float HORNS_SCALE = 2.5F;
    // horn offset on the head, in model pixels
    private static final float HORNS_Y = 4.0F;
    private static final float HORNS_Z = -10.0F;
    // the flame head is larger, so the horns are scaled and moved with it
    private static final float FIRE_HEAD = 1.4F;

    /**
     * Sideways wave settings, each multiplied by the morph scale: WAVE is the peak offset,
     * WAVE_LENGTH is the distance along the body for one full cycle, and RAMP is the distance over
     * which the offset grows from zero.
     */
    private static final double WAVE = 0.8999999999999999D;
    private static final double WAVE_LENGTH = 18.0D;
    private static final double RAMP = 6.0D;

    private final SeiryuHeadModel<LivingEntity> head;
    private final SeiryuBodyModel<LivingEntity> segment;
    private final SeiryuLegModel<LivingEntity> legs;
    private final SeiryuTailModel<LivingEntity> tail;
    /**
     * Only the skin models are listed here; this list is handed to SmileColours.texture when the
     * skin is chosen.
     */
    private final List<Object> pieces;

    private final SeiryuFireHeadModel<LivingEntity> fireHead;
    private final SeiryuFireBodyModel<LivingEntity> fireSegment;
    private final SeiryuFireLegModel<LivingEntity> fireLegs;
    private final SeiryuFireTailModel<LivingEntity> fireTail;

    /**
     * One horns model for every shape, built once so rendering only does a lookup.
     */
    private final Map<AkumaHorns.Shape, HornsModel> horns = new EnumMap<>(AkumaHorns.Shape.class);

    /**
     * Morph scale for the current frame; place uses it to size pieces, and the wave uses it to
     * stretch its distances.
     */
    private float scale = 1.0F;

    public SeiryuDragonRenderer(EntityRendererProvider.Context context, MorphInfo morph)
    {
        // The base renderer gets the empty Stub, and the pieces below do all the visible drawing.
        super(context, morph, new Stub());

        this.head = new SeiryuHeadModel<>(context.m_174023_(SeiryuHeadModel.LAYER_LOCATION));
        this.segment = new SeiryuBodyModel<>(context.m_174023_(SeiryuBodyModel.LAYER_LOCATION));
        this.legs = new SeiryuLegModel<>(context.m_174023_(SeiryuLegModel.LAYER_LOCATION));
        this.tail = new SeiryuTailModel<>(context.m_174023_(SeiryuTailModel.LAYER_LOCATION));
        this.pieces = List.of(this.head, this.segment, this.legs, this.tail);

        this.fireHead = new SeiryuFireHeadModel<>(context.m_174023_(SeiryuFireHeadModel.LAYER_LOCATION));
        this.fireSegment = new SeiryuFireBodyModel<>(context.m_174023_(SeiryuFireBodyModel.LAYER_LOCATION));
        this.fireLegs = new SeiryuFireLegModel<>(context.m_174023_(SeiryuFireLegModel.LAYER_LOCATION));
        this.fireTail = new SeiryuFireTailModel<>(context.m_174023_(SeiryuFireTailModel.LAYER_LOCATION));

        for (AkumaHorns.Shape shape : AkumaHorns.Shape.values())
        {
            this.horns.put(shape, new HornsModel(context.m_174023_(HornsModel.layer(shape)), shape));
        }
    }

    // The body reaches far beyond the entity's own box, so culling checks every segment.
    @Override
    public boolean m_5523_(LivingEntity entity, Frustum camera, double camX, double camY, double camZ)
    {
        BodyChain chain = SeiryuBody.of(entity);
        // With no body chain, the ordinary box check is used.
        if (chain == null) return super.m_5523_(entity, camera, camX, camY, camZ);
        AABB reach = entity.m_20191_();
        // Grows the entity's box to cover all 27 segment boxes at their current-tick positions
        // (partial tick 1), each sized at 3 times the morph scale, and then adds 5 blocks of
        // margin on every side.
        for (int i = 0; i < 27; i++)
        {
            reach = reach.m_82367_(SeiryuBody.segmentBox(chain.at(i, 1F), 3F * (float) SeiryuBody.scale(entity)));
        }
        return camera.m_113029_(reach.m_82400_(5.0D));
    }

    @Override
    public void m_7392_(LivingEntity entity, float entityYaw, float partialTick, PoseStack stack, MultiBufferSource buffers, int light)
    {
        // When this check is true nothing is drawn: no head, horns, smoke or body.
        if (entity.m_20145_()) return;

        // Set before any piece is drawn, because piece reads this field for every skin pass.
        this.skin = RenderType.m_110458_(SmileColours.texture(entity, SeiryuHeadModel.TEXTURE, this.pieces));
        this.scale = (float) SeiryuBody.scale(entity);
        SeiryuPose.Look look = SeiryuPose.look(entity, partialTick);
        // The flame effect switches every piece, head included, from skin to fire for this frame.
        boolean flaming = entity.m_21023_(MissingEffects.SEIRYU_FLAMES.get());

        pose(look);

        float age = entity.f_19797_ + partialTick;
        int overlay = LivingEntityRenderer.m_115338_(entity, 0.0F);
        // Interpolated entity position; place offsets every piece from it, so pieces are placed in
        // world terms relative to the stack's origin.
        Vec3 wing = entity.m_20318_(partialTick);
        float yaw = Mth.m_14189_(partialTick, entity.f_20886_, entity.f_20885_);
        float index = Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_());

        // The head is drawn at the nape point, not at the entity position.
        Vec3 nape = SeiryuBody.nape(wing, entity);
        this.head.m_6973_(entity, 0.0F, 0.0F, age, 0.0F, 0.0F);
        this.fireHead.m_6973_(entity, 0.0F, 0.0F, age, 0.0F, 0.0F);
        // The head's X rotation is clamped to ±60 degrees, e.g. 75 becomes 60; glow is true, so
        // the head also gets the glow pass.
        piece(stack, buffers, wing, nape, yaw, Mth.m_14036_(index, -60.0F, 60.0F),
                this.head, flaming ? this.fireHead : null, true, light, overlay);

        if (AkumaHorns.wears(entity))
        {
            horns(entity, stack, buffers, wing, nape, yaw, Mth.m_14036_(index, -60.0F, 60.0F), flaming, light, overlay);
        }

        // Smoke is drawn in the head's own frame.
        stack.m_85836_();
        // Uses the same transform as the horns, so the smoke is placed on the head model that is
        // showing.
        place(stack, wing, nape, yaw, Mth.m_14036_(index, -60.0F, 60.0F));
        if (flaming) this.fireHead.translateToHead(stack);
        else this.head.translateToHead(stack);
        AwakenZoanSmokeLayer.drawHere(stack, buffers, light, entity, null);
        stack.m_85849_();

        BodyChain chain = SeiryuBody.of(entity);
        // Without a chain, only the head, horns and smoke are drawn.
        if (chain == null) return;

        // Coil and tail lash replace the chain's positions with a guided shape.
        Vec3[] guide = null;
        float[] heading = new float[27];
        float[] rising = new float[27];
        // If both coil and tail lash are active, coil wins; heading and rising are filled only
        // when a guide is built.
        if (look.coil() > 0.0F)
        {
            guide = new Vec3[27];
            coil(nape, yaw, chain, look.coil(), partialTick, this.scale, guide, heading, rising);
        }
        else if (look.tailLash() > 0.0F)
        {
            guide = new Vec3[27];
            swingRound(nape, yaw, chain, look.tailLash(), partialTick, this.scale, guide, heading, rising);
        }

        // Phase of the sideways wave running along the body.
        double travelled = chain.travelled(partialTick);
        // The wave slides back along the body as the chain travels, one cycle per WAVE_LENGTH ×
        // scale moved, and also drifts by 0.004 per tick, which is one full cycle every 250 ticks
        // while standing still.
        double phase = travelled / (WAVE_LENGTH * this.scale) + age * 0.004D;

        for (int index2 = 0; index2 < 27; index2++)
        {
            EntityModel<LivingEntity> part;
            EntityModel<LivingEntity> fire;
            boolean glow = false;

            // Piece 26 is the tail, 3 and 13 are legs with glow, and the other 24 are body
            // segments.
            if (index2 == 26)
            {
                part = this.tail;
                fire = this.fireTail;
            }
            else if (index2 == 3 || index2 == 13)
            {
                // Because one model instance serves several positions, phase must be set before
                // m_6973_ and drawing in the same pass, or a piece would animate with the previous
                // piece's index.
                this.legs.phase = index2;
                this.fireLegs.phase = index2;
                part = this.legs;
                fire = this.fireLegs;
                glow = true;
            }
            else
            {
                this.segment.phase = index2;
                this.fireSegment.phase = index2;
                part = this.segment;
                fire = this.fireSegment;
            }

            part.m_6973_(entity, 0.0F, 0.0F, age, 0.0F, 0.0F);
            // The fire models are animated only on frames where they are drawn.
            if (flaming) fire.m_6973_(entity, 0.0F, 0.0F, age, 0.0F, 0.0F);

            Vec3 point = guide != null ? guide[index2] : chain.at(index2, partialTick);
            float tangentYaw = guide != null ? heading[index2] : chain.yaw(index2, partialTick);

            if (guide == null)
            {
                // the wave ramps in over the first segments behind the head
                double progress = (1.125D + index2 * 1.5D) * this.scale;
                // At scale 1, segment 0 sits at progress 1.125, so rampAt is 0.1875 and its peak
                // offset is about 0.17. From segment 4 (progress 7.125, past RAMP 6) onward,
                // rampAt stays 1 and the full WAVE applies.
                double rampAt = Math.min(1.0D, progress / (RAMP * this.scale));
                double amplitude = WAVE * this.scale * rampAt;
                double arc = Math.PI * 2.0D * (progress / (WAVE_LENGTH * this.scale) - phase);
                Vec3 side = Vec3.m_82498_(0.0F, tangentYaw + 90.0F);
                point = point.m_82549_(side.m_82490_(amplitude * Math.sin(arc)));
                // Slope is the derivative of the sideways offset along the body, and the heading
                // is turned by its angle so the piece follows the curve. At full amplitude and
                // scale 1 the maximum slope is 0.9 × 2π / 18 ≈ 0.314, a turn of about 17 degrees.
                double slope = amplitude * 2.0D * Math.PI / (WAVE_LENGTH * this.scale) * Math.cos(arc);
                tangentYaw -= (float) Math.toDegrees(Math.atan(slope));
            }

            // Light is sampled at each segment's own position.
            int brightness = LevelRenderer.m_109541_(entity.m_9236_(), BlockPos.m_274446_(point));
            // The X rotation comes from the guide's rising angle when a guide exists, otherwise
            // from the chain's pitch.
            piece(stack, buffers, wing, point, tangentYaw, guide != null ? rising[index2] : chain.pitch(index2, partialTick),
                    part, flaming ? fire : null, glow, brightness, overlay);
        }
    }

    /**
     * Both head models and both leg models get the same values, so switching between skin and fire
     * keeps the pose; both leg swipe slots receive the same swipe.
     */
    private void pose(SeiryuPose.Look look)
    {
        this.head.jaw = look.jaw();
        this.head.whisker[0] = look.whiskerRight();
        this.head.bite = look.bite();
        this.head.dragonBite = look.dragonBite();
        this.head.breath = look.breath();
        this.head.kaifu = look.kaifu();
        this.head.storm = look.storm();
        this.head.hakke = look.hakke();
        this.head.lash[0] = look.lash();

        this.fireHead.jaw = look.jaw();
        this.fireHead.whisker[0] = look.whiskerRight();
        this.fireHead.bite = look.bite();
        this.fireHead.dragonBite = look.dragonBite();
        this.fireHead.breath = look.breath();
        this.fireHead.kaifu = look.kaifu();
        this.fireHead.storm = look.storm();
        this.fireHead.hakke = look.hakke();
        this.fireHead.lash[0] = look.lash();

        this.legs.swipe[0] = look.swipe();
        this.legs.swipe[1] = look.swipe();
        this.fireLegs.swipe[0] = look.swipe();
        this.fireLegs.swipe[1] = look.swipe();

        this.tail.lash = look.tailLash();
        this.fireTail.lash = look.tailLash();
    }

    /**
     * Tail lash: blends the chain toward a round sweep off the nape that turns
     * about the vertical as the lash progresses.
     */
    private static void swingRound(Vec3 wing, float bodyYaw, BodyChain chain, float lash, float partialTick, float scale, Vec3[] guide, float[] heading, float[] rising)
    {
        // The first parameter receives the nape. 40.125 × scale is the distance of piece 26 from
        // the nape (1.125 + 26 × 1.5), so piece 26 ends at an angle equal to the divisor.
        final double radius = 40.125D * scale / 5.497787143782138D;

        // Blend weight: it rises over the first 30% of the lash, holds at 1 from 0.3 to 0.75, and
        // falls over the last 25%. E.g. at lash 0.15, smooth(0.5) = 0.5, so the weight is 0.5.
        float envelope = smooth(Math.min(1.0F, lash / 0.30F)) * smooth(Math.min(1.0F, (1.0F - lash) / 0.25F));
        // The sweep turns about the vertical from -20 degrees (lash up to 0.2) to 200 degrees
        // (lash 0.75 and later). At lash 0.475 the input is 0.5, giving 90 degrees.
        double opening = Math.toRadians(-20.0D + 220.0D * smooth(Mth.m_14036_((lash - 0.2F) / 0.55F, 0.0F, 1.0F)));
        Vec3 axis = Vec3.m_82498_(0.0F, bodyYaw);
        Vec3 side = axis.m_82524_(-1.5707964F);

        Vec3 previous = wing;
        for (int index = 0; index < 27; index++)
        {
            double travelled = (1.125D + index * 1.5D) * scale;
            double angle = travelled / radius;
            // The piece lies on a circle by arc length: it is pushed radius × (1 − cos) sideways
            // and radius × sin back from the nape, then rotated by opening and lowered by 1.5 ×
            // scale.
            Vec3 offset = side.m_82490_(radius * (1.0D - Math.cos(angle))).m_82546_(axis.m_82490_(radius * Math.sin(angle)));
            Vec3 centre = wing.m_82549_(offset.m_82524_((float) opening)).m_82520_(0.0D, -1.5F * scale, 0.0D);
            // Blends the chain position toward the circle point by the envelope; at 0 the chain is
            // unchanged.
            guide[index] = chain.at(index, partialTick).m_165921_(centre, envelope);

            // Delta points from this piece toward the one ahead, or toward the nape for piece 0.
            // Heading is its atan2 in degrees, and rising is the negated angle of its height over
            // its horizontal length.
            Vec3 delta = previous.m_82546_(guide[index]);
            double along = Math.sqrt(delta.f_82479_ * delta.f_82479_ + delta.f_82481_ * delta.f_82481_);
            heading[index] = (float) (Mth.m_14136_(-delta.f_82479_, delta.f_82481_) * 57.2957763671875D);
            rising[index] = (float) -(Mth.m_14136_(delta.f_82480_, along) * 57.2957763671875D);
            previous = guide[index];
        }
    }

    /**
     * Smoothstep for inputs in 0..1: 0 → 0, 0.5 → 0.5, 1 → 1, with zero slope at both ends.
     */
    private static float smooth(float value)
    {
        return value * value * (3.0F - 2.0F * value);
    }

    /**
     * Coil: blends the chain toward a rising spiral laid out from the nape along
     * the body's heading. {@code coil} is the blend factor.
     */
    private static void coil(Vec3 wing, float bodyYaw, BodyChain chain, float coil, float partialTick, float scale, Vec3[] guide, float[] heading, float[] rising)
    {
        // Both values are in model pixels: radius is the spiral's radius, and pitch is how far the
        // spiral drops per full turn.
        final double radius = 48.0D;
        final double pitch = 40.0D;

        Vec3 axis = Vec3.m_82498_(0.0F, bodyYaw);
        Vec3 side = axis.m_82524_(-1.5707964F);

        Vec3 previous = wing;
        for (int index = 0; index < 27; index++)
        {
            // Angle along the spiral from each piece's distance behind the nape converted to
            // pixels. Piece 0 gets 12 / 48 = 0.25 rad; piece 26 gets 428 / 48 ≈ 8.92 rad, about
            // 1.4 turns.
            double theta = (1.125D + index * 1.5D) * 16.0D / 1.5D / radius;

            double outward = radius * (1.0D - Math.cos(theta));
            // After one full turn (theta = 2π), up is 40 pixels; the minus sign below places later
            // pieces lower, so the spiral climbs from tail to head.
            double up = pitch * theta / (2.0D * Math.PI);
            double forward = radius * Math.sin(theta);

            // offsets are in model pixels, 16 to a block
            Vec3 offset = side.m_82490_(outward / 16.0D)
                    .m_82520_(0.0D, -up / 16.0D, 0.0D)
                    .m_82546_(axis.m_82490_(forward / 16.0D));
            // The 1.5 × scale factor matches the piece size set in place, so the spiral grows with
            // the morph.
            Vec3 centre = wing.m_82549_(offset.m_82490_(1.5F * scale));

            // Coil is the blend weight: at 1 every piece sits exactly on the spiral.
            guide[index] = chain.at(index, partialTick).m_165921_(centre, coil);

            Vec3 delta = previous.m_82546_(guide[index]);
            double along = Math.sqrt(delta.f_82479_ * delta.f_82479_ + delta.f_82481_ * delta.f_82481_);
            heading[index] = (float) (Mth.m_14136_(-delta.f_82479_, delta.f_82481_) * 57.2957763671875D);
            rising[index] = (float) -(Mth.m_14136_(delta.f_82480_, along) * 57.2957763671875D);
            previous = guide[index];
        }
    }

    /** Draws the wearer's horns on whichever head model is showing. */
    private void horns(LivingEntity entity, PoseStack stack, MultiBufferSource buffers, Vec3 wing, Vec3 nape, float yaw, float index, boolean flaming, int light, int overlay)
    {
        stack.m_85836_();
        // Uses the same transform as the head piece, so the horns follow whichever head model is
        // showing.
        place(stack, wing, nape, yaw, index);
        if (flaming) this.fireHead.translateToHead(stack);
        else this.head.translateToHead(stack);

        float grown = flaming ? FIRE_HEAD : 1.0F;
        // Example while burning: 4 × 1.4 / 16 = 0.35 up, −10 × 1.4 / 16 = −0.875 along Z, and a
        // scale of 2.5 × 1.4 = 3.5.
        stack.m_252880_(0.0F, HORNS_Y * grown / 16.0F, HORNS_Z * grown / 16.0F);
        stack.m_85841_(HORNS_SCALE * grown, HORNS_SCALE * grown, HORNS_SCALE * grown);

        // Shape and colour are both looked up by the entity's UUID.
        HornsModel model = this.horns.get(AkumaHorns.shape(entity.m_20148_()));
        model.renderHorns(stack, buffers.m_6299_(HORNS), light, overlay, AkumaHorns.colour(entity.m_20148_()));
        stack.m_85849_();
    }

    /** Moves the stack into a piece's model frame at the given point and rotation. */
    private void place(PoseStack stack, Vec3 wing, Vec3 at, float yaw, float index)
    {
        // Offsets are relative to the interpolated entity position, since the stack starts at the
        // entity.
        stack.m_85837_(at.f_82479_ - wing.f_82479_, at.f_82480_ - wing.f_82480_, at.f_82481_ - wing.f_82481_);
        // Turns by 180 − yaw about Y, then tilts by the negated index about X.
        stack.m_252781_(Axis.f_252436_.m_252977_(180.0F - yaw));
        stack.m_252781_(Axis.f_252529_.m_252977_(-index));
        // The negative X and Y scales flip into model space, and 1.5 × scale sets the piece size;
        // the −1.5 shift that follows is in these scaled units.
        stack.m_85841_(-1.5F * this.scale, -1.5F * this.scale, 1.5F * this.scale);
        stack.m_85837_(0.0D, -1.5D, 0.0D);
    }

    /**
     * Draws one piece in its own pushed frame, so the transforms do not leak to the next piece.
     */
    private void piece(PoseStack stack, MultiBufferSource buffers, Vec3 wing, Vec3 at, float yaw, float index, EntityModel<LivingEntity> part, EntityModel<LivingEntity> fire, boolean glow, int light, int overlay)
    {
        stack.m_85836_();
        place(stack, wing, at, yaw, index);

        // A burning piece draws only the fire, not the skin beneath it.
        if (fire == null)
        {
            part.m_7695_(stack, buffers.m_6299_(this.skin), light, overlay, 1F, 1F, 1F, 1F);
            if (glow) part.m_7695_(stack, buffers.m_6299_(GLOW), light, overlay, 1F, 1F, 1F, 1F);
        }
        if (fire != null)
        {
            // Fire is drawn at full brightness with no hurt overlay, so it ignores the light
            // sampled for the segment.
            fire.m_7695_(stack, buffers.m_6299_(FIRE), 0xF000F0, OverlayTexture.f_118083_, 1F, 1F, 1F, 1F);
        }

        stack.m_85849_();
    }

    /**
     * Extends RenderType only so the protected render-state constants below can be named directly
     * when FIRE is built.
     */
    private static final class Types extends RenderType
    {
        /** Translucent, unculled, fully lit render type for the fire models. */
        private static final RenderType FIRE = RenderType.m_173215_("inomissing:seiryu_fire", DefaultVertexFormat.f_85812_, VertexFormat.Mode.QUADS, 256, true, false, CompositeState.m_110628_()
                .m_173292_(f_234323_)
                .m_173290_(new RenderStateShard.TextureStateShard(SeiryuFireHeadModel.TEXTURE, false, false))
                .m_110685_(f_110139_)
                .m_110661_(f_110110_)
                .m_110677_(f_110154_)
                .m_110691_(true));

        private Types(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState)
        {
            super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, setupState, clearState);
        }
    }

    /** Empty stand-in model; the renderer draws the pieces itself. */
    public static final class Stub extends EntityModel<LivingEntity> implements ArmedModel, HeadedModel
    {
        /**
         * A part with no cubes and no children, returned as the head so head lookups get an empty
         * part.
         */
        private final ModelPart empty = new ModelPart(List.of(), Map.of());

        /**
         * Empty: nothing in this model animates.
         */
        @Override
        public void m_6973_(LivingEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
        {
        }

        /**
         * Empty: the base renderer's draw through this model produces nothing.
         */
        @Override
        public void m_7695_(PoseStack stack, VertexConsumer consumer, int light, int overlay, float red, float green, float blue, float alpha)
        {
        }

        @Override
        public void m_6002_(HumanoidArm arm, PoseStack stack)
        {
        }

        @Override
        public ModelPart m_5585_()
        {
            return this.empty;
        }
    }
}

package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.SmileColours;
import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.inomissing.abilities.hebihebikingcobra.CobraHelper;
import com.garrezo.inomissing.abilities.hebihebikingcobra.HeavyStickAbility;
import com.garrezo.inomissing.abilities.hebihebikingcobra.MakitsukiAbility;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.models.entities.HebiHebiKingCobraBodyModel;
import com.garrezo.inomissing.models.entities.HebiHebiKingCobraTailModel;
import com.garrezo.inomissing.util.BodyChain;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/// Draws the king cobra's tail and body as a chain of model pieces laid along the body's path.
public final class CobraBodyDrawing {

    /// Skin used while the heavy stick strike is in its middle part (see `draw`).
    private static final RenderType HAKI = RenderType.m_110458_(HebiHebiKingCobraBodyModel.TEXTURE_HAKI);

    /// How far the strike curves sit below the chain's ground height.
    private static final double RAMP = 40.0;

    /**
     * Layout of one chain in model units (1/16 block at scale 1): y is measured down from ground
     * and z points against the facing, as Frame.point reads them.
     */
    private record Chain(
            BodyChain.Kind kind,
            float[] scales,
            double anchorY, double anchorZ,
            double ground,
            double wave, double waveLength,
            double coilLength, double approach,
            double[][] approachCurve,
            double coilFrom, double coilTo, double coilZ, double coilBottom, double coilTop,
            int coilEntry
    ) {
    }

    private static final Chain TAIL = new Chain(
            CobraHelper.TAIL,
            CobraHelper.TAIL_SCALES,

            33.057, 10.0,
            40.0,
            7.0, 72.0,

            252.8, 40.0,
            new double[][]{
                    {-24.0, 37.0, 8.0},
                    {-22.0, 35.0, -20.0}
            },
            13.0, 9.5,

            -30.0, 6.0, 24.0,

            10
    );

    private static final Chain BODY = new Chain(
            CobraHelper.BODY,
            CobraHelper.BODY_SCALES,

            16.9, 24.0,
            24.0,
            11.2, 93.6,

            282.7, 56.0,
            new double[][]{
                    {-26.0, 20.0, 18.0},
                    {-26.0, 18.0, -8.0},
            },
            13.5, 10.5,

            -24.0, 8.6, 23.0,

            12
    );

    private static EntityModel<Entity> segment;
    private static EntityModel<Entity> tip;

    /// The entity's coloured skin for the body and tail models.
    private static RenderType skin(LivingEntity entity) {
        // Passes the baked model pair; before bake has run `pieces` is still null.
        return RenderType.m_110458_(SmileColours.texture(entity, HebiHebiKingCobraBodyModel.TEXTURE, pieces));
    }

    /// Both models as one list, set when they are baked on first draw.
    private static List<Object> pieces;

    private CobraBodyDrawing() {
    }

    /**
     * Builds the models only once, on first use; the client model set must be loaded by then.
     */
    private static void bake() {
        if (segment == null) {
            EntityModelSet models = Minecraft.m_91087_().m_167973_();
            segment = new HebiHebiKingCobraBodyModel<>(models.m_171103_(HebiHebiKingCobraBodyModel.LAYER_LOCATION));
            tip = new HebiHebiKingCobraTailModel<>(models.m_171103_(HebiHebiKingCobraTailModel.LAYER_LOCATION));
            pieces = List.of(segment, tip);
        }
    }

    public static void drawTail(PoseStack pose, MultiBufferSource buffers, LivingEntity entity, float partial) {
        draw(pose, buffers, entity, partial, TAIL, 0.0);
    }

    public static void drawBody(PoseStack pose, MultiBufferSource buffers, LivingEntity entity, float partial) {
        // The body's anchor moves 22.42 model units along z per unit of crawl.
        draw(pose, buffers, entity, partial, BODY, 22.42 * CobraHelper.crawl(entity, partial));
    }

    /// Progress of the heavy stick strike over 14 ticks; `draw` only bends the chain into the strike
    /// while this is not negative.
    public static float thrust(LivingEntity entity, float partial) {
        return AbilityProgress.fraction(entity, HeavyStickAbility.INSTANCE.get(), 14.0F, partial);
    }

    /// How far the makitsuki has come into its entry, 0 to 1 over `entry` ticks; 0 when it is not running.
    public static float embrace(LivingEntity entity, float partial, int entry) {
        float age = AbilityProgress.continueTime(entity, MakitsukiAbility.INSTANCE.get(), partial);
        // A negative age means the ability is not running; with entry 10 an age of 5 gives 0.5.
        return age < 0.0F ? 0.0F : Math.min(1.0F, age / entry);
    }

    /// Lays `chain` along the entity's body path, blended into the coil and the strike while those run.
    /// `crawl` shifts the chain's anchor along z.
    private static void draw(PoseStack pose, MultiBufferSource buffers, LivingEntity entity, float partial,
                             Chain chain, double crawl) {
        BodyChain spine = chain.kind().of(entity);
        if (spine == null) {
            return;
        }
        bake();

        Vec3 anchor = entity.m_20318_(partial);

        // model units (1/16 block) at the entity's scale
        double scale = chain.kind().scale(entity);
        Frame frame = new Frame(anchor, Mth.m_14189_(partial, entity.f_20884_, entity.f_20883_), chain.ground(), scale);

        double startZ = chain.anchorZ() + crawl;

        int count = chain.kind().pieces;
        // distance from the anchor to the last pivot, in model units
        double span = chain.kind().pivot(count - 1) * 16.0 - chain.anchorZ();

        float time = entity.f_19797_ + partial;
        // the wave moves with the distance travelled plus a slow drift over time
        double phase = spine.travelled(partial) * 16.0 / scale / chain.waveLength() + time * 0.012;

        // while coiling the chain grows towards the coil's length
        float coiling = smooth(embrace(entity, partial, chain.coilEntry()));
        // The point count is scaled by coilLength/span as coiling grows; for example 10 pieces,
        // span 150 and coilLength 252.8 give round(9 × 1.685) + 1 = 16 at full coiling.
        int shown = coiling > 0.0F
                ? Math.round((count - 1) * (1.0F + (float) (chain.coilLength() / span - 1.0) * coiling)) + 1
                : count;
        // the coiled entity's position in the frame and how far its width pushes the coil out
        Vec3 coilTarget = null;
        double coilReach = 0.0;
        if (coiling > 0.0F) {
            LivingEntity victim = coiled(entity);
            if (victim != null) {
                coilTarget = frame.local(victim.m_20318_(partial));
                // Half the victim's width beyond 0.3 × scale, in model units, widens the coil so
                // it wraps around wide victims.
                coilReach = Math.max(0.0, victim.m_20205_() / 2.0 - 0.3 * scale) * 16.0 / scale;
            }
        }
        List<Vec3> points = new ArrayList<>(shown);
        float[] lifts = new float[shown];

        for (int j = 0; j < shown; j++) {
            // at the normal length each point sits at its pivot; otherwise the points are spread evenly
            double fraction = shown == count
                    ? (chain.kind().pivot(j) * 16.0 - chain.anchorZ()) / span
                    : (double) j / (shown - 1);
            double distance = fraction * span;
            lifts[j] = scaleAt(chain.scales(), fraction, j == shown - 1);

            Vec3 point = onPath(spine, chain, distance + startZ, distance, phase, lifts[j], scale, partial);
            if (coiling > 0.0F) {
                // With no victim the coil centres on the chain's own coilZ.
                point = point.m_165921_(frame.toWorld(coil(chain, fraction * chain.coilLength(), coilTarget,
                        coilReach, time, coiling)), coiling);
            }
            points.add(point);
        }

        // the strike blends the chain into two curves in turn, then back
        float thrust = thrust(entity, partial);
        if (thrust >= 0.0F) {
            double drop = chain.ground() - RAMP;
            double[][] strike = {
                    {0.0, chain.anchorY(), startZ},
                    {-16.0, 34.0 + drop, 28.0}, {-34.0, 10.0 + drop, 18.0}, {-30.0, -6.0 + drop, -4.0},
            };
            double[][] engaged = {
                    {0.0, chain.anchorY(), startZ},
                    {-18.0, 34.0 + drop, 22.0}, {-30.0, 13.0 + drop, -12.0}, {-6.0, 19.0 + drop, -60.0},
            };
            // The three phases: 0 to 0.3 eases into the strike curve, 0.3 to 0.43 into the engaged
            // curve, and 0.6 to 1 back to the unbent point.
            float first = smooth(thrust / 0.3F);
            float through = smooth((thrust - 0.3F) / 0.13F);
            float last = smooth((thrust - 0.6F) / 0.4F);
            for (int j = 0; j < shown; j++) {
                double along = j / (double) (shown - 1);
                Vec3 point = points.get(j);
                points.set(j, point
                        .m_165921_(frame.toWorld(cubic(strike, along)), first)
                        .m_165921_(frame.toWorld(cubic(engaged, along)), through)
                        .m_165921_(point, last));
            }
        }

        // The haki skin only covers the middle of the strike, from 0.15 to 0.85.
        var buffer = buffers.m_6299_(thrust >= 0.15F && thrust <= 0.85F ? HAKI : skin(entity));
        int overlay = LivingEntityRenderer.m_115338_(entity, 0.0F);

        Vec3 from = frame.point(0.0, chain.anchorY(), startZ);
        for (int j = 0; j < shown; j++) {
            Vec3 to = points.get(j);
            // Each piece is passed the next point as `from` and the previous one as `to`, so it
            // sits at the far point and faces back along the chain.
            piece(pose, buffer, entity, anchor, to, from, (float) (lifts[j] * scale), lap(j),
                    j == shown - 1 ? tip : segment, overlay);
            from = to;
        }
    }

    private static Vec3 onPath(
            BodyChain spine, Chain chain,
            double distance, double onChain, double carry, float lift, double scale, float partial) {
        return onPath(spine, chain.wave(), chain.waveLength(), distance, onChain, carry, lift, scale, partial);
    }

    /// Where one point of a chain is this frame: on the path, pushed sideways by the travelling wave
    /// (growing over the first 40 units) and raised by `lift`.
    public static Vec3 onPath(
            BodyChain spine, double wave, double waveLength,
            double distance, double onChain, double carry, float lift, double scale, float partial) {
        double s8 = scale / 16.0;
        Vec3 onCurve = spine.along(distance * s8, partial);
        // A central difference taken 4 units on each side; it points backward along the path, and
        // its right-hand normal sets the side the wave pushes toward.
        Vec3 tangent = spine.along((distance - 4.0) * s8, partial)
                .m_82546_(spine.along((distance + 4.0) * s8, partial));
        Vec3 right = new Vec3(-tangent.f_82481_, 0.0, tangent.f_82479_);
        // Where the path is flat or degenerate and the tangent is about zero, there is no sideways
        // push.
        Vec3 sideways = right.m_82556_() < 1.0E-8 ? Vec3.f_82478_ : right.m_82541_();

        return onCurve
                .m_82549_(sideways.m_82490_(wave * Math.min(1.0, onChain / 40.0)
                        * Math.sin(2.0 * Math.PI * (onChain / waveLength - carry)) * s8))
                .m_82520_(0.0, 3.5 * lift * s8, 0.0);
    }

    /// A point on the coil in chain space. Up to `approach` the chain follows a curve from its anchor to
    /// the start of the wrap; past it, it winds three turns around the target, rising and narrowing, with
    /// a pulsing squeeze late in the coiling.
    private static Vec3 coil(Chain chain, double alongCoil, @Nullable Vec3 target, double coilReach, float time, float coiling) {
        double focusX = target != null ? target.f_82479_ : 0.0;
        double focusZ = target != null ? target.f_82481_ : chain.coilZ();
        double wrapFrom = chain.coilFrom() + coilReach;

        Vec3 wrapStart = new Vec3(focusX - wrapFrom, chain.ground() - chain.coilBottom(), focusZ);

        if (alongCoil <= chain.approach()) {
            Vec3 anchor = new Vec3(0.0, chain.anchorY(), chain.anchorZ());
            return cubic(
                    new double[][]{
                            {anchor.f_82479_, anchor.f_82480_, anchor.f_82481_},
                            chain.approachCurve()[0],
                            chain.approachCurve()[1],
                            new double[]{wrapStart.f_82479_, wrapStart.f_82480_, wrapStart.f_82481_},
                    },
                    alongCoil / chain.approach());
        }

        // Runs from 0 at the end of the approach to 1 at the full coil length.
        double wrap = (alongCoil - chain.approach()) / (chain.coilLength() - chain.approach());
        double beat = 0.5 + 0.5 * Math.sin(time * 0.45);
        // The squeeze only starts once coiling passes 0.6 and pulses up to 1.5 units with a sine
        // beat.
        double tighten = 1.5 * beat * smooth((coiling - 0.6F) / 0.4F);
        double radius = chain.coilFrom() + (chain.coilTo() - chain.coilFrom()) * wrap + coilReach - tighten;
        // three full turns around the target, rising from coilBottom to coilTop
        double a = Math.PI - 3.0 * (2.0 * Math.PI) * wrap;
        double height = chain.ground() - chain.coilBottom()
                - (chain.coilTop() - chain.coilBottom()) * wrap;

        return new Vec3(focusX + Math.cos(a) * radius, height, focusZ + Math.sin(a) * radius);
    }

    /// The nearest living entity in reach that carries the coiled effect, or null.
    @Nullable
    private static LivingEntity coiled(LivingEntity body) {
        AABB range = body.m_20191_().m_82400_(7.4F);
        LivingEntity nearest = null;
        for (LivingEntity other : body.m_9236_().m_6443_(LivingEntity.class, range,
                e -> e != body && e.m_21023_(MissingEffects.COBRA_COILED.get()))) {
            if (nearest == null || other.m_20280_(body) < nearest.m_20280_(body)) {
                nearest = other;
            }
        }
        return nearest;
    }

    /// The scale at fraction `t` along the chain, interpolated between all but the last entry;
    /// the tip always takes the last entry.
    public static float scaleAt(float[] scales, double t, boolean tip) {
        if (tip) {
            return scales[scales.length - 1];
        }
        int segments = scales.length - 1;
        // Spreads t over the first scales.length - 1 entries only; with 5 entries t = 0.5 gives at
        // = 1.5, halfway between entries 1 and 2.
        double at = Mth.m_14008_(t, 0.0, 1.0) * (segments - 1);
        int low = (int) Math.floor(at);
        int high = Math.min(segments - 1, low + 1);
        return (float) Mth.m_14139_(at - low, scales[low], scales[high]);
    }

    /**
     * Cubic Bézier through four control points, with t clamped to 0..1.
     */
    public static Vec3 cubic(double[][] pts, double t) {
        t = Mth.m_14008_(t, 0.0, 1.0);
        double u = 1.0 - t;
        double b0 = u * u * u;
        double b1 = 3.0 * u * u * t;
        double b2 = 3.0 * u * t * t;
        double b3 = t * t * t;
        return new Vec3(
                b0 * pts[0][0] + b1 * pts[1][0] + b2 * pts[2][0] + b3 * pts[3][0],
                b0 * pts[0][1] + b1 * pts[1][1] + b2 * pts[2][1] + b3 * pts[3][1],
                b0 * pts[0][2] + b1 * pts[1][2] + b2 * pts[2][2] + b3 * pts[3][2]);
    }

    /// Smoothstep of `t`, clamped to 0..1.
    public static float smooth(float t) {
        t = Mth.m_14036_(t, 0.0F, 1.0F);
        return t * t * (3f - 2f * t);
    }

    /// The same in double.
    public static double smooth(double t) {
        t = Mth.m_14008_(t, 0.0, 1.0);
        return t * t * (3.0 - 2.0 * t);
    }

    /// Every other piece is drawn 2% wider so neighbouring pieces overlap.
    public static float lap(int i) {
        return i % 2 == 1 ? 1.02f : 1.0f;
    }

    public static void piece(
            PoseStack pose, VertexConsumer buffer, LivingEntity body, Vec3 anchor, Vec3 from, Vec3 to,
            float scale, EntityModel<Entity> model, int overlay) {
        piece(pose, buffer, body, anchor, from, to, scale, 1.0F, model, overlay);
    }

    /// One piece, placed at `from` and turned to face `to`, scaled by `scale` and across by `widen`.
    public static void piece(
            PoseStack pose, VertexConsumer buffer, LivingEntity body, Vec3 anchor, Vec3 from, Vec3 to,
            float scale, float widen, EntityModel<Entity> model, int overlay) {
        Vec3 between = to.m_82546_(from);
        double horizontal = Math.sqrt(between.f_82479_ * between.f_82479_ + between.f_82481_ * between.f_82481_);
        // Yaw and pitch in degrees that turn the model's axis to point from `from` to `to`.
        float yaw = (float) (Mth.m_14136_(-between.f_82479_, between.f_82481_) * (180F / (float) Math.PI));
        float pitch = (float) (-Mth.m_14136_(between.f_82480_, horizontal) * (180F / (float) Math.PI));

        int light = LevelRenderer.m_109541_(body.m_9236_(), BlockPos.m_274446_(from));

        pose.m_85836_();
        pose.m_85837_(from.f_82479_ - anchor.f_82479_, from.f_82480_ - anchor.f_82480_, from.f_82481_ - anchor.f_82481_);
        pose.m_252781_(Axis.f_252436_.m_252977_(180f - yaw));
        pose.m_252781_(Axis.f_252529_.m_252977_(-pitch));
        // The negative x and y scale flip the model upright, as entity models are built upside
        // down; `widen` scales only the cross-section, never the length.
        pose.m_85841_(-scale * widen, -scale * widen, scale);
        // Moves the model down 1.5 units, onto its pivot, after scaling.
        pose.m_85837_(0.0, -1.5, 0.0);

        model.m_7695_(pose, buffer, light, overlay, 1.0f, 1.0f, 1.0f, 1.0f);
        pose.m_85849_();
    }

    /// The horizontal frame the body is laid out in, turned with the entity's body yaw; up stays the world's.
    public record Frame(Vec3 origin, Vec3 left, Vec3 ahead, double ground, double size) {
        public Frame(Vec3 origin, float bodyYaw, double ground, double size) {
            this(origin,
                    new Vec3(Mth.m_14089_(bodyYaw * 0.017453292F), 0.0, Mth.m_14031_(bodyYaw * 0.017453292F)),
                    new Vec3(-Mth.m_14031_(bodyYaw * 0.017453292F), 0.0, Mth.m_14089_(bodyYaw * 0.017453292F)),
                    ground, size);
        }

        /// A point given in chain space: `lift` along `left`, `height` down from `ground`, and `ahead`
        /// against the facing, in model units.
        public Vec3 point(double lift, double height, double ahead) {
            double s8 = size / 16.0;
            return origin
                    .m_82549_(left.m_82490_(lift * s8))
                    .m_82520_(0.0, (ground - height) * s8, 0.0)
                    .m_82549_(this.ahead.m_82490_(-ahead * s8));
        }

        /// A chain-space vector in world coordinates.
        public Vec3 toWorld(Vec3 chain) {
            return point(chain.f_82479_, chain.f_82480_, chain.f_82481_);
        }

        /// The inverse of `toWorld`.
        public Vec3 local(Vec3 world) {
            // Inverse of point: dot products with left and ahead undo the rotation, and k turns
            // blocks into model units. This only holds while left and ahead stay unit length and
            // horizontal.
            Vec3 d = world.m_82546_(origin);
            double k = 16.0 / size;
            return new Vec3(d.m_82526_(left) * k, ground - d.f_82480_ * k, -d.m_82526_(ahead) * k);
        }
    }
}

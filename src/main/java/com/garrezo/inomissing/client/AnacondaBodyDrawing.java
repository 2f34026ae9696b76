package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.SmileColours;
import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.inomissing.abilities.hebihebianaconda.AnacondaHelper;
import com.garrezo.inomissing.abilities.hebihebianaconda.DaijaShimeAbility;
import com.garrezo.inomissing.abilities.hebihebianaconda.HeavySlamAbility;
import com.garrezo.inomissing.abilities.hebihebianaconda.KamiyoseAbility;
import com.garrezo.inomissing.abilities.hebihebianaconda.ShimetsukeAbility;
import com.garrezo.inomissing.abilities.hebihebianaconda.SnakeDanceAbility;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.models.entities.HebiHebiAnacondaBodyModel;
import com.garrezo.inomissing.models.entities.HebiHebiAnacondaTailModel;
import com.garrezo.inomissing.util.BodyChain;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/**
 * Draws the anaconda's snake body as a chain of segment models, ending in a
 * tail tip, laid along a {@link BodyChain}'s path. The hybrid form draws only
 * the tail; the whole body is drawn for the full form.
 */
public final class AnacondaBodyDrawing {

    /** The curve's wavelength in render units (16 = one block). */
    private static final double WAVE_LENGTH = 72;

    /** The bulge a swallowed meal makes: its height and its width at scale 1. */
    private static final double BULGE = 0.55;
    private static final double BULGE_WIDTH = 12.0;

    /** Where and how one of the two bodies is laid out. */
    private record Form(BodyChain.Kind kind, float[] scales, double anchorY, double anchorZ,
                        double ground, double wave, double danceWave, double holdZ,
                        double coilFrom, double coilTo, double coilTop, double neck,
                        double[][] via, double grow) {

        /** The body's render-unit radius at its first scale. */
        double half() {
            return 3.5F * this.scales[0];
        }
    }

    /** The tail drawn with the hybrid form. */
    private static final Form HYBRID = new Form(AnacondaHelper.TAIL, AnacondaHelper.TAIL_SCALES,
            34.01499938964844, 10, 40,
            7, 1.5, -30.0, 13, 9.5, 24, 21,
            new double[][]{{-26, 34.37, 8}, {-24, 32.37, -16}}, 1.6);

    /** The whole body. */
    private static final Form WHOLE = new Form(AnacondaHelper.BODY, AnacondaHelper.BODY_SCALES,
            15.149999618530273, 30, 24,
            14, 0, -40.0, 21, 17, 30, 20,
            new double[][]{{-36, 15.25, 24}, {-36, 15.25, -18}}, 1.2);

    private static EntityModel<Entity> segment;
    private static EntityModel<Entity> tip;
    private static List<Object> pieces;

    /** The snake's skin texture for this entity. */
    private static RenderType skin(LivingEntity entity) {
        return RenderType.m_110458_(SmileColours.texture(entity, HebiHebiAnacondaBodyModel.TEXTURE, pieces));
    }

    private AnacondaBodyDrawing() {
    }

    /**
     * Models are built on first use, once the client's model set exists; the piece list is what
     * the skin lookup receives.
     */
    private static void bake() {
        if (segment == null) {
            EntityModelSet models = Minecraft.m_91087_().m_167973_();
            segment = new HebiHebiAnacondaBodyModel<>(models.m_171103_(HebiHebiAnacondaBodyModel.LAYER_LOCATION));
            tip = new HebiHebiAnacondaTailModel<>(models.m_171103_(HebiHebiAnacondaTailModel.LAYER_LOCATION));
            pieces = List.of(segment, tip);
        }
    }

    // --- Cues read straight from the abilities and effects --------------------

    /** Heavy Slam's progress, 0 when it is not running. */
    public static float slam(LivingEntity entity, float partialTick) {
        return Math.max(0, AbilityProgress.fraction(entity, HeavySlamAbility.INSTANCE.get(),
                24.0F, partialTick));
    }

    /** Snake Dance's ramp-in, 0 when it is not running. */
    public static float dance(LivingEntity entity, float partialTick) {
        float time = AbilityProgress.continueTime(entity, SnakeDanceAbility.INSTANCE.get(), partialTick);
        // Full after about 6.7 ticks (1 / 0.15).
        return time < 0 ? 0 : Math.min(1, time * 0.15F);
    }

    /** The dodge's progress over the effect's last ticks. */
    public static float dodge(LivingEntity entity, float partialTick) {
        MobEffectInstance instance = entity.m_21124_(MissingEffects.ANACONDA_DODGE.get());
        if (instance == null) return 0;
        // Rises from 0 to 1 over the effect's last 8 ticks.
        return Mth.m_14036_(1 - (instance.m_19557_() - partialTick) / 8.0F, 0, 1);
    }

    /** Which side the dodge goes to: -1 at amplifier 1, otherwise 1. */
    public static float dodgeSide(LivingEntity entity) {
        MobEffectInstance instance = entity.m_21124_(MissingEffects.ANACONDA_DODGE.get());
        return instance != null && instance.m_19564_() == 1 ? -1 : 1;
    }

    /** Shimetsuke's throw, reaching 1 after 16 ticks. */
    public static float choke(LivingEntity entity, float partialTick) {
        float time = AbilityProgress.continueTime(entity, ShimetsukeAbility.INSTANCE.get(), partialTick);
        return time < 0 ? 0 : Math.min(1, time / 16.0F);
    }

    /** The squeeze after the throw, building over the following 60 ticks. */
    private static float chokeHold(LivingEntity entity, float partialTick) {
        float time = AbilityProgress.continueTime(entity, ShimetsukeAbility.INSTANCE.get(), partialTick);
        return time < 0 ? 0 : Mth.m_14036_((time - 16.0F) / 60.0F, 0, 1);
    }

    /** The equipped Kamiyose ability's current gesture, or null when it is not equipped. */
    @Nullable
    private static KamiyoseAbility.Kind jaws(LivingEntity entity) {
        KamiyoseAbility ability = AbilityCapability.get(entity)
                .map(data -> (KamiyoseAbility) data.getEquippedAbility(KamiyoseAbility.INSTANCE.get()))
                .orElse(null);
        return ability == null ? null : ability.gesture();
    }

    /** Kamiyose's bite progress. */
    public static float bite(LivingEntity entity, float partialTick) {
        return jaws(entity) == KamiyoseAbility.Kind.KAMIYOSE
                ? Math.max(0, AbilityProgress.fraction(entity, KamiyoseAbility.INSTANCE.get(),
                20.0F, partialTick))
                : 0;
    }

    /** Marunomi's swallow progress. */
    public static float swallow(LivingEntity entity, float partialTick) {
        return jaws(entity) == KamiyoseAbility.Kind.MARUNOMI
                ? Math.max(0, AbilityProgress.fraction(entity, KamiyoseAbility.INSTANCE.get(),
                40.0F, partialTick))
                : 0;
    }

    /** The digesting effect's remaining share, from 1 down to 0. */
    private static float digest(LivingEntity entity, float partialTick) {
        MobEffectInstance instance = entity.m_21124_(MissingEffects.ANACONDA_DIGESTING.get());
        return instance == null ? 0
                : Mth.m_14036_((instance.m_19557_() - partialTick) / 300.0F, 0, 1);
    }

    /** Daija Shime's progress. */
    public static float vise(LivingEntity entity, float partialTick) {
        return Math.max(0, AbilityProgress.fraction(entity, DaijaShimeAbility.INSTANCE.get(),
                80.0F, partialTick));
    }

    /** 1 while sprinting, else 0. */
    public static float run(LivingEntity entity) {
        return entity.m_20142_() ? 1 : 0;
    }

    /** The tail of the hybrid form. */
    public static void drawTail(PoseStack pose, MultiBufferSource buffers, LivingEntity entity, float partialTick) {
        draw(pose, buffers, entity, partialTick, HYBRID, 0);
    }

    /** The whole body, shifted along its length by {@code surge}. */
    public static void drawBody(PoseStack pose, MultiBufferSource buffers, LivingEntity entity, float partialTick, double surge) {
        draw(pose, buffers, entity, partialTick, WHOLE, surge);
    }

    // --- The coil -------------------------------------------------------------

    /**
     * A helix blended over the straight body with the given weight: {@code turns}
     * revolutions about a vertical axis through {@code centre}, its radius and
     * drop eased from the first values to the second.
     */
    private record Coil(double weight, Vec3 centre, double turns, double radiusA, double radiusB,
                        double height0, double height1, double grow) {
    }

    /** The active coil for Daija Shime, Heavy Slam or Shimetsuke, or null for the straight body. */
    @Nullable
    private static Coil coil(LivingEntity entity, Form form, CobraBodyDrawing.Frame frame, float partialTick, float time) {
        float slam = slam(entity, partialTick);
        float choke = choke(entity, partialTick);
        float vise = vise(entity, partialTick);
        double sit = form.half();
        if (vise > 0) {
            // Fades in over the first third of the ability and out over its last tenth.
            double weight = smooth(vise / 0.33) * (1 - smooth((vise - 0.9) / 0.1));
            double radius = DaijaShimeAbility.radius(entity) * 16.0;
            double open = DaijaShimeAbility.ringAt(DaijaShimeAbility.radius(entity), vise) * 16.0;
            double ringing = sit * form.grow();
            return new Coil(weight, new Vec3(0, form.ground(), -(radius + 6)),
                    2, open, open, ringing + 0.1, 3 * ringing - 1, form.grow());
        } else if (slam <= 0 && choke <= 0) {
            return null;
        }
        // Centre on the nearest coiled target, otherwise on the hold point.
        LivingEntity holder = coiled(entity);
        Vec3 anchor = holder != null ? frame.local(holder.m_20318_(partialTick))
                : new Vec3(0, form.ground(), form.holdZ());
        // Widens the coil by the held target's half width, less 0.3 of the frame size, in render
        // units; it is never negative.
        double waist = holder != null ? Math.max(0.0, holder.m_20205_() / 2.0 - 0.3 * frame.size()) * 16.0 / frame.size() : 0.0;
        if (slam > 0) {
            // Fades in over the first 35% of the slam and out over the last 20%.
            double weight = smooth(slam / 0.35) * (1 - smooth((slam - 0.8) / 0.2));
            return new Coil(weight, anchor, 1.5, form.coilFrom() + waist, form.coilTo() + waist, sit + 2, form.coilTop(), 1);
        }
        // Once the throw lands the coil tightens, with a slow pulsing squeeze.
        double held = smooth((choke - 0.6) / 0.4);
        double flex = 1.5 * (0.5 + 0.5 * Math.sin(time * 0.3)) + 2 * chokeHold(entity, partialTick);
        double shrink = flex * held;
        return new Coil(smooth(choke), anchor,
                4, form.coilFrom() + waist - shrink, form.coilTo() + waist - shrink, sit + 0.1, form.neck(), 1);
    }

    /** A point on the coil's helix at parameter t. */
    private static Vec3 helix(Coil coil, double t) {
        double radius = coil.radiusA() + (coil.radiusB() - coil.radiusA()) * t;
        // Starts at angle pi and runs clockwise through turns times 2pi.
        double angle = Math.PI - 2 * Math.PI * coil.turns() * t;
        return new Vec3(coil.centre().f_82479_ + Math.cos(angle) * radius,
                coil.centre().f_82480_ - (coil.height0() + (coil.height1() - coil.height0()) * t),
                coil.centre().f_82481_ + Math.sin(angle) * radius);
    }

    /** The helix's arc length, sampled. */
    private static double helixLength(Coil coil) {
        double length = 0;
        Vec3 prev = helix(coil, 0);
        // Sampled with 120 straight chords, which comes out slightly short of the true arc.
        for (int i = 1; i <= 120; i++) {
            Vec3 point = helix(coil, i / 120.0);
            length += point.m_82554_(prev);
            prev = point;
        }
        return length;
    }

    /** The lead-in curve's arc length, sampled. */
    private static double curveLength(double[][] controls) {
        double length = 0;
        Vec3 prev = CobraBodyDrawing.cubic(controls, 0);
        for (int i = 1; i <= 48; i++) {
            Vec3 point = CobraBodyDrawing.cubic(controls, i / 48.0);
            length += point.m_82554_(prev);
            prev = point;
        }
        return length;
    }

    // -------------------------------------------------------------------------

    private static void draw(PoseStack pose, MultiBufferSource buffers, LivingEntity entity, float partialTick, Form form, double surge) {
        BodyChain chain = form.kind().of(entity);
        if (chain == null) return;
        bake();
        Vec3 from = entity.m_20318_(partialTick);
        double growth = form.kind().scale(entity);
        CobraBodyDrawing.Frame frame = new CobraBodyDrawing.Frame(from,
                Mth.m_14189_(partialTick, entity.f_20884_, entity.f_20883_), form.ground(), growth);
        double start = form.anchorZ() + surge;
        int parts = form.kind().pieces;
        double length = form.kind().pivot(parts - 1) * 16 - form.anchorZ();
        float time = entity.f_19797_ + partialTick;
        // The dance waves the body wider and faster.
        double dash = smooth(dance(entity, partialTick));
        double wave = form.wave() * (1 + form.danceWave() * dash);
        // The wave phase follows the distance travelled (in wavelengths at the current growth)
        // plus a time drift that is faster while dancing.
        double offset = chain.travelled(partialTick) * 16 / growth / WAVE_LENGTH + time * (0.012 + 0.03 * dash);
        Coil coil = coil(entity, form, frame, partialTick, time);
        double weight = coil == null ? 0 : coil.weight();
        // The coil's grow factor is eased in by the same weight as the coil itself.
        double coilGrow = coil == null ? 1 : 1 + (coil.grow() - 1) * weight;
        int live = parts;
        double split = 0;
        double[][] controls = null;
        if (weight > 0) {
            // A curve leads from the anchor into the coil; the chain gains pieces to cover both.
            Vec3 tie = helix(coil, 0);
            controls = new double[][]{{0, form.anchorY(), start}, form.via()[0], form.via()[1],
                    {tie.f_82479_, tie.f_82480_, tie.f_82481_}};
            double run = curveLength(controls);
            double loop = helixLength(coil);
            // The chain grows only when path and coil together run longer than the body times its
            // coil scale, and never shrinks. With 10 pieces, a 200-unit body, run plus loop of 300
            // and full weight, it becomes round(9 * 1.5) + 1 = 15 pieces.
            live = Math.round((float) ((parts - 1)
                    * Math.max(1.0, 1.0 + ((run + loop) / (length * coilGrow) - 1.0) * weight))) + 1;
            // Share of the chain given to the lead-in curve; pieces at fractions up to split
            // follow the curve, the rest follow the helix.
            split = run / (run + loop);
        }
        // The meal: a lump travelling down the body while it is swallowed, fading as it digests.
        float swallowed = swallow(entity, partialTick);
        float meal = swallowed > 0 ? 1 : digest(entity, partialTick);
        double progress = swallowed > 0 ? swallowed : 1.0;
        // The lump rises between 25% and 33% of the swallow, then scales with the meal: full while
        // swallowing, then the digesting share.
        double bulge = smooth((progress - 0.25) / 0.08) * meal;
        // The lump's centre slides from the head to 60% of the body length over the rest of the
        // swallow.
        double centre = 0.6 * length * smooth((progress - 0.28) / 0.72);
        VertexConsumer consumer = buffers.m_6299_(skin(entity));
        int overlay = LivingEntityRenderer.m_115338_(entity, 0);
        Vec3 head = frame.point(0, form.anchorY(), start);
        for (int index = 0; index < live; index++) {
            // With the normal piece count each piece keeps its own pivot spacing; once the chain
            // has grown, pieces are spread evenly from 0 to 1 instead.
            double fraction = live == parts ? (form.kind().pivot(index) * 16 - form.anchorZ()) / length
                    : (double) index / (live - 1);
            double along = fraction * length;
            float size = CobraBodyDrawing.scaleAt(form.scales(), fraction, index == live - 1);
            Vec3 where = CobraBodyDrawing.onPath(chain, wave, WAVE_LENGTH, along + start,
                    along, offset, size, growth, partialTick);
            if (weight > 0) {
                // The divisions by split and by 1 - split are only reached while weight > 0, where
                // both run and loop are sampled lengths.
                Vec3 tied = frame.toWorld(fraction <= split ? CobraBodyDrawing.cubic(controls, fraction / split)
                        : helix(coil, (fraction - split) / (1 - split)));
                where = where.m_165921_(tied, weight);
            }
            CobraBodyDrawing.piece(pose, consumer, entity, from, where, head,
                    (float) (size * coilGrow * growth), (bulge > 0
                            ? (float) (1 + BULGE * bulge * Math.exp(-Math.pow((along - centre)
                            / (BULGE_WIDTH * form.scales()[0]), 2)))
                            : 1.0F) * CobraBodyDrawing.lap(index),
                    index == live - 1 ? tip : segment, overlay);
            // Each piece is drawn facing the previous one, so the order from head to tip matters.
            head = where;
        }
    }

    /** The nearest nearby entity under the coiled effect, or null. */
    @Nullable
    private static LivingEntity coiled(LivingEntity entity) {
        // Looks within about 8.3 blocks of the entity's box; the entity itself is left out.
        AABB area = entity.m_20191_().m_82400_(8.299999833106995);
        LivingEntity best = null;
        for (LivingEntity other : entity.m_9236_().m_6443_(LivingEntity.class, area,
                other -> other != entity && other.m_21023_(MissingEffects.COBRA_COILED.get()))) {
            if (best == null || other.m_20280_(entity) < best.m_20280_(entity)) best = other;
        }
        return best;
    }

    private static double smooth(double t) {
        return CobraBodyDrawing.smooth(t);
    }
}

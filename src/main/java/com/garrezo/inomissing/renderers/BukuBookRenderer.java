package com.garrezo.inomissing.renderers;

import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.client.BukuSquash;
import com.garrezo.inomissing.entities.BukuBookEntity;
import com.garrezo.inomissing.models.entities.BukuAlbumModel;
import com.garrezo.inomissing.models.entities.BukuBookModel;
import com.garrezo.inomissing.models.entities.BukuMawModel;
import com.garrezo.inomissing.models.entities.BukuTaleModel;
import com.garrezo.inomissing.models.projectiles.BukuPageModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import javax.annotation.Nullable;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Renders a book entity according to its current use. The pose is moved to the point the book is seen at
 * ({@link BukuBookEntity#seenAt}) and turned to its seen yaw before the use-specific models are drawn.
 */
public class BukuBookRenderer extends EntityRenderer<BukuBookEntity> {

    /** Pivot heights, in model pixels, at which the models are drawn. */
    static final float BIRD_HINGE = 21.75f;
    /**
     * The tale model is pivoted a quarter pixel lower than the bird model.
     */
    private static final float TALE_HINGE = 22f;
    static final float FOOT = 24f;

    /** Cover textures, selected by cover index. */
    static final ResourceLocation[] BIRDS = {
        BukuBookModel.TEXTURE,
        BukuBookModel.TEXTURE_GREEN,
        BukuBookModel.TEXTURE_BLUE,
        BukuBookModel.TEXTURE_TAN
    };

    /**
     * Float copy of pi, so the rotation and phase sums stay in float.
     */
    private static final float PI = (float) Math.PI;

    /**
     * One instance of each model is shared by every book this renderer draws, so each use sets
     * every animation field it relies on before drawing.
     */
    private final BukuBookModel<Entity> bird;
    private final BukuTaleModel<Entity> tale;
    private final BukuMawModel<Entity> maw;
    private final BukuAlbumModel<Entity> album;
    private final BukuPageModel<Entity> page;

    public BukuBookRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.bird = new BukuBookModel<>(ctx.m_174023_(BukuBookModel.LAYER_LOCATION));
        this.tale = new BukuTaleModel<>(ctx.m_174023_(BukuTaleModel.LAYER_LOCATION));
        this.maw = new BukuMawModel<>(ctx.m_174023_(BukuMawModel.LAYER_LOCATION));
        this.album = new BukuAlbumModel<>(ctx.m_174023_(BukuAlbumModel.LAYER_LOCATION));
        this.page = new BukuPageModel<>(ctx.m_174023_(BukuPageModel.LAYER_LOCATION));
    }

    @Override
    public boolean m_5523_(BukuBookEntity entity, Frustum frustum, double x, double y, double z) {

        // Always drawn, even when the entity's box is out of view, since the models are drawn at
        // offsets away from the entity's own position.
        return true;
    }

    /**
     * Cubic smoothstep.
     *
     * @param t Progress, clamped to [0, 1].
     * @return The eased weight.
     */
    static float s3(float t) {

        // Clamping lets callers pass raw time differences: anything before the start gives 0 and
        // anything past the end gives 1, e.g. s3((t - 3f) / 5f) is 0 until t = 3 and 1 from t = 8.
        t = Mth.m_14036_(t, 0f, 1f);
        return t * t * (3f - 2f * t);
    }

    /**
     * Draws {@code model} at the given offset, rotated and scaled, with its pivot at {@code homeline}.
     *
     * @param model    The model.
     * @param entity   The entity passed to the model's animation.
     * @param ticks    Render time.
     * @param tex      Texture.
     * @param matrices Matrix stack.
     * @param buffers  Destination.
     * @param light    Packed light.
     * @param x        Offset along X.
     * @param y        Offset along Y.
     * @param z        Offset along Z.
     * @param snap     Yaw, radians.
     * @param snag     Pitch, radians.
     * @param bank     Roll, radians.
     * @param scale    Scale; nothing is drawn at or below 0.001.
     * @param homeline Pivot height in model pixels.
     */
    static <E extends Entity> void draw(
        EntityModel<E> model,
        E entity,
        float ticks,
        ResourceLocation tex,
        PoseStack matrices,
        MultiBufferSource buffers,
        int light,
        double x,
        double y,
        double z,
        float snap,
        float snag,
        float bank,
        float scale,
        float homeline
    ) {

        /* Skip models shrunk to nothing. */
        if (scale <= 1e-3f) {

            return;
        }

        // Animation fields are applied before the pose is pushed, so the model reads the fields
        // set by the caller for this draw.
        model.m_6973_(entity, 0f, 0f, ticks, 0f, 0f);

        matrices.m_85836_();
        matrices.m_85837_(x, y, z);
        matrices.m_252781_(Axis.f_252436_.m_252961_(snap));
        if (snag != 0f) {

            matrices.m_252781_(Axis.f_252529_.m_252961_(snag));
        }
        if (bank != 0f) {

            matrices.m_252781_(Axis.f_252403_.m_252961_(bank));
        }
        /* Model space is upside down: flip X and Y. */
        matrices.m_85841_(-scale, -scale, scale);
        // Homeline is in pixels, so divide by 16 to get blocks; e.g. FOOT 24 moves the pivot by
        // 1.5 blocks.
        matrices.m_252880_(0f, -homeline / 16f, 0f);

        // The overlay is the default one and the colour is full white and opaque.
        model.m_7695_(matrices, buffers.m_6299_(RenderType.m_110458_(tex)), light, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);

        matrices.m_85849_();
    }

    /**
     * Draws the bird model with the given wing state, rolled upside down and pivoted at {@link #BIRD_HINGE}.
     *
     * @param model    The bird model.
     * @param entity   The entity passed to the model's animation.
     * @param ticks    Render time.
     * @param tex      Texture.
     * @param matrices Matrix stack.
     * @param buffers  Destination.
     * @param light    Packed light.
     * @param x        Offset along X.
     * @param y        Offset along Y.
     * @param z        Offset along Z.
     * @param snap     Yaw, radians.
     * @param snag     Pitch, radians.
     * @param scale    Scale.
     * @param open     How far the book is open.
     * @param flutter  Wing flutter amount.
     */
    static <E extends Entity> void bird(
        BukuBookModel<E> model,
        E entity,
        float ticks,
        ResourceLocation tex,
        PoseStack matrices,
        MultiBufferSource buffers,
        int light,
        double x,
        double y,
        double z,
        float snap,
        float snag,
        float scale,
        float open,
        float flutter
    ) {

        // All four fields are set on every call because the model instance is shared with other
        // draws.
        model.open = open;
        model.flutter = flutter;
        model.stand = 0f;
        model.wing = 1f;
        // A roll of PI turns the bird upside down.
        draw(model, entity, ticks, tex, matrices, buffers, light, x, y, z, snap, snag, PI, scale, BIRD_HINGE);
    }

    @Override
    public void m_7392_(BukuBookEntity entity, float yaw, float ticks, PoseStack matrices, MultiBufferSource buffers, int light) {

        // Age in ticks plus the partial tick, so animations run smoothly between ticks.
        float t = entity.f_19797_ + ticks;
        float host = AkumaSpawnSize.get(entity);
        Vec3 local = entity.seenAt(ticks);
        float snap = entity.seenYaw(ticks);

        matrices.m_85836_();

        /* Move to where the book is seen, divided by the entity's spawn size. */
        Vec3 origin = local.m_82546_(entity.m_20318_(ticks));
        // The translation is divided by the spawn size; the pose is presumably already scaled by
        // it.
        matrices.m_85837_(origin.f_82479_ / host, origin.f_82480_ / host, origin.f_82481_ / host);
        // Turn by 180 minus the seen yaw; Frame.local applies the matching inverse turn.
        matrices.m_252781_(Axis.f_252436_.m_252977_(180f - snap));

        Frame frame = new Frame(local, snap, host, ticks);

        /* Early in the album and mark uses, the anchor is drawn into the book. */
        LivingEntity anchor = entity.anchor();
        // Only in the first 8 ticks of the album and mark uses, and only while there is an anchor.
        if (
            anchor != null
                && (entity.use() == BukuBookEntity.Use.ALBUM || entity.use() == BukuBookEntity.Use.MARK)
                && t < 8f
        ) {

            BukuSquash.drawsIn(anchor, entity);
        }

        switch (entity.use()) {
            case STEP -> step(entity, t, matrices, buffers, light);
            case SIGHT -> sight(entity, t, frame, matrices, buffers, light);
            case SWALLOW -> swallow(entity, t, matrices, buffers, light);
            case PRISON -> prison(entity, t, matrices, buffers, light);
            case HAND -> hand(entity, t, matrices, buffers, light);
            case ALBUM -> album(entity, t, frame, matrices, buffers, light);
            case MARK -> mark(entity, t, matrices, buffers, light);
            default -> {
            }
        }

        matrices.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(BukuBookEntity entity) {

        // floorMod keeps any cover value, even a negative one, inside the array.
        return BIRDS[Math.floorMod(entity.cover(), BIRDS.length)];
    }

    /**
     * The rendered book's own coordinate frame.
     *
     * @param origin       {@link BukuBookEntity#seenAt}, in the world.
     * @param yaw          The seen yaw, degrees.
     * @param stamp        The entity's spawn size; local offsets are divided by it.
     * @param partialTicks Partial tick, for interpolating other entities.
     */
    private record Frame(Vec3 origin, float yaw, float stamp, float partialTicks) {

        /**
         * A world point in this frame.
         *
         * @param world A point in the world.
         * @return The point relative to the origin, rotated and scaled into the frame.
         */
        Vec3 local(Vec3 world) {

            /* Matches the rotation applied in the render method. */
            return world.m_82546_(this.origin).m_82524_((float) Math.toRadians(this.yaw - 180f)).m_82490_(1d / this.stamp);
        }

        /**
         * A point relative to a body, in this frame.
         *
         * @param body The body.
         * @param fwd  First offset passed to {@link BukuBookEntity#frame}.
         * @param up   Second offset passed to {@link BukuBookEntity#frame}.
         * @param lat  Third offset passed to {@link BukuBookEntity#frame}.
         * @param omit Returned when there is no body.
         * @return The point, or {@code omit} if there is no body.
         */
        Vec3 of(@Nullable LivingEntity body, double fwd, double up, double lat, Vec3 omit) {

            if (body == null) {

                return omit;
            }

            // Interpolated body yaw, so the point follows the body smoothly between ticks.
            float facing = Mth.m_14189_(this.partialTicks, body.f_20884_, body.f_20883_);
            return this.local(body.m_20318_(this.partialTicks).m_82549_(BukuBookEntity.frame(facing, fwd, up, lat, SizeScale.get(body))));
        }
    }

    private void step(BukuBookEntity entity, float t, PoseStack matrices, MultiBufferSource buffers, int light) {

        // Open amount between 0.83 and 0.93.
        float breath = 0.88f + 0.05f * Mth.m_14031_(t * 0.35f);

        if (t < 6f) {

            float stir = s3(t / 6f);
            // Flaps until the stir reaches 0.8, then switches to the breathing open amount.
            float open = stir < 0.8f ? 0.6f + 0.25f * (0.5f + 0.5f * Mth.m_14031_(t * 1.6f)) : breath;

            // Slides in from an offset that shrinks to nothing as stir goes from 0 to 1.
            this.bird(this.bird,
                    entity,
                    t,
                    BIRDS[3],
                    matrices,
                    buffers,
                    light,
                    1.4f * (1f - stir),
                    0.8f * (1f - stir) - 0.02f * stir,
                    -1.6f * (1f - stir),
                    -0.6f * (1f - stir),
                    0f,
                    1.3f,
                    open,
                    0.4f);
            return;
        }

        this.bird(this.bird, entity, t, BIRDS[3], matrices, buffers, light, 0, -0.02, 0, 0f, 0f, 1.3f, breath, 0.25f);

        /* Two more birds circle around it, growing in one after the other. */
        for (int i = 0; i < 2; i++) {

            float a = t * 0.16f + i * PI;
            // The first bird grows in over ticks 6 to 10 and the second over ticks 8 to 12.
            float spread = s3((t - 6f - i * 2f) / 4f);
            this.bird(this.bird,
                    entity,
                    t,
                    BIRDS[i == 0 ? 0 : 2],
                    matrices,
                    buffers,
                    light,
                    0.95f * Mth.m_14089_(a),
                    0.9f + 0.12f * Mth.m_14031_(t * 0.4f + i),
                    0.95f * Mth.m_14031_(a),
                    -a,
                    0f,
                    0.7f * spread,
                    0.6f + 0.25f * (0.5f + 0.5f * Mth.m_14031_(t * 1.1f + i)),
                    0f
            );
        }
    }

    private void sight(BukuBookEntity entity, float t, Frame frame, PoseStack matrices, MultiBufferSource buffers, int light) {

        // A shutAt of 0 means the book is still awake.
        int shutAt = entity.shutAt();
        if (t < 3f) {

            return;
        }

        LivingEntity holder = entity.owner();
        float appear = s3((t - 3f) / 5f);
        // Sideways arc that peaks halfway through the appearance and is back at zero when it ends,
        // scaled by the owner's size relative to the frame.
        float side = 0.9f * Mth.m_14031_(PI * appear) * (holder == null ? 1f : SizeScale.get(holder) / frame.stamp());
        /* Starts at a point beside the owner. */
        Vec3 at = frame.of(holder, 0.35, 1.5, -0.6, Vec3.f_82478_);
        float open = s3((t - 4f) / 4f);
        boolean awake = shutAt == 0;
        if (!awake) {

            // Closes over 1.5 ticks after shutting, and never opens wider than the rising value
            // allows.
            open = Math.min(open, Math.max(0f, 1f - (t - shutAt) / 1.5f));
        }

        this.tale.open = open;
        /* One full turn every 16 ticks. */
        this.tale.turn = awake && t >= 10f ? (t - 10f) % 16f / 16f : 0f;
        this.tale.flutter = awake && t > 8f ? 0.25f : 0f;
        this.tale.stand = 0f;
        this.tale.mark = 0f;

        /* Slow vertical bob once in place. */
        double breeze = 0.05 * Mth.m_14031_(t * 0.2f);

        draw(this.tale,
                entity,
                t,
                BukuTaleModel.TEXTURE,
                matrices,
                buffers,
                light,
                at.f_82479_ * (1 - appear),
                at.f_82480_ * (1 - appear) + side + breeze * appear,
                at.f_82481_ * (1 - appear),
                0f,
                0f,
                PI * appear,
                0.45f + 0.55f * appear,
                TALE_HINGE
        );
    }

    private void swallow(BukuBookEntity entity, float t, PoseStack matrices, MultiBufferSource buffers, int light) {

        float mouth = s3(t / 6f);

        int gulp = entity.gulpAt();
        if (gulp > 0) {

            /* Snap shut briefly on a gulp, then reopen. */
            float since = t - gulp;
            // Closes to a quarter open over 1 tick, then reopens over 3 ticks.
            if (since >= 0f && since < 1f) {

                mouth = Math.min(mouth, 1f - 0.75f * s3(since));
            } else if (since >= 1f && since < 4f) {

                mouth = Math.min(mouth, 0.25f + 0.75f * s3((since - 1f) / 3f));
            }
        }

        float jaw = 1f;
        if (entity.shutAt() > 0) {

            float t2 = t - entity.shutAt();
            // Mouth closes over 1.5 ticks after shutAt; then the jaw scale drops over the next 1.5
            // ticks.
            mouth = Math.min(mouth, Math.max(0f, 1f - t2 / 1.5f));
            jaw = t2 < 1.5f ? 1f : 1f - s3((t2 - 1.5f) / 1.5f);
        }

        this.maw.open = mouth;
        this.maw.flutter = entity.givesBack() ? 1f : 0f;
        this.maw.stand = 1f;

        draw(this.maw,
                entity,
                t,
                BukuMawModel.TEXTURE,
                matrices,
                buffers,
                light,
                0,
                0,
                0,
                0f,
                0f,
                0f,
                1.5f * Math.max(0.05f, jaw),
                FOOT
        );
    }

    private void prison(BukuBookEntity entity, float t, PoseStack matrices, MultiBufferSource buffers, int light) {

        // Fully open until t = 1, then closes by t = 2.5.
        float open = t < 2.5f ? 1f - s3((t - 1f) / 1.5f) : 0f;
        float clamp = s3((t - 3f) / 2.5f);

        if (entity.shutAt() > 0) {
            float t2 = t - entity.shutAt();

            // When shut, the clamp releases over 1 tick and the book reopens over ticks 2 to 5
            // after the shut.
            clamp = Math.min(clamp, Math.max(0f, 1f - t2));
            open = s3((t2 - 2f) / 3f);
        }

        this.album.open = open;
        this.album.nail = clamp;
        this.album.flutter = 0f;

        this.album.stand = 1f;

        draw(this.album,
                entity,
                t,
                BukuAlbumModel.TEXTURE,
                matrices,
                buffers,
                light,
                0,
                0,
                0.3,
                -0.5f * PI,
                0f,
                0f,
                1.75f,
                FOOT
        );
    }

    private void hand(BukuBookEntity entity, float t, PoseStack matrices, MultiBufferSource buffers, int light) {

        // Settles in over ticks 0 to 3 and leaves over ticks 9 to 12.
        float settle = t < 9f ? s3(t / 3f) : 1f - s3((t - 9f) / 3f);
        this.bird.open = t < 9f ? 0.85f : 0.85f * (1f - s3((t - 9f) / 1.5f));
        this.bird.flutter = t > 2f && t < 4f ? 0.6f : 0f;
        this.bird.stand = 0f;
        this.bird.wing = 0f;

        draw(this.bird,
                entity,
                t,
                BIRDS[2],
                matrices,
                buffers,
                light,
                -0.08 - 0.6 * (1f - settle),
                1.16 + 0.4 * (1f - settle),
                -0.68,
                -0.5f,
                -1.2f,
                0f,
                0.55f * Math.max(0.1f, settle),
                BIRD_HINGE
        );

        // The page shows only for ticks 4 to 7.
        if (t >= 4f && t < 7f) {

            this.page.spin = 0f;
            draw(this.page, entity, t, BukuPageModel.TEXTURE, matrices, buffers, light, 0.31, 1.28, -0.74, 0.3f, 0f, 0f, 1f, 0f);
        }
    }

    private void album(BukuBookEntity entity, float t, Frame frame, PoseStack matrices, MultiBufferSource buffers, int light) {

        if (t < 2f) {
            return;
        }

        LivingEntity holder = entity.owner();
        Vec3 turn = Vec3.f_82478_;
        float shrink = 1.75f;

        if (t < 5f) {

            /* Flies in from beside the owner, growing. */
            float flyin = s3((t - 2f) / 3f);
            turn = frame.of(holder, 0.0, 1.35, -0.62, Vec3.f_82478_).m_82490_(1f - flyin);
            shrink *= 0.3f + 0.7f * flyin;
        } else if (t >= 11f) {

            /* Flies off toward the owner, shrinking. */
            float fly = s3((t - 11f) / 3f);
            turn = frame.of(holder, 0.35, 0.95, -0.45, Vec3.f_82478_).m_82490_(fly);
            shrink *= 1f - 0.88f * fly;
        }

        // Closed until tick 4, opens by tick 6, stays open until tick 8, then shuts within 0.8
        // ticks.
        this.album.open = t < 4f ? 0f : t < 8f ? s3((t - 4f) / 2f) : Math.max(0f, 1f - (t - 8f) / 0.8f);
        this.album.nail = s3((t - 8.5f) / 2.5f);
        this.album.flutter = 0f;
        this.album.stand = 1f;

        draw(this.album,
                entity,
                t,
                BukuAlbumModel.TEXTURE,
                matrices,
                buffers,
                light,
                turn.f_82479_,
                turn.f_82480_,
                turn.f_82481_,
                -0.5f * PI * s3((t - 8.5f) / 2.5f),
                0f,
                0f,
                shrink,
                FOOT
        );
    }

    private void mark(BukuBookEntity entity, float t, PoseStack matrices, MultiBufferSource buffers, int light) {

        float fan = 0f;
        float open;
        float marking;
        if (entity.shutAt() == 0) {

            // Opens over ticks 0 to 2, closes over ticks 5 to 6, then the mark grows over ticks 6
            // to 8.
            open = t < 5f ? s3(t / 2f) : t < 6f ? 1f - s3(t - 5f) : 0f;
            marking = s3((t - 6f) / 2f);
        } else {

            float t2 = t - entity.shutAt();
            marking = 1f - s3(t2 / 2f);
            open = t2 < 6f ? s3((t2 - 2f) / 2f) : 1f - s3((t2 - 6f) / 1.5f);
            // The fan shrinks the scale to a tenth over ticks 7.5 to 9 after the shut.
            fan = s3((t2 - 7.5f) / 1.5f);
        }

        this.tale.open = open;
        this.tale.mark = marking;
        this.tale.turn = 0f;
        this.tale.flutter = open > 0.6f ? 0.6f : 0f;
        this.tale.stand = 1f;

        draw(this.tale,
                entity,
                t,
                BukuTaleModel.TEXTURE,
                matrices,
                buffers,
                light,
                0,
                0,
                -0.9,
                PI,
                0f,
                0f,
                2.4f * (1f - 0.9f * fan),
                FOOT
        );
    }
}

package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.SilkPrisonEntity;
import com.garrezo.inomissing.entities.UkiyoCanvasEntity;
import com.garrezo.inomissing.models.entities.GoruWaveModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Draws the canvas and, while it is active, a row of wave columns sweeping
 * across its circle, each one placed on the nearest ground.
 */
public class UkiyoCanvasRenderer extends AtoGaleriaRenderer {
    private static final ResourceLocation CANVAS = new ResourceLocation("inomissing",
            "textures/models/projectiles/ukiyo_canvas.png");
    private static final ResourceLocation INK = new ResourceLocation("inomissing",
            "textures/models/entities/ukiyo_wave.png");
    // Model scale of a wave column and the width one column covers, per 24 blocks of radius.
    private static final float BIG = 2.2f;
    private static final float WIDE = 13.200001f;
    private final GoruWaveModel<UkiyoCanvasEntity> wave;

    public UkiyoCanvasRenderer(EntityRendererProvider.Context context) {
        super(context, CANVAS);
        this.wave = new GoruWaveModel<>(context.m_174023_(GoruWaveModel.LAYER_LOCATION));
    }

    @Override
    protected int high(SilkPrisonEntity canvas) {
        // Scales the ground search with the radius: a radius of 24 searches 8 blocks up and down,
        // a radius of 10 rounds 3.33 up to 4.
        return Mth.m_14167_(canvas.getRadius() * 8f / 24f);
    }

    @Override
    public void m_7392_(SilkPrisonEntity entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource sources, int light) {
        super.m_7392_(entity, yaw, partialTick, pose, sources, light);
        UkiyoCanvasEntity canvas = (UkiyoCanvasEntity) entity;
        float t = canvas.wave(partialTick);
        // A negative wave value means no wave is running, so only the canvas itself is drawn.
        if (t < 0f) {
            return;
        }

        float big = canvas.getRadius();
        float sized = big / 24f;
        // Position along the sweep and the half-chord of the circle there, so the
        // wave narrows towards the edges of the canvas.
        float reach = (2f * t - 1f) * big;
        // Clamped at zero so that float error at the very ends of the sweep never takes the square
        // root of a negative number.
        float depth = Mth.m_14116_(Math.max(0f, big * big - reach * reach));
        Vec3 along = Vec3.m_82498_(0f, canvas.way());

        float phase = t * 40f;
        wave.rise = Math.min(1f, phase / 5f);
        wave.curl = Mth.m_14036_((phase - 2f) / 6f, 0f, 1f);
        wave.fall = Mth.m_14036_((t - 0.9f) / 0.1f, 0f, 1f);
        wave.width = 6f;

        // At least one column is always drawn, even where the chord is zero at the circle's edge;
        // with radius 24 and depth 24 that gives ceil(48 / 13.2) = 4 columns.
        int columns = Math.max(1, Mth.m_14167_(2f * depth / (WIDE * sized)));
        for (int c = 0; c < columns; c++) {
            // Columns overlap slightly so no gap opens between them.
            float off = (c + 0.5f - columns / 2f) * Math.min(WIDE * sized, 2f * depth / columns + 0.4f);
            // Rotates the sideways offset by a right angle from the sweep direction, so the
            // columns spread across the sweep, not along it.
            double x = along.f_82479_ * reach - along.f_82481_ * off;
            double z = along.f_82481_ * reach + along.f_82479_ * off;
            BlockPos spot = BlockPos.m_274561_(canvas.m_20185_() + x, canvas.m_20186_(), canvas.m_20189_() + z);
            // The ground offset is found per column, so the columns follow uneven terrain.
            int rose = ground(canvas.m_9236_(), spot, high(canvas));
            // Each column runs its animation a little ahead of the previous one.
            wave.m_6973_(canvas, 0f, 0f, phase + c * 5f, 0f, 0f);

            pose.m_85836_();
            pose.m_85837_(x, rose, z);
            pose.m_252781_(Axis.f_252436_.m_252977_(180f - canvas.way()));
            pose.m_85841_(BIG * sized, BIG * sized, BIG * sized);
            // Flips the model into world orientation, and the shift below lowers it so its base
            // rests at the pose origin.
            pose.m_85841_(-1f, -1f, 1f);
            pose.m_252880_(0f, -1.501f, 0f);
            VertexConsumer ink = sources.m_6299_(RenderType.m_110458_(INK));
            // Light is sampled at the column's raised spot rather than at the canvas, so columns
            // on higher ground are lit where they actually stand.
            wave.m_7695_(pose, ink, LevelRenderer.m_109541_(canvas.m_9236_(), spot.m_6630_(rose)),
                    OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
            pose.m_85849_();
        }
    }

    // Nearest vertical offset, up to max blocks up or down, of a free block standing on a solid one.
    private static int ground(Level level, BlockPos at, int max) {
        // Tries offset 0 first, then +1 and -1, +2 and -2 and so on, so the nearest fit wins and
        // up is preferred over down at equal distance.
        for (int dy = 0; dy <= max; dy++) {
            for (int sign : new int[]{dy, -dy}) {
                BlockPos p = at.m_6630_(sign);
                if (!level.m_8055_(p).m_60804_(level, p) && level.m_8055_(p.m_7495_()).m_60804_(level, p.m_7495_())) {
                    return sign;
                }
            }
        }
        // With no fitting spot within range the column stays at the canvas height.
        return 0;
    }
}

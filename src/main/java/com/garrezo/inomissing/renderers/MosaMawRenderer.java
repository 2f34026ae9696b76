package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.MosaMawEntity;
import com.garrezo.inomissing.models.entities.MosaMawModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Renders the snapping jaw riding each victim: a figure set over
 * the victim, rising up out of the ground around it and biting
 * shut at regular intervals.
 */
public class MosaMawRenderer extends EntityRenderer<MosaMawEntity> {

    private final MosaMawModel<MosaMawEntity> model;

    public MosaMawRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        // The model is built once per renderer and reused, so every animation field must be set on
        // each render before drawing.
        this.model = new MosaMawModel<>(ctx.m_174023_(MosaMawModel.LAYER_LOCATION));
    }

    @Override
    public boolean m_5523_(MosaMawEntity maw, Frustum frustum,
                                double camX, double camY, double camZ) {
        // Drawn whenever it has a victim, regardless of the frustum.
        return maw.getTarget() != null;
    }

    @Override
    public void m_7392_(MosaMawEntity maw, float entityYaw,
                       float partialTicks, PoseStack pose,
                       MultiBufferSource buffers, int packedLight) {
        LivingEntity victim = maw.getTarget();
        if (victim == null) return;
        // Interpolated position of this entity; the pose stack starts here, so the victim's
        // position is drawn as an offset from it.
        Vec3 pivot = new Vec3(
                Mth.m_14139_(partialTicks, maw.f_19854_, maw.m_20185_()),
                Mth.m_14139_(partialTicks, maw.f_19855_, maw.m_20186_()),
                Mth.m_14139_(partialTicks, maw.f_19856_, maw.m_20189_()));
        Vec3 over = victim.m_20318_(partialTicks);

        float clock = maw.f_19797_ + partialTicks;
        // Tick at which the jaw has fully sunk away again.
        float cycle = 68.0F;
        // 1 until the last LEAVE_TICKS before tick 68, then falls to 0; e.g. clock 65 gives
        // (68-65)/6 = 0.5.
        float wrapUp = Mth.m_14036_((cycle - clock) / LEAVE_TICKS, 0F, 1F);
        model.rise = Math.min(Mth.m_14036_(clock / 4.0F, 0F, 1F), wrapUp);
        model.close = Math.min(
                Mth.m_14036_(clock / 8.0F, 0F, 1F), wrapUp);
        // Bites start at tick 8 and repeat every 20 ticks; each lasts BITE_TICKS and is held at 0
        // once the jaw begins sinking.
        float bite = clock - 8.0F;
        float chomp = bite % 20F;
        // Sine over half a period: 0 at the start of the bite, 1 at chomp 3, back to 0 at chomp 6.
        model.bite = bite >= 0F && chomp < BITE_TICKS && wrapUp >= 1F
                ? Mth.m_14031_(3.1415927F * chomp / BITE_TICKS) : 0F;
        model.m_6973_(maw, 0F, 0F, clock, 0F, 0F);

        VertexConsumer sink = buffers.m_6299_(RenderType.m_110458_(MosaMawModel.TEXTURE));
        // Scaled to the victim against the 0.6 by 1.8 figure, with floors so tiny victims still
        // get a visible jaw; e.g. width 1.2 gives 2.
        float wide = Math.max(0.5F, victim.m_20205_() / MADE_WIDE);
        float high = Math.max(0.3F, victim.m_20206_() / MADE_HIGH);
        pose.m_85836_();
        pose.m_85837_(over.f_82479_ - pivot.f_82479_, over.f_82480_ - pivot.f_82480_, over.f_82481_ - pivot.f_82481_);
        pose.m_85841_(wide, high, wide);
        // Flips X and Y to match model space, then the -1.501 shift lowers the model's feet onto
        // the anchor point.
        pose.m_85841_(-1.0F, -1.0F, 1.0F);
        pose.m_252880_(0.0F, -1.501F, 0.0F);
        model.m_7695_(pose, sink, packedLight,
                OverlayTexture.f_118083_, 1F, 1F, 1F, 1F);
        // Every push must be matched by this pop or later renders inherit the transform.
        pose.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(MosaMawEntity maw) {
        return MosaMawModel.TEXTURE;
    }

    /** Size of the figure the model is built around: 0.6 wide, 1.8 high. */
    private static final float MADE_WIDE = 0.6F;
    private static final float MADE_HIGH = 1.8F;
    /** Ticks each bite takes to travel the jaw down and back shut. */
    private static final float BITE_TICKS = 6.0F;
    /** Ticks the jaw takes to sink away at the end. */
    private static final float LEAVE_TICKS = 6.0F;
}

package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.KoteViseEntity;
import com.garrezo.inomissing.models.entities.KoteGauntletModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Renders two gauntlets held either side of the target, closing in on it
 * as the vise closes.
 */
public class KoteViseRenderer extends EntityRenderer<KoteViseEntity> {
    /** Target height per unit of gauntlet size. */
    private static final float HAND = 1.74F;

    /**
     * Unused by the shown code.
     */
    private static final float APART = 2.6F;

    private final KoteGauntletModel<Entity> model;

    public KoteViseRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new KoteGauntletModel<>(context.m_174023_(KoteGauntletModel.LAYER_LOCATION));
    }

    /**
     * Without a target, render returns at once, so culling it saves nothing.
     */
    @Override
    public boolean m_5523_(KoteViseEntity entity, Frustum frustum, double x, double y, double z) {
        // Drawn whenever there is a target, regardless of the frustum.
        return entity.getTarget() != null;
    }

    @Override
    public void m_7392_(KoteViseEntity entity, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource source, int packedLight) {
        LivingEntity target = entity.getTarget();
        if (target == null) return;

        // Interpolated positions of the vise and its target.
        Vec3 e = new Vec3(
                Mth.m_14139_(partialTicks, entity.f_19854_, entity.m_20185_()),
                Mth.m_14139_(partialTicks, entity.f_19855_, entity.m_20186_()),
                Mth.m_14139_(partialTicks, entity.f_19856_, entity.m_20189_())
        );
        Vec3 t = target.m_20318_(partialTicks);

        float ease = entity.getClose(partialTicks);
        // Gauntlets sized to the target's height, never below 0.6.
        float size = Math.max(0.6F, target.m_20206_() * 1.15F / HAND);
        // Distance of each gauntlet from the target's centre, shrinking as the vise closes.
        float reach = target.m_20205_() * (0.5F + 2.1F * (1 - ease)) + 0.15F;
        float ageInTicks = entity.f_19797_ + partialTicks;

        stack.m_85836_();

        // Move to the target, slightly above its feet, and turn to the vise's axis.
        stack.m_85837_(t.f_82479_ - e.f_82479_, t.f_82480_ - e.f_82480_ + target.m_20206_() * 0.05F, t.f_82481_ - e.f_82481_);
        stack.m_252781_(Axis.f_252436_.m_252977_(-entity.across()));

        // Side takes only -1 and 1; the +1 gauntlet is mirrored as the left one.
        for (int side = -1; side <= 1; side += 2) {
            stack.m_85836_();
            stack.m_252880_(side * reach, 0, 0);

            // Each gauntlet turned toward the target.
            stack.m_252781_(Axis.f_252436_.m_252977_(side * 90F));

            // Grip follows how far the vise has closed.
            KoteGauntletRenderer.draw(this.model, entity, stack, source, packedLight, size, side > 0, 0.25F * ease, ageInTicks);
            stack.m_85849_();
        }

        stack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(KoteViseEntity entity) {
        return KoteGauntletModel.TEXTURE;
    }
}

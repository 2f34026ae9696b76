/*
 * Draws the Kote dome scaled by its radius, as a textured pass and a full-bright glow pass, then
 * draws two gauntlets through KoteGauntletRenderer. While the strike age lies between 0 and 20
 * ticks, the gauntlet on the entity's strike side is posed by KoteMotions.grandeStrike toward the
 * top of the struck foe. At all other times, and for the other side, a gauntlet sits in a fixed
 * rest pose above the dome. Culling is off, so the dome and gauntlets are drawn whatever the view.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.KoteDomeEntity;
import com.garrezo.inomissing.models.entities.KoteDomeModel;
import com.garrezo.inomissing.models.entities.KoteGauntletModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * Kote dome scaled to its radius, with a gauntlet on each side above it. During a strike, the gauntlet on
 * the strike side reaches for the struck foe; the other stays in its resting pose.
 */
public class KoteDomeRenderer extends EntityRenderer<KoteDomeEntity> {

    private final KoteDomeModel<KoteDomeEntity> model;

    private final KoteGauntletModel<Entity> hands;

    public KoteDomeRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.model = new KoteDomeModel<>(ctx.m_174023_(KoteDomeModel.LAYER_LOCATION));
        this.hands = new KoteGauntletModel<>(ctx.m_174023_(KoteGauntletModel.LAYER_LOCATION));
    }

    @Override
    public boolean m_5523_(KoteDomeEntity entity, Frustum frustum, double x, double y, double z) {
        return true;
    }

    @Override
    public void m_7392_(KoteDomeEntity entity, float entityYaw, float partialTick,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        float age = entity.f_19797_ + partialTick;
        float radius = entity.getRadius();
        // The drop grows linearly over the first 8 ticks: age 4 gives 0.5, and from age 8 on it
        // stays 1.
        this.model.drop = Mth.m_14036_(age / 8.0f, 0.0f, 1.0f);
        this.model.m_6973_(entity, 0.0f, 0.0f, age, 0.0f, 0.0f);

        // Scale the model by the dome's radius.
        poseStack.m_85836_();
        // The radius scale is applied uniformly and before the flip. There is no lift afterwards,
        // so the model stays anchored at the entity's origin.
        poseStack.m_85841_(radius, radius, radius);
        poseStack.m_85841_(-1.0f, -1.0f, 1.0f);

        this.model.m_7695_(poseStack, buffer.m_6299_(RenderType.m_110473_(KoteDomeModel.TEXTURE)),
                packedLight, OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, 1.0f);
        this.model.m_7695_(poseStack, buffer.m_6299_(RenderType.m_110488_(KoteDomeModel.GLOW_TEXTURE)),
                0xF000F0, OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, 1.0f);
        poseStack.m_85849_();

        // The struck foe is only looked up while the strike is running.
        float strikeAge = entity.strikeAge(partialTick);
        // When the lookup finds no entity, or the strike age is outside 0 to 20, the foe is null
        // and both gauntlets rest.
        Entity foe = strikeAge >= 0.0f && strikeAge <= 20.0f
                ? entity.m_9236_().m_6815_(entity.strikeFoe()) : null;

        // Gauntlet size follows the dome radius.
        float s = radius * 0.3f * 1.35f;
        // The loop runs exactly twice, for side -1 and side 1. Each side pushes its own pose, so
        // one side's transforms never carry into the other.
        for (int side = -1; side <= 1; side += 2) {
            poseStack.m_85836_();

            if (foe != null && side == entity.strikeSide()) {
                // This is the top of the foe relative to the dome's interpolated position, in
                // blocks, and it is passed to the strike motion as the target.
                Vec3 foePos = foe.m_20318_(partialTick).m_82520_(0.0, foe.m_20206_(), 0.0)
                        .m_82546_(entity.m_20318_(partialTick));
                // grandeStrike transforms the stack for this side and returns the value passed to
                // the gauntlet draw, where the rest pose passes 0.1 instead.
                float h = KoteMotions.grandeStrike(poseStack, radius, side,
                        (float) foePos.f_82479_, (float) foePos.f_82480_, (float) foePos.f_82481_, strikeAge);
                // The boolean is true only for side -1; the rest pose passes it the same way.
                KoteGauntletRenderer.draw(this.hands, entity, poseStack, buffer, packedLight,
                        s, side < 0, h, age);
            } else {
                // Resting pose above the dome.
                poseStack.m_252880_(side * radius * 0.22f, radius + 0.35f, 0.0f);
                // The yaw of side × -90 turns the two gauntlets in opposite directions, and the
                // pitch of -90 on the next line tips each one over.
                poseStack.m_252781_(Axis.f_252436_.m_252977_(side * -90.0f));
                poseStack.m_252781_(Axis.f_252529_.m_252977_(-90.0f));
                KoteGauntletRenderer.draw(this.hands, entity, poseStack, buffer, packedLight,
                        s, side < 0, 0.1f, age);
            }

            poseStack.m_85849_();
        }
    }

    @Override
    public ResourceLocation m_5478_(KoteDomeEntity entity) {
        return KoteDomeModel.TEXTURE;
    }
}

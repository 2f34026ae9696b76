package com.garrezo.inomissing.client;

import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.models.entities.UtaToyModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Draws an entity under the Uta toy effect as a toy doll instead of its usual model, with the
 * shards drawn around it. Players keep their own skin on the doll.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class UtaToyLook {

    /**
     * Assumed full length of the effect in ticks, used to turn its remaining duration into time
     * since it started.
     */
    private static final int MAX_DURATION = 80;

    /** Baked lazily on first draw. */
    private static UtaToyModel<Entity> model;

    private UtaToyLook() {
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onToyDrawn(RenderLivingEvent.Pre<?, ?> event) {
        LivingEntity living = event.getEntity();
        MobEffectInstance toy = living.m_21124_(MissingEffects.UTA_TOY.get());
        if (toy == null) {
            return;
        }
        // The doll replaces the normal render entirely.
        event.setCanceled(true);

        // The model is baked only once, on first use, since the model layers are not there when
        // the class loads.
        if (model == null) {
            model = new UtaToyModel<>(Minecraft.m_91087_().m_167973_().m_171103_(UtaToyModel.LAYER_LOCATION));
        }

        float partial = event.getPartialTick();
        // Ticks the effect has run, taking the remaining duration as counting down from
        // MAX_DURATION: with 75 ticks left and partial 0.5, time is 5.5. A longer effect would
        // give a negative value, so it is clamped at 0.
        float time = Math.max(0.0F, MAX_DURATION - toy.m_19557_() + partial);

        // Players show their own skin on the doll; everything else uses the doll texture.
        ResourceLocation texture = UtaToyModel.TEXTURE;
        // The shared model keeps flags from the last entity it drew, so both are reset before each
        // draw.
        model.ears = true;
        model.slim = false;
        if (living instanceof AbstractClientPlayer player) {
            texture = player.m_108560_();
            model.ears = false;
            model.slim = "slim".equals(player.m_108564_());
        }

        // The doll pops in over the first ticks of the effect.
        model.pop = Mth.m_14036_(time / 6.0F, 0.0F, 1.0F);
        model.m_6973_(living, 0.0F, 0.0F, living.f_19797_ + partial, 0.0F, 0.0F);

        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource buffers = event.getMultiBufferSource();
        int packedLight = event.getPackedLight();
        float bodyYaw = Mth.m_14189_(partial, living.f_20884_, living.f_20883_);

        // The shards are drawn before the push below, in the untransformed entity space, fading in
        // over 9 ticks.
        UtaShardsDrawing.draw(poseStack, buffers, packedLight, living.m_20206_(), bodyYaw, 1.0F,
                Mth.m_14036_(time / 9.0F, 0.0F, 1.0F), time);

        poseStack.m_85836_();
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - bodyYaw));
        // The doll is scaled to the entity's height: a 1.8 tall player gives 1.8 * 0.4 / 0.9625,
        // about 0.748.
        float scale = living.m_20206_() * 0.4F / 0.9625F;
        // Negative X and Y flip the model into world space, the same way the vanilla living
        // renderer does.
        poseStack.m_85841_(-scale, -scale, scale);
        poseStack.m_252880_(0.0F, -1.501F, 0.0F);

        int overlay = LivingEntityRenderer.m_115338_(living, 0.0F);
        model.m_7695_(poseStack, buffers.m_6299_(RenderType.m_110473_(texture)), packedLight, overlay,
                1.0F, 1.0F, 1.0F, 1.0F);

        // The stitches, drawn over the doll.
        model.m_7695_(poseStack, buffers.m_6299_(RenderType.m_110458_(UtaToyModel.STITCHES)), packedLight,
                OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        // This pop must match the push above, or every later render inherits this transform.
        poseStack.m_85849_();
    }

}

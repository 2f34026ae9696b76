/*
 * After a living entity renders, draws a lazily built, cached leaf model on top of it if BakeSight
 * reports it wearing one. Each draw pushes a pose, raises it to the entity's height, turns it with
 * the interpolated head yaw, tilts it, scales it, renders and pops.
 */
package com.garrezo.inomissing.client;

import com.garrezo.inomissing.abilities.inuinubakedanuki.BakeSight;
import com.garrezo.inomissing.models.projectiles.BakeLeafModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Draws the disguise leaf on top of every entity that
 * {@linkplain BakeSight#wearsLeaf wears one}, scaled to the entity's width.
 */
@Mod.EventBusSubscriber(modid = "inomissing", bus = Mod.EventBusSubscriber.Bus.FORGE,
        value = Dist.CLIENT)
public final class BakeLeafHead {

    /** Width the leaf model is scaled against. */
    private static final float MODEL_LENGTH = 0.5f;

    @Nullable
    private static BakeLeafModel<Entity> model;

    private BakeLeafHead() {}

    /**
     * Built on the first render call, then reused from the static field.
     */
    private static BakeLeafModel<Entity> model() {
        if (model == null) {
            model = new BakeLeafModel<>(Minecraft.m_91087_().m_167973_()
                    .m_171103_(BakeLeafModel.LAYER_LOCATION));
        }
        return model;
    }

    @SubscribeEvent
    public static void onRender(RenderLivingEvent.Post<?, ?> event) {
        LivingEntity entity = event.getEntity();
        if (!BakeSight.wearsLeaf(entity)) return;

        BakeLeafModel<Entity> model = model();
        PoseStack pose = event.getPoseStack();
        // The leaf spans 70% of the entity's width, never below 0.3, divided by the model's 0.5 to
        // get a scale. For example, a 0.6-wide entity gives 0.42 / 0.5 = 0.84, and anything under
        // about 0.43 wide gets the floor, 0.3 / 0.5 = 0.6.
        float fit = Math.max(0.3f, entity.m_20205_() * 0.7f) / MODEL_LENGTH;
        pose.m_85836_();
        // On top of the entity, turned with its head and tipped forward.
        pose.m_85837_(0, entity.m_20206_() + 0.01, 0);
        float headYaw = Mth.m_14189_(event.getPartialTick(), entity.f_20886_, entity.f_20885_);
        pose.m_252781_(Axis.f_252436_.m_252977_(180 - headYaw + 30));
        pose.m_252781_(Axis.f_252529_.m_252977_(12));
        pose.m_85841_(fit, fit, fit);
        model.m_6973_(entity, 0, 0, 0, 0, 0);
        model.m_7695_(pose,
                event.getMultiBufferSource().m_6299_(RenderType.m_110458_(BakeLeafModel.TEXTURE)),
                event.getPackedLight(), OverlayTexture.f_118083_, 1, 1, 1, 1);
        // Pops the pose pushed above so these transforms do not carry into later rendering on the
        // same stack.
        pose.m_85849_();
    }
}

/*
 * Gives the flat hiding morph, tied to FlatHidingAbility, no shadow and no mounting. It drops
 * held-item layers and picks an ink skin per entity on the client. At render time it presses the
 * model against the wall that FudeHelper reports.
 */
package com.garrezo.inomissing.morphs.fudefude;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.abilities.fudefude.FlatHidingAbility;
import com.garrezo.inomissing.abilities.fudefude.FudeHelper;
import com.garrezo.inomissing.client.FudeInkSkins;
import com.garrezo.inomissing.client.HeldItemRules;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

public class FudeFlatMorphInfo extends DataMorphInfo {

    /** Scale applied across the wall when flat. */
    private static final float FLAT = 0.06f;
    /** Offset toward the wall when flat. */
    private static final float TO_WALL = 0.30f;

    public FudeFlatMorphInfo() {
        super(FlatHidingAbility.INSTANCE);
        this.shadow(0.0f).noMount();
    }

    @OnlyIn(Dist.CLIENT)
    public boolean shouldRenderLayer(RenderLayer<?, ?> layer, LivingEntity entity, PoseStack matrixStack, float limbSwing) {
        return HeldItemRules.notHeldItems(layer);
    }

    @Override
    public @Nullable ResourceLocation getTexture(LivingEntity entity) {
        // Only a client-side level gets a skin from FudeInkSkins; the server side gets null.
        return entity.m_9236_().m_5776_() ? FudeInkSkins.inkOf(entity) : null;
    }

    /** Pressed flat against the wall: squash across it and move toward it. */
    @Override
    @OnlyIn(Dist.CLIENT)
    public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack matrixStack,
                                  float partialTicks) {
        Direction wall = FudeHelper.wall(entity);
        // When FudeHelper gives no wall, the pose stack is left untouched and the model draws
        // unsquashed.
        if (wall == null) {
            return;
        }
        // For a wall whose x step is 1 and z step 0, the model moves 0.30 along x and not at all
        // along z.
        matrixStack.m_252880_(wall.m_122429_() * TO_WALL, 0.0f, wall.m_122431_() * TO_WALL);
        // With that same wall, x is scaled to 0.06 and y and z keep 1. Up and down walls have zero
        // x and z steps, so they get neither offset nor squash.
        matrixStack.m_85841_(wall.m_122429_() != 0 ? FLAT : 1.0f, 1.0f, wall.m_122431_() != 0 ? FLAT : 1.0f);
    }

}

/*
 * Configures a form bound to NingyoAbility.INSTANCE that uses the block atlas as its texture, with
 * one hitbox, equal eye values, a 0.8 shadow and 5.0 zoom. On the client it draws none of the
 * entity's render layers.
 */
package com.garrezo.inomissing.morphs.jakejake;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.abilities.jakejake.NingyoAbility;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class JakeNingyoMorphInfo extends DataMorphInfo {
    /**
     * Points at the vanilla block texture atlas rather than at a morph-specific image.
     */
    private static final ResourceLocation ATLAS = new ResourceLocation("textures/atlas/blocks.png");
    public static final EntityDimensions SIZE = EntityDimensions.m_20395_(1.4F, 3.0F);

    private static final float EYES = 2.55F;

    public JakeNingyoMorphInfo() {
        super(NingyoAbility.INSTANCE);

        this.texture(ATLAS)
                .box(SIZE)
                .eyes(EYES, EYES)
                .shadow(0.8F)
                .zoom(5.0)
                .noMount();
    }

    @OnlyIn(Dist.CLIENT)
    public boolean shouldRenderLayer(RenderLayer<?, ?> pLayer, LivingEntity pEntity, PoseStack pPoseStack, float pPartialTick) {
        // No render layers are drawn for this form
        return false;
    }
}

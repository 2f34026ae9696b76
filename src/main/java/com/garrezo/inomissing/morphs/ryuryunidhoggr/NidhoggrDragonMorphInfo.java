/*
 * Defines the full-form dragon morph. The constructor gives FullFormMorphInfo the fly ability,
 * then uses chained builder calls to set the texture, a 7-wide hitbox, eye heights, shadow, camera
 * zoom and no mounting. On the client, addLayers adds a smoke layer after the parent's layers.
 * Before each render, preRenderCallback poses the model through NidhoggrPose and then scales the
 * pose stack.
 */
package com.garrezo.inomissing.morphs.ryuryunidhoggr;

import com.garrezo.inomissing.abilities.ryuryunidhoggr.NidhoggrFlyPointAbility;
import com.garrezo.inomissing.client.NidhoggrPose;
import com.garrezo.inomissing.client.ZoanSmoke;
import com.garrezo.inomissing.morphs.FullFormMorphInfo;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class NidhoggrDragonMorphInfo extends FullFormMorphInfo
{
    public static final float GROW = 2.0F;
    /**
     * Also used as the standing hitbox height, so changing it moves the top of the box relative to
     * the 14.6 standing eye height.
     */
    public static final float HEIGHT = 16.0F;
    public static final float KEPT = 1.6F;
    /**
     * Hitbox is 7 wide and HEIGHT (16) tall standing, dropping to 14 when crouching; eye heights of
     * 14.6 and 12.6 sit inside these boxes.
     */
    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(7.0F, HEIGHT);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(7.0F, 14.0F);
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/nidhoggr_dragon.png");

    public NidhoggrDragonMorphInfo()
    {
        super(NidhoggrFlyPointAbility.INSTANCE);
        this.texture(TEXTURE)
                .box(STANDING_SIZE, CROUCHING_SIZE)
                .eyes(14.6F, 12.6F)
                .shadow(5.0F)
                .zoom(24.0D)
                .noMount();
    }
    
    @Override
    @OnlyIn(Dist.CLIENT)
    public <T extends LivingEntity, M extends EntityModel<T>> void addLayers(EntityRendererProvider.Context context, LivingEntityRenderer<T, M> entityRenderer)
    {
        // The parent's layers are added first, so the smoke layer is registered after them.
        super.addLayers(context, entityRenderer);

        // Add the zoan smoke layer
        entityRenderer.m_115326_(new ZoanSmoke.Layer<T, M>(context, entityRenderer, "skull"));
    }
    @Override
    @OnlyIn(Dist.CLIENT)
    public void preRenderCallback(LivingEntity entityLiving, LivingEntityRenderer<?, ?> renderer, PoseStack matrixStack, float partialTicks)
    {
        // Posing runs before the scale, using the entity and partialTicks but not the matrix
        // stack.
        NidhoggrPose.dragon(entityLiving, renderer, partialTicks);
        
        // A uniform 7.6 multiplier on all three axes, so a part that would render 2 blocks tall
        // renders 15.2 blocks tall.
        float scale = 7.6F;
        matrixStack.m_85841_(scale, scale, scale);
    }
}

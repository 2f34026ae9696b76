/*
 * Describes a morph whose size is driven by a single scale factor. The constructor derives the
 * standing and crouching hitboxes from it, and the render scale, eye height, shadow and camera
 * zoom each multiply a player-sized base value by it. The texture comes from MoriWoodSkins.woodOf
 * only where m_5776_() is true on the entity's level. Mounting is refused and the morph is not
 * partial.
 */
package com.garrezo.inomissing.morphs.morimori;

import com.google.common.collect.ImmutableMap;
import com.garrezo.inomissing.abilities.morimori.KinnikuMoriMoriAbility;
import com.garrezo.inomissing.client.MoriWoodSkins;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class MoriGolemMorphInfo extends MorphInfo {

    private final float scale;
    private final EntityDimensions standing;
    private final EntityDimensions crouching;

    public MoriGolemMorphInfo(float scale) {
        this.scale = scale;
        // Example: scale 2 gives a 1.2 by 3.6 standing box and a 1.2 by 3.0 crouching box.
        this.standing = EntityDimensions.m_20395_(0.6F * scale, 1.8F * scale);
        this.crouching = EntityDimensions.m_20395_(0.6F * scale, 1.5F * scale);
    }

    @Nullable
    @Override
    public ResourceLocation getTexture(LivingEntity entity) {
        // Null is returned whenever m_5776_() is false, so only the other side reaches
        // MoriWoodSkins.
        return entity.m_9236_().m_5776_() ? MoriWoodSkins.woodOf(entity) : null;
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack matrixStack, float partialTicks) {
        // A uniform scale by the hitbox factor keeps the drawn model and the collision box the
        // same size.
        matrixStack.m_85841_(this.scale, this.scale, this.scale);
    }

    @Override
    public Component getDisplayName() {
        return KinnikuMoriMoriAbility.INSTANCE.get().getLocalizedName();
    }

    @Override
    public float getEyeHeight(LivingEntity entity) {
        // m_6047_() selects the 1.27 base instead of 1.62; with scale 2 that is 2.54 against 3.24.
        return (entity.m_6047_() ? 1.27F : 1.62F) * this.scale;
    }

    @Override
    public float getShadowSize() {
        return 0.5F * this.scale;
    }

    @Override
    public Map<Pose, EntityDimensions> getSizes() {
        // Only STANDING and CROUCHING have entries. The sizes are built once in the constructor
        // and put into a new map on each call.
        return ImmutableMap.<Pose, EntityDimensions>builder()
                .put(Pose.STANDING, this.standing)
                .put(Pose.CROUCHING, this.crouching)
                .build();
    }

    @Override
    public boolean canMount() {
        return false;
    }

    @Override
    public double getCameraZoom(LivingEntity entity) {
        return 1.2D * this.scale;
    }

    @Override
    public boolean isPartial() {
        return false;
    }
}

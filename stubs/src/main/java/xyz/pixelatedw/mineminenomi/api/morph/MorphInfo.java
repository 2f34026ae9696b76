// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.morph.MorphInfo (plain: a form's sizes and hooks; a form is on while the entity's devil fruit data lists it).
package xyz.pixelatedw.mineminenomi.api.morph;

import java.util.Collections;
import java.util.Map;

import javax.annotation.Nullable;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraftforge.registries.IForgeRegistry;

import xyz.pixelatedw.mineminenomi.api.WyRegistry;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;

public abstract class MorphInfo {

    /** The form's id in the morph registry, or null while it is not registered. */
    @Nullable
    public ResourceLocation getKey() {
        IForgeRegistry<MorphInfo> registry = WyRegistry.MORPHS.get();
        return registry == null ? null : registry.getKey(this);
    }

    /** True while the entity has this form on. */
    public boolean isActive(LivingEntity entity) {
        return DevilFruitCapability.get(entity).map(df -> df.getActiveMorphs().contains(this)).orElse(false);
    }

    /** A partial form changes part of the body (arms, legs, ...) and keeps the player's own model. */
    public boolean isPartial() {
        return false;
    }

    public Component getDisplayName() {
        ResourceLocation key = this.getKey();
        return Component.m_237115_(key == null ? "morph.unknown" : "morph." + key.m_135827_() + "." + key.m_135815_());
    }

    /** Sizes of the body in each pose; poses not listed keep the entity's own size. */
    public Map<Pose, EntityDimensions> getSizes() {
        return Collections.emptyMap();
    }

    @Nullable
    public EntityDimensions getSize(LivingEntity entity, Pose pose) {
        return this.getSizes().get(pose);
    }

    /** The eye height in this form; negative keeps the entity's own. */
    public float getEyeHeight(LivingEntity entity) {
        EntityDimensions size = this.getSize(entity, entity.m_20089_());
        return size == null ? -1.0F : size.f_20378_ * 0.85F;
    }

    public float getShadowSize() {
        return 0.5F;
    }

    public double getCameraZoom(LivingEntity entity) {
        return 0.0D;
    }

    public boolean canMount() {
        return false;
    }

    public boolean holdsInHands() {
        return true;
    }

    public boolean holdsInMouth() {
        return false;
    }

    public void positionRider(LivingEntity entity, Entity rider) {
    }

    @Nullable
    public ResourceLocation getTexture(LivingEntity entity) {
        return null;
    }

    public boolean canRender(LivingEntity entity) {
        return true;
    }

    public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack poseStack, float partialTicks) {
    }

    public void armorVisibilityCallback(LivingEntity entity, Model model, EquipmentSlot slot) {
    }

    public boolean shouldRenderLayer(RenderLayer<?, ?> layer, LivingEntity entity, PoseStack poseStack, float partialTicks) {
        return true;
    }

    public <T extends LivingEntity, M extends EntityModel<T>> void addLayers(EntityRendererProvider.Context ctx, LivingEntityRenderer<T, M> renderer) {
    }
}

package com.garrezo.inomissing.morphs.sharishari;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.abilities.sharishari.WheelArmsAbility;
import com.garrezo.inomissing.client.MorphSkins;
import com.garrezo.inomissing.init.MissingMorphs;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

/**
 * The Shari Shari wheel-arms form used by the wheel arms ability. Hides the
 * leg boxes of the humanoid model.
 */
public class ShariWheelsMorphInfo extends DataMorphInfo {

    /**
     * Binds this form to the wheel arms ability, with the same 0.5 shadow and partial flag as the
     * hoop form.
     */
    public ShariWheelsMorphInfo() {
        super(WheelArmsAbility.INSTANCE);
        shadow(0.5f).partial();
    }

    @Override
    public @Nullable ResourceLocation getTexture(LivingEntity entity) {
        // Client-only skin lookup; on the server no texture is returned.
        return entity.m_9236_().m_5776_() ? MorphSkins.skinOf(entity) : null;
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack poseStack, float partialTick) {
        // Both leg boxes are hidden together; hiding only one would leave a single leg showing.
        if (renderer.m_7200_() instanceof HumanoidModel<?> humanoid) {
            // Hide the leg boxes.
            humanoid.f_102813_.f_104207_ = false;
            humanoid.f_102814_.f_104207_ = false;
        }
        // Player-specific overlay boxes.
        if (renderer.m_7200_() instanceof PlayerModel<?> player) {
            // Player models carry extra overlay boxes that are hidden separately, or they would
            // still draw where the legs were.
            player.f_103377_.f_104207_ = false;
            player.f_103376_.f_104207_ = false;
        }
    }

    /**
     * Suppressed while the hoop form is active on the same entity, so only one of the two forms
     * draws at a time.
     */
    public boolean canRender(LivingEntity entity) {
        // Not rendered while the hoop form is active.
        return !MissingMorphs.SHARI_HOOP.get().isActive(entity);
    }

    /**
     * Null means no per-pose size map is given for this form.
     */
    @Override
    public @Nullable java.util.Map<Pose, EntityDimensions> getSizes() {
        return null;
    }

}

/*
 * Supplies the wheel-roll hoop form, bound to WheelRollAbility.INSTANCE, with a 0.5 shadow and
 * partial morph flag. Its texture is the entity's MorphSkins skin only when m_5776_ on the
 * entity's m_9236_ result is true. Its two client render hooks hide the whole humanoid model, both
 * for the body and for every armour model passed in. It supplies no per-pose size map.
 */
package com.garrezo.inomissing.morphs.sharishari;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.abilities.sharishari.WheelRollAbility;
import com.garrezo.inomissing.client.MorphSkins;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

/**
 * The Shari Shari hoop form used by the wheel roll ability. Hides the whole
 * humanoid body and its armour while active.
 */
public class ShariHoopMorphInfo extends DataMorphInfo {

    public ShariHoopMorphInfo() {
        // The morph is keyed by the ability instance rather than a translation key; shadow and
        // partial are chained settings on the inherited builder.
        super(WheelRollAbility.INSTANCE);
        shadow(0.5f).partial();
    }

    @Override
    public @Nullable ResourceLocation getTexture(LivingEntity entity) {
        // When the check is false this returns null, so no skin is supplied on that side.
        return entity.m_9236_().m_5776_() ? MorphSkins.skinOf(entity) : null;
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack poseStack, float partialTick) {
        // Only humanoid models are touched; any other model type renders unchanged.
        if (renderer.m_7200_() instanceof HumanoidModel<?> humanoid) {
            // The whole humanoid body is hidden in this form.
            humanoid.m_8009_(false);
        }
    }

    /**
     * The slot is never checked, so every armour piece given to this callback is hidden, not only
     * leg or foot pieces.
     */
    @OnlyIn(Dist.CLIENT)
    public void armorVisibilityCallback(LivingEntity entity, Model model, EquipmentSlot slot) {
        if (model instanceof HumanoidModel<?> humanoid) {
            // Armour is hidden along with the body
            humanoid.m_8009_(false);
        }
    }

    @Override
    public @Nullable java.util.Map<Pose, EntityDimensions> getSizes() {
        // Null is returned instead of a per-pose dimensions map.
        return null;
    }

}

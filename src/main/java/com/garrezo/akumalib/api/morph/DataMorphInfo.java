package com.garrezo.akumalib.api.morph;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * A form described by its data: a display name key, a texture, its boxes and eye heights, a shadow,
 * and whether it only changes part of the body. Each setter hands the form back for chaining.
 */
public class DataMorphInfo extends MorphInfo {
    /**
     * Each constructor sets exactly one of translationKey and ability. The key wins in
     * getDisplayName; with neither set, the parent's name is used.
     */
    @Nullable
    private final String translationKey;
    @Nullable
    private final Supplier<? extends AbilityCore<?>> ability;
    private double zoom;
    private float scale = 1.0F;
    private boolean hidesArms;
    private boolean mounts = true;
    @Nullable
    private ResourceLocation texture;
    /**
     * box only fills STANDING and CROUCHING. getSizes hands out this same map, not a copy.
     */
    private final Map<Pose, EntityDimensions> sizes = new EnumMap<>(Pose.class);
    /**
     * A negative value means unset. Any negative eye height falls back to the parent's, while 0 is
     * used as given.
     */
    private float standingEyes = -1.0F;
    private float crouchingEyes = -1.0F;
    private float shadow = 0.5F;
    private boolean partial;
    private boolean hidesLegs;

    public DataMorphInfo(String translationKey) {
        this.translationKey = translationKey;
        this.ability = null;
    }

    /** A form named after the ability that gives it. */
    public DataMorphInfo(Supplier<? extends AbilityCore<?>> ability) {
        this.translationKey = null;
        this.ability = ability;
    }

    @Nullable
    public String getTranslationKey() {
        return this.translationKey;
    }

    @Override
    public Component getDisplayName() {
        if (this.translationKey != null) {
            return Component.m_237115_(this.translationKey);
        }
        // The supplier is read on every call, not at construction. If it yields null, the parent's
        // name is used.
        AbilityCore<?> core = this.ability == null ? null : this.ability.get();
        return core != null ? core.getLocalizedName() : super.getDisplayName();
    }

    /** How far the camera stands back in this form. */
    public DataMorphInfo zoom(double zoom) {
        this.zoom = zoom;
        return this;
    }

    /** How much bigger the form's model is drawn. */
    public DataMorphInfo scale(float scale) {
        this.scale = scale;
        return this;
    }

    public float getScale() {
        return this.scale;
    }

    /** The form hides the wearer's arms. */
    public DataMorphInfo hidesArms() {
        this.hidesArms = true;
        return this;
    }

    public boolean isHidingArms() {
        return this.hidesArms;
    }

    /** Nobody can ride a body in this form. */
    public DataMorphInfo noMount() {
        this.mounts = false;
        return this;
    }

    @Override
    public boolean canMount() {
        return this.mounts;
    }

    @Override
    public double getCameraZoom(LivingEntity entity) {
        return this.zoom;
    }

    /** The form's texture. */
    public DataMorphInfo texture(ResourceLocation texture) {
        this.texture = texture;
        return this;
    }

    /** The form changes only part of the body and keeps the wearer's own model. */
    public DataMorphInfo partial() {
        this.partial = true;
        return this;
    }

    /** The form hides the wearer's legs. */
    public DataMorphInfo hidesLegs() {
        this.hidesLegs = true;
        return this;
    }

    public boolean isHidingLegs() {
        return this.hidesLegs;
    }

    /** The box in every upright pose. */
    public DataMorphInfo box(EntityDimensions standing) {
        return this.box(standing, standing);
    }

    /** The standing box and the crouching box. */
    public DataMorphInfo box(EntityDimensions standing, EntityDimensions crouching) {
        this.sizes.put(Pose.STANDING, standing);
        this.sizes.put(Pose.CROUCHING, crouching);
        return this;
    }

    /** The eye heights standing and crouching. */
    public DataMorphInfo eyes(float standing, float crouching) {
        this.standingEyes = standing;
        this.crouchingEyes = crouching;
        return this;
    }

    /**
     * The default shadow is 0.5.
     */
    public DataMorphInfo shadow(float shadow) {
        this.shadow = shadow;
        return this;
    }

    @Override
    public boolean isPartial() {
        return this.partial;
    }

    @Override
    @Nullable
    public ResourceLocation getTexture(LivingEntity entity) {
        return this.texture;
    }

    @Override
    @Nullable
    public Map<Pose, EntityDimensions> getSizes() {
        return this.sizes;
    }

    @Override
    public float getEyeHeight(LivingEntity entity) {
        // Only CROUCHING uses the crouching height. Every other pose uses the standing one.
        float eyes = entity.m_20089_() == Pose.CROUCHING ? this.crouchingEyes : this.standingEyes;
        return eyes >= 0.0F ? eyes : super.getEyeHeight(entity);
    }

    @Override
    public float getShadowSize() {
        return this.shadow;
    }

    /** Draws the form at its scale, with the arms and legs it hides left out of the renderer's model. */
    @Override
    @OnlyIn(Dist.CLIENT)
    public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack poseStack, float partialTicks) {
        // Calls getScale() rather than reading the field, so a subclass's override sets the drawn
        // scale.
        float scale = this.getScale();
        poseStack.m_85841_(scale, scale, scale);
        if (renderer.m_7200_() instanceof HumanoidModel<?> model) {
            // Parts are only ever hidden here. Nothing in this class makes them visible again.
            if (this.hidesArms) {
                model.f_102811_.f_104207_ = false;
                model.f_102812_.f_104207_ = false;
            }
            if (this.hidesLegs) {
                model.f_102813_.f_104207_ = false;
                model.f_102814_.f_104207_ = false;
            }
        }
        // A player model also has sleeves and trousers over the arms and legs.
        if (renderer.m_7200_() instanceof PlayerModel<?> model) {
            if (this.hidesArms) {
                model.f_103374_.f_104207_ = false;
                model.f_103375_.f_104207_ = false;
            }
            if (this.hidesLegs) {
                model.f_103376_.f_104207_ = false;
                model.f_103377_.f_104207_ = false;
            }
        }
    }
}

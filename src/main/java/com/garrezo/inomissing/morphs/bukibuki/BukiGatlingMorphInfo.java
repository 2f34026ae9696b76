/*
 * Describes a partial body form for the morph system. It reports a fixed texture, the standing and
 * crouching boxes of an ordinary player, a 0.5 shadow and a negative eye height. Its display name
 * comes from the gatling ability. preRenderCallback, given a client player's renderer, clears the
 * visibility of that model's right-leg parts, while both arms and the left leg stay drawn.
 */
package com.garrezo.inomissing.morphs.bukibuki;

import com.garrezo.inomissing.abilities.bukibuki.GatlingGirlAbility;
import com.google.common.collect.ImmutableMap;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;
import javax.annotation.Nullable;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Partial form: the right leg becomes a gatling gun.
 */
public class BukiGatlingMorphInfo extends MorphInfo {
    /**
     * 0.6 wide by 1.8 tall, a standing player's box, so the gun leg does not change collisions.
     */
    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.6F, 1.8F);
    /**
     * 0.6 by 1.5 matches a crouching player's box.
     */
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.6F, 1.5F);
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing",
            "textures/models/morphs/buki_gatling.png");

    @Override
    public boolean isPartial() {
        return true;
    }

    @Override
    public @Nullable ResourceLocation getTexture(LivingEntity entity) {
        // The same image for every entity; this return is never null.
        return TEXTURE;
    }

    /** Hides the player's own limbs that the form's model draws in their place. */
    @OnlyIn(Dist.CLIENT)
    public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack poseStack,
            float partialTicks) {
        // Only client-side players have the leg hidden; any other living entity returns before the
        // model is touched.
        if (!(entity instanceof AbstractClientPlayer)) {
            return;
        }
        // The leg helper picks its side with a HumanoidArm value; here only the right leg's parts
        // have their visibility flag set to false.
        for (ModelPart part : RendererHelper.getLegPartsFrom(renderer.m_7200_(), HumanoidArm.RIGHT)) {
            part.f_104207_ = false;
        }
    }

    @Override
    public Component getDisplayName() {
        // Resolved from the ability's instance on each call, so the name follows that ability's
        // localized text.
        return GatlingGirlAbility.INSTANCE.get().getLocalizedName();
    }

    @Override
    public float getEyeHeight(LivingEntity entity) {
        // The body keeps its size, so its own eye height stays (-1).
        return -1.0F;
    }

    @Override
    public float getShadowSize() {
        // The same shadow radius as a player, since the body keeps its size.
        return 0.5F;
    }

    @Override
    public Map<Pose, EntityDimensions> getSizes() {
        // Holds only standing and crouching entries, in an immutable map rebuilt on every call.
        return ImmutableMap.<Pose, EntityDimensions>builder().put(Pose.STANDING, STANDING_SIZE)
                .put(Pose.CROUCHING, CROUCHING_SIZE).build();
    }
}

package com.garrezo.inomissing.morphs.amiami;

import com.garrezo.inomissing.abilities.amiami.NoShockTaimoAbility;
import com.garrezo.inomissing.client.MorphSkins;
import com.google.common.collect.ImmutableMap;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;
import javax.annotation.Nullable;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Partial form: the body turns to netting; it keeps its own shape, and its skin is swapped for the net
 * look on the client.
 */
public class AmiAmiTaimoMorphInfo extends MorphInfo {
    /**
     * 0.6 wide by 1.8 tall standing and 1.5 tall crouching are the usual player sizes, so the form
     * leaves the hitbox as it was.
     */
    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.6F, 1.8F);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.6F, 1.5F);

    @Override
    public boolean isPartial() {
        // Partial, so the body itself is still drawn and the netting appears on it through the
        // swapped skin.
        return true;
    }

    @Override
    public @Nullable ResourceLocation getTexture(LivingEntity entity) {
        // The form keeps the body's own skin; the skin is resolved only on the client.
        return entity.m_9236_().m_5776_() ? MorphSkins.skinOf(entity) : null;
    }

    /** Draws the form over the body as it is. */
    @OnlyIn(Dist.CLIENT)
    public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack poseStack,
            float partialTicks) {
    }

    @Override
    public Component getDisplayName() {
        // The form takes its name from the ability, so renaming the ability renames the form.
        return NoShockTaimoAbility.INSTANCE.get().getLocalizedName();
    }

    @Override
    public float getEyeHeight(LivingEntity entity) {
        // The body keeps its size, so its own eye height stays (-1).
        return -1.0F;
    }

    @Override
    public float getShadowSize() {
        // 0.5 matches the player's usual shadow, in keeping with the unchanged size.
        return 0.5F;
    }

    @Override
    public Map<Pose, EntityDimensions> getSizes() {
        // Only standing and crouching have entries. Guava's builder rejects a repeated key, so
        // each pose may be put only once.
        return ImmutableMap.<Pose, EntityDimensions>builder().put(Pose.STANDING, STANDING_SIZE)
                .put(Pose.CROUCHING, CROUCHING_SIZE).build();
    }
}

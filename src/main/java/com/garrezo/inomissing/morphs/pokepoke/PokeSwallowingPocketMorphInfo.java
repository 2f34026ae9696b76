/*
 * Configures a morph with one size box for both stances, an eye height, a shadow and no mounting,
 * and ties it to per-wearer skins and to PokePocketLayer for posing. getTexture returns a skin
 * only when the wearer's m_9236_().m_5776_() check passes, and preRenderCallback poses only a
 * PokeSwallowingPocketModel.
 */
package com.garrezo.inomissing.morphs.pokepoke;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.client.MorphSkins;
import com.garrezo.inomissing.client.PokePocketLayer;
import com.garrezo.inomissing.models.morphs.PokeSwallowingPocketModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

public class PokeSwallowingPocketMorphInfo extends DataMorphInfo {

    private static final EntityDimensions SIZE = EntityDimensions.m_20395_(1.1f, 1.8f);

    public PokeSwallowingPocketMorphInfo() {
        super("morph.inomissing.poke_swallowing_pocket");
        // With a single box, standing and crouching share 1.1 by 1.8, and the eyes use 1.62 in
        // both stances, 0.18 below the top of the box.
        box(SIZE).eyes(1.62f, 1.62f).shadow(0.7f).noMount();
    }

    @Override
    @Nullable
    public ResourceLocation getTexture(LivingEntity wearer) {
        // Yields null whenever the check fails, so callers must handle a missing texture, as the
        // @Nullable annotation marks.
        return wearer.m_9236_().m_5776_() ? MorphSkins.skinOf(wearer) : null;
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void preRenderCallback(LivingEntity wearer, LivingEntityRenderer<?, ?> renderer,
                                  PoseStack matrices, float partialTicks) {
        // Posing is skipped when the renderer's model is any other type.
        if (!(renderer.m_7200_() instanceof PokeSwallowingPocketModel model)) return;
        PokePocketLayer.pose(wearer, model, partialTicks);
    }
}

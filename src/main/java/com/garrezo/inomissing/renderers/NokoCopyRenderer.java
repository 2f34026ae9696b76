/*
 * Renders a player copy through the shared copy renderer, swapping in a spore skin for the copied
 * player and a mould overlay whose variant follows the slim flag.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.akumalib.api.renderers.PlayerCopyRenderer;
import com.garrezo.inomissing.client.NokoSporeSkins;
import com.garrezo.inomissing.entities.NokoCopyEntity;

import javax.annotation.Nullable;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class NokoCopyRenderer extends PlayerCopyRenderer<NokoCopyEntity> {

    private static final ResourceLocation MOULD = new ResourceLocation(
            "inomissing", "textures/models/morphs/noko_spore_skin.png");

    private static final ResourceLocation MOULD_SLIM = new ResourceLocation(
            "inomissing", "textures/models/morphs/noko_spore_skin_slim.png");

    public NokoCopyRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Nullable
    protected ResourceLocation skinOf(AbstractClientPlayer player) {
        // The skin comes from NokoSporeSkins for this player, and the annotation allows a null
        // result.
        return NokoSporeSkins.sporeOf(player);
    }

    @Override
    protected ResourceLocation overlay(NokoCopyEntity entity, boolean slim) {
        // A slim copy gets the slim mould so the overlay matches the slim model's layout.
        return slim ? MOULD_SLIM : MOULD;
    }
}

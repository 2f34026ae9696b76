/*
 * Draws the sleeper entity through the shared player-copy renderer, changing only the skin lookup.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.akumalib.api.renderers.PlayerCopyRenderer;
import com.garrezo.inomissing.entities.UtaSleeperEntity;

import javax.annotation.Nullable;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class UtaSleeperRenderer extends PlayerCopyRenderer<UtaSleeperEntity>
{
    public UtaSleeperRenderer(EntityRendererProvider.Context context)
    {
        super(context);
    }

    @Nullable
    protected ResourceLocation skinOf(AbstractClientPlayer player)
    {
        return null;
    }
}

package com.garrezo.inomissing.client;

import com.garrezo.inomissing.abilities.gutsugutsu.FurnaceAbility;
import com.garrezo.inomissing.abilities.gutsugutsu.GutsuHelper;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;

/**
 * Gutsu's furnace glow: a fullbright pass over the player model, using the
 * texture of the highest stage the furnace value has reached. Nothing is drawn
 * below the first stage, while invisible, or while overfed.
 */
public class GutsuFurnaceGlowLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    /**
     * Furnace values at which each glow texture starts; must stay ascending for the stage search
     * below. Example: 40 reaches 16 and 32 but not 48, so stage 1 and texture _2 are used.
     */
    public static final float[] STAGES = {16f, 32f, 48f, 64f};
    /**
     * One texture per stage, named _1 to _4 in stage order. Its length follows STAGES, so adding a
     * stage needs a matching texture file.
     */
    private static final ResourceLocation[] TEXTURES = new ResourceLocation[STAGES.length];

    static {
        for (int i = 0; i < STAGES.length; i++)
            TEXTURES[i] = new ResourceLocation("inomissing",
                "textures/models/morphs/gutsu_furnace_glow_" + (i + 1) + ".png");
    }

    public GutsuFurnaceGlowLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    /** The furnace ability's current value; 0 when the player has none. */
    public static float ingots(AbstractClientPlayer player) {
        FurnaceAbility furnace = GutsuHelper.furnace(player);
        return furnace == null ? 0 : furnace.getValue();
    }

    @Override
    public void m_6494_(PoseStack stack, MultiBufferSource source, int light,
                       AbstractClientPlayer player, float limbSwing, float limbSwingAmount,
                       float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        // The glow is skipped while the player is invisible or overfed.
        if (player.m_20145_() || GutsuHelper.overfed(player)) return;
        float ingots = ingots(player);
        int stage = -1;
        // Keeps the last stage reached, not the first, so the highest stage wins. A value under 16
        // leaves stage at -1.
        for (int i = 0; i < STAGES.length; i++)
            if (ingots >= STAGES[i]) stage = i;
        if (stage < 0) return;
        // 15728880 is full brightness.
        m_117386_().m_7695_(stack, source.m_6299_(RenderType.m_234338_(TEXTURES[stage])),
            15728880, LivingEntityRenderer.m_115338_(player, 0), 1f, 1f, 1f, 1f);
    }
}

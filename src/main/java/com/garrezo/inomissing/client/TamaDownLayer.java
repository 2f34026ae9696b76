/*
 * Draws the player model a second time with a chick body texture while the Tama Tama chick morph
 * is active. Each pass saves the visibility flag of seven model parts, hides the first two, draws,
 * then restores every saved flag.
 */
package com.garrezo.inomissing.client;

import com.garrezo.inomissing.init.MissingMorphs;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Draws the chick body texture over the player model while the Tama Tama chick morph is active.
 * Head and hat are hidden for this pass; every other listed part is drawn.
 */
public class TamaDownLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    private final ResourceLocation body;

    public TamaDownLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent, boolean slim) {
        super(parent);
        // The slim flag picks the texture: true gives tama_tama_chick_body_slim.png, false gives
        // tama_tama_chick_body.png.
        this.body = new ResourceLocation("inomissing", "textures/models/morphs/tama_tama_chick_body" + (slim ? "_slim" : "") + ".png");
    }

    @Override
    public void m_6494_(PoseStack pose, MultiBufferSource source, int light, AbstractClientPlayer player, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        if (player.m_20145_() || !((MorphInfo) MissingMorphs.TAMA_TAMA_CHICK.get()).isActive(player)) {
            return;
        }

        PlayerModel<AbstractClientPlayer> model = this.m_117386_();
        model.m_6973_(player, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // Array order matters: only indices 0 and 1 are hidden below, so the two head parts must
        // come first.
        ModelPart[] parts = new ModelPart[]{model.f_102808_, model.f_102809_, model.f_103378_, model.f_103375_, model.f_103374_, model.f_103377_, model.f_103376_};
        boolean[] visible = new boolean[parts.length];

        for (int i = 0; i < parts.length; i++) {
            visible[i] = parts[i].f_104207_;
            // For i = 0 and 1 this is false, so those parts are hidden; indices 2 to 6 are forced
            // visible.
            parts[i].f_104207_ = i >= 2;
        }

        // All four colour factors are 1.0, so the texture is drawn without tint or fade.
        model.m_7695_(pose, source.m_6299_(RenderType.m_110458_(this.body)), light, LivingEntityRenderer.m_115338_(player, 0.0F), 1.0F, 1.0F, 1.0F, 1.0F);

        // Puts back each saved flag so the changed visibility does not carry into later draws of
        // the same model.
        for (int i = 0; i < parts.length; i++) {
            parts[i].f_104207_ = visible[i];
        }
    }
}

/*
 * Draws the ShiroBigFatherModel in three passes per call: the base model into the buffer it is
 * given, then the same parts with the wearer's skin, then a masonry overlay. The last two passes
 * go to the client's shared buffer source, not to the buffer passed in. m_6973_ records the entity
 * and the slim choice, and m_7695_ reads both, so the two skin passes run only after m_6973_ has
 * seen an entity.
 */
package com.garrezo.inomissing.client;

import com.garrezo.inomissing.models.morphs.ShiroBigFatherModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * The {@link ShiroBigFatherModel} drawn again with the wearer's skin (or its Ishi grey), then with the
 * masonry overlay on top; the slim choice follows the player's model.
 */
public class ShiroBigFatherLook extends ShiroBigFatherModel<LivingEntity> implements CapeFit.Fitted {

    /**
     * Last entity passed to m_6973_. It stays null until then, and while it is null m_7695_ draws
     * only the base pass.
     */
    @Nullable
    private LivingEntity drawn;

    public ShiroBigFatherLook(ModelPart root) {
        super(root);
    }

    @Override
    public ModelPart capeTorso() {
        // Fits the cape to the bodyCastle child of f_102810_ rather than to the plain torso.
        return this.f_102810_.m_171324_("bodyCastle");
    }

    @Override
    public void m_6973_(LivingEntity entity, float lsw, float lsa, float age, float yaw, float pitch) {
        this.drawn = entity;
        // Non-players, and players whose m_108564_ is anything other than "slim", get the wide
        // masonry texture.
        this.slim = entity instanceof AbstractClientPlayer player
                && "slim".equals(player.m_108564_());

        super.m_6973_(entity, lsw, lsa, age, yaw, pitch);
    }

    @Override
    public void m_7695_(PoseStack stack, VertexConsumer buffer, int light, int overlay,
                        float r, float g, float b, float a) {
        super.m_7695_(stack, buffer, light, overlay, r, g, b, a);

        if (this.drawn == null)
            return;

        // the grey stone skin when there is one, otherwise the morph skin
        ResourceLocation skin = IshiGreySkins.greyOf(this.drawn);

        if (skin == null)
            skin = MorphSkins.skinOf(this.drawn);

        MultiBufferSource multiBuffer = Minecraft.m_91087_().m_91269_().m_110104_();

        renderSkin(stack, multiBuffer.m_6299_(RenderType.m_110473_(skin)),
                light, overlay, r, g, b, a);

        // The masonry pass comes after the skin pass so that it lands on top of it.
        renderSkin(stack, multiBuffer.m_6299_(RenderType.m_110473_(
                        this.slim ? TEXTURE_MASONRY_SLIM : TEXTURE_MASONRY)),
                light, overlay, r, g, b, a);
    }
}

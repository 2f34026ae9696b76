/*
 * Draws the antenna parts from PunkRecordsAntenna.LAYER on the player's head when the player is
 * visible and NomiHead.antenna allows it. The pose is pushed, moved to the head transform and
 * popped at the end, so later layers see the original pose. A filled head slot switches from the
 * short post to the long one and raises the apple to its top. The post and the apple share one
 * vertex consumer and overlay.
 */
package com.garrezo.inomissing.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.EquipmentSlot;

/**
 * Draws the Punk Records antenna on the player's head when
 * {@link NomiHead#antenna} allows it. With a helmet worn the long post is
 * used and the apple is lifted onto it.
 */
public class PunkRecordsAntennaLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    /**
     * The three parts are baked once; their names have to match the ones in
     * PunkRecordsAntenna.createLayer.
     */
    private final ModelPart apple;
    private final ModelPart post;
    private final ModelPart longPost;

    public PunkRecordsAntennaLayer(
            RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent,
            EntityModelSet models) {
        super(parent);
        ModelPart root = models.m_171103_(PunkRecordsAntenna.LAYER);
        this.apple = root.m_171324_("apple");
        this.post = root.m_171324_("post");
        this.longPost = root.m_171324_("post_long");
    }

    @Override
    public void m_6494_(PoseStack pose, MultiBufferSource buffer, int light, AbstractClientPlayer player,
            float walkPos, float walkSpeed, float partialTicks, float ageInTicks, float headY, float headPitch) {
        if (player.m_20145_() || !NomiHead.antenna(player)) return;

        // Paired with the pop at the end, so the head transform and the apple lift do not leak
        // into other layers.
        pose.m_85836_();
        // Follow the head.
        this.m_117386_().f_102808_.m_104299_(pose);

        VertexConsumer vc = buffer.m_6299_(RenderType.m_110458_(PunkRecordsAntenna.TEXTURE));
        int overlay = LivingEntityRenderer.m_115338_(player, 0.0f);

        // Any non-empty item in the head slot counts, not only helmets.
        boolean longPole = !player.m_6844_(EquipmentSlot.HEAD).m_41619_();
        ModelPart stalk = longPole ? this.longPost : this.post;

        stalk.m_104301_(pose, vc, light, overlay);

        // Lift the apple onto the top of the long post.
        if (longPole) {
            // The long post's top is at y -11 and the short one's at -8, a gap of 3 model units.
            // Moving up by 3/16 = 0.1875 blocks (negative Y is up) puts the apple's base, modelled
            // at -8, on top of the long post.
            pose.m_252880_(0.0f, -PunkRecordsAntenna.HELMET_LIFT / 16.0f, 0.0f);
        }

        this.apple.m_104301_(pose, vc, light, overlay);

        pose.m_85849_();
    }
}

// Stand-in for Minecraft's net.minecraft.client.renderer.ItemInHandRenderer (plain: the first-person hands pass with Forge's hand and arm
// events; held items go to the item renderer; nothing is drawn).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.ForgeHooksClient;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * Posts Forge's RenderHandEvent for each hand of the local player and, if it is not cancelled,
 * passes the held item to the item renderer or the bare main-hand arm to the player renderer.
 * Unlike Minecraft, it applies none of the arm pose transforms and has no special handling for
 * maps or other items.
 */
public class ItemInHandRenderer {
    private final Minecraft f_109299_;
    private final EntityRenderDispatcher f_109308_;
    private final ItemRenderer f_109309_;

    public ItemInHandRenderer(Minecraft minecraft, EntityRenderDispatcher entityRenderDispatcher, ItemRenderer itemRenderer) {
        this.f_109299_ = minecraft;
        this.f_109308_ = entityRenderDispatcher;
        this.f_109309_ = itemRenderer;
    }

    public void m_269530_(LivingEntity entity, ItemStack stack, ItemDisplayContext displayContext, boolean leftHand, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        if (!stack.m_41619_()) {
            this.f_109309_.m_269491_(entity, stack, displayContext, leftHand, poseStack, buffer, entity.m_9236_(), packedLight, OverlayTexture.f_118083_, entity.m_19879_() + displayContext.ordinal());
        }
    }

    public void m_109314_(float partialTick, PoseStack poseStack, MultiBufferSource.BufferSource buffer, LocalPlayer player, int packedLight) {
        float swingProgress = player.m_21324_(partialTick);
        float pitch = player.f_19860_ + (player.m_146909_() - player.f_19860_) * partialTick;
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = player.m_21120_(hand);
            // Unlike Minecraft, which swings whichever hand the player last swung and passes a
            // real equip progress, this stub gives the swing only to the main hand and always
            // passes 0 for equip progress.
            float swing = hand == InteractionHand.MAIN_HAND ? swingProgress : 0.0F;
            if (!MinecraftForge.EVENT_BUS.post(new RenderHandEvent(hand, poseStack, buffer, packedLight, partialTick, pitch, swing, 0.0F, stack))) {
                this.m_109371_(player, partialTick, pitch, hand, swing, stack, 0.0F, poseStack, buffer, packedLight);
            }
        }
        buffer.m_109911_();
    }

    private void m_109371_(AbstractClientPlayer player, float partialTick, float pitch, InteractionHand hand, float swingProgress, ItemStack stack, float equippedProgress, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        boolean mainHand = hand == InteractionHand.MAIN_HAND;
        HumanoidArm arm = mainHand ? player.m_5737_() : player.m_5737_().m_20828_();
        poseStack.m_85836_();
        if (stack.m_41619_()) {
            if (mainHand && !player.m_20145_()) {
                this.m_109346_(poseStack, buffer, packedLight, equippedProgress, swingProgress, arm);
            }
        } else {
            boolean right = arm == HumanoidArm.RIGHT;
            this.m_269530_(player, stack, right ? ItemDisplayContext.FIRST_PERSON_RIGHT_HAND : ItemDisplayContext.FIRST_PERSON_LEFT_HAND, !right, poseStack, buffer, packedLight);
        }
        poseStack.m_85849_();
    }

    private void m_109346_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, float equippedProgress, float swingProgress, HumanoidArm arm) {
        AbstractClientPlayer player = this.f_109299_.f_91074_;
        EntityRenderer<? super AbstractClientPlayer> renderer = this.f_109308_.m_114382_(player);
        if (renderer instanceof PlayerRenderer playerRenderer && !ForgeHooksClient.renderSpecificFirstPersonArm(poseStack, buffer, packedLight, player, arm)) {
            if (arm == HumanoidArm.RIGHT) {
                playerRenderer.m_117770_(poseStack, buffer, packedLight, player);
            } else {
                playerRenderer.m_117813_(poseStack, buffer, packedLight, player);
            }
        }
    }
}

package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.Tags;

/**
 * The shears the Memo abilities need, shown in the main hand while a Memo gesture plays: the first
 * shears the player carries.
 */
public final class MemoShearsHold {

    private MemoShearsHold() {
    }

    /** Draws the carried shears in the gesturing main hand; nothing when none are carried. */
    public static void inHand(ArmGestures.Arm arm) {
        // Only the main hand holds the shears. An off-hand gesture returns before the inventory is
        // searched.
        if (!arm.mainHand()) {
            return;
        }
        // This starts as the empty stack, so the m_41619_ check below ends the call when no slot
        // carries the tag.
        ItemStack shears = ItemStack.f_41583_;
        // Slots are searched in f_35974_ order and the first stack tagged as shears wins. Any item
        // with that tag counts, not only one item type.
        for (ItemStack stack : arm.player().m_150109_().f_35974_) {
            if (stack.m_204117_(Tags.Items.SHEARS)) {
                shears = stack;
                break;
            }
        }
        if (shears.m_41619_()) {
            return;
        }
        // Placed on the arm the way a held item is, so it follows the posed arm.
        PoseStack pose = arm.stack();
        // Every push here is matched by the pop at the end, so the arm's stack comes back as it
        // was given.
        pose.m_85836_();
        arm.part().m_104299_(pose);
        pose.m_252781_(Axis.f_252529_.m_252977_(-90.0f));
        pose.m_252781_(Axis.f_252436_.m_252977_(180.0f));
        // The sideways offset flips sign with the mirrored arm, so the shears sit one pixel (1/16)
        // to the inner side of either hand.
        pose.m_252880_(arm.mirror() ? -1.0f / 16.0f : 1.0f / 16.0f, 0.125f, -0.625f);
        Minecraft.m_91087_().m_91291_().m_269491_(arm.player(), shears,
                arm.mirror() ? ItemDisplayContext.THIRD_PERSON_LEFT_HAND : ItemDisplayContext.THIRD_PERSON_RIGHT_HAND,
                arm.mirror(), pose, arm.buffers(), arm.player().m_9236_(), arm.light(), OverlayTexture.f_118083_,
                arm.player().m_19879_());
        pose.m_85849_();
    }
}

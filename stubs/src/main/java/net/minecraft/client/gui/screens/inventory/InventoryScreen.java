// Stand-in for Minecraft's net.minecraft.client.gui.screens.inventory.InventoryScreen (plain: the player's inventory screen; the entity preview runs the entity's renderer and draws nothing).
package net.minecraft.client.gui.screens.inventory;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class InventoryScreen extends Screen {
    public InventoryScreen(Player player) {
        super(Component.m_237115_("container.crafting"));
    }

    /**
     * mouseX and mouseY go unused here, while the real method turns the entity toward the pointer.
     */
    public static void m_274545_(GuiGraphics graphics, int x, int y, int scale, float mouseX, float mouseY, LivingEntity entity) {
        PoseStack poseStack = graphics.m_280168_();
        poseStack.m_85836_();
        poseStack.m_252880_((float) x, (float) y, 50.0F);
        poseStack.m_85841_((float) scale, (float) scale, (float) -scale);
        Minecraft.m_91087_().m_91290_().m_114384_(entity, 0.0D, 0.0D, 0.0D, 0.0F, 1.0F, poseStack, graphics.m_280091_(), 15728880);
        poseStack.m_85849_();
    }
}

/*
 * Draws a replacement cranium on players for whom NomiHead or NomiCranium say one applies, and
 * hides the model's f_102808_ and f_102809_ parts (the head and hat, per the class comment) around
 * that render. Forge calls hideHead on RenderPlayerEvent.Pre, then the layer's m_6494_ draws
 * during the player render, then showHead on Post sets both parts visible again. The antenna case
 * takes precedence over the drawn/shown case in both m_6494_ and hideHead. On logout, onLeave
 * clears NomiCranium's stored state.
 */
package com.garrezo.inomissing.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Draws the cranium in place of the player's head and hides the vanilla head
 * and hat while it is shown.
 */
@Mod.EventBusSubscriber(modid = "inomissing", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class NomiCraniumLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    public NomiCraniumLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> renderer) {
        super(renderer);
    }

    @Override
    public void m_6494_(PoseStack pose, MultiBufferSource buffers, int light, AbstractClientPlayer player,
            float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw,
            float headPitch) {
        // The antenna case returns early, so the regular cranium path below never runs for it;
        // cutOff is called before the m_20145_ check, so it runs even when nothing is drawn.
        if (NomiHead.antenna(player)) {
            /* cut the head off, then draw the truncated cranium on the head part */
            NomiCranium.cutOff(player);
            if (!player.m_20145_()) {
                pose.m_85836_();
                // Applies the f_102808_ part's m_104299_ to pose before drawing, so the truncated
                // cranium is placed on that part.
                this.m_117386_().f_102808_.m_104299_(pose);
                NomiCranium.renderTruncated(pose, buffers, light,
                        LivingEntityRenderer.m_115338_(player, 0.0F), player);
                pose.m_85849_();
            }
            return;
        }
        // drawn is read once and passed to both shown and size, so the visibility test and the
        // animation use the same value.
        int drawn = NomiHead.drawn(player);
        if (!player.m_20145_() && NomiCranium.shown(player, drawn)) {
            // Only the first two entries of the returned array are used; they become render's last
            // two arguments and may vary with partialTicks.
            float[] animation = NomiCranium.size(player, drawn, partialTicks);
            NomiCranium.render(pose, buffers, light,
                    LivingEntityRenderer.m_115338_(player, 0.0F), player, this.m_117386_(),
                    animation[0], animation[1]);
        }
    }

    @SubscribeEvent(priority = EventPriority.LOW)
    public static void hideHead(RenderPlayerEvent.Pre event) {
        // At LOW priority this handler sees cancellations by earlier handlers, and it leaves the
        // model untouched for a cancelled render.
        if (event.isCanceled()) {
            return;
        }
        // Uses the same conditions as m_6494_, including the m_20145_ check, so the parts are
        // hidden only when the layer draws a cranium in their place.
        if (event.getEntity() instanceof AbstractClientPlayer player && !player.m_20145_()) {
            /* hide the player's own head and hat while the cranium is shown */
            if (NomiHead.antenna(player) || NomiCranium.shown(player, NomiHead.drawn(player))) {
                ((PlayerModel) event.getRenderer().m_7200_()).f_102808_.f_104207_ = false;
                ((PlayerModel) event.getRenderer().m_7200_()).f_102809_.f_104207_ = false;
            }
        }
    }

    /**
     * Resets both parts on every Post, whether or not hideHead hid them, so the flags do not stay
     * false after this render.
     */
    @SubscribeEvent
    public static void showHead(RenderPlayerEvent.Post event) {
        ((PlayerModel) event.getRenderer().m_7200_()).f_102808_.f_104207_ = true;
        ((PlayerModel) event.getRenderer().m_7200_()).f_102809_.f_104207_ = true;
    }

    @SubscribeEvent
    public static void onLeave(ClientPlayerNetworkEvent.LoggingOut event) {
        // Drops NomiCranium's stored state so none of it carries over to the next connection.
        NomiCranium.clear();
    }
}

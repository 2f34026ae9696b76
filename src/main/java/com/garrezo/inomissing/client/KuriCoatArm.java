/*
 * Replaces the first-person arm pass for a fruit user with two passes: the player renderer's own
 * arm drawing, then the same arm and sleeve parts drawn again with the cream coat texture, tinted
 * by the cream tier. A static flag keeps the nested arm call from being handled a second time.
 */
package com.garrezo.inomissing.client;

import com.garrezo.inomissing.abilities.kurikuri.HotCreamAbility;
import com.garrezo.inomissing.abilities.kurikuri.KuriHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderArmEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Draws the cream coat over a fruit user's first-person arm: the normal arm is drawn first, then the
 * coat over it.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class KuriCoatArm {

    private static final ResourceLocation COAT = new ResourceLocation("inomissing", "textures/models/morphs/kuri_coat_skin.png");
    private static final ResourceLocation COAT_SLIM = new ResourceLocation("inomissing", "textures/models/morphs/kuri_coat_skin_slim.png");

    /** Set while re-entering the player renderer's arm pass — that call fires this same event again. */
    private static boolean drawingArm;

    private KuriCoatArm() {
    }

    /**
     * Runs ahead of normal-priority listeners. It returns untouched for players without the fruit
     * and for the nested event fired while the renderer draws the real arm, so that inner pass
     * draws the plain arm.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onRenderArm(RenderArmEvent event) {
        AbstractClientPlayer player = event.getPlayer();

        if (drawingArm || !KuriHelper.hasFruit(player)) {
            return;
        }
        // Only a player renderer has the arm-drawing methods used below; any other renderer leaves
        // the event to the default path.
        if (!(Minecraft.m_91087_().m_91290_().m_114382_(player) instanceof PlayerRenderer renderer)) {
            return;
        }

        boolean right = event.getArm() == HumanoidArm.RIGHT;

        // The flag is cleared in finally, so an exception in the arm pass can't leave it set and
        // skip the coat on every later frame.
        drawingArm = true;
        try {
            if (right) {
                renderer.m_117770_(event.getPoseStack(), event.getMultiBufferSource(), event.getPackedLight(), player);
            } else {
                renderer.m_117813_(event.getPoseStack(), event.getMultiBufferSource(), event.getPackedLight(), player);
            }
        } finally {
            drawingArm = false;
        }

        /* Draw the coat over the arm and its sleeve, tinted by the cream tier. */
        PlayerModel<?> model = renderer.m_7200_();
        ModelPart perspective = right ? model.f_102811_ : model.f_102812_;
        ModelPart sleeve = right ? model.f_103375_ : model.f_103374_;
        // The coat texture follows the skin model, so slim-armed players get the narrower variant.
        RenderType cream = RenderType.m_110473_("slim".equals(player.m_108564_()) ? COAT_SLIM : COAT);
        int tier = HotCreamAbility.tier(player);

        // Both parts use the event's pose and light, coloured by the tier's red, green and blue at
        // full alpha.
        for (ModelPart piece : new ModelPart[]{perspective, sleeve}) {
            piece.m_104306_(event.getPoseStack(), event.getMultiBufferSource().m_6299_(cream), event.getPackedLight(),
                    OverlayTexture.f_118083_, KuriHelper.red(tier), KuriHelper.green(tier), KuriHelper.blue(tier), 1.0f);
        }
        // Cancelling stops the default arm drawing, because the arm is already drawn above.
        event.setCanceled(true);
    }
}

package com.garrezo.inomissing.client;

import com.garrezo.inomissing.abilities.beriberi.BeriBody;
import com.garrezo.inomissing.models.morphs.BeriGrapeModel;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderArmEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Beri disloqué : le corps ne montre pas les membres détachés.
 *
 * <p>Les parts concernées passent à {@code f_104207_ = false} avant le rendu
 * puis sont restituées au post. Les modèles {@link BeriGrapeModel} sont exclus.</p>
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class BeriPartsLook {

    /** Parts masquées sur l'entité courante (posées au pre, rendues au post). */
    private static final List<ModelPart> HIDDEN = new ArrayList<>();

    private BeriPartsLook() {}

    /** Masque les parts du corps des membres détachés. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onBeriDrawn(RenderLivingEvent.Pre<?, ?> event) {
        // out is a bit mask: 1 is the right arm, 2 the left arm, 4 both legs and 8 the body.
        int out = BeriBody.out(event.getEntity());
        // LOWEST priority lets other listeners run before this one; without a humanoid model
        // nothing is hidden and the list stays empty.
        if (out == 0 || !(event.getRenderer().m_7200_() instanceof HumanoidModel<?> model)
                || model instanceof BeriGrapeModel) return;
        // The overlay layers exist only on PlayerModel; for other humanoids only the base part is
        // hidden.
        PlayerModel<?> pm = model instanceof PlayerModel<?> p ? p : null;
        if ((out & 1) != 0) hide(model.f_102811_, pm != null ? pm.f_103375_ : null);
        if ((out & 2) != 0) hide(model.f_102812_, pm != null ? pm.f_103374_ : null);
        if ((out & 4) != 0) {
            hide(model.f_102813_, pm != null ? pm.f_103377_ : null);
            hide(model.f_102814_, pm != null ? pm.f_103376_ : null);
        }
        if ((out & 8) != 0) hide(model.f_102810_, pm != null ? pm.f_103378_ : null);
    }

    private static void hide(ModelPart a, ModelPart b) {
        for (ModelPart p : new ModelPart[]{a, b}) {
            // Only parts that were visible are recorded, so the post event never shows a part that
            // was already hidden.
            if (p != null && p.f_104207_) {
                p.f_104207_ = false;
                HIDDEN.add(p);
            }
        }
    }

    @SubscribeEvent
    public static void onBeriDrawnDone(RenderLivingEvent.Post<?, ?> event) {
        // Every recorded part is made visible again and the list is emptied, so no hidden state
        // carries over to the next entity rendered.
        for (ModelPart p : HIDDEN) p.f_104207_ = true;
        HIDDEN.clear();
    }

    /** Bit du membre détaché selon le bras (droit = bit 0, gauche = bit 1). */
    private static int part(HumanoidArm arm) {
        // Bit values 1 and 2 match the arm bits of the mask read in onBeriDrawn.
        return arm == HumanoidArm.RIGHT ? 1 : 2;
    }

    /**
     * Vue première personne : le bras d'un membre détaché ne se dessine pas
     * non plus.
     */
    @SubscribeEvent
    public static void onBeriArmDrawn(RenderArmEvent event) {
        // Cancelling the event stops the detached arm from being drawn in first person.
        if ((BeriBody.out(event.getPlayer()) & part(event.getArm())) != 0) event.setCanceled(true);
    }

    /**
     * La main tenue n'est pas forcément le bras principal : la main
     * secondaire correspond au bras opposé.
     */
    @SubscribeEvent
    public static void onBeriHandDrawn(RenderHandEvent event) {
        var mc = Minecraft.m_91087_();
        var p = mc.f_91074_;
        if (p == null) return;
        // The off hand is drawn on the opposite arm, so with a left-handed main arm the off hand
        // checks the right-arm bit.
        HumanoidArm arm = event.getHand() == InteractionHand.MAIN_HAND
                ? p.m_5737_() : p.m_5737_().m_20828_();
        if ((BeriBody.out(p) & part(arm)) != 0) event.setCanceled(true);
    }
}

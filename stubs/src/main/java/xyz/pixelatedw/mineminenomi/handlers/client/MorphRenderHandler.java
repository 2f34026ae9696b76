// Stand-in for the base mod's client handler that draws entities in their forms (plain: a player or other living entity with a whole form is rendered by the form's renderer, its partial forms set up
// its own renderer and fit its armour, its first-person arm by the form's renderer or its partial forms' models; draws nothing).
package xyz.pixelatedw.mineminenomi.handlers.client;

import java.util.List;
import java.util.Optional;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderArmEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.ModMain;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;
import xyz.pixelatedw.mineminenomi.renderers.morphs.MorphRenderer;

@Mod.EventBusSubscriber(modid = ModMain.MOD_ID, value = Dist.CLIENT)
public class MorphRenderHandler {
    /** True while a form's renderer draws, so the player renderers it calls back draw the player itself. */
    private static boolean drawing;

    /** The renderer of the entity's whole form, if it has one on. */
    private static Optional<EntityRenderer<?>> formRenderer(LivingEntity entity) {
        return DevilFruitCapability.get(entity).flatMap(IDevilFruit::getCurrentMorph)
                .map(morph -> ModMorphs.Client.MORPH_RENDERERS.get(morph));
    }

    /** Other living entities with a whole form on (players are taken over by their own event, before this one). */
    @SubscribeEvent
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void onRenderLiving(RenderLivingEvent.Pre<?, ?> event) {
        LivingEntity entity = event.getEntity();
        if (drawing || entity instanceof Player || event.getRenderer() instanceof MorphRenderer) {
            return;
        }
        EntityRenderer<LivingEntity> renderer = (EntityRenderer<LivingEntity>) formRenderer(entity).orElse(null);
        if (renderer == null) {
            return;
        }
        event.setCanceled(true);
        if (renderer instanceof MorphRenderer morphRenderer) {
            morphRenderer.setOriginalRenderer(event.getRenderer());
        }
        float partialTick = event.getPartialTick();
        drawing = true;
        try {
            renderer.m_7392_(entity, Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_()), partialTick, event.getPoseStack(),
                    event.getMultiBufferSource(), event.getPackedLight());
        } finally {
            drawing = false;
        }
    }

    /** The entity's partial forms that show (a whole form's renderer runs its own form's hooks). */
    private static List<MorphInfo> partials(LivingEntity entity) {
        return DevilFruitCapability.get(entity).map(df -> df.getActiveMorphs().stream().filter(morph -> morph.isPartial() && morph.canRender(entity)).toList())
                .orElse(List.of());
    }

    /** Before the entity's own renderer draws (and no one stopped it), its partial forms set it up: they may scale the body or hide parts. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderPartials(RenderLivingEvent.Pre<?, ?> event) {
        List<MorphInfo> partials = drawing || event.getRenderer() instanceof MorphRenderer ? List.of() : partials(event.getEntity());
        if (!partials.isEmpty()) {
            event.getPoseStack().m_85836_();
            for (MorphInfo morph : partials) {
                morph.preRenderCallback(event.getEntity(), event.getRenderer(), event.getPoseStack(), event.getPartialTick());
            }
        }
    }

    @SubscribeEvent
    public static void onRenderPartialsDone(RenderLivingEvent.Post<?, ?> event) {
        if (!drawing && !(event.getRenderer() instanceof MorphRenderer) && !partials(event.getEntity()).isEmpty()) {
            event.getPoseStack().m_85849_();
        }
    }

    /** Where armour is drawn on the entity (the armour layer calls this): each of its forms fits the armour model of the slot. */
    public static void fitArmor(LivingEntity entity, Model model, EquipmentSlot slot) {
        DevilFruitCapability.get(entity).ifPresent(df -> {
            for (MorphInfo morph : df.getActiveMorphs()) {
                if (morph.canRender(entity)) {
                    morph.armorVisibilityCallback(entity, model, slot);
                }
            }
        });
    }

    @SubscribeEvent
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void onRenderPlayer(RenderPlayerEvent.Pre event) {
        if (drawing) {
            return;
        }
        Player player = event.getEntity();
        EntityRenderer<Player> renderer = (EntityRenderer<Player>) formRenderer(player).orElse(null);
        if (renderer == null) {
            return;
        }
        event.setCanceled(true);
        if (renderer instanceof MorphRenderer morphRenderer) {
            morphRenderer.setOriginalRenderer(event.getRenderer());
        }
        float partialTick = event.getPartialTick();
        drawing = true;
        try {
            renderer.m_7392_(player, Mth.m_14179_(partialTick, player.f_19859_, player.m_146908_()), partialTick, event.getPoseStack(),
                    event.getMultiBufferSource(), event.getPackedLight());
        } finally {
            drawing = false;
        }
    }

    @SubscribeEvent
    @SuppressWarnings("unchecked")
    public static void onRenderArm(RenderArmEvent event) {
        AbstractClientPlayer player = event.getPlayer();
        IDevilFruit devilFruit = DevilFruitCapability.get(player).orElse(null);
        if (devilFruit == null) {
            return;
        }
        HumanoidArm arm = event.getArm();
        Optional<MorphInfo> whole = devilFruit.getCurrentMorph();
        if (whole.isPresent()) {
            if (ModMorphs.Client.MORPH_RENDERERS.get(whole.get()) instanceof MorphRenderer<?, ?> renderer) {
                event.setCanceled(true);
                InteractionHand hand = arm == player.m_5737_() ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
                renderer.renderFirstPersonLimb(player, player.m_21120_(hand), event.getPoseStack(), event.getMultiBufferSource(), event.getPackedLight(),
                        arm, Optional.empty(), 0.0F, 0.0F, false);
            }
            return;
        }
        boolean slim = "slim".equals(player.m_108564_());
        for (MorphInfo morph : devilFruit.getActiveMorphs()) {
            EntityModel<?> found = ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(morph);
            if (!morph.isPartial() || !(found instanceof HumanoidMorphModel<?>) || !morph.canRender(player)) {
                continue;
            }
            HumanoidMorphModel<AbstractClientPlayer> model = (HumanoidMorphModel<AbstractClientPlayer>) found;
            model.f_102608_ = 0.0F;
            model.f_102817_ = false;
            model.f_102818_ = 0.0F;
            model.m_6973_(player, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
            ResourceLocation texture = morph.getTexture(player);
            VertexConsumer consumer = event.getMultiBufferSource().m_6299_(RenderType.m_110458_(texture != null ? texture : player.m_108560_()));
            if (model.renderFirstPersonArm(event.getPoseStack(), consumer, event.getPackedLight(), OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F, arm, slim)) {
                event.setCanceled(true);
            }
        }
    }
}

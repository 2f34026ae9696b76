/*
 * Hides the item for only the span of one render. onRenderPre moves the main-hand stack into
 * LIFTED and empties the slot. onRenderPost hands the entity to putBack. onClientTick, at tick
 * start, sends every entry still in LIFTED through putBack. onRenderHand never touches the slot;
 * it cancels the first-person item draw and draws the arm in its place, so both views hide the
 * item through maceOut.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.inomissing.init.MissingMorphs;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;

/**
 * Hides the main-hand item while the hira corrida morph is active. The stack is taken out of the
 * main hand before the entity renders and put back after it (or at the start of the next client
 * tick if the post event never arrives). In first person the empty arm is drawn instead of the item.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class CorridaHeldSword {

    /**
     * Holds each entity's lifted stack between its pre-render and its restore; putBack removes the
     * entry, so the map holds nothing once every lifted entity has been restored.
     */
    private static final Map<LivingEntity, ItemStack> LIFTED = new HashMap<>();

    private CorridaHeldSword() {
    }

    /**
     * True only when the devil fruit data is present and its active morphs include hira corrida;
     * an entity without that data counts as false.
     */
    private static boolean maceOut(LivingEntity entity) {
        return DevilFruitCapability.get(entity)
                .map(fruit -> fruit.getActiveMorphs().contains(MissingMorphs.HIRA_CORRIDA.get()))
                .orElse(false);
    }

    /**
     * Runs at lowest priority so any earlier listener gets a chance to cancel first; a canceled
     * render is skipped, so nothing is lifted for it.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderPre(RenderLivingEvent.Pre<?, ?> event) {
        LivingEntity entity = event.getEntity();
        if (event.isCanceled() || entity.m_21205_().m_41619_() || !maceOut(entity)) {
            return;
        }
        // The stack is stored before the slot is emptied, so putBack always has the original to
        // return.
        LIFTED.put(entity, entity.m_21205_());
        entity.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
    }

    /**
     * Highest priority puts the item back before other post-render listeners inspect the entity.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onRenderPost(RenderLivingEvent.Post<?, ?> event) {
        putBack(event.getEntity());
    }

    // First person: replaces the held item with the player's bare main arm.
    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        AbstractClientPlayer player = mc.f_91074_;
        if (event.getHand() != InteractionHand.MAIN_HAND || player == null || player.m_20145_()
                || event.getItemStack().m_41619_() || !maceOut(player)) {
            return;
        }
        // If the player's renderer is not a PlayerRenderer, the event stays uncanceled and the
        // normal held item is drawn.
        net.minecraft.client.renderer.entity.EntityRenderer<? super AbstractClientPlayer> raw
                = mc.m_91290_().m_114382_(player);
        if (!(raw instanceof PlayerRenderer renderer)) {
            return;
        }
        // Canceling stops the default item drawing, so only the arm below is rendered.
        event.setCanceled(true);
        HumanoidArm arm = player.m_5737_();
        PoseStack poseStack = event.getPoseStack();
        // The push here and the pop at the end keep the arm transforms out of the shared pose
        // stack.
        poseStack.m_85836_();
        RenderSystem.setShaderTexture(0, player.m_108560_());
        ArmGestures.emptyArm(poseStack, arm, event.getSwingProgress(), event.getEquipProgress());
        if (arm == HumanoidArm.RIGHT) {
            renderer.m_117770_(poseStack, event.getMultiBufferSource(), event.getPackedLight(), player);
        } else {
            renderer.m_117813_(poseStack, event.getMultiBufferSource(), event.getPackedLight(), player);
        }
        poseStack.m_85849_();
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // The sweep runs once per tick, in the start phase, and returns at once when nothing is
        // lifted.
        if (event.phase != TickEvent.Phase.START || LIFTED.isEmpty()) {
            return;
        }
        // The keys are copied to an array because putBack removes entries, and removing them while
        // iterating the live key set would break the loop.
        for (LivingEntity entity : LIFTED.keySet().toArray(new LivingEntity[0])) {
            putBack(entity);
        }
    }

    private static void putBack(LivingEntity entity) {
        ItemStack stack = LIFTED.remove(entity);
        // The stack goes back only when the slot is still empty, so an item placed there after the
        // lift is not overwritten.
        if (stack != null && entity.m_21205_().m_41619_()) {
            entity.m_8061_(EquipmentSlot.MAINHAND, stack);
        }
    }
}

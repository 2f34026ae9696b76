package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.ClientEntityHighlights;
import com.garrezo.inomissing.abilities.girogiro.GiroInsightAbility;
import com.garrezo.inomissing.abilities.girogiro.GiroVisionAbility;
import com.garrezo.inomissing.abilities.mochimochi.ZanGiriMochiAbility;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.SizeRule;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/**
 * Giro's perception on the client: highlights entities within vision or insight range, shows
 * health above those seen through vision, and keeps seen invisible entities drawn.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class GiroSight {

    /**
     * Entity ids whose health readout shows; rebuilt on every highlight provider call.
     */
    private static final Set<Integer> HEALTH = new HashSet<>();
    /**
     * Ids seen through vision or insight, used to undo invisibility cancels.
     */
    private static final Set<Integer> SEEN = new HashSet<>();

    private GiroSight() {
    }

    static {
        // Registers the provider once, when the class is loaded.
        ClientEntityHighlights.addProvider(GiroSight::seen);
    }

    /**
     * True with the vision ability on or the Giro sight effect active.
     */
    public static boolean seesThrough(LocalPlayer player) {
        return GiroVisionAbility.isOn(player) || player.m_21023_(MissingEffects.GIRO_SIGHT.get());
    }

    /** Auto-highlight provider: everything seen, refreshed on each call. */
    private static List<Entity> seen(LocalPlayer player) {
        // Cleared first so entities out of range lose health and visibility at once, including
        // when the early returns below hit.
        HEALTH.clear();
        SEEN.clear();
        List<Entity> targets = new ArrayList<>();
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null)
            return targets;

        boolean through = seesThrough(player);
        boolean cone = AbilityCapability.get(player)
                .map(data -> data.getPassiveAbility(GiroInsightAbility.INSTANCE.get()) != null).orElse(false);
        double range = SizeRule.reach(player, GiroVisionAbility.INSTANCE.get(),
                GiroVisionAbility.range(player));
        double coneRange = SizeRule.reach(player, GiroInsightAbility.INSTANCE.get(),
                GiroInsightAbility.range(player));
        // The search box uses the larger active range; each entity is then checked against its own
        // range.
        double largest = Math.max(through ? range : 0.0, cone ? coneRange : 0.0);
        // Neither sense is active, so nothing is seen.
        if (largest <= 0.0)
            return targets;

        for (LivingEntity e : mc.f_91073_.m_6443_(LivingEntity.class,
                player.m_20191_().m_82400_(largest),
                e -> e != player && e.m_6084_() && !(e instanceof ArmorStand))) {
            // Straight-line distance; the box query is a cube, so this trims its corners.
            double distance = e.m_20270_(player);
            // Vision wins when both apply, so an entity is never counted twice.
            if (through && distance <= range) { // vision: seen, with health shown
                targets.add(e);
                HEALTH.add(e.m_19879_());
                SEEN.add(e.m_19879_());
            } else if (cone && e.m_20145_() && distance <= coneRange) { // insight: only invisible entities
                targets.add(e);
                SEEN.add(e.m_19879_());
            }
        }
        return targets;
    }

    /** Cancel state of the current body draw as seen by the HIGH-priority handler. */
    private static boolean hiddenBefore;

    /**
     * Undoes a later cancel of an invisible entity's body draw when the player sees it, unless the
     * entity is drawn by other means.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void onHiddenBodyDrawn(RenderLivingEvent.Pre<?, ?> event) {
        // Clears a cancel only if it came after the HIGH handler, i.e. hiddenBefore is false.
        LivingEntity e = event.getEntity();
        if (event.isCanceled() && !hiddenBefore && e.m_20145_()
                && SEEN.contains(e.m_19879_()) && !drawnApart(e))
            event.setCanceled(false);
    }

    /** Cubed, merged or rolling entities are drawn by other means and stay hidden. */
    private static boolean drawnApart(LivingEntity e) {
        // These effects replace the normal body draw, so restoring it would draw the entity twice.
        return e.m_21023_(MissingEffects.KYUBU_CUBED.get())
                || e.m_21023_(MissingEffects.GOCHA_MERGED.get())
                || ZanGiriMochiAbility.isRolling(e);
    }

    /**
     * Records cancel state before lower-priority handlers run; that stored flag is only valid
     * until the next entity's Pre event.
     */
    @SubscribeEvent(priority = EventPriority.HIGH, receiveCanceled = true)
    public static void onBodyDrawing(RenderLivingEvent.Pre<?, ?> event) {
        // receiveCanceled makes this run even when an earlier handler already cancelled.
        hiddenBefore = event.isCanceled();
    }

    @SubscribeEvent
    public static void onRenderLiving(RenderLivingEvent.Post<?, ?> event) {
        // Shows for vision targets, or for any entity highlighted in exactly this colour.
        LivingEntity living = event.getEntity();
        // Health only for entities seen through vision or highlighted in this colour.
        if (!HEALTH.contains(living.m_19879_())
                && (ClientEntityHighlights.colourOf(living) != -2711297
                || !ClientEntityHighlights.isHighlighted(living)))
            return;

        // Health readout above the head.
        Minecraft mc = Minecraft.m_91087_();
        MutableComponent label = Component.m_237113_(String.format("❤ %.0f / %.0f",
                living.m_21223_(), living.m_21233_()));
        PoseStack pose = event.getPoseStack();
        pose.m_85836_();
        // Lifts the label higher when the name tag is shown so the two do not overlap.
        pose.m_85837_(0.0D, living.m_20206_() + (living.m_6052_() ? .75D : .5D), 0.0D);
        pose.m_252781_(mc.m_91290_().m_253208_());
        // Negative x and y flip text to read upright facing the camera at 1/40 scale.
        pose.m_85841_(-.025F, -.025F, .025F);
        Matrix4f matrix = pose.m_85850_().m_252922_();
        Font font = mc.f_91062_;
        // SEE_THROUGH so it shows behind walls.
        font.m_272077_(label, -font.m_92852_(label) / 2f, 0, 0xFFFF6B6B, false, matrix,
                event.getMultiBufferSource(), Font.DisplayMode.SEE_THROUGH, 0x40000000, event.getPackedLight());
        // Pops the pushed pose so later draws for this entity are unaffected.
        pose.m_85849_();
    }
}

/*
 * Supplies the hedgehog-ball morph tied to StingerHedgehogAbility, with a fixed box and eyes and
 * the entity's own skin on the client side. Each entity gets a Ball record that drives the model's
 * curl and roll. preRenderCallback creates the record on the first frame it sees an entity, adds
 * rolling distance once per game tick, and copies curl, roll and slim onto a TogeHedgehogModel.
 * Forget's client tick handler drops the record once the entity stops being rolled, so the next
 * roll starts a fresh curl.
 */
package com.garrezo.inomissing.morphs.togetoge;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.abilities.togetoge.StingerHedgehogAbility;
import com.garrezo.inomissing.client.HeldItemRules;
import com.garrezo.inomissing.client.MorphSkins;
import com.garrezo.inomissing.models.morphs.TogeHedgehogModel;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.Nullable;

public class TogeHedgehogMorphInfo extends DataMorphInfo {

    private static final EntityDimensions SIZE = EntityDimensions.m_20395_(2.0f, 2.6f);
    /**
     * Number of ticks over which curl rises from 0 to 1.
     */
    private static final int CURL_TICKS = 10;

    /**
     * Turns travelled distance into a roll angle: a distance of 1.375 turns the ball by one
     * radian.
     */
    private static final double ROLL_RADIUS = 1.375;

    /**
     * start is the tick the record was made, last is the tick whose movement was last added, and
     * roll is the summed angle in radians.
     */
    private static final class Ball {
        int start;
        /**
         * MIN_VALUE makes sure the first frame always counts its tick.
         */
        int last = Integer.MIN_VALUE;
        float roll;
    }
    /**
     * Weak keys stop a record from keeping its entity alive.
     */
    private static final Map<LivingEntity, Ball> BALLS = new WeakHashMap<>();

    @Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
    public static final class Forget {
        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            if (event.phase == TickEvent.Phase.END) {
                // Runs in the END phase only. Removing a record resets curl, because
                // computeIfAbsent will stamp a new start tick.
                BALLS.keySet().removeIf(entity -> entity.m_213877_() || !StingerHedgehogAbility.isRolled(entity));
            }
        }
    }

    public TogeHedgehogMorphInfo() {
        super(StingerHedgehogAbility.INSTANCE);
        this.box(SIZE).eyes(1.5f, 1.5f).shadow(1.0f).noMount();
    }

    @Override
    @Nullable
    public ResourceLocation getTexture(LivingEntity entity) {
        // Gives a skin only when m_9236_().m_5776_() is true, and null otherwise.
        return entity.m_9236_().m_5776_() ? MorphSkins.skinOf(entity) : null;
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack stack, float partialTick) {
        EntityModel<?> model = renderer.m_7200_();
        // Other models have no curl or roll fields, so nothing is set for them.
        if (!(model instanceof TogeHedgehogModel)) return;
        TogeHedgehogModel hhModel = (TogeHedgehogModel) model;
        Ball state = BALLS.computeIfAbsent(entity, e -> {
            Ball data = new Ball();
            data.start = e.f_19797_;
            return data;
        });
        // Several frames can render within one tick. Comparing against last adds each tick's
        // movement only once.
        if (entity.f_19797_ != state.last) {
            double dx = entity.m_20185_() - entity.f_19854_;
            double dz = entity.m_20189_() - entity.f_19856_;
            float yaw = entity.f_20883_ * 0.017453292F;
            // Projects the horizontal step onto (-sin yaw, cos yaw). Only the sign is used, so
            // moving against that direction rolls the ball backward.
            double forward = dx * -Math.sin(yaw) + dz * Math.cos(yaw);
            double dist = Math.sqrt(dx * dx + dz * dz);
            // Arc length over radius: a step of 0.275 along the direction adds 0.2 radians, and
            // the same step against it subtracts 0.2.
            state.roll += (float) (Math.copySign(dist, forward) / ROLL_RADIUS);
            state.last = entity.f_19797_;
        }
        // Adding partialTick smooths curl between ticks. For example, 4 ticks after start with
        // partialTick 0.5 gives 0.45, and from 10 ticks on it stays at 1.
        hhModel.curl = Math.min(1.0f, (entity.f_19797_ - state.start + partialTick) / CURL_TICKS);
        hhModel.roll = state.roll;
        // Calling "slim".equals keeps a null model name false.
        hhModel.slim = entity instanceof AbstractClientPlayer && "slim".equals(((AbstractClientPlayer) entity).m_108564_());
    }

    /**
     * Hides or shows each layer according to HeldItemRules.notHeldItems.
     */
    public boolean shouldRenderLayer(RenderLayer<?, ?> layer, LivingEntity entity, PoseStack stack, float partialTick) {
        return HeldItemRules.notHeldItems(layer);
    }
}

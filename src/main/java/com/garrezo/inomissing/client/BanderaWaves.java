package com.garrezo.inomissing.client;

import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.abilities.hirahira.ArmyBanderaAbility;
import com.garrezo.inomissing.abilities.hirahira.HiraHelper;
import com.garrezo.inomissing.models.projectiles.HiraBanderaWaveModel;
import com.garrezo.inomissing.util.Awakened;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side ground waves for {@linkplain ArmyBanderaAbility Army Bandera}: a wave, textured and tinted like the
 * block beneath, is raised where each nearby user of the ability stood when it was first seen running.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class BanderaWaves {

    /** Distance from the local player within which waves are picked up. */
    private static final double SEEN = 64.0D;

    /** Texture used when the ground is a grass block. */
    private static final ResourceLocation GRASS_TOP = new ResourceLocation("textures/block/grass_block_top.png");

    /** The start position and game tick of each entity's wave; entries expire after twenty ticks. */
    private static final Map<LivingEntity, Object[]> WAVES = new WeakHashMap<>();

    /**
     * Built lazily on the first drawn frame that has waves, because the model layers come from the
     * running client.
     */
    private static HiraBanderaWaveModel<Entity> model;

    private BanderaWaves() {
    }

    @SubscribeEvent
    public static void onTick(TickEvent.ClientTickEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        // Skipped while paused, so waves are neither added nor expired while the game is paused.
        if (event.phase != TickEvent.Phase.END || level == null || mc.f_91074_ == null || mc.m_91104_()) {
            return;
        }

        long now = level.m_46467_();
        // A wave older than 20 game ticks is dropped, so a user who keeps running the ability gets
        // a new wave on the next tick.
        WAVES.values().removeIf(wave -> now - (Long) wave[1] > 20L);
        for (Entity entity : level.m_104735_()) {
            // The containsKey check lets each entity have only one wave at a time, anchored where
            // it stood when first seen.
            if (entity instanceof LivingEntity living && !WAVES.containsKey(living)
                    && living.m_20280_(mc.f_91074_) < SEEN * SEEN && HiraHelper.hasFruit(living)
                    && Techniques.isRunning(living, ArmyBanderaAbility.INSTANCE.get())) {
                // Stored as position then game time; the tick and draw handlers cast by these
                // indices, so the order must stay.
                WAVES.put(living, new Object[]{living.m_20182_(), now});
            }
        }
    }

    @SubscribeEvent
    public static void onDrawn(RenderLevelStageEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES || WAVES.isEmpty() || mc.f_91073_ == null) {
            return;
        }
        if (model == null) {
            model = new HiraBanderaWaveModel<>(mc.m_167973_().m_171103_(HiraBanderaWaveModel.LAYER_LOCATION));
        }

        float partialTicks = event.getPartialTick();
        Vec3 camera = event.getCamera().m_90583_();
        PoseStack poses = event.getPoseStack();
        MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();

        for (var entry : WAVES.entrySet()) {
            Vec3 pos = (Vec3) entry.getValue()[0];
            // Age in ticks with the frame fraction; for a wave started at tick 100 and drawn at
            // 105 plus 0.5, this gives 5.5.
            float age = mc.f_91073_.m_46467_() - (Long) entry.getValue()[1] + partialTicks;

            // The block just below where the wave started; nothing is drawn over air.
            BlockPos ground = BlockPos.m_274561_(pos.f_82479_, pos.f_82480_ - 0.5D, pos.f_82481_);
            BlockState state = mc.f_91073_.m_8055_(ground);
            if (state.m_60795_()) {
                continue;
            }
            ResourceLocation texture = GRASS_TOP;
            if (!state.m_60713_(Blocks.f_50440_)) {
                // The block's particle sprite name, turned into its texture path.
                ResourceLocation sprite = mc.m_91289_().m_110907_().m_110882_(state).m_245424_()
                        .m_246162_();
                texture = new ResourceLocation(sprite.m_135827_(), "textures/" + sprite.m_135815_() + ".png");
            }

            // Block tint, or white when the block has none.
            int tint = mc.m_91298_().m_92577_(state, mc.f_91073_, ground, 0);
            // A tint of -1 means no tint; otherwise the red, green and blue bytes are scaled, so
            // 0x7FB238 gives about 0.5, 0.7, 0.22.
            float r = tint == -1 ? 1.0F : (tint >> 16 & 255) / 255.0F;
            float g = tint == -1 ? 1.0F : (tint >> 8 & 255) / 255.0F;
            float b = tint == -1 ? 1.0F : (tint & 255) / 255.0F;

            // Grows from 0 to full over 20 ticks, the same span after which the tick handler
            // removes the wave.
            model.progress = Math.min(1.0F, age / 20.0F);
            // Repeats every 10 ticks; for example an age of 13 gives 0.3.
            model.ripple = (age / 10.0F) % 1.0F;
            model.m_6973_(entry.getKey(), 0.0F, 0.0F, age, 0.0F, 0.0F);

            poses.m_85836_();
            poses.m_85837_(pos.f_82479_ - camera.f_82479_, ground.m_123342_() + 1.0D - camera.f_82480_, pos.f_82481_ - camera.f_82481_);
            // Flipped upright for the model and widened by the user's awakened reach.
            float reach = Awakened.pick(entry.getKey(), 9.0F, 14.0F);
            // Negative X and Y scale flips the model upright; reach 14 over base 9 widens it about
            // 1.56 times on X and Z.
            poses.m_85841_(-reach / 9.0F, -1.0F, reach / 9.0F);
            // Offset applied after the flip, so it moves the model inside its flipped space.
            poses.m_85837_(0.0D, -1.501D, 0.0D);
            model.m_7695_(poses, buffers.m_6299_(RenderType.m_110458_(texture)),
                    LevelRenderer.m_109541_(mc.f_91073_, ground.m_7494_()), OverlayTexture.f_118083_, r, g, b, 1.0F);
            poses.m_85849_();
        }
        // Flushed once after all waves so the batched geometry is drawn at this stage.
        buffers.m_109911_();
    }
}

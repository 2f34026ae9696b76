package com.garrezo.inomissing.client;

import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.abilities.ameame.SyrupSpearAbility;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.models.morphs.partials.AmeSpearModel;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

/** Poses the Ame spear partial morph before it renders: the spear's reach along the aim line, or the grab hand
 *  closing on the first entity in its path. */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class AmeSpearPose {
    /** Radius around the aim line within which an entity counts as hit by the grab. */
    private static final double WIDTH = 0.5;
    /** Divisor turning the grab hand's gap into its stretch. */
    private static final float PLAYER_SCALE = 0.9375f;
    /** Minimum gap kept between the eye and the grab hand. */
    private static final float FIST = 0.5f;

    private AmeSpearPose() {}

    /**
     * LOWEST priority runs this after other listeners, so the model is posed just before it
     * renders.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderLiving(RenderLivingEvent.Pre<?, ?> event) {
        pose(event.getEntity(), event.getPartialTick());
    }

    /** Also poses the local player for the first-person view. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderHand(RenderHandEvent event) {
        // The local player may be null, for example when no world is loaded, so the hand pass is
        // skipped then.
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if(player != null) pose(player, event.getPartialTick());
    }

    private static void pose(LivingEntity entity, float partialTick) {
        // Skips entities without the spear morph, and gives up when the registered partial
        // renderer is not an AmeSpearModel.
        if(!MissingMorphs.AME_SPEAR.get().isActive(entity)) return;
        if(!(ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(MissingMorphs.AME_SPEAR.get()) instanceof AmeSpearModel<?> spear)) return;
        lay(entity, spear, partialTick);
    }

    /** Stretches the spear from the eye to the aimed block, or moves the grab hand toward the grabbed target. */
    public static void lay(LivingEntity entity, AmeSpearModel<?> spear, float partialTick) {
        Vec3 eye = entity.m_20299_(partialTick);
        Vec3 look = entity.m_20252_(partialTick);
        // The aim reaches 12 blocks, adjusted by SizeRule for the entity; the block ray then cuts
        // it short at the first collider, ignoring fluids.
        Vec3 end = eye.m_82549_(look.m_82490_(SizeRule.aim(entity, 12.0)));
        BlockHitResult result = entity.m_9236_().m_45547_(new ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));
        if(result.m_6662_() != HitResult.Type.MISS) end = result.m_82450_();
        double reach = eye.m_82554_(end);

        // With sizing disabled the scale is 1, so the spear and grab math use plain block lengths.
        float size = AkumaSize.enabled ? SizeScale.get(entity) : 1;
        spear.grab = SyrupSpearAbility.isGrab(entity);
        if(!spear.grab) {
            spear.close = 0;
            // Spear mode lengthens the shaft to cover the whole reach, divided by size so bigger
            // entities need less stretch.
            spear.stretch = AmeSpearModel.stretchFor((float) (reach / size));
            return;
        }

        float hold = AbilityProgress.continueTime(entity, (AbilityCore<?>) SyrupSpearAbility.INSTANCE.get(), partialTick);
        double fist = FIST * size;
        LivingEntity hit = firstOnLine(entity, eye, end, WIDTH * size);
        double gap;
        if(hit == null) {
            // When nothing is hit, the hand moves from the fist gap toward the full reach. A
            // negative hold counts as fully out; for example fist 0.5, reach 8 and factor 1 give a
            // gap of 8.
            gap = fist + (reach - fist) * (hold < 0 ? 1 : AmeSpearModel.grabReach(hold));
        } else {
            // Stop at the near side of the target, easing there over the first 3 ticks of the hold.
            double target = Math.max(fist, hit.m_20191_().m_82399_().m_82546_(eye).m_82526_(look) - hit.m_20205_() * 0.5);
            gap = hold < 0 || hold >= 3f ? target
                : fist + (target - fist) * Mth.m_14036_(hold / 3f, 0, 1);
        }
        spear.close = hold < 0 ? 1 : AmeSpearModel.grabClose(hold);
        // Only the part of the gap past the fist is stretched, scaled by 0.9375 times size; for
        // example a gap of 3.5 at size 1 gives 3.0 / 0.9375 = 3.2.
        spear.stretch = AmeSpearModel.stretchForHand((float) ((gap - fist) / (PLAYER_SCALE * size)));
    }

    @Nullable
    private static LivingEntity firstOnLine(LivingEntity entity, Vec3 eye, Vec3 end, double radius) {
        LivingEntity closest = null;
        double bestDist = Double.MAX_VALUE;
        // The search box is padded by radius + 1 so entities near the line are still found; the
        // filter drops the caster, dead entities and spectators.
        for(LivingEntity living : entity.m_9236_().m_6443_(LivingEntity.class, new AABB(eye, end).m_82400_(radius + 1),
                other -> other != entity && other.m_6084_() && !other.m_5833_())) {
            AABB box = living.m_20191_().m_82400_(radius);
            double dist = living.m_20238_(eye);
            // Picks the entity nearest the eye whose box, widened by the radius, holds the eye or
            // meets the segment. Distances are squared, which keeps the same order.
            if(dist < bestDist && (box.m_82390_(eye) || box.m_82371_(eye, end).isPresent())) {
                bestDist = dist;
                closest = living;
            }
        }
        return closest;
    }
}

package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.projectiles.MoaGiantProjectile;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Draws each projectile as the entity type it shows: a stand-in entity is
 * built once per projectile from the shown type and data, moved and turned
 * to follow the projectile, scaled by the projectile's growth and rendered
 * through the {@link EntityRenderDispatcher}. Types that cannot be built or
 * rendered are skipped from then on.
 */
public class MoaGiantRenderer extends EntityRenderer<MoaGiantProjectile>
{
    private final EntityRenderDispatcher dispatcher;

    /** The stand-in entities, keyed weakly by projectile. */
    private final Map<MoaGiantProjectile, Entity> standIns = new WeakHashMap<>();

    /** The game time at which each projectile was first drawn — the growth clock. */
    private final Map<MoaGiantProjectile, Long> born = new WeakHashMap<>();

    /** Types that failed to build or render; they are skipped from then on. */
    private final Set<ResourceLocation> givenUp = new HashSet<>();

    public MoaGiantRenderer(EntityRendererProvider.Context context)
    {
        super(context);
        this.dispatcher = context.m_174022_();
    }

    @Override
    public void m_7392_(MoaGiantProjectile projectile, float entityYaw, float tick, PoseStack poseStack, MultiBufferSource buffer, int light)
    {
        ResourceLocation type = projectile.getShownType();
        // Projectiles with no shown type draw nothing.
        if (type == null || this.givenUp.contains(type)) return;

        // A null from make is not stored in the map, so the type is recorded below instead of
        // retried.
        Entity standIn = this.standIns.computeIfAbsent(projectile, this::make);
        if (standIn == null)
        {
            this.givenUp.add(type);
            return;
        }

        // Copy the state the dispatcher reads.
        standIn.f_19797_ = projectile.f_19797_;

        standIn.m_6034_(projectile.m_20185_(), projectile.m_20186_(), projectile.m_20189_());
        standIn.f_19854_ = projectile.f_19854_;
        standIn.f_19855_ = projectile.f_19855_;
        standIn.f_19856_ = projectile.f_19856_;

        // Face the direction of travel; when nearly still, keep the stored heading.
        double mx = projectile.m_20185_() - projectile.f_19854_;
        double my = projectile.m_20186_() - projectile.f_19855_;
        double mz = projectile.m_20189_() - projectile.f_19856_;
        float yaw = projectile.getHeadingYaw();
        float pitch = projectile.getHeadingPitch();
        // Moves shorter than about 0.032 blocks per tick (0.001 squared) keep the stored heading,
        // which avoids jitter from tiny deltas.
        if (mx * mx + my * my + mz * mz > 0.001)
        {
            // 57.2957… converts radians to degrees.
            yaw = (float) (Mth.m_14136_(mx, mz) * 57.2957763671875);
            pitch = (float) (Mth.m_14136_(my, Math.sqrt(mx * mx + mz * mz)) * 57.2957763671875);
        }
        standIn.m_146922_(yaw);
        standIn.m_146926_(pitch);
        // Previous angles are set to the new ones, so no interpolation runs from a stale heading.
        standIn.f_19859_ = yaw;
        standIn.f_19860_ = pitch;

        long now = projectile.m_9236_().m_46467_();
        // The clock starts at first draw, not at spawn, so alive is 0 on the first frame.
        long alive = now - this.born.computeIfAbsent(projectile, p -> now);
        float scale = projectile.getScaleAt(alive + tick);

        poseStack.m_85836_();
        poseStack.m_85841_(scale, scale, scale);
        try
        {
            // Drawn at this renderer's origin, which is already placed at the projectile.
            this.dispatcher.m_114384_(standIn, 0D, 0D, 0D,
                yaw, tick, poseStack, buffer, light);
        }
        catch (RuntimeException failure)
        {
            // Only runtime exceptions are caught. The pose is still popped after a failure.
            this.givenUp.add(type);
        }
        poseStack.m_85849_();
    }

    /**
     * Builds the stand-in from the shown type and loads the shown data into it.
     * Returns {@code null} when the type is unknown or building or loading fails.
     */
    @Nullable
    private Entity make(MoaGiantProjectile projectile)
    {
        // Unknown ids are rejected here before any lookup.
        if (!ForgeRegistries.ENTITY_TYPES.containsKey(projectile.getShownType())) return null;
        EntityType<?> entityType = ForgeRegistries.ENTITY_TYPES.getValue(projectile.getShownType());
        if (entityType == null) return null;
        try
        {
            Entity standIn = entityType.m_20615_(projectile.m_9236_());
            // Data is loaded into the fresh entity. Any runtime failure while building or loading
            // returns null.
            if (standIn != null) standIn.m_20258_(projectile.getShownData());
            return standIn;
        }
        catch (RuntimeException failure) { return null; }
    }

    @Override
    public ResourceLocation m_5478_(MoaGiantProjectile projectile)
    {
        return InventoryMenu.f_39692_;
    }
}

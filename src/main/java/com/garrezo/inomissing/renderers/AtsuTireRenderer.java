/*
 * Draws a wheel model at its owner's interpolated position and hides the owner's own body while
 * the wheel is drawn. Each render call stores the owner's id with the current game time in a
 * static map. A client event handler cancels that owner's living render while the mark is at most
 * three ticks old, and drops a mark once it finds it stale. The wheel itself is skipped when the
 * camera is the owner in first person, but the mark is still made. Frustum culling is bypassed, so
 * the wheel is drawn whenever it has an owner.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.entities.AtsuTireEntity;
import com.garrezo.inomissing.models.entities.AtsuTireModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Roue d'Atsu, dessinee a la position de son porteur, dont le corps est
 * cache tant qu'il roule.
 */
public class AtsuTireRenderer extends EntityRenderer<AtsuTireEntity>
{
    /** intensite de la couche lumineuse */
    private static final float GLOW = 0.45F;

    /**
     * Shared by every wheel this renderer draws; its `roll` is rewritten each call before the
     * animation setup.
     */
    private final AtsuTireModel<AtsuTireEntity> model;

    public AtsuTireRenderer(EntityRendererProvider.Context context)
    {
        super(context);
        this.model = new AtsuTireModel<>(context.m_174023_(AtsuTireModel.LAYER_LOCATION));
    }

    /**
     * The model is moved onto the owner, so the wheel's own box does not decide visibility;
     * skipping culling also keeps the hiding mark fresh.
     */
    @Override
    public boolean m_5523_(AtsuTireEntity wheel, Frustum frustum, double camX, double camY, double camZ)
    {
        // dessinee tant qu'il y a un porteur, quel que soit le cadre
        return wheel.getOwner() != null;
    }

    @Override
    public void m_7392_(AtsuTireEntity wheel, float entityYaw, float partialTicks, PoseStack pose,
                        MultiBufferSource source, int light)
    {
        LivingEntity owner = wheel.getOwner();
        if (owner == null) return;

        // marque le porteur comme roulant, pour cacher son corps
        Hidden.mark(owner.m_19879_(), wheel.m_9236_().m_46467_());

        Minecraft minecraft = Minecraft.m_91087_();
        // No wheel is drawn around the camera when it is the owner seen in first person.
        if (owner == minecraft.m_91288_() && minecraft.f_91066_.m_92176_().m_90612_()) return;

        // Interpolated the same way as the owner below, so their difference is the offset from the
        // wheel to the owner for this frame.
        Vec3 wheelPos = new Vec3(
                Mth.m_14139_(partialTicks, wheel.f_19854_, wheel.m_20185_()),
                Mth.m_14139_(partialTicks, wheel.f_19855_, wheel.m_20186_()),
                Mth.m_14139_(partialTicks, wheel.f_19856_, wheel.m_20189_()));
        Vec3 ownerPos = owner.m_20318_(partialTicks);

        float age = wheel.f_19797_ + partialTicks;

        // roulis interpole, pose avant setupAnim
        this.model.roll = Mth.m_14179_(partialTicks, wheel.rollO, wheel.roll);
        this.model.m_6973_(wheel, 0.0F, 0.0F, age, 0.0F, 0.0F);

        pose.m_85836_();
        // recale le modele de la position de la roue sur celle du porteur
        float scale = AkumaSpawnSize.get(wheel);
        pose.m_85837_(
                (ownerPos.f_82479_ - wheelPos.f_82479_) / scale,
                (ownerPos.f_82480_ - wheelPos.f_82480_) / scale,
                (ownerPos.f_82481_ - wheelPos.f_82481_) / scale);
        // Uses the owner's interpolated body yaw, so the wheel turns with the body rather than
        // with the wheel entity.
        pose.m_252781_(Axis.f_252436_.m_252977_(180.0F - Mth.m_14179_(partialTicks, owner.f_20884_, owner.f_20883_)));
        pose.m_85841_(-1.0F, -1.0F, 1.0F);
        // After the y flip, this is the usual living-model offset that puts the model's base on
        // the ground.
        pose.m_252880_(0.0F, -1.501F, 0.0F);
        // The first pass uses world light. The glow pass uses full-bright light tinted by `GLOW`,
        // so it shows at 0.45 of its colour.
        this.model.m_7695_(pose, source.m_6299_(RenderType.m_110473_(AtsuTireModel.TEXTURE)),
                light, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        this.model.m_7695_(pose, source.m_6299_(RenderType.m_110488_(AtsuTireModel.GLOW_TEXTURE)),
                15728880, OverlayTexture.f_118083_, GLOW, GLOW, GLOW, 1f);
        pose.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(AtsuTireEntity wheel)
    {
        return AtsuTireModel.TEXTURE;
    }

    /**
     * Porteurs de roue marques recemment : leur rendu
     * {@code RenderLivingEvent.Pre} est annule cote client.
     */
    @Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
    public static final class Hidden
    {
        /**
         * Maps entity id to the game time of its latest mark. The map is static and shared by
         * every wheel, and entries are removed only inside `rolling`.
         */
        private static final Map<Integer, Long> ROLLING = new HashMap<>();

        private Hidden() {}

        static void mark(int ownerId, long gameTime)
        {
            // Overwrites any earlier time, so an owner holds a single mark.
            ROLLING.put(ownerId, gameTime);
        }

        @SubscribeEvent
        public static void onRolledBodyDrawn(RenderLivingEvent.Pre<?, ?> event)
        {
            // Cancelling the pre-render event skips drawing that living entity this frame.
            if (rolling(event.getEntity())) event.setCanceled(true);
        }

        /** le porteur est-il dans sa roue, recemment ? */
        public static boolean rolling(LivingEntity owner)
        {
            Long marked = ROLLING.get(owner.m_19879_());
            if (marked == null) return false;
            // Marked at tick 100: at tick 103 the difference is 3 and the owner stays hidden; at
            // tick 104 it is 4, so the entry is removed and the body shows again.
            if (owner.m_9236_().m_46467_() - marked > 3)
            {
                ROLLING.remove(owner.m_19879_());
                return false;
            }
            return true;
        }
    }
}

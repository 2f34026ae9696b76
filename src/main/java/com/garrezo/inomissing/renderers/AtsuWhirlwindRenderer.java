package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.AtsuWhirlwindEntity;
import com.garrezo.inomissing.models.entities.AtsuWhirlwindModel;
import com.mojang.blaze3d.vertex.PoseStack;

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

/**
 * Tourbillon d'Atsu, dessine a la position de sa cible, a l'echelle de son
 * gabarit, avec un fondu d'entree et de sortie.
 */
public class AtsuWhirlwindRenderer extends EntityRenderer<AtsuWhirlwindEntity>
{
    /** rotation du tourbillon, par tick */
    private static final float SPIN = 0.3F;

    /** duree de la montee, en ticks */
    private static final float LIFT_TICKS = 10.0F;

    private final AtsuWhirlwindModel<AtsuWhirlwindEntity> model;

    public AtsuWhirlwindRenderer(EntityRendererProvider.Context context)
    {
        super(context);
        this.model = new AtsuWhirlwindModel<>(context.m_174023_(AtsuWhirlwindModel.LAYER_LOCATION));
    }

    /**
     * Culling is bypassed because drawing happens at the target, which may be outside this
     * entity's box.
     */
    @Override
    public boolean m_5523_(AtsuWhirlwindEntity whirlwind, Frustum frustum, double camX, double camY, double camZ)
    {
        // dessine tant qu'il y a une cible, quel que soit le cadre
        return whirlwind.getTarget() != null;
    }

    @Override
    public void m_7392_(AtsuWhirlwindEntity whirlwind, float entityYaw, float partialTicks, PoseStack pose,
                        MultiBufferSource source, int light)
    {
        LivingEntity target = whirlwind.getTarget();
        if (target == null) return;

        // positions interpolees du tourbillon et de sa cible
        Vec3 whirlwindPos = new Vec3(
                Mth.m_14139_(partialTicks, whirlwind.f_19854_, whirlwind.m_20185_()),
                Mth.m_14139_(partialTicks, whirlwind.f_19855_, whirlwind.m_20186_()),
                Mth.m_14139_(partialTicks, whirlwind.f_19856_, whirlwind.m_20189_()));
        // Interpolated so the whirlwind follows the target without jitter between ticks.
        Vec3 targetPos = target.m_20318_(partialTicks);

        float age = whirlwind.f_19797_ + partialTicks;

        // fondu d'entree et de sortie
        float fade = Mth.m_14036_(Math.min(age / 5.0F, (whirlwind.getLife() - age) / 5.0F), 0.0F, 1.0F);
        this.model.spin = age * SPIN;
        // The lift rises over LIFT_TICKS ticks and is held at 0 when the whirlwind is not lifting.
        this.model.lift = whirlwind.isLifting()
                ? Mth.m_14036_(age / LIFT_TICKS, 0.0F, 1.0F) : 0.0F;
        this.model.m_6973_(whirlwind, 0.0F, 0.0F, age, 0.0F, 0.0F);

        // echelle au gabarit de la cible (0.6 x 1.8 pour un joueur)
        float width = Math.max(0.6F, target.m_20205_()) / 0.6F;
        float height = Math.max(0.9F, target.m_20206_()) / 1.8F;

        pose.m_85836_();
        // recale le modele de la position du tourbillon sur celle de la cible
        pose.m_85837_(
                targetPos.f_82479_ - whirlwindPos.f_82479_,
                targetPos.f_82480_ - whirlwindPos.f_82480_,
                targetPos.f_82481_ - whirlwindPos.f_82481_);
        // hauteur reduite par le fondu
        pose.m_85841_(width, height * fade, width);
        // This flip comes after the size scale, so the size applies in world axes.
        pose.m_85841_(-1.0F, -1.0F, 1.0F);
        pose.m_252880_(0.0F, -1.501F, 0.0F);
        // Drawn at full light, so the whirlwind ignores the lighting around it.
        this.model.m_7695_(pose, source.m_6299_(RenderType.m_110473_(AtsuWhirlwindModel.TEXTURE)),
                15728880, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        pose.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(AtsuWhirlwindEntity whirlwind)
    {
        return AtsuWhirlwindModel.TEXTURE;
    }
}

package com.garrezo.akumalib.renderers.layers;

import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerColor;
import com.garrezo.akumalib.api.morph.AwakenSmoke;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HeadedModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector4f;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;

/**
 * The smoke an awakened zoan gives off while in one of its forms: puffs at the form's smoke placement
 * (its head by default), in the form's smoke colour.
 */
public class AwakenZoanSmokeLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {

    /** The last tick each entity puffed, so one frame a tick makes smoke. */
    private static final Map<Integer, Integer> PUFFED = new HashMap<>();

    public AwakenZoanSmokeLayer(EntityRendererProvider.Context context, RenderLayerParent<T, M> parent) {
        super(parent);
    }

    @Override
    public void m_6494_(PoseStack stack, MultiBufferSource buffers, int light, T entity, float limbSwing,
            float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        MorphInfo form = smokingForm(entity);
        if (form == null) {
            return;
        }
        AwakenSmoke.Placement placement = AwakenSmoke.placementOf(form);
        stack.m_85836_();
        // The smoke moves to the head only when there is no placement or the placement asks for
        // the head, and only if the model has a head. Otherwise the offsets start from the body's
        // origin.
        if ((placement == null || placement.head()) && this.m_117386_() instanceof HeadedModel headed) {
            headed.m_5585_().m_104299_(stack);
        }
        if (placement != null) {
            // The placement offsets apply in the head's (or body's) space, after the head
            // transform.
            stack.m_252880_(placement.x(), placement.y(), 0.0F);
            stack.m_85841_(placement.scale(), placement.scale(), placement.scale());
        }
        drawHere(stack, buffers, light, entity, null);
        stack.m_85849_();
    }

    /**
     * Puffs smoke at the pose stack's current origin for an awakened zoan in one of its forms; nothing
     * for anyone else. {@code colour} (0xRRGGBB) overrides the form's own.
     */
    public static void drawHere(PoseStack stack, MultiBufferSource buffers, int light, LivingEntity self,
            @Nullable Integer colour) {
        MorphInfo form = smokingForm(self);
        if (form == null || self.m_20145_()) {
            return;
        }
        // put returns the tick stored before. A second frame in the same tick finds its own tick
        // and stops, so only the first frame of each tick puffs.
        Integer last = PUFFED.put(self.m_19879_(), self.f_19797_);
        if (last != null && last == self.f_19797_) {
            return;
        }
        int rgb = colour != null ? colour : colourOf(form);
        // Multiplying the point (0,0,0,1) by the pose gives where the smoke sits relative to the
        // camera.
        Vector4f here = new Vector4f(0.0F, 0.0F, 0.0F, 1.0F).mul(stack.m_85850_().m_252922_());
        Camera view = Minecraft.m_91087_().f_91063_.m_109153_();
        Vec3 camera = view.m_90583_();
        // The pose carries the camera's view rotation; turn the offset back into world axes.
        Vector3f offset = new Vector3f(here.x(), here.y(), here.z()).rotate(new Quaternionf().rotationYXZ(
                (float) Math.toRadians(-(view.m_90590_() + 180.0F)), (float) Math.toRadians(-view.m_90589_()), 0.0F));
        // Adding the camera's world position turns the offset into world coordinates for the
        // particles.
        double x = camera.f_82479_ + offset.x();
        double y = camera.f_82480_ + offset.y();
        double z = camera.f_82481_ + offset.z();
        // A colour of 0x8040FF gives a tint of about 0.50, 0.25 and 1.0.
        Vector3f tint = new Vector3f(((rgb >> 16) & 0xFF) / 255.0F, ((rgb >> 8) & 0xFF) / 255.0F, (rgb & 0xFF) / 255.0F);
        DustParticleOptions dust = new DustParticleOptions(tint, 1.5F);
        for (int i = 0; i < 2; i++) {
            // Each of the two puffs is jittered by up to 0.075 either way, with z going the
            // opposite way, and drifts up at 0.02.
            double spread = 0.15 * (self.m_217043_().m_188500_() - 0.5);
            self.m_9236_().m_7106_(dust, x + spread, y + spread, z - spread, 0.0, 0.02, 0.0);
        }
    }

    /** The form an awakened zoan is in, or null when the entity makes no smoke. */
    @Nullable
    private static MorphInfo smokingForm(LivingEntity entity) {
        if (entity == null) {
            return null;
        }
        return DevilFruitCapability.get(entity).map(fruit -> {
            if (!fruit.hasAwakenedFruit()) {
                return null;
            }
            // Copied first, so a change to the fruit's list does not disturb the loop.
            List<MorphInfo> forms = List.copyOf(fruit.getActiveMorphs());
            // A form given a smoke placement is the one smoking; otherwise the first form.
            for (MorphInfo form : forms) {
                if (AwakenSmoke.placementOf(form) != null) {
                    return form;
                }
            }
            // An awakened fruit with no active form makes no smoke.
            return forms.isEmpty() ? null : forms.get(0);
        }).orElse(null);
    }

    private static int colourOf(MorphInfo form) {
        // A form's own colour wins over AwakenSmoke's.
        if (form instanceof IAwakenZoanSmokeLayerColor coloured) {
            return coloured.getSmokeLayerColor();
        }
        return AwakenSmoke.colourOf(form);
    }
}

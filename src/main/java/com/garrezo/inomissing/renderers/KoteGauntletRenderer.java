package com.garrezo.inomissing.renderers;

import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.client.KoteFirstPerson;
import com.garrezo.inomissing.entities.KoteGauntletEntity;
import com.garrezo.inomissing.models.entities.KoteGauntletModel;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Renders the gauntlet pointed along its interpolated heading, with a
 * full-bright glow layer drawn over the steel.
 *
 * Seen from its owner's own first-person view, a veiled gauntlet or one near
 * the owner's eyes is not drawn; an aside gauntlet is placed beside the view.
 */
public class KoteGauntletRenderer extends EntityRenderer<KoteGauntletEntity> {
    /**
     * One model instance is shared by every gauntlet this renderer draws, so per-draw state such
     * as grip is overwritten before each draw.
     */
    private final KoteGauntletModel<Entity> model;

    public KoteGauntletRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new KoteGauntletModel<>(context.m_174023_(KoteGauntletModel.LAYER_LOCATION));
    }

    @Override
    public ResourceLocation m_5478_(KoteGauntletEntity entity) {
        return KoteGauntletModel.TEXTURE;
    }

    @Override
    public void m_7392_(KoteGauntletEntity entity, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource source, int packedLight) {
        // Heading from the interpolated yaw and pitch, in radians.
        float yaw = Mth.m_14179_(partialTicks, entity.f_19859_, entity.m_146908_()) * 0.017453292F;
        float pitch = Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_()) * 0.017453292F;
        // Unit heading: yaw 0 and pitch 0 give (0, 0, 1), and pitch 90 degrees gives (0, 1, 0)
        // whatever the yaw.
        Vector3f dir = new Vector3f(
                Mth.m_14031_(yaw) * Mth.m_14089_(pitch),
                Mth.m_14031_(pitch),
                Mth.m_14089_(yaw) * Mth.m_14089_(pitch)
        );
        // The palm direction banks the model around its heading.
        Vector3f palm = entity.getPalm();

        // Every early return below pops this push first, so the stack stays balanced on all paths.
        stack.m_85836_();

        // The owner's own first-person view.
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // Owner match is by network id, and only while the local player is in their own
        // first-person view.
        if (player != null && entity.ownerId() == player.m_19879_() && KoteFirstPerson.inOwnFirstPerson()) {
            if (entity.isVeiled()) {
                stack.m_85849_();
                return;
            }
            // Sideways offset from the player's view yaw, scaled to their body size.
            float scale = AkumaSpawnSize.body(player, null);
            // Side is the view's forward vector turned a quarter turn about Y, so a yaw of 0
            // (forward +Z) gives side (-1, 0, 0).
            Vec3 bob = Vec3.m_82498_(0.0F, player.m_5675_(partialTicks));
            Vector3f side = new Vector3f((float) -bob.f_82481_, 0F, (float) bob.f_82479_);
            if (entity.isAside()) {
                // Half a body-scaled unit to the side and 0.3 down, so a larger body pushes the
                // gauntlet further out.
                stack.m_252880_(side.x * 0.5F * scale, -0.3F * scale, side.z * 0.5F * scale);
                // Mostly upright, tilted a little toward the side.
                dir = new Vector3f(side).mul(0.28F).add(0F, 1F, 0F);
            } else if (KoteFirstPerson.nearOwnEyes(entity.m_20318_(partialTicks), partialTicks)) {
                // Too close to the owner's eyes: skip it.
                stack.m_85849_();
                return;
            }
        }

        // A palm near zero cannot be made perpendicular to the heading without dividing by nearly
        // nothing, so it falls back to a plain rotation.
        if (palm.lengthSquared() > 1.0E-6F) {
            KoteMotions.orient(stack, dir, palm);
        } else {
            // No palm direction: just turn +Y onto the heading.
            stack.m_252781_(new Quaternionf().rotationTo(new Vector3f(0F, 1F, 0F), dir));
        }

        // Age includes the partial tick so the model's animation runs smoothly between ticks.
        draw(model, entity, stack, source, packedLight,
                entity.getSize(), entity.isLeft(), entity.getGrip(), entity.f_19797_ + partialTicks);

        stack.m_85849_();
    }

    /**
     * Draws the gauntlet model and its glow layer in the current pose.
     * {@code size} scales the model, {@code left} mirrors it on X, and
     * {@code grip} is handed to the model before its animation is set up.
     */
    public static void draw(KoteGauntletModel<Entity> model, Entity entity, PoseStack stack, MultiBufferSource source,
            int packedLight, float size, boolean left, float grip, float ageInTicks) {
        // Grip is set on the shared model before the animation setup, which reads it.
        model.grip = grip;
        model.m_6973_(entity, 0, 0, ageInTicks, 0, 0);

        stack.m_85836_();
        // A negative X scale mirrors the model for a left gauntlet; the size applies uniformly.
        stack.m_85841_(left ? -size : size, size, size);
        // Flips Y and X into model space, matching the other renderers' model flip.
        stack.m_85841_(-1.0F, -1.0F, 1.0F);

        // The steel with the given light, then the glow at full brightness.
        model.m_7695_(stack, source.m_6299_(RenderType.m_110473_(KoteGauntletModel.TEXTURE)), packedLight,
                OverlayTexture.f_118083_, 1F, 1F, 1F, 1F);
        // 15728880 is the packed full block and sky light, so the glow ignores the world light.
        model.m_7695_(stack, source.m_6299_(Types.GLOW), 15728880,
                OverlayTexture.f_118083_, 1F, 1F, 1F, 1F);
        stack.m_85849_();
    }

    /** Holds the glow render type, built from RenderType's protected members. */
    private static final class Types extends RenderType {
        /**
         * Declared inside a RenderType subclass because the state shards it uses are protected;
         * the 256 is the buffer size in bytes.
         */
        private static final RenderType GLOW = RenderType.m_173215_("inomissing:kote_gauntlet_glow",
                DefaultVertexFormat.f_85812_, VertexFormat.Mode.QUADS, 256, false, true,
                RenderType.CompositeState.m_110628_()
                        .m_173292_(Types.f_173073_)
                        .m_173290_(new RenderStateShard.TextureStateShard(KoteGauntletModel.GLOW_TEXTURE, false, false))
                        .m_110685_(Types.f_110135_)
                        .m_110687_(Types.f_110115_)
                        .m_110661_(Types.f_110110_)
                        .m_110691_(false));

        /**
         * Never called; it only exists because the subclass needs a constructor.
         */
        private Types(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
            super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, setupState, clearState);
        }
    }
}

/*
 * Draws a cream tentacle entity as a posed model anchored at its owner's feet and, when enabled, a
 * cream puddle around the owner. The main render method reads interpolated state from the tentacle
 * (reach, grown size, target, owner) and picks a look direction. It then writes length, curl and
 * wave values into the tentacle model, rotates the pose and draws the model tinted by the
 * tentacle's tier. The puddle helper gathers the owner's nearby non-grabbing tentacles and writes
 * each one's swell and foot offset into the puddle model before drawing it. Both models are
 * instance fields whose animation fields are overwritten on every draw, so each draw must set them
 * before rendering.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.abilities.kurikuri.CreamMonsterAbility;
import com.garrezo.inomissing.abilities.kurikuri.KuriHelper;
import com.garrezo.inomissing.entities.KuriTentacleEntity;
import com.garrezo.inomissing.models.entities.KuriCreamPuddleModel;
import com.garrezo.inomissing.models.entities.KuriTentacleModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.List;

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

import org.joml.Vector3f;

/** Draws each Kuri tentacle plus the cream puddle at the owner's feet. */
public class KuriTentacleRenderer extends EntityRenderer<KuriTentacleEntity> {

    /**
     * Default direction for non-grabbing tentacles, and for grabbing ones that have no owner.
     */
    private static final Vec3 UP = new Vec3(0, 1, 0);

    private final KuriTentacleModel<KuriTentacleEntity> model;
    private final KuriCreamPuddleModel<KuriTentacleEntity> puddle;

    public KuriTentacleRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.model = new KuriTentacleModel<>(ctx.m_174023_(KuriTentacleModel.LAYER_LOCATION));
        this.puddle = new KuriCreamPuddleModel<>(ctx.m_174023_(KuriCreamPuddleModel.LAYER_LOCATION));
    }

    /**
     * Returns true so the tentacle is drawn whatever the frustum holds. The mesh is moved to the
     * owner's foot anchor and stretches toward a target, so it can be on screen while the entity's
     * own position is not.
     */
    @Override
    public boolean m_5523_(KuriTentacleEntity tentacle, Frustum frustum, double x, double y, double z) {
        return true;
    }

    @Override
    public void m_7392_(KuriTentacleEntity tentacle, float entityYaw, float partialTicks,
                       PoseStack pose, MultiBufferSource buffers, int packedLight) {
        // Partial-tick animation clock; the same value drives the wave, the puddle ripple and both
        // models' animation.
        float animTick = tentacle.f_19797_ + partialTicks;
        float reach = tentacle.reach(partialTicks);
        LivingEntity target = tentacle.target();
        LivingEntity user = tentacle.owner();
        Vec3 root = tentacle.m_20318_(partialTicks);
        // The cream grows out of the user's feet.
        Vec3 rootAnchor = user != null ? tentacle.footAt(user, partialTicks) : root;
        // World offsets and the target distance below are divided by this spawn size, so at size 2
        // a 2-block gap becomes 1 unit.
        float scale = AkumaSpawnSize.get(tentacle);

        // No puddle while the user is a colossus.
        if (user != null && tentacle.drawsPuddle() && !CreamMonsterAbility.isColossus(user)) {
            renderPuddle(tentacle, user, root, scale, animTick, partialTicks, pose, buffers, packedLight);
        }

        float grown = tentacle.grown(partialTicks);
        // The puddle is drawn before this check, so it still shows while the tentacle has not
        // grown yet.
        if (grown <= 0.0f) {
            return;
        }

        // Grabbing arms follow the user's view, others point up; with a target
        // the direction is blended toward it by reach.
        Vec3 grabLook = tentacle.isGrab() && user != null ? user.m_20252_(partialTicks) : UP;
        // Vector from the foot anchor to the target's mid-height; null when there is no target.
        Vec3 targetLook = target == null ? null
                : target.m_20318_(partialTicks).m_82520_(0, target.m_20206_() * 0.5, 0).m_82546_(rootAnchor);
        Vec3 look;
        // Falls back to the plain direction when there is no target or no reach. It also does so
        // when the target sits almost on the anchor, where normalizing a near-zero vector would be
        // unstable.
        if (targetLook == null || reach <= 0.0f || targetLook.m_82556_() < 1.0E-4) {
            look = grabLook;
        } else {
            // Linear blend, then renormalize: reach 0.5 with UP and a target along +x gives (0.5,
            // 0.5, 0), normalized to about (0.707, 0.707, 0).
            look = grabLook.m_82490_(1.0f - reach).m_82549_(targetLook.m_82541_().m_82490_(reach)).m_82541_();
        }

        // Without a target the arm keeps a fixed length of 4; otherwise the length comes from
        // reach and the target distance in spawn-size units.
        model.length = targetLook == null ? 4.0f : KuriTentacleEntity.length(reach, targetLook.m_82553_() / scale);
        // Grabbing arms curl fully with reach, others only half as much.
        model.curl = tentacle.isGrab() ? reach : reach * 0.5f;
        for (int i = 0; i < model.wave.length; i++) {
            // Each wave segment is offset in phase by 0.7 and by the entity id, so neighbouring
            // tentacles differ. The amplitude of 0.14 shrinks to zero as reach reaches 1, so a
            // fully extended arm is straight.
            model.wave[i] = Mth.m_14031_(animTick * 0.15f + i * 0.7f + tentacle.m_19879_()) * 0.14f * (1.0f - reach);
        }
        model.m_6973_(tentacle, 0, 0, animTick, 0, 0);

        // Look direction as yaw and pitch in degrees.
        float yaw = (float) (Mth.m_14136_(-look.f_82479_, look.f_82481_) * 180.0 / Math.PI);
        // Pitch is the arcsine of the vertical part, clamped to [-1, 1] against rounding, so a
        // look straight up gives 90. Yaw uses atan2(-x, z), so a look along +z gives 0.
        float pitch = (float) (Math.asin(Mth.m_14008_(look.f_82480_, -1.0, 1.0)) * 180.0 / Math.PI);

        pose.m_85836_();
        // Move from the entity position to the anchor, divided by the spawn size.
        pose.m_85837_((rootAnchor.f_82479_ - root.f_82479_) / scale,
                (rootAnchor.f_82480_ - root.f_82480_) / scale,
                (rootAnchor.f_82481_ - root.f_82481_) / scale);
        // Yaw is applied before pitch, so the arm first turns to the heading and then tilts within
        // it.
        pose.m_252781_(Axis.f_252436_.m_252977_(180.0f - yaw));
        pose.m_252781_(Axis.f_252529_.m_252977_(pitch));
        // Grown scales the whole arm uniformly, so it sprouts out of the anchor as the value rises
        // from 0.
        pose.m_85841_(grown, grown, grown);
        // Same flip-and-shift sequence the puddle uses, so both models share one frame at the
        // anchor.
        pose.m_85841_(-1.0f, -1.0f, 1.0f);
        pose.m_252880_(0.0f, -1.501f, 0.0f);

        // Tinted per tier through the helper's colour channels, at full alpha.
        model.m_7695_(pose, buffers.m_6299_(RenderType.m_110458_(KuriTentacleModel.TEXTURE)),
                packedLight, OverlayTexture.f_118083_,
                KuriHelper.red(tentacle.tier()), KuriHelper.green(tentacle.tier()),
                KuriHelper.blue(tentacle.tier()), 1.0f);
        // Popping restores the pose, so later renderers are unaffected by the moves above.
        pose.m_85849_();
    }

    /**
     * Draws the puddle around the owner, swelling where each of the owner's
     * non-grabbing tentacles stands.
     */
    private void renderPuddle(KuriTentacleEntity tentacle, LivingEntity user, Vec3 root, float scale,
                              float animTick, float partialTicks, PoseStack pose,
                              MultiBufferSource buffers, int packedLight) {
        // The puddle is centred on the owner's own position, not on the foot anchor the arm uses.
        Vec3 rootAnchor = user.m_20318_(partialTicks);
        float userYaw = user.m_5675_(partialTicks);
        // Collects arms of the same owner, compared by reference, within the owner's box grown by
        // 4 blocks; grabbing arms are left out.
        List<KuriTentacleEntity> tents = tentacle.m_9236_().m_6443_(KuriTentacleEntity.class,
                user.m_20191_().m_82400_(4.0),
                e -> !e.isGrab() && e.owner() == user);
        for (int i = 0; i < puddle.swell.length; i++) {
            // Slots are filled in list order. Slots past the list end get zero swell and keep
            // their previous x/z, and tentacles beyond the slot count get no swell.
            KuriTentacleEntity t = i < tents.size() ? tents.get(i) : null;
            puddle.swell[i] = t == null ? 0.0f : t.swell(partialTicks);
            if (t != null) {
                // Foot anchor relative to the user, rotated into puddle space (x/z only).
                Vec3 rel = t.footAt(user, partialTicks).m_82546_(rootAnchor).m_82490_(1.0 / scale);
                Vector3f p = Axis.f_252436_.m_252977_(userYaw - 180.0f)
                        .transform(new Vector3f((float) rel.f_82479_, 0.0f, (float) rel.f_82481_));
                // Times 16 converts blocks to model pixels, and x is negated to match the flipped
                // pose: with yaw 180, a foot 1 block along +x gives swellX -16 and swellZ 0.
                puddle.swellX[i] = -p.x() * 16.0f;
                puddle.swellZ[i] = p.z() * 16.0f;
            }
        }
        puddle.spread = tentacle.spread(partialTicks);
        puddle.ripple = animTick;
        puddle.m_6973_(tentacle, 0, 0, animTick, 0, 0);

        pose.m_85836_();
        pose.m_85837_((rootAnchor.f_82479_ - root.f_82479_) / scale,
                (rootAnchor.f_82480_ - root.f_82480_) / scale,
                (rootAnchor.f_82481_ - root.f_82481_) / scale);
        // Turns with the owner's yaw rather than any tentacle's look, so the puddle follows the
        // owner.
        pose.m_252781_(Axis.f_252436_.m_252977_(180.0f - userYaw));
        pose.m_85841_(-1.0f, -1.0f, 1.0f);
        pose.m_252880_(0.0f, -1.501f, 0.0f);
        puddle.m_7695_(pose, buffers.m_6299_(RenderType.m_110458_(KuriCreamPuddleModel.TEXTURE)),
                packedLight, OverlayTexture.f_118083_,
                KuriHelper.red(tentacle.tier()), KuriHelper.green(tentacle.tier()),
                KuriHelper.blue(tentacle.tier()), 1.0f);
        pose.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(KuriTentacleEntity tentacle) {
        // Reports the tentacle texture, though the puddle is drawn with its own texture.
        return KuriTentacleModel.TEXTURE;
    }
}

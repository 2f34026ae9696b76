package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.abilities.fudefude.InkPhase;
import com.garrezo.inomissing.entities.InkSnakeBody;
import com.garrezo.inomissing.entities.InkSnakeEntity;
import com.garrezo.inomissing.models.entities.FudeSnakeModel;
import com.garrezo.inomissing.util.BodyChain;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Draws the ink snakes: each body's segments and head are placed in the world at their chain readings,
 * one model part at a time.
 */
@OnlyIn(Dist.CLIENT)
public class InkSnakeRenderer extends EntityRenderer<InkSnakeEntity> {
    /** Rooted slightly above the floor so the line never z-fights it. */
    private static final float FLAT = 0.05F;

    /** Length of the squeeze at the start of each bite cycle, in ticks. */
    private static final float SQUEEZE_TICKS = 8.0F;

    /** How far the coils are pulled toward the anchor at full squeeze. */
    private static final double SQUEEZE = 0.14;

    /** How far the head lunges toward the prey at the bite. */
    private static final double LUNGE = 0.3;

    private final FudeSnakeModel<InkSnakeEntity> model;

    public InkSnakeRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new FudeSnakeModel<>(context.m_174023_(FudeSnakeModel.LAYER_LOCATION));
    }

    /**
     * Draws the picture while it is being drawn, then each snake body with its head turned toward the
     * prey, squeezing and biting while alive.
     */
    @Override
    public void m_7392_(InkSnakeEntity entity, float yaw, float partialTick, PoseStack poses, MultiBufferSource buffer, int light) {
        InkPhase phase = entity.phase();
        LivingEntity victim = entity.getPrey();
        float risen = phase.risen(partialTick);
        // One scale sizes both the picture and every model piece, so the two match.
        float scale = entity.drawnScale();

        InkIdeyo.picture(poses, buffer, "snakes", phase, partialTick, entity.m_146908_(),
            3.0F * scale, 1.5F * scale, 6.5F * scale, light);
        // Still only a picture: no body yet.
        if (phase.isDrawn()) {
            return;
        }

        float age = entity.f_19797_ + partialTick;
        // Bite cycle of 20 ticks: while alive between ticks 20 and 100, the first SQUEEZE_TICKS of each
        // cycle squeeze and bite.
        float phase2 = phase.isAlive() ? (phase.since() + partialTick) % 20.0F : SQUEEZE_TICKS;
        boolean biting = phase.isAlive() && phase.since() >= 20 && phase.since() < 100 && phase2 < SQUEEZE_TICKS;
        // Squeeze rises and falls as a half sine over the window, e.g. phase2 4 gives 1; bite
        // rises linearly from 0 to 1.
        float squeeze = biting ? Mth.m_14031_(phase2 / SQUEEZE_TICKS * (float) Math.PI) : 0.0F;
        float bite = biting ? phase2 / SQUEEZE_TICKS : 0.0F;

        this.model.wind = 1.0F;
        this.model.squeeze = squeeze;
        this.model.bite = bite;
        // Animates with the shared model's wind, squeeze and bite set just above, so those must be
        // set first.
        this.model.m_6973_(entity, 0.0F, 0.0F, age, 0.0F, 0.0F);

        Vec3 entityAt = new Vec3(
            Mth.m_14139_(partialTick, entity.f_19854_, entity.m_20185_()),
            Mth.m_14139_(partialTick, entity.f_19855_, entity.m_20186_()),
            Mth.m_14139_(partialTick, entity.f_19856_, entity.m_20189_()));
        Vec3 anchor = entity.anchor();
        // The prey offset is taken from the anchor; without both a victim and an anchor the chain
        // is not shifted.
        Vec3 prey = victim == null || anchor == null ? Vec3.f_82478_
            : victim.m_20318_(partialTick).m_82546_(anchor);
        float fade = InkIdeyo.fade(phase, partialTick);
        float wound = entity.wound(victim);
        VertexConsumer buf = buffer.m_6299_(RenderType.m_110473_(this.m_5478_(entity)));

        // There are two snake bodies, indexed into InkSnakeBody.KINDS and the model's chains.
        for (int body = 0; body < 2; body++) {
            BodyChain chain = InkSnakeBody.KINDS[body].of(entity);
            if (chain == null) {
                // This body is not present.
                continue;
            }
            ModelPart[] segments = this.model.chain(body);
            for (int i = 0; i < segments.length; i++) {
                // Segments are placed relative to the interpolated entity position, because the
                // pose stack is already at the entity.
                Vec3 reading = drawnAt(chain.at(i, partialTick), prey, anchor, squeeze);
                piece(segments[i], poses, buf, light, reading.m_82546_(entityAt),
                    chain.yaw(i, partialTick) + 180.0F, -chain.pitch(i, partialTick), scale, risen, fade);
            }

            Vec3 tip = drawnAt(chain.along(0.0, partialTick), prey, anchor, squeeze);
            float tipYaw = chain.yaw(0, partialTick);
            float tipPitch = chain.pitch(0, partialTick);
            if (victim != null && anchor != null) {
                // Turn the head toward the prey's eyes and lunge with the bite.
                Vec3 toPrey = victim.m_20299_(partialTick).m_82546_(tip);
                double reach = Math.sqrt(toPrey.f_82479_ * toPrey.f_82479_ + toPrey.f_82481_ * toPrey.f_82481_);
                // Wound blends the head from its chain heading toward the prey; at 0 it keeps the
                // chain pose.
                tipYaw = Mth.m_14189_(wound, tipYaw,
                    (float) (Mth.m_14136_(-toPrey.f_82479_, toPrey.f_82481_) * 57.2957763671875));
                tipPitch = Mth.m_14179_(wound, tipPitch,
                    (float) (-Mth.m_14136_(toPrey.f_82480_, reach) * 57.2957763671875));
                // The lunge peaks mid-bite, with sin(bite·π) at bite 0.5, and returns to zero at
                // either end.
                tip = tip.m_82549_(toPrey.m_82541_().m_82490_(LUNGE * scale
                    * Mth.m_14031_(this.model.bite * (float) Math.PI) * wound));
            }
            piece(this.model.head(body), poses, buf, light, tip.m_82546_(entityAt), tipYaw, tipPitch, scale, risen, fade);
        }
    }

    /**
     * A chain reading pulled toward the anchor by the squeeze and shifted by the prey's offset from it.
     * Unchanged when there is no anchor.
     */
    private static Vec3 drawnAt(Vec3 reading, Vec3 prey, Vec3 anchor, float squeeze) {
        if (anchor == null) {
            return reading;
        }
        // The anchor point at the reading's own height, so the squeeze pulls horizontally only.
        Vec3 onThePaper = new Vec3(anchor.f_82479_, reading.f_82480_, anchor.f_82481_);
        // At full squeeze each point moves 14% of the way toward the anchor's vertical line.
        Vec3 flattened = squeeze > 0.0F ? reading.m_165921_(onThePaper, SQUEEZE * squeeze) : reading;
        return flattened.m_82549_(prey);
    }

    /** One segment into the world; the model's stored pose is cleared first. */
    private void piece(ModelPart part, PoseStack poses, VertexConsumer buf, int light, Vec3 at,
        float yaw, float pitch, float scale, float risen, float fade) {
        // Model parts are shared, so offset, rotation and scale from the last animation are reset
        // before each placement.
        part.m_104227_(0.0F, 0.0F, 0.0F);
        part.m_171327_(0.0F, 0.0F, 0.0F);
        part.f_233553_ = 1.0F;
        part.f_233554_ = 1.0F;
        part.f_233555_ = 1.0F;

        poses.m_85836_();
        poses.m_85837_(at.f_82479_, at.f_82480_, at.f_82481_);

        if (risen < 1.0F) {
            // Sinks and squashes flat while not yet risen.
            poses.m_85837_(0.0, (0.1 * scale - 0.02) * (risen - 1.0), 0.0);
            poses.m_85841_(1.0F, Mth.m_14179_(risen, FLAT, 1.0F), 1.0F);
        }

        poses.m_252781_(Axis.f_252436_.m_252977_(180.0F - yaw));
        poses.m_252781_(Axis.f_252529_.m_252977_(-pitch));
        // Model space is flipped on X and Y.
        poses.m_85841_(-scale, -scale, scale);

        part.m_104306_(poses, buf, light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, fade);
        poses.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(InkSnakeEntity entity) {
        return FudeSnakeModel.TEXTURE;
    }
}

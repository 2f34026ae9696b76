/*
 * Draws a swarm entity as many crows circling a point, and holds two smaller renderers for a
 * single crow mob and an obelisk. For the swarm, each crow's radius, height, speed, direction and
 * animation phase come from four hash values of the entity id and the crow index, so a crow keeps
 * the same path from frame to frame. A scatter effect on the anchor widens the spread. Diving
 * shrinks the circle and blends each crow's heading toward the swarm's travel direction. One model
 * instance is reused for every crow, so flap, dive and crumble are set again before each draw.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.client.SusuScatter;
import com.garrezo.inomissing.entities.SootCrowEntity;
import com.garrezo.inomissing.entities.SootObeliskEntity;
import com.garrezo.inomissing.entities.SootSwarmEntity;
import com.garrezo.inomissing.models.entities.SootCrowModel;
import com.garrezo.inomissing.models.entities.SootObeliskModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/** Renders the swarm as individual circling crows. */
public class SootSwarmRenderer extends EntityRenderer<SootSwarmEntity> {

    /**
     * Shared by all crows in all swarms; its fields are overwritten before each crow is drawn.
     */
    private final SootCrowModel<Entity> model;

    public SootSwarmRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new SootCrowModel<>(
                context.m_174023_(SootCrowModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(SootSwarmEntity entity, float entityYaw, float partialTick,
                        PoseStack stack, MultiBufferSource source, int light) {
        // Every crow's circling derives from the entity's own tick clock.
        float age = entity.f_19797_ + partialTick;
        float spreadSize = entity.spreadSize();
        float diving = entity.diving();
        Vec3 center = entity.m_20318_(partialTick);
        Entity anchor = entity.anchored();

        // A scatter effect on the anchor scales the swarm's spread.
        if (anchor instanceof LivingEntity living) {
            float crows = SusuScatter.crows(living, partialTick);
            // Only a positive scatter value changes the spread: 1.5 turns a spread of 4 into 6.
            if (crows > 0) spreadSize *= crows;
        }

        // Hidden from the anchored player while in first person.
        Minecraft minecraft = Minecraft.m_91087_();
        // Returns before anything is drawn, so the anchored player sees none of the crows in first
        // person.
        if (anchor != null && anchor == minecraft.m_91288_() &&
                minecraft.f_91066_.m_92176_().m_90612_()) return;

        // Anchored swarms converge on the anchor's mid-height.
        Vec3 toAnchor = (anchor == null ? Vec3.f_82478_
                : anchor.m_20318_(partialTick).m_82520_(0, anchor.m_20206_() * 0.5, 0)
                .m_82546_(center)).m_82490_(1.0 / AkumaSpawnSize.get(entity));
        // Heading taken from the swarm's own motion; pitch only shows while diving.
        Vec3 velocity = new Vec3(entity.m_20185_() - entity.f_19854_,
                entity.m_20186_() - entity.f_19855_,
                entity.m_20189_() - entity.f_19856_);
        // A heading is found only when the squared horizontal motion is above 1e-4; 57.2957...
        // turns radians into degrees. Motion along +x gives atan2(0, 1) = 0, so yaw is -90.
        float yaw = velocity.m_165925_() > 1.0E-4
                ? (float) (Mth.m_14136_(
                velocity.f_82481_, velocity.f_82479_) * 57.2957763671875) - 90.0F : 0.0F;
        // The floor of 1e-3 keeps the horizontal term above zero, so a straight drop gives a pitch
        // near 90 degrees.
        float pitch = (float) (Mth.m_14136_(-velocity.f_82480_,
                Math.max(1.0E-3, velocity.m_165924_())) * 57.2957763671875);
        int count = entity.count();
        // Per-entity seed so separate swarms differ.
        int seed = entity.m_19879_() * 7919;
        for (int i = 0; i < count; i++) {
            // Each crow takes four consecutive hash inputs, spaced four apart, so within one swarm
            // no two crows share an input.
            float hashA = hash(seed + i * 4);
            float hashB = hash(seed + i * 4 + 1);
            float hashC = hash(seed + i * 4 + 2);
            float hashD = hash(seed + i * 4 + 3);
            // Hashes give each crow a stable speed, direction, phase, radius and altitude.
            float direction = 0.12F + 0.12F * hashB;
            // Roughly half the crows circle each way.
            float side = hashC > 0.5F ? 1.0F : -1.0F;
            float angle = hashD * (float) (Math.PI * 2) + side * direction * age;
            // Example: spread 4 and hashA 0.5 give 4 * 0.65 = 2.6, and a full dive below cuts that
            // to 2.6 * 0.45 = 1.17.
            float radius = spreadSize * (0.3F + 0.7F * hashA);
            // Diving tightens the circle.
            radius *= 1.0F - 0.55F * diving;
            // Each crow sits up to 0.4 of the spread above or below the centre, plus a bob of up
            // to 0.15.
            float height = (hashC - 0.5F) * spreadSize * 0.8F
                    + Mth.m_14031_(age * 0.2F + hashD * 6) * 0.15F;
            float x = Mth.m_14089_(angle) * radius, z = Mth.m_14031_(angle) * radius;
            // The vector passed here is the circle's tangent times side, so each crow faces the
            // way it is moving around the circle.
            float baseYaw = (float) (Mth.m_14136_(Math.signum(side) * Mth.m_14089_(angle),
                    -Math.signum(side) * Mth.m_14031_(angle)) * 57.2957763671875) - 90.0F;
            // While diving and moving, yaw is blended linearly from the circling heading toward
            // the swarm's heading by the dive amount.
            float yawDeg = diving > 0 && velocity.m_82556_() > 1.0E-4
                    ? Mth.m_14189_(diving, baseYaw, yaw) : baseYaw;

            stack.m_85836_();
            stack.m_85837_(toAnchor.f_82479_ + x, toAnchor.f_82480_ + height, toAnchor.f_82481_ + z);
            stack.m_252781_(Axis.f_252436_.m_252977_(180 - yawDeg));
            // Pitch is scaled by the dive amount, so it is zero whenever the swarm is not diving.
            stack.m_252781_(Axis.f_252529_.m_252977_(pitch * diving));
            stack.m_85841_(-1.0F, -1.0F, 1.0F);
            stack.m_252880_(0, -1.501f, 0);
            // Each crow gets its own flap strength.
            model.flap = 0.35F + 0.65F * hashB;
            model.dive = diving;
            model.crumble = 0f;
            // Shifting the age by up to 20 ticks per crow keeps the crows from flapping in step.
            model.m_6973_(entity, 0, 0, age + hashA * 20, 0, 0);
            model.m_7695_(stack,
                    source.m_6299_(RenderType.m_110458_(SootCrowModel.TEXTURE)),
                    light, OverlayTexture.f_118083_, 1, 1, 1, 1);
            stack.m_85849_();
        }
    }

    /// Deterministic per-bird value in [0, 1); integer hashing keeps the flock stable.
    private static float hash(int value) {
        // Multiply, xor-shift, multiply, xor-shift mixes the bits. Then the low 24 bits are
        // divided by 2^24, which gives [0, 1); an input of 0 gives 0.
        int hashed = value * -1640531535;
        hashed = (hashed ^ (hashed >>> 15)) * -2048144789;
        return ((hashed ^ (hashed >>> 13)) & 0xFFFFFF) / (float) 0x1000000;
    }

    @Override
    public ResourceLocation m_5478_(SootSwarmEntity entity) {
        return SootCrowModel.TEXTURE;
    }

    /// Renderer for a single soot crow mob.
    public static class Crow extends MobRenderer<SootCrowEntity, SootCrowModel<SootCrowEntity>> {

        /**
         * 0.2 is the shadow radius passed to the mob renderer.
         */
        public Crow(EntityRendererProvider.Context context) {
            super(context, new SootCrowModel<>(
                    context.m_174023_(SootCrowModel.LAYER_LOCATION)), 0.2f);
        }

        @Override
        public void m_7392_(SootCrowEntity entity, float entityYaw, float partialTick,
                            PoseStack stack, MultiBufferSource source, int light) {
            // Set before the parent render call, which poses and draws this same model with these
            // values.
            this.f_115290_.flap = 1f;
            this.f_115290_.dive = entity.diving() ? 1f : 0f;
            this.f_115290_.crumble = 0f;
            super.m_7392_(entity, entityYaw, partialTick, stack, source, light);
        }

        @Override
        public ResourceLocation m_5478_(SootCrowEntity entity) {
            return SootCrowModel.TEXTURE;
        }
    }

    /// Renderer for the soot obelisk, with its rise and crumble progress.
    public static class Obelisk extends EntityRenderer<SootObeliskEntity> {

        private final SootObeliskModel<SootObeliskEntity> model;

        public Obelisk(EntityRendererProvider.Context context) {
            super(context);
            this.model = new SootObeliskModel<>(
                    context.m_174023_(SootObeliskModel.LAYER_LOCATION));
        }

        @Override
        public void m_7392_(SootObeliskEntity entity, float entityYaw, float partialTick,
                            PoseStack stack, MultiBufferSource source, int light) {
            // Rise and crumble are read at this frame's partial tick before posing, so the model
            // shows the obelisk's progress for this frame.
            this.model.rise = entity.rise(partialTick);
            this.model.crumble = entity.crumble(partialTick);
            this.model.m_6973_(entity, 0, 0,
                    entity.f_19797_ + partialTick, 0, 0);
            stack.m_85836_();
            stack.m_252781_(Axis.f_252436_.m_252977_(
                    180 - entity.m_146908_()));
            stack.m_85841_(-1.0F, -1.0F, 1.0F);
            stack.m_252880_(0, -1.501f, 0);
            this.model.m_7695_(stack,
                    source.m_6299_(RenderType.m_110458_(SootObeliskModel.TEXTURE)),
                    light, OverlayTexture.f_118083_, 1, 1, 1, 1);
            stack.m_85849_();
        }

        @Override
        public ResourceLocation m_5478_(SootObeliskEntity entity) {
            return SootObeliskModel.TEXTURE;
        }
    }
}

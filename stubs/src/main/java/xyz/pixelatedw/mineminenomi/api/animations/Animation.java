// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.animations.Animation (plain: keeps its time while playing and the posing callbacks a renderer would call).
package xyz.pixelatedw.mineminenomi.api.animations;

import javax.annotation.Nullable;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.LivingEntity;

public abstract class Animation<E extends LivingEntity, M extends EntityModel<E>> {

    @FunctionalInterface
    public interface IAnimationAngles<E extends LivingEntity, M extends EntityModel<E>> {
        void setupAnim(E entity, M model, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch);
    }

    @FunctionalInterface
    public interface IAnimationPostAngles<E extends LivingEntity, M extends EntityModel<E>> {
        void postAngles(E entity, M model, PoseStack poseStack, MultiBufferSource buffer, int packedLight, float partialTicks,
                float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch);
    }

    private final AnimationId<?> id;
    @Nullable
    private IAnimationAngles<E, M> angles;
    @Nullable
    private IAnimationPostAngles<E, M> postAngles;
    private int time;
    private int initialDuration = -1;
    private boolean playing;

    public Animation(AnimationId<?> id) {
        this.id = id;
    }

    public AnimationId<?> getId() {
        return this.id;
    }

    public void setAnimationAngles(IAnimationAngles<E, M> angles) {
        this.angles = angles;
    }

    public void setAnimationPostAngles(IAnimationPostAngles<E, M> postAngles) {
        this.postAngles = postAngles;
    }

    /** Starts playing for {@code duration} ticks (0 or less: until stopped). */
    public void start(int duration) {
        this.time = 0;
        this.initialDuration = duration;
        this.playing = true;
    }

    public void stop() {
        this.playing = false;
    }

    /** One tick of play; stops itself when its time is up. */
    public void tick() {
        if (!this.playing) {
            return;
        }
        this.time++;
        if (this.initialDuration > 0 && this.time >= this.initialDuration) {
            this.playing = false;
        }
    }

    public boolean isPlaying() {
        return this.playing;
    }

    public boolean isStopped() {
        return !this.playing;
    }

    /** Ticks since it started. */
    public int getTime() {
        return this.time;
    }

    /** The duration it was started with (0 or less: until stopped). */
    public int getAnimationInitialDuration() {
        return this.initialDuration;
    }

    /** Ticks left to play, or -1 when it plays until stopped. */
    public int getAnimationDuration() {
        return this.initialDuration > 0 ? Math.max(0, this.initialDuration - this.time) : -1;
    }

    /** Progress from 0 to 1 over its duration (0 when it has none). */
    public float getAnimationCompletion() {
        return this.initialDuration > 0 ? Math.min(1.0F, (float) this.time / this.initialDuration) : 0.0F;
    }
}

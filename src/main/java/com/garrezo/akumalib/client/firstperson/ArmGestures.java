package com.garrezo.akumalib.client.firstperson;

import com.garrezo.akumalib.client.AkumaLibClient;
import com.garrezo.akumalib.client.SkinSwaps;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraftforge.client.event.RenderHandEvent;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;
import xyz.pixelatedw.mineminenomi.data.entity.animation.AnimationCapability;

/**
 * Plays first-person arm gestures for the local player. Each instance maps animations to gestures;
 * when the player starts one of those animations (or {@link #play} is called) the vanilla hands are
 * replaced by both arms posed from the gesture's keyframes, until the gesture ends. Subclasses hook
 * in at {@link #gestureFor}, {@link #endsWithAnimation}, {@link #time}, {@link #pose}, {@link #model},
 * {@link #skin}, {@link #dress}, {@link #drawMore} and {@link #afterimages}.
 *
 * <p>Only one gesture plays at a time across all registered instances: a starting gesture stops the
 * others. The right track is the main hand's and the left track the off hand's; for a left-handed
 * player both are drawn mirrored on the other side.</p>
 */
public class ArmGestures<G extends ArmGesture> {

    /**
     * Order matters: the first set whose gestureFor answers takes an animation, and the first set
     * that is playing is the one drawn.
     */
    private static final List<ArmGestures<?>> REGISTERED = new ArrayList<>();
    /** The animation seen on the local player last frame, so each start is noticed once. */
    @Nullable
    private static Animation<?, ?> lastAnimation;
    /** Its time last frame, so an animation played again from its start is noticed too. */
    private static int lastTime;

    private final Map<? extends AnimationId<?>, G> gestures;

    /**
     * At most one registered set is playing at a time, since start stops all the others.
     */
    @Nullable
    private G playing;
    /** The animation that started the playing gesture, null when started by {@link #play}. */
    @Nullable
    private Animation<?, ?> startedBy;
    /** The local player's tick count when the gesture started. */
    private float started;
    /** The time reached on the last drawn frame. */
    private float time;

    public ArmGestures(Map<? extends AnimationId<?>, G> gestures) {
        this.gestures = gestures;
    }

    // ------------------------------------------------------------------ registry

    /** Registers gesture sets so their animations start their gestures. */
    public static void register(ArmGestures<?>[] sets) {
        for (ArmGestures<?> set : sets) {
            // Null entries and sets already registered are skipped.
            if (set != null && !REGISTERED.contains(set)) {
                REGISTERED.add(set);
            }
        }
        AkumaLibClient.join();
    }

    // ------------------------------------------------------------------ playing

    /** Starts a gesture now, from tick 0, stopping any other gesture. */
    public void play(G gesture) {
        // No animation is recorded, so the gesture runs to its own length whatever the player
        // animates.
        this.start(gesture, null, localTicks());
    }

    /** Stops this set's gesture. */
    public void stop() {
        this.playing = null;
        this.startedBy = null;
        this.time = 0.0F;
    }

    /** The gesture this set is playing, or null. */
    @Nullable
    public G playing() {
        return this.playing;
    }

    /** Whether a held gesture is playing and has reached its last frame, where it stays. */
    public boolean holding() {
        // Compares the sampled time, so a time hook that never reaches the length keeps this
        // false.
        return this.playing != null && this.playing.held() && this.time >= this.playing.ticks();
    }

    private void start(G gesture, @Nullable Animation<?, ?> animation, float now) {
        for (ArmGestures<?> other : REGISTERED) {
            // The other sets are stopped so only this one plays; this set's own fields are
            // overwritten below.
            if (other != this) {
                other.stop();
            }
        }
        this.playing = gesture;
        this.startedBy = animation;
        this.started = now;
        this.time = 0.0F;
    }

    // ------------------------------------------------------------------ hooks

    /** The gesture an animation starts here, or null. */
    @Nullable
    protected G gestureFor(Animation<?, ?> animation) {
        return this.gestures.get(animation.getId());
    }

    /** Whether the gesture stops as soon as its animation stops. Held and looping gestures do by default. */
    protected boolean endsWithAnimation(G gesture) {
        // Held and looping gestures never end on their own, so tying them to their animation is
        // what stops them.
        return gesture.held() || gesture.loops();
    }

    /** Maps the elapsed ticks to the time the keyframes are sampled at. */
    protected float time(AbstractClientPlayer player, G gesture, float time) {
        return time;
    }

    /**
     * The sampled row of one track at {@code time}: the right track, or the left one when
     * {@code mirror} is true. Null when that track is absent.
     */
    @Nullable
    protected float[] pose(G gesture, boolean mirror, float time) {
        float[][] track = mirror ? gesture.left() : gesture.right();
        return track == null ? null : sample(track, time);
    }

    /** How far the gestures reach for this player: the keyframes' offsets are scaled by it. */
    protected float armLength(AbstractClientPlayer player) {
        return 1.0F;
    }

    /** The model whose arms are drawn. */
    protected PlayerModel<AbstractClientPlayer> model(AbstractClientPlayer player, PlayerRenderer renderer) {
        return renderer.m_7200_();
    }

    /** The texture the arms are drawn with: a swapped skin, or the player's own. */
    protected ResourceLocation skin(AbstractClientPlayer player) {
        ResourceLocation swap = SkinSwaps.of(player);
        return swap != null ? swap : player.m_108560_();
    }

    /** Draws anything that goes on a posed arm, after the arm itself. */
    protected void dress(Arm arm) {
    }

    /** Draws anything more for the gesture, after both arms. */
    protected void drawMore(G gesture, View view) {
    }

    /** The colour of the arms' afterimages, {r, g, b} in 0..1, or null for none. */
    @Nullable
    protected float[] afterimages(AbstractClientPlayer player, G gesture) {
        return null;
    }

    // ------------------------------------------------------------------ helpers

    /** Smoothstep of {@code x} clamped to 0..1: 0 below 0, 1 above 1, eased between. */
    public static float smooth(float x) {
        // 0.25 gives 0.15625 and 0.5 gives 0.5.
        float t = Mth.m_14036_(x, 0.0F, 1.0F);
        return t * t * (3.0F - 2.0F * t);
    }

    /**
     * The keyframe rows interpolated at {@code time}: a row of the same width whose first value is the
     * time. Before the first row it is the first row, after the last it is the last.
     */
    public static float[] sample(float[][] rows, float time) {
        // No rows gives a zero pose seven values wide.
        if (rows.length == 0) {
            return new float[]{time, 0, 0, 0, 0, 0, 0};
        }
        float[] first = rows[0];
        if (time <= first[0]) {
            return withTime(first, time);
        }
        for (int i = 1; i < rows.length; i++) {
            float[] to = rows[i];
            if (time <= to[0]) {
                float[] from = rows[i - 1];
                float span = to[0] - from[0];
                // Two rows at the same tick would divide by zero; the later row is taken instead.
                float k = span <= 0.0F ? 1.0F : (time - from[0]) / span;
                // Rows of different widths give the wider width, and a value missing from one row
                // is held from the other: from {0, 1} to {10, 3, 0.5} at time 5 gives {5, 2, 0.5}.
                float[] out = new float[Math.max(from.length, to.length)];
                out[0] = time;
                for (int j = 1; j < out.length; j++) {
                    float a = j < from.length ? from[j] : to[j];
                    float b = j < to.length ? to[j] : from[j];
                    out[j] = a + (b - a) * k;
                }
                return out;
            }
        }
        return withTime(rows[rows.length - 1], time);
    }

    private static float[] withTime(float[] row, float time) {
        // Copied so the gesture's keyframes are never written to.
        float[] out = row.clone();
        out[0] = time;
        return out;
    }

    /**
     * Moves the pose stack to where the vanilla empty hand of {@code side} is drawn, for the given swing
     * and equip progress. The arm part drawn after this lands like the vanilla first-person arm.
     */
    public static void emptyArm(PoseStack stack, HumanoidArm side, float swingProgress, float equipProgress) {
        // f reflects the left hand's moves and turns.
        float f = side == HumanoidArm.RIGHT ? 1.0F : -1.0F;
        float root = Mth.m_14116_(swingProgress);
        float dx = -0.3F * Mth.m_14031_(root * (float) Math.PI);
        float dy = 0.4F * Mth.m_14031_(root * ((float) Math.PI * 2F));
        float dz = -0.4F * Mth.m_14031_(swingProgress * (float) Math.PI);
        stack.m_252880_(f * (dx + 0.64000005F), dy + -0.6F + equipProgress * -0.6F, dz + -0.71999997F);
        // Each move and turn applies in the frame left by the one before, so their order must stay
        // as it is.
        stack.m_252781_(Axis.f_252436_.m_252977_(f * 45.0F));
        float swing = Mth.m_14031_(swingProgress * swingProgress * (float) Math.PI);
        float rootSwing = Mth.m_14031_(root * (float) Math.PI);
        stack.m_252781_(Axis.f_252436_.m_252977_(f * rootSwing * 70.0F));
        stack.m_252781_(Axis.f_252403_.m_252977_(f * swing * -20.0F));
        stack.m_252880_(f * -1.0F, 3.6F, 3.5F);
        stack.m_252781_(Axis.f_252403_.m_252977_(f * 120.0F));
        stack.m_252781_(Axis.f_252529_.m_252977_(200.0F));
        stack.m_252781_(Axis.f_252436_.m_252977_(f * -135.0F));
        stack.m_252880_(f * 5.6F, 0.0F, 0.0F);
    }

    private static float localTicks() {
        AbstractClientPlayer player = Minecraft.m_91087_().f_91074_;
        return player == null ? 0.0F : player.f_19797_;
    }

    // ------------------------------------------------------------------ frame

    /** Notices animation starts and ends for the local player, then draws the playing gesture. */
    public static void onRenderHand(RenderHandEvent event) {
        Minecraft minecraft = Minecraft.m_91087_();
        AbstractClientPlayer player = minecraft.f_91074_;
        if (player == null) {
            return;
        }
        Animation<?, ?> animation = AnimationCapability.getAnimation(player);
        boolean running = animation != null && animation.isPlaying();
        // A start is a running animation that differs from last frame's, or whose time went back,
        // as when it is replayed from its start.
        if (running && (animation != lastAnimation || animation.getTime() < lastTime)) {
            for (ArmGestures<?> set : REGISTERED) {
                // The first set with a gesture for it wins; later sets are not asked.
                if (set.begin(animation, player.f_19797_)) {
                    break;
                }
            }
        }
        // Only running animations are remembered, so one that stops and starts again counts as a
        // new start.
        lastAnimation = running ? animation : null;
        lastTime = running ? animation.getTime() : 0;

        // Only one set plays at a time, so the first found is the only one.
        for (ArmGestures<?> set : REGISTERED) {
            if (set.playing != null) {
                // A stopped animation is passed as null, so frame ends the gestures that end with
                // it.
                set.frame(event, player, running ? animation : null);
                return;
            }
        }
    }

    /** Starts this set's gesture for the animation, if it has one. */
    private boolean begin(Animation<?, ?> animation, float now) {
        G gesture = this.gestureFor(animation);
        if (gesture == null) {
            return false;
        }
        this.start(gesture, animation, now);
        return true;
    }

    private void frame(RenderHandEvent event, AbstractClientPlayer player, @Nullable Animation<?, ?> running) {
        G gesture = this.playing;
        // Compared by identity: any other animation, even one with no gesture, ends a gesture that
        // ends with its animation.
        if (this.startedBy != null && this.endsWithAnimation(gesture) && running != this.startedBy) {
            this.stop();
            return;
        }
        float partialTick = event.getPartialTick();
        // Partial ticks make the elapsed time move smoothly between ticks.
        float elapsed = player.f_19797_ + partialTick - this.started;
        // At least 1 so the modulo below never divides by zero: with 20 ticks, 25.5 elapsed loops
        // to 5.5.
        float ticks = Math.max(1, gesture.ticks());
        // Strictly greater, so the last frame at exactly the length is still drawn.
        if (elapsed > ticks) {
            if (gesture.loops()) {
                elapsed %= ticks;
            } else if (gesture.held()) {
                elapsed = ticks;
            } else {
                this.stop();
                return;
            }
        }
        float time = this.time(player, gesture, elapsed);
        // Stored for holding(), before any of the early returns below.
        this.time = time;

        // Both hands are drawn on the main-hand pass; the off-hand pass is only cancelled.
        event.setCanceled(true);
        // The off-hand pass stays cancelled without drawing; when m_20145_ holds, the main pass
        // draws nothing either.
        if (event.getHand() != InteractionHand.MAIN_HAND || player.m_20145_()) {
            return;
        }
        // With another renderer both hands stay cancelled and nothing is drawn.
        if (!(Minecraft.m_91087_().m_91290_().m_114382_(player) instanceof PlayerRenderer renderer)) {
            return;
        }
        PoseStack stack = event.getPoseStack();
        MultiBufferSource buffers = event.getMultiBufferSource();
        int light = event.getPackedLight();
        boolean leftHanded = player.m_5737_() == HumanoidArm.LEFT;
        HumanoidArm main = leftHanded ? HumanoidArm.LEFT : HumanoidArm.RIGHT;

        // The right track goes on the main-hand side and the left track on the other.
        this.drawArm(renderer, player, gesture, false, main, true, time, stack, buffers, light);
        this.drawArm(renderer, player, gesture, true, main.m_20828_(), false, time, stack, buffers, light);
        this.drawMore(gesture, new View(renderer, player, stack, buffers, light, time, partialTick, leftHanded));
    }

    /** Draws one track on one side: afterimages first, then the arm, its sleeve and its dressing. */
    private void drawArm(PlayerRenderer renderer, AbstractClientPlayer player, G gesture, boolean leftTrack,
            HumanoidArm side, boolean mainHand, float time, PoseStack stack, MultiBufferSource buffers, int light) {
        float[] keys = this.pose(gesture, leftTrack, time);
        if (keys == null) {
            return;
        }
        boolean mirror = side == HumanoidArm.LEFT;
        PlayerModel<AbstractClientPlayer> model = this.model(player, renderer);
        // The model may be the renderer's shared one, still set from its last draw; these fields
        // are zeroed and set-up runs with no motion so only the keyframes pose the arm.
        model.f_102608_ = 0.0F;
        model.f_102817_ = false;
        model.f_102818_ = 0.0F;
        model.m_6973_(player, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        ModelPart part = mirror ? model.f_102812_ : model.f_102811_;
        ModelPart sleeve = mirror ? model.f_103374_ : model.f_103375_;
        ResourceLocation skin = this.skin(player);

        float[] tint = this.afterimages(player, gesture);
        if (tint != null) {
            // Oldest first, so the nearer afterimage draws over it: 2 ticks back at alpha 0.133, 1
            // tick back at 0.2, with times clamped at 0.
            for (int back = 2; back >= 1; back--) {
                float[] earlier = this.pose(gesture, leftTrack, Math.max(0.0F, time - back));
                if (earlier == null) {
                    continue;
                }
                // Pushed and popped per afterimage so their moves don't add up.
                stack.m_85836_();
                place(stack, part, side, earlier, this.armLength(player));
                part.m_104306_(stack, buffers.m_6299_(RenderType.m_110473_(skin)), light, OverlayTexture.f_118083_,
                        tint[0], tint[1], tint[2], 0.4F / (back + 1));
                stack.m_85849_();
            }
        }

        stack.m_85836_();
        place(stack, part, side, keys, this.armLength(player));
        // Copied after place has turned the part, so the sleeve follows the keyframe pose.
        sleeve.m_104315_(part);
        part.m_104301_(stack, buffers.m_6299_(RenderType.m_110446_(skin)), light, OverlayTexture.f_118083_);
        // The sleeve is drawn only when its f_104207_ flag is set.
        if (sleeve.f_104207_) {
            sleeve.m_104301_(stack, buffers.m_6299_(RenderType.m_110473_(skin)), light, OverlayTexture.f_118083_);
        }
        // Called before the pop, so dress draws with the stack still at the arm.
        this.dress(new Arm(player, part, sleeve, side, stack, buffers, light, mainHand, time, mirror, keys));
        stack.m_85849_();
    }

    /** Moves to the keyframe's offset (reflected on the left side), then to the arm, and turns the part. */
    private static void place(PoseStack stack, ModelPart part, HumanoidArm side, float[] keys, float reach) {
        float f = side == HumanoidArm.LEFT ? -1.0F : 1.0F;
        // Rows shorter than seven values read missing offsets and turns as 0; offsets are scaled
        // by the reach.
        float offX = keys.length > 4 ? keys[4] * reach : 0.0F;
        float offY = keys.length > 5 ? keys[5] * reach : 0.0F;
        float offZ = keys.length > 6 ? keys[6] * reach : 0.0F;
        // Applied before emptyArm, so the offset moves the arm in the frame the event hands over.
        stack.m_252880_(f * offX, offY, offZ);
        emptyArm(stack, side, 0.0F, 0.0F);
        part.f_104203_ = keys.length > 1 ? keys[1] : 0.0F;
        // Mirroring to the other side flips the turns about Y and Z but not the one about X.
        part.f_104204_ = keys.length > 2 ? f * keys[2] : 0.0F;
        part.f_104205_ = keys.length > 3 ? f * keys[3] : 0.0F;
    }

    // ------------------------------------------------------------------ views

    /**
     * One posed arm as it is being drawn: the stack is already in the arm's place, {@code keys} is the
     * sampled keyframe row, {@code mirror} is true on the left side.
     */
    public record Arm(AbstractClientPlayer player, ModelPart part, ModelPart sleeve, HumanoidArm side, PoseStack stack,
            MultiBufferSource buffers, int light, boolean mainHand, float time, boolean mirror, float[] keys) {
    }

    /** The frame a gesture is drawn in, after both arms; {@code mirror} is true for a left-handed player. */
    public record View(PlayerRenderer renderer, AbstractClientPlayer player, PoseStack stack, MultiBufferSource buffers,
            int light, float time, float partialTick, boolean mirror) {
    }
}

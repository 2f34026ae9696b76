/*
 * Draws the wolf form's first-person view in place of the normal hands. ARMS receives each
 * animation: when WolfHelper.isHeavy holds, it resolves an arm gesture and dresses each arm with
 * the hybrid model's graft; otherwise it maps a few animations to Beast poses and starts them
 * through play, returning no gesture. onRenderHand, at HIGH priority, times the current Beast by
 * elapsed ticks, samples its keyframe tables and draws the head and paws cut from the baked walk
 * model, cancelling the hand render. All state is static: the current beast, its start value and
 * the lazily baked models. play stops ARMS, and a playing arm gesture ends the beast, so the two
 * never show together.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.SmileColours;
import com.garrezo.akumalib.client.firstperson.ArmGesture;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.inomissing.abilities.inuinuwolf.WolfHelper;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.models.morphs.InuInuWolfWalkModel;
import com.garrezo.inomissing.models.morphs.partials.InuInuWolfHeavyModel;
import com.garrezo.inomissing.morphs.inuinuwolf.InuInuWolfWalkMorphInfo;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

/**
 * First person poses for the InuInu wolf. While heavy, the arms play keyframed gestures; otherwise some
 * moves are shown by drawing pieces of the wolf model (head and front paws), each under its own sampled
 * keyframe transform.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class WolfFirstPerson {

    /**
     * Everything here is static, so the class is never instantiated.
     */
    private WolfFirstPerson() {
    }

    /**
     * Starts a beast pose from the player's current tick, stopping any arm gesture. Does nothing without
     * a local player.
     */
    public static void play(Beast beast) {
        // The start value is read from the same f_19797_ counter that onRenderHand later subtracts
        // it from, so both ends measure on one clock.
        LocalPlayer player = Minecraft.m_91087_().f_91074_;

        if (player == null) {
            return;
        }

        // Stopping ARMS first matters, because onRenderHand drops the beast whenever
        // ARMS.playing() is not null, so a gesture left running would end this pose on its first
        // frame.
        ARMS.stop();
        WolfFirstPerson.beast = beast;
        // Only the whole-tick f_19797_ is stored; the partial tick is added when rendering, so age
        // starts near 0 and rises smoothly between ticks.
        beastStarted = player.f_19797_;
    }

    /**
     * Stops both the arm gesture and the beast pose.
     */
    public static void stop() {
        // Clearing beast is enough to halt drawing, since onRenderHand returns at once when it is
        // null; beastStarted is left as is and is overwritten by the next play.
        ARMS.stop();
        beast = null;
    }

    /**
     * Replaces the hand render with the current beast pose. It first decides whether the pose is
     * still live, clearing it if not, then whether it can be drawn this frame, and only then
     * cancels the event and draws the pieces on the main hand.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onRenderHand(RenderHandEvent event) {
        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = minecraft.f_91074_;

        if (beast == null || player == null) {
            return;
        }

        // age is elapsed ticks including the partial tick: a pose started at 100, rendered at
        // f_19797_ 104 with partial tick 0.5, gives 4.5.
        float age = player.f_19797_ + event.getPartialTick() - beastStarted;

        // Each of these ends the pose for good: an arm gesture has taken over, the counter is
        // behind the start value, a one-shot pose (loop 0) has run past its ticks, or m_6084_ is
        // false. A looping pose is never ended here by time, only by these other checks.
        if (ARMS.playing() != null || age < 0 || (beast.loop == 0 && age > beast.ticks) || !player.m_6084_()) {
            beast = null;
            return;
        }

        // When m_20145_ is true the method returns without clearing beast or cancelling, so the
        // normal hand render runs this frame and the pose comes back, still timed from its start,
        // once it turns false.
        if (player.m_20145_()) {
            return;
        }

        EntityRenderer<? super LocalPlayer> renderer = minecraft.m_91290_().m_114382_(player);

        // A renderer that is not a PlayerRenderer likewise leaves the event alone and keeps the
        // pose for later frames.
        if (!(renderer instanceof PlayerRenderer)) {
            return;
        }

        // Both hands are cancelled, but the pieces are drawn only once, on the main hand.
        event.setCanceled(true);

        // The off-hand event is already cancelled above, so it draws nothing, while the main-hand
        // event draws every piece.
        if (event.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }

        PoseStack poses = event.getPoseStack();
        MultiBufferSource buffers = event.getMultiBufferSource();
        int light = event.getPackedLight();
        // For a looping pose the frame wraps: age 19.4 with SHIPPU's loop of 8 gives frame 3.4.
        // For a one-shot pose age is already at most ticks after the check above, so KAMITSUKI at
        // age 7.3 samples frame 7.3.
        float frame = beast.loop > 0 ? age % beast.loop : Math.min(age, beast.ticks);

        // pieces() must run before the draws below, because the first call fills skull, jaw,
        // frontR, frontL and wolf.
        pieces();

        // Each piece is drawn on its own, under its own keyframe transform.
        drawPiece(skull, ArmGestures.sample(beast.head, frame), poses, buffers, light);

        // A null paw table skips that paw, as with TOBOE and KYUKAKU; head is sampled without a
        // check, so every Beast needs a head table.
        if (beast.rightPaw != null) {
            drawPiece(frontR, ArmGestures.sample(beast.rightPaw, frame), poses, buffers, light);
        }

        if (beast.leftPaw != null) {
            drawPiece(frontL, ArmGestures.sample(beast.leftPaw, frame), poses, buffers, light);
        }
    }

    /**
     * Draws one model part at a sampled pose. pose[0] is not read; indexes 1 to 3 are the
     * pose-stack translation, 4 to 6 go into the part's f_104203_ to f_104205_, and 7 is the jaw
     * value, used only for the skull.
     */
    private static void drawPiece(ModelPart piece, float[] pose, PoseStack poses, MultiBufferSource buffers, int light) {
        // The push here and the pop at the end keep each piece's translation and turn from
        // carrying into the next piece or the rest of the hand render.
        poses.m_85836_();
        poses.m_85837_(pose[1], pose[2], pose[3]);
        // Turn the model over so it is drawn the right way up.
        poses.m_252781_(Axis.f_252403_.m_252977_(180));

        // The parts are static and shared across pieces and frames, so all six fields are written
        // on every draw; zeroing the first three leaves the placement to the pose-stack
        // translation alone.
        piece.f_104200_ = 0;
        piece.f_104201_ = 0;
        piece.f_104202_ = 0;
        piece.f_104203_ = pose[4];
        piece.f_104204_ = pose[5];
        piece.f_104205_ = pose[6];

        if (piece == skull) {
            // jaw is a child of skull, so it is drawn with it; the sampled value is scaled down,
            // so KAMITSUKI's 1.00 at tick 6.5 becomes 0.85. The paws never touch the jaw.
            jaw.f_104203_ = pose[7] * 0.85f;
        }

        // The texture comes from SmileColours using the local player, the walk morph texture and
        // the root wolf part, and is read anew on every piece.
        piece.m_104301_(poses, buffers.m_6299_(RenderType.m_110458_(SmileColours.texture(Minecraft.m_91087_().f_91074_, InuInuWolfWalkMorphInfo.TEXTURE, wolf))), light, OverlayTexture.f_118083_);
        poses.m_85849_();
    }

    /** The keyframes. Row: tick, x, y, z, rx, ry, rz, then jaw for the head. */
    public enum Beast {
        /**
         * Each table's first row is at tick 0 and its last at the Beast's ticks, and for KAMITSUKI
         * the first and last rows of all three tables match, so the pose ends where it began.
         */
        KAMITSUKI(10, 0,
                new float[][]{
                        {0, 0.00f, -0.75f, 0.25f, 0.50f, 0.00f, 0, 0.00f, 0.00f, 0},
                        {3, 0.00f, -0.36f, 0.14f, 0.15f, 0.00f, 0, 0.20f, 0.00f, 0},
                        {6.5f, 0.00f, -0.40f, 0.04f, -0.55f, 0.00f, 0, 1.00f, 0.00f, 0},
                        {7, 0.00f, -0.40f, 0.02f, -0.20f, 0.00f, 0, 0.00f, 0.00f, 0},
                        {8.5f, 0.00f, -0.36f, 0.14f, 0.15f, 0.00f, 0, 0.00f, 0.00f, 0},
                        {10, 0.00f, -0.75f, 0.25f, 0.50f, 0.00f, 0, 0.00f, 0.00f, 0}},
                new float[][]{
                        {0, 0.17f, -0.89f, -0.12f, -0.20f, 0.00f, 0, 0.00f, 0.00f, 0},
                        {4, 0.17f, -0.44f, -0.22f, -1.25f, 0.00f, 0, 0.00f, 0.00f, 0},
                        {7, 0.20f, -0.40f, -0.32f, -1.45f, 0.00f, 0, 0.00f, 0.00f, 0},
                        {10, 0.17f, -0.89f, -0.12f, -0.20f, 0.00f, 0, 0.00f, 0.00f, 0}},
                new float[][]{
                        {0, -0.17f, -0.89f, -0.12f, -0.20f, 0.00f, 0, 0.00f, 0.00f, 0},
                        {4, -0.17f, -0.44f, -0.22f, -1.20f, 0.00f, 0, 0.00f, 0.00f, 0},
                        {7, -0.20f, -0.41f, -0.30f, -1.40f, 0.00f, 0, 0.00f, 0.00f, 0},
                        {10, -0.17f, -0.89f, -0.12f, -0.20f, 0.00f, 0, 0.00f, 0.00f, 0}}),
        // Loops every eight ticks.
        SHIPPU(8, 8,
                new float[][]{
                        {0, 0.00f, -0.36f, 0.14f, 0.05f, 0.00f, 0, 0.00f, 0.00f, 0},
                        {4, 0.00f, -0.31f, 0.16f, 0.08f, 0.00f, 0, 0.00f, 0.00f, 0},
                        {8, 0.00f, -0.36f, 0.14f, 0.05f, 0.00f, 0, 0.00f, 0.00f, 0}},
                new float[][]{
                        {0, 0.17f, -0.44f, -0.22f, -1.30f, 0.00f, 0, 0.00f, 0.00f, 0},
                        {4, 0.17f, -0.89f, -0.12f, 0.30f, 0.00f, 0, 0.00f, 0.00f, 0},
                        {8, 0.17f, -0.44f, -0.22f, -1.30f, 0.00f, 0, 0.00f, 0.00f, 0}},
                new float[][]{
                        {0, -0.17f, -0.89f, -0.12f, 0.30f, 0.00f, 0, 0.00f, 0.00f, 0},
                        {4, -0.17f, -0.44f, -0.22f, -1.30f, 0.00f, 0, 0.00f, 0.00f, 0},
                        {8, -0.17f, -0.89f, -0.12f, 0.30f, 0.00f, 0, 0.00f, 0.00f, 0}}),
        // Head only.
        TOBOE(30, 0,
                new float[][]{
                        {0, 0.00f, -0.75f, 0.25f, 0.50f, 0.00f, 0, 0.00f, 0.00f, 0},
                        {6, 0.00f, -0.32f, 0.10f, -0.60f, 0.00f, 0, 0.55f, 0.00f, 0},
                        {24, 0.00f, -0.32f, 0.10f, -0.62f, 0.00f, 0, 0.55f, 0.00f, 0},
                        {30, 0.00f, -0.75f, 0.25f, 0.50f, 0.00f, 0, 0.00f, 0.00f, 0}},
                null, null),
        // Head only.
        KYUKAKU(20, 0,
                new float[][]{
                        {0, 0.00f, -0.75f, 0.25f, 0.50f, 0.00f, 0, 0.00f, 0.00f, 0},
                        {3, 0.00f, -0.36f, 0.14f, 0.45f, 0.00f, 0, 0.00f, 0.00f, 0},
                        {6, 0.00f, -0.36f, 0.14f, 0.45f, 0.45f, 0, 0.00f, 0.00f, 0},
                        {9, 0.00f, -0.36f, 0.14f, 0.45f, -0.45f, 0, 0.00f, 0.00f, 0},
                        {12, 0.00f, -0.36f, 0.14f, 0.40f, 0.00f, 0, 0.00f, 0.00f, 0},
                        {13.5f, 0.00f, -0.36f, 0.14f, 0.05f, 0.40f, 0, 0.00f, 0.00f, 0},
                        {17, 0.00f, -0.36f, 0.14f, 0.05f, 0.38f, 0, 0.00f, 0.00f, 0},
                        {20, 0.00f, -0.75f, 0.25f, 0.50f, 0.00f, 0, 0.00f, 0.00f, 0}},
                null, null);

        /**
         * ticks bounds a one-shot run and clamps its frame; loop, when above 0, is the wrap period
         * and keeps the pose running until something else ends it.
         */
        final int ticks;
        final int loop;
        /**
         * head is always sampled; rightPaw and leftPaw may be null to skip that paw.
         */
        final float[][] head;
        final float[][] rightPaw;
        final float[][] leftPaw;

        Beast(int ticks, int loop, float[][] head, float[][] rightPaw, float[][] leftPaw) {
            this.ticks = ticks;
            this.loop = loop;
            this.head = head;
            this.rightPaw = rightPaw;
            this.leftPaw = leftPaw;
        }
    }

    /**
     * Only three animations lead to beast poses here; SHIPPU has no entry, so gestureFor never
     * starts it, and it can begin only through a direct call to play. Map.of rejects duplicate
     * keys, so each animation has at most one pose.
     */
    private static final Map<AnimationId<?>, Beast> BEASTS = Map.of(
            MissingAnimations.WOLF_KAMITSUKI, Beast.KAMITSUKI,
            MissingAnimations.WOLF_TOBOE, Beast.TOBOE,
            MissingAnimations.WOLF_KYUKAKU, Beast.KYUKAKU);

    /**
     * Each name is looked up as a direct child of skull and hidden once, when pieces() first runs.
     */
    private static final String[] HIDDEN = {"earR", "earL", "eyeR", "eyeL", "eyeLidR", "eyeLidL"};

    /**
     * The current pose, or null when none; set by play, cleared by stop and by onRenderHand when
     * the pose ends.
     */
    @Nullable
    private static Beast beast;
    /**
     * The f_19797_ value when the pose began, kept as a float so age is computed in floats
     * together with the partial tick.
     */
    private static float beastStarted;

    /**
     * Baked on first use by hybrid() and then reused for every dress call.
     */
    private static InuInuWolfHeavyModel<AbstractClientPlayer> hybrid;
    /**
     * These parts come from one baked walk model and are filled together by pieces(); skull
     * doubles as the cache flag, and drawPiece compares against it by identity to decide whether
     * to set the jaw.
     */
    private static ModelPart skull;
    private static ModelPart wolf;
    private static ModelPart jaw;
    private static ModelPart frontR;
    private static ModelPart frontL;

    /** The heavy hybrid model, baked once, used to draw the graft over the arms. */
    private static InuInuWolfHeavyModel<AbstractClientPlayer> hybrid() {
        // Built on the first dress call rather than at class load, so the model set is read only
        // once an arm is actually dressed.
        if (hybrid == null) {
            hybrid = new InuInuWolfHeavyModel<>(Minecraft.m_91087_().m_167973_().m_171103_(InuInuWolfHeavyModel.LAYER_LOCATION));
        }

        return hybrid;
    }

    /** Finds every piece of the wolf once, so it can be moved one at a time. */
    private static void pieces() {
        // Once skull is set the lookups are skipped; the walk model is baked once and its parts
        // are edited in place from then on.
        if (skull != null) {
            return;
        }

        wolf = Minecraft.m_91087_().m_167973_().m_171103_(InuInuWolfWalkModel.LAYER_LOCATION);
        ModelPart body = wolf.m_171324_("body");
        // The skull sits four levels under body, so only the head subtree is drawn, without the
        // neck or body, and drawPiece's transform applies to skull alone.
        skull = body.m_171324_("neck").m_171324_("nTop").m_171324_("hYaw").m_171324_("skull");
        jaw = skull.m_171324_("jaw");
        frontR = body.m_171324_("frontR");
        frontL = body.m_171324_("frontL");

        // These skull parts are hidden in first person.
        for (String name : HIDDEN) {
            // The change is made once on the shared part and holds for every later draw.
            skull.m_171324_(name).f_104207_ = false;
        }
    }

    /**
     * WOLF_ROGA_NO_KAMAE and its HOLD id resolve to the same gesture. WOLF_KAMITSUKI is both here
     * and in BEASTS, so the same move shows as an arm gesture when heavy and as a beast pose
     * otherwise.
     */
    public static final ArmGestures<Gesture> ARMS = new ArmGestures<Gesture>(Map.ofEntries(
            Map.entry(MissingAnimations.WOLF_JUSSHIGAN, Gesture.JUSSHIGAN),
            Map.entry(MissingAnimations.WOLF_GEKKO_RISE, Gesture.GEKKO_RISE),
            Map.entry(MissingAnimations.WOLF_GEKKO_DIVE, Gesture.GEKKO_DIVE),
            Map.entry(MissingAnimations.WOLF_GEKKO_STRIKE, Gesture.GEKKO_STRIKE),
            Map.entry(MissingAnimations.WOLF_KORO, Gesture.KORO),
            Map.entry(MissingAnimations.WOLF_LUPUS_FALL, Gesture.LUPUS_FALL),
            Map.entry(MissingAnimations.WOLF_DON_PORO, Gesture.DON_PORO),
            Map.entry(MissingAnimations.WOLF_MATENRO, Gesture.MATENRO),
            Map.entry(MissingAnimations.WOLF_ROKARU, Gesture.ROKARU),
            Map.entry(MissingAnimations.WOLF_ROGA_NO_KAMAE, Gesture.ROGA_NO_KAMAE),
            Map.entry(MissingAnimations.WOLF_ROGA_NO_KAMAE_HOLD, Gesture.ROGA_NO_KAMAE),
            Map.entry(MissingAnimations.WOLF_OKAMI_HAJIKI, Gesture.OKAMI_HAJIKI),
            Map.entry(MissingAnimations.WOLF_KAMITSUKI, Gesture.KAMITSUKI))) {

        // The override checks the heavy form before any gesture is chosen, so the same animation
        // can lead to arms or to a beast pose.
        @Override
        protected Gesture gestureFor(Animation<?, ?> animation) {
            LocalPlayer player = Minecraft.m_91087_().f_91074_;

            // When the wolf is not heavy, a matching beast pose is played instead and the arms stay empty.
            if (player == null || !WolfHelper.isHeavy(player)) {
                // With a null player WolfHelper is not asked and this branch runs, but play then
                // returns at once as it finds no player.
                Beast beast = BEASTS.get(animation.getId());

                if (beast != null) {
                    WolfFirstPerson.play(beast);
                }

                // Null is returned for every animation while not heavy, whether or not a beast
                // pose matched, so no arm gesture starts.
                return null;
            }

            // When heavy, the lookup falls back to the parent, with no beast pose started.
            return super.gestureFor(animation);
        }

        // Each arm part is overlaid with the hybrid model's graft, using that arm's own player,
        // side, stack, buffers and light; hybrid() bakes the model on the first call.
        protected void dress(ArmGestures.Arm arm) {
            hybrid().renderGraftOn(arm.player(), arm.part(), arm.side(), arm.stack(), arm.buffers(), arm.light(), null);
        }
    };

    /**
     * Arm keyframes for the heavy form's gestures, one set per arm. Each row starts with its tick.
     */
    public enum Gesture implements ArmGesture {

        /**
         * Each row is a tick then six values, and every gesture's last row sits at its ticks. In
         * JUSSHIGAN the left rows are the right rows with the second and third values negated.
         */
        JUSSHIGAN(10, false,
                new float[][]{
                        {0, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0},
                        {3, -1.9027f, 1.1804f, 0.0176f, 0.00f, 0.00f, 0},
                        {5, -1.1622f, 0.1422f, 0.0111f, 0.00f, 0.00f, -0.04f},
                        {8.5f, -1.1793f, 0.1507f, 0.0120f, 0.00f, 0.00f, 0},
                        {10, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0}},
                new float[][]{
                        {0, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0},
                        {3, -1.9027f, -1.1804f, -0.0176f, 0.00f, 0.00f, 0},
                        {5, -1.1622f, -0.1422f, -0.0111f, 0.00f, 0.00f, -0.04f},
                        {8.5f, -1.1793f, -0.1507f, -0.0120f, 0.00f, 0.00f, 0},
                        {10, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0}}),
        /**
         * GEKKO_RISE ends at the values GEKKO_DIVE starts from, and GEKKO_DIVE ends where
         * GEKKO_STRIKE starts, on both arms, so the three can play in turn without a jump.
         */
        GEKKO_RISE(8, false,
                new float[][]{
                        {0, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0},
                        {3, -1.9711f, 0.8895f, 0.0308f, 0.00f, 0.00f, 0},
                        {5, -1.0342f, 0.7799f, 0.2531f, 0.00f, 0.00f, 0},
                        {8, -1.0307f, 0.7787f, 0.2537f, 0.00f, 0.00f, 0}},
                new float[][]{
                        {0, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0},
                        {3, -1.9711f, -0.8895f, -0.0308f, 0.00f, 0.00f, 0},
                        {5, -1.0342f, -0.7799f, -0.2531f, 0.00f, 0.00f, 0},
                        {8, -1.0307f, -0.7787f, -0.2537f, 0.00f, 0.00f, 0}}),
        GEKKO_DIVE(4, true,
                new float[][]{
                        {0, -1.0307f, 0.7787f, 0.2537f, 0.00f, 0.00f, 0},
                        {4, -1.2158f, 0.0981f, 0.0067f, 0.00f, 0.00f, 0}},
                new float[][]{
                        {0, -1.0307f, -0.7787f, -0.2537f, 0.00f, 0.00f, 0},
                        {4, -1.2158f, -0.0981f, -0.0067f, 0.00f, 0.00f, 0}}),
        /**
         * After the strike both arms return to all zeros at tick 8, the same rest pose most
         * gestures start from.
         */
        GEKKO_STRIKE(8, false,
                new float[][]{
                        {0, -1.2158f, 0.0981f, 0.0067f, 0.00f, 0.00f, 0},
                        {1.5f, -1.7338f, -0.0330f, 0.0007f, 0.00f, -0.04f, 0},
                        {5, -1.7361f, 0.0476f, 0.0021f, 0.00f, 0.00f, 0},
                        {8, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0}},
                new float[][]{
                        {0, -1.2158f, -0.0981f, -0.0067f, 0.00f, 0.00f, 0},
                        {1.5f, -1.7338f, 0.0330f, -0.0007f, 0.00f, -0.04f, 0},
                        {5, -1.7361f, -0.0476f, -0.0021f, 0.00f, 0.00f, 0},
                        {8, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0}}),
        /**
         * The arms are not mirrored at tick 2.5, so they move differently before reaching a
         * mirrored pose at tick 4.
         */
        KORO(8, false,
                new float[][]{
                        {0, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0},
                        {2.5f, -1.7703f, 0.5262f,  0.0066f, 0.00f, 0.00f, 0},
                        {4, -1.3808f, 1.3761f, 0.0157f, 0.00f, 0.00f, 0},
                        {6.5f, -1.3887f, 1.2404f,  0.0691f, 0.00f, 0.00f, 0},
                        {8, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0}},
                new float[][]{
                        {0, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0},
                        {2.5f, -1.2709f, -1.2932f, -0.1219f, 0.00f, 0.00f, 0},
                        {4, -1.3808f, -1.3761f, -0.0157f, 0.00f, 0.00f, 0},
                        {6.5f, -1.3887f, -1.2404f, -0.0691f, 0.00f, 0.00f, 0},
                        {8, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0}}),
        /**
         * The arms take turns: the right reaches its second pose at ticks 3 and 11, the left at 7
         * and 15, and the equal rows around those ticks repeat the first pose between them.
         */
        LUPUS_FALL(16, false,
                new float[][]{
                        {0, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0},
                        {2, -1.7933f, 0.8353f, 0.0145f, 0.00f, 0.00f, 0},
                        {3, -1.3670f, 1.3563f, 0.0145f, 0.00f, 0.00f, 0},
                        {6, -1.7933f, 0.8353f, 0.0145f, 0.00f, 0.00f, 0},
                        {7, -1.7933f, 0.8353f, 0.0145f, 0.00f, 0.00f, 0},
                        {10, -1.7933f, 0.8353f, 0.0145f, 0.00f, 0.00f, 0},
                        {11, -1.3670f, 1.3563f, 0.0145f, 0.00f, 0.00f, 0},
                        {14, -1.7933f, 0.8353f, 0.0145f, 0.00f, 0.00f, 0},
                        {15, -1.7933f, 0.8353f, 0.0145f, 0.00f, 0.00f, 0},
                        {16, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0}},
                new float[][]{
                        {0, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0},
                        {2, -1.7933f, -0.8353f, -0.0145f, 0.00f, 0.00f, 0},
                        {3, -1.7933f, -0.8353f, -0.0145f, 0.00f, 0.00f, 0},
                        {6, -1.7933f, -0.8353f, -0.0145f, 0.00f, 0.00f, 0},
                        {7, -1.3670f, -1.3563f, -0.0145f, 0.00f, 0.00f, 0},
                        {10, -1.7933f, -0.8353f, -0.0145f, 0.00f, 0.00f, 0},
                        {11, -1.7933f, -0.8353f, -0.0145f, 0.00f, 0.00f, 0},
                        {14, -1.7933f, -0.8353f, -0.0145f, 0.00f, 0.00f, 0},
                        {15, -1.3670f, -1.3563f, -0.0145f, 0.00f, 0.00f, 0},
                        {16, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0}}),
        /**
         * The left rows here do not mirror the right, so the two arms take different paths through
         * the gesture.
         */
        DON_PORO(10, false,
                new float[][]{
                        {0, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0},
                        {3.5f, -2.0227f, 0.9729f, 0.0410f, 0.00f, 0.00f, 0},
                        {5, -1.2992f, -0.1113f, -0.0031f, 0.00f, 0.00f, -0.05f},
                        {8, -1.3427f, -0.0640f, -0.0032f, 0.00f, 0.00f, 0},
                        {10, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0}},
                new float[][]{
                        {0, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0},
                        {3.5f, -1.6891f, -0.4950f, -0.0230f, 0.00f, 0.00f, 0},
                        {5, -1.6986f, -0.4682f, -0.0226f, 0.00f, 0.00f, -0.05f},
                        {8, -1.6986f, -0.4682f, -0.0226f, 0.00f, 0.00f, 0},
                        {10, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0}}),
        /**
         * The rows at 3 and 13 differ only slightly, so both arms stay raised for most of the 16
         * ticks.
         */
        MATENRO(16, false,
                new float[][]{
                        {0, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0},
                        {3, -2.7855f, -0.1852f, 0.1289f, 0.00f, 0.00f, 0},
                        {13, -2.8313f, -0.2789f, 0.1500f, 0.00f, 0.00f, 0},
                        {16, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0}},
                new float[][]{
                        {0, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0},
                        {3, -2.7615f, 0.6205f, 0.0486f, 0.00f, 0.00f, 0},
                        {13, -2.7768f, 0.7963f, 0.0551f, 0.00f, 0.00f, 0},
                        {16, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0}}),
        /**
         * After the tick-2 row each arm repeats a four-row cycle every 4 ticks (right rows at 4.4,
         * 8.4, 12.4 and 16.4 are equal), with the left arm two rows behind the right and its signs
         * flipped.
         */
        ROKARU(20, false,
                new float[][]{
                        {0, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0},
                        {2, 2.6382f, -1.3957f, 0.0480f, 0.00f, 0.00f, 0},
                        {4.4f, -1.6014f, -0.1028f, -0.0000f, 0.00f, 0.00f, 0},
                        {5.1f, -1.6286f, 0.9185f, 0.0252f, 0.00f, 0.00f, 0},
                        {6.4f, -1.6286f, 0.9185f, 0.0252f, 0.00f, 0.00f, 0},
                        {7.1f, -1.0166f, 0.9633f, 0.2180f, 0.00f, 0.00f, 0},
                        {8.4f, -1.6014f, -0.1028f, -0.0000f, 0.00f, 0.00f, 0},
                        {9.1f, -1.6286f, 0.9185f, 0.0252f, 0.00f, 0.00f, 0},
                        {10.4f, -1.6286f, 0.9185f, 0.0252f, 0.00f, 0.00f, 0},
                        {11.1f, -1.0166f, 0.9633f, 0.2180f, 0.00f, 0.00f, 0},
                        {12.4f, -1.6014f, -0.1028f, -0.0000f, 0.00f, 0.00f, 0},
                        {13.1f, -1.6286f, 0.9185f, 0.0252f, 0.00f, 0.00f, 0},
                        {14.4f, -1.6286f, 0.9185f, 0.0252f, 0.00f, 0.00f, 0},
                        {15.1f, -1.0166f, 0.9633f, 0.2180f, 0.00f, 0.00f, 0},
                        {16.4f, -1.6014f, -0.1028f, -0.0000f, 0.00f, 0.00f, 0},
                        {17.1f, -1.6286f, 0.9185f, 0.0252f, 0.00f, 0.00f, 0},
                        {18.4f, -1.6286f, 0.9185f, 0.0252f, 0.00f, 0.00f, 0},
                        {20, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0}},
                new float[][]{
                        {0, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0},
                        {2, 2.6382f, 1.3957f, -0.0480f, 0.00f, 0.00f, 0},
                        {4.4f, -1.6286f, -0.9185f, -0.0252f, 0.00f, 0.00f, 0},
                        {5.1f, -1.0166f, -0.9633f, -0.2180f, 0.00f, 0.00f, 0},
                        {6.4f, -1.6014f, 0.1028f, -0.0000f, 0.00f, 0.00f, 0},
                        {7.1f, -1.6286f, -0.9185f, -0.0252f, 0.00f, 0.00f, 0},
                        {8.4f, -1.6286f, -0.9185f, -0.0252f, 0.00f, 0.00f, 0},
                        {9.1f, -1.0166f, -0.9633f, -0.2180f, 0.00f, 0.00f, 0},
                        {10.4f, -1.6014f, 0.1028f, -0.0000f, 0.00f, 0.00f, 0},
                        {11.1f, -1.6286f, -0.9185f, -0.0252f, 0.00f, 0.00f, 0},
                        {12.4f, -1.6286f, -0.9185f, -0.0252f, 0.00f, 0.00f, 0},
                        {13.1f, -1.0166f, -0.9633f, -0.2180f, 0.00f, 0.00f, 0},
                        {14.4f, -1.6014f, 0.1028f, -0.0000f, 0.00f, 0.00f, 0},
                        {15.1f, -1.6286f, -0.9185f, -0.0252f, 0.00f, 0.00f, 0},
                        {16.4f, -1.6286f, -0.9185f, -0.0252f, 0.00f, 0.00f, 0},
                        {17.1f, -1.0166f, -0.9633f, -0.2180f, 0.00f, 0.00f, 0},
                        {18.4f, -1.6014f, 0.1028f, -0.0000f, 0.00f, 0.00f, 0},
                        {20, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0}}),
        /**
         * OKAMI_HAJIKI starts and ends at this gesture's last rows on both arms, so it can play
         * from this stance and return to it.
         */
        ROGA_NO_KAMAE(6, true,
                new float[][]{
                        {0, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0},
                        {6, -1.6459f, 0.1534f, 0.0067f, 0.00f, 0.00f, 0}},
                new float[][]{
                        {0, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0},
                        {6, -1.6937f, -0.1065f, -0.0040f, 0.00f, 0.00f, 0}}),
        OKAMI_HAJIKI(8, false,
                new float[][]{
                        {0, -1.6459f, 0.1534f, 0.0067f, 0.00f, 0.00f, 0},
                        {2.5f, -1.8034f, 0.5276f, 0.0148f, 0.00f, 0.00f, 0},
                        {4, -1.1902f, 0.1374f, 0.0101f, 0.00f, 0.00f, -0.05f},
                        {6, -1.2076f, 0.1460f, 0.0082f, 0.00f, 0.00f, 0},
                        {8, -1.6459f, 0.1534f, 0.0067f, 0.00f, 0.00f, 0}},
                new float[][]{
                        {0, -1.6937f, -0.1065f, -0.0040f, 0.00f, 0.00f, 0},
                        {2.5f, -1.8825f, -0.4879f, -0.0116f, 0.00f, 0.00f, 0},
                        {4, -1.2478f, 0.0132f, 0.0056f, 0.00f, 0.00f, -0.05f},
                        {6, -1.2605f, -0.0078f, -0.0050f, 0.00f, 0.00f, 0},
                        {8, -1.6937f, -0.1065f, -0.0040f, 0.00f, 0.00f, 0}}),
        /**
         * The heavy counterpart of the KAMITSUKI beast pose, same 10 ticks, reached through
         * gestureFor only when heavy.
         */
        KAMITSUKI(10, false,
                new float[][]{
                        {0, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0},
                        {3, -1.3544f, 1.3418f, 0.0220f, 0.00f, 0.00f, 0},
                        {7, -1.0758f, 1.3641f, 0.2953f, 0.00f, 0.00f, 0},
                        {10, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0}},
                new float[][]{
                        {0, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0},
                        {3, -1.3544f, -1.3418f, -0.0220f, 0.00f, 0.00f, 0},
                        {7, -1.0758f, -1.3641f, -0.2953f, 0.00f, 0.00f, 0},
                        {10, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0}});

        /**
         * held is read by nothing in this class; it leaves only through held().
         */
        final int ticks;
        final boolean held;
        final float[][] right;
        final float[][] left;

        Gesture(int ticks, boolean held, float[][] right, float[][] left) {
            this.ticks = ticks;
            this.held = held;
            this.right = right;
            this.left = left;
        }

        /**
         * These accessors give ArmGestures the enum fields through ArmGesture; the arrays are
         * returned by reference, so a change to them would alter the shared keyframes for every
         * later play.
         */
        @Override
        public int ticks() {
            return ticks;
        }

        @Override
        public float[][] right() {
            return right;
        }

        @Override
        public float[][] left() {
            return left;
        }

        @Override
        public boolean held() {
            return held;
        }
    }

}

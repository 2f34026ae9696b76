package com.garrezo.inomissing.client;

import com.garrezo.inomissing.entities.JakeJacketEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityMountEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side rendering for the jacket: the user's flight pose {@link #renderFlight},
 * hiding the wearer's covered parts while he wears it, and the flatten when he leaves it.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class JakeLooks {

    private JakeLooks() {}

    /** Ticks after arrival before the jacket counts as tight on the wearer. */
    public static final float DEFLATE  = 6;
    public static final float FLY_SPEED = 0.7F;
    public static final float FLY_MIN   = 4;
    public static final float FLY_MAX   = 12;

    public static final float WRAP   = 6;
    public static final float REFILL = 6;

    public static final float ARC = 0.6F;
    public static final float LIE  = 82;
    public static final float SPREAD = 1.25F;
    public static final float WAVE = 0.25F;
    public static final float WAVE_SPEED = 0.9F;

    /** Set when the local player mounts a jacket; the next client tick shows a message. */
    private static boolean worn;

    /** Wearer id → his seat; rebuilt each client tick. */
    private static final Map<Integer, JakeJacketEntity> SEATS = new HashMap<>();

    /** Wearer id → game tick he left the jacket. */
    private static final Map<Integer, Long> LEFT = new HashMap<>();

    @Nullable
    public static JakeJacketEntity seatOn(LivingEntity entity) {
        JakeJacketEntity seat = SEATS.get(entity.m_19879_());
        // An id can be reused, or the jacket can die or change wearer within a tick, so a cached
        // seat only counts when it is alive and still worn by this very entity.
        return seat != null && seat.m_6084_() && seat.wearer() == entity ? seat : null;
    }

    /**
     * Rebuilds the wearer → seat map from the jackets in the client world, drops
     * expired refill entries and shows the "worn" message once after mounting.
     */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the end phase counts, so the map is rebuilt once per client tick and not twice.
        if (event.phase != TickEvent.Phase.END) return;
        
        // Clear and rebuild the seats map
        SEATS.clear();
        Minecraft mc = Minecraft.m_91087_();
        // With no world loaded there are no seats and no game time to age refills against, so
        // every refill entry is dropped.
        if (mc.f_91073_ == null) {
            LEFT.clear();
            return;
        }
        
        // Find all jackets in the level and map their wearers
        for (Entity entity : mc.f_91073_.m_104735_()) {
            if (entity instanceof JakeJacketEntity jacket && jacket.wearer() != null) {
                SEATS.put(jacket.wearer().m_19879_(), jacket);
            }
        }
        
        // Clean up expired refill entries
        long now = mc.f_91073_.m_46467_();
        // Entries are kept two ticks past REFILL so that the render hook still sees the last
        // partial-tick frames of the ease back. With REFILL 6, an entry stored at tick 100 is
        // removed at tick 109.
        LEFT.values().removeIf(t -> now - t > REFILL + 2);
        
        // The local player just put a jacket on: tell him once
        if (worn) {
            // The flag is cleared before the message goes out, so the message is shown only once
            // for each mount.
            worn = false;
            mc.f_91065_.m_93063_(Component.m_237115_("ability.inomissing.jake.worn"), false);
        }
    }

    /** The skin of the entity: the player's own, its renderer's texture, or the default skin. */
    public static ResourceLocation skin(LivingEntity entity) {
        if (entity instanceof AbstractClientPlayer player) return player.m_108560_();
        EntityRenderer<? super LivingEntity> renderer = Minecraft.m_91087_().m_91290_().m_114382_(entity);
        return renderer == null ? DefaultPlayerSkin.m_118627_(entity.m_20148_()) : renderer.m_5478_(entity);
    }
    
    /** Whether the skin uses the slim arms. */
    public static boolean slim(LivingEntity entity) {
        return entity instanceof AbstractClientPlayer player && "slim".equals(player.m_108564_());
    }

    /* Cached player models, baked lazily on first use because they need the entity model set. */
    private static PlayerModel<LivingEntity> wide;
    private static PlayerModel<LivingEntity> slim;

    public static PlayerModel<LivingEntity> skinModel(boolean slimArm) {
        // Both models are baked together and only wide is checked, so slim is never null once wide
        // is set.
        if (wide == null) {
            wide = new PlayerModel<>(Minecraft.m_91087_().m_167973_().m_171103_(ModelLayers.f_171162_), false);
            slim = new PlayerModel<>(Minecraft.m_91087_().m_167973_().m_171103_(ModelLayers.f_171166_), true);
        }
        return slimArm ? slim : wide;
    }

    /** The point on the wearer the jacket flies towards. */
    private static Vec3 chest(LivingEntity entity, float partialTick) {
        return entity.m_20318_(partialTick).m_82520_(0, entity.m_20206_() * 0.6, 0);
    }

    /**
     * How many ticks the flight lasts, from where it started to the wearer's chest:
     * the distance over {@link #FLY_SPEED}, clamped to {@link #FLY_MIN}..{@link #FLY_MAX}.
     */
    public static float flightTicks(JakeJacketEntity jacket, float partialTick) {
        LivingEntity wearer = jacket.wearer();
        // With no wearer there is nothing to measure to, so the shortest flight is used.
        return wearer == null ? FLY_MIN : flightTicks(jacket.start(), wearer, partialTick);
    }

    private static float flightTicks(Vec3 start, LivingEntity wearer, float partialTick) {
        // Measured from one block above the start to the chest. Example: 2.1 blocks gives 2.1 /
        // 0.7 = 3 ticks, which is clamped up to FLY_MIN 4.
        float distance = (float) start.m_82520_(0, 1, 0).m_82554_(chest(wearer, partialTick));
        return Mth.m_14036_(distance / FLY_SPEED, FLY_MIN, FLY_MAX);
    }

    /** The tick at which the jacket reaches the wearer: the wrap, then the flight. */
    public static float arrives(JakeJacketEntity jacket, float partialTick) {
        return WRAP + flightTicks(jacket, partialTick);
    }

    public static float arrives(Vec3 start, LivingEntity wearer, float partialTick) {
        return WRAP + flightTicks(start, wearer, partialTick);
    }

    public static void renderFlight(JakeJacketEntity jacket, PoseStack pose, MultiBufferSource source, int light, float partialTick) {
        LivingEntity user = jacket.user();
        LivingEntity wearer = jacket.wearer();
        
        if (user == null || wearer == null) return;
        renderFlight(user, wearer, jacket.start(), jacket.f_19797_ + partialTick, jacket.m_20318_(partialTick),
                pose, source, light, partialTick);
    }

    /**
     * Draws the user wrapping up and flying from {@code start} to the wearer's chest.
     * Computed from the jacket's own course, so nothing of the pose needs to be saved.
     */
    public static void renderFlight(LivingEntity user, LivingEntity wearer, Vec3 start, float time, Vec3 at,
            PoseStack pose, MultiBufferSource source, int light, float partialTick) {
        float flight = flightTicks(start, wearer, partialTick);
        
        // Once the flight has arrived, nothing more is drawn here.
        if (time >= WRAP + flight) return;

        // pop runs 0..1 over the wrap; arc runs 0..1 over the flight and is 0 for the whole wrap.
        // spread reaches 1 three ticks after the wrap ends.
        float pop = Mth.m_14036_(time / WRAP, 0, 1);
        float arc = Mth.m_14036_((time - WRAP) / flight, 0, 1);
        float spread = Mth.m_14036_((time - WRAP) / 3, 0, 1);

        // Position along the straight line, lifted by a sine arc.
        Vec3 from = start.m_82520_(0, 1, 0);
        Vec3 to = chest(wearer, partialTick);
        // The sine is 0 at both ends and ARC at the midpoint, so the path still starts and ends on
        // the line.
        Vec3 mid = from.m_165921_(to, arc).m_82520_(0, ARC * Mth.m_14031_(arc * 3.1415927F), 0);

        Vec3 go = to.m_82546_(from);
        
        // Face along the flight path.
        float yaw = (float) Math.toDegrees(Math.atan2(-go.f_82479_, -go.f_82481_));

        float tumble = spread * Mth.m_14031_(time * WAVE_SPEED);

        PlayerModel<LivingEntity> model = skinModel(slim(user));
        pose(model, pop, spread, tumble);

        pose.m_85836_();
        // Offset from the jacket's own interpolated position, because the pose stack is already at
        // the jacket.
        pose.m_85837_(mid.f_82479_ - at.f_82479_, mid.f_82480_ - at.f_82480_, mid.f_82481_ - at.f_82481_);
        pose.m_252781_(Axis.f_252436_.m_252977_(yaw));
        // Tip him over as he spreads.
        pose.m_252781_(Axis.f_252529_.m_252977_(-LIE * spread));
        
        // These three steps flip the model into entity-render space the way living renderers do,
        // so Y points down and it stands at the origin.
        pose.m_252880_(0, -1, 0);
        pose.m_85841_(-1, -1, 1);
        pose.m_252880_(0, -1.501F, 0);
        
        model.m_7695_(pose, source.m_6299_(RenderType.m_110473_(skin(user))), light, OverlayTexture.f_118083_, 1, 1, 1, 1);
        
        // Once fully wrapped, draw the zipped jacket over his torso.
        if (pop >= 1) {
            ModelPart torso = model.f_102810_;
            // These scale changes are left on the shared cached model; unpose below has to reset
            // them before the next use.
            torso.f_233553_ = 1.075F;
            torso.f_233554_ = 1.04F;
            torso.f_233555_ *= 1.15F;
            torso.m_104301_(pose, source.m_6299_(RenderType.m_110458_(JakeJacketFit.ZIP[JakeJacketFit.ZIP.length - 1])), light, OverlayTexture.f_118083_);
        }
        
        // The pop and unpose must follow every push, or the stack and the shared model leak into
        // other renders.
        pose.m_85849_();
        unpose(model);
    }

    /** Spreads the limbs, lifts the head and flattens the body as the wrap pops. */
    private static void pose(PlayerModel<LivingEntity> model, float pop, float spread, float tumble) {
        // The models are shared, so earlier rotations are reset first and each frame starts from
        // the default pose.
        unpose(model);

        // Never fully flat: the depth only goes down to 0.12.
        float flat = Mth.m_14179_(pop, 1, 0.12F);

        ModelPart arm = model.f_102811_;
        arm.f_104205_ = SPREAD * spread + WAVE * tumble;
        model.f_102812_.f_104205_ = -SPREAD * spread - WAVE * tumble;
        model.f_102813_.f_104205_ = 0.3F * spread;
        model.f_102814_.f_104205_ = -0.3F * spread;
        
        // The tumble swings the legs against each other.
        model.f_102813_.f_104203_ = 0.2F * tumble;
        model.f_102814_.f_104203_ = -0.2F * tumble;
        model.f_102808_.f_104203_ = -0.3F * spread;
        // The head drops by up to 1.5 pixels as the wrap pops.
        model.f_102808_.f_104201_ = 1.5F * pop;

        flatten(model, flat);

        // The outer overlay layers copy their base parts after those parts are posed and
        // flattened. If this ran before the flatten, the overlays would keep the old depth.
        model.f_102809_.m_104315_(model.f_102808_);
        model.f_103378_.m_104315_(model.f_102810_);
        model.f_103375_.m_104315_(model.f_102811_);
        model.f_103374_.m_104315_(model.f_102812_);
        model.f_103377_.m_104315_(model.f_102813_);
        model.f_103376_.m_104315_(model.f_102814_);
    }

    /**
     * Squashes the model's depth: every body and limb part gets {@code depth} as its Z scale.
     * The head and hat never go below 0.3, so the face stays readable.
     */
    public static void flatten(PlayerModel<?> model, float depth) {
        ModelPart[] limbs = {
            model.f_102810_, model.f_102811_, model.f_102812_,
            model.f_102813_, model.f_102814_, model.f_103378_,
            model.f_103375_, model.f_103374_, model.f_103377_,
            model.f_103376_
        };
        
        for (ModelPart limb : limbs) {
            limb.f_233555_ = depth;
        }
        
        // With depth 0.12 the body is 0.12 deep while the head stays 0.3 deep.
        float head = Math.max(depth, 0.3F);
        model.f_102808_.f_233555_ = head;
        model.f_102809_.f_233555_ = head;
    }

    private static void unpose(PlayerModel<?> model) {
        ModelPart[] parts = {
            model.f_102808_, model.f_102809_, model.f_102810_, model.f_103378_,
            model.f_102811_, model.f_102812_, model.f_102813_, model.f_102814_,
            model.f_103375_, model.f_103374_, model.f_103377_, model.f_103376_
        };
        
        for (ModelPart part : parts) {
            // Resets each part to its initial pose and sets the scale back to 1 on all three axes.
            part.m_233569_();
            part.f_233553_ = 1;
            part.f_233554_ = 1;
            part.f_233555_ = 1;
        }
    }

    @SubscribeEvent
    public static void onMount(EntityMountEvent event) {
        // The message only goes to the local player, and only on the client side of the event.
        if (event.isMounting() && event.getEntityBeingMounted() instanceof JakeJacketEntity && event.getLevel().m_5776_() && event.getEntityMounting() == Minecraft.m_91087_().f_91074_) {
            worn = true;
        }
        
        // Leaving the jacket starts his refill on the client.
        if (event.isDismounting() && event.getEntityBeingMounted() instanceof JakeJacketEntity && event.getEntityMounting() != null && event.getLevel().m_5776_()) {
            refills(event.getEntityMounting());
        }
    }

    /** Records the game tick the wearer left the jacket, starting his refill. */
    public static void refills(Entity wearer) {
        LEFT.put(wearer.m_19879_(), wearer.m_9236_().m_46467_());
    }

    private static boolean tight(LivingEntity entity, float partialTick) {
        JakeJacketEntity seat = seatOn(entity);
        
        // The jacket only counts as tight DEFLATE ticks after it arrives. An invisible wearer is
        // never hidden, because of the check on the second condition.
        return seat != null && seat.user() != null && !entity.m_20145_() && seat.f_19797_ + partialTick >= arrives(seat, partialTick) + DEFLATE;
    }

    /*
     * While the jacket is tight, the wearer's parts it covers are hidden and restored
     * after his render; after he leaves it, he is eased back from flat to full depth.
     */

    @SubscribeEvent
    public static void onRenderPre(RenderLivingEvent.Pre<?, ?> pre) {
        // Hiding happens only when the jacket is tight. The post hook restores whenever any seat
        // is found, which is a wider condition, so a restore may run with nothing hidden.
        if (tight(pre.getEntity(), pre.getPartialTick())
                && JakeJacketFit.fits(pre.getRenderer().m_7200_()))
            JakeJacketFit.hideHosts(pre.getRenderer().m_7200_(), true);

        Long left = LEFT.get(pre.getEntity().m_19879_());

        if (left != null && pre.getRenderer().m_7200_() instanceof PlayerModel<?> model) {
            // Example: 3 ticks after leaving, age is 0.5, so the depth is halfway between 0.12 and
            // 1, which is 0.56.
            float age = (pre.getEntity().m_9236_().m_46467_() - left + pre.getPartialTick()) / REFILL;
            
            // Ease him back to full depth over REFILL ticks; the renderer reuses the
            // model every frame, so this has to be applied every frame.
            if (age < 1) 
                flatten(model, Mth.m_14179_(Mth.m_14036_(age, 0, 1), 0.12F, 1));
        }
    }

    @SubscribeEvent
    public static void onRenderPost(RenderLivingEvent.Post<?, ?> post) {
        if (seatOn(post.getEntity()) != null
                && JakeJacketFit.fits(post.getRenderer().m_7200_()))
            JakeJacketFit.hideHosts(post.getRenderer().m_7200_(), false);

        // Full depth is restored after the render, because the renderer's model is shared with
        // other entities.
        if (LEFT.containsKey(post.getEntity().m_19879_())
                && post.getRenderer().m_7200_() instanceof PlayerModel<?> model)
            flatten(model, 1);
    }
}

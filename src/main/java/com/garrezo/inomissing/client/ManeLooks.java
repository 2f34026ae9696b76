package com.garrezo.inomissing.client;

import com.garrezo.inomissing.abilities.iroiro.CopyPaintAbility;
import com.garrezo.inomissing.abilities.manemane.ManeMemory;
import com.garrezo.inomissing.entities.BijoPhantomEntity;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;
import com.mojang.authlib.properties.Property;
import com.mojang.logging.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.client.resources.SkinManager;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

/** The live look and made body of each creature the Mane Mane copies. */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class ManeLooks {
    private static final Logger LOGGER = LogUtils.getLogger();

    /** Copied faces by entity id. */
    private static final Map<Integer, ManeMemory.Face> LOOKS = new HashMap<>();

    /** The bodies the renderers draw, made once per copy and followed every client tick. */
    private static final Map<Integer, LivingEntity> BODIES = new HashMap<>();

    /** Resolved skins of player faces, keyed by uuid. */
    private static final Map<UUID, Skin> FETCHED = new HashMap<>();

    /** A resolved player skin and whether it uses the slim arm model. */
    public record Skin(ResourceLocation texture, boolean slim) {
    }

    /**
     * The world seen at the last END tick. A different one means every stored entity id is stale.
     */
    @Nullable
    private static ClientLevel lastLevel;

    private ManeLooks() {
    }

    /** Shows {@code face}, replaces it in place, or ends the show with {@code null}. */
    public static void set(int entityId, @Nullable ManeMemory.Face face) {
        // A changed look forgets its body, so the next request builds the new creature.
        BODIES.remove(entityId);
        if (face == null) {
            LOOKS.remove(entityId);
        } else {
            LOOKS.put(entityId, face);
        }
        // Refresh the entity's dimensions for its new look.
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        // With no world, or no such entity yet, the dimensions are left as they are.
        Entity entity = level == null ? null : level.m_6815_(entityId);
        if (entity != null) {
            entity.m_6210_();
        }
    }

    /** Carries {@code source}'s pose, movement and flags onto {@code target}, field by field. */
    private static void follow(LivingEntity source, LivingEntity target) {
        target.f_19797_ = source.f_19797_;
        target.f_19854_ = source.f_19854_;
        target.f_19855_ = source.f_19855_;
        target.f_19856_ = source.f_19856_;
        target.m_6034_(source.m_20185_(), source.m_20186_(), source.m_20189_());
        target.f_19859_ = source.f_19859_;
        target.m_146922_(source.m_146908_());
        target.f_19860_ = source.f_19860_;
        target.m_146926_(source.m_146909_());
        target.f_20884_ = source.f_20884_;
        target.f_20883_ = source.f_20883_;
        target.f_20886_ = source.f_20886_;
        target.f_20885_ = source.f_20885_;
        // The source value is capped at 1.0, so a source at 1.6 passes 1.0.
        target.f_267362_.m_267566_(Math.min(source.f_267362_.m_267731_(), 1.0F), 1.0F);
        target.f_20920_ = source.f_20920_;
        target.f_20921_ = source.f_20921_;
        target.f_20911_ = source.f_20911_;
        target.f_20913_ = source.f_20913_;
        target.f_20916_ = source.f_20916_;
        target.f_20917_ = source.f_20917_;
        target.f_20919_ = source.f_20919_;
        target.m_6853_(source.m_20096_());
        target.m_6858_(source.m_20142_());
        target.m_6842_(source.m_20145_());
        // A phantom's equipment and aggression carry over to a mob body.
        if (source instanceof BijoPhantomEntity phantom && target instanceof Mob mob) {
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                // Stacks are compared by reference, so a distinct but equal stack is still copied
                // over.
                if (mob.m_6844_(slot) != phantom.m_6844_(slot)) {
                    mob.m_8061_(slot, phantom.m_6844_(slot));
                }
            }
            mob.m_21561_(phantom.m_5912_());
        }
    }

    // Bodies follow their stand-ins once per client tick.
    @SubscribeEvent
    public static void onManeClientTick(TickEvent.ClientTickEvent event) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        // Both the world check and the follow run once per tick, at END only.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (level != lastLevel) {
            // The world changed: last world's entity ids say nothing about this one.
            lastLevel = level;
            BODIES.clear();
            // Looks whose ids still exist in the new world are kept; with no world, all are
            // dropped.
            LOOKS.keySet().removeIf(id -> level == null || level.m_6815_(id) == null);
        }
        if (level == null || BODIES.isEmpty() || Minecraft.m_91087_().m_91104_()) {
            return;
        }
        for (Map.Entry<Integer, LivingEntity> body : BODIES.entrySet()) {
            // Null bodies from failed builds stay stored but are skipped, as are ids not bound to
            // a living entity.
            if (body.getValue() != null && level.m_6815_(body.getKey()) instanceof LivingEntity entity) {
                follow(entity, body.getValue());
            }
        }
    }

    @Nullable
    public static ManeMemory.Face of(Entity entity) {
        return LOOKS.get(entity.m_19879_());
    }

    /** Whether this copy's face is a paint; see {@link CopyPaintAbility}. */
    public static boolean painted(Entity entity) {
        return CopyPaintAbility.isPaint(of(entity));
    }

    /** How many copied faces are shown. */
    public static int count() {
        return LOOKS.size();
    }

    /**
     * The skin of this face: the tab list's own when the player is listed, otherwise a cached one.
     * The cache is seeded with the uuid's default skin, and a stored profile texture replaces it
     * once it has loaded.
     */
    public static Skin skin(ManeMemory.Face look) {
        Minecraft mc = Minecraft.m_91087_();
        UUID uuid = look.uuid();
        PlayerInfo info = mc.m_91403_() == null ? null : mc.m_91403_().m_104949_(uuid);
        if (info != null) {
            return new Skin(info.m_105337_(), "slim".equals(info.m_105336_()));
        }
        // Only players missing from the tab list reach this cache.
        Skin cached = FETCHED.get(uuid);
        if (cached != null) {
            return cached;
        }
        Skin fallback = new Skin(DefaultPlayerSkin.m_118627_(uuid),
                "slim".equals(DefaultPlayerSkin.m_118629_(uuid)));
        // The default is cached before the request, so each uuid is requested at most once until
        // logout. A load that never arrives leaves the default in place.
        FETCHED.put(uuid, fallback);
        // Without a stored "Skin" tag the default skin stays.
        if (look.look().m_128441_("Skin")) {
            GameProfile profile = new GameProfile(uuid, look.name());
            // The signature is optional; without one the property is unsigned.
            profile.getProperties().put("textures",
                    new Property("textures", look.look().m_128461_("Skin"),
                            look.look().m_128441_("Signature")
                                    ? look.look().m_128461_("Signature") : null));
            SkinManager skins = mc.m_91109_();
            // The last argument is true only when a signature was stored.
            skins.m_118817_(profile, (type, location, texture) -> {
                // Replaces the default once the real skin has loaded.
                if (type == MinecraftProfileTexture.Type.SKIN) {
                    // This may run after the call has already returned the default; later calls
                    // then see the loaded skin.
                    FETCHED.put(uuid, new Skin(location, "slim".equals(texture.getMetadata("model"))));
                }
            }, look.look().m_128441_("Signature"));
        }
        return fallback;
    }

    /** The skin texture for this entity's copied face, or null when it is not a player face. */
    @Nullable
    public static ResourceLocation skinOf(LivingEntity entity) {
        ManeMemory.Face look = of(entity);
        return look != null && look.player() ? skin(look).texture() : null;
    }

    /** Whether the copied face uses the slim arm model. */
    public static boolean slimOf(LivingEntity entity) {
        ManeMemory.Face look = of(entity);
        return look != null && look.player() && skin(look).slim();
    }

    /**
     * The copied face's creature, built once at the stand-in's pose, or null when there is no
     * face, the face is a player, or the build failed.
     */
    @Nullable
    public static LivingEntity bodyOf(LivingEntity entity) {
        ManeMemory.Face look = of(entity);
        if (look == null || look.player()) {
            return null;
        }
        // containsKey, not get, because a stored null marks a failed build. That build is not
        // retried until set, a leave, a world change or logout drops the entry.
        if (!BODIES.containsKey(entity.m_19879_())) {
            LivingEntity body = make(look, entity.m_9236_());
            if (body != null) {
                follow(entity, body);
                follow(entity, body);
            }
            BODIES.put(entity.m_19879_(), body);
        }
        return BODIES.get(entity.m_19879_());
    }

    /** Creates the remembered creature of {@code look} in {@code level}, or null when it cannot be made. */
    @Nullable
    public static LivingEntity make(ManeMemory.Face look, Level level) {
        try {
            // Checked first so an unknown type id gives null instead of whatever getValue returns
            // for a missing key.
            EntityType<?> type = ForgeRegistries.ENTITY_TYPES.containsKey(look.type())
                    ? ForgeRegistries.ENTITY_TYPES.getValue(look.type()) : null;
            // A type that makes nothing, or makes a non-living entity, gives null.
            if (type != null && type.m_20615_(level) instanceof LivingEntity made) {
                made.m_20258_(look.look().m_6426_());
                return made;
            }
            return null;
        } catch (RuntimeException ex) {
            // Any runtime failure while creating or loading is logged and gives null, which bodyOf
            // then stores.
            LOGGER.warn("A copied {} cannot be made to be shown", look.type(), ex);
            return null;
        }
    }

    /** Drops a body that failed to render; the entity is then drawn as itself. */
    public static void giveUp(LivingEntity entity, RuntimeException cause) {
        // Logs only when a body was replaced. The stored null keeps bodyOf from rebuilding it.
        if (BODIES.put(entity.m_19879_(), null) != null) {
            LOGGER.warn("A copied creature cannot be drawn", cause);
        }
    }

    @SubscribeEvent
    public static void onManeEntityLeaves(EntityLeaveLevelEvent event) {
        if (event.getLevel().m_5776_()) {
            // Entity ids can be reused, so a leaving entity's look and body go with it.
            LOOKS.remove(event.getEntity().m_19879_());
            BODIES.remove(event.getEntity().m_19879_());
        }
    }

    @SubscribeEvent
    public static void onManeNameTag(RenderNameTagEvent event) {
        ManeMemory.Face look = of(event.getEntity());
        // Nothing changes without a look, for f_91074_, or for a painted face.
        if (look == null || event.getEntity() == Minecraft.m_91087_().f_91074_ || painted(event.getEntity())) {
            return;
        }
        if (look.player()) {
            event.setContent(Component.m_237113_(look.name()));
        } else {
            // A creature face hides the tag.
            event.setResult(Event.Result.DENY);
        }
    }

    @SubscribeEvent
    public static void onManeLoggedOut(ClientPlayerNetworkEvent.LoggingOut event) {
        // FETCHED is cleared only here, so fetched skins outlive world changes within a session.
        LOOKS.clear();
        BODIES.clear();
        FETCHED.clear();
    }
}

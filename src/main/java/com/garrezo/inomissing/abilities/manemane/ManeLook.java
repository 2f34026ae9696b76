package com.garrezo.inomissing.abilities.manemane;

import com.garrezo.akumalib.api.morph.ExternalMorphs;
import com.garrezo.akumalib.util.AkumaRoom;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.Quarry;
import com.garrezo.akumalib.util.ServerScopedMap;
import com.garrezo.inomissing.abilities.iroiro.CopyPaintAbility;
import com.garrezo.inomissing.client.ManeLooks;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.network.ManeLookPacket;
import com.garrezo.inomissing.network.MissingNetwork;

import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModSounds;

/**
 * The worn look: who wears which face, how big it makes them, and putting it on or taking it off.
 */
public final class ManeLook {
    /** Largest width or height a stored look may give. */
    private static final float MOST = 16.0F;
    /** Search radius per block of body when looking for room after the look comes off. */
    private static final int ROOM = 3;

    /** The worn look per wearer, kept on the logical server only. */
    private static final Map<UUID, ManeMemory.Face> WORN = ServerScopedMap.create();

    private ManeLook() { }

    /** The worn look, or null on the client side. */
    @Nullable
    public static ManeMemory.Face worn(LivingEntity entity) {
        // Always null on the client; client code reads the synced copy through faceOf.
        return entity.m_9236_().m_5776_() ? null : WORN.get(entity.m_20148_());
    }

    /** The worn look on either side: the client reads its own copy. */
    @Nullable
    public static ManeMemory.Face faceOf(LivingEntity entity) {
        // The client reads the copy that was sent to it.
        if (entity.m_9236_().m_5776_()) return OnClient.of(entity);
        var wearing = WORN.get(entity.m_20148_());
        return wearing != null ? wearing : null;
    }

    /** Keeps the client-only class behind a call the server never makes. */
    private static final class OnClient {
        /**
         * The client class is only reached from inside this nested class, so server code never
         * loads it.
         */
        static ManeMemory.Face of(LivingEntity entity) { return ManeLooks.of(entity); }
    }

    /** A player look can always be worn; a creature look only if it has a size. */
    public static boolean canWear(ManeMemory.Face face) {
        return face.player() || sizeOf(face) != null;
    }

    /** The stored size of a creature look, else the type's size (halved for a baby). Null for player
     *  looks and unknown types. */
    @Nullable
    public static EntityDimensions sizeOf(ManeMemory.Face face) {
        // Player looks have no size of their own, so they never resize the body.
        if (face.player() || !ForgeRegistries.ENTITY_TYPES.containsKey(face.type())) return null;
        var type = ForgeRegistries.ENTITY_TYPES.getValue(face.type());
        if (type == null) return null;
        float width = face.look().m_128457_("inomissing:width");
        float height = face.look().m_128457_("inomissing:height");
        // A stored size is used only when both width and height are positive; each is capped at
        // 16, so a 40 by 3 look becomes 16 by 3.
        if (width > 0 && height > 0) return EntityDimensions.m_20395_(
                Math.min(width, MOST), Math.min(height, MOST));
        // A negative Age or the IsBaby flag halves the type's size, so 0.6 by 1.8 becomes 0.3 by
        // 0.9.
        return (face.look().m_128451_("Age") < 0 || face.look().m_128471_("IsBaby"))
                ? type.m_20680_().m_20388_(0.5F) : type.m_20680_();
    }

    /** The stored eye height if it fits the size, else the default. */
    public static float eyesOf(ManeMemory.Face face, EntityDimensions size) {
        float eyes = face.look().m_128457_("inomissing:eyes");
        // A stored eye height must be positive and no higher than the body; otherwise it falls
        // back to 85 percent of the height.
        return (eyes > 0 && eyes <= size.f_20378_ ? eyes : eyesOf(size));
    }

    public static float eyesOf(EntityDimensions size) {
        // For example, a height of 2.0 gives eyes at 1.7.
        return size.f_20378_ * 0.85F;
    }

    static MorphInfo morphOf(ManeMemory.Face face) {
        return face.player() ? MissingMorphs.MANE_PLAYER.get() : MissingMorphs.MANE_CREATURE.get();
    }

    /**
     * Server only. Puts the look on, tells the watchers, resizes the body and makes deceived pursuers
     * give up.
     */
    public static void put(LivingEntity entity, ManeMemory.Face face) {
        // Does nothing off the server, so the client never writes to the store.
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        // The store is written before the packet is sent, because the packet reads the face from
        // the store.
        WORN.put(entity.m_20148_(), face);
        tell(entity);
        ExternalMorphs.set(entity, morphOf(face), true);
        // Recalculates the size, which then picks up the new look.
        entity.m_6210_();
        // Pursuers within 48 that are deceived by this look stop chasing.
        Quarry.dropPursuers(entity, 48,
                pursuer -> ManeDeceit.deceives(entity, pursuer));
        // Paint looks change without the sound and particles.
        if (!CopyPaintAbility.isPaint(face))
            puff(level, entity);
    }

    /**
     * Whether the look's size fits where the entity stands.
     */
    public static boolean hasRoom(LivingEntity entity, ManeMemory.Face face) {
        EntityDimensions size = sizeOf(face);
        // Looks without a size, and checks made off the server, always count as fitting.
        return size == null || !(entity.m_9236_() instanceof ServerLevel level)
                || AkumaRoom.fits(level, entity, size, entity.m_20182_());
    }

    /**
     * Server only. Takes the look off and moves the body to the nearest spot where its own size fits.
     */
    public static void off(LivingEntity entity) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        var worn = WORN.remove(entity.m_20148_());
        // Nothing is worn, so no morph change, packet or move happens.
        if (worn == null) return;
        ExternalMorphs.set(entity, morphOf(worn), false);
        // The entry is already removed, so the packet carries a null face and watchers clear the
        // look.
        tell(entity);
        entity.m_6210_();
        // The search radius grows with body size; a body of 1.5 gives ceil(4.5), which is 5.
        int reach = (int) Math.ceil(ROOM * AkumaSpawnSize.body(entity, null));
        Vec3 home = AkumaRoom.nearest(level, entity, entity.m_6972_(entity.m_20089_()),
                entity.m_20182_(), reach);
        // Only moves the entity if the free spot differs from where it stands by more than a tiny
        // distance.
        if (home.m_82557_(entity.m_20182_()) > 1.0E-6)
            entity.m_6021_(home.f_82479_, home.f_82480_, home.f_82481_);
        if (!CopyPaintAbility.isPaint(worn))
            puff(level, entity);
    }

    /** Forgets the look without any effects. */
    static void drop(UUID wearer) { WORN.remove(wearer); }

    /** Sends the look to the wearer and everyone tracking it. */
    static void tell(LivingEntity wearer) {
        MissingNetwork.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> wearer),
                packet(wearer));
    }

    /** Sends the look to one player. */
    static void tell(LivingEntity wearer, ServerPlayer to) {
        MissingNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> to), packet(wearer));
    }

    private static ManeLookPacket packet(LivingEntity wearer) {
        var face = WORN.get(wearer.m_20148_());
        // A null face tells the client that no look is worn.
        return new ManeLookPacket(wearer.m_19879_(), face == null ? null : face.save());
    }

    private static void puff(ServerLevel level, LivingEntity entity) {
        level.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                ModSounds.MANE_SWITCH.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
        level.m_8767_(ParticleTypes.f_123759_,
                entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.5, entity.m_20189_(),
                24, entity.m_20205_() * 0.5, entity.m_20206_() * 0.35, entity.m_20205_() * 0.5, 0.02);
    }
}

package com.garrezo.inomissing.abilities.bijobijo;

import com.garrezo.akumalib.init.AkumaParticles;
import com.garrezo.akumalib.util.AkumaRoom;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.abilities.inuinubakedanuki.BakeSight;
import com.garrezo.inomissing.abilities.manemane.ManeMemory;
import com.garrezo.inomissing.entities.BakeCloneEntity;
import com.garrezo.inomissing.entities.BijoPhantomEntity;
import com.garrezo.inomissing.init.MissingMobs;
import com.garrezo.inomissing.items.PortraitCardItem;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.WantedPosterData;
import xyz.pixelatedw.mineminenomi.api.poi.TrackedNPC;
import xyz.pixelatedw.mineminenomi.data.world.NPCWorldData;
import xyz.pixelatedw.mineminenomi.entities.mobs.NotoriousEntity;
import xyz.pixelatedw.mineminenomi.items.WantedPosterItem;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/** Shared helpers of the Bijo abilities — limits, faces from pictures, phantoms and glints. */
public final class BijoHelper
{
    public static final int PHANTOM_TICKS = 600;
    public static final int MOST_PHANTOMS = 2;
    public static final float SHARE = 0.5F;
    public static final int PLAYER_TECHNIQUES = 2;
    public static final int NPC_TECHNIQUES = 8;

    /** Key in a face's look under which the gear the bearer wore is kept. */
    public static final String GEAR = "inomissing:bijo_gear";

    /**
     * Copies every non-empty equipment slot of the model into the face's look under {@link #GEAR}.
     * The face itself is returned when the model wears nothing.
     */
    @Nullable
    public static ManeMemory.Face withGear(@Nullable ManeMemory.Face face, LivingEntity model)
    {
        // A null face passes through, so callers can chain this straight onto a lookup that may
        // fail.
        if (face == null) return null;
        CompoundTag gear = new CompoundTag();
        for (EquipmentSlot slot : EquipmentSlot.values())
        {
            ItemStack stack = model.m_6844_(slot);
            if (!stack.m_41619_())
            {
                // Each stack is copied before saving, so the model's own equipment is never
                // changed.
                gear.m_128365_(slot.m_20751_(), stack.m_41777_().m_41739_(new CompoundTag()));
            }
        }
        // If nothing is worn, the same face object is returned and no new look is built.
        if (gear.m_128456_()) return face;
        // The look is copied, so the original face's tag is left unchanged and only the returned
        // face carries GEAR.
        CompoundTag look = face.look().m_6426_();
        look.m_128365_(GEAR, gear);
        return new ManeMemory.Face(face.id(), face.player(), face.uuid(), face.name(), face.type(), look);
    }

    /** The captured item of a slot, or empty. */
    public static ItemStack gear(ManeMemory.Face face, EquipmentSlot slot)
    {
        CompoundTag gear = face.look().m_128469_(GEAR);
        // A slot with no saved entry gives the shared empty stack, never null.
        return gear.m_128441_(slot.m_20751_())
            ? ItemStack.m_41712_(gear.m_128469_(slot.m_20751_()))
            : ItemStack.f_41583_;
    }

    /** The captured weapon — main hand, else the off hand. */
    public static ItemStack weapon(ManeMemory.Face face)
    {
        ItemStack main = gear(face, EquipmentSlot.MAINHAND);
        return main.m_41619_() ? gear(face, EquipmentSlot.OFFHAND) : main;
    }

    // The two glint colors.
    public static final int GLOW = 0xFAE050;
    public static final int MINT = 0xA6F0D8;

    private BijoHelper()
    {
    }

    /** Whether the stack holds a likeness — a portrait card or a wanted poster with its data. */
    public static boolean isPicture(ItemStack stack)
    {
        return PortraitCardItem.face(stack) != null
            || (stack.m_41720_() instanceof WantedPosterItem && stack.m_41782_()
                && stack.m_41783_().m_128441_("WPData"));
    }

    @Nullable
    public static InteractionHand pictureHand(LivingEntity entity)
    {
        for (InteractionHand hand : InteractionHand.values())
        {
            if (isPicture(entity.m_21120_(hand)))
            {
                return hand;
            }
        }
        return null;
    }

    /**
     * The face a picture shows — a portrait card as itself, a wanted poster as the likeness of its
     * owner. Null when there is none.
     */
    @Nullable
    public static ManeMemory.Face faceOf(ServerLevel level, ItemStack stack)
    {
        ManeMemory.Face memory = PortraitCardItem.face(stack);
        if (memory != null)
        {
            return memory;
        }
        if (stack.m_41720_() instanceof WantedPosterItem && stack.m_41782_())
        {
            WantedPosterData data = WantedPosterData.from(stack.m_41783_().m_128469_("WPData"));
            // A poster without an owner UUID has no likeness, and this returns null.
            return data.getOwnerUuid() != null ? wanted(level, data) : null;
        }
        return null;
    }

    @Nullable
    private static ManeMemory.Face wanted(ServerLevel level, WantedPosterData data)
    {
        // Online: the player's current likeness and gear.
        ServerPlayer online = level.m_7654_().m_6846_()
            .m_11259_(data.getOwnerUuid());
        if (online != null)
        {
            // An online owner is read live, so the face shows their current skin and equipment,
            // not what the poster kept.
            return withGear(BakeSight.likeness(online, PLAYER_TECHNIQUES), online);
        }
        // Offline: the profile the poster keeps.
        Optional<GameProfile> profile = data.getOwnerProfile();
        if (profile.isPresent())
        {
            return away(profile.get(), data.getOwnerName());
        }
        // Otherwise a tracked notorious NPC is built briefly to read its likeness, then discarded.
        for (TrackedNPC tracked : (Set<TrackedNPC>) (Set) NPCWorldData.get().getTrackedMobs())
        {
            if (data.getOwnerUuid().equals(tracked.getUUID()))
            {
                NotoriousEntity npc = tracked.createTrackedMob(level);
                if (npc != null)
                {
                    // The temporary NPC is moved to the bottom of the level before being read. It
                    // is discarded right after, so it never stays in the world.
                    npc.m_6034_(0D, level.m_141937_(), 0D);
                    ManeMemory.Face memory = withGear(BakeSight.likeness(npc, NPC_TECHNIQUES), npc);
                    npc.m_146870_();
                    return memory;
                }
            }
        }
        return null;
    }

    /** The face of an offline player, built from a poster's profile. */
    private static ManeMemory.Face away(GameProfile profile, @Nullable String poster)
    {
        CompoundTag look = new CompoundTag();
        for (Property textures : profile.getProperties().get("textures"))
        {
            look.m_128359_("Skin", textures.getValue());
            if (textures.getSignature() != null)
            {
                look.m_128359_("Signature", textures.getSignature());
            }
            // Only the first "textures" property is used. A profile without one leaves the look
            // without Skin and Signature.
            break;
        }
        // Default health and attack of the likeness.
        look.m_128350_("inomissing:bake_health", 20F);
        look.m_128350_("inomissing:bake_attack", 1F);
        // The poster's name comes before the profile's.
        String name = poster != null && !poster.isEmpty() ? poster : profile.getName();
        // The "p:" prefix and the player type mark this as a player face, built with the fixed
        // health of 20 and attack of 1 set above.
        return new ManeMemory.Face("p:" + profile.getId(), true, profile.getId(), name,
            new ResourceLocation("minecraft", "player"), look);
    }

    /**
     * Spawns a phantom wearing the face in front of the owner, sending off the oldest ones first
     * while the limit is reached. Null off the server or when the phantom can't be created.
     */
    @Nullable
    public static BijoPhantomEntity phantom(LivingEntity owner, @Nullable IAbility ability,
        ManeMemory.Face usage)
    {
        if (!(owner.m_9236_() instanceof ServerLevel level))
        {
            return null;
        }
        // The list is queried again on every pass, so phantoms are sent off oldest first until
        // fewer than MOST_PHANTOMS remain. With a limit of 2, at most one is left before the new
        // one spawns.
        while (phantomsOf(level, owner).size() >= MOST_PHANTOMS)
        {
            phantomsOf(level, owner).get(0).leave();
        }
        BijoPhantomEntity phantom = MissingMobs.BIJO_PHANTOM.get().m_20615_(level);
        if (phantom == null)
        {
            return null;
        }
        // A short way ahead along the horizontal look direction, then moved to the nearest free room.
        double offset = AkumaSpawnSize.before(owner, ability, 2.0D);
        Vec3 facing = owner.m_20154_()
            .m_82542_(1D, 0D, 1D);
        // When the owner looks straight up or down, the horizontal vector is about zero and cannot
        // be normalized. The phantom then starts at the owner's own position.
        Vec3 out = facing.m_82556_() < 1.0E-4D
            ? Vec3.f_82478_
            : facing.m_82541_().m_82490_(offset);
        Vec3 spot = owner.m_20182_().m_82549_(out);
        phantom.m_7678_(spot.f_82479_, spot.f_82480_, spot.f_82481_, owner.m_146908_(), 0F);
        // The phantom is sized before the free-space search, because the search uses its current
        // dimensions to find room.
        AkumaSpawnSize.bodySized(phantom, owner, ability);
        Vec3 placed = AkumaRoom.nearest(level, phantom,
            phantom.m_6972_(phantom.m_20089_()), phantom.m_20182_(), 4);
        phantom.m_7678_(placed.f_82479_, placed.f_82480_, placed.f_82481_, owner.m_146908_(), 0F);
        level.m_7967_(phantom);
        // The phantom is added to the level before become and wear are applied.
        phantom.become(owner, usage, SHARE, PHANTOM_TICKS);
        phantom.wear(usage);
        glints(level, phantom.m_20185_(), phantom.m_20186_() + phantom.m_20206_() / 2D, phantom.m_20189_(),
            phantom.m_20205_(), phantom.m_20206_(), 20);
        level.m_5594_(null, phantom.m_20183_(),
            SoundEvents.f_144243_,
            SoundSource.PLAYERS, 1.2F, 1.3F);
        return phantom;
    }

    /** The owner's living phantoms, sorted by their life. */
    public static List<BijoPhantomEntity> phantomsOf(ServerLevel level, LivingEntity owner)
    {
        List<BijoPhantomEntity> found = new ArrayList<>();
        for (BijoPhantomEntity phantom : level.m_143280_(
            MissingMobs.BIJO_PHANTOM.get(),
            candidate -> candidate.m_6084_() && candidate.m_21830_(owner)))
        {
            found.add(phantom);
        }
        // Sorting ascending by life puts the first entry first in line to leave, which is what
        // phantom relies on.
        found.sort(Comparator.comparingInt(
            BakeCloneEntity::getLife));
        return found;
    }

    /** Glint particles in the glow and mint colors spread over the given box. */
    public static void glints(ServerLevel level, double x, double y, double z,
        float width, float height, int count)
    {
        for (int i = 0; i < 2; i++)
        {
            int color = i == 0 ? GLOW : MINT;
            SimpleParticleData data = new SimpleParticleData(
                AkumaParticles.GLINT.get());
            // The color is unpacked into 0–1 channels. For example, GLOW 0xFAE050 gives 250/255,
            // 224/255 and 80/255.
            data.setColor((color >> 16 & 0xFF) / 255F, (color >> 8 & 0xFF) / 255F, (color & 0xFF) / 255F)
                .setSize(1.0F).setLife(14);
            // Each of the two colors gets count / 2 particles, so 20 gives 10 of each and an odd
            // count loses one.
            level.m_8767_(data, x, y, z, count / 2, width * 0.5D, height * 0.4D, width * 0.5D, 0.0D);
        }
    }
}

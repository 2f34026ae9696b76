package com.garrezo.inomissing.abilities.manemane;

import com.garrezo.inomissing.abilities.tokitoki.TokiAhead;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.network.OpenMemoryPacket;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.ForgeRegistries;

import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;

/**
 * Remembers the faces an entity has copied, and which of them it is wearing.
 *
 * Everything is kept in the entity's persistent data; for players it lives
 * under {@code PlayerPersisted} so it survives death.
 */
public final class ManeMemory {

    /** Entity types whose look can't be copied. */
    public static final TagKey<EntityType<?>> UNCOPIED = TagKey.m_203882_(Registries.f_256939_,
            new ResourceLocation("inomissing", "mane_uncopied"));

    /** List of saved faces. */
    private static final String FACES = "inomissing:mane_faces";

    /** Whose look is worn, as the id of one face. Unset is the person's own. */
    private static final String CHOSEN = "inomissing:mane_chosen";

    /** The faction of the copied entity; unset when it has none. */
    public static final String FACTION = "inomissing:faction";

    /** Width of the copied entity. */
    public static final String WIDTH = "inomissing:width";

    /** Height of the copied entity. */
    public static final String HEIGHT = "inomissing:height";

    /** Eye height of the copied entity. */
    public static final String EYES = "inomissing:eyes";

    /** Texture key some entities save; compared on its own when both looks have it. */
    private static final String PICTURE = "texture";

    /** Size above which only the age data of a look is kept. */
    private static final int LOOK_BYTES = 8192;

    /** Saved state that isn't part of how an entity looks. */
    private static final String[] NOT_ITS_LOOK = {
            "Pos",              "Motion",        "Rotation",            "UUID",
            "Passengers",       "Leash",         "HandItems",           "ArmorItems",
            "HandDropChances",  "ArmorDropChances", "Inventory",        "Items",
            "Offers",           "Gossips",       "Brain",               "Attributes",
            "ActiveEffects",    "Health",        "HurtTime",            "HurtByTimestamp",
            "DeathTime",        "AbsorptionAmount", "FallDistance",     "Fire",
            "Air",              "OnGround",      "PortalCooldown",      "DeathLootTable",
            "DeathLootTableSeed", "ForgeCaps",    "ForgeData",          "CustomName",
            "Tags",             "SleepingX",     "SleepingY",           "SleepingZ",
            "Owner",            "AngryAt",       "AngerTime",           "Xp",
            "LastRestock",      "LastGossipDecay", "RestocksToday",     "FoodLevel",
            "Invulnerable",     "FallFlying",    "CanUpdate",           "PersistenceRequired",
            "NoAI",             "CanPickUpLoot", "InLove",              "LoveCause",
            "Sitting",          "InWaterTime",   "CanBreakDoors",       "DrownedConversionTime",
            "Silent",           "NoGravity",     "Glowing",             "TicksFrozen",
            "HasVisualFire",    "CustomNameVisible"
    };

    /** Minimum ticks between two opens of the memory screen. */
    private static final int SHOWN_EVERY = 10;

    /** Game time the memory screen was last opened. */
    private static final String SHOWN = "inomissing:mane_shown";

    /** A remembered look of a player or another creature. */
    public record Face(String id, boolean player, UUID uuid, String name, ResourceLocation type, CompoundTag look) {

        public CompoundTag save() {
            var tag = new CompoundTag();
            tag.m_128359_("Id", this.id);
            tag.m_128379_("Player", this.player);
            tag.m_128362_("Uuid", this.uuid);
            tag.m_128359_("Name", this.name);
            tag.m_128359_("Type", this.type.toString());
            tag.m_128365_("Look", this.look);

            return tag;
        }

        @Nullable
        public static Face load(CompoundTag tag) {
            var type = ResourceLocation.m_135820_(tag.m_128461_("Type"));
            // Entries with a malformed type or no UUID are skipped by callers rather than failing
            // the whole memory.
            if (type == null || !tag.m_128403_("Uuid"))
                return null;

            return new Face(tag.m_128461_("Id"), tag.m_128471_("Player"), tag.m_128342_("Uuid"),
                    tag.m_128461_("Name"), type, tag.m_128469_("Look"));
        }
    }

    private ManeMemory() {}

    /** Whether the entity has one of the fruits that can copy faces. */
    public static boolean hasFruit(LivingEntity entity) {
        return DevilFruitCapability.get(entity)
                .map(c -> c.hasDevilFruit(MissingItems.MANE_MANE_NO_MI)
                        || c.hasDevilFruit(MissingItems.INU_INU_NO_MI_MODEL_KYUBI_NO_KITSUNE)
                        || c.hasDevilFruit(MissingItems.INU_INU_NO_MI_MODEL_BAKE_DANUKI)
                        || c.hasDevilFruit(MissingItems.IRO_IRO_NO_MI))
                .orElse(false);
    }

    /** Where the memory is stored; players use the data kept across death. */
    private static CompoundTag root(LivingEntity entity) {
        // Reading a missing PlayerPersisted returns a new detached tag, which is why every write
        // goes through keep.
        return entity instanceof Player ? entity.getPersistentData().m_128469_("PlayerPersisted")
                : entity.getPersistentData();
    }

    /** Stores the root back for players, since it may have been newly created. */
    private static void keep(LivingEntity entity, CompoundTag tag) {
        // Non-players write into persistent data directly, so nothing needs storing back for them.
        if (entity instanceof Player)
            entity.getPersistentData().m_128365_("PlayerPersisted", tag);
    }

    /** The faces a memory holds, the one met last of them first. */
    public static List<Face> faces(LivingEntity entity) {
        var faces = new ArrayList<Face>();
        // Type 10 keeps only compound entries; anything else saved under the key reads as an empty
        // list.
        var list = root(entity).m_128437_(FACES, 10);

        for (int i = 0; i < list.size(); i++) {
            var face = Face.load(list.m_128728_(i));
            if (face != null)
                faces.add(face);
        }

        return faces;
    }

    private static void write(LivingEntity entity, List<Face> faces) {
        var list = new ListTag();

        for (var face : faces)
            list.add(face.save());

        var tag = root(entity);
        tag.m_128365_(FACES, list);
        keep(entity, tag);
    }

    /** Whether an entity's look can be recorded: alive, copyable, visible and present. */
    public static boolean canRecord(LivingEntity entity) {
        return entity.m_6084_()
                && !(entity instanceof ArmorStand)
                && !entity.m_6095_().m_204039_(UNCOPIED)
                && !entity.m_5833_()
                && !entity.m_20145_()
                && !TokiAhead.isAway(entity);
    }

    /** Opens the memory screen for a player, at most once every {@link #SHOWN_EVERY} ticks. */
    public static void show(net.minecraft.server.level.ServerPlayer mind) {
        var now = mind.m_9236_().m_46467_();
        // This timestamp lives in plain persistent data rather than the per-death root, so it does
        // not carry across death.
        var tag = mind.getPersistentData();

        // Absolute difference so a game time that went backwards still counts as recent instead of
        // opening at once; the first call, with nothing stored, always opens.
        if (tag.m_128441_(SHOWN) && Math.abs(now - tag.m_128454_(SHOWN)) < SHOWN_EVERY)
            return;

        tag.m_128356_(SHOWN, now);
        tidy(mind);
        OpenMemoryPacket.send(mind);
    }

    /** Records the look of what is seen into the mind's memory. */
    public static Face record(LivingEntity mind, LivingEntity seen) {
        var face = of(seen);
        remember(mind, face);
        return face;
    }

    /** Keeps a look first, dropping older entries with the same id or look. */
    public static void remember(LivingEntity mind, Face face) {
        var faces = faces(mind);
        // An unset choice reads as the empty string, so no face id matches it and nothing counts
        // as worn.
        var worn = root(mind).m_128461_(CHOSEN);
        // If the worn face is replaced by this one, keep wearing it under the new id.
        var wearing = faces.stream().anyMatch(
                f -> f.id().equals(worn) && !f.id().equals(face.id()) && sameLook(f, face));

        // Both rules apply at once: an entry with the same id is replaced even if its look
        // changed, and a different id with the same look is merged into this one.
        faces.removeIf(f -> f.id().equals(face.id()) || sameLook(f, face));
        // New faces go to the front, so the list stays ordered from most recently met to oldest.
        faces.add(0, face);
        write(mind, faces);

        if (wearing) {
            var tag = root(mind);
            tag.m_128359_(CHOSEN, face.id());
            keep(mind, tag);
        }
    }

    /** Whether two non-player faces show the same look. */
    public static boolean sameLook(Face a, Face b) {
        // Player faces never match anything, so a player's look is kept per id only; other looks
        // must share type and name first.
        if (a.player() || b.player() || !a.type().equals(b.type()) || !a.name().equals(b.name()))
            return false;

        var ta = a.look();
        var tb = b.look();

        // When both looks carry a texture key, other saved fields are ignored, so two entities
        // that differ only in other state count as one look.
        if (ta.m_128441_(PICTURE) && tb.m_128441_(PICTURE))
            return ta.m_128461_(PICTURE).equals(tb.m_128461_(PICTURE));

        return ta.equals(tb);
    }

    /** Removes duplicate looks: the latest of each kind is the one kept. */
    public static void tidy(LivingEntity mind) {
        var faces = faces(mind);
        var faces2 = new ArrayList<Face>();
        var chosen = root(mind).m_128461_(CHOSEN);
        var newChosen = chosen;

        // Faces arrive newest first, so the first of each look seen is the newest and later twins
        // are dropped.
        for (var face : faces) {
            var twin = faces2.stream().filter(f -> sameLook(f, face)).findFirst().orElse(null);
            if (twin == null) {
                faces2.add(face);
                continue;
            }

            // Move the choice onto the kept duplicate.
            if (face.id().equals(chosen))
                newChosen = twin.id();
        }

        // Equal sizes mean no twin was found, so nothing is written and the choice is left alone.
        if (faces2.size() == faces.size())
            return;

        write(mind, faces2);
        if (!newChosen.equals(chosen)) {
            var tag = root(mind);
            tag.m_128359_(CHOSEN, newChosen);
            keep(mind, tag);
        }
    }

    /** Builds a face from an entity: a player's skin, or another creature's saved look. */
    public static Face of(LivingEntity entity) {
        // An entity already wearing a look passes that look on.
        var worn = ManeLook.worn(entity);
        if (worn != null)
            return worn;

        var look = new CompoundTag();

        if (entity instanceof Player player) {
            if (player instanceof ServerPlayer sp) {
                // Only server players carry profile skin properties here; other players get a look
                // with no skin, only a faction if any.
                var props = sp.m_36316_().getProperties().get("textures");
                if (props.iterator().hasNext()) {
                    var skin = props.iterator().next();
                    look.m_128359_("Skin", skin.getValue());
                    if (skin.getSignature() != null)
                        look.m_128359_("Signature", skin.getSignature());
                }
            }

            faction(entity, look);
            // Ids are prefixed by kind, so a player and a creature with the same UUID never
            // collide.
            return new Face("p:" + player.m_20148_(), true, player.m_20148_(), player.m_36316_().getName(),
                    ForgeRegistries.ENTITY_TYPES.getKey(EntityType.f_20532_), look);
        }

        entity.m_20240_(look);
        for (var key : NOT_ITS_LOOK)
            look.m_128473_(key);

        // Also drop items, compound lists, UUIDs and position or target data.
        for (var key : List.copyOf(look.m_128431_())) {
            var value = look.m_128423_(key);
            // An id plus Count marks a saved item stack.
            var item = value instanceof CompoundTag c && c.m_128441_("id") && c.m_128441_("Count");
            // Only non-empty lists of compounds go; lists of numbers or strings stay as part of
            // the look.
            var list = value instanceof ListTag l && !l.isEmpty() && l.m_7264_() == 10;
            // Four ints is how a UUID is saved.
            var board = value instanceof IntArrayTag a && a.size() == 4;
            var anchor = key.endsWith("Pos") || key.contains("Target") || key.startsWith("Home")
                    || key.startsWith("Travel") || key.startsWith("Treasure") || key.startsWith("Bound")
                    || key.equals("listener") || key.equals("anger");
            if (item || list || board || anchor)
                look.m_128473_(key);
        }

        // A look that is still too large keeps only its age.
        if (look.m_263179_() > LOOK_BYTES) {
            // The size is measured after the strip above, so this cut only catches looks still
            // large without items, lists and positions; the slim tag may end up empty when neither
            // age key exists.
            var slim = new CompoundTag();
            for (var key : new String[] { "Age", "IsBaby" })
                if (look.m_128441_(key))
                    slim.m_128365_(key, look.m_128423_(key));
            look = slim;
        }

        // Sizes are written after the slimming so they are never dropped, and they override any
        // same-named key the entity saved.
        look.m_128350_(WIDTH, entity.m_20205_());
        look.m_128350_(HEIGHT, entity.m_20206_());
        look.m_128350_(EYES, entity.m_20192_());

        faction(entity, look);
        return new Face("c:" + entity.m_20148_(), false, entity.m_20148_(), entity.m_5446_().getString(),
                ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()), look);
    }

    /** Stores the entity's faction in the look, if it has one. */
    private static void faction(LivingEntity entity, CompoundTag look) {
        var faction = ManeDeceit.factionOf(entity);
        if (!faction.isEmpty())
            look.m_128359_(FACTION, faction);
    }

    /** Forgets a look. */
    public static void forget(LivingEntity mind, String id) {
        var faces = faces(mind);
        // The choice is cleared below even when no face had this id.
        if (faces.removeIf(f -> f.id().equals(id)))
            write(mind, faces);

        // Stop wearing it if it was chosen.
        var tag = root(mind);
        // An unset choice reads as empty, so this only matches when the id itself is empty.
        if (tag.m_128461_(CHOSEN).equals(id)) {
            tag.m_128473_(CHOSEN);
            keep(mind, tag);
        }
    }

    /** The look a thing is wearing, if anything is. */
    @Nullable
    public static Face chosen(LivingEntity entity) {
        var id = root(entity).m_128461_(CHOSEN);
        for (var face : faces(entity))
            if (face.id().equals(id))
                return face;

        return null;
    }

    /** Puts a look on, if the memory holds it. */
    public static boolean choose(LivingEntity entity, String id) {
        // Choosing an id not held leaves the current choice unchanged and reports false.
        for (var face : faces(entity)) {
            if (face.id().equals(id)) {
                var tag = root(entity);
                tag.m_128359_(CHOSEN, id);
                keep(entity, tag);
                return true;
            }
        }
        return false;
    }

    /**
     * Forgets every face and stops wearing any.
     */
    public static void clear(LivingEntity entity) {
        var tag = root(entity);
        // Skips the store when there is nothing to clear, so a player's root is not recreated
        // needlessly.
        if (!tag.m_128441_(FACES) && !tag.m_128441_(CHOSEN))
            return;

        tag.m_128473_(FACES);
        tag.m_128473_(CHOSEN);
        keep(entity, tag);
    }

    public static boolean remembers(LivingEntity entity) {
        // Counts raw compound entries, so entries that fail to load still count as remembered.
        return !root(entity).m_128437_(FACES, 10).isEmpty();
    }
}

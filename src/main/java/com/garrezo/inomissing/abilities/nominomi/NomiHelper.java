package com.garrezo.inomissing.abilities.nominomi;

import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.network.MissingNetwork;
import com.garrezo.inomissing.network.NomiHeadPacket;
import com.garrezo.inomissing.util.MissingRegistry;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ambient.AmbientCreature;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.init.ModFruits;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

/** Shared helpers for the Nomi Nomi no Mi abilities: messages, the user's knowledge, head syncing, consent and
 * Zoan form checks. */
public final class NomiHelper {

    /**
     * A holder of static helpers and message constants only, so it is never instantiated.
     */
    private NomiHelper() {
    }

    // -- messages ------------------------------------------------------------------------------

    /** User. Insufficient knowledge. */
    static final Component NOT_YET = text("not_yet", "Your brain is not big enough yet, SMILEs need 100 knowledge");

    /** User. Missing supplies. */
    static final Component NO_SAMPLE = text("no_sample", "You need a Lineage Factor Sample and an apple");

    /** User. Nothing in sight. */
    static final Component NOTHING_IN_SIGHT = text("nothing_in_sight", "Nothing to analyse there");

    /** User. Nothing in reach of the syringe. */
    static final Component NOTHING_IN_REACH = text("nothing_in_reach", "Nobody within reach of the syringe");

    /** User. Taking blood needs consent the target cannot give. */
    static final Component NO_CONSENT = text("no_consent", "They do not let you take their blood (no PvP, not an ally)");

    /** User. The entity shows no Zoan in a sample. */
    static final Component NO_ZOAN = text("no_zoan", "Nothing of a Zoan in this blood");

    /** User. The Lineage Factor does not show until they are transformed. */
    static final Component NOT_IN_FORM =
            text("not_in_form", "Their Lineage Factor shows only while they are in a Zoan form (hybrid or full)");

    /** User. A completed blood sample. Arguments: entity type, earned knowledge. */
    static final String SAMPLED = key("sampled", "Lineage Factor of %s sampled (+%s knowledge)");

    /** User. A blood sample with graftable traits. Arguments: entity type, number of traits, earned knowledge. */
    static final String TRAITS_SAMPLED =
            key("traits_sampled", "Blood of %s sampled, %s graftable trait(s) (+%s knowledge)");

    /** User. A first creature analysis. Argument: earned knowledge. */
    static final String STUDIED = key("studied", "A new kind of creature studied (+%s knowledge)");

    /** User. A repeated creature analysis. Argument: earned knowledge. */
    static final String STUDIED_AGAIN = key("studied_again", "Nothing new in this blood (+%s knowledge)");

    /** User. A completed fabrication. Arguments: creature name, earned knowledge. */
    static final String SMILE_MADE = key("smile_made", "A SMILE of %s is made (+%s knowledge)");

    /** User. An identified SMILE. Argument: creature name. */
    static final String SMILE_IDENTIFIED = key("smile_identified", "This SMILE was made from %s");

    /** The head value sent when the user is linked to the Punk Records. */
    public static final int CUT_HEAD = 4;

    // -- keys ----------------------------------------------------------------------------------

    static String key(String name, String fallback) {
        // Every message key shares the "message.nomi." prefix, and the fallback text is registered
        // alongside the key. The returned string is the full key, for translatable components.
        return MissingRegistry.registerAbilityName("message.nomi." + name, fallback);
    }

    static Component text(String name, String fallback) {
        // These components are built once, when the class loads, so the constants are shared,
        // unmodifiable message instances.
        return Component.m_237115_(key(name, fallback));
    }

    static void tell(LivingEntity entity, Component message, boolean red) {
        if (entity instanceof Player player) {
            // Only players receive messages; other living entities silently get nothing. The flag
            // is passed straight through with the message.
            player.m_5661_(message, red);
        }
    }

    /** The value rounded to a whole number, as text for messages. */
    static String whole(float value) {
        // Math.round rounds half up, so 2.5f gives "3" and -2.5f gives "-2". Fractional knowledge
        // is never shown to the user.
        return String.valueOf(Math.round(value));
    }

    // -- knowledge -----------------------------------------------------------------------------

    /** The user's knowledge ability, null when they have none. */
    @Nullable
    public static NomiKnowledgeAbility knowledge(LivingEntity entity) {
        // An entity without the ability capability yields null here instead of failing.
        IAbilityData data = AbilityCapability.get(entity).orElse(null);
        return data == null ? null
                : (NomiKnowledgeAbility) data.getPassiveAbility((AbilityCore) NomiKnowledgeAbility.INSTANCE.get());
    }

    /** The user's knowledge stage; 0 without the knowledge ability. */
    public static int stage(LivingEntity entity) {
        NomiKnowledgeAbility knowledge = knowledge(entity);
        // 0 doubles as "no knowledge", so callers compare stages without a null check.
        return knowledge == null ? 0 : knowledge.stage();
    }

    /** Whether the entity has eaten the Nomi Nomi no Mi. */
    static boolean hasFruit(LivingEntity entity) {
        // Matches the exact registered item instance. Entities without the devil fruit capability
        // count as not having the fruit.
        return DevilFruitCapability.get(entity)
                .map(fruit -> fruit.getDevilFruitItem() == MissingItems.NOMI_NOMI_NO_MI.get()).orElse(false);
    }

    // -- masks over the network ----------------------------------------------------------------

    /** The head value to sync: CUT_HEAD when linked to the Punk Records with some knowledge, otherwise the stage. */
    private static int head(LivingEntity entity) {
        int stage = stage(entity);
        // CUT_HEAD (4) replaces the stage only when the stage is above 0. A linked user with no
        // knowledge still syncs 0, which is the same value clearHead sends.
        return stage > 0 && PunkRecords.of(entity) != null ? NomiHelper.CUT_HEAD : stage;
    }

    public static void sendHead(LivingEntity entity) {
        // Packets are only sent from the server side. On the client this call does nothing.
        if (!entity.m_9236_().m_5776_()) {
            MissingNetwork.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity),
                    new NomiHeadPacket(entity.m_19879_(), head(entity)));
        }
    }

    public static void clearHead(LivingEntity entity) {
        // Sends 0 to the same audience as sendHead, so watching clients and the entity itself
        // reset together.
        if (!entity.m_9236_().m_5776_()) {
            MissingNetwork.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity),
                    new NomiHeadPacket(entity.m_19879_(), 0));
        }
    }

    /** Sends the entity's head value to a single player. */
    public static void sendHead(LivingEntity entity, ServerPlayer to) {
        // Unlike the broadcast overload, this has no side check. It is meant for the server, to
        // bring a single player up to date.
        MissingNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> to), new NomiHeadPacket(entity.m_19879_(), head(entity)));
    }

    // -- consent -------------------------------------------------------------------------------

    /** The refusal message when the user may not take from the target, or null: players in creative or spectator
     * always refuse; otherwise PvP, an alliance or not being an enemy allows it. Non-players never refuse. */
    @Nullable
    public static Component refusal(LivingEntity user, LivingEntity target) {
        if (target instanceof Player player && user instanceof Player user2) {
            // Creative and spectator targets always refuse, even before PvP or alliance is
            // considered.
            if (player.m_7500_() || player.m_5833_()) {
                return NO_CONSENT;
            }
            // Passes when there is no server object or the server reports true on its check, and
            // the user-to-target test also holds. Otherwise the decision falls to the alliance and
            // enemy test below.
            if ((user2.m_20194_() == null || user2.m_20194_().m_129799_()) && user2.m_7099_(player)) {
                return null;
            }
            // Consent is given by an alliance, or by the target not counting as an enemy. Only an
            // enemy who is not an ally refuses.
            return user2.m_7307_(player) || !AkumaTargeting.isEnemy(user2, player) ? null : NO_CONSENT;
        }
        // Non-player targets, and non-player users, never refuse.
        return null;
    }

    // -- what was learned ----------------------------------------------------------------------

    /** A stable colour for a fruit, with the hue taken from the hash of its id. */
    public static int zoanColour(ResourceLocation fruit) {
        // The mask keeps the low 16 bits of the hash, 0 to 65535, so the hue is in [0, 1). For
        // example, 32768 gives 0.5. The same id always gives the same hue.
        float hue = (fruit.toString().hashCode() & 0xffff) / 65536f;

        // The mask drops everything above the 24 RGB bits, leaving a plain 0xRRGGBB colour.
        return Mth.m_14169_(hue, 0.75f, 0.8f) & 0xffffff;
    }

    /** Whether the entity is an animal, water animal or ambient creature. */
    public static boolean isAnimal(LivingEntity entity) {
        return entity instanceof Animal
                || entity instanceof WaterAnimal
                || entity instanceof AmbientCreature;
    }

    /** Whether the entity is currently in a Zoan form of this fruit: reads the fruit's own transformations, and
     * falls back to any active morph when the fruit has none. */
    public static boolean inZoanForm(LivingEntity entity, ResourceLocation fruit) {
        // An id that is unregistered, or that is not a devil fruit item, is never a Zoan form.
        if (!(ForgeRegistries.ITEMS.getValue(fruit) instanceof AkumaNoMiItem item)) {
            return false;
        }

        // Hito Hito and Tama Tama always count.
        if (fruit.equals(ModFruits.HITO_HITO_NO_MI.getId()) || fruit.equals(MissingItems.TAMA_TAMA_NO_MI.getId())) {
            // These two fruits count as in form without checking any transformation or active
            // morph.
            return true;
        }

        boolean claims = false;

        for (AbilityCore ability : item.getAbilities()) {
            // Every ability on the fruit is instantiated just to inspect its transformation. Only
            // morphs that declare a transformation mark the fruit as having its own forms.
            if (ability.createAbility() instanceof MorphAbility morph && morph.getTransformation() != null) {
                claims = true;

                // Any one active transformation of this fruit is enough.
                if (morph.getTransformation().isActive(entity)) {
                    return true;
                }
            }
        }

        // No transformation on the fruit: any active morph counts.
        if (!claims) {
            // This fallback applies only when the fruit declares no transformation at all. In that
            // case any active morph counts, whichever fruit it belongs to.
            return DevilFruitCapability.get(entity).map(fruitData -> !fruitData.getActiveMorphs().isEmpty()).orElse(false);
        }

        // The fruit has its own transformations but none is active; other morphs do not count
        // here.
        return false;
    }

}

package com.garrezo.inomissing.abilities.hobihobi;

import com.garrezo.akumalib.api.morph.ExternalMorphs;
import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.akumalib.util.Masters;
import com.garrezo.inomissing.entities.ToyEntity;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingMobs;
import com.garrezo.inomissing.init.MissingMorphs;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ambient.AmbientCreature;
import net.minecraft.world.entity.animal.AbstractGolem;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Turtle;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.entity.animal.axolotl.Axolotl;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.Guardian;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.piglin.AbstractPiglin;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.trading.Merchant;
import net.minecraftforge.common.Tags;

import xyz.pixelatedw.mineminenomi.api.NuWorld;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.entities.mobs.OPEntity;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;

/** Shared rules of the Hobi Hobi curse. */
public final class HobiHelper {

    /**
     * MULTIPLY_TOTAL with -0.25 scales the final value by 0.75, for example 8 attack damage
     * becomes 6.
     */
    private static final AttributeModifier CHILD_ATTACK = new AttributeModifier(
            UUID.fromString("4c2d8e61-0a7f-4b93-8e25-6f1b3a9c7d01"), "Hobi Hobi child attack",
            -0.25D, AttributeModifier.Operation.MULTIPLY_TOTAL);
    /**
     * The UUIDs differ in their last digit so each modifier is added and removed on its own.
     */
    private static final AttributeModifier CHILD_PUNCH = new AttributeModifier(
            UUID.fromString("4c2d8e61-0a7f-4b93-8e25-6f1b3a9c7d03"), "Hobi Hobi child punch",
            -0.25D, AttributeModifier.Operation.MULTIPLY_TOTAL);
    /** -20% max health while in child form. */
    private static final AttributeModifier CHILD_HEALTH = new AttributeModifier(
            UUID.fromString("4c2d8e61-0a7f-4b93-8e25-6f1b3a9c7d02"), "Hobi Hobi child health",
            -0.20D, AttributeModifier.Operation.MULTIPLY_TOTAL);

    /** Key of a toyed player's data inside their "PlayerPersisted" compound. */
    public static final String TOY_TAG = "inomissing.hobi_toy";

    /** Entity types the curse cannot touch. */
    public static final TagKey<EntityType<?>> IMMUNE = TagKey.m_203882_(Registries.f_256939_,
            new ResourceLocation("inomissing", "hobi_immune"));

    private static final int PLAIN_TINT = 0xE8DCC8;

    /** How long a toy made by a non-player lasts, in game ticks. */
    public static final int NPC_TOY_TICKS = 2400;

    /** Ids of the toy lands currently active; kept in memory only. */
    static final Set<UUID> LANDS = new HashSet<>();

    private HobiHelper() {
    }

    public static boolean hasFruit(@Nullable LivingEntity entity) {
        return entity != null && AkumaDevilFruits.hasFruit(entity, MissingItems.HOBI_HOBI_NO_MI.getId());
    }

    /**
     * Whether {@code target} may be made a toy.
     *
     * <p>Bosses, immune types, mobs in challenge dimensions, pets owned by someone else, creative or spectating
     * players, players who already are toys, held or taken targets and this mod's own mobs are refused.
     *
     * @param toyer the one making it
     */
    public static boolean canToy(LivingEntity toyer, LivingEntity target) {
        // Dead targets, the toyer itself, bosses and immune types are refused before any type
        // check.
        if (target == toyer || !target.m_6084_() || target.m_6095_().m_204039_(Tags.EntityTypes.BOSSES) || target.m_6095_().m_204039_(IMMUNE)) {
            return false;
        }
        if (!(target instanceof Player) && NuWorld.isChallengeDimension(target.m_9236_())) {
            return false;
        }
        // Pets with no owner, or owned by the toyer, may be toyed.
        if (target instanceof OwnableEntity ownable && ownable.m_21805_() != null && !ownable.m_21805_().equals(toyer.m_20148_())) {
            return false;
        }
        if (target instanceof Player player) {
            return !player.m_7500_() && !player.m_5833_() && !isToy(player) && !Masters.isHeld(player, toyer);
        }
        if (target instanceof Mob mob) {
            // This mod's own mobs are refused by their registry namespace.
            return !Masters.isTaken(mob, toyer) && !"inomissing".equals(BuiltInRegistries.f_256780_.m_7981_(mob.m_6095_()).m_135827_());
        }
        // Living entities that are neither players nor mobs are refused.
        return false;
    }

    /** Game time at which a toy made by this entity ends; never, when the maker is a player. */
    public static long until(LivingEntity made) {
        // With no server, the toy is treated like a player's toy and never times out.
        return made instanceof Player || made.m_20194_() == null ? Long.MAX_VALUE : made.m_20194_().m_129783_().m_46467_() + NPC_TOY_TICKS;
    }

    /**
     * Whether a non-player maker's curse is over: its time ran out, or the maker is dead, not found or without the fruit.
     */
    public static boolean npcCurseOver(MinecraftServer server, UUID made, long until) {
        if (server.m_129783_().m_46467_() >= until) {
            return true;
        }
        // If the maker is found in no loaded level, the curse counts as over.
        for (ServerLevel level : server.m_129785_()) {
            if (level.m_8791_(made) instanceof LivingEntity entity) {
                return !entity.m_6084_() || !hasFruit(entity);
            }
        }
        return true;
    }

    /** Picks the toy body for a creature by its type. */
    public static ToyEntity.Kind kindOf(LivingEntity source) {
        if (source instanceof OPEntity || source instanceof AbstractVillager || source instanceof AbstractPiglin || source instanceof Witch) {
            return ToyEntity.Kind.SOLDIER;
        }
        if (source instanceof AbstractGolem || source instanceof AbstractIllager || source instanceof Ravager) {
            return ToyEntity.Kind.ROBOT;
        }
        if (source instanceof Zombie || source instanceof AbstractSkeleton) {
            return ToyEntity.Kind.PUPPET;
        }
        if (source instanceof AbstractHorse) {
            return ToyEntity.Kind.ROCKING_HORSE;
        }
        if (source instanceof WaterAnimal || source instanceof Turtle || source instanceof Guardian || source instanceof Axolotl) {
            return ToyEntity.Kind.DUCK;
        }
        if (source instanceof Animal || source instanceof AmbientCreature) {
            return ToyEntity.Kind.PLUSH;
        }
        return ToyEntity.Kind.WINDUP;
    }

    /** A plush takes the first color of its creature's spawn egg, or the plain tint without one. */
    private static int tintOf(LivingEntity source) {
        SpawnEggItem egg = SpawnEggItem.m_43213_(source.m_6095_());
        // Alpha is masked off, leaving a 24-bit RGB tint.
        return egg != null ? egg.m_43211_(0) & 0xFFFFFF : PLAIN_TINT;
    }

    /**
     * Turns a creature into a toy that carries the creature's saved data.
     *
     * @param kind the toy body, or null to pick one by type
     * @return the toy, or null if nothing was made
     */
    @Nullable
    public static ToyEntity toyMob(LivingEntity toyer, LivingEntity target, @Nullable ToyEntity.Kind kind) {
        if (!(target.m_9236_() instanceof ServerLevel level) || !canToy(toyer, target) || target instanceof Player) {
            return null;
        }
        // The target is dismounted and its passengers are removed before it is saved, so the saved
        // data holds no riders.
        target.m_8127_();
        target.m_20153_();
        if (target instanceof Merchant merchant && merchant.m_7962_() instanceof ServerPlayer trader) {
            // Closing the open trade screen stops a player from trading with a merchant that is
            // about to be removed.
            trader.m_6915_();
        }
        CompoundTag tag = new CompoundTag();
        // If the target cannot be saved, for example because it is a passenger or marked removed,
        // nothing is made and the target stays.
        if (!target.m_20223_(tag)) {
            return null;
        }
        ToyEntity toy = MissingMobs.TOY.get().m_20615_(level);
        if (toy == null) {
            return null;
        }
        ToyEntity.Kind classified = kind != null ? kind : kindOf(target);
        toy.become(target, toyer, classified, classified == ToyEntity.Kind.PLUSH ? tintOf(target) : PLAIN_TINT, tag);
        // The target is removed only after its data was copied into the toy.
        target.m_146870_();
        level.m_7967_(toy);
        poof(level, toy);
        return toy;
    }

    private static void poof(ServerLevel level, LivingEntity entity) {
        HobiParticles.cloud(level, entity);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12211_.m_203334_(), SoundSource.PLAYERS, 1.0F, 1.6F);
    }

    // ===== Toyed players ====================================================

    public static boolean isToy(Player player) {
        // A toy player is one whose PlayerPersisted compound holds TOY_TAG.
        return player.getPersistentData().m_128469_("PlayerPersisted").m_128441_(TOY_TAG);
    }

    /** The maker of this toy player, or null if none is recorded. */
    @Nullable
    public static UUID makerOf(Player player) {
        CompoundTag tag = player.getPersistentData().m_128469_("PlayerPersisted").m_128469_(TOY_TAG);
        return tag.m_128403_("Maker") ? tag.m_128342_("Maker") : null;
    }

    /** Whether this toy player is bound to {@code entity} as its maker. */
    public static boolean isBoundTo(Player player, LivingEntity entity) {
        CompoundTag tag = player.getPersistentData().m_128469_("PlayerPersisted").m_128469_(TOY_TAG);
        return tag.m_128471_("Bound") && tag.m_128403_("Maker") && tag.m_128342_("Maker").equals(entity.m_20148_());
    }

    /** Turns a player into a toy made by {@code toyer}. */
    public static void toyPlayer(LivingEntity toyer, ServerPlayer player) {
        toyPlayer(toyer, player, until(toyer), null);
    }

    /** @param until game time the toy ends, or {@link Long#MAX_VALUE} for none (see {@link #until})
     *  @param land the toy land this toy belongs to, or null */
    static void toyPlayer(LivingEntity toyer, ServerPlayer player, long until, @Nullable UUID land) {
        CompoundTag tag = new CompoundTag();
        tag.m_128362_("Maker", toyer.m_20148_());
        // the maker's curse generation; a later break makes this toy outdated
        tag.m_128356_("Generation", HobiCurseData.get(player.m_20194_()).generation(toyer.m_20148_()));
        tag.m_128379_("Bound", false);
        // remembered so toyOver knows which ending rules apply
        tag.m_128379_("MakerIsPlayer", toyer instanceof Player);
        if (until != Long.MAX_VALUE) {
            tag.m_128356_("Until", until);
        }
        if (land != null) {
            tag.m_128362_("Land", land);
        }
        // The compound is written back after the tag is set, in case the one read was a new,
        // detached compound.
        CompoundTag persisted = player.getPersistentData().m_128469_("PlayerPersisted");
        persisted.m_128365_(TOY_TAG, tag);
        player.getPersistentData().m_128365_("PlayerPersisted", persisted);
        layToyEffect(player);
        setToyMorph(player, true);
        holdFruitAbilities(player);
        poof(player.m_284548_(), player);
    }

    /** Binds the toy to its maker, so it can no longer attack them. */
    public static void bindPlayer(Player player) {
        player.getPersistentData().m_128469_("PlayerPersisted").m_128469_(TOY_TAG).m_128379_("Bound", true);
    }

    /** Gives the toy effect if the player lacks it. */
    public static void layToyEffect(ServerPlayer player) {
        if (!player.m_21023_(MissingEffects.TOY.get())) {
            // A duration of -1 means the effect never ends; it is removed only by revertPlayer.
            player.m_7292_(new MobEffectInstance(MissingEffects.TOY.get(), -1, 0, false, false, true));
        }
    }

    /** Turns a toy player back, if they are one. */
    public static void revertPlayer(ServerPlayer player) {
        if (!isToy(player)) {
            return;
        }
        player.getPersistentData().m_128469_("PlayerPersisted").m_128473_(TOY_TAG);
        player.m_21195_(MissingEffects.TOY.get());
        setToyMorph(player, false);
        HobiParticles.cloud(player.m_284548_(), player);
        player.m_284548_().m_5594_(null, player.m_20183_(), SoundEvents.f_12016_, SoundSource.PLAYERS, 1.0F, 0.6F);
    }

    /** Ends a toy land and reverts every toy player whose curse is now over. */
    static void endLand(UUID land, MinecraftServer server) {
        LANDS.remove(land);
        // The player list is copied, so reverting a player during the loop does not touch the list
        // being walked.
        for (ServerPlayer player : List.copyOf(server.m_6846_().m_11314_())) {
            if (isToy(player) && toyOver(player)) {
                revertPlayer(player);
            }
        }
    }

    /**
     * Whether this toy player's curse has ended.
     */
    public static boolean toyOver(ServerPlayer player) {
        CompoundTag tag = player.getPersistentData().m_128469_("PlayerPersisted").m_128469_(TOY_TAG);
        // A tag with no maker is treated as an ended curse.
        if (!tag.m_128403_("Maker")) {
            return true;
        }
        UUID maker = tag.m_128342_("Maker");
        // A player maker's curse ends when that maker is offline.
        if (tag.m_128471_("MakerIsPlayer") && player.m_20194_().m_6846_().m_11259_(maker) == null) {
            return true;
        }
        // the toy's land has ended
        if (tag.m_128403_("Land") && !LANDS.contains(tag.m_128342_("Land"))) {
            return true;
        }
        if (tag.m_128441_("Until") && player.m_20194_().m_129783_().m_46467_() >= tag.m_128454_("Until")) {
            return true;
        }
        // a non-player maker's curse ends with its time, its life or its fruit
        if (!tag.m_128471_("MakerIsPlayer") && npcCurseOver(player.m_20194_(), maker, tag.m_128454_("Until"))) {
            return true;
        }
        // the curse that made it has since been broken, even while the maker still wears the fruit
        return HobiCurseData.get(player.m_20194_()).generation(maker) != tag.m_128454_("Generation");
    }

    /** Sets or clears a morph through the external morph library. */
    public static void setMorph(LivingEntity entity, MorphInfo info, boolean active) {
        ExternalMorphs.set(entity, info, active);
    }

    public static void setToyMorph(ServerPlayer player, boolean active) {
        setMorph(player, MissingMorphs.HOBI_TOY.get(), active);
    }

    public static boolean hasMorph(LivingEntity entity, MorphInfo info) {
        return ExternalMorphs.has(entity, info);
    }

    /** Puts the entity in or out of child form: the morph plus weakened attack, punch and health. */
    public static void setChild(LivingEntity entity, boolean active) {
        // grant only when absent; always clear on removal
        if (!active || !hasMorph(entity, MissingMorphs.HOBI_CHILD.get())) {
            setMorph(entity, MissingMorphs.HOBI_CHILD.get(), active);
        }
        modifier(entity, Attributes.f_22281_, CHILD_ATTACK, active);
        modifier(entity, ModAttributes.PUNCH_DAMAGE.get(), CHILD_PUNCH, active);
        modifier(entity, Attributes.f_22276_, CHILD_HEALTH, active);
        // keep health within the lowered maximum
        if (entity.m_21223_() > entity.m_21233_()) {
            entity.m_21153_(entity.m_21233_());
        }
    }

    private static void modifier(LivingEntity entity, Attribute attribute, AttributeModifier modifier, boolean active) {
        AttributeInstance instance = entity.m_21051_(attribute);
        if (instance == null) {
            return;
        }
        // Modifiers are matched by UUID, so adding twice or removing when absent does nothing.
        boolean has = instance.m_22111_(modifier.m_22209_()) != null;
        if (active && !has) {
            instance.m_22118_(modifier);
        } else if (!active && has) {
            instance.m_22120_(modifier.m_22209_());
        }
    }

    /** Keeps a toy's Devil Fruit abilities disabled for the next 40 ticks. */
    public static void holdFruitAbilities(Player player) {
        AbilityHelper.disableAbilities(player, 40,
                ability -> ability.getCore().getCategory() == AbilityCategory.DEVIL_FRUITS);
    }

    /**
     * Breaks every curse this entity has cast: its curse generation rises, so each toy recorded with an older
     * generation is over, and every such toy player is reverted.
     */
    public static void breakCurse(LivingEntity entity) {
        MinecraftServer server = entity.m_20194_();
        if (server == null) {
            return;
        }
        // Raising the generation ends every toy of this maker at once, including toys not online
        // now, which are reverted at their next check.
        HobiCurseData.get(server).bump(entity.m_20148_());
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            if (isToy(player) && toyOver(player)) {
                revertPlayer(player);
            }
        }
    }
}

/*
 * Lets the user take over a tamable creation whose entity type is in the soru_animated tag and
 * that lies within RANGE. onUse checks the looked-at target, spends a soul into a slot keyed by
 * the creation's UUID, makes the user its owner and writes the user's UUID under MARK in the
 * creation's persistent data. isAnimated reads that mark back and requires two more things: the
 * creation's owner id still matches, and the owner's slot for it is still out. So the mark alone
 * never keeps a creation counted. check and letGo walk a soul data tag by its SLOT-prefixed keys.
 * check schedules a 1200-tick release for slots whose creation is lost, and letGo removes the
 * creations still found.
 */
package com.garrezo.inomissing.abilities.sorusoru;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.UUID;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Geburtstag: puts a soul into a tamable creation from the soru_animated tag that the user looks
 * at, so it belongs to and fights for the user. The soul is held in a slot named after the
 * creation and comes back 1200 ticks after the creation is gone.
 */
public class GeburtstagAbility extends Ability {
    public static final double RANGE = 10.0D;
    private static final float COOLDOWN = 200.0F;
    /**
     * Slot keys are this prefix followed by the creation's UUID string. check and letGo strip it
     * with substring(SLOT.length()) and parse the rest with UUID.fromString, which throws on
     * anything that is not a UUID.
     */
    static final String SLOT = "soru_animated_";
    /**
     * Key in the creation's persistent data that holds the UUID of the entity that animated it.
     * isAnimated compares it with the creation's owner id.
     */
    private static final String MARK = "inomissing.soru_animated";

    /**
     * Only entity types in the inomissing:soru_animated tag pass onUse's target check.
     */
    private static final TagKey<EntityType<?>> ANIMATED = TagKey.m_203882_(Registries.f_256939_,
            new ResourceLocation("inomissing", "soru_animated"));

    public static final RegistryObject<AbilityCore<GeburtstagAbility>> INSTANCE = MissingRegistry
            .registerAbility("soru_geburtstag", "Geburtstag", (id, name) -> new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, GeburtstagAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id, new Pair[] {
                            ImmutablePair.of("The user puts a soul into a creation of another devil fruit user, like a biscuit soldier, and it fights for the user from now on", null),
                            ImmutablePair.of("It holds one soul while it stands, taken from the stolen souls first and from the user's own only when they have no stolen soul left. If it is destroyed the soul comes back after 60 seconds", null) }))
                    .addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[] { AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), RangeComponent.getTooltip((float) RANGE, RangeComponent.RangeType.LINE) })
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/soru_geburtstag.png"))
                    .build("inomissing"));

    public GeburtstagAbility(AbilityCore<GeburtstagAbility> core) {
        super(core);
        // Refused when no soul may be spent, as the homie abilities are, so the last own soul is kept.
        this.addCanUseCheck((entity, ability) -> SoruSouls.canSpend(entity) ? Result.success() : Result.fail(Component.m_237115_("ability.inomissing.soru.last_soul")));
        this.addUseEvent(this::onUse);
    }

    /** Whether the entity still holds a soul of the owner it was marked with. */
    public static boolean isAnimated(Entity entity) {
        if (entity instanceof TamableAnimal animal && entity.getPersistentData().m_128403_(MARK)) {
            UUID owner = entity.getPersistentData().m_128342_(MARK);
            // The soul owner is looked up only while the creation's owner id still equals the
            // marked UUID. A creation whose owner changed after it was animated no longer counts,
            // even if the old user's slot is still out.
            LivingEntity soul = owner.equals(animal.m_21805_()) ? SoruSouls.find(entity.m_20194_(), owner) : null;
            // The result depends on the owner's slot named after this creation being out. Once
            // that slot is released, or the owner cannot be found on the server, the creation
            // stops counting as animated.
            return soul != null && SoruSouls.isOut(soul, SLOT + entity.m_20148_());
        }
        return false;
    }

    /**
     * Refuses creations that fail the first check or pass the second. Otherwise it asks
     * AkumaAim.canStrike about the creation's owner when that owner can be found, and about the
     * creation itself when it has no owner id or the owner is not found.
     */
    private static boolean mayTake(LivingEntity user, TamableAnimal animal) {
        if (!animal.m_6084_() || animal.m_20147_())
            return false;
        LivingEntity owner = animal.m_21805_() != null
                ? SoruSouls.find(animal.m_20194_(), animal.m_21805_())
                : null;
        return owner != null ? AkumaAim.canStrike(user, owner, INSTANCE.get()) : AkumaAim.canStrike(user, animal, INSTANCE.get());
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;
        // The target is whatever SoulPocusAbility.lookedAt returns within RANGE, 10 blocks; a null
        // result fails the instanceof test below.
        LivingEntity looked = SoulPocusAbility.lookedAt(entity, RANGE);
        // The conditions are chained with &&, so each later one runs only after the earlier ones
        // pass: the animal binding is used only once looked is known to be tamable, and mayTake
        // runs last.
        boolean valid = looked instanceof TamableAnimal animal
                && looked.m_6095_().m_204039_(ANIMATED)
                && !animal.m_21830_(entity)
                && !isAnimated(animal)
                && mayTake(entity, animal);
        if (!valid) {
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.soru.nothing_to_animate"));
            // A failed target spends no soul and costs only a 10-tick cooldown instead of
            // COOLDOWN's 200.
            this.cooldownComponent.startCooldown(entity, 10.0F);
            return;
        }

        // The soul is spent before ownership changes, into SLOT plus the creation's UUID. That is
        // the same key that isAnimated checks and that check and letGo parse back.
        SoruSouls.spend(entity, SLOT + looked.m_20148_());

        TamableAnimal animal = (TamableAnimal) looked;
        if (entity instanceof Player player) {
            animal.m_21828_(player);
        } else {
            // non-players are made owner by setting the tame flag and owner id directly
            animal.m_7105_(true);
            animal.m_21816_(entity.m_20148_());
        }
        animal.m_6710_(null);
        animal.m_6703_(null);
        // The mark is written after ownership is set. In the non-player branch it is the same UUID
        // given as owner id, which is what isAnimated compares against.
        animal.getPersistentData().m_128362_(MARK, entity.m_20148_());

        ParticleBursts.burst(level, MissingParticles.SORU, animal.m_20185_(), animal.m_20186_() + animal.m_20206_() * 0.5D, animal.m_20189_(), 40, 0.4D, 0.8D, 0.4D, 0.05D);
        level.m_5594_(null, animal.m_20183_(), SoundEvents.f_12404_, SoundSource.PLAYERS, 2.0F, 1.0F);
        // The full 200-tick cooldown starts only after a successful animation.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * Releases, after 1200 ticks, the souls held in creations that are no longer found or no
     * longer alive.
     */
    static void check(LivingEntity entity, CompoundTag data) {
        // The keys are copied into an array before looping, so the loop does not walk the live key
        // set while SoruSouls.release is called for its entries.
        for (String key : data.m_128431_().toArray(String[]::new)) {
            // Only this ability's slots whose Until long is 0 are checked; entries with a nonzero
            // Until are skipped.
            if (!key.startsWith(SLOT) || data.m_128469_(key).m_128454_("Until") != 0L)
                continue;
            LivingEntity animal = SoruSouls.find(entity.m_20194_(), UUID.fromString(key.substring(SLOT.length())));
            if (animal == null || !animal.m_6084_())
                SoruSouls.release(entity, key, 1200);
        }
    }

    /** Removes the creations that still hold the user's souls from the world. */
    static void letGo(LivingEntity entity, CompoundTag data) {
        // Unlike check, this walks the live key set; the loop body never changes data.
        for (String key : data.m_128431_()) {
            if (!key.startsWith(SLOT))
                continue;
            LivingEntity animal = SoruSouls.find(entity.m_20194_(), UUID.fromString(key.substring(SLOT.length())));
            // Creations that are not found on the server are skipped, and their slots stay in
            // data.
            if (animal != null && animal.m_9236_() instanceof ServerLevel level) {
                ParticleBursts.burst(level, MissingParticles.SORU, animal.m_20185_(), animal.m_20186_() + animal.m_20206_() * 0.5D, animal.m_20189_(), 30, 0.4D, 0.8D, 0.4D, 0.05D);
                animal.m_146870_();
            }
        }
    }
}
